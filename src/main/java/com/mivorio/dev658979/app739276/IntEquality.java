/*
 * Tells whether two int values are equal.
 */
package com.mivorio.dev658979.app739276;

public final class IntEquality {

	private IntEquality() {}

	public static boolean isEqual(int a, int b) {
		return a == b;
	}
}
