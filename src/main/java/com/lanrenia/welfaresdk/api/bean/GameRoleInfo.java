/*
 * Carries one game role's server, identity, level, wealth and recharge details for YXSDK's pay and
 * report calls. currentFlag marks the stage being reported, with CREATE as 1 and UPGRADE as 2. The
 * setters store values as given, with no checks. The four login and recharge strings start as "",
 * while the other strings start as null and the ints as 0. toString renders every field for the
 * log line that reportRoleData writes.
 */
package com.lanrenia.welfaresdk.api.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or changing
 * fields makes older serialized copies incompatible.
 */
public class GameRoleInfo implements Serializable {
    /**
     * These constants are the two values meant for currentFlag.
     */
    public static final int CREATE = 1;
    public static final int UPGRADE = 2;
    /**
     * It defaults to 0, which matches neither CREATE nor UPGRADE until a setter is called.
     */
    private int currentFlag;//角色当前采集环节（1创建 2升级）
    private String serverID;//服务器ID
    private String serverName;//服务器名字
    private String serverStartTime;
    private String gameRoleName;//角色名字
    private String gameRoleID;//角色ID
    private String createRoleTime;//角色创建时间
    private String gameRolePower;//角色战力
    /**
     * Starting as "" makes toString show '' for these four fields instead of 'null' when they are
     * never set.
     */
    private String roleCumulativeLoginDays = "";//累计登陆天数
    private String roleLastLoginTime = "";//最后一次登陆时间
    private String roleAccumulatesRecharge = "";//累计充值金额
    private String roleRechargeDay = "";

    /**
     * This and vipLevel are ints and default to 0, unlike the String fields around them.
     */
    private int gameRoleLevel;//角色等级
    private int vipLevel;//VIP等级
    private String gameBalance;//剩余元宝
    private String partyName;//帮派/部落/联盟名称

    /**
     * Another int that defaults to 0; toString prints it inside quotes like the String fields.
     */
    private int reportLevel;
    private String levelTime;

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }


    public int getGameRoleLevel() {
        return gameRoleLevel;
    }

    public void setGameRoleLevel(int gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameBalance() {
        return gameBalance;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public int getCurrentFlag() {
        return currentFlag;
    }

    /**
     * Accepts any int; nothing here restricts it to CREATE or UPGRADE.
     */
    public void setCurrentFlag(int currentFlag) {
        this.currentFlag = currentFlag;
    }

    public String getServerStartTime() {
        return serverStartTime;
    }

    public void setServerStartTime(String serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public String getCreateRoleTime() {
        return createRoleTime;
    }

    public void setCreateRoleTime(String createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public String getGameRolePower() {
        return gameRolePower;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public String getRoleCumulativeLoginDays() {
        return roleCumulativeLoginDays;
    }

    /**
     * Passing null replaces the "" default, and toString then shows 'null' for this field.
     */
    public void setRoleCumulativeLoginDays(String roleCumulativeLoginDays) {
        this.roleCumulativeLoginDays = roleCumulativeLoginDays;
    }

    public String getRoleLastLoginTime() {
        return roleLastLoginTime;
    }

    public void setRoleLastLoginTime(String roleLastLoginTime) {
        this.roleLastLoginTime = roleLastLoginTime;
    }

    public String getRoleAccumulatesRecharge() {
        return roleAccumulatesRecharge;
    }

    public void setRoleAccumulatesRecharge(String roleAccumulatesRecharge) {
        this.roleAccumulatesRecharge = roleAccumulatesRecharge;
    }

    public String getRoleRechargeDay() {
        return roleRechargeDay;
    }

    public void setRoleRechargeDay(String roleRechargeDay) {
        this.roleRechargeDay = roleRechargeDay;
    }

    public int getReportLevel() {
        return reportLevel;
    }

    /**
     * Stored as given; this class applies no range or consistency check against gameRoleLevel.
     */
    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public String getLevelTime() {
        return levelTime;
    }

    public void setLevelTime(String levelTime) {
        this.levelTime = levelTime;
    }


    /**
     * Unset String fields print as the text null inside quotes. For example, a new object with
     * only serverID "s1" set begins "GameRoleInfo{currentFlag=0, serverID='s1',
     * serverName='null'".
     */
    @Override
    public String toString() {
        return "GameRoleInfo{" +
                "currentFlag=" + currentFlag +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", serverStartTime='" + serverStartTime + '\'' +
                ", gameRoleName='" + gameRoleName + '\'' +
                ", gameRoleID='" + gameRoleID + '\'' +
                ", createRoleTime='" + createRoleTime + '\'' +
                ", gameRolePower='" + gameRolePower + '\'' +
                ", roleCumulativeLoginDays='" + roleCumulativeLoginDays + '\'' +
                ", roleLastLoginTime='" + roleLastLoginTime + '\'' +
                ", roleAccumulatesRecharge='" + roleAccumulatesRecharge + '\'' +
                ", roleRechargeDay='" + roleRechargeDay + '\'' +
                ", gameRoleLevel=" + gameRoleLevel +
                ", vipLevel=" + vipLevel +
                ", gameBalance='" + gameBalance + '\'' +
                ", partyName='" + partyName + '\'' +
                ", reportLevel='" + reportLevel + '\'' +
                ", levelTime='" + levelTime + '\'' +
                '}';
    }
}
