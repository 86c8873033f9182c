package org.prilarex.comm.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.prilarex.comm.VCommException;
import org.prilarex.model.IVModel;
import org.prilarex.model.VArgsBuilder;

/**
 * Posts a request to its url as JSON {"head", "code", "args": [the models]} and reads the answer
 * {"code", "message"}, where code 0 is success.
 */
public class VHttpPostRequester {
	/**
	 * Code of a request that did not reach the server or got no readable answer.
	 */
	public static final int CODE_CONNECTION_FAILED = -1;

	private String mUrl;

	public VHttpPostRequester(String url) {
		mUrl = url;
	}

	/**
	 * Blocks until the server answers; a failure is thrown as VCommException.
	 */
	public VReqResultContext request(String head, int code, VArgsBuilder args) {
		// Example body: {"head":"h","code":3,"args":[{"name":"a"}]}. IO and JSON errors both
		// become CODE_CONNECTION_FAILED with the exception text.
		try {
			JSONArray jsonArgs = new JSONArray();
			for (IVModel model : args.getArgs()) {
				jsonArgs.put(VJSONModelSetter.toJSON(model));
			}
			JSONObject body = new JSONObject();
			body.put("head", head);
			body.put("code", code);
			body.put("args", jsonArgs);
			HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			// The bytes are UTF-8 to match the Content-Type charset.
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Status 400 and above come through the error stream, so a server's JSON error body
			// still yields its code and message.
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// getErrorStream may give null when there is no body. The answer then stays empty and
			// the parse below fails as CODE_CONNECTION_FAILED.
			while (in != null && (count = in.read(buffer)) > 0) {
				answer.write(buffer, 0, count);
			}
			connection.disconnect();
			JSONObject result = new JSONObject(answer.toString("UTF-8"));
			int resultCode = result.getInt("code");
			// A non-zero server code is thrown as well, so this method only returns success
			// results.
			if (resultCode != VReqResultContext.CODE_SUCCEED)
				throw new VCommException(resultCode, result.optString("message"));
			return new VReqResultContext(resultCode, result.optString("message"));
		} catch (IOException e) {
			throw new VCommException(CODE_CONNECTION_FAILED, e.toString());
		} catch (JSONException e) {
			throw new VCommException(CODE_CONNECTION_FAILED, e.toString());
		}
	}
}
