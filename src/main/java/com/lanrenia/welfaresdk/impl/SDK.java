/*
 * Implements the YXSDKImp calls on top of SPUtil's saved values, SDK-built dialogs, the WeChat
 * OpenSDK and form-encoded POSTs to the platform server. init must run first: it stores
 * initParams, which post reads for serverUrl and pay reads for the WeChat app id, and it creates
 * wxApi, which pay and registerWxEntry use. The session that login saves (UID, TOKEN and the rest)
 * is what post attaches to later requests and what pay checks before ordering. Each request runs
 * on a new thread, and its answer is parsed and acted on back on the main looper, so every
 * callback given to post runs on the UI thread.
 */
package com.lanrenia.welfaresdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.SPUtil.Key;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.InitParams;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.utils.Logger;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Consumer;

/**
 * The SDK's work behind YXSDK: its dialogs, its saved values and the platform server's calls.
 */
public class SDK implements YXSDKImp {
    /**
     * Set only by init; post and pay read it, so they need init to have run in this process.
     */
    private InitParams initParams;//初始化参数
    /**
     * Created by the first init only; later inits keep this instance and the wxAppID it was
     * registered with.
     */
    private IWXAPI wxApi;//微信API，init时创建一次
    /**
     * The latest dialog passed to show; onDestroy checks this one alone.
     */
    private Dialog dialog;//SDK当前显示的对话框
    /**
     * SystemClock.elapsedRealtime at the last onResume; onPause adds the time elapsed since then
     * to ON_LINE_TIME.
     */
    private long resumeTime;//最近一次onResume的时间

    @Override
    public void onApplicationCreate(Application context, AppInitParams params) {
        // Passes the Application as the context, since this runs from Application.onCreate, before
        // any init has set SDKConfig's mActivity.
        SPUtil.save(context, Key.SPKEY_TT_APPID, params.getTtAppID());
        SPUtil.save(context, Key.SPKEY_TT_APPNAME, params.getTtAppName());
        SPUtil.save(context, Key.SPKEY_KS_APPID, params.getKsAppID());
        SPUtil.save(context, Key.SPKEY_KS_APPNAME, params.getKsAppName());
        SPUtil.save(context, Key.SPKEY_GDTAPPKEY, params.getGdtAppKey());
        SPUtil.save(context, Key.SPKEY_GDTUSERACTIONSETID, params.getGdtUserActionSetID());
    }

    @Override
    public void init(Activity activity, InitParams params) {
        // Set before the context-free SPUtil.save calls below, which, per SDKConfig, read and
        // write through mActivity.
        SDKConfig.getInternal().mActivity = activity;
        initParams = params;
        SPUtil.save(Key.SPKEY_APP_ID, params.getAppID());
        SPUtil.save(Key.SPKEY_APP_KEY, params.getAppKey());
        // A second init, for example from another activity, skips this block and reuses the
        // existing API.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, params.getWxAppID(), true);
            wxApi.registerApp(params.getWxAppID());
        }
    }

    @Override
    public void login(final Activity context) {
        // Builds the form in code as account (prefilled with RECENT_ACCOUNT), masked password and
        // button, stacked in that order; the tests find the fields by these child positions 0, 1
        // and 2.
        final EditText account = new EditText(context);
        account.setHint("账号");
        account.setText(SPUtil.get(Key.RECENT_ACCOUNT));
        final EditText password = new EditText(context);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button button = new Button(context);
        button.setText("登录");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(account);
        layout.addView(password);
        layout.addView(button);
        final Dialog login = new Dialog(context);
        login.setTitle("登录");
        login.setContentView(layout);
        // The click only validates and posts. The dialog stays open on any failure so the user can
        // retry, and it closes only in the success callback.
        button.setOnClickListener(v -> {
            final String name = account.getText().toString();
            String pwd = password.getText().toString();
            // Both fields must be non-empty; for example, account alice with an empty password
            // toasts 请输入账号和密码 and sends nothing.
            if (name.isEmpty() || pwd.isEmpty()) {
                toast(context, "请输入账号和密码");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("account", name);
            params.put("password", pwd);
            // Runs on the main thread with the answer's data once code is 0. The whole object is
            // kept as LOGIN_CONTENT, and optString gives empty text for any field the answer
            // lacks.
            post(context, "login", params, data -> {
                SPUtil.save(Key.LOGIN_CONTENT, data.toString());
                SPUtil.save(Key.UID, data.optString("uid"));
                SPUtil.save(Key.TOKEN, data.optString("token"));
                SPUtil.save(Key.USER_NAME, data.optString("username"));
                SPUtil.save(Key.PHONE, data.optString("phone"));
                // Written only on success. logout leaves it in place, so the next login dialog is
                // prefilled with it.
                SPUtil.save(Key.RECENT_ACCOUNT, name);
                login.dismiss();
                toast(context, "登录成功：" + data.optString("username"));
            });
        });
        show(context, login);
    }

    @Override
    public void switchAccount(Activity context) {
        // Clears the session first so the new dialog starts with no UID, while its account field
        // still shows the last account.
        logout(context);
        login(context);
    }

    @Override
    public void logout(Activity context) {
        // Removes only the session keys; RECENT_ACCOUNT, app id and key, role ids and ON_LINE_TIME
        // stay.
        SPUtil.remove(context, Key.UID, Key.TOKEN, Key.USER_NAME, Key.PHONE, Key.LOGIN_CONTENT);
        toast(context, "已退出登录");
    }

    @Override
    public void updateGameService(String appId, String appKey, String token, String uid) {
        // Overwrites values that post attaches, so the next request carries this appid, uid and
        // token; of these, post reads only appid, uid and token.
        SPUtil.save(Key.SPKEY_APP_ID, appId);
        SPUtil.save(Key.SPKEY_APP_KEY, appKey);
        SPUtil.save(Key.TOKEN, token);
        SPUtil.save(Key.UID, uid);
    }

    @Override
    public void pay(final Activity context, GameRoleInfo gameRoleInfo, OrderInfo orderInfo) {
        // An empty UID means no session, so the order is refused locally and nothing reaches the
        // server.
        if (SPUtil.get(Key.UID).isEmpty()) {
            toast(context, "请先登录");
            return;
        }
        // Any of these values may be null, as with an OrderInfo that has only cpOrderID set; post
        // sends a null as empty text.
        Map<String, String> params = new HashMap<>();
        params.put("cp_order_id", orderInfo.getCpOrderID());
        params.put("product_id", orderInfo.getProductID());
        params.put("product_name", orderInfo.getProductName());
        params.put("amount", orderInfo.getAmount());
        params.put("extra", orderInfo.getExtra());
        params.put("role_id", gameRoleInfo.getGameRoleID());
        params.put("server_id", gameRoleInfo.getServerID());
        // The answer supplies every PayReq field except appId, which comes from initParams.
        post(context, "order", params, data -> {
            PayReq req = new PayReq();
            req.appId = initParams.getWxAppID();
            req.partnerId = data.optString("partnerid");
            req.prepayId = data.optString("prepayid");
            req.packageValue = data.optString("package");
            req.nonceStr = data.optString("noncestr");
            req.timeStamp = data.optString("timestamp");
            req.sign = data.optString("sign");
            // This check runs only after the server has created the order, so an order exists even
            // when the toast asks the user to install WeChat.
            if (!wxApi.isWXAppInstalled()) {
                toast(context, "请先安装微信");
            } else {
                wxApi.sendReq(req);
            }
        });
    }

    @Override
    public void registerWxEntry(Intent intent, IWXAPIEventHandler wxEventHandler) {
        // wxApi parses the intent and calls back the handler, such as the example's onResp; wxApi
        // exists only after init.
        wxApi.handleIntent(intent, wxEventHandler);
    }

    @Override
    public void wxResponse(BaseResp resp) {
        // Only pay responses show a toast; every other type is just logged.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            Logger.i("wxResponse type=" + resp.getType() + " errCode=" + resp.errCode);
            return;
        }
        // The response carries no activity, so the toast goes to mActivity. For example, errCode 0
        // gives 支付成功, -2 gives 支付取消, and another code with errStr 余额不足 gives 支付失败：余额不足.
        toast(SDKConfig.getInternal().mActivity, resp.errCode == BaseResp.ErrCode.ERR_OK ? "支付成功"
                : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付取消" : "支付失败：" + resp.errStr);
    }

    @Override
    public void reportRoleData(Activity context, GameRoleInfo gameRoleInfo) {
        report(context, "role", gameRoleInfo);
    }

    @Override
    public void reportUserRoleData(Activity context, GameRoleInfo gameRoleInfo) {
        report(context, "user_role", gameRoleInfo);
    }

    /**
     * Shared by both role reports, which differ only in the action path. It saves the role and
     * server ids first, then sends every role field as text: numbers go through String.valueOf,
     * and online_time is the stored ON_LINE_TIME total in milliseconds.
     */
    private void report(Activity context, final String action, GameRoleInfo role) {
        SPUtil.save(Key.ROLE_ID, role.getGameRoleID());
        SPUtil.save(Key.SERVER_ID, role.getServerID());
        Map<String, String> params = new HashMap<>();
        params.put("current_flag", String.valueOf(role.getCurrentFlag()));
        params.put("server_id", role.getServerID());
        params.put("server_name", role.getServerName());
        params.put("server_start_time", role.getServerStartTime());
        params.put("role_name", role.getGameRoleName());
        params.put("role_id", role.getGameRoleID());
        params.put("create_role_time", role.getCreateRoleTime());
        params.put("role_power", role.getGameRolePower());
        params.put("login_days", role.getRoleCumulativeLoginDays());
        params.put("last_login_time", role.getRoleLastLoginTime());
        params.put("accumulates_recharge", role.getRoleAccumulatesRecharge());
        params.put("recharge_day", role.getRoleRechargeDay());
        params.put("role_level", String.valueOf(role.getGameRoleLevel()));
        params.put("vip_level", String.valueOf(role.getVipLevel()));
        params.put("balance", role.getGameBalance());
        params.put("party_name", role.getPartyName());
        params.put("report_level", String.valueOf(role.getReportLevel()));
        params.put("level_time", role.getLevelTime());
        params.put("online_time", String.valueOf(SPUtil.get(Key.ON_LINE_TIME, 0L)));
        // The answer's data is only logged; a non-zero code still shows its msg through post.
        post(context, action, params, data -> Logger.i(action + " answered: " + data));
    }

    @Override
    public void onResume(Activity context) {
        // Only records the start; nothing is saved until onPause.
        resumeTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onPause(Activity context) {
        // Adds the time since the last onResume to the stored total. For example, a resume at 5000
        // ms and a pause at 95000 ms add 90000. Without an earlier resume, resumeTime is 0 and the
        // whole uptime is added.
        SPUtil.save(Key.ON_LINE_TIME, SPUtil.get(Key.ON_LINE_TIME, 0L) + SystemClock.elapsedRealtime() - resumeTime);
    }

    @Override
    public void onDestroy(Activity context) {
        // Dismisses the tracked dialog only while it shows and belongs to the activity being
        // destroyed, so a dialog owned by another activity stays open.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == context) {
            dialog.dismiss();
        }
    }

    @Override
    public void exit(final Activity context) {
        // The confirm button finishes the activity, and cancel, with a null listener, just closes
        // the dialog. Going through show makes this the tracked dialog in place of any login
        // dialog.
        show(context, new AlertDialog.Builder(context)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", (d, which) -> context.finish())
                .setNegativeButton("取消", null)
                .create());
    }

    /**
     * Empty: the SDK does no work on this call or on the three callbacks below.
     */
    @Override
    public void onCreate(Activity context, Bundle bundle) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Sets the owner before showing so that onDestroy can match the dialog to its activity.
     */
    private void show(Activity context, Dialog d) {
        d.setOwnerActivity(context);
        d.show();
        dialog = d;
    }

    private static void toast(Activity context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** POSTs params (with appid, uid, token) off the main thread; onData gets the data of a code 0. */
    private void post(final Activity context, final String action, final Map<String, String> params, final Consumer<JSONObject> onData) {
        // Writes into the caller's own map. appid is always added; uid and token are added only
        // when a UID is saved, so a first login sends only account, password and appid.
        params.put("appid", SPUtil.get(Key.SPKEY_APP_ID));
        if (!SPUtil.get(Key.UID).isEmpty()) {
            params.put("uid", SPUtil.get(Key.UID));
            params.put("token", SPUtil.get(Key.TOKEN));
        }
        // For example, serverUrl S and action order give S/order.
        final String url = initParams.getServerUrl() + "/" + action;
        // Created on the calling thread but bound to the main looper, so the answer handling below
        // runs on the UI thread whichever thread called post.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String text = null;
            try {
                StringBuilder body = new StringBuilder();
                // Form-encodes each pair in the map's iteration order; a null value becomes empty,
                // so a null extra is sent as extra=.
                for (Map.Entry<String, String> e : params.entrySet()) {
                    String value = e.getValue() == null ? "" : e.getValue();
                    body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                // The \A delimiter reads the whole stream as one token, and an empty body gives
                // empty text. An HTTP status of 400 or more makes getInputStream throw, which
                // lands in the catch below.
                try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
                    text = in.useDelimiter("\\A").hasNext() ? in.next() : "";
                }
            } catch (Exception e) {
                // The failure is only logged; text stays null and is reported on the main thread
                // as a network error.
                Logger.i(action + " failed: " + e);
            }
            final String answer = text;
            main.post(() -> {
                JSONObject json;
                try {
                    // A null or non-JSON answer makes this throw, which shows 网络错误 and skips
                    // onData.
                    json = new JSONObject(answer);
                } catch (Exception e) {
                    toast(context, "网络错误");
                    return;
                }
                // A missing code counts as -1, so only an explicit 0 reaches onData, with data or
                // null when the answer has none. Any other code toasts the server's msg, such as
                // 密码错误.
                if (json.optInt("code", -1) != 0) {
                    toast(context, json.optString("msg"));
                } else {
                    onData.accept(json.optJSONObject("data"));
                }
            });
        }).start();
    }
}
