/*
 * Lazily creates one shared SoundManager that passes pause and stop on to the engine's shared
 * SoundEngine; initialize must run before either, as engine is null until then.
 */
package com.evsara.vegasslotfree.common;

import org.cocos2d.sound.SoundEngine;

/**
 * The game's music, over the engine's SoundEngine.
 */
public class SoundManager {
    private static SoundManager instance;
    private SoundEngine engine;

    public static SoundManager sharedSoundManager() {
        if (instance == null)
            instance = new SoundManager();
        return instance;
    }

    public void initialize() {
        engine = SoundEngine.sharedEngine();
    }

    public void pauseMusic() {
        engine.pauseSound();
    }

    public void stopMusic() {
        engine.stopSound();
    }
}
