package org.prilarex.comm.request;

/**
 * The outcome of one request: code 0 is success, any other the server's or the connection's
 * failure.
 */
public class VReqResultContext {
	public static final int CODE_SUCCEED = 0;

	private int mResultCode;
	private String mResultMessage;

	/**
	 * Only code 0 counts as success, whatever the message. Code -1 is
	 * VHttpPostRequester.CODE_CONNECTION_FAILED.
	 */
	public VReqResultContext(int resultCode, String resultMessage) {
		mResultCode = resultCode;
		mResultMessage = resultMessage;
	}

	public boolean isSucceed() {
		return mResultCode == CODE_SUCCEED;
	}

	public int getResultCode() {
		return mResultCode;
	}

	public String getResultMessage() {
		return mResultMessage;
	}
}
