/*
 * Drives the SDK end to end under Robolectric. GameApplication supplies the ad values, and each
 * test's GameActivity inits against a fresh local PlatformServer and opens the login dialog.
 * Assertions then read SPUtil, toasts, dialogs and the requests the server recorded. Requests run
 * on real background threads, so tests that wait for an answer poll with await, which sleeps and
 * drains the main looper until the expected toast or record appears. Tests that need a session log
 * in first through that dialog.
 */
package com.lanrenia.welfaresdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanrenia.welfaresdk.SPUtil.Key;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.example.GameActivity;
import com.lanrenia.welfaresdk.example.GameApplication;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.PlatformServer;

/**
 * Each job of YXSDK, through the example game and the platform server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class YXSDKTest {
    private PlatformServer server;
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private final YXSDK sdk = YXSDK.getInstance();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and getUrl reports the one bound.
        server = new PlatformServer(0);
        controller = start(server.getUrl());
        activity = controller.get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static ActivityController<GameActivity> start(String serverUrl) {
        Intent intent = new Intent().putExtra("serverUrl", serverUrl);
        // setup runs create, start and resume, so init, onResume and the login dialog have all
        // happened before a test body starts.
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    /** Runs the main looper until done holds, 10 s at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s cap. The loop stops early once done holds and does not
        // fail on timeout, leaving the assertion that follows to catch it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs the Handler posts from post's worker thread, where callbacks and toasts happen.
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Runs action and returns the Toast that it shows, waiting for a request's answer. */
    private static String toastAfter(Runnable action) throws InterruptedException {
        // Comparing counts tells a new toast from an older one with the same text.
        int shown = ShadowToast.shownToastCount();
        action.run();
        await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The account field, password field and 登录 button of the latest login dialog. */
    private static ViewGroup form() {
        // The content view's first child is the LinearLayout that login built: account, password,
        // button.
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String login(String account, String password) throws InterruptedException {
        ((EditText) form().getChildAt(0)).setText(account);
        ((EditText) form().getChildAt(1)).setText(password);
        // The click may toast at once (empty fields) or only after the server answers; toastAfter
        // covers both.
        return toastAfter(form().getChildAt(2)::performClick);
    }

    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setCurrentFlag(GameRoleInfo.CREATE);
        role.setServerID("s1");
        role.setGameRoleID("r1");
        role.setGameRoleName("英雄");
        role.setGameRoleLevel(7);
        return role;
    }

    @Test
    public void initSavesAppIdAndKey() {
        // These values come from GameActivity's InitParams, which init saved during setup.
        assertEquals("1001", SPUtil.get(Key.SPKEY_APP_ID));
        assertEquals("app-key-1001", SPUtil.get(Key.SPKEY_APP_KEY));
        assertEquals("1.1.29", sdk.VERSION_NAME);
    }

    @Test
    public void loginSavesSessionAndClosesDialog() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The local server accepts any password for a new account and numbers uids from 10001.
        assertEquals("登录成功：alice", login("alice", "pw"));
        assertEquals("10001", SPUtil.get(Key.UID));
        assertFalse(SPUtil.get(Key.TOKEN).isEmpty());
        assertEquals("alice", SPUtil.get(Key.RECENT_ACCOUNT));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginRefusesEmptyFieldsWrongPasswordAndNoServer() throws Exception {
        // The empty password is refused before any request, so the dialog stays up and no UID is
        // saved.
        assertEquals("请输入账号和密码", login("alice", ""));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", SPUtil.get(Key.UID));
        // This login registers alice with pw on the server; switchAccount then clears the session
        // and opens a fresh dialog for the wrong-password attempt.
        login("alice", "pw");
        sdk.switchAccount(activity);
        assertEquals("密码错误", login("alice", "other"));
        // With the server stopped, the connection fails, text stays null and post shows 网络错误.
        server.stop();
        assertEquals("网络错误", login("alice", "pw"));
        assertEquals("", SPUtil.get(Key.UID));
    }

    @Test
    public void logoutKeepsRecentAccount() throws Exception {
        login("alice", "pw");
        sdk.logout(activity);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtil.get(Key.UID));
        assertEquals("alice", SPUtil.get(Key.RECENT_ACCOUNT));
    }

    @Test
    public void switchAccountLogsOutAndShowsPrefilledLogin() throws Exception {
        login("alice", "pw");
        sdk.switchAccount(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", SPUtil.get(Key.UID));
        assertEquals("alice", ((EditText) form().getChildAt(0)).getText().toString());
    }

    @Test
    public void updateGameServiceIsCarriedByRequests() throws Exception {
        // No login is needed here: the uid and token set directly are what post attaches to the
        // report.
        sdk.updateGameService("2002", "key2", "tok2", "u2");
        assertEquals("key2", SPUtil.get(Key.SPKEY_APP_KEY));
        sdk.reportRoleData(activity, role());
        await(() -> server.reports.size() == 1);
        assertEquals("2002", server.reports.get(0).get("appid"));
        assertEquals("u2", server.reports.get(0).get("uid"));
        assertEquals("tok2", server.reports.get(0).get("token"));
    }

    @Test
    public void payNeedsLogin() {
        // An empty OrderInfo is enough, since the UID check refuses before any order field is
        // read.
        sdk.pay(activity, role(), new OrderInfo());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void payMakesOrderThenNeedsWeChat() throws Exception {
        login("alice", "pw");
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        // The test expects no WeChat app under Robolectric, so once the server records the order,
        // the install check toasts.
        assertEquals("请先安装微信", toastAfter(() -> sdk.pay(activity, role(), order)));
        assertEquals("cp-1", server.orders.get(0).get("cp_order_id"));
        assertEquals("r1", server.orders.get(0).get("role_id"));
    }

    @Test
    public void wxPayResponseShowsItsOutcome() {
        String[] expected = {"支付成功", "支付取消", "支付失败：余额不足"};
        // Success, user cancel and another failure code; errStr appears only in the failure text.
        int[] codes = {0, -2, -1};
        for (int i = 0; i < codes.length; i++) {
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            resp.errStr = "余额不足";
            // Calls the activity's handler directly, as wxApi would after registerWxEntry.
            activity.onResp(resp);
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void appSetupSavesAdValuesAndTracksResumedActivity() {
        assertEquals("tt1001", SPUtil.get(Key.SPKEY_TT_APPID));
        assertEquals("示例游戏", SPUtil.get(Key.SPKEY_TT_APPNAME));
        assertEquals("ks1001", SPUtil.get(Key.SPKEY_KS_APPID));
        assertEquals("示例游戏", SPUtil.get(Key.SPKEY_KS_APPNAME));
        assertEquals("gdt-key", SPUtil.get(Key.SPKEY_GDTAPPKEY));
        assertEquals("1110001", SPUtil.get(Key.SPKEY_GDTUSERACTIONSETID));
        // Starting a second activity makes it current through its init; the test then expects
        // resuming the first to make the first current again.
        controller.pause();
        GameActivity other = start(server.getUrl()).get();
        assertSame(other, SDKConfig.getInternal().mActivity);
        controller.resume();
        assertSame(activity, SDKConfig.getInternal().mActivity);
    }

    @Test
    public void roleReportsReachServer() throws Exception {
        sdk.reportRoleData(activity, role());
        // Each report is awaited before the next, so the list holds role, then user_role.
        await(() -> server.reports.size() == 1);
        sdk.reportUserRoleData(activity, role());
        await(() -> server.reports.size() == 2);
        String[] actions = {"role", "user_role"};
        for (int i = 0; i < 2; i++) {
            assertEquals(actions[i], server.reports.get(i).get("action"));
            assertEquals("r1", server.reports.get(i).get("role_id"));
            assertEquals("英雄", server.reports.get(i).get("role_name"));
            assertEquals("7", server.reports.get(i).get("role_level"));
        }
        assertEquals("r1", SPUtil.get(Key.ROLE_ID));
    }

    @Test
    public void onlineTimeGrowsBetweenResumeAndPause() {
        // Pausing first settles the stored total before the measured span.
        controller.pause();
        long before = SPUtil.get(Key.ON_LINE_TIME, 0L);
        controller.resume();
        // idleFor advances Robolectric's clock, which elapsedRealtime follows, so exactly 90000 ms
        // pass between resume and pause.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(90));
        controller.pause();
        assertEquals(before + 90_000, SPUtil.get(Key.ON_LINE_TIME, 0L));
    }

    @Test
    public void destroyDismissesLoginDialog() {
        // The login dialog from onCreate is the tracked one and is owned by this activity, so
        // onDestroy dismisses it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitFinishesOnConfirm() {
        // Back goes to exit's confirmation dialog instead of finishing.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run before isFinishing is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
