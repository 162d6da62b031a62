/*
 * Gives one process-wide entry object that logs each call and hands it to a YXSDKImp, which is
 * created as SDK. getInstance builds the delegate and the facade lazily under a class lock. The
 * facade adds two things of its own: it sets version fields once init returns, and it registers
 * Activity lifecycle callbacks that record each resumed Activity in SDKConfig. Those recorded
 * Activities are what SPUtil's Activity-based helpers read. Everything else passes straight
 * through, so the order of calls is the one the delegate expects.
 */
package com.lanrenia.welfaresdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.InitParams;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.impl.SDK;
import com.lanrenia.welfaresdk.impl.YXSDKImp;
import com.lanrenia.welfaresdk.utils.Logger;

public class YXSDK {
    private String TAG = "YXSDK";
    /**
     * SDK版本号
     */
    public String VERSION_NAME;
    public int VERSION_CODE;


    /**
     * The delegate is static, so every call through the single instance reaches the same
     * implementation object.
     */
    private static YXSDKImp sdk;

    /**
     * volatile makes the double-checked read at the top of getInstance see a fully built object
     * once it is non-null.
     */
    private static volatile YXSDK INSTANCE;

    private YXSDK() {

    }

    public static YXSDK getInstance() {
        // The first check skips the lock on the common path; the second check inside the lock
        // stops two racing threads from each creating an instance.
        if (INSTANCE == null) {
            synchronized (YXSDK.class) {

                if (INSTANCE == null) {

                    // The delegate is created under the same lock, just before the facade, so any
                    // instance returned already has a non-null sdk.
                    if (sdk == null) {
                        sdk = new SDK();
                    }

                    INSTANCE = new YXSDK();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Activity activity, final InitParams params) {
        Log.i(TAG, "YXSDK init");
        sdk.init(activity, params);
        // These fields stay null and 0 until init has run and the delegate's init has returned
        // without throwing.
        VERSION_NAME = "1.1.29";
        VERSION_CODE = 1129;
    }

    public void login(Activity context) {
        Log.i(TAG, "YXSDK login");
        sdk.login(context);
    }

    public void switchAccount(Activity context) {
        Log.i(TAG, "YXSDK switchAccount");
        sdk.switchAccount(context);
    }

    public void pay(Activity context, GameRoleInfo gameRoleInfo, OrderInfo orderInfo) {
        Log.i(TAG, "YXSDK pay");
        sdk.pay(context, gameRoleInfo, orderInfo);
    }

    public void logout(Activity context) {
        Log.i(TAG, "YXSDK logout");
        sdk.logout(context);
    }

    public void reportRoleData(Activity context, GameRoleInfo gameRoleInfo) {
        // This local TAG hides the field and sends the message through Logger instead of
        // android.util.Log.
        String TAG = "YXSDK reportRoleData ";
        // Calling toString here throws NullPointerException if gameRoleInfo is null, before the
        // delegate is reached.
        Logger.i(TAG + "GameRoleInfo:" + gameRoleInfo.toString());
        sdk.reportRoleData(context, gameRoleInfo);
    }

    public void reportUserRoleData(Activity context, GameRoleInfo gameRoleInfo) {
        // String concatenation prints a null argument as "null", so this log line itself does not
        // fail on null input.
        Log.d(TAG, "reportUserRoleData() called with: context = [" + context + "], gameRoleInfo = [" + gameRoleInfo + "]");
        sdk.reportUserRoleData(context, gameRoleInfo);
    }

    public void exit(Activity context) {
        Log.i(TAG, "YXSDK exit");
        sdk.exit(context);
    }

    public void onApplicationCreate(Application context, AppInitParams params) {
        Log.i(TAG, "YXSDK onApplicationCreate");
        sdk.onApplicationCreate(context, params);

        // Registered after the delegate's onApplicationCreate. Each call adds another callback
        // object, so this should run once per Application.
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            // Only the resume callback does work: mActivity becomes the Activity most recently
            // resumed, and the other callbacks leave it unchanged.
            @Override
            public void onActivityResumed(Activity activity) {
                // 记录当前前台的Activity
                SDKConfig.getInternal().mActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public void onCreate(Activity context, Bundle bundle) {
        Log.i(TAG, "YXSDK onCreate");
        sdk.onCreate(context, bundle);
    }

    public void onResume(Activity context) {
        Log.i(TAG, "YXSDK onResume");
        sdk.onResume(context);
    }

    public void onPause(Activity context) {
        Log.i(TAG, "YXSDK onPause");
        sdk.onPause(context);
    }

    /**
     * Unlike most pass-throughs, this one and wxResponse write no log line.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onDestroy(Activity context) {
        Log.i(TAG, "YXSDK onDestroy");
        sdk.onDestroy(context);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "YXSDK onConfigurationChanged");
        sdk.onConfigurationChanged(newConfig);
    }

    public void updateGameService(String appId, String appKey, String token, String uid) {
        Log.i(TAG, "YXSDK updateGameService");
        sdk.updateGameService(appId, appKey, token, uid);
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "YXSDK onActivityResult");
        sdk.onActivityResult(context, requestCode, resultCode, data);
    }

    /**
     * Hands the incoming Intent and the caller's handler to the delegate, which pairs with
     * wxResponse for WeChat OpenSDK results.
     */
    public void registerWxEntry(Intent intent, IWXAPIEventHandler wxEventHandler) {
        Log.i(TAG, "YXSDK registerWxEntry");
        sdk.registerWxEntry(intent, wxEventHandler);
    }

    public void wxResponse(BaseResp resp) {
        sdk.wxResponse(resp);
    }
}
