// Stand-in for Huawei's HMS agent (no registry here serves it).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
