/*
 * Holds one SKU in a static field shared by every caller; it is null until set, and each set
 * replaces the last.
 */
package com.evsara.vegasslotfree;

/**
 * Remembers the SKU of the coin pack that the store asked to buy.
 */
public class SessionManager {

    private static String skuToBePurchased;

    public static void setSKUToBePurchased(String SKU) {
        skuToBePurchased = SKU;
    }

    public static String getSKUToBePurchased() {
        return skuToBePurchased;
    }
}
