// Stand-in for the Amazon banner ad: keeps whether the banner shows, draws nothing.
package com.social.Amazon;

public class AmazonAd {
    /** Whether the banner shows; the game shows it until something hides it. */
    public static boolean showing = true;

    public static void hideAd() {
        showing = false;
    }

    public static void showAd() {
        showing = true;
    }

    public static void destroy() {
        showing = false;
    }
}
