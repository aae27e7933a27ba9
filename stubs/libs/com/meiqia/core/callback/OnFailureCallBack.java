// Stand-in for Meiqia core's OnFailureCallBack: the failure half of every Meiqia callback.
package com.meiqia.core.callback;

public interface OnFailureCallBack {
    void onFailure(int code, String message);
}
