// Stand-in for an entity of Huawei's HMS SDK (no registry here serves it).
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String productName, productDesc, merchantId, applicationID, amount, requestId, country, currency;
    public String urlVer, merchantName, serviceCatalog, extReserved, sign, expireTime, partnerIDs, url, validTime;
    public int sdkChannel;
}
