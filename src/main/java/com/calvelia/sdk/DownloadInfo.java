/*
 * Tracks one download's size, progress, status and a smoothed speed.
 */
package com.calvelia.sdk;

public final class DownloadInfo {
	String id, name;
	long size, downloadSize;
	float speed = 0.0f;
	long startTimeMillis = 0, recentTimeMillis = 0, totalDownloadBytes = 0, recentDownloadBytes = 0;
	private int status = 2;

	DownloadInfo() {

	}

	void startRecord() {
		// Only the first call after stopRecord starts a new session, and later calls keep the
		// running totals.
		if (0 == startTimeMillis) {
			speed = 0;
			startTimeMillis = recentTimeMillis = System.currentTimeMillis();
			totalDownloadBytes = 0;
			recentDownloadBytes = 0;
		}
	}

	void stopRecord() {
		recentTimeMillis = 0;
		startTimeMillis = 0;
		recentDownloadBytes = 0;
		totalDownloadBytes = 0;
		speed = 0;
	}

	boolean record(int size) {
		totalDownloadBytes += size;
		recentDownloadBytes += size;
		long now = System.currentTimeMillis();
		long interval = Math.abs(now - recentTimeMillis);
		if (interval >= 800) {
			recentTimeMillis = now;
			// A 40/60 blend of whole-session and recent bytes per millisecond, scaled to KiB/s:
			// 400000 bytes over 4000 ms and 80000 over 800 ms give about 97.7.
			speed = ((0.4f * totalDownloadBytes) / (now - startTimeMillis) + (0.6f * recentDownloadBytes) / interval) * (1000.0f / 1024);
			recentDownloadBytes = 0;
			return true;
		}
		return false;
	}

	public long getSize() {
		return size;
	}

	void setStatus(int status) {
		this.status = status;
		switch (this.status) {
			case 4:
				speed = 0;
				downloadSize = size;
				break;
			case 5:
			case 6:
			case 7:
				speed = 0;
				break;
		}
	}

	public int getStatus() {
		return status;
	}

	public String getId() {
		return id;
	}

	public int getProgress() {
		downloadSize = Math.min(downloadSize, size);
		// The value is truncated to a whole percent and then scaled by 100, so 50 of 200 gives
		// 2500; a size of zero gives 0, because NaN casts to 0.
		return (int) (100.0 * downloadSize / size) * 100;
	}

	public float getSpeed() {
		return speed;
	}
}
