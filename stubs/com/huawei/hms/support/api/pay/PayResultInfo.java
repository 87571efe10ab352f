// Stand-in for an entity of Huawei's HMS SDK (no registry here serves it).
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    public String amount, sign;
}
