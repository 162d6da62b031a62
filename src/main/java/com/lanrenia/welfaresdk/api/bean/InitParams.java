/*
 * Holds the four values that SDK.init and later calls read. init saves appID and appKey through
 * SPUtil. wxAppID registers the WeChat API and fills every PayReq. serverUrl is the base that post
 * joins with "/" and an action name.
 */
package com.lanrenia.welfaresdk.api.bean;

import java.io.Serializable;

/**
 * Parameters the game passes to YXSDK.init.
 */
public class InitParams implements Serializable {
    private String appID;//平台分配的应用ID
    private String appKey;//平台分配的应用密钥
    private String wxAppID;//游戏的微信AppID
    private String serverUrl;//平台服务器地址

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getWxAppID() {
        return wxAppID;
    }

    public void setWxAppID(String wxAppID) {
        this.wxAppID = wxAppID;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
