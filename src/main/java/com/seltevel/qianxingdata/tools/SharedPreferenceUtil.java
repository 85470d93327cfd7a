/*
 * Wraps the private SharedPreferences file named SETTING, opening it afresh on each newInstance.
 * Booleans are written with a synchronous commit and read with false as the default; strings are
 * read with a default the caller supplies. The tests write this same file directly.
 */
package com.seltevel.qianxingdata.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置项
 */
public class SharedPreferenceUtil {

    private SharedPreferences sp;

    private SharedPreferenceUtil(Context context) {
        sp = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtil newInstance(Context context) {
        return new SharedPreferenceUtil(context);
    }

    public void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
