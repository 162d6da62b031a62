/*
 * Keeps the SDK's settings in one private SharedPreferences file named by mPrefsName, with typed
 * save and get helpers and a bulk remove. Most helpers take the Activity from
 * SDKConfig.getInternal().mActivity, so they need that field set first; YXSDK sets it whenever an
 * Activity resumes. Only remove and the three-argument save take a Context of their own. All
 * writes end in apply(), so the change is seen by readers in this process at once while the disk
 * write happens later. The Key interface holds the key names the rest of the SDK reads and writes.
 */
package com.lanrenia.welfaresdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * SP本地保存类
 */
public class SPUtil {
    public static final String TAG = "SPUtil";

    // 保存的SP名字
    public static String mPrefsName = "7477SDK";

    /**
     * 根据传入的key，清除SP文件中的数据
     *
     * @param context 上下文
     * @param keys    需要删除的数据key
     */
    public static void remove(Context context, String... keys) {
        // Uses the caller's Context rather than mActivity, so this works before any Activity has
        // resumed.
        SharedPreferences.Editor editor = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit();
        // An empty keys array still opens an editor and applies it, with nothing changed; a key
        // that is not stored is simply ignored.
        for (String key : keys) {
            editor.remove(key);
        }
        // All removals are batched in one editor, so they land together rather than one write per
        // key.
        editor.apply();
    }

    /**
     * 存储Bundle键值对到SP中
     *
     * @param extras Bundle键值对数据
     */
    public static void save(Bundle extras) {
        // Needs mActivity to be set; if it is still null, the next line throws a
        // NullPointerException.
        Activity act = SDKConfig.getInternal().mActivity;
        SharedPreferences.Editor edit = act.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit();
        // Every value is written as a String. Bundle.getString gives null for a value of another
        // type, and putString with null removes that key instead of storing it.
        for (String key : extras.keySet()) {
            edit.putString(key, extras.getString(key));
        }
        edit.apply();
    }

    /**
     * 保存字符串类型的数据到SP中
     *
     * @param key   key
     * @param value value
     */
    public static void save(String key, String value) {
        // Same file and same mActivity rule as the Bundle overload; this writes a single String
        // key.
        Activity act = SDKConfig.getInternal().mActivity;
        SharedPreferences.Editor edit = act.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * 保存字符串类型的数据到SP中
     *
     * @param context 上下文
     * @param key     key
     * @param value   value
     */
    public static void save(Context context, String key, String value) {
        // Same as save(String, String) but with an explicit Context, for callers that run before
        // an Activity is recorded.
        SharedPreferences.Editor edit = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * 保存long类型的数据到SP中
     *
     * @param key   key
     * @param value value
     */
    public static void save(String key, long value) {
        // Java picks this overload only for a long argument such as save(k, 5L); save(k, 5) goes
        // to the int version instead.
        Activity act = SDKConfig.getInternal().mActivity;
        SharedPreferences.Editor edit = act.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        edit.apply();
    }

    /**
     * 保存float类型的数据到SP中
     *
     * @param key   key
     * @param value value
     */
    public static void save(String key, float value) {
        // Chosen for float arguments such as 1.5f; a plain 1.5 is a double and matches no save
        // overload.
        Activity act = SDKConfig.getInternal().mActivity;
        SharedPreferences.Editor edit = act.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    /**
     * 保存布尔类型的数据到SP中
     *
     * @param key   key
     * @param value value
     */
    public static void save(String key, boolean value) {
        // Stores a boolean that the get(String, boolean) overload can read back.
        Activity act = SDKConfig.getInternal().mActivity;
        SharedPreferences.Editor edit = act.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    /**
     * 保存int类型的数据到SP中
     *
     * @param key   key
     * @param value value
     */
    public static void save(String key, int value) {
        // Integer literals land here. Reading the same key back through get(k, 5L) would then
        // throw ClassCastException, because the stored type is int.
        Activity act = SDKConfig.getInternal().mActivity;
        SharedPreferences.Editor edit = act.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    /**
     * 从SP中读取int类型的数据
     *
     * @param key          key
     * @param defaultValue 若是没取到指定参数，需要返回的默认值
     */
    public static int get(String key, int defaultValue) {
        Activity act = SDKConfig.getInternal().mActivity;
        SharedPreferences settings = act.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        // Falls back to the caller's default if no preferences object came back.
        if (settings == null) return defaultValue;
        // Returns defaultValue when the key is absent. It throws ClassCastException if the key was
        // stored with another type, for example saved as the String "5".
        return settings.getInt(key, defaultValue);
    }

    /**
     * 从SP中读取float类型的数据
     *
     * @param key          key
     * @param defaultValue 若是没取到指定参数，需要返回的默认值
     */
    public static float get(String key, float defaultValue) {
        Activity act = SDKConfig.getInternal().mActivity;
        SharedPreferences settings = act.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        if (settings == null) return defaultValue;
        // The stored value must have been written as a float; a number saved as a String or an int
        // is not converted.
        return settings.getFloat(key, defaultValue);
    }

    /**
     * 从SP中读取long类型的数据
     *
     * @param key          key
     * @param defaultValue 若是没取到指定参数，需要返回的默认值
     */
    public static long get(String key, long defaultValue) {
        Activity act = SDKConfig.getInternal().mActivity;
        SharedPreferences settings = act.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        if (settings == null) return defaultValue;
        // The default type picks the overload: get(k, 0L) comes here and get(k, 0) goes to the int
        // reader.
        return settings.getLong(key, defaultValue);
    }

    /**
     * 从SP中读取String类型的数据
     *
     * @param key          key
     * @param defaultValue 若是没取到指定参数，需要返回的默认值
     */
    public static String get(String key, String defaultValue) {
        Activity act = SDKConfig.getInternal().mActivity;
        SharedPreferences settings = act.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        if (settings == null) return defaultValue;
        // A null default is allowed and is returned as null when the key is missing.
        return settings.getString(key, defaultValue);
    }

    /**
     * 从SP中读取布尔类型的数据
     *
     * @param key          key
     * @param defaultValue 若是没取到指定参数，需要返回的默认值
     */
    public static boolean get(String key, boolean defaultValue) {
        Activity act = SDKConfig.getInternal().mActivity;
        SharedPreferences settings = act.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        if (settings == null) return defaultValue;
        // Reads back flags written by save(String, boolean) under the same key.
        return settings.getBoolean(key, defaultValue);
    }

    /**
     * 从SP中读取String类型的数据，若是没取到指定参数则默认返回""
     *
     * @param key key
     */
    public static String get(String key) {
        Activity act = SDKConfig.getInternal().mActivity;
        SharedPreferences settings = act.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        if (settings == null) return "";
        // Callers that must tell a missing key from a stored empty string should use get(key,
        // null) instead, since both cases return "" here.
        return settings.getString(key, "");
    }

    /**
     * Interface fields are implicitly public static final, so these are compile-time constant key
     * names shared by every reader and writer of the file.
     */
    public interface Key {
        /**
         * 账号SP中的key
         */
        String SPKEY_APP_ID = "7477_appid";
        String SPKEY_APP_KEY = "7477_appkey";
        String SPKEY_TT_APPID = "7477_TTAppId";
        String SPKEY_TT_APPNAME = "7477_TTAppName";
        String SPKEY_KS_APPID = "7477_KSAppId";
        String SPKEY_KS_APPNAME = "7477_KSAppName";

        String SPKEY_PLATFORM = "7477_platform";
        String SPKEY_TG_KEY = "7477_tgkey";

        String SPKEY_GDTAPPKEY = "GDTAppKey";

        String SPKEY_GDTUSERACTIONSETID = "GDTUserActionSetID";
        /**
         * 登录成功返回的数据内容
         */
        String LOGIN_CONTENT = "login_content";
        String ON_LINE_TIME = "ON_LINE_TIME";
        String RECENT_ACCOUNT = "recent_account";
        String AUTO_LOGIN = "AUTO_LOGIN";
        String ROLE_ID = "role_id";
        String SERVER_ID = "server_id";
        String UID = "UID";
        String TOKEN = "TOKEN";
        String USER_NAME = "USER_NAME";
        String PHONE = "PHONE";
        String DEBUG_LOG = "debug_log";

        /*
        设备的oaid
         */
        String DEVICE_OAID = "DEVICE_OAID";
    }
}
