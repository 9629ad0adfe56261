/*
 * Turns reply strings from the worker into calls on the worker's current listener. A null or empty
 * reply produces onEmpty. Otherwise a BaseRequest built from the reply supplies codeId, which
 * picks a handler; the handler parses the reply into its model and passes it on. With no listener
 * set, replies are parsed and then dropped.
 */
package net.teltezo.request.queue;

import app.message.base.BaseRequest;
import app.course.CourseSearchResult;
import app.course.CourseSubmitAck;
import me.lorvorix.ct.model.Course;

public class ResponseDispatcher {

	private RequestWorker worker;

	public ResponseDispatcher(RequestWorker worker) {
		this.worker = worker;
	}

	private void handleSearchResult(String response) {
		CourseSearchResult result = new CourseSearchResult();
		result.parseJson(response);
		if (this.worker.listener != null) {
			this.worker.listener.onSearchResult(result);
		}
	}

	private void handleLookupResult(String response) {
		Course course = new Course();
		// A reply that holds no timetable (an unknown id) reaches the listener as null.
		if (!course.parseJson(response)) {
			course = null;
		}
		if (this.worker.listener != null) {
			this.worker.listener.onLookupResult(course);
		}
	}

	private void handleNotice(String response) {
	}

	private void handleAlert(String response) {
	}

	private void handleSubmitAck(String response) {

		CourseSubmitAck ack = new CourseSubmitAck();
		if (response == null || "".equals(response)) {
			ack.markTimeout();
		} else {

			boolean result = ack.parseJson(response);

			// A submit reply that fails to parse is dropped with no callback, whereas a failed
			// lookup is reported to the listener as null.
			if (result == false) {
				return;
			}
		}

		if (this.worker.listener != null) {
			this.worker.listener.onSubmitAck(ack);
		}
	}

	/**
	 * Returns true for the five known codes, and false for an empty reply or any other code.
	 */
	public boolean dispatch(String response) {
		boolean result = false;

		if (response == null || "".equals(response)) {
			if (this.worker.listener != null) {
				this.worker.listener.onEmpty();
			}

			return result;
		}

		BaseRequest request = new BaseRequest(response);

		if (request != null) {
			result = true;

			// the response's type code selects the handler
			switch (request.codeId) {
			case 97:
				handleAlert(response);
				break;
			case 99:
				handleNotice(response);
				break;
			case 66:
				handleSearchResult(response);
				break;
			case 68:
				handleSubmitAck(response);
				break;
			case 69:
				handleLookupResult(response);
				break;
			default:
				result = false;
				break;
			}

		}

		return result;
	}

}
