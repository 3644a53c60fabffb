// Stand-in for Alipay's SDK (com.alipay.sdk.app.PayTask). Billing isn't available here, so every
// payment answers unpaid: status 6001, cancelled by the user.
package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
