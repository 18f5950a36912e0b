package com.lanratia.apiadapter.uc;

import com.lanratia.entity.GameRoleInfo;

/** 记录最近一次上报的角色信息 */
public class CheckGameRoleInfo {
    private static GameRoleInfo gameRoleInfo = new GameRoleInfo();

    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        gameRoleInfo = roleInfo;
    }

    public static String getGameRoleID() {
        return gameRoleInfo.getGameRoleID();
    }

    public static String getGameRoleName() {
        return gameRoleInfo.getGameRoleName();
    }

    public static String getGameRoleLevel() {
        return gameRoleInfo.getGameRoleLevel();
    }

    public static String getServerID() {
        return gameRoleInfo.getServerID();
    }

    public static String getServerName() {
        return gameRoleInfo.getServerName();
    }
}
