// Stand-in for an entity of Huawei's HMS SDK (no registry here serves it).
package com.huawei.hms.support.api.entity.game;

public class GameUserData {
    private final String displayName, playerId, gameAuthSign, ts;
    private final Integer isAuth, playerLevel;

    public GameUserData(String displayName, String playerId, String gameAuthSign, Integer isAuth, String ts, Integer playerLevel) {
        this.displayName = displayName;
        this.playerId = playerId;
        this.gameAuthSign = gameAuthSign;
        this.isAuth = isAuth;
        this.ts = ts;
        this.playerLevel = playerLevel;
    }

    public String getDisplayName() { return displayName; }

    public String getPlayerId() { return playerId; }

    public String getGameAuthSign() { return gameAuthSign; }

    public Integer getIsAuth() { return isAuth; }

    public String getTs() { return ts; }

    public Integer getPlayerLevel() { return playerLevel; }
}
