// Stand-in for SwiftPass's pay plug-in (no registry here serves it): its trade type constants.
package com.swiftfintech.pay;

public class MainApplication {
    public static final String PAY_MINI_PROGRAM = "pay.weixin.miniprogram";
}
