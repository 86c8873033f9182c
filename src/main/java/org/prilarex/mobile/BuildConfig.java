package org.prilarex.mobile;

/**
 * !!! DO IT !!!
 * This field SHOULD to be false, when you program is released
 */
public final class BuildConfig {
	public final static boolean DEBUG = true;
	
}
