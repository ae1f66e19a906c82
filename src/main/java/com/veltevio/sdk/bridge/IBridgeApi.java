/*
 * Abstract base that a channel adapter extends to map the game's fixed calls (init, login, buy,
 * exit, certification, player-info upload and lifecycle) onto a channel SDK, reporting back
 * through the IGP*Obsv callbacks. Subclasses implement the abstract calls. The lifecycle hooks and
 * uploadPlayerInfo have do-nothing or immediate-success defaults. Shared state is the Activity
 * kept by getInitActivity, the last login observer and one user map that login fills and logout
 * clears. getPaySign reads that map, so its result depends on a login having stored uid and token
 * first.
 */
package com.veltevio.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPOpenCertWindowObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPQueryCertInfoObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

public abstract class IBridgeApi {

    /**
     * Stays 0 unless a subclass sets it; it is the first part of the text getPaySign hashes, and
     * the test's expected sign starts with 1001.
     */
    protected int gp_pid;
    /**
     * Set only by getInitActivity; it is null before that call, and also after one given a
     * non-Activity Context.
     */
    private Activity mActivity;
    /**
     * Set by put3rdUserInfoInMap_simulateLogin; notifySDKLogoutSuccess reports code 2 to this
     * observer.
     */
    private IGPUserObsv mUserObsv;
    /**
     * One map reused across logins and passed by reference to every onGPUserFinish call, so an
     * observer that keeps it sees later changes, such as the clear done on logout.
     */
    private final Map<String, String> mUserInfo = new HashMap<>();

    public abstract void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv gpSDKInitObsv);

    public abstract void login(Activity activity, IGPUserObsv guoPanUserObsv);

    public abstract void reLogin(Context context, IGPUserObsv guoPanUserObsv);

    public abstract void logout();

    public abstract void buy(GPSDKGamePayment param, IGPPayObsv guopanPayObsv);

    public abstract void exit(IGPExitObsv guopanExitObsv);

    public abstract void queryCertInfo(IGPQueryCertInfoObsv guopanQueryCertInfoObsv);

    public abstract void openCertWindow(IGPOpenCertWindowObsv guopanOpenCertWindowObsv);

    /**
     * Ignores playerInfo and reports 0 synchronously; an adapter that must send role data
     * overrides this.
     */
    public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv guoPanUploadPlayerInfoObsv) {
        guoPanUploadPlayerInfoObsv.onUploadFinish(0);
    }

    /**
     * Lifecycle forwards do nothing by default, so an adapter overrides only the ones its channel
     * needs.
     */
    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * An Application or other non-Activity Context yields null. In the test, init with the
     * Application then reports code 2.
     */
    protected Activity getInitActivity(Context context) {
        mActivity = context instanceof Activity ? (Activity) context : null;
        return mActivity;
    }

    protected Activity getActivity() {
        return mActivity;
    }

    protected void notifyGuopanInitObsv(IGPSDKInitObsv obsv, int code) {
        obsv.onInitFinish(code);
    }

    protected void notifyGuopanPayObsv(IGPPayObsv obsv, int code) {
        obsv.onPayFinish(code);
    }

    protected void notifyGuopanExitObsv(IGPExitObsv obsv, int code) {
        obsv.onExitFinish(code);
    }

    protected void notifyQueryCerInfoObsv(IGPQueryCertInfoObsv obsv, int code, boolean certified, int age) {
        obsv.onQueryCertInfoFinish(code, certified, age);
    }

    /**
     * Code 0, not certified and age -1, for channels that give no certification data.
     */
    protected void notifyDefaultQueryCerInfoObsv(IGPQueryCertInfoObsv obsv) {
        notifyQueryCerInfoObsv(obsv, 0, false, -1);
    }

    /**
     * Reports 1 at once without opening any window.
     */
    protected void notifyDefaultOpenCertWindowObsv(IGPOpenCertWindowObsv obsv) {
        obsv.onOpenCertWindowFinish(1);
    }

    /**
     * Overwrites uid, username and token in the shared map while other keys stay, remembers obsv
     * for a later logout, then reports code 0. In the test, logging in as alice gives uid and
     * username alice and a 36-character token.
     */
    protected void put3rdUserInfoInMap_simulateLogin(String uid, String username, String token, IGPUserObsv obsv) {
        mUserInfo.put("uid", uid);
        mUserInfo.put("username", username);
        mUserInfo.put("token", token);
        mUserObsv = obsv;
        onLoginSimulationNotifySuccess(obsv);
    }

    /**
     * Overridable step; by default it passes code 0 together with the shared map.
     */
    protected void onLoginSimulationNotifySuccess(IGPUserObsv guopanUserObsv) {
        notifyGuopanUserObsv(guopanUserObsv, 0);
    }

    protected void notifyGuopanUserObsv(IGPUserObsv obsv, int code) {
        obsv.onGPUserFinish(code, mUserInfo);
    }

    /**
     * Clears the logged-in user and tells the game's user observer: code 2, logged out.
     */
    protected void notifySDKLogoutSuccess() {
        // Clearing comes first, so the observer receives an empty map, as the test's "user 2 {}"
        // shows.
        mUserInfo.clear();
        notifyGuopanUserObsv(mUserObsv, 2);
    }

    /**
     * MD5 hex of gp_pid + uid + token of the logged-in user.
     */
    protected String getPaySign() {
        try {
            // gp_pid is appended as decimal text, and a missing uid or token appends the text
            // null. For example, 1001, erin and the token are joined and hashed as UTF-8.
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest((gp_pid + mUserInfo.get("uid") + mUserInfo.get("token")).getBytes("UTF-8"));
            // Signum 1 keeps the number positive, and %032x pads with leading zeros, so a digest
            // that starts with zero bytes still gives 32 hex characters.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Whole years from a yyyyMMdd birthday to today; -1 when it is null, empty or does not parse.
     */
    protected int getAgeByBirthdayyyyyMMdd(String birthday) {
        try {
            // BASIC_ISO_DATE reads 20000101 as 1 January 2000. getYears counts whole years, so the
            // day before a birthday still gives one year less.
            return Period.between(LocalDate.parse(birthday, DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
        } catch (Exception e) {
            return -1;
        }
    }
}
