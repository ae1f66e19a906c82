package com.veltevio.sdk.batu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.IGPUserObsv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaTuApiTest {

    private final List<String> got = new ArrayList<>();
    private Map<String, String> mUserInfo;
    /**
     * Assigns the map inside the concatenation, so mUserInfo always holds the last map reported.
     * That map is the same object IBridgeApi keeps, so later clears show through it.
     */
    private final IGPUserObsv userObsv = (code, info) -> got.add("user " + code + " " + (mUserInfo = info));
    private Activity activity;
    private BaTuApi api;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        api = BaTuApi.getInstance();
        api.initSdk(activity, "", "", code -> got.add("init " + code));
        // Agrees to the terms dialog; init reports only after this click.
        click(AlertDialog.BUTTON_POSITIVE);
    }

    @After
    public void tearDown() {
        api.onDestroy(activity);
    }

    /**
     * idle runs the main-looper tasks the click posted before the caller asserts.
     */
    private void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Relies on the login form's layout: child 0 is the user-name field and child 1 the birthday
     * field.
     */
    private void fill(String username, String birthday) {
        ViewGroup form = (ViewGroup) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        ((EditText) form.getChildAt(0)).setText(username);
        ((EditText) form.getChildAt(1)).setText(birthday);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    private void login(String username, String birthday) {
        api.login(activity, userObsv);
        fill(username, birthday);
    }

    /**
     * Throws when nothing was logged under the tag, which fails the test.
     */
    private String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * The content view of a plain Activity starts empty, so the float added to it is child 0.
     */
    private View floatButton() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void initSdkAgreedReadsManifestAndNeedsAnActivity() {
        assertEquals("[init 0]", got.toString());
        // An Application is not an Activity, so no terms dialog can show; init fails with code 2
        // and a toast.
        api.initSdk(activity.getApplication(), "", "", code -> got.add("init " + code));
        assertEquals("no activity to show the terms", ShadowToast.getTextOfLatestToast());
        assertEquals("[init 0, init 2]", got.toString());
    }

    @Test
    public void loginReportsUserOrFailure() {
        login("alice", "20000101");
        assertEquals("user 0", got.get(1).substring(0, 6));
        assertEquals("alice", mUserInfo.get("uid"));
        assertEquals("alice", mUserInfo.get("username"));
        // The token is a random UUID string: 32 hex digits plus 4 hyphens.
        assertEquals(36, mUserInfo.get("token").length());
        // An empty name makes the stub call onLoginFailure, which is reported as user 1.
        login("", "");
        assertEquals("user 1", got.get(2).substring(0, 6));
    }

    @Test
    public void reLoginOpensLoginAgain() {
        api.reLogin(activity, userObsv);
        fill("carol", "");
        // An empty birthday still logs in; only the authentication flag and the age differ.
        assertTrue(got.get(1).startsWith("user 0 {"));
    }

    @Test
    public void floatClickSwitchesAccount() {
        login("dave", "");
        // The float's click clears the map and reports code 2 to the login observer; {} is that
        // cleared shared map.
        floatButton().performClick();
        assertEquals("user 2 {}", got.get(2));
    }

    @Test
    public void buySendsParamsAndIsNeverPaid() throws Exception {
        login("erin", "");
        GPSDKGamePayment payment = new GPSDKGamePayment();
        payment.mSerialNumber = "SN1";
        payment.mServerId = "12";
        payment.mServerName = "";
        payment.mItemPrice = 6f;
        api.buy(payment, code -> got.add("pay " + code));
        // MD5 of gp_pid 1001, uid erin and the token, in 32 lowercase hex digits, matching
        // getPaySign.
        String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(("1001erin" + mUserInfo.get("token")).getBytes("UTF-8"))));
        // The serial number goes to both extendsinfo and out_trade_no, an empty server name is
        // replaced by a fixed name, and the role and product fields stay null.
        assertEquals("payParams:PayParams{extendsinfo=SN1, username=erin, token=" + mUserInfo.get("token")
                + ", serverid=12, amount=6.0, role_id=null, role_name=null, product_name=null, sign=" + sign
                + ", servername=一服, out_trade_no=SN1}", lastLog("BaTuApi"));
        click(AlertDialog.BUTTON_POSITIVE);
        // A server id that is not a number is sent as serverid 1.
        payment.mServerId = "s12";
        api.buy(payment, code -> got.add("pay " + code));
        assertTrue(lastLog("BaTuApi").contains("serverid=1,"));
        click(AlertDialog.BUTTON_NEGATIVE);
        // The Pay button, which the stub always declines, is reported as 1000; Cancel is reported
        // as 4.
        assertEquals("[pay 1000, pay 4]", got.subList(2, 4).toString());
    }

    @Test
    public void uploadPlayerInfoMapsTypeToOp() {
        login("frank", "");
        GPSDKPlayerInfo info = new GPSDKPlayerInfo();
        info.mServerId = "3";
        info.mGameLevel = "x";
        String[] expected = {"reFreshGameData", "op=1", "reFreshGameData", "op=2", "gameRole", "op=0", "reFreshGameData", "op=3"};
        // Types 100 to 103 map to op 1, 2, 0 and 3. Only 102 goes through gameRole, the rest
        // through reFreshGameData, and the non-numeric level x is sent as 0.
        for (int type = 100; type <= 103; type++) {
            info.mType = type;
            api.uploadPlayerInfo(info, code -> got.add("upload " + code));
            String log = lastLog("TsGameSDKApi");
            assertTrue(log, log.startsWith(expected[(type - 100) * 2]) && log.contains("game_level=0, " + expected[(type - 100) * 2 + 1]));
        }
        // subList skips the init and login entries; all four uploads report 0.
        assertEquals("[upload 0, upload 0, upload 0, upload 0]", got.subList(2, 6).toString());
    }

    @Test
    public void exitReportsOnlyExit() {
        api.exit(code -> got.add("exit " + code));
        // Continue adds no callback; only the Exit button reports, with code 1.
        click(AlertDialog.BUTTON_NEGATIVE);
        api.exit(code -> got.add("exit " + code));
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("[init 0, exit 1]", got.toString());
    }

    @Test
    public void queryCertInfoNeedsAuthenticationAndBirthday() {
        List<String> certs = new ArrayList<>();
        // One valid, one empty and one unparseable birthday; only the first gives certified true
        // and an age.
        String[] birthdays = {"20000101", "", "2000x101"};
        for (String birthday : birthdays) {
            login("gina", birthday);
            api.queryCertInfo((code, certified, age) -> certs.add(code + " " + certified + " " + age));
        }
        // Computed from today, so the expected age stays right in later years.
        int age = Period.between(LocalDate.of(2000, 1, 1), LocalDate.now()).getYears();
        assertEquals("[0 true " + age + ", 0 false -1, 0 false -1]", certs.toString());
    }

    @Test
    public void openCertWindowReportsNoWindow() {
        api.openCertWindow(code -> got.add("cert window " + code));
        // Reported synchronously, so got.get(1) holds it right after the call.
        assertEquals("cert window 1", got.get(1));
    }

    @Test
    public void floatFollowsLifecycle() {
        login("hank", "");
        // onStop hides the float, onResume shows it again, and onDestroy removes it from the
        // content view.
        api.onStop(activity);
        assertEquals(View.GONE, floatButton().getVisibility());
        api.onResume(activity);
        assertEquals(View.VISIBLE, floatButton().getVisibility());
        api.onDestroy(activity);
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
