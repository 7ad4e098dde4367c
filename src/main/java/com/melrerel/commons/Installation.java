package com.melrerel.commons;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 응용 프로그램 설치 고유값을 생성하기 위한 유틸리티 클래스
 */
public final class Installation {
	private static String cachedId = null;  // 고유값

	/**
	 * 응용 프로그램 설치 고유값을 반환한다
	 * @param context 컨텍스트
	 * @return 고유값
	 */
	public static synchronized String getId(Context context) {
		if (cachedId == null) {
			// The file holds one random UUID string, 36 characters, written on first use and read
			// back on every later first call.
			File installation = new File(context.getFilesDir(), "INSTALLATION");

			try {
				if (!installation.exists()) {
					FileOutputStream outputStream = new FileOutputStream(installation);
					outputStream.write(UUID.randomUUID().toString().getBytes());
					outputStream.close();
				}

				RandomAccessFile cid = new RandomAccessFile(installation, "r");
				byte[] buffer = new byte[(int)cid.length()];
				cid.readFully(buffer);
				cid.close();
				cachedId = new String(buffer);
			} catch (Exception e) {
				// "ERROR" is returned but not cached, so the next call tries the file again.
				return "ERROR";
			}
		}

		return cachedId;
	}
}
