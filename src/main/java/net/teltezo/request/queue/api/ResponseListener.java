/*
 * Callbacks for queued replies, run on the worker thread. onEmpty reports a null or empty reply,
 * and onLookupResult can receive null.
 */
package net.teltezo.request.queue.api;

import app.course.CourseSearchResult;
import app.course.CourseSubmitAck;
import me.lorvorix.ct.model.Course;

public interface ResponseListener {
	
	public void onSearchResult(CourseSearchResult result);
	
	public void onSubmitAck(CourseSubmitAck ack);
	
	public void onLookupResult(Course course);
	
	public void onEmpty();

}
