/*
 * Each append multiplies the running hash by 37 and adds the new value in wrapping int arithmetic,
 * so order matters: append(append(1, 2), 3) is (1*37+2)*37+3 = 1446.
 */
package com.mivorio.dev658979.app739276;

import java.util.Arrays;

/**
 * Folds values into a running hash code.
 */
public final class HashCodeBuilder {

	private static final int MULTIPLIER = 37;

	private HashCodeBuilder() {}

	public static int append(int hash, int value) {
		return hash * MULTIPLIER + value;
	}

	/**
	 * The array counts by its contents; a null array counts as 0.
	 */
	public static int append(int hash, Object[] values) {
		return hash * MULTIPLIER + Arrays.hashCode(values);
	}
}
