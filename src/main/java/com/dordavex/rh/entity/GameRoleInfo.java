/*
 * Holds the game role's scene id, zone id, level and name, each with a plain getter and setter.
 */
package com.dordavex.rh.entity;

/** The game's role as the channel framework hands it over. */
public class GameRoleInfo {
    /**
     * All four values are strings, the level included; the setters accept anything, null too.
     */
    private String scene_Id;
    private String zoneId;
    private String roleLevel;
    private String roleName;

    public String getScene_Id() { return scene_Id; }

    public void setScene_Id(String scene_Id) { this.scene_Id = scene_Id; }

    public String getZoneId() { return zoneId; }

    public void setZoneId(String zoneId) { this.zoneId = zoneId; }

    public String getRoleLevel() { return roleLevel; }

    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }

    public String getRoleName() { return roleName; }

    public void setRoleName(String roleName) { this.roleName = roleName; }
}
