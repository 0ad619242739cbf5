// Stand-in for the cocos2d-android engine's director: keeps the scene stack and runs the frames on
// the main looper, calling update on the scheduled nodes of the running scene. Renders nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final CCDirector instance = new CCDirector();

    private View view;
    private CGSize screenSize;
    private float animationInterval = 1.0f / 60;
    private final List<CCScene> scenes = new ArrayList<CCScene>();
    private Handler frames;

    private final Runnable frame = new Runnable() {
        public void run() {
            CCScene scene = getRunningScene();
            List<CCNode> scheduled = new ArrayList<CCNode>();
            collectScheduled(scene, scheduled);
            for (CCNode node : scheduled) {
                if (getRunningScene() != scene)
                    break;
                // Every frame passes the fixed interval as dt, where cocos2d's director passes the
                // measured time since the last frame.
                node.update(animationInterval);
            }
            if (frames != null)
                frames.postDelayed(this, (long) (animationInterval * 1000));
        }
    };

    public static CCDirector sharedDirector() {
        return instance;
    }

    public void attachInView(View view) {
        this.view = view;
        screenSize = null;
    }

    public Activity getActivity() {
        return view == null ? null : (Activity) view.getContext();
    }

    public CGSize winSize() {
        return screenSize != null ? screenSize : new CGSize(view.getWidth(), view.getHeight());
    }

    public void setScreenSize(float width, float height) {
        screenSize = new CGSize(width, height);
    }

    /**
     * Ignored here; cocos2d's director applies the orientation to the activity.
     */
    public void setDeviceOrientation(int orientation) {
    }

    public void setAnimationInterval(float interval) {
        animationInterval = interval;
    }

    /**
     * Ignored; no frame-rate counter is drawn, unlike cocos2d's director.
     */
    public void setDisplayFPS(boolean display) {
    }

    public CCScene getRunningScene() {
        return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
    }

    public void runWithScene(CCScene scene) {
        scenes.clear();
        scenes.add(scene);
        onResume();
    }

    public void pushScene(CCScene scene) {
        scenes.add(scene);
    }

    /** Popping the last scene ends the director. */
    public void popScene() {
        scenes.remove(scenes.size() - 1);
        if (scenes.isEmpty())
            end();
    }

    public void onPause() {
        if (frames != null)
            frames.removeCallbacks(frame);
        frames = null;
    }

    public void onResume() {
        onPause();
        if (getRunningScene() == null)
            return;
        frames = new Handler(Looper.getMainLooper());
        frames.postDelayed(frame, (long) (animationInterval * 1000));
    }

    public void end() {
        onPause();
        scenes.clear();
        view = null;
    }

    private static void collectScheduled(CCNode node, List<CCNode> out) {
        if (node == null)
            return;
        if (node.scheduled)
            out.add(node);
        for (CCNode child : node.getChildren())
            collectScheduled(child, out);
    }
}
