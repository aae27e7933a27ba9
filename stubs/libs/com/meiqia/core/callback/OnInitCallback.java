// Stand-in for Meiqia core's OnInitCallback: outcome of MQConfig.init.
package com.meiqia.core.callback;

public interface OnInitCallback extends OnFailureCallBack {
    void onSuccess(String clientId);
}
