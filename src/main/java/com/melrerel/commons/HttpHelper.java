/*
 * Blocking HTTP helpers over HttpURLConnection. encode turns a parameter map into form text,
 * connect sets equal connect and read timeouts, openStream sends a GET and post sends a form POST,
 * and read drains a stream into a string and always closes it. The fetchString methods add UTF-8
 * decoding and the default timeout, while CachedRequest calls openStream and read directly with
 * its own encoding.
 */
package com.melrerel.commons;

import com.melrerel.backgrounds.data.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP 요청을 보내고 응답을 받기 위한 유틸리티 클래스
 */
public final class HttpHelper {
	/**
	 * Package-visible so CachedRequest can pass it to openStream. It is applied to connecting and
	 * to reading separately, so each stage may wait this long.
	 */
	static final int DEFAULT_TIMEOUT = 10000;	// 기본 제한 시간 (ms)

	/**
	 * 매개변수들을 폼 형식(a=1&b=2)으로 인코딩한다
	 * @param params 매개변수 목록 (null 가능)
	 * @return 인코딩된 문자열
	 */
	private static String encode(Map<String, ?> params) throws IOException {
		StringBuilder builder = new StringBuilder();
		// A null map gives an empty string, which openStream takes as no query and post sends as
		// an empty body.
		if (params != null) {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				// The separator goes before every entry but the first, in the map's iteration
				// order; a=1 and b=x y become a=1&b=x+y, since URLEncoder writes a space as +.
				if (builder.length() > 0) {
					builder.append('&');
				}
				// String.valueOf accepts any value type, and a null value becomes the text null.
				builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		}
		return builder.toString();
	}

	/**
	 * 스트림의 내용을 모두 읽어 문자열로 반환한다
	 * @param input 입력 스트림
	 * @param encoding 문자 인코딩
	 * @return 문자열
	 */
	static String read(InputStream input, String encoding) throws IOException {
		// Callers hand the stream over: the finally closes it even when copying or decoding
		// throws.
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			FileUtils.copyStream(input, output);
			// All bytes are buffered before decoding, so a multi-byte character split across reads
			// still decodes whole.
			return output.toString(encoding);
		} finally {
			input.close();
		}
	}

	/**
	 * 제한 시간을 지정하여 연결 객체를 연다
	 * @param url 주소
	 * @param timeout 제한 시간 (ms)
	 * @return 연결 객체
	 */
	private static HttpURLConnection connect(String url, int timeout) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		return connection;
	}

	/**
	 * 매개변수를 쿼리 문자열로 붙여 GET 요청을 보내고 응답 스트림을 연다
	 * @param url 주소
	 * @param params 매개변수 목록 (null 가능)
	 * @param timeout 제한 시간 (ms)
	 * @return 응답 스트림
	 */
	public static InputStream openStream(String url, Map<String, ?> params, int timeout) throws IOException {
		String query = encode(params);
		if (query.length() > 0) {
			// Joins with & when the url already has a query and with ? otherwise; base?x=1 plus
			// a=2 gives base?x=1&a=2.
			url += (url.indexOf('?') == -1 ? "?" : "&") + query;
		}
		// For error status codes getInputStream throws an IOException instead of returning the
		// body.
		return connect(url, timeout).getInputStream();
	}

	/**
	 * GET 요청의 응답을 UTF-8 문자열로 반환한다
	 */
	public static String fetchStringWithTimeout(String url, Map<String, ?> params, int timeout) throws IOException {
		return read(openStream(url, params, timeout), "UTF-8");
	}

	/**
	 * 기본 제한 시간으로 GET 요청의 응답을 반환한다
	 */
	public static String fetchString(String url, Map<String, ?> params) throws IOException {
		return fetchStringWithTimeout(url, params, DEFAULT_TIMEOUT);
	}

	/**
	 * 매개변수를 폼 형식으로 POST 하고 응답을 반환한다
	 */
	public static String post(String url, Map<String, ?> params) throws IOException {
		byte[] body = encode(params).getBytes("UTF-8");
		HttpURLConnection connection = connect(url, DEFAULT_TIMEOUT);
		// setDoOutput makes HttpURLConnection use POST when no method is set.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream output = connection.getOutputStream();
		output.write(body);
		// The body stream is closed before the reply is read, and getInputStream then waits for
		// the response.
		output.close();
		return read(connection.getInputStream(), "UTF-8");
	}
}
