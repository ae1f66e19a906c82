// Stand-in for the channel's SDK; see README.
package com.zqhy.sdk.callback;

public interface InstructionCallBack {

    void onInstructionCancel();

    void onInstructionSuccess();

    void onInstructionFailure(String msg);
}
