/*
 * Operations a client uses to queue server requests and to set or clear the one listener that
 * receives their replies.
 */
package net.teltezo.request.queue.api;

public interface RequestApi {

	public long sendContent(int contentLength, String content);
	
	public long sendCourse(String courseJson);
	
	public long searchCourses(String province, String city, String grade, String term, String data);
	
	public long setListener(ResponseListener listener);
	
	public long clearListener();
	
	public long sendCourseId(int courseId);
	
}
