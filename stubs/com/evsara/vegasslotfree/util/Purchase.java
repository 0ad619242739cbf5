// Stand-in for the Google Play in-app billing helper's purchase.
package com.evsara.vegasslotfree.util;

public class Purchase {
    private final String sku;

    /**
     * Built from a SKU alone; the sample helper builds a Purchase from the item type, the store's
     * JSON and its signature.
     */
    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String toString() {
        return "Purchase: " + sku;
    }
}
