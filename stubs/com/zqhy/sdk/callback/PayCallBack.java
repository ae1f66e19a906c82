// Stand-in for the channel's SDK; see README.
package com.zqhy.sdk.callback;

public interface PayCallBack {

    void onPaySuccess(String message);

    void onPayFailure(String message);

    void onPayCancel();
}
