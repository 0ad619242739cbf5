/*
 * Builds the main menu on the director's window: two text items centred across at 60% and 40% of
 * its height, each wired by selector name to a public method here that takes the sender. "Buy
 * Coins" pushes a new scene holding a CoinsView on top of this one, so popping that scene comes
 * back here. "More Games" hands off to the director's activity, which must be a VegasSlotsActivity
 * or the cast throws.
 */
package com.evsara.vegasslotfree.Layers;

import android.util.Log;

import com.evsara.vegasslotfree.VegasSlotsActivity;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

/**
 * The main menu: the way into the coin store and to more games.
 */
public class MainMenuLayer extends CCLayer {

    public MainMenuLayer() {
        super();
        CGSize winSize = CCDirector.sharedDirector().winSize();

        CCMenuItemLabel btnBuyCoins = CCMenuItemLabel.item("Buy Coins", this, "actionBuyCoins");
        btnBuyCoins.setPosition(winSize.width * 0.5f, winSize.height * 0.6f);

        CCMenuItemLabel btnMoreGames = CCMenuItemLabel.item("More Games", this, "actionMoreGames");
        btnMoreGames.setPosition(winSize.width * 0.5f, winSize.height * 0.4f);

        CCMenu menu = CCMenu.menu(btnBuyCoins, btnMoreGames);
        // The items are placed in window coordinates, so the menu sits at the origin to keep those
        // positions as they are.
        menu.setPosition(0.0f, 0.0f);
        addChild(menu, 1);
        Log.i("MainMenuLayer", "Main menu shown");
    }

    /**
     * Opens the coin store over the main menu.
     */
    public void actionBuyCoins(final Object sender) {
        CCScene scene = CCScene.node();
        scene.addChild(new CoinsView());
        CCDirector.sharedDirector().pushScene(scene);
    }

    public void actionMoreGames(final Object sender) {
        ((VegasSlotsActivity) CCDirector.sharedDirector().getActivity()).moreGames();
    }
}
