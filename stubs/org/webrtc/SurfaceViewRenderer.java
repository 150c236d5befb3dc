// Stand-in for org.webrtc.SurfaceViewRenderer (WebRTC's video renderer, not served): a plain View.
// The WebRtcClient stand-in fills it with a solid colour while it shows a video.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SurfaceViewRenderer extends View {

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
