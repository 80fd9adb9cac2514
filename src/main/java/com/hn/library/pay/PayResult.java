/*
 * Wraps the raw result map of a payV2 call in three typed getters.
 */
package com.hn.library.pay;

import java.util.Map;

/**
 * desc：支付宝 payV2 返回的结果：resultStatus（9000 为成功）、result、memo
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three values null, as do missing keys.
        if (rawResult == null) {
            return;
        }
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
