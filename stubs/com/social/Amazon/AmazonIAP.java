// Stand-in for Amazon Appstore purchases. It answers unpaid; only a test sets it paid. A paid coin
// purchase adds the coins to the store and tells the open CoinsView that the buy went through.
package com.social.Amazon;

import android.app.Activity;
import android.util.Log;

import com.evsara.vegasslotfree.VegasSlotsActivity;
import com.evsara.vegasslotfree.common.SharedPref;

public class AmazonIAP {
    public static Activity s_activity;
    /** Whether the Appstore takes payment; false unless a test sets it. */
    public static boolean paid;
    public static boolean observerRegistered;
    public static boolean initiated;

    public static void registerObserver() {
        observerRegistered = true;
    }

    public static void initiate() {
        initiated = true;
    }

    public static void buyFeatureCoin(int coins) {
        if (!paid) {
            Log.d("AmazonIAP", "purchase of " + coins + " coins not paid");
            return;
        }
        SharedPref.putValue("coins", SharedPref.getIntValue("coins", 0) + coins);
        VegasSlotsActivity activity = (VegasSlotsActivity) s_activity;
        if (activity.buyCoinLayer != null)
            activity.buyCoinLayer.isBuying = true;
    }
}
