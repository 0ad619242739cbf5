/*
 * Drives VegasSlotsActivity end to end under Robolectric with stubbed billing, ads and engine:
 * each test starts the activity, runs posted main-looper work, then finds and activates menu items
 * in the running scene by label text or tag. Checks read saved coins and prefs, the latest toast,
 * the stubs' static flags and the director's running layer. Purchase answers are reached by
 * pulling the started activity-for-result and feeding it back. The stubs and the director keep
 * static state across tests, which the @Before hook resets.
 */
package com.evsara.vegasslotfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.applovin.adview.AppLovinInterstitialAd;
import com.evsara.vegasslotfree.Layers.CoinsView;
import com.evsara.vegasslotfree.Layers.MainMenuLayer;
import com.evsara.vegasslotfree.common.SharedPref;
import com.evsara.vegasslotfree.util.IabHelper;
import com.evsara.vegasslotfree.util.Purchase;
import com.social.Amazon.AmazonAd;
import com.social.Amazon.AmazonIAP;
import com.social.ChartboostX.ChartboostXBridge;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VegasSlotsActivityTest {

    @Before
    public void resetStaticState() {
        IabHelper.owned.clear();
        IabHelper.storePaid = false;
        AmazonIAP.paid = false;
        AmazonAd.showing = true;
        AppLovinInterstitialAd.shown = 0;
        VegasSlotsActivity.isGooglePlayVersion = true;
        CoinsView.g_fFromGame = false;
        SessionManager.setSKUToBePurchased(null);
    }

    private ActivityController<VegasSlotsActivity> controller;

    /**
     * setup runs create, start, post-create, resume and visible; the idle then runs what those
     * posted, such as the billing setup and inventory answers. Each call replaces controller, so a
     * second start gives a fresh activity while prefs and stub statics carry over.
     */
    private VegasSlotsActivity start() {
        controller = Robolectric.buildActivity(VegasSlotsActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Runs only tasks already due on the main looper without moving the clock, so delayed frame
     * callbacks stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the clock 100 ms, about six frames at the director's default 1/60 s, so scheduled
     * updates and delayed posts get to run.
     */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The layer the test is on. Throws if no scene runs or the scene has no child.
     */
    private static CCNode layer() {
        return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Adds the node before its children, depth first, so list order follows the order children
     * were added; the tag order check in the store test relies on this.
     */
    private static void collect(CCNode node, List<CCNode> out) {
        out.add(node);
        for (CCNode child : node.getChildren())
            collect(child, out);
    }

    /**
     * Every label string in the subtree, the root included, in tree order.
     */
    private static List<String> texts(CCNode root) {
        List<CCNode> nodes = new ArrayList<CCNode>();
        collect(root, nodes);
        List<String> texts = new ArrayList<String>();
        for (CCNode node : nodes)
            if (node instanceof CCLabel)
                texts.add(((CCLabel) node).getString());
        return texts;
    }

    /** Taps the running scene's item labelled text, or tagged tag for the image items. */
    private static void tap(String text, int tag) {
        List<CCNode> nodes = new ArrayList<CCNode>();
        collect(layer(), nodes);
        // The first item in tree order that is an image item with the given tag, or whose subtree
        // has a label with the text, is tapped. tap(text) passes tag -1 and tapPack passes a null
        // text, so each asks for one kind of item.
        for (CCNode node : nodes)
            if (node instanceof CCMenuItem && (node.getTag() == tag && node instanceof CCMenuItemImage
                    || texts(node).contains(text))) {
                ((CCMenuItem) node).activate();
                // Activation calls the layer's method at once; the idle then runs whatever it
                // posted to the main looper.
                idle();
                return;
            }
        // No item matched, e.g. a label typo or the wrong layer running.
        throw new AssertionError("no item " + text + " " + tag);
    }

    private static void tap(String text) {
        tap(text, -1);
    }

    private static void tapPack(int coins) {
        tap(null, coins);
    }

    /**
     * SharedPref's settings are null until initialize runs, so this works only after start().
     */
    private static int coins() {
        return SharedPref.getIntValue("coins", 0);
    }

    @Test
    public void startSetsUpBillingShowsInterstitialAndRunsMainMenuAt960x640() {
        // One showing also proves the ads SDK was initialized first, since the interstitial stub
        // counts a show only after that.
        VegasSlotsActivity activity = start();
        assertTrue(activity.mHelper.isSetupDone());
        assertEquals(1, AppLovinInterstitialAd.shown);
        // The director stub returns a set screen size ahead of the view's own, so these pass only
        // if the activity set 960x640.
        assertEquals(960, CCDirector.sharedDirector().winSize().width, 0);
        assertEquals(640, CCDirector.sharedDirector().winSize().height, 0);
        assertTrue(layer() instanceof MainMenuLayer);
        assertSame(activity, CCDirector.sharedDirector().getActivity());
    }

    @Test
    public void ownedRemoveAdsFoundAtStartIsStoredAndHidesTheNextInterstitial() {
        IabHelper.owned.add(VegasSlotsActivity.G_SKU_REMOVEADS);
        start();
        assertEquals(1, AppLovinInterstitialAd.shown);
        assertTrue(prefs().getBoolean("isAdRemoved", false));
        assertTrue("remove-ads is never consumed", IabHelper.owned.contains(VegasSlotsActivity.G_SKU_REMOVEADS));

        start();
        assertEquals(1, AppLovinInterstitialAd.shown);
    }

    @Test
    public void buyCoinsOpensTheStoreWithSixPacksAndHidesTheBanner() {
        VegasSlotsActivity activity = start();
        tap("Buy Coins");
        assertTrue(layer() instanceof CoinsView);
        // buyCoinLayer must point at the open store, since the Amazon purchase path marks the buy
        // on it.
        assertSame(layer(), activity.buyCoinLayer);
        assertTrue(texts(layer()).containsAll(Arrays.asList("STORE", "Close",
                "1,000 Coins", "1.99", "3,200 Coins", "6.99", "8,000 Coins", "12.99",
                "20,000 Coins", "24.99", "80,000 Coins", "39.99", "200,000 Coins", "99.99")));
        List<CCNode> nodes = new ArrayList<CCNode>();
        collect(layer(), nodes);
        List<Integer> tags = new ArrayList<Integer>();
        for (CCNode node : nodes)
            if (node instanceof CCMenuItemImage)
                tags.add(node.getTag());
        // The pack tags are the coin amounts, in the order added, and tapPack picks a pack by
        // them.
        assertEquals(Arrays.asList(1000, 3200, 8000, 20000, 80000, 200000), tags);
        assertFalse(AmazonAd.showing);
    }

    @Test
    public void paidGooglePlayPurchaseIsConsumedAndCredited() {
        VegasSlotsActivity activity = start();
        tap("Buy Coins");
        // Without this the billing stub answers unpaid and nothing is credited.
        IabHelper.storePaid = true;
        tapPack(3200);
        // The SKU is recorded when the flow starts, before any answer.
        assertEquals(VegasSlotsActivity.G_SKU_COIN3200, SessionManager.getSKUToBePurchased());

        // A second pack while a flow is open must get a toast and not reach launchPurchaseFlow,
        // which throws while a purchase is under way.
        tapPack(1000);
        assertEquals("Please retry in a few seconds.", ShadowToast.getTextOfLatestToast());

        // Request code 10001 identifies the flow. Feeding its intent back as RESULT_OK makes the
        // paid store add the SKU to owned and report success; the activity then consumes it on the
        // idle and credits 3200.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, request.requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(3200, coins());
        assertEquals("3200 Coins Bought Successfully!", ShadowToast.getTextOfLatestToast());
        // Consumption removed the SKU, so no later inventory query credits it again.
        assertTrue(IabHelper.owned.isEmpty());
    }

    @Test
    public void failedPurchasesCreditNothing() {
        VegasSlotsActivity activity = start();
        tap("Buy Coins");
        // The store is unpaid by default, so RESULT_OK still ends in a failure and the activity
        // toasts an error.
        tapPack(8000);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing"));

        // Consuming a SKU that is not owned answers ITEM_NOT_OWNED, and the listener must credit
        // nothing on that failure.
        activity.mHelper.consumeAsync(new Purchase(VegasSlotsActivity.G_SKU_COIN8000), activity.mConsumeFinishedListener);
        idle();
        assertEquals(0, coins());

        // Cleared because the 8000 tap above set it; the check below then proves this tap set
        // nothing.
        SessionManager.setSKUToBePurchased(null);
        CCMenuItemLabel unknown = CCMenuItemLabel.item("?", layer(), "purchaseCoins");
        // Tag 5 is none of the six pack tags, so purchaseCoins must start no flow and leave the
        // SKU unset.
        unknown.setTag(5);
        unknown.activate();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(SessionManager.getSKUToBePurchased());
    }

    @Test
    public void ownedCoinPackAtStartIsConsumedAndCreditedOnce() {
        // The first start finds the pack owned, consumes and credits it; consumption removes it
        // from owned, so the second start credits nothing and the total stays 20000, not 40000.
        IabHelper.owned.add(VegasSlotsActivity.G_SKU_COIN20000);
        start();
        assertEquals(20000, coins());
        start();
        assertEquals(20000, coins());
    }

    @Test
    public void amazonPurchaseCreditsCoinsAndClosesTheStoreOnlyWhenPaid() {
        // The Amazon path: unpaid, the tap credits nothing and the frames leave the store open.
        VegasSlotsActivity.isGooglePlayVersion = false;
        start();
        tap("Buy Coins");
        tapPack(80000);
        frames();
        assertTrue(layer() instanceof CoinsView);
        assertEquals(0, coins());

        // Paid, the Amazon stub adds the coins at once and sets isBuying on buyCoinLayer; the
        // store acts on that during the following frames and returns to the main menu.
        AmazonIAP.paid = true;
        tapPack(80000);
        assertEquals(80000, coins());
        frames();
        assertTrue(layer() instanceof MainMenuLayer);
    }

    @Test
    public void closeReturnsToMainMenuAndShowsTheBannerOnlyWhenOpenedFromGame() {
        // Close pops the store scene. Opened from the main menu, the banner stays hidden.
        start();
        tap("Buy Coins");
        tap("Close");
        assertTrue(layer() instanceof MainMenuLayer);
        assertFalse(AmazonAd.showing);

        // With g_fFromGame set, Close also shows the banner again and clears the flag.
        CoinsView.g_fFromGame = true;
        tap("Buy Coins");
        tap("Close");
        assertTrue(layer() instanceof MainMenuLayer);
        assertTrue(AmazonAd.showing);
        assertFalse(CoinsView.g_fFromGame);
    }

    @Test
    public void updateCreditsKnownSkusAndRemovesAds() {
        VegasSlotsActivity activity = start();
        // update adds a pack's amount to the saved coins: 500 + 3200 = 3700.
        SharedPref.putValue("coins", 500);
        VegasSlotsActivity.update(activity, VegasSlotsActivity.G_SKU_COIN3200);
        assertEquals(3700, coins());
        // An unrecognised SKU changes nothing, and the remove-ads SKU only sets isAdRemoved.
        VegasSlotsActivity.update(activity, "com.zallavel.derbyhorselots.unknown");
        assertEquals(3700, coins());
        VegasSlotsActivity.update(activity, VegasSlotsActivity.G_SKU_REMOVEADS);
        assertEquals(3700, coins());
        assertTrue(prefs().getBoolean("isAdRemoved", false));
    }

    @Test
    public void moreGamesOpensMoreAppsAndBackClosesItBeforeFinishing() {
        VegasSlotsActivity activity = start();
        // Back first closes the more-apps view, which the bridge reports as handled, and only a
        // second back finishes the activity.
        tap("More Games");
        assertTrue(ChartboostXBridge.moreAppsOpen);
        activity.onBackPressed();
        assertFalse(ChartboostXBridge.moreAppsOpen);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleStopsAndRestartsFramesAndDestroyEndsEverything() {
        VegasSlotsActivity activity = start();
        final int[] updates = {0};
        // Counts the director's updates, showing whether frames run.
        CCNode counter = new CCNode() {
            public void update(float dt) {
                updates[0]++;
            }
        };
        counter.scheduleUpdate();
        CCDirector.sharedDirector().getRunningScene().addChild(counter);

        // Pause must stop frames and pause the sound.
        controller.pause();
        frames();
        assertEquals(0, updates[0]);
        assertTrue(SoundEngine.sharedEngine().isPaused());

        // Cleared here so the checks after resume prove that resume itself initiates Amazon
        // purchases again and hands this activity to the Chartboost bridge.
        AmazonIAP.initiated = false;
        ChartboostXBridge.initChartboostXBridge(null);
        controller.resume();
        frames();
        assertTrue(updates[0] > 0);
        assertFalse(SoundEngine.sharedEngine().isPaused());
        assertTrue(AmazonIAP.initiated);
        assertSame(activity, ChartboostXBridge.activity);

        // Stop must stop the Chartboost session, and start must resume it and register the Amazon
        // observer again.
        controller.pause().stop();
        assertFalse(ChartboostXBridge.started);
        AmazonIAP.observerRegistered = false;
        controller.start();
        assertTrue(ChartboostXBridge.started);
        assertTrue(AmazonIAP.observerRegistered);

        // Leaves a paid flow open across destroy. Destroy must stop the sound, end the director,
        // tear down Chartboost and the banner, and dispose the helper and null mHelper. The late
        // result then credits nothing, so owned stays empty.
        tap("Buy Coins");
        IabHelper.storePaid = true;
        tapPack(1000);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        controller.stop().destroy();
        assertTrue(SoundEngine.sharedEngine().isStopped());
        assertNull(CCDirector.sharedDirector().getRunningScene());
        assertFalse(ChartboostXBridge.installed);
        assertFalse(AmazonAd.showing);
        assertNull(activity.mHelper);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(IabHelper.owned.isEmpty());
    }
}
