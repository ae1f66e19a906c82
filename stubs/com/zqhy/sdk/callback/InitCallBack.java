// Stand-in for the channel's SDK; see README.
package com.zqhy.sdk.callback;

public interface InitCallBack {

    void onInitSuccess();

    void onInitWarning(String message);

    void onInitFailure(String message);
}
