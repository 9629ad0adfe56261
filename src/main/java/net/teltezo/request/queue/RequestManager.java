/*
 * Lazily creates one manager, which starts its background RequestWorker thread on first access,
 * and hands out one RequestSender tied to that worker, so every sent request feeds the same queue.
 */
package net.teltezo.request.queue;

import net.teltezo.request.queue.api.RequestApi;

public class RequestManager {
	
	private static RequestManager instance;
	
	private RequestWorker worker;
	private RequestSender sender;
	
	private RequestManager() {
		
	}
	
	public static RequestManager getInstance() {
		
		if (instance == null) {
			instance = new RequestManager();
			instance.startWorker();
		}
		
		return instance;
	}
	
	private boolean startWorker() {
		this.worker = new RequestWorker();
		this.worker.start();
		
		return true;
	}
	
	/**
	 * The sender is created on the first call, and later calls return the same one.
	 */
	public RequestApi getSender() {
		
		if (this.sender == null) {
			this.sender = new RequestSender(this.worker);
		}
		
		return this.sender;
	}

}
