/*
 * Routes each request by its head to a registered VHttpPostRequester and runs it on a new thread,
 * so request returns at once. The listener hears taskStarted and then taskFinished on that thread.
 * A missing requester or a VCommException becomes a failed VReqResultContext instead of an
 * exception.
 */
package org.prilarex.comm.request;

import java.util.HashMap;

import org.prilarex.comm.VCommException;
import org.prilarex.model.VArgsBuilder;

/**
 * Sends requests through the requester added for their head, each on its own thread.
 */
public class VReqManager {
	private HashMap<String, VHttpPostRequester> mRequesters = new HashMap<String, VHttpPostRequester>();

	public void add(String head, VHttpPostRequester requester) {
		mRequesters.put(head, requester);
	}

	public void request(final String head, final int code, final VArgsBuilder args, final IVReqTaskListener listener) {
		// Looked up on the caller's thread, before the new thread starts.
		final VHttpPostRequester requester = mRequesters.get(head);
		new Thread() {
			@Override
			public void run() {
				listener.taskStarted();
				VReqResultContext result;
				try {
					if (requester == null)
						throw new VCommException(VHttpPostRequester.CODE_CONNECTION_FAILED, "no requester for head " + head);
					result = requester.request(head, code, args);
				} catch (VCommException e) {
					result = new VReqResultContext(e.getCode(), e.getDescription());
				}
				listener.taskFinished(result);
			}
		}.start();
	}
}
