// Stand-in for the CC video player's BaseVideoController (com.bokecc.videoplayer, not served): the base of the
// app's StandardVideoController, a view laid over the player; the player sets itself as mediaPlayer.
package com.bokecc.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseVideoController extends FrameLayout {
    public MediaPlayerControl mediaPlayer;

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
