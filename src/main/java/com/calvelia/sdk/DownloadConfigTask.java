/*
 * Makes sure a downloader has its configuration: it parses the local copy, fetches and stores the
 * file over HTTP if parsing fails, and replaces the downloader's segment list when the counts
 * differ.
 */
package com.calvelia.sdk;

import java.io.FileOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class DownloadConfigTask extends Task {

	DownloadConfigTask(Downloader downloader) {
		super(downloader);
	}

	@Override
	protected void onPreExecute() {
		int status = downloader.downloadInfo.getStatus();
		// Statuses 4 and 7 are left alone, and any other status becomes 3 before the task runs.
		if (4 != status && 7 != status) {
			downloader.downloadInfo.setStatus(3);
		}
		super.onPreExecute();
	}

	@Override
	void run() throws Exception {
		int status = downloader.downloadInfo.getStatus();
		if (4 == status || 7 == status) {
			return;
		}

		Configuration config;
		FileOutputStream fos = null;
		try {
			String configFileName = downloader.dir() + downloader.url.substring(downloader.url.lastIndexOf('/'));
			try {
				config = Configuration.parse(configFileName);
			} catch (Exception e) {
				e.printStackTrace();
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet hg = new HttpGet(downloader.url);
				HttpResponse hr = httpClient.execute(hg);
				byte[] data = EntityUtils.toByteArray(hr.getEntity());
				fos = new FileOutputStream(configFileName);
				fos.write(data);

				// A second parse failure is not caught, so run ends with that exception.
				config = Configuration.parse(configFileName);
			}

			// Segments are rebuilt only when the counts differ, and are then persisted with save.
			if (config.segments.size() != downloader.segments.size()) {
				downloader.segments.clear();

				for (Segment segment : config.segments) {
					downloader.addSegment(segment.name, segment.size, false);
				}

				downloader.save();
			}
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
