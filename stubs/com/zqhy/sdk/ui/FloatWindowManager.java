// Stand-in for the channel's SDK; see README. The float's click is the channel's switch-account.
package com.zqhy.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zqhy.sdk.model.SDKModel;
import com.zqhy.sdk.platform.TsGameSDKApi;

public class FloatWindowManager {

    private static FloatWindowManager sInstance;
    private final Activity mActivity;
    private Button mFloat;

    private FloatWindowManager(Activity activity) {
        mActivity = activity;
    }

    public static FloatWindowManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FloatWindowManager((Activity) context);
        }
        return sInstance;
    }

    public void createFloat() {
        if (mFloat != null) {
            return;
        }
        mFloat = new Button(mActivity);
        mFloat.setText("Account");
        mFloat.setTextColor(Color.WHITE);
        mFloat.setBackgroundColor(Color.rgb(0, 120, 215));
        mFloat.setOnClickListener(v -> {
            SDKModel.getInstance().setIsShowFloat(false);
            TsGameSDKApi.getInstance().getReLoginCallBack().onReLogin();
        });
        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mFloat,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void showFloat() {
        if (mFloat != null) {
            mFloat.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloat() {
        if (mFloat != null) {
            mFloat.setVisibility(View.GONE);
        }
    }

    public void destroyFloat(Activity activity) {
        if (mFloat != null) {
            ((ViewGroup) mFloat.getParent()).removeView(mFloat);
        }
        sInstance = null;
    }
}
