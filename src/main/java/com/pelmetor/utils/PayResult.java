/*
 * Copies the three fields out of Alipay's raw result map once, at construction.
 */
package com.pelmetor.utils;

import java.util.Map;

/**
 * Alipay's pay result map: resultStatus ("9000" paid), result and memo.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> rawResult) {
        // A missing key leaves its field null; the map itself must not be null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return memo;
    }
}
