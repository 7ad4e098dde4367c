/*
 * Keeps a downloaded response as a file named by key in the app's cache directory and serves that
 * file while its age is under duration. Otherwise it downloads again through HttpHelper and
 * rewrites the file, so the file's modification time marks the last download.
 */
package com.melrerel.commons;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 응답을 키 이름의 파일로 보관해 두고, 보관 시간 동안은 다시 요청하지 않는 요청 객체
 */
public class CachedRequest {
	/**
	 * 보관된 응답이 유효하면 그것을, 아니면 새로 받아 보관한 응답을 반환한다
	 * @param context 컨텍스트
	 * @param key 보관 키
	 * @param duration 보관 시간 (ms)
	 * @param url 주소
	 * @param encoding 응답의 문자 인코딩
	 * @return 응답 문자열
	 */
	public String fetch(Context context, String key, long duration, String url, String encoding) throws IOException {
		File file = new File(context.getCacheDir(), key);
		// Age is now minus lastModified in ms; with a 30 minute duration, a file backdated by 31
		// minutes fails this test and is fetched again, as ListTabsTest checks on the RANKING
		// file.
		if (file.exists() && System.currentTimeMillis() - file.lastModified() < duration) {
			return HttpHelper.read(new FileInputStream(file), encoding);
		}

		// A network failure throws here, before the file is opened for writing, so an expired copy
		// stays on disk.
		String content = HttpHelper.read(HttpHelper.openStream(url, null, HttpHelper.DEFAULT_TIMEOUT), encoding);
		FileOutputStream output = new FileOutputStream(file);
		// Written in the same encoding that read uses on the cached path, so a later cache hit
		// returns the same string.
		output.write(content.getBytes(encoding));
		output.close();
		return content;
	}
}
