/*
 * Mutable holder of the game role's server and role ids, names and levels, filled through setters
 * and printed by toString for logs.
 */
package com.synono.sdk.core.openapi.base.open.bean;

/**
 * The game role that logs and payments refer to.
 */
public class RoleInfo {

    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * The levels default to 0 and the string fields to null until they are set.
     */
    private int roleLevel;
    private int vipLevel;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        // Uses snake_case keys rather than the field names; an unset string prints as null between
        // the quotes, and an unset level prints as 0.
        return "RoleInfo{" +
                "server_id='" + serverId + '\'' +
                ", server_name='" + serverName + '\'' +
                ", role_id='" + roleId + '\'' +
                ", role_name='" + roleName + '\'' +
                ", role_level=" + roleLevel +
                ", vip_level=" + vipLevel +
                '}';
    }
}
