// Stand-in for the cocos2d-android engine's GL view: a plain view, as nothing is rendered here.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.View;

/**
 * Extends View rather than GLSurfaceView.
 */
public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
    }
}
