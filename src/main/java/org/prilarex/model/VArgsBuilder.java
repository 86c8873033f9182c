package org.prilarex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The models sent with a request, in order.
 */
public class VArgsBuilder {
	private List<IVModel> mArgs = new ArrayList<IVModel>();

	public VArgsBuilder add(IVModel model) {
		mArgs.add(model);
		return this;
	}

	/**
	 * The live list, not a copy, so a change to it changes the request.
	 */
	public List<IVModel> getArgs() {
		return mArgs;
	}
}
