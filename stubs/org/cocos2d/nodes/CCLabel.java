// Stand-in for the cocos2d-android engine's text label: keeps its text, draws nothing.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
    private final String text;

    private CCLabel(String text) {
        this.text = text;
    }

    /**
     * Font and size are ignored, unlike the real label.
     */
    public static CCLabel makeLabel(String text, String font, float size) {
        return new CCLabel(text);
    }

    public String getString() {
        return text;
    }

    /**
     * Empty here, whereas the real label takes on the colour.
     */
    public void setColor(ccColor3B color) {
    }
}
