/*
 * Shows how a game wires the SDK into one activity. onCreate inits with fixed ids and the server
 * URL from the serverUrl extra, then opens the login dialog. The resume, pause, destroy, result,
 * permission and configuration callbacks are each forwarded to the matching YXSDK call. init comes
 * before login because login's requests read the params init stores. onDestroy calls the SDK
 * before super, so the SDK's dialog is dismissed while the activity still exists.
 */
package com.lanrenia.welfaresdk.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.bean.InitParams;

/**
 * The example game's activity: starts the SDK with the server address of the intent extra
 * serverUrl, logs in, forwards its lifecycle and serves as its WeChat entry.
 */
public class GameActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitParams params = new InitParams();
        params.setAppID("1001");
        params.setAppKey("app-key-1001");
        params.setWxAppID("wx1001");
        // getStringExtra gives null when the extra is absent; the tests always pass it.
        params.setServerUrl(getIntent().getStringExtra("serverUrl"));
        YXSDK.getInstance().init(this, params);
        YXSDK.getInstance().onCreate(this, savedInstanceState);
        // Login opens right after setup, so every test starts with its dialog showing.
        YXSDK.getInstance().login(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YXSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YXSDK.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        YXSDK.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YXSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YXSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YXSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never finishes the activity directly; only exit's confirm
        // button does.
        YXSDK.getInstance().exit(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A WeChat result arrives as a new intent; registerWxEntry hands it to wxApi, which calls
        // onResp here.
        YXSDK.getInstance().registerWxEntry(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Forwards every response; onReq above ignores requests.
        YXSDK.getInstance().wxResponse(resp);
    }
}
