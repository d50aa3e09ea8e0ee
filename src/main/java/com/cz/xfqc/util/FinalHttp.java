/*
 * Runs HTTP requests on a small pool of daemon threads and reports back through afinal's
 * AjaxCallBack. Each public method posts onStart, then queues a worker that opens a connection
 * through open, sends the request and posts its result through mainHandler. The handler runs posts
 * in the order they arrive, so onStart comes before that request's onLoading, onSuccess or
 * onFailure. The executor and mainHandler are the only state shared between calls.
 */
package com.cz.xfqc.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 网络请求：post/get 返回文本，download 下载到文件。
 * The request runs on a background thread; every callback of the AjaxCallBack is posted on the
 * main looper, so callers may touch their views and handlers from it.
 */
public class FinalHttp {
	/**
	 * Ten seconds, used as both the connect and the read timeout; a read that stalls longer than
	 * this fails the request.
	 */
	private static final int TIMEOUT = 10 * 1000;
	private static final String CHARSET = "UTF-8";

	/**
	 * At most four requests run at once; later ones wait in the executor's queue.
	 */
	private static final Executor executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
		private int count = 0;

		@Override
		public synchronized Thread newThread(Runnable r) {
			// newThread is synchronized, so count gives each thread a distinct name: "FinalHttp
			// #1", "#2", and so on.
			Thread t = new Thread(r, "FinalHttp #" + (++count));
			// Daemon threads don't keep the JVM alive on their own account.
			t.setDaemon(true);
			return t;
		}
	});
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public FinalHttp() {
	}

	/**
	 * POST，参数以 application/x-www-form-urlencoded (UTF-8) 提交，返回文本
	 */
	public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
		// onStart is posted before the work is queued, so the main looper runs it ahead of any
		// result the worker posts later.
		postStart(callBack);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = open(url);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded; charset=" + CHARSET);
					// Null params send an empty body.
					byte[] body = (params != null ? params.getParamString() : "").getBytes(CHARSET);
					// Fixed-length mode sends Content-Length and streams the body instead of
					// buffering it inside the connection.
					conn.setFixedLengthStreamingMode(body.length);
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
					readText(conn, callBack);
				} catch (Throwable e) {
					postFailure(callBack, e, 0, e.toString());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	/**
	 * GET，参数接在地址后面，返回文本
	 */
	public void get(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
		postStart(callBack);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = open(withParams(url, params));
					conn.setRequestMethod("GET");
					readText(conn, callBack);
				} catch (Throwable e) {
					postFailure(callBack, e, 0, e.toString());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	/**
	 * 下载文件到 target。isResume 为 true 且文件已有内容时，从已有长度处续传。
	 * Progress goes to onLoading(count, current, target); the finished file to onSuccess.
	 */
	public void download(final String url, final String target, final boolean isResume,
			final AjaxCallBack<File> callBack) {
		postStart(callBack);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					final File file = new File(target);
					// Resumes only when asked to and the file exists; an existing empty file gives
					// start 0, so no Range header is sent.
					long start = isResume && file.exists() ? file.length() : 0;
					conn = open(url);
					conn.setRequestMethod("GET");
					if (start > 0) {
						conn.setRequestProperty("Range", "bytes=" + start + "-");
					}
					int code = conn.getResponseCode();
					// Any status outside 2xx fails here before the file is touched, with the
					// status passed as errorNo.
					if (code / 100 != 2) {
						postFailure(callBack, new IOException("HTTP " + code), code,
								conn.getResponseMessage());
						return;
					}
					// Only a 206 answer continues the file; any other 2xx answer starts it anew.
					boolean append = start > 0 && code == HttpURLConnection.HTTP_PARTIAL;
					if (!append) {
						// Resetting start keeps the progress numbers in line with a file that is
						// rewritten from byte 0.
						start = 0;
					}
					File parent = file.getParentFile();
					if (parent != null && !parent.exists()) {
						parent.mkdirs();
					}
					long length = conn.getContentLength();
					// Example: 1000 bytes already on disk and Content-Length 500 give count 1500;
					// an unknown length (-1) gives count -1.
					final long count = length < 0 ? -1 : start + length;
					long current = start;
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(file, append);
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
							current += n;
							// A final copy is captured for each chunk, so each onLoading reports
							// the byte count at that chunk, not a later value of current.
							final long now = current;
							// One onLoading post per read, so a large file produces many progress
							// events on the main thread.
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									callBack.onLoading(count, now, target);
								}
							});
						}
					} finally {
						out.close();
						in.close();
					}
					// onSuccess is posted only after both streams are closed, so the file is
					// complete when the callback runs.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (Throwable e) {
					postFailure(callBack, e, 0, e.toString());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		// With caches off, each request goes to the server.
		conn.setUseCaches(false);
		return conn;
	}

	private static String withParams(String url, AjaxParams params) {
		if (params == null) {
			return url;
		}
		String query = params.getParamString();
		// An empty query leaves the url unchanged, with no trailing "?".
		if (query.length() == 0) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + query;
	}

	/** Reads the answer: a 2xx body goes to onSuccess, any other status to onFailure. */
	private static void readText(HttpURLConnection conn, final AjaxCallBack<String> callBack)
			throws IOException {
		int code = conn.getResponseCode();
		if (code / 100 != 2) {
			// A status outside 2xx is reported without reading the body; errorNo carries the
			// status code, for example 404.
			postFailure(callBack, new IOException("HTTP " + code), code, conn.getResponseMessage());
			return;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		// The whole body is buffered and decoded as UTF-8 on the worker thread, so only the
		// finished String crosses to the main thread.
		final String text = bytes.toString(CHARSET);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(text);
			}
		});
	}

	private static void postStart(final AjaxCallBack<?> callBack) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
	}

	private static void postFailure(final AjaxCallBack<?> callBack, final Throwable t,
			final int errorNo, final String strMsg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, errorNo, strMsg);
			}
		});
	}
}
