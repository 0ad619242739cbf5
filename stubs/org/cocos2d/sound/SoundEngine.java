// Stand-in for the cocos2d-android engine's sound engine: keeps the music's state, plays nothing.
package org.cocos2d.sound;

public class SoundEngine {
    private static final SoundEngine instance = new SoundEngine();

    private boolean paused;
    private boolean stopped;

    public static SoundEngine sharedEngine() {
        return instance;
    }

    public void pauseSound() {
        paused = true;
    }

    public void resumeSound() {
        paused = false;
        stopped = false;
    }

    public void stopSound() {
        stopped = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStopped() {
        return stopped;
    }
}
