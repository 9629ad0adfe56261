package net.teltezo.request.queue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.teltezo.config.ServerConfig;

/**
 * Sends one request to the course server and hands back its reply: an HTTP POST of the form body
 * to ServerConfig.baseUrl followed by the request's type code ("d" for MsgDataRequest, "r" for
 * BaseRequest) as the last path segment.
 */
public class MessageParser {

	private static MessageParser instance;

	private MessageParser() {
	}

	/**
	 * Made lazily under the class lock; the instance holds no state.
	 */
	public static synchronized MessageParser getInstance() {
		if (instance == null) {
			instance = new MessageParser();
		}
		return instance;
	}

	/**
	 * Returns the reply body as sent (still URL-encoded), or null on any failure: no connection, a
	 * timeout or a status other than 200.
	 */
	public String parse(String typeCode, String requestString) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(ServerConfig.baseUrl + typeCode).openConnection();
			// Up to 5 s to connect, then up to 15 s for each read, not for the whole reply.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(requestString.getBytes("UTF-8"));
			out.close();
			// Any other status returns null without reading the error body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// read blocks until at least one byte or end of stream, so with this buffer it never
			// returns 0; -1 ends the loop.
			while ((len = in.read(buffer)) > 0) {
				body.write(buffer, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the early null return.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
