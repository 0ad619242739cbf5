// Stand-in for the cocos2d-android engine's image menu item: sized by its normal image.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
    private CCMenuItemImage(String normal, Object target, String selector) {
        super(target, selector);
        contentSize = CCSprite.sprite(normal).getContentSize();
    }

    public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
        // Loaded but never shown; cocos2d's image item displays it while pressed.
        CCSprite.sprite(selected);
        return new CCMenuItemImage(normal, target, selector);
    }
}
