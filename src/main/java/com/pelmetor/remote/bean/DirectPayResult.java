package com.pelmetor.remote.bean;

/** WeChat mini program pay order. */
public class DirectPayResult {
    public Data data;

    public static class Data {
        public String tokenId;
        public String miniProgramId;
    }
}
