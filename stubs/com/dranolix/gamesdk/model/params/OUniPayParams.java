/*
 * Stand-in for the OUni SDK's payment order (the SDK's service side is not served here): the values
 * the game fills in; toString lists them for the stand-in's log.
 */
package com.dranolix.gamesdk.model.params;

public class OUniPayParams {
    private String userName, orderId, roleName, roleId, productName, productId, productDesc;
    private String gameServerId, gameServerName, extra, currency, cpSign;
    private double amount;

    public void setUserName(String userName) { this.userName = userName; }
    /** Order total in yuan. */
    public void setAmount(double amount) { this.amount = amount; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setGameServerId(String gameServerId) { this.gameServerId = gameServerId; }
    public void setGameServerName(String gameServerName) { this.gameServerName = gameServerName; }
    public void setExtra(String extra) { this.extra = extra; }
    public void setCurrency(String currency) { this.currency = currency; }
    /** The sign the game server checks. */
    public void setCpSign(String cpSign) { this.cpSign = cpSign; }

    @Override
    public String toString() {
        return "orderId=" + orderId + " amount=" + amount + " currency=" + currency + " cpSign=" + cpSign
                + " extra=" + extra + " userName=" + userName + " roleId=" + roleId + " roleName=" + roleName
                + " productId=" + productId + " productName=" + productName + " productDesc=" + productDesc
                + " gameServerId=" + gameServerId + " gameServerName=" + gameServerName;
    }
}
