/*
 * Wraps the default SharedPreferences of the director's activity for int values. initialize must
 * run once the director has its activity and before any get or put, because settings is null until
 * then.
 */
package com.evsara.vegasslotfree.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.cocos2d.nodes.CCDirector;

/**
 * The game's saved values, in the default SharedPreferences of the director's activity.
 */
public class SharedPref {
    private static SharedPreferences settings;

    public static void initialize() {
        settings = PreferenceManager.getDefaultSharedPreferences(CCDirector.sharedDirector().getActivity());
    }

    public static int getIntValue(String key, int defaultValue) {
        return settings.getInt(key, defaultValue);
    }

    public static void putValue(String key, int value) {
        // commit writes to storage before it returns, so a read right after sees the new value.
        settings.edit().putInt(key, value).commit();
    }
}
