/*
 * Player control layer that inflates its own layout into itself and keeps the title and
 * audio-background views. Callers set the lesson title through setTitle and reach the background
 * through getAudioBg, for example to show it for audio lessons.
 */
package com.altafen.course.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.altafen.app.R;
import com.bokecc.videoplayer.controller.BaseVideoController;

/**
 * 播放器控制层：显示课时标题，音频课时显示音频背景
 */
public class StandardVideoController extends BaseVideoController {

    private TextView title;
    private View audioBg;

    public StandardVideoController(Context context) {
        super(context);
        // attachToRoot is true, so the inflated views become children of this controller and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_standard_controller, this, true);
        title = (TextView) findViewById(R.id.controller_title);
        audioBg = findViewById(R.id.audio_bg);
    }

    public View getAudioBg() {
        return audioBg;
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }
}
