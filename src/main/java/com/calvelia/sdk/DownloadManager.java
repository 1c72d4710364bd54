/*
 * Keeps a static registry of downloaders keyed by "name.channel.speed" and runs start, stop,
 * delete, pause and listing through it. init must finish first: a background task rebuilds the
 * registry from subdirectories of the download directory, then the manager is marked initialized
 * and downloads with status 2 or 8 resume; start, stop and delete do nothing before that. Each
 * downloader's status changes pass through a wrapper that drops it from the registry at status 7
 * and forwards the change to the single app listener.
 */
package com.calvelia.sdk;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("DefaultLocale")
public final class DownloadManager {

	public static interface OnDownloaderInitCompleteListener {
		public abstract void onComplete();

		public abstract void onError(Exception e);
	}

	public static interface OnDownloadStatusChangedListener {
		public abstract void onDownloadStatusChanged(DownloadInfo downloadInfo);
	}

	private DownloadManager() {

	}

	static String downloadDir = "";
	private static HashMap<String, Downloader> downloaders = new HashMap<>();
	static boolean isDebugMode = false;
	private static boolean isInitialized = false;
	private static OnDownloadStatusChangedListener onDownloadStatusChangedListener;

	public static void setDebugMode(boolean isDebugMode) {
		DownloadManager.isDebugMode = isDebugMode;
	}

	public static void init(String downloadDir, OnDownloaderInitCompleteListener listener) {
		synchronized (DownloadManager.class) {
			// A call after a successful init only reports completion, and the directory argument
			// is ignored.
			if (isInitialized) {
				if (null != listener) {
					listener.onComplete();
				}
				return;
			}

			DownloadManager.downloadDir = downloadDir;
			new AsyncTask<Void, Void, Exception>() {

				@Override
				protected Exception doInBackground(Void... params) {
					Exception result = null;
					try {
						downloaders.clear();
						// A path that is not a directory, or one that cannot be created, throws
						// here; the exception is returned and handed to onError.
						mkdirs(DownloadManager.downloadDir);
						load(DownloadManager.downloadDir);
					} catch (Exception e) {
						e.printStackTrace();
						result = e;
					}
					return result;
				}

				@Override
				protected void onPostExecute(Exception result) {
					if (null == result) {
						// isInitialized is set only on success, so a failed init can be run again.
						isInitialized = true;
						resumeAll();
						if (null != listener) {
							listener.onComplete();
						}
					} else {
						if (null != listener) {
							listener.onError(result);
						}
					}
				}
			}.execute();
		}
	}

	public static void setOnDownloadStatusChangedListener(OnDownloadStatusChangedListener listener) {
		synchronized (DownloadManager.class) {
			onDownloadStatusChangedListener = listener;
		}
	}

	public static void start(String name, int channel, int speed) {
		synchronized (DownloadManager.class) {
			if (isInitialized) {
				try {
					// A channel outside 1 to 3 makes newDownloader return null; the resulting
					// exception is caught here, so nothing starts.
					newDownloader(name, channel, speed).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void start(String id) {
		synchronized (DownloadManager.class) {
			if (isInitialized && downloaders.containsKey(id)) {
				downloaders.get(id).start();
			}
		}
	}

	public static void stop(String id) {
		synchronized (DownloadManager.class) {
			if (isInitialized && downloaders.containsKey(id)) {
				downloaders.get(id).stop();
			}
		}
	}

	public static void delete(String id) {
		synchronized (DownloadManager.class) {
			if (isInitialized && downloaders.containsKey(id)) {
				downloaders.get(id).delete();
			}
		}
	}

	private static Downloader newDownloader(String name, int channel, int speed) {
		if (channel < 1 || channel > 3) {
			return null;
		}
		// For example, "song", 2, 128 gives "song.2.128", and an existing entry with that id is
		// reused.
		String id = String.format("%s.%d.%d", name, channel, speed);
		if (!downloaders.containsKey(id)) {
			downloaders.put(id, new Downloader(name, channel, speed, new OnDownloadStatusChangedListener() {

				@Override
				public void onDownloadStatusChanged(DownloadInfo downloadInfo) {
					if (7 == downloadInfo.getStatus()) {
						// A downloader that reaches status 7 removes itself before the app
						// listener sees the change.
						downloaders.remove(id);
					}

					if (null != onDownloadStatusChangedListener) {
						onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
					}
				}
			}));
		}
		return downloaders.get(id);
	}

	private static void load(String dir) {
		File[] files = new File(dir).listFiles();
		for (File f : files) {
			// Only directories holding a "db" file are loaded, and every other entry is deleted. A
			// name that does not split into exactly three dot-separated parts, such as
			// "a.b.2.128", is kept but not loaded.
			if (f.isDirectory() && new File(f.getAbsolutePath() + "/db").exists()) {
				try {
					String[] parts = f.getName().split("\\.");
					if (3 == parts.length) {
						newDownloader(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2])).load();
					}
				} catch (Exception e) {
					// A bad number in a name is printed and skipped, so the other entries still
					// load.
					e.printStackTrace();
				}
			} else {
				FileDeleter.delete(f.getAbsolutePath());
			}
		}
	}

	private static void mkdirs(String path) throws Exception {
		File dir = new File(path);
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				throw new InvalidParameterException();
			}
		} else if (!dir.isDirectory()) {
			throw new InvalidParameterException();
		}
	}

	public static List<DownloadInfo> listDownloadInfo() {
		synchronized (DownloadManager.class) {
			List<DownloadInfo> result = new ArrayList<>();
			for (Map.Entry<String, Downloader> entry : downloaders.entrySet()) {
				// The list holds the live DownloadInfo objects rather than copies, so their fields
				// keep changing.
				result.add(entry.getValue().downloadInfo);
			}
			return result;
		}
	}

	public static void resumeAll() {
		for (Map.Entry<String, Downloader> entry : downloaders.entrySet()) {
			Downloader downloader = entry.getValue();
			// Only downloads in status 2 or 8 are started, and all others are left as they are.
			switch (downloader.downloadInfo.getStatus()) {
				case 2:
				case 8:
					downloader.start();
					break;
				default:
					break;
			}
		}
	}

	public static void pauseAll() {
		synchronized (DownloadManager.class) {
			for (Map.Entry<String, Downloader> entry : downloaders.entrySet()) {
				entry.getValue().pause();
			}
		}
	}
}
