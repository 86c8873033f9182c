/*
 * Small working replacement for the xUtils HTTP download, which no package registry serves: the
 * one call the app makes, a GET saved to a file off the main thread, answered on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	/**
	 * Saves url into target, creating its folders. With autoResume an existing target is continued
	 * from its end when the server sends a part (206); autoRename is accepted, and the file keeps
	 * the target's name.
	 */
	public void download(final String url, final String target, final boolean autoResume, boolean autoRename,
			final RequestCallBack<File> callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		// Unlike xUtils, whose download returns a handler that can cancel it, this thread is not
		// kept and cannot be stopped.
		new Thread() {
			@Override
			public void run() {
				final File file = new File(target);
				try {
					file.getParentFile().mkdirs();
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					if (autoResume && file.exists())
						connection.setRequestProperty("Range", "bytes=" + file.length() + "-");
					final int code = connection.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
						final String message = connection.getResponseMessage();
						connection.disconnect();
						handler.post(new Runnable() {
							public void run() {
								callBack.onFailure(new HttpException(code + " " + message), message);
							}
						});
						return;
					}
					InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(file, code == HttpURLConnection.HTTP_PARTIAL);
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) > 0) {
						out.write(buffer, 0, count);
					}
					out.close();
					in.close();
					connection.disconnect();
					handler.post(new Runnable() {
						public void run() {
							callBack.onSuccess(new ResponseInfo<File>(file));
						}
					});
				} catch (final IOException e) {
					handler.post(new Runnable() {
						public void run() {
							callBack.onFailure(new HttpException(e), e.toString());
						}
					});
				}
			}
		}.start();
	}
}
