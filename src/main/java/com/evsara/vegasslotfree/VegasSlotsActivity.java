/*
 * Runs the slot game's single screen: it starts a cocos2d scene with the main menu, shows an
 * interstitial unless ads were removed, and wires up in-app billing and the ad bridge. A purchase
 * starts in actuallyBuyProduct, returns through onActivityResult to mHelper, and ends in
 * mPurchaseFinishedListener, which consumes it. mConsumeFinishedListener then calls update, which
 * adds coins to the stored "coins" count or sets the "isAdRemoved" preference. At startup, a
 * successful inventory query consumes any purchase still owned. mHelper is shared by all these
 * steps and is set to null in onDestroy, after which each step that checks it does nothing.
 */
package com.evsara.vegasslotfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.social.Amazon.AmazonAd;
import com.social.Amazon.AmazonIAP;
import com.social.ChartboostX.ChartboostXBridge;
import com.evsara.vegasslotfree.Layers.CoinsView;
import com.evsara.vegasslotfree.Layers.MainMenuLayer;
import com.evsara.vegasslotfree.common.Global;
import com.evsara.vegasslotfree.common.Macros;
import com.evsara.vegasslotfree.common.SharedPref;
import com.evsara.vegasslotfree.common.SoundManager;
import com.evsara.vegasslotfree.util.IabHelper;
import com.evsara.vegasslotfree.util.IabResult;
import com.evsara.vegasslotfree.util.Inventory;
import com.evsara.vegasslotfree.util.Purchase;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;

public class VegasSlotsActivity extends Activity {

	/**
	 * Chooses the store: it picks which credentials initSocial hands to the ad bridge, and whether
	 * VegaSlotHandlerIAP forwards coin purchases to AmazonIAP.
	 */
	public static boolean isGooglePlayVersion = true;
	
	
	public static Activity s_activity;
	
	public VegaSlotHandlerIAP handlerIAP;
	
	/**
	 * Because this nested class is static, it holds no hidden reference to the activity. It is
	 * created in initSocial on the thread that runs onCreate, so its messages are handled there.
	 */
	public static class VegaSlotHandlerIAP extends Handler
	{
		@Override
		public void handleMessage(Message msg) {
			// The coin kind comes from the int "BUYCOIN_KIND" in the message's data bundle. On the
			// Google Play build the message is ignored.
			if (!VegasSlotsActivity.isGooglePlayVersion)
				AmazonIAP.buyFeatureCoin(msg.getData().getInt("BUYCOIN_KIND"));
			super.handleMessage(msg);
		}
	}

	private static String TAG = "Vegas Slots Activity";
	private CCGLSurfaceView mGLSurfaceView;
	public boolean isAdsRemoved = false;

	public CoinsView buyCoinLayer;
	/**
	 * initSocial uses either this Google pair or the Amazon pair below, as chosen by
	 * isGooglePlayVersion.
	 */
	String CB_GOOGLE_APPID = "YOUR_CHARTBOOST_GOOGLE_APP_ID";
	String CB_GOOGLE_APPSIG = "YOUR_CHARTBOOST_GOOGLE_APP_SIGNATURE";
	//Amazon
	String CB_AMAZON_APPID = "YOUR_CHARTBOOST_AMAZON_APP_ID";
	String CB_AMAZON_APPSIG = "YOUR_CHARTBOOST_AMAZON_APP_SIGNATURE";
	Context context;
	String appKey = "YOUR_APP_KEY";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// "isAdRemoved" is the preference key that the inventory listener and update also write.
		// Until one of them sets it, the default of false means the interstitial is shown.
		isAdsRemoved = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("isAdRemoved", false);

		AppLovinSdk.initializeSdk(this);
		if (!isAdsRemoved) {
			AppLovinInterstitialAd.show(this);
		}
		context = this;

		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// Setup finishes asynchronously, so the rest of onCreate carries on at once. The inventory
		// is only queried once setup succeeds.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
				} else {
					// Hooray, IAB is fully set up!
					Log.d(TAG, "Hooray, IAB is fully set up! " + result);

					List<String> additionalSkuList = new ArrayList<String>();
					additionalSkuList.add(VegasSlotsActivity.G_SKU_REMOVEADS);
					additionalSkuList.add(VegasSlotsActivity.G_SKU_COIN1000);
					additionalSkuList.add(VegasSlotsActivity.G_SKU_COIN3200);
					additionalSkuList.add(VegasSlotsActivity.G_SKU_COIN8000);
					additionalSkuList.add(VegasSlotsActivity.G_SKU_COIN20000);
					additionalSkuList.add(VegasSlotsActivity.G_SKU_COIN80000);
					additionalSkuList.add(VegasSlotsActivity.G_SKU_COIN200000);

					// The query can throw IllegalStateException. It is caught and logged, so a
					// failed query leaves startup running.
					try {
						mHelper.queryInventoryAsync(true, additionalSkuList,
								mGotInventoryListener);
					} catch (IllegalStateException e) {
						Log.d(TAG,
								"illeagal state exception on query inventory");
					}
				}
			}
		});
		mHelper.enableDebugLogging(true);
		// Android requires window features to be requested before setContentView, so these calls
		// come before the surface view is attached.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mGLSurfaceView = new CCGLSurfaceView(this);
		CCDirector director = CCDirector.sharedDirector();
		director.attachInView(mGLSurfaceView);

		director.setDeviceOrientation(1);
		
		setContentView(mGLSurfaceView);
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// The logged size is read before setScreenSize fixes the design size at 960 by 640.
		Log.i("size =",
				String.format("width = %f, height = %f", winSize.width,
						winSize.height));
		director.setScreenSize(960, 640);

		// Requests one frame every 1/60 of a second, about 60 frames per second.
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60);
		CCDirector.sharedDirector().setDisplayFPS(false);

		Macros.INIT_SIZE_SCALE();

		SharedPref.initialize();

		SoundManager.sharedSoundManager().initialize();

		// initSocial has to run here because it creates handlerIAP and gives AmazonIAP the
		// activity before any scene can start a purchase.
		initSocial();

		// create a scene. it's an autorelease object
		CCScene scene = CCScene.node();

		// add main layer to the scene
		scene.addChild(new MainMenuLayer());

		// run the scene
		CCDirector.sharedDirector().runWithScene(scene);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After onDestroy, mHelper is null, so results are not handled at all.
		if (mHelper == null)
			return;

		// The result goes to super only when mHelper reports that it did not handle it, for
		// example a result from some other activity.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	IabHelper mHelper;
	public static final String G_SKU_REMOVEADS = "com.zallavel.derbyhorselots.removeads";
	public static final String G_SKU_COIN1000 = "com.zallavel.derbyhorselots.coint1k";
	public static final String G_SKU_COIN3200 = "com.zallavel.derbyhorselots.coin3k2";
	public static final String G_SKU_COIN8000 = "com.zallavel.derbyhorselots.coin8000";
	public static final String G_SKU_COIN20000 = "com.zallavel.derbyhorselots.coin20k";
	public static final String G_SKU_COIN80000 = "com.zallavel.derbyhorselots.coin80k";
	public static final String G_SKU_COIN200000 = "com.zallavel.derbyhorselots.coin200k";
	
	public static final String A_SKU_COIN1000 = "com.appcycles.horseracingslots.coint1k";
	public static final String A_SKU_COIN3200 = "com.appcycles.horseracingslots.coin3k2";
	public static final String A_SKU_COIN8000 = "com.appcycles.horseracingslots.coin8000";
	public static final String A_SKU_COIN20000 = "com.appcycles.horseracingslots.coin20k";
	public static final String A_SKU_COIN80000 = "com.appcycles.horseracingslots.coin80k";
	public static final String A_SKU_COIN200000 = "com.appcycles.horseracingslots.coin200k";

	public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	/**
	 * On success, the inventory is stored and at most one owned item is handled per query, in the
	 * order of the else-if chain. Remove-ads comes first and only writes the preference. Otherwise
	 * the first coin pack found is consumed. For example, if both the 1000 and 3200 packs are
	 * owned, only the 1000 pack is consumed in this pass.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			if (!result.isFailure()) {
				// does the user have the premium upgrade?
				inventoryActivity = inventory;

				if (inventory.hasPurchase(G_SKU_REMOVEADS)) {
					// This is always true inside this branch, so the preference is set to true.
					boolean isAdRemoved = inventory.hasPurchase(G_SKU_REMOVEADS);
					// Update shared preferences remove ads variable to true
					SharedPreferences settings = PreferenceManager
							.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("isAdRemoved", isAdRemoved);
					editor.commit();
				} else if (inventory.hasPurchase(G_SKU_COIN1000)) {
					Purchase gasPurchase = inventory
							.getPurchase(G_SKU_COIN1000);
					mHelper.consumeAsync(gasPurchase,
							mConsumeFinishedListener);

				} else if (inventory.hasPurchase(G_SKU_COIN3200)) {
					Purchase gasPurchase = inventory
							.getPurchase(G_SKU_COIN3200);
					mHelper.consumeAsync(gasPurchase,
							mConsumeFinishedListener);

				} else if (inventory.hasPurchase(G_SKU_COIN8000)) {
					Purchase gasPurchase = inventory
							.getPurchase(G_SKU_COIN8000);
					mHelper.consumeAsync(gasPurchase,
							mConsumeFinishedListener);

				} else if (inventory.hasPurchase(G_SKU_COIN20000)) {
					Purchase gasPurchase = inventory
							.getPurchase(G_SKU_COIN20000);
					mHelper.consumeAsync(gasPurchase,
							mConsumeFinishedListener);

				} else if (inventory.hasPurchase(G_SKU_COIN80000)) {
					Purchase gasPurchase = inventory
							.getPurchase(G_SKU_COIN80000);
					mHelper.consumeAsync(gasPurchase,
							mConsumeFinishedListener);

				} else if (inventory.hasPurchase(G_SKU_COIN200000)) {
					Purchase gasPurchase = inventory
							.getPurchase(G_SKU_COIN200000);
					mHelper.consumeAsync(gasPurchase,
							mConsumeFinishedListener);

				}
			}
		}
	};
	/**
	 * A failed purchase shows the result in a long toast and stops there. Any successful purchase,
	 * including remove-ads, is passed to consumeAsync, and the consume listener grants it. Any
	 * exception thrown here is shown as a dialog holding its stack trace.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			try {
				Log.d(TAG, "Purchase finished: " + result + ", purchase: "
						+ purchase);
				if (result.isFailure()) {
					Log.d(TAG, "Error purchasing: " + result);
					Toast.makeText(getApplicationContext(), "Error purchasing" + result,
							Toast.LENGTH_LONG).show();
					return;
				} else {
					purchase.getSku().equalsIgnoreCase(G_SKU_COIN1000);
					// every purchase is consumed, the consume listener applies it
					mHelper.consumeAsync(purchase,
							mConsumeFinishedListener);
				}

			} catch (Exception e) {

				// The dialog is built from context, which holds the activity itself, rather than
				// from the application context used by the toasts.
				AlertDialog alert = new AlertDialog.Builder(context).create();
				StringWriter errors = new StringWriter();
				e.printStackTrace(new PrintWriter(errors));
				alert.setMessage(errors.toString());
				alert.show();
			}
		}
	};
	/**
	 * The reward is granted only when consumption succeeds and mHelper still exists. The SKU is
	 * compared exactly with each known product, and an SKU that matches none of them is only
	 * logged.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG,
					"Consumption finished. Purchase: " + purchase + ", result: "
							+ result);

			if (mHelper != null) {
				if (result.isSuccess()) {
					// the product gets purchased
					if (purchase.getSku().equals(G_SKU_COIN1000)) {
						// Calling update adds 1000 coins to the stored total before the toast is
						// shown. The branches below follow the same pattern with their own
						// amounts.
						update(context,purchase.getSku());
						Toast.makeText(getApplicationContext(), "1000 Coins Bought Successfully!",
								Toast.LENGTH_LONG).show();
					} else if (purchase.getSku().equals(G_SKU_COIN3200)) {
						update(context,purchase.getSku());
						Toast.makeText(getApplicationContext(), "3200 Coins Bought Successfully!",
								Toast.LENGTH_LONG).show();
					} else if (purchase.getSku().equals(G_SKU_COIN8000)) {
						update(context,purchase.getSku());						
						Toast.makeText(getApplicationContext(), "8000 Coins Bought Successfully!",
								Toast.LENGTH_LONG).show();
					} else if (purchase.getSku().equals(G_SKU_COIN20000)) {
						update(context,purchase.getSku());
						Toast.makeText(getApplicationContext(), "20000 Coins Bought Successfully!",
								Toast.LENGTH_LONG).show();
					} else if (purchase.getSku().equals(G_SKU_COIN80000)) {
						update(context,purchase.getSku());
						Toast.makeText(getApplicationContext(), "80000 Coins Bought Successfully!",
								Toast.LENGTH_LONG).show();
					} else if (purchase.getSku().equals(G_SKU_COIN200000)) {
						update(context,purchase.getSku());
						Toast.makeText(getApplicationContext(), "200000 Coins Bought Successfully!",
								Toast.LENGTH_LONG).show();
					}else if(purchase.getSku().equals(G_SKU_REMOVEADS)){
						Toast.makeText(getApplicationContext(), "Congratulations! Ads have been removed",
								Toast.LENGTH_LONG).show();
						// For remove-ads, update adds no coins; it sets "isAdRemoved" to true.
						update(context,G_SKU_REMOVEADS);
					}

					Log.d(TAG,
							"Consumption successful. Provisioning.");
				} else {
					Log.d(TAG, "Error while consuming: " + result);
				}
				Log.d(TAG,
						"End consumption flow.");
			}
		}
	};

	private Inventory inventoryActivity;

	/**
	 * The purchase result comes back through onActivityResult and then mPurchaseFinishedListener.
	 * Nothing happens if mHelper is null.
	 */
	public void actuallyBuyProduct(String SKU) {
		Log.d(TAG,
				"actuallyBuyProduct and SKU" + SKU);

	if (mHelper != null) {
		try {
			// The request code is 10001 and the developer payload is empty. The helper throws
			// IllegalStateException when it cannot start a flow, and the user is then asked to
			// retry.
			mHelper.launchPurchaseFlow(this, SKU, 10001,
					mPurchaseFinishedListener, "");
		} catch (IllegalStateException e) {
			Toast.makeText(this, "Please retry in a few seconds.",
					Toast.LENGTH_SHORT).show();
		}
	}

}
	
	
	
    /**
     * Matches the SKU against the Google coin SKUs ignoring case, sets the matching Global flag
     * and picks the coin amount. For example, with 500 stored coins, the 3200 SKU leaves 3700. For
     * remove-ads or an unknown SKU, nCoin stays 0 and the stored total is written back unchanged.
     */
    public static void update(Context context, String SKU) 
	{
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    	int nCoin = 0;
    	if(G_SKU_COIN1000.equalsIgnoreCase(SKU))
    	{
    		Global.isPurchasedCOIN_1000 = true;
    		nCoin = 1000;
    		settings.edit().putBoolean(G_SKU_COIN1000, false);
    	}
    	else if(G_SKU_COIN3200.equalsIgnoreCase(SKU))
    	{
    		Global.isPurchasedCOIN_3200 = true;
    		nCoin = 3200;
    		settings.edit().putBoolean(G_SKU_COIN3200, false);
    	}
    	else if(G_SKU_COIN8000.equalsIgnoreCase(SKU))
    	{
    		Global.isPurchasedCOIN_8000 = true;
    		nCoin = 8000;
    		settings.edit().putBoolean(G_SKU_COIN8000, false);
    	}
    	else if(G_SKU_COIN20000.equalsIgnoreCase(SKU))
    	{
    		Global.isPurchasedCOIN_20000 = true;
    		nCoin = 20000;
    		settings.edit().putBoolean(G_SKU_COIN20000, false);
    	}
    	else if(G_SKU_COIN80000.equalsIgnoreCase(SKU))
    	{
    		Global.isPurchasedCOIN_80000 = true;
    		nCoin = 80000;
    		settings.edit().putBoolean(G_SKU_COIN80000, false);
    	}
    	else if(G_SKU_COIN200000.equalsIgnoreCase(SKU))
    	{
    		Global.isPurchasedCOIN_200000 = true;
    		nCoin = 200000;
    		settings.edit().putBoolean(G_SKU_COIN200000, false);
    	}
    	else if (G_SKU_REMOVEADS.equalsIgnoreCase(SKU))
    	{
    		SharedPreferences sharedPreferences = 
       				  PreferenceManager.getDefaultSharedPreferences(context);
    		SharedPreferences.Editor editor = sharedPreferences.edit();
    		// commit writes the preference synchronously, so the next launch's onCreate reads
    		// true.
    		editor.putBoolean("isAdRemoved", true);
        	editor.commit();
    	}
		
    	// When no "coins" value has been stored yet, the count starts from 0.
    	int nCurrentCoins = SharedPref.getIntValue("coins", 0);
    	nCurrentCoins += nCoin;
    	SharedPref.putValue("coins", nCurrentCoins);
	}
	
	public static void requestFacebookLogin() {
	}

	// HERE IS THE SOCIAL SYSTEM
	public void initSocial() {
		// The bridge is initialized with the activity before the app id and signature are set.
		// install and the caching calls come after that.
		ChartboostXBridge.initChartboostXBridge(this);
		if(isGooglePlayVersion){
			ChartboostXBridge.setAppId(CB_GOOGLE_APPID);
			ChartboostXBridge.setAppSignature(CB_GOOGLE_APPSIG);
		}else{
			ChartboostXBridge.setAppId(CB_AMAZON_APPID);
			ChartboostXBridge.setAppSignature(CB_AMAZON_APPSIG);
		}
		
		ChartboostXBridge.install();

		ChartboostXBridge.cacheMoreApps();
		ChartboostXBridge.cacheInterstitial();

		// AmazonIAP gets the activity here. handlerIAP is created on the thread that runs
		// onCreate.
		AmazonIAP.s_activity = this;
		handlerIAP = new VegaSlotHandlerIAP();
	}

	@Override
	public void onStart() {
		super.onStart();
		ChartboostXBridge.onStart();
		// The Amazon purchase observer is registered on every onStart.
		AmazonIAP.registerObserver();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Music is paused and the cocos2d director is paused too, so the game stops while the
		// activity is hidden.
		SoundManager.sharedSoundManager().pauseMusic();
		CCDirector.sharedDirector().onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		ChartboostXBridge.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		SoundEngine.sharedEngine().resumeSound();
		CCDirector.sharedDirector().onResume();

		// AmazonIAP.initiate and the bridge's init run again on every resume, not only on the
		// first one.
		AmazonIAP.initiate();

		ChartboostXBridge.initChartboostXBridge(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SoundManager.sharedSoundManager().stopMusic();

		CCDirector.sharedDirector().end();

		ChartboostXBridge.onDestroy();
		AmazonAd.destroy();
		
		// After dispose, mHelper is set to null so that onActivityResult, the consume listener and
		// actuallyBuyProduct skip their billing work.
		if (mHelper != null) mHelper.dispose();
        mHelper = null;
	}

	@Override
	public void onBackPressed() {
		// The activity closes only when the bridge reports that it did not handle the back press
		// itself.
		if (!ChartboostXBridge.onBackPressed())
			super.onBackPressed();
	}
	

	public void moreGames() {
		// Shows the bridge's more-apps view, which initSocial cached at startup.
		ChartboostXBridge.showMoreApps();
	}
}
