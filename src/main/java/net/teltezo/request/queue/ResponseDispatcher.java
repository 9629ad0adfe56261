package net.teltezo.request.queue;

import app.message.base.BaseRequest;
import app.course.CourseSearchResult;
import app.course.CourseSubmitAck;
import me.lorvorix.ct.model.Course;

/**
 * Routes each decoded reply to the current listener according to the reply's type code.
 */
public class ResponseDispatcher {

	private RequestWorker worker;

	public ResponseDispatcher(RequestWorker worker) {
		this.worker = worker;
	}

	private void handleText(String response) {
		CourseSearchResult course = new CourseSearchResult();
		course.parseJson(response);
		// The listener is read on every call and may be null. Without a listener the reply is
		// parsed and then dropped.
		if (this.worker.listener != null) {
			this.worker.listener.onTextMessage(course);
		}
	}

	private void handleEncrypted(String response) {
		Course query = new Course();
		// A reply that holds no timetable (an unknown id) reaches the listener as null.
		if (!query.parseJson(response)) {
			query = null;
		}
		if (this.worker.listener != null) {
			this.worker.listener.onEncryptedMessage(query);
		}
	}

	private void handleNotice(String response) {
	}

	private void handleAlert(String response) {
	}

	/**
	 * An empty reply is delivered as a timeout acknowledgement. A reply that fails to parse is
	 * dropped without calling the listener.
	 */
	private void handleBook(String response) {

		CourseSubmitAck ack = new CourseSubmitAck();
		if (response == null || "".equals(response)) {
			ack.markTimeout();
		} else {

			boolean result = ack.parseJson(response);

			if (result == false) {
				return;
			}
		}

		if (this.worker.listener != null) {
			this.worker.listener.onBookMessage(ack);
		}
	}

	/**
	 * Returns true only for a recognised type code. Codes 97 and 99 count as handled even though
	 * their handlers do nothing.
	 */
	public boolean dispatch(String response) {
		boolean result = false;

		// Null and "" are treated alike: onEmpty fires and the result is false.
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
				handleText(response);
				break;
			case 68:
				handleBook(response);
				break;
			case 69:
				handleEncrypted(response);
				break;
			default:
				result = false;
				break;
			}

		}

		return result;
	}

}
