// Stand-in for the cocos2d-android engine's sprite: takes its size from the PNG in the app's assets.
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;

import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
    private CCSprite(String file) {
        // A PNG holds its width and height as the first two ints after the 16 bytes of signature
        // and chunk header.
        try (DataInputStream in = new DataInputStream(
                CCDirector.sharedDirector().getActivity().getAssets().open(file))) {
            in.skipBytes(16);
            // Only the size is read; no texture is loaded, unlike the engine.
            contentSize = new CGSize(in.readInt(), in.readInt());
        } catch (IOException e) {
            throw new IllegalArgumentException("Can't load image " + file, e);
        }
    }

    public static CCSprite sprite(String file) {
        return new CCSprite(file);
    }
}
