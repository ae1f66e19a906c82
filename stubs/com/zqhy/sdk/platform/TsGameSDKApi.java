// Stand-in for the channel's SDK; see README. Its dialogs ask the user; it never takes a payment.
package com.zqhy.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.GameRoleCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.InstructionCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.model.SDKModel;

import java.util.UUID;

public class TsGameSDKApi {

    private static final String TAG = "TsGameSDKApi";
    private static final TsGameSDKApi sInstance = new TsGameSDKApi();
    private ReLoginCallBack mReLoginCallBack;

    public static TsGameSDKApi getInstance() {
        return sInstance;
    }

    public void showInstructionDialog(Activity activity, String appId, String appKey, InstructionCallBack callBack) {
        if (activity == null) {
            callBack.onInstructionFailure("no activity to show the terms");
            return;
        }
        new AlertDialog.Builder(activity).setTitle("Terms").setMessage("Agree to the user agreement and privacy policy?")
                .setCancelable(false)
                .setPositiveButton("Agree", (d, w) -> callBack.onInstructionSuccess())
                .setNegativeButton("Disagree", (d, w) -> callBack.onInstructionCancel()).show();
    }

    public void init(Activity activity, String appId, String appKey, InitCallBack callBack) {
        if (TextUtils.isEmpty(appId) || "0".equals(appId) || TextUtils.isEmpty(appKey)) {
            callBack.onInitFailure("app id or app key missing");
            return;
        }
        SDKModel.getInstance().setInit(true);
        callBack.onInitSuccess();
    }

    public void registerReLoginCallBack(ReLoginCallBack callBack) {
        mReLoginCallBack = callBack;
    }

    public ReLoginCallBack getReLoginCallBack() {
        return mReLoginCallBack;
    }

    public void login(Activity activity, LoginCallBack callBack) {
        EditText username = new EditText(activity);
        username.setHint("User name");
        EditText birthday = new EditText(activity);
        birthday.setHint("Birthday yyyyMMdd (optional)");
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(username);
        form.addView(birthday);
        new AlertDialog.Builder(activity).setTitle("Login").setView(form)
                .setPositiveButton("Log in", (d, w) -> {
                    String name = username.getText().toString().trim();
                    String day = birthday.getText().toString().trim();
                    if (name.isEmpty()) {
                        callBack.onLoginFailure("user name is empty");
                        return;
                    }
                    SDKModel.getInstance().setIsShowFloat(true);
                    callBack.onLoginSuccess(name, UUID.randomUUID().toString(), day.isEmpty() ? 0 : 1, day, "");
                })
                .setNegativeButton("Cancel", (d, w) -> callBack.onLoginCancel()).show();
    }

    public void pay(Activity activity, PayParams params, PayCallBack callBack) {
        new AlertDialog.Builder(activity).setTitle("Pay").setMessage(params.product_name + ": " + params.amount)
                .setPositiveButton("Pay", (d, w) -> callBack.onPayFailure("not paid: billing is not available"))
                .setNegativeButton("Cancel", (d, w) -> callBack.onPayCancel()).show();
    }

    public void gameRole(Activity activity, GameDataParams params, GameRoleCallBack callBack) {
        if (send("gameRole", params)) {
            callBack.reFreshOk();
        } else {
            callBack.reFreshFailure("not logged in");
        }
    }

    public void reFreshGameData(Activity activity, GameDataParams params, GameDataReFreshCallBack callBack) {
        if (send("reFreshGameData", params)) {
            callBack.reFreshOk();
        } else {
            callBack.reFreshFailure("not logged in");
        }
    }

    private boolean send(String what, GameDataParams params) {
        if (TextUtils.isEmpty(params.getUsername()) || TextUtils.isEmpty(params.getToken())) {
            return false;
        }
        Log.d(TAG, what + ": " + params);
        return true;
    }

    public void exit(Activity activity, int screenOrientation, ExitCallBack callBack, Object extra) {
        Log.d(TAG, "exit screenOrientation: " + screenOrientation);
        new AlertDialog.Builder(activity).setTitle("Exit").setMessage("Exit the game?")
                .setPositiveButton("Exit", (d, w) -> callBack.onExit())
                .setNegativeButton("Continue", (d, w) -> callBack.onContinueGame())
                .setOnCancelListener(d -> callBack.onCancel()).show();
    }

    public void onStatResume(Activity activity) {
        Log.d(TAG, "onStatResume: " + activity);
    }

    public void onStatPause(Activity activity) {
        Log.d(TAG, "onStatPause: " + activity);
    }
}
