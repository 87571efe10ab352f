// Stand-in for Huawei's HMS agent (no registry here serves it).
package com.huawei.android.hms.agent.game.handler;

public interface SaveInfoHandler {
    void onResult(int rst);
}
