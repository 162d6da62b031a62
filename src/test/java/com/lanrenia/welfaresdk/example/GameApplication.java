/*
 * Runs once per process before any activity and hands the SDK six fixed ad-channel values, which
 * onApplicationCreate saves before the first init; the tests read them back.
 */
package com.lanrenia.welfaresdk.example;

import android.app.Application;

import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;

/**
 * The example game's application: hands the SDK its ad channel values.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppInitParams params = new AppInitParams();
        params.setTtAppID("tt1001");
        params.setTtAppName("示例游戏");
        params.setKsAppID("ks1001");
        params.setKsAppName("示例游戏");
        params.setGdtAppKey("gdt-key");
        params.setGdtUserActionSetID("1110001");
        YXSDK.getInstance().onApplicationCreate(this, params);
    }
}
