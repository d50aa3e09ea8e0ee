/*
 * Uploads one file as a hand-built multipart/form-data body over HttpURLConnection: a text part
 * named fileType, a part named file holding the raw bytes, then the closing boundary. The call
 * blocks until the server answers. Any IOException or non-200 status ends it with null.
 */
package com.cz.xfqc.util;

import android.content.Context;

import com.cz.xfqc.URLS;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 文件上传：multipart/form-data POST 到 URLS.UP_LOAD_FILE。
 * Runs on the calling thread (PublishDuanziActivity calls it from an AsyncTask).
 */
public class HttpAssist {
	private static final int TIME_OUT = 60 * 1000;
	private static final String CHARSET = "UTF-8";

	/**
	 * 上传文件，表单字段 fileType 与文件 file。
	 *
	 * @return 服务器返回的文本 (如 {"path":"..."})；失败时为 null
	 */
	public static String uploadFile(File file, String fileType, Context context) {
		// A random UUID as the boundary makes it very unlikely that the same text appears inside
		// the file's bytes.
		String boundary = UUID.randomUUID().toString();
		String end = "\r\n";
		String prefix = "--";
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(URLS.UP_LOAD_FILE).openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// Chunked mode with 8 KB chunks streams the file without holding it all in memory and
			// without a Content-Length header.
			conn.setChunkedStreamingMode(8192);

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			// 文本字段
			StringBuilder sb = new StringBuilder();
			sb.append(prefix).append(boundary).append(end);
			sb.append("Content-Disposition: form-data; name=\"fileType\"").append(end);
			sb.append("Content-Type: text/plain; charset=" + CHARSET).append(end).append(end);
			// A null fileType is sent as an empty value.
			sb.append(fileType == null ? "" : fileType).append(end);
			// 文件字段
			sb.append(prefix).append(boundary).append(end);
			sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"")
					.append(file.getName()).append("\"").append(end);
			sb.append("Content-Type: application/octet-stream").append(end).append(end);
			dos.write(sb.toString().getBytes(CHARSET));

			InputStream is = new FileInputStream(file);
			try {
				byte[] bytes = new byte[8192];
				int len;
				while ((len = is.read(bytes)) != -1) {
					dos.write(bytes, 0, len);
				}
			} finally {
				is.close();
			}
			// The CRLF ends the file's bytes; the last boundary line carries a trailing "--",
			// which marks the end of the multipart body.
			dos.write(end.getBytes(CHARSET));
			dos.write((prefix + boundary + prefix + end).getBytes(CHARSET));
			dos.flush();
			dos.close();

			int res = conn.getResponseCode();
			LogUtil.showPrint("upload response code:" + res);
			// Only 200 counts as success; every other status, including other 2xx codes, gives
			// null.
			if (res != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream input = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = input.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				input.close();
			}
			return out.toString(CHARSET);
		} catch (IOException e) {
			// Failures are printed and mapped to null, so the caller can't tell a network error
			// from a rejected upload.
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
