/*
 * Lists the calls YXSDK forwards: setup (onApplicationCreate from the Application, then init from
 * an activity), account and payment actions, role reports, activity lifecycle hooks and the WeChat
 * pair registerWxEntry and wxResponse. In the SDK implementation, init must come before any call
 * that reaches the server or WeChat.
 */
package com.lanrenia.welfaresdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.InitParams;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;

/**
 * What YXSDK forwards each of its calls to.
 */
public interface YXSDKImp {
    /**
     * Stores the params and creates the WeChat API that login, pay, reports and registerWxEntry
     * use in SDK.
     */
    void init(Activity activity, InitParams params);

    void login(Activity context);

    void switchAccount(Activity context);

    void pay(Activity context, GameRoleInfo gameRoleInfo, OrderInfo orderInfo);

    void logout(Activity context);

    void reportRoleData(Activity context, GameRoleInfo gameRoleInfo);

    void reportUserRoleData(Activity context, GameRoleInfo gameRoleInfo);

    void exit(Activity context);

    /**
     * Takes an Application because it is called from Application.onCreate, before any activity
     * exists.
     */
    void onApplicationCreate(Application context, AppInitParams params);

    void onCreate(Activity context, Bundle bundle);

    void onResume(Activity context);

    void onPause(Activity context);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onDestroy(Activity context);

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Replaces the saved appid, app key, token and uid without a login request.
     */
    void updateGameService(String appId, String appKey, String token, String uid);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    void registerWxEntry(Intent intent, IWXAPIEventHandler wxEventHandler);

    void wxResponse(BaseResp resp);
}
