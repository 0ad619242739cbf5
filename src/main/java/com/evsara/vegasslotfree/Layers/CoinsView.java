/*
 * Shows a full-screen coin store layer with six coin packs, each a menu button whose tag equals
 * its coin count, plus a Close button. A tap on a pack goes to purchaseCoins, which passes the tag
 * on to the activity in one of two ways, chosen by a static build flag. The first is a message to
 * the activity's purchase handler. The second starts a purchase for a product ID, run on the UI
 * thread. After any tap, a per-frame update closes the store once isBuying is true. Closing pops
 * the scene and, if the static g_fFromGame flag is set, shows the ad again.
 */
package com.evsara.vegasslotfree.Layers;

import android.os.Bundle;
import android.os.Message;

import com.social.Amazon.AmazonAd;
import com.evsara.vegasslotfree.SessionManager;
import com.evsara.vegasslotfree.VegasSlotsActivity;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class CoinsView extends CCLayer {

    /**
     * Static, so it is shared by every CoinsView. actionClose reads it and clears it, so the ad is
     * shown again after at most one close.
     */
    public static boolean g_fFromGame = false;

    CGSize winSize;
    CCColorLayer mainView;

    /**
     * The constructor registers this layer on the activity as buyCoinLayer before building the UI,
     * and hides the ad while the store is open.
     */
    public CoinsView() {
        super();
        VegasSlotsActivity activity = (VegasSlotsActivity) CCDirector.sharedDirector().getActivity();
        activity.buyCoinLayer = this;
        creatUI();
        AmazonAd.hideAd();
    }

    void creatUI() {
        creatMainView();
    }

    /**
     * These price labels are kept in fields, unlike the other labels, and are tinted magenta when
     * built.
     */
    CCLabel cost1000;
    CCLabel cost3200;
    CCLabel cost8000;
    CCLabel cost20000;
    CCLabel cost80000;
    CCLabel cost200000;
    /**
     * Builds every node in one pass. The six packs sit on a 3-by-2 grid, at x = 0.2, 0.5 and 0.8
     * of the width and y = 0.7 and 0.35 of the height. Each pack's icon and labels are placed
     * relative to its button, offset vertically by fractions of the button image height. For
     * example, if the image height is 200, the icon sits 50 above the button centre and the price
     * sits 60 below it.
     */
    void creatMainView() {
        winSize = CCDirector.sharedDirector().winSize();

        // The fill alpha is 0, so this layer is a transparent full-window container and the
        // overlay sprite provides the visible background.
        mainView = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0), winSize.width, winSize.height);

        CCSprite spBack = CCSprite.sprite("feature_overlay@2x.png");
        spBack.setPosition(winSize.width/2, winSize.height/2);
        mainView.addChild(spBack, 0);

        // This sprite is never added to the scene. It is loaded only to measure the shared button
        // image height, which drives all the vertical offsets.
        CCSprite spTemp = CCSprite.sprite("buycoins@2x.png");
        float fHeight = spTemp.getContentSize().height;

        ccColor3B color = ccColor3B.ccMAGENTA;
        CCLabel lblCaption = CCLabel.makeLabel( "STORE", "Helvetica", 30.0f);
        lblCaption.setPosition(winSize.width * 0.5f, winSize.height * 0.9f);
        mainView.addChild(lblCaption, 2);

        CCMenuItemImage btnPack1;
        btnPack1 = CCMenuItemImage.item("buycoins@2x.png", "buycoins@2x.png", this, "purchaseCoins");
        btnPack1.setPosition(winSize.width * 0.2f, winSize.height * 0.7f);
        // The tag is the pack's coin count. purchaseCoins sends it on as-is and matches it to pick
        // a product, so the tag and that mapping must change together.
        btnPack1.setTag(1000);
        CCSprite spCoin1 = CCSprite.sprite("coins_1_icon@2x.png");
        spCoin1.setPosition(CGPoint.ccpAdd(btnPack1.getPosition(), CGPoint.ccp(0.0f, 0.25f*fHeight)));
        // Z-order 2 for icons and 3 for labels draws them above the menu at z 1, so the button
        // images do not hide them.
        mainView.addChild(spCoin1, 2);

        CCLabel lblBagof = CCLabel.makeLabel("Bag of", "Helvetica", 20.0f);
        lblBagof.setPosition(CGPoint.ccpAdd(btnPack1.getPosition(), CGPoint.ccp(0.0f, 0.05f*fHeight)));
        mainView.addChild(lblBagof, 3);

        CCLabel lbl1000Coins = CCLabel.makeLabel( "1,000 Coins", "Helvetica", 20.0f);
        lbl1000Coins.setPosition(CGPoint.ccpAdd(btnPack1.getPosition(), CGPoint.ccp(0.0f, -0.1f*fHeight)));
        mainView.addChild(lbl1000Coins, 3);

        cost1000 = CCLabel.makeLabel( "1.99", "Helvetica", 20.0f);
        cost1000.setPosition(CGPoint.ccpAdd(btnPack1.getPosition(), CGPoint.ccp(0.0f, -0.3f*fHeight)));
        mainView.addChild(cost1000, 3);
        cost1000.setColor(color);

        CCMenuItemImage btnPack2;
        btnPack2 = CCMenuItemImage.item("buycoins@2x.png", "buycoins@2x.png", this, "purchaseCoins");
        btnPack2.setPosition(winSize.width * 0.5f, winSize.height * 0.7f);
        btnPack2.setTag(3200);

        CCSprite spCoin2 = CCSprite.sprite("coins_2_icon@2x.png");
        spCoin2.setPosition(CGPoint.ccpAdd(btnPack2.getPosition(), CGPoint.ccp(0.0f, 0.25f*fHeight)));
        mainView.addChild(spCoin2, 2);

        CCLabel lblBagof2 = CCLabel.makeLabel( "Bag of", "Helvetica", 20.0f);
        lblBagof2.setPosition(CGPoint.ccpAdd(btnPack2.getPosition(), CGPoint.ccp(0.0f, 0.05f*fHeight)));
        mainView.addChild(lblBagof2, 3);

        CCLabel lbl3200Coins = CCLabel.makeLabel( "3,200 Coins", "Helvetica", 20.0f);
        lbl3200Coins.setPosition(CGPoint.ccpAdd(btnPack2.getPosition(), CGPoint.ccp(0.0f, -0.1f*fHeight)));
        mainView.addChild(lbl3200Coins, 3);

        cost3200 = CCLabel.makeLabel( "6.99", "Helvetica", 20.0f);
        cost3200.setPosition(CGPoint.ccpAdd(btnPack2.getPosition(), CGPoint.ccp(0.0f, -0.3f*fHeight)));
        mainView.addChild(cost3200, 3);
        cost3200.setColor(color);

        CCMenuItemImage btnPack3;
        btnPack3 = CCMenuItemImage.item("buycoins@2x.png", "buycoins@2x.png", this, "purchaseCoins");
        btnPack3.setPosition(winSize.width * 0.8f, winSize.height * 0.7f);
        btnPack3.setTag(8000);

        CCSprite spCoin3 = CCSprite.sprite("coins_3_icon@2x.png");
        spCoin3.setPosition(CGPoint.ccpAdd(btnPack3.getPosition(), CGPoint.ccp(0.0f, 0.25f*fHeight)));
        mainView.addChild(spCoin3, 2);

        CCLabel lblBagof3 = CCLabel.makeLabel( "Bag of", "Helvetica", 20.0f);
        lblBagof3.setPosition(CGPoint.ccpAdd(btnPack3.getPosition(), CGPoint.ccp(0.0f, 0.05f*fHeight)));
        mainView.addChild(lblBagof3, 3);

        CCLabel lbl8000Coins = CCLabel.makeLabel( "8,000 Coins", "Helvetica", 20.0f);
        lbl8000Coins.setPosition(CGPoint.ccpAdd(btnPack3.getPosition(), CGPoint.ccp(0.0f, -0.1f*fHeight)));
        mainView.addChild(lbl8000Coins, 3);

        cost8000 = CCLabel.makeLabel( "12.99", "Helvetica", 20.0f);
        cost8000.setPosition(CGPoint.ccpAdd(btnPack3.getPosition(), CGPoint.ccp(0.0f, -0.3f*fHeight)));
        mainView.addChild(cost8000, 3);
        cost8000.setColor(color);

        CCMenuItemImage btnPack4;
        btnPack4 = CCMenuItemImage.item("buycoins@2x.png", "buycoins@2x.png", this, "purchaseCoins");
        btnPack4.setPosition(winSize.width * 0.2f, winSize.height * 0.35f);
        btnPack4.setTag(20000);

        CCSprite spCoin4 = CCSprite.sprite("coins_4_icon@2x.png");
        spCoin4.setPosition(CGPoint.ccpAdd(btnPack4.getPosition(), CGPoint.ccp(0.0f, 0.25f*fHeight)));
        mainView.addChild(spCoin4, 2);

        CCLabel lblBagof4 = CCLabel.makeLabel( "Bag of", "Helvetica", 20.0f);
        lblBagof4.setPosition(CGPoint.ccpAdd(btnPack4.getPosition(), CGPoint.ccp(0.0f, 0.05f*fHeight)));
        mainView.addChild(lblBagof4, 3);

        CCLabel lbl20000Coins = CCLabel.makeLabel( "20,000 Coins", "Helvetica", 20.0f);
        lbl20000Coins.setPosition(CGPoint.ccpAdd(btnPack4.getPosition(), CGPoint.ccp(0.0f, -0.1f*fHeight)));
        mainView.addChild(lbl20000Coins, 3);

        cost20000 = CCLabel.makeLabel( "24.99", "Helvetica", 20.0f);
        cost20000.setPosition(CGPoint.ccpAdd(btnPack4.getPosition(), CGPoint.ccp(0.0f, -0.3f*fHeight)));
        mainView.addChild(cost20000, 3);
        cost20000.setColor(color);

        CCMenuItemImage btnPack5;
        btnPack5 = CCMenuItemImage.item("buycoins@2x.png", "buycoins@2x.png", this, "purchaseCoins");
        btnPack5.setPosition(winSize.width * 0.5f, winSize.height * 0.35f);
        btnPack5.setTag(80000);

        CCSprite spCoin5 = CCSprite.sprite("coins_5_icon@2x.png");
        spCoin5.setPosition(CGPoint.ccpAdd(btnPack5.getPosition(), CGPoint.ccp(0.0f, 0.25f*fHeight)));
        mainView.addChild(spCoin5, 2);

        CCLabel lblBagof5 = CCLabel.makeLabel( "Bag of", "Helvetica", 20.0f);
        lblBagof5.setPosition(CGPoint.ccpAdd(btnPack5.getPosition(), CGPoint.ccp(0.0f, 0.05f*fHeight)));
        mainView.addChild(lblBagof5, 3);

        CCLabel lbl80000Coins = CCLabel.makeLabel( "80,000 Coins", "Helvetica", 20.0f);
        lbl80000Coins.setPosition(CGPoint.ccpAdd(btnPack5.getPosition(), CGPoint.ccp(0.0f, -0.1f*fHeight)));
        mainView.addChild(lbl80000Coins, 3);

        cost80000 = CCLabel.makeLabel( "39.99", "Helvetica", 20.0f);
        cost80000.setPosition(CGPoint.ccpAdd(btnPack5.getPosition(), CGPoint.ccp(0.0f, -0.3f*fHeight)));
        mainView.addChild(cost80000, 3);
        cost80000.setColor(color);

        CCMenuItemImage btnPack6;
        btnPack6 = CCMenuItemImage.item("buycoins@2x.png", "buycoins@2x.png", this, "purchaseCoins");
        btnPack6.setPosition(winSize.width * 0.8f, winSize.height * 0.35f);
        btnPack6.setTag(200000);

        CCSprite spCoin6 = CCSprite.sprite("coins_6_icon@2x.png");
        spCoin6.setPosition(CGPoint.ccpAdd(btnPack6.getPosition(), CGPoint.ccp(0.0f, 0.25f*fHeight)));
        mainView.addChild(spCoin6, 2);

        CCLabel lblBagof6 = CCLabel.makeLabel( "Bag of", "Helvetica", 20.0f);
        lblBagof6.setPosition(CGPoint.ccpAdd(btnPack6.getPosition(), CGPoint.ccp(0.0f, 0.05f*fHeight)));
        mainView.addChild(lblBagof6, 3);

        CCLabel lbl200000Coins = CCLabel.makeLabel( "200,000 Coins", "Helvetica", 20.0f);
        lbl200000Coins.setPosition(CGPoint.ccpAdd(btnPack6.getPosition(), CGPoint.ccp(0.0f, -0.1f*fHeight)));
        mainView.addChild(lbl200000Coins, 3);

        cost200000 = CCLabel.makeLabel( "99.99", "Helvetica", 20.0f);
        cost200000.setPosition(CGPoint.ccpAdd(btnPack6.getPosition(), CGPoint.ccp(0.0f, -0.3f*fHeight)));
        mainView.addChild(cost200000, 3);
        cost200000.setColor(color);

        CCMenuItemLabel btnClose = CCMenuItemLabel.item("Close",this, "actionClose");
        btnClose.setPosition(winSize.width * 0.5f, winSize.height * 0.1f);

        // All seven items share one menu, so taps on any of them are handled by this single menu.
        CCMenu menu = CCMenu.menu(btnPack1, btnPack2, btnPack3, btnPack4, btnPack5, btnPack6, btnClose);
        // Setting the menu to the origin makes each item's position read as layer coordinates,
        // matching the screen-fraction positions set above.
        menu.setPosition(0.0f, 0.0f);
        mainView.addChild(menu, 1);

        mainView.setPosition(0, 0);
        addChild(mainView, 0);
    }

    void creatLoadingView() {

    }

    void creatConnectView() {

    }

    /**
     * Public, and reset to false on each purchase tap. update closes the store on the first frame
     * where it is true.
     */
    public boolean isBuying;
    /**
     * Resets isBuying and schedules per-frame update before starting the purchase, so the store
     * stays open until isBuying becomes true. The sender must be a CCMenuItem, because it is cast
     * to read the tag.
     */
    public void purchaseCoins(final Object sender) {
        final VegasSlotsActivity activity = (VegasSlotsActivity) CCDirector.sharedDirector().getActivity();
        Message msg = new Message();
        Bundle b = new Bundle();
        isBuying = false;
        scheduleUpdate();

        CCMenuItem button = (CCMenuItem) sender;
        // The bundle carries only the tag, under the key BUYCOIN_KIND, so the receiving handler
        // must map the coin count to a pack by itself.
        b.putInt("BUYCOIN_KIND", button.getTag());
        msg.setData(b);

        // When the flag is false, the message goes to the activity's handler and this layer does
        // nothing more. When it is true, the bundle is not used and the tag is matched below
        // instead.
        if (!VegasSlotsActivity.isGooglePlayVersion)
            activity.handlerIAP.sendMessage(msg);
        else{
            // the purchase flow is started on the UI thread
            activity.runOnUiThread(new Runnable() {
                public void run(){
                    // Each tag set in creatMainView maps to one product ID. The same ID is passed
                    // to actuallyBuyProduct and saved in SessionManager as the SKU to be
                    // purchased. For example, tag 8000 from the third pack selects the third ID. A
                    // tag that matches no branch starts no purchase.
                    int buttonTagValue = button.getTag();

                    if (buttonTagValue == 1000) {
                        activity.actuallyBuyProduct("com.zallavel.derbyhorselots.coint1k");
                        SessionManager.setSKUToBePurchased("com.zallavel.derbyhorselots.coint1k");
                    }
                    else if (buttonTagValue == 3200) {
                        activity.actuallyBuyProduct("com.zallavel.derbyhorselots.coin3k2");
                        SessionManager.setSKUToBePurchased("com.zallavel.derbyhorselots.coin3k2");
                    }
                    else if (buttonTagValue == 8000) {
                        activity.actuallyBuyProduct("com.zallavel.derbyhorselots.coin8000");
                        SessionManager.setSKUToBePurchased("com.zallavel.derbyhorselots.coin8000");
                    }
                    else if (buttonTagValue == 20000) {
                        activity.actuallyBuyProduct("com.zallavel.derbyhorselots.coin20k");
                        SessionManager.setSKUToBePurchased("com.zallavel.derbyhorselots.coin20k");
                    }
                    else if (buttonTagValue == 80000) {
                        activity.actuallyBuyProduct("com.zallavel.derbyhorselots.coin80k");
                        SessionManager.setSKUToBePurchased("com.zallavel.derbyhorselots.coin80k");
                    }
                    else if (buttonTagValue == 200000) {
                        activity.actuallyBuyProduct("com.zallavel.derbyhorselots.coin200k");
                        SessionManager.setSKUToBePurchased("com.zallavel.derbyhorselots.coin200k");
                    }
                }
            });
         }

    }

    /**
     * Pops back to the scene that was below the store. The sender is never read, which is why
     * update can pass null.
     */
    public void actionClose(final Object sender)
    {
        CCDirector.sharedDirector().popScene();
        // Clearing the flag right after showing the ad means a later close, not opened from the
        // game, leaves the ad hidden.
        if (g_fFromGame) {
            AmazonAd.showAd();
            g_fFromGame = false;
        }
    }

    /**
     * Called once per frame after purchaseCoins schedules it. The frame time dt is ignored. The
     * method only checks isBuying and closes the store when it is set.
     */
    public void update(float dt) {
        if (isBuying) {
            actionClose(null);
        }
    }
}
