// Stand-in for SwiftPass's pay plug-in (no registry here serves it): unifiedH5Pay records the
// request and pays nothing, so the order stays unpaid.
package com.swiftfintech.pay.activity;

import android.app.Activity;

import com.swiftfintech.pay.bean.RequestMsg;

public class PayPlugin {
    public static RequestMsg request;

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        request = msg;
    }
}
