package org.prilarex.utils;

import java.util.UUID;

public class VUUIDUtil {

	/**
	 * A new random UUID as 32 hex digits, usable as a file name.
	 */
	public static String getUUID() {
		// Dropping the four dashes turns the 36-character form into 32 hex digits.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
