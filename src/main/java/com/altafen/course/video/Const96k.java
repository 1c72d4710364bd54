package com.altafen.course.video;

import android.os.Environment;

public interface Const96k {
    //播放类型
	String VIDEO_SUFFIX=".1.10";
	/**
	 * Codes 0–3 are video and 4–7 are audio; within each, the LOW code is even and the HIGH code
	 * is odd.
	 */
	int VIDEO_ONE_LOW=0;//非高清
	int VIDEO_ONE_HIGH=1;//高清
	int VIDEO_TWO_LOW=2;//非高清
	int VIDEO_TWO_HIGH=3;//高清

	String AUDIO_SUFFIX=".3.10";//音频
	int AUDIO_ONE_LOW=4;//音频
	int AUDIO_ONE_HIGH=5;//音频
	int AUDIO_TWO_LOW=6;//音频
	int AUDIO_TWO_HIGH=7;//音频

	String ONLINE_PLAY = "online_play";
	String LOCAL_PLAY = "local_play";
	/**
	 * NSKUtils holds the same key strings; both must change together.
	 */
	String DOWNLOAD96K_LOW_URL = "96k_low_url";//96k视频非高清
	String DOWNLOAD96K_HIGH_URL = "96k_high_url";//96k视频高清
	String DOWNLOAD96K_AUDIO_URL = "96k_audio_url";//96k音频
	String VIDEO_HIGH_URL = "video_high_url";//视频  高清
	String VIDEO_LOW_URL = "video_low_url";//视频 非高清
	String MP3_HIGH_AUDIO_URL = "mp3_high_audio_url";//高清MP3音频
	String MP3_AUDIO_URL = "mp3_audio_url";
	// 倍速播放地址
	String VIDEO_LOW_15X_URL="video_low_15x_url";
	String VIDEO_LOW_12X_URL="video_low_12x_url ";
	/**
	 * Read once, when the interface is first loaded; the trailing slash lets file names be
	 * appended directly.
	 */
	String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().toString() + "/Download96K/";

}
