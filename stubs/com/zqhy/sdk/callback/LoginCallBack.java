// Stand-in for the channel's SDK; see README.
package com.zqhy.sdk.callback;

public interface LoginCallBack {

    void onLoginSuccess(String username, String token, int authentication, String birthday, String extend);

    void onLoginCancel();

    void onLoginFailure(String message);
}
