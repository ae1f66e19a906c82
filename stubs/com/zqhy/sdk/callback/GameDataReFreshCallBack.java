// Stand-in for the channel's SDK; see README.
package com.zqhy.sdk.callback;

public interface GameDataReFreshCallBack {

    void reFreshOk();

    void reFreshFailure(String msg);
}
