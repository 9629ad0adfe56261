/*
 * Background thread that takes requests in FIFO order. It serializes each one and hands it, with
 * its type code, to the parser, which returns the reply string; the reply is then URL-decoded and
 * dispatched. Requests are handled one at a time, so listener callbacks arrive in queue order.
 * When the queue is empty, the thread waits on lock until enqueue notifies it.
 */
package net.teltezo.request.queue;

import app.message.base.BaseRequest;
import java.net.URLDecoder;
import java.util.LinkedList;
import net.teltezo.request.queue.api.ResponseListener;

public class RequestWorker extends Thread {

	private boolean running = false;

	private LinkedList queue = null;

	private MessageParser parser;
	private ResponseDispatcher dispatcher;
	
	private Object lock = null;
	
	public ResponseListener listener;

	public RequestWorker() {
		queue = new LinkedList();
		parser = MessageParser.getInstance();
		dispatcher = new ResponseDispatcher(this);
		lock = new Object();
	}

	/**
	 * Synchronized on this, like enqueue, so adding and removing never interleave. Returns null
	 * when the queue is empty.
	 */
	private synchronized BaseRequest takeNext() {
		BaseRequest request = null;
		if (queue != null && queue.size() > 0) {
			request = (BaseRequest) queue.getFirst();
			queue.removeFirst();
		}
		return request;
	}

	/**
	 * The request is added before the notify, so the run loop finds it when it wakes.
	 */
	public synchronized void enqueue(BaseRequest request) {
		queue.add(request);
		synchronized (lock) {
			lock.notify();
		}
	}

	@Override
	public void run() {

		while (!running) {

			BaseRequest request = this.takeNext();

			if (request != null) {
				String requestString = request.toRequestString();
				System.out.println(requestString);
				
				
				
				String responseString = parser.parse(request.getTypeCode(), requestString);
				
				if( responseString !=null ) {
					
					// The one-argument decode uses the platform default charset.
					responseString = URLDecoder.decode(responseString);
					
					dispatcher.dispatch(responseString);
				}else {
					// A null reply is still dispatched, so the listener hears onEmpty.
					dispatcher.dispatch(null);
				}
				
			} else {
				synchronized (lock) {
					try {
						// Woken by enqueue. The queue is looked at again under the lock, so a request
						// added since takeNext is not missed. After an interrupt the loop checks again.
						if (queue.size() == 0) {
							lock.wait();
						}
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			}
		}

		super.run();
	}

}
