// Stand-in for the CC video player's IjkVideoView (com.bokecc.videoplayer, a video player, not served): a plain
// stand-in that decodes nothing; it keeps the url, the play state, the position (which runs with the clock,
// times the speed, while playing) and the speed, and hosts the controller.
package com.bokecc.videoplayer.player;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bokecc.videoplayer.controller.BaseVideoController;
import com.bokecc.videoplayer.controller.MediaPlayerControl;

public class IjkVideoView extends FrameLayout implements MediaPlayerControl {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    /** Told to go on to the next item. */
    public interface UpdateNotify {
        void setNext();
    }

    private PlayerConfig playerConfig;
    private UpdateNotify notify;
    private BaseVideoController controller;
    private String url;
    private int state = STATE_IDLE;
    private long position;
    private long playingSince;
    private float speed = 1.0f;
    private boolean fullScreen;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setNotify(UpdateNotify notify) {
        this.notify = notify;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller.getParent() == null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        controller.setMediaPlayer(this);
    }

    /** Plays the url from the start. */
    public void startPlay() {
        position = 0;
        state = STATE_IDLE;
        if (TextUtils.isEmpty(url)) {
            state = STATE_ERROR;
        } else {
            start();
        }
    }

    public void skipPositionWhenPlay(int position) {
        this.position = position;
        playingSince = SystemClock.uptimeMillis();
    }

    public void start() {
        if (state != STATE_PLAYING && state != STATE_ERROR && url != null) {
            state = STATE_PLAYING;
            playingSince = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            position = getCurrentPosition();
            state = STATE_PAUSED;
        }
    }

    public void release() {
        state = STATE_IDLE;
        position = 0;
    }

    public long getCurrentPosition() {
        if (state == STATE_PLAYING) {
            return position + (long) ((SystemClock.uptimeMillis() - playingSince) * speed);
        }
        return position;
    }

    public int getCurrentPlayState() {
        return state;
    }

    public void setSpeed(float speed) {
        position = getCurrentPosition();
        playingSince = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void startFullScreen() {
        fullScreen = true;
    }

    @Override
    public void stopFullScreen() {
        fullScreen = false;
    }

    /** Leaves full screen if in it (and says so), else lets the activity handle back. */
    public boolean onBackPressed() {
        if (fullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }
}
