// Stand-in for the channel's SDK; see README.
package com.zqhy.sdk.callback;

public interface GameRoleCallBack {

    void reFreshOk();

    void reFreshFailure(String msg);
}
