/*
 * List model that builds each item as a new, empty WEvaluation.
 */
package com.wt.parent.model;

import org.prilarex.model.AVListModel;

public class WEvaluationList extends AVListModel<WEvaluation> {
	@Override
	protected WEvaluation createItemModel() {
		return new WEvaluation();
	}
}
