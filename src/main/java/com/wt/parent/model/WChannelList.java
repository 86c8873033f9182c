/*
 * List model that builds each item as a new, empty WChannel.
 */
package com.wt.parent.model;

import org.prilarex.model.AVListModel;

public class WChannelList extends AVListModel<WChannel> {
	@Override
	protected WChannel createItemModel() {
		return new WChannel();
	}
}
