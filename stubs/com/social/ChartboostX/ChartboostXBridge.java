// Stand-in for the Chartboost ads bridge: keeps its set-up and whether the more-apps view is open,
// shows no ads.
package com.social.ChartboostX;

import android.app.Activity;

public class ChartboostXBridge {
    public static Activity activity;
    private static String appId;
    private static String appSignature;
    public static boolean installed;
    public static boolean started;
    public static boolean moreAppsOpen;

    public static void initChartboostXBridge(Activity a) {
        activity = a;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setAppSignature(String signature) {
        appSignature = signature;
    }

    public static void install() {
        if (activity == null || appId == null || appSignature == null)
            throw new IllegalStateException("Chartboost needs the activity, app id and signature");
        installed = true;
    }

    // Nothing is fetched here, so there is nothing to cache.
    public static void cacheMoreApps() {
    }

    public static void cacheInterstitial() {
    }

    public static void onStart() {
        started = true;
    }

    public static void onStop() {
        started = false;
    }

    public static void onDestroy() {
        installed = false;
        moreAppsOpen = false;
        activity = null;
    }

    public static void showMoreApps() {
        moreAppsOpen = installed;
    }

    /** True, closing it, while the more-apps view is open. */
    public static boolean onBackPressed() {
        if (!moreAppsOpen)
            return false;
        moreAppsOpen = false;
        return true;
    }
}
