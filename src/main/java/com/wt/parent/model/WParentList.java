/*
 * List model that builds each item as a new, empty WParent.
 */
package com.wt.parent.model;

import org.prilarex.model.AVListModel;

public class WParentList extends AVListModel<WParent> {
	@Override
	protected WParent createItemModel() {
		return new WParent();
	}
}
