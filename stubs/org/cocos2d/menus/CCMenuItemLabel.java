// Stand-in for the cocos2d-android engine's text menu item: holds its label as a child.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCLabel;

public class CCMenuItemLabel extends CCMenuItem {
    private CCMenuItemLabel(String text, Object target, String selector) {
        super(target, selector);
        // Font and size are fixed here, where cocos2d's label item wraps a label the caller made.
        addChild(CCLabel.makeLabel(text, "Helvetica", 30.0f));
    }

    public static CCMenuItemLabel item(String text, Object target, String selector) {
        return new CCMenuItemLabel(text, target, selector);
    }
}
