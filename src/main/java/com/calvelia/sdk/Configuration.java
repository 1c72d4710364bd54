/*
 * Reads a download's configuration file, passes its bytes to Native.decrypt, and then takes a
 * 16-byte key, the segment names with their sizes, the playlist text and the file's directory from
 * the result.
 */
package com.calvelia.sdk;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

final class Configuration {
	byte[] key = new byte[16];
	List<Segment> segments = new ArrayList<>();
	String m3u8, dir;

	static Configuration parse(String path) throws Exception {
		Configuration result;
		FileInputStream fis = null;
		try {
			result = new Configuration();
			File config = new File(path);
			fis = new FileInputStream(config);
			byte[] data = new byte[(int) config.length()];
			fis.read(data);
			// The returned value is the offset of the key in data, and zero counts as failure.
			int from = Native.decrypt(data);
			if (0 == from) {
				throw new Exception();
			}
			System.arraycopy(data, from, result.key, 0, 16);
			BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data, from + 16, data.length)));
			br.readLine();
			result.segments.clear();
			String str = br.readLine();
			// Lines pair a segment name with its size until a line starts with "#EXTM3U"; a name
			// with no size line after it throws.
			while (null != str && !str.startsWith("#EXTM3U")) {
				String line = br.readLine();
				if (null == line) {
					throw new Exception();
				}

				Segment segment = new Segment();
				segment.name = str;
				segment.size = Integer.parseInt(line);
				result.segments.add(segment);
				str = br.readLine();
			}

			StringBuilder builder = new StringBuilder();
			builder.append(str + "\n");
			str = br.readLine();
			while (null != str) {
				builder.append(str + "\n");
				str = br.readLine();
			}

			result.m3u8 = builder.toString();
			// For example, "/d/x/list.m3u8" gives "/d/x/", and a path with no slash or only a
			// leading one gives "/".
			int slash = path.lastIndexOf('/');
			if (slash > 0) {
				result.dir = path.substring(0, slash + 1);
			} else {
				result.dir = "/";
			}
		} finally {
			if (null != fis) {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
