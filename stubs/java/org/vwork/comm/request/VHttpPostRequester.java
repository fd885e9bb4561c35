/*
 * Stand-in for the org.vwork framework's HTTP requester (the framework is not served).
 * post() sends the fields as a UTF-8 form POST off the calling thread. The answer is JSON:
 * {"code":0} is success, {"code":N,"message":"..."} a failure; an HTTP error or an unreachable
 * server fails too.
 */
package org.vwork.comm.request;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class VHttpPostRequester {
	private final String mUrl;

	public VHttpPostRequester(String url) {
		mUrl = url;
	}

	/** Sends the fields that have a value; the listener hears on the request's own thread. */
	public void post(final Map<String, String> fields, final AVReqTaskListener listener) {
		listener.taskStarted();
		new Thread(() -> {
			try {
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, String> field : fields.entrySet()) {
					if (field.getValue() == null) continue;
					if (form.length() > 0) form.append('&');
					form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(field.getValue(), "UTF-8"));
				}
				HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(form.toString().getBytes(StandardCharsets.UTF_8));
				}
				int status = connection.getResponseCode();
				if (status != HttpURLConnection.HTTP_OK) {
					listener.taskFailed(status, connection.getResponseMessage(), null);
					return;
				}
				JSONObject answer = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
				VReqResultContext context = new VReqResultContext();
				int code = answer.optInt("code", -1);
				if (code == 0) {
					listener.taskSucceed(context);
				} else {
					listener.taskFailed(code, answer.optString("message"), context);
				}
			} catch (IOException | JSONException e) {
				listener.taskFailed(-1, e.toString(), null);
			}
		}).start();
	}
}
