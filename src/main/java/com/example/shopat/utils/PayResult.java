package com.example.shopat.utils;

import java.util.Map;

/**
 * Alipay result: the resultStatus, result and memo entries of the Map from PayTask.payV2.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Keys are looked up exactly as written. A missing key leaves that field null, because Map.get
     * returns null.
     */
    public PayResult(Map<String, String> rawResult) {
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

    public String getMemo() {
        return memo;
    }
}
