/*
 * Stand-in for the OUni SDK's sign-out / account switch callback (the SDK's service side is not served here).
 */
package com.dranolix.gamesdk.callback;

public interface OUniLogoutCallBack {
    void onSwitch();

    void onLogoutSuccess();

    void onLogoutFail();
}
