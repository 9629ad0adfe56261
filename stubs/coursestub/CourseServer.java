package coursestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.message.MsgDataRequest;
import me.lorvorix.ct.model.Course;

/**
 * Stand-in for the course server, which cannot be had: serves HTTP on loopback at /AppServer/d,
 * takes the app's MsgDataRequest form ("ofm=" and the URL-encoded JSON) and answers URL-encoded
 * JSON, as RequestWorker decodes it. Timetables are kept in memory while it runs:
 * dataType 105 stores a submitted one and gives it an id (a timetable with no lessons is refused),
 * dataType 104 lists the stored ones of a province and city, dataType 103 returns one by id.
 * Run alone: java -cp target/classes:ANDROID_ALL_JAR coursestub.CourseServer [port]
 */
public class CourseServer {
	private final HttpServer server;
	private final Map<Integer, Course> courses = new LinkedHashMap<Integer, Course>();
	private int nextId = 1001;

	public CourseServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/AppServer/d", this::handle);
		server.start();
	}

	/** The base URL to put in ServerConfig.baseUrl. */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/AppServer/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		String form = body.toString("UTF-8");
		String reply;
		try {
			MsgDataRequest request = new MsgDataRequest();
			request.parseJson(URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8"));
			reply = answer(request);
		} catch (Exception e) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		byte[] bytes = URLEncoder.encode(reply, "UTF-8").getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private synchronized String answer(MsgDataRequest request) throws Exception {
		switch (request.dataType) {
		case 105:
			Course submitted = new Course(request.data);
			JSONObject ack = new JSONObject().put("keyCodeId", 68);
			boolean hasLesson = false;
			for (String cell : submitted.cells) {
				hasLesson |= cell != null && !"".equals(cell);
			}
			if (hasLesson) {
				submitted.id = nextId++;
				courses.put(submitted.id, submitted);
				System.out.println("course server: stored id " + submitted.id + " " + submitted.name);
			}
			return ack.put("RESULT", hasLesson ? 1 : 0).put("courseid", hasLesson ? submitted.id : 0)
					.put("RESULT_STR", hasLesson ? "ok" : "no lessons").toString();
		case 104:
			Course criteria = new Course();
			criteria.parseJson(request.data);
			JSONArray list = new JSONArray();
			for (Course course : courses.values()) {
				if (course.province.equals(criteria.province) && course.city.equals(criteria.city)) {
					list.put(course.toJson());
				}
			}
			return new JSONObject().put("keyCodeId", 66).put("resultlist", list.toString()).toString();
		case 103:
			Course found = courses.get(request.dataId);
			return found != null ? found.toJson() : new JSONObject().put("keyCodeId", 69).put("result", 0).toString();
		default:
			return "";
		}
	}

	public static void main(String[] args) throws IOException {
		CourseServer server = new CourseServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("course server at " + server.baseUrl());
	}
}
