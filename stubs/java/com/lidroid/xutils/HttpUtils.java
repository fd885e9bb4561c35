/*
 * Stand-in for xUtils 2's HttpUtils (xUtils is not served): a real HTTP download to a file, off the
 * main thread, with the callback told on the main thread.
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

/**
 * download here returns nothing and reports no progress, unlike xUtils 2, whose download returns
 * an HttpHandler and reports progress through onLoading.
 */
public class HttpUtils {
	/**
	 * autoResume asks only for the missing part of a target that exists (a server that ignores
	 * the range sends it whole); autoRename takes the name that the server gives the file.
	 */
	public void download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, final RequestCallBack<File> callBack) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				File file = new File(target);
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				if (autoResume && file.exists()) {
					connection.setRequestProperty("Range", "bytes=" + file.length() + "-");
				}
				int status = connection.getResponseCode();
				if (status >= 300) {
					throw new IOException(status + " " + connection.getResponseMessage());
				}
				file.getParentFile().mkdirs();
				try (InputStream in = connection.getInputStream();
						OutputStream out = new FileOutputStream(file, status == HttpURLConnection.HTTP_PARTIAL)) {
					in.transferTo(out);
				}
				String disposition = connection.getHeaderField("Content-Disposition");
				int at = disposition == null ? -1 : disposition.indexOf("filename=");
				if (autoRename && at >= 0) {
					File named = new File(file.getParentFile(), disposition.substring(at + 9).replace("\"", "").trim());
					if (file.renameTo(named)) file = named;
				}
				final ResponseInfo<File> response = new ResponseInfo<File>(file);
				mainHandler.post(() -> callBack.onSuccess(response));
			} catch (IOException e) {
				mainHandler.post(() -> callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage()));
			}
		}).start();
	}
}
