// Stand-in for Meiqia SDK's MQConfig: set-up of the customer-service chat. No chat service is
// reachable here, so init reports that to the callback.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;

public class MQConfig {
    /** Error code of a service that cannot be reached. */
    private static final int ERROR_UNAVAILABLE = -1;

    public static void init(Context context, String appKey, OnInitCallback callback) {
        callback.onFailure(ERROR_UNAVAILABLE, "customer-service chat is not available here");
    }
}
