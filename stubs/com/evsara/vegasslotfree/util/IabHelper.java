// Stand-in for the Google Play in-app billing helper and the Play Store behind it. The store keeps
// the SKUs owned and not yet consumed. It answers unpaid; only a test sets it paid. Answers come on
// the main looper after the call returns, as the real helper's do.
package com.evsara.vegasslotfree.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    /** The store's SKUs owned and not yet consumed. */
    public static final Set<String> owned = new LinkedHashSet<String>();
    /** Whether the store takes payment; false unless a test sets it. */
    public static boolean storePaid;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    private boolean setupDone;
    private boolean disposed;
    private String purchasingSku;
    private int requestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    /**
     * Ignores the context and key; the sample billing helper keeps the key and checks each
     * purchase's signature with it.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    /**
     * Never checks for a second setup, unlike the sample helper, which throws
     * IllegalStateException when already set up.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            public void run() {
                setupDone = !disposed;
                listener.onIabSetupFinished(setupDone ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
                        : new IabResult(-1, "Helper disposed"));
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
            final QueryInventoryFinishedListener listener) {
        checkSetupDone();
        handler.post(new Runnable() {
            public void run() {
                Inventory inventory = new Inventory();
                for (String sku : owned)
                    inventory.addPurchase(new Purchase(sku));
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                        inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        checkSetupDone();
        if (purchasingSku != null)
            throw new IllegalStateException("Can't start purchase of " + sku + ": " + purchasingSku + " is under way");
        purchasingSku = sku;
        this.requestCode = requestCode;
        purchaseListener = listener;
        // Starts a plain intent, where the sample helper gets a PendingIntent from the billing
        // service and starts it with startIntentSenderForResult.
        act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku),
                requestCode);
    }

    /** Returns false for a result that is not the purchase flow's, else ends the flow. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The data intent is ignored here; the sample helper fails a null one with "Null data in
        // IAB result" and otherwise reads the purchase JSON and signature from it.
        if (purchasingSku == null || requestCode != this.requestCode)
            return false;
        Purchase purchase = new Purchase(purchasingSku);
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchasingSku = null;
        purchaseListener = null;
        if (resultCode == Activity.RESULT_OK && storePaid) {
            owned.add(purchase.getSku());
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED,
                    "Purchase not paid"), null);
        }
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkSetupDone();
        handler.post(new Runnable() {
            public void run() {
                if (owned.remove(purchase.getSku()))
                    listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
                else
                    listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned"));
            }
        });
    }

    public void dispose() {
        if (debugLog)
            Log.d("IabHelper", "Disposing.");
        disposed = true;
        setupDone = false;
        purchasingSku = null;
        purchaseListener = null;
    }

    private void checkSetupDone() {
        if (!setupDone)
            throw new IllegalStateException("IAB helper is not set up.");
    }
}
