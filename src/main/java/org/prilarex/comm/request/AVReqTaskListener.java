package org.prilarex.comm.request;

/**
 * Splits a finished request into taskSucceed or taskFailed with the server's code and message.
 */
public abstract class AVReqTaskListener implements IVReqTaskListener {

	@Override
	public void taskFinished(VReqResultContext resultContext) {
		// This runs on the request's own thread (see VReqManager), so taskSucceed and taskFailed
		// must post any UI work to the main thread.
		if (resultContext.isSucceed())
			taskSucceed(resultContext);
		else
			taskFailed(resultContext.getResultCode(), resultContext.getResultMessage(), resultContext);
	}

	protected abstract void taskSucceed(VReqResultContext resultContext);

	protected abstract void taskFailed(int resultCode, String resultMessage, VReqResultContext resultContext);
}
