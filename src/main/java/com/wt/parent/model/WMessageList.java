/*
 * List model that builds each item as a new, empty WMessage.
 */
package com.wt.parent.model;

import org.prilarex.model.AVListModel;

public class WMessageList extends AVListModel<WMessage> {
	@Override
	protected WMessage createItemModel() {
		return new WMessage();
	}
}
