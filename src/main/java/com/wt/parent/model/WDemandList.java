/*
 * List model that builds each item as a new, empty WDemand.
 */
package com.wt.parent.model;

import org.prilarex.model.AVListModel;

public class WDemandList extends AVListModel<WDemand> {
	@Override
	protected WDemand createItemModel() {
		return new WDemand();
	}
}
