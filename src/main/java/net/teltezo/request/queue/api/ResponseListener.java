package net.teltezo.request.queue.api;

import app.course.CourseSearchResult;
import app.course.CourseSubmitAck;
import me.lorvorix.ct.model.Course;

/**
 * Callbacks run on the worker thread, not on the thread that sent the request.
 */
public interface ResponseListener {
	
	public void onTextMessage(CourseSearchResult course);
	
	public void onBookMessage(CourseSubmitAck ack);
	
	public void onEncryptedMessage(Course query);
	
	public void onEmpty();

}
