package com.pelmetor.pay;

/** An order the game asks to pay. */
public class SjyxPaymentInfo {
    /** The WeChat app id of the last order handed to WeChat, for the game's WeChat pay callback. */
    public static String wxAppId;

    private String amount;
    private String subject;
    private String productname;
    private String productId;
    private String billNo;
    private String extraInfo;

    public String getAmount() { return amount; }

    public void setAmount(String amount) { this.amount = amount; }

    public String getSubject() { return subject; }

    public void setSubject(String subject) { this.subject = subject; }

    public String getProductname() { return productname; }

    public void setProductname(String productname) { this.productname = productname; }

    public String getProductId() { return productId; }

    public void setProductId(String productId) { this.productId = productId; }

    public String getBillNo() { return billNo; }

    public void setBillNo(String billNo) { this.billNo = billNo; }

    public String getExtraInfo() { return extraInfo; }

    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
}
