/*
 * Adapts the TsGameSDKApi platform SDK to the IBridgeApi bridge. Init, login, payment, role
 * reporting, exit and certification queries become platform calls, and platform callbacks become
 * observer notifications with numeric codes. A lazily built singleton reads the platform app id
 * and key from manifest metadata. A successful login stores the username, token, authentication
 * flag and birthday in fields that buy, uploadPlayerInfo and queryCertInfo read later, so those
 * calls rely on an earlier login. The floating window is shown after simulated login and on
 * resume, hidden on stop and destroyed on destroy.
 */
package com.veltevio.sdk.batu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPOpenCertWindowObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPQueryCertInfoObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;
import com.veltevio.sdk.bridge.IBridgeApi;
import com.veltevio.sdk.util.ManifestUtils;
import com.veltevio.sdk.util.ToastUtils;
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
import com.zqhy.sdk.platform.TsGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

public class BaTuApi extends IBridgeApi {

    private static final String TAG = "BaTuApi";

    private static BaTuApi sInstance;
    private String uid = "";

    /**
     * 申请的appid
     */
    private String strPid;
    /**
     * 申请的appkey
     */
    private String strAppkey;

    /**
     * 用户名
     */
    private String strUsername;
    /**
     * 用户token
     */
    private String strToken;
    /**
     * 1实名认证,0 为未实名认证
     */
    private int mAuthentication;
    /**
     * 用户生日
     */
    String mBirthday;

    /**
     * Reads the ids once from manifest metadata. If metadata is null, strPid and strAppkey stay
     * null. The platform app id is stored as an int and turned into a string, so 1234 becomes
     * "1234". A missing key gives Bundle's default of 0, so strPid becomes "0".
     */
    private BaTuApi() {
        Bundle metaData = ManifestUtils.getManifestMetaData();
        if (null != metaData) {
            gp_pid = metaData.getInt("gp_pid");
            strPid = metaData.getInt("batu_app_id") + "";
            strAppkey = metaData.getString("batu_app_key");
        }
    }

    /**
     * Builds the instance on first call. The class lock keeps two threads that both see null from
     * each building one.
     */
    public static BaTuApi getInstance() {
        if (sInstance == null) {
            synchronized (BaTuApi.class) {
                if (sInstance == null) {
                    sInstance = new BaTuApi();
                }

            }
        }
        return sInstance;
    }

    @Override
    public void initSdk(Context context, String appId, String appKey, final IGPSDKInitObsv gpSDKInitObsv) {
        Log.d(TAG, "----->initSdk");
        // Only exceptions thrown while the dialog is being shown reach this catch. They are
        // logged, and gpSDKInitObsv is not notified.
        try {
            // The appId and appKey arguments are not used; the manifest values read in the
            // constructor are passed instead. Init only starts after the instruction dialog
            // succeeds; cancelling that dialog never notifies gpSDKInitObsv.
            TsGameSDKApi.getInstance().showInstructionDialog(getInitActivity(context), strPid, strAppkey, new InstructionCallBack() {
                @Override
                public void onInstructionCancel() {
                }

                @Override
                public void onInstructionSuccess() {
                    // Init is given the activity from getActivity(), not the one the dialog used.
                    TsGameSDKApi.getInstance().init(getActivity(), strPid, strAppkey, new InitCallBack() {
                        @Override
                        public void onInitSuccess() {
                            Log.d(TAG, "----->onInitSuccess");
                            // The relogin callback is registered only after init succeeds, so
                            // platform relogins before that are not turned into logouts.
                            TsGameSDKApi.getInstance().registerReLoginCallBack(reLoginCallBack);
                            // Code 0 reports init success. Both init failure and dialog failure
                            // report code 2.
                            notifyGuopanInitObsv(gpSDKInitObsv, 0);
                        }

                        @Override
                        public void onInitWarning(String message) {
                            // A warning is only logged; the observer still waits for success or
                            // failure.
                            Log.d(TAG, "----->onInitWarning message: " + message);
                        }

                        @Override
                        public void onInitFailure(String message) {
                            Log.d(TAG, "----->onInitFailure message: " + message);
                            notifyGuopanInitObsv(gpSDKInitObsv, 2);
                        }
                    });
                }

                @Override
                public void onInstructionFailure(String msg) {
                    ToastUtils.show(msg);
                    notifyGuopanInitObsv(gpSDKInitObsv, 2);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "init error");
        }
    }

    @Override
    public void login(Activity activity, final IGPUserObsv guoPanUserObsv) {
        Log.d(TAG, "----->login");
        // The activity argument is ignored; the platform login runs on getActivity().
        TsGameSDKApi.getInstance().login(getActivity(), new LoginCallBack() {
            @Override
            public void onLoginSuccess(String username, String token, int authentication, String birthday, String extend) {
                Log.d(TAG, "----->onLoginSuccess username: " + username);
                Log.d(TAG, "----->onLoginSuccess birthday: " + birthday);
                // These fields are saved before the simulated login, so buy, uploadPlayerInfo and
                // queryCertInfo can use them afterwards.
                strUsername = username;
                strToken = token;
                mAuthentication = authentication;
                mBirthday = birthday;
                // The username is passed as both of the first two arguments.
                put3rdUserInfoInMap_simulateLogin(username, username, token, guoPanUserObsv);
            }

            @Override
            public void onLoginCancel() {
                Log.d(TAG, "----->onLoginCancel");
                // Cancel and failure both report code 1, so the caller cannot tell them apart.
                notifyGuopanUserObsv(guoPanUserObsv, 1);
            }

            @Override
            public void onLoginFailure(String message) {
                Log.d(TAG, "----->onLoginFailure message: " + message);
                notifyGuopanUserObsv(guoPanUserObsv, 1);
            }
        });
    }

    @Override
    public void reLogin(Context context, IGPUserObsv guoPanUserObsv) {
        Log.d(TAG, "----->reLogin");
        // The context is cast to Activity before login, so a non-Activity context throws
        // ClassCastException even though login ignores that argument.
        login((Activity) context, guoPanUserObsv);
    }

    @Override
    public void logout() {
        // Only logs. The platform session and the stored username and token stay as they are.
        Log.d(TAG, "----->logout");
    }

    @Override
    protected void onLoginSimulationNotifySuccess(IGPUserObsv guopanUserObsv) {
        super.onLoginSimulationNotifySuccess(guopanUserObsv);
        Log.d(TAG, "----->onLoginSimulationNotifySuccess");
        // Runs after the base class has notified the observer, then shows the floating window for
        // the logged-in user.
        showFloat();
    }

    @Override
    public void buy(GPSDKGamePayment param, final IGPPayObsv guopanPayObsv) {
        Log.d(TAG, "----->buy param: " + param);

        // Payment uses the username and token saved at login; before any login both are null.
        PayParams payParams = new PayParams();
        payParams.extendsinfo = param.mSerialNumber;
        payParams.username = strUsername;
        payParams.token = strToken;
        // Falls back to server 1 when mServerId is not an integer. For example, "3" gives 3, while
        // "s2" or null gives 1.
        int serverId = 1;
        try {
            serverId = Integer.parseInt(param.mServerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        payParams.serverid = serverId;
        payParams.amount = param.mItemPrice;
        payParams.role_id = param.mPlayerId;
        payParams.role_name = param.mPlayerNickName;
        payParams.product_name = param.mItemName;
        // The sign comes from the inherited getPaySign().
        payParams.sign = getPaySign();
        // Used when mServerName is null or empty.
        String serverName = "一服";
        if (!TextUtils.isEmpty(param.mServerName)) {
            serverName = param.mServerName;
        }
        payParams.servername = serverName;
        // mSerialNumber is sent both as extendsinfo and as the order number.
        payParams.out_trade_no = param.mSerialNumber;
        Log.d(TAG, "payParams:" + payParams.toString());
        TsGameSDKApi.getInstance().pay(getActivity(), payParams, new PayCallBack() {
            @Override
            public void onPaySuccess(String message) {
                Log.d(TAG, "onPaySuccess message:" + message);
                // Codes: success 0, failure 1000, cancel 4.
                notifyGuopanPayObsv(guopanPayObsv, 0);
            }

            @Override
            public void onPayFailure(String message) {
                Log.d(TAG, "onPayFailure message:" + message);
                notifyGuopanPayObsv(guopanPayObsv, 1000);
            }

            @Override
            public void onPayCancel() {
                Log.d(TAG, "onPayCancel");
                notifyGuopanPayObsv(guopanPayObsv, 4);
            }
        });
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv guoPanUploadPlayerInfoObsv) {
        super.uploadPlayerInfo(playerInfo, guoPanUploadPlayerInfoObsv);
        Log.d(TAG, "----->uploadPlayerInfo: " + playerInfo);
        GameDataParams gameData = new GameDataParams();
        gameData.setUsername(strUsername);
        gameData.setToken(strToken);
        // Unlike buy, an unparseable server id falls back to 0 here, not 1.
        int serverid = 0;
        try {
            serverid = Integer.parseInt(playerInfo.mServerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        gameData.setServerid(serverid);
        gameData.setServername(playerInfo.mServerName);
        gameData.setRole_id(playerInfo.mPlayerId);
        gameData.setRole_name(playerInfo.mPlayerNickName);
        // A non-numeric or null level is sent as 0.
        int gameLevel = 0;
        try {
            gameLevel = Integer.parseInt(playerInfo.mGameLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        gameData.setGame_level(gameLevel);

        // Maps the report type to an op. 100 gives 1, 103 gives 3, 102 keeps 0, and any other type
        // gives 2. For example, type 101 becomes op 2 and goes through reFreshGameData.
        int op = 0; // 创建/上报角色信息
        int type = playerInfo.mType;
        if (type == 100) {
            op = 1;
        } else if (type == 103) {
            op = 3;
        } else if (type != 102) {
            op = 2;
        }
        // Op 0 goes to gameRole without setOp. Both branches have empty callbacks, so results
        // reach the observer only through the super call above.
        if (op == 0) {
            TsGameSDKApi.getInstance().gameRole(getActivity(), gameData, new GameRoleCallBack() {
                @Override
                public void reFreshOk() {

                }

                @Override
                public void reFreshFailure(String msg) {

                }
            });
        } else {
            gameData.setOp(op);
            TsGameSDKApi.getInstance().reFreshGameData(getActivity(), gameData, new GameDataReFreshCallBack() {
                @Override
                public void reFreshOk() {

                }

                @Override
                public void reFreshFailure(String msg) {

                }
            });
        }
    }

    @Override
    public void exit(final IGPExitObsv guopanExitObsv) {
        Log.d(TAG, "----->exit");
        // Orientation is 0 when width is at least height and 1 otherwise. For example, 1920x1080
        // gives 0 and 1080x1920 gives 1.
        int screenOrientation = 0;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;                         // 屏幕宽度（像素）
        int height = dm.heightPixels;                       // 屏幕高度（像素）

        if (width >= height) {
            screenOrientation = 0;
        } else {
            screenOrientation = 1;
        }
        // Only onExit notifies the observer, with code 1. Continue and cancel leave the game
        // running with no notification.
        TsGameSDKApi.getInstance().exit(getActivity(), screenOrientation, new ExitCallBack() {

            @Override
            public void onExit() {
                notifyGuopanExitObsv(guopanExitObsv, 1);
            }

            @Override
            public void onContinueGame() {
            }

            @Override
            public void onCancel() {
            }
        }, null);
    }


    @Override
    public void queryCertInfo(IGPQueryCertInfoObsv guopanQueryCertInfoObsv) {
        Log.d(TAG, "----->queryCertInfo");
        // The inherited helper parses mBirthday, and -1 is treated as no usable age. Before login
        // the birthday is null and the flag is 0, so the default path runs.
        int age = getAgeByBirthdayyyyyMMdd(mBirthday);
        // A real result (code 0, certified, age) is reported only when the platform flagged the
        // user as authenticated and the age parsed.
        if (mAuthentication == 1 && age != -1) {
            notifyQueryCerInfoObsv(guopanQueryCertInfoObsv, 0, true, age);
            return;
        }

        notifyDefaultQueryCerInfoObsv(guopanQueryCertInfoObsv);
    }

    @Override
    public void openCertWindow(IGPOpenCertWindowObsv guopanOpenCertWindowObsv) {
        // Always gives the default notification; no platform window is opened.
        notifyDefaultOpenCertWindowObsv(guopanOpenCertWindowObsv);
        Log.d(TAG, "----->openCertWindow");
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        Log.d(TAG, "onResume activity:" + activity);
        // Restores the floating window each time the game resumes, then forwards the resume to
        // platform statistics.
        showFloat();
        TsGameSDKApi.getInstance().onStatResume(activity);
    }

    /**
     * Does nothing until the platform SDK reports init. After that it creates and shows the window
     * when the platform allows a float, and destroys it otherwise.
     */
    public void showFloat() {
        Log.d(TAG, "showFloat:");
        if (SDKModel.getInstance().isInit()) {
            if (SDKModel.getInstance().isIsShowFloat()) {
                Log.d(TAG, "showFloat activity:" + getActivity());
                FloatWindowManager.getInstance(getActivity()).createFloat();
                FloatWindowManager.getInstance(getActivity()).showFloat();
            } else {
                Log.d(TAG, "showFloat destroyFloat:");
                FloatWindowManager.getInstance(getActivity()).destroyFloat(getActivity());
            }

        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // Pairs with onStatResume in onResume so platform statistics see each pause.
        TsGameSDKApi.getInstance().onStatPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        Log.d(TAG, "onStop activity:" + activity);
        // Hides rather than destroys, so the next onResume can show the same window again.
        if (SDKModel.getInstance().isInit()) {
            Log.d(TAG, "onStop hide:");
            FloatWindowManager.getInstance(activity).hideFloat();
        }

    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        Log.d(TAG, "onDestroy activity:" + activity);
        // Destroys through getActivity() rather than the passed activity, and unlike onStop it
        // does not check init first.
        FloatWindowManager.getInstance(getActivity()).destroyFloat(getActivity());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
    }

    /**
     * Turns a platform-triggered relogin into a bridge logout. It is built with the object and
     * registered with the platform in initSdk's success callback.
     */
    private ReLoginCallBack reLoginCallBack = new ReLoginCallBack() {
        @Override
        public void onReLogin() {
            notifySDKLogoutSuccess();
        }
    };

}
