package net.teltezo.request.queue.api;

/**
 * Every method returns a status code instead of a reply. Replies come back asynchronously through
 * ResponseListener.
 */
public interface RequestApi {

	public long sendContent(int contentLength, String content);
	
	public long sendBookId(String bookId);
	
	public long sendSignedRequest(String token, String timestamp, String signature, String nonce, String data);
	
	public long setListener(ResponseListener listener);
	
	public long clearListener();
	
	public long sendPageNumber(int pageNumber);
	
}
