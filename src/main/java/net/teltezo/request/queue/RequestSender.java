/*
 * Turns each API call into a MsgDataRequest and queues it on the worker, returning at once.
 * Replies reach the listener later, on the worker thread. Queuing calls return 1 and listener
 * calls return 0, whatever happens to the request.
 */
package net.teltezo.request.queue;

import app.message.MsgDataRequest;
import me.lorvorix.ct.model.Course;
import net.teltezo.request.queue.api.RequestApi;
import net.teltezo.request.queue.api.ResponseListener;

public class RequestSender implements RequestApi {

	private RequestWorker worker;

	public RequestSender(RequestWorker worker) {
		this.worker = worker;
	}
	
	@Override
	public long sendContent(int contentLength, String content) {
		return this.sendCourse(content);
	}

	@Override
	public long sendCourse(String courseJson) {
		MsgDataRequest request = new MsgDataRequest();
		// Type 105 carries a course as JSON in data, and sendContent sends its content the same
		// way.
		request.dataType = 105;
		request.data = courseJson;
		this.worker.enqueue(request);
		return 1;
	}

	@Override
	public long clearListener() {
		worker.listener = null;
		return 0;
	}

	@Override
	public long searchCourses(String province, String city,
			String grade, String term, String data) {
		// Only province, city, grade and term go into the JSON payload.
		Course ct = new Course();
		ct.province = province;
		ct.city = city;
		ct.grade = grade;
		ct.term = term;

		MsgDataRequest request = new MsgDataRequest();
		request.dataType = 104;
		request.data = ct.toJson();

		this.worker.enqueue(request);

		return 1;
	}

	@Override
	public long setListener(ResponseListener listener) {
		// Only one listener is held at a time: a new one replaces the old. The dispatcher reads
		// this field on the worker thread.
		this.worker.listener = listener;
		return 0;
	}

	@Override
	public long sendCourseId(int courseId) {
		MsgDataRequest request = new MsgDataRequest();
		request.dataType = 103;
		// Type 103 sends only the id, in dataId; data is not set here.
		request.dataId = courseId;
		this.worker.enqueue(request);
		return 1;
	}

}
