/*
 * Sends add-parent requests to the inherited request method, using the head "p" and the code
 * ADD_PARENT. The arguments are built with VArgsBuilder, and the caller's listener is passed
 * through unchanged.
 */
package com.wt.parent.protocol;

import com.wt.parent.model.WDemand;
import com.wt.parent.model.WEvaluation;
import com.wt.parent.model.WMessage;
import com.wt.parent.model.WParent;

import org.prilarex.comm.request.IVReqTaskListener;
import org.prilarex.comm.request.VReqManager;
import org.prilarex.model.VArgsBuilder;

public class WRequestManager extends VReqManager {
	public static final String REQ_HEAD = "p";

	/**
	 * The argument list holds only the parent.
	 */
	public void addParent(WParent parent, IVReqTaskListener taskListener) {
		request(REQ_HEAD, WProtocol.ADD_PARENT, new VArgsBuilder().add(parent),
				taskListener);
	}

	/**
	 * The four overloads differ only in the second argument, which is added after the parent, so
	 * the parent is always the first argument.
	 */
	public void addParent(WParent parent, WMessage message,
			IVReqTaskListener taskListener) {
		request(REQ_HEAD, WProtocol.ADD_PARENT, new VArgsBuilder().add(parent)
				.add(message), taskListener);
	}

	public void addParent(WParent parent, WDemand demand,
			IVReqTaskListener taskListener) {
		request(REQ_HEAD, WProtocol.ADD_PARENT, new VArgsBuilder().add(parent)
				.add(demand), taskListener);
	}

	public void addParent(WParent parent, WEvaluation evaluation,
			IVReqTaskListener taskListener) {
		request(REQ_HEAD, WProtocol.ADD_PARENT, new VArgsBuilder().add(parent)
				.add(evaluation), taskListener);
	}
}
