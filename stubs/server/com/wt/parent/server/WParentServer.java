/*
 * Stand-in for the app's server at the fixed address in WGlobal and WRecommendActivity, which
 * cannot be reached here. Runs on 127.0.0.1; the system property wt.server points the app at it.
 * POST /WParent/prilarex takes the JSON requests of VHttpPostRequester: head "p" with code
 * ADD_PARENT only, a parent with name and phone, kept with a new id and with the message, demand
 * or evaluation sent after it (its p_id set to that id). GET /WParent/prilarex lists what it keeps;
 * GET /app/mo.apk serves the app file it is given.
 */
package com.wt.parent.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.wt.parent.protocol.WProtocol;
import com.wt.parent.protocol.WRequestManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.prilarex.comm.request.VReqResultContext;

public class WParentServer {
	public static final int CODE_UNKNOWN_REQUEST = 1;
	public static final int CODE_NO_PARENT = 2;

	private HttpServer mServer;
	private JSONArray mRecords = new JSONArray();
	private long mNextId = 1;
	private byte[] mAppFile;

	/**
	 * Starts on a free port and points the app at it; returns the server's address.
	 */
	public String start() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/WParent/prilarex", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					String answer = "GET".equals(exchange.getRequestMethod()) ? getRecords().toString()
							: addParent(new JSONObject(new String(read(exchange.getRequestBody()), "UTF-8"))).toString();
					send(exchange, 200, answer.getBytes("UTF-8"));
				} catch (JSONException e) {
					send(exchange, 400, e.toString().getBytes("UTF-8"));
				}
			}
		});
		mServer.createContext("/app/mo.apk", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] file = mAppFile;
				if (file == null)
					send(exchange, 404, "no app file".getBytes("UTF-8"));
				else
					send(exchange, 200, file);
			}
		});
		mServer.start();
		String address = "http://127.0.0.1:" + mServer.getAddress().getPort();
		System.setProperty("wt.server", address);
		return address;
	}

	public void stop() {
		mServer.stop(0);
	}

	/**
	 * The file served at /app/mo.apk; null answers 404.
	 */
	public void setAppFile(byte[] file) {
		mAppFile = file;
	}

	/**
	 * Each kept parent as {"parent": {...}} with "extra": {...} when something was sent with it.
	 */
	public synchronized JSONArray getRecords() throws JSONException {
		return new JSONArray(mRecords.toString());
	}

	private synchronized JSONObject addParent(JSONObject request) throws JSONException {
		if (!WRequestManager.REQ_HEAD.equals(request.optString("head")) || request.optInt("code") != WProtocol.ADD_PARENT)
			return answer(CODE_UNKNOWN_REQUEST, "unknown request");
		JSONArray args = request.getJSONArray("args");
		JSONObject parent = args.optJSONObject(0);
		if (parent == null || !parent.has("name") || !parent.has("phone"))
			return answer(CODE_NO_PARENT, "a parent needs name and phone");
		long id = mNextId++;
		parent.put("id", id);
		JSONObject record = new JSONObject().put("parent", parent);
		if (args.length() > 1)
			record.put("extra", args.getJSONObject(1).put("p_id", id));
		mRecords.put(record);
		return answer(VReqResultContext.CODE_SUCCEED, "ok").put("id", id);
	}

	private static JSONObject answer(int code, String message) throws JSONException {
		return new JSONObject().put("code", code).put("message", message);
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) > 0)
			bytes.write(buffer, 0, count);
		return bytes.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
