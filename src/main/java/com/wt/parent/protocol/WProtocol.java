/*
 * Integer operation codes sent with parent requests, here for adding a parent.
 */
package com.wt.parent.protocol;

public class WProtocol {
	
	//添加家长
	public static final int ADD_PARENT = 1;

}
