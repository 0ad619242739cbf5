/*
 * Holds the window's scale against a 960x640 design; both factors stay 1 until INIT_SIZE_SCALE
 * runs, e.g. a 1920x1080 window gives 2.0 and 1.6875.
 */
package com.evsara.vegasslotfree.common;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

/**
 * The scale of the director's window to the 960x640 design size.
 */
public class Macros {
    public static float SCALE_X = 1.0f;
    public static float SCALE_Y = 1.0f;

    public static void INIT_SIZE_SCALE() {
        CGSize winSize = CCDirector.sharedDirector().winSize();
        SCALE_X = winSize.width / 960.0f;
        SCALE_Y = winSize.height / 640.0f;
    }
}
