package org.prilarex.model;

/**
 * Base of the list models, whose fields are their items by position.
 */
public class VBaseArrayModel extends VBaseObjectModel {

	/**
	 * Only the kind differs; fields and routing come from VBaseObjectModel.
	 */
	@Override
	public boolean isObject() {
		return false;
	}
}
