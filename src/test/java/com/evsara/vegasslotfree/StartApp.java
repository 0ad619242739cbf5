/*
 * Smoke-runs the app under Robolectric: it reads the launcher activity from the package's launch
 * intent, builds it through create, start and resume, then moves the main looper's clock one
 * second so posted work and frame callbacks run. It asserts nothing; it logs the class of the
 * running scene's first child, and fails only if a step throws.
 */
package com.evsara.vegasslotfree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app with Robolectric as its host: the manifest's launcher activity, then some frames. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null if the manifest names no launcher activity, and the next line then throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(android.app.Activity.class), launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Log.i("StartApp", "After 1 s of frames the director runs "
                + CCDirector.sharedDirector().getRunningScene().getChildren().get(0).getClass().getSimpleName());
    }
}
