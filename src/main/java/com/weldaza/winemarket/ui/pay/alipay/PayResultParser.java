/*
 * Keeps only the resultStatus entry of the payV2 result map, read once in the constructor, so
 * later changes to the map do not reach getResultStatus.
 */
package com.weldaza.winemarket.ui.pay.alipay;

import java.util.Map;

/**
 * Reads the map that Alipay's PayTask.payV2 returns. Only the status code is kept: "9000" is a
 * paid order, "6001" a payment the user cancelled, anything else a failure.
 */
public class PayResultParser {
    private final String resultStatus;

    public PayResultParser(Map<String, String> rawResult) {
        // A missing map or key leaves the status null, which callers treat as a failure.
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
