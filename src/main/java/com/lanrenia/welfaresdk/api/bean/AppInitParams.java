/*
 * Carries six ad-channel strings from the game's Application into SDK.onApplicationCreate, which
 * writes each one under its own SPUtil key. The class is a plain Serializable holder with no
 * checks of its own. A field the game leaves unset stays null, and that null is handed to
 * SPUtil.save unchanged.
 */
package com.lanrenia.welfaresdk.api.bean;

import java.io.Serializable;

/**
 * Ad channel values the game passes to YXSDK.onApplicationCreate; saved through SPUtil.
 */
public class AppInitParams implements Serializable {
    private String ttAppID;//头条AppID
    private String ttAppName;//头条应用名
    private String ksAppID;//快手AppID
    private String ksAppName;//快手应用名
    private String gdtAppKey;//广点通AppKey
    /**
     * Held as text, although the example game passes only digits; it is saved exactly as given.
     */
    private String gdtUserActionSetID;//广点通行为数据源ID

    public String getTtAppID() {
        return ttAppID;
    }

    public void setTtAppID(String ttAppID) {
        this.ttAppID = ttAppID;
    }

    public String getTtAppName() {
        return ttAppName;
    }

    public void setTtAppName(String ttAppName) {
        this.ttAppName = ttAppName;
    }

    public String getKsAppID() {
        return ksAppID;
    }

    public void setKsAppID(String ksAppID) {
        this.ksAppID = ksAppID;
    }

    public String getKsAppName() {
        return ksAppName;
    }

    public void setKsAppName(String ksAppName) {
        this.ksAppName = ksAppName;
    }

    public String getGdtAppKey() {
        return gdtAppKey;
    }

    public void setGdtAppKey(String gdtAppKey) {
        this.gdtAppKey = gdtAppKey;
    }

    public String getGdtUserActionSetID() {
        return gdtUserActionSetID;
    }

    public void setGdtUserActionSetID(String gdtUserActionSetID) {
        this.gdtUserActionSetID = gdtUserActionSetID;
    }
}
