package org.prilarex.comm.request;

/**
 * Hears a request's progress: taskStarted first, then taskFinished once, both off the main thread.
 */
public interface IVReqTaskListener {
	/**
	 * Called before the request is sent, on the same thread as taskFinished.
	 */
	public void taskStarted();
	public void taskFinished(VReqResultContext resultContext);
}
