/*
 * Stand-in for the OUni SDK's game-role report (the SDK's service side is not served here): the
 * values the game fills in; toString lists them for the stand-in's log.
 */
package com.dranolix.gamesdk.model.params;

public class OUniRoleInfo {
    private String roleId, roleName, serviceId, serviceName, roleCreateTime, rolePower, balance;
    private String vipLevel, partyRoleId, partyRoleName;
    private int roleLevel, submitType;

    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setServiceId(String serviceId) { this.serviceId = serviceId; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public void setRolePower(String rolePower) { this.rolePower = rolePower; }
    public void setBalance(String balance) { this.balance = balance; }
    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
    public void setPartyRoleId(String partyRoleId) { this.partyRoleId = partyRoleId; }
    public void setPartyRoleName(String partyRoleName) { this.partyRoleName = partyRoleName; }
    /** 1 role created, 2 level changed, 3 role signed in. */
    public void setSubmitType(int submitType) { this.submitType = submitType; }

    @Override
    public String toString() {
        return "submitType=" + submitType + " roleId=" + roleId + " roleName=" + roleName
                + " roleLevel=" + roleLevel + " serviceId=" + serviceId + " serviceName=" + serviceName
                + " roleCreateTime=" + roleCreateTime + " rolePower=" + rolePower + " balance=" + balance
                + " vipLevel=" + vipLevel + " partyRoleId=" + partyRoleId + " partyRoleName=" + partyRoleName;
    }
}
