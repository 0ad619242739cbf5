// Stand-in for the cocos2d-android engine's coloured layer: a layer of the given size, draws nothing.
package org.cocos2d.layers;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
    private CCColorLayer(float width, float height) {
        contentSize = new CGSize(width, height);
    }

    /**
     * The colour is ignored; cocos2d's colour layer fills its area with it.
     */
    public static CCColorLayer node(ccColor4B color, float width, float height) {
        return new CCColorLayer(width, height);
    }
}
