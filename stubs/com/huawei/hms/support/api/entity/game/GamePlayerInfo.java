// Stand-in for an entity of Huawei's HMS SDK (no registry here serves it).
package com.huawei.hms.support.api.entity.game;

public class GamePlayerInfo {
    public String area;
    public String rank;
    public String role;
    public String sociaty;
}
