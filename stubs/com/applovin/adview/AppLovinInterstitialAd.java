// Stand-in for AppLovin's interstitial ad: shows nothing, records each showing after the SDK is
// initialized.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    /** How many interstitials were shown. */
    public static int shown;

    public static void show(Context context) {
        if (AppLovinSdk.isInitialized())
            shown++;
    }
}
