// Stand-in for the channel's SDK; see README.
package com.zqhy.sdk.model;

public class SDKModel {
    private static final SDKModel sInstance = new SDKModel();
    private boolean mInit;
    private boolean mIsShowFloat;

    public static SDKModel getInstance() {
        return sInstance;
    }

    public boolean isInit() {
        return mInit;
    }

    public void setInit(boolean init) {
        mInit = init;
    }

    public boolean isIsShowFloat() {
        return mIsShowFloat;
    }

    public void setIsShowFloat(boolean isShowFloat) {
        mIsShowFloat = isShowFloat;
    }
}
