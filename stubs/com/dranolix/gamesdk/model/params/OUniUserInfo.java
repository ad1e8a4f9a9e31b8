/*
 * Stand-in for the OUni SDK's signed-in user (the SDK's service side is not served here): the
 * account name and the two tokens the sign-in hands to the game.
 */
package com.dranolix.gamesdk.model.params;

public class OUniUserInfo {
    private String userName;
    private String token;
    private String gameToken;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGameToken() {
        return gameToken;
    }

    public void setGameToken(String gameToken) {
        this.gameToken = gameToken;
    }
}
