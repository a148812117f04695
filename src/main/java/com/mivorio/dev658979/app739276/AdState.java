/*
 * The tests pin the order of each value: before showAd, just after it, at dismissal, or at
 * completion.
 */
package com.mivorio.dev658979.app739276;

/**
 * Where InterstitialHelperBase runs a caller's action around an interstitial.
 */
public final class AdState {
	public static final int RUN_BEFORE_AD = 0;
	public static final int RUN_ON_SHOW = 1;
	public static final int RUN_ON_CLOSE = 2;
	public static final int RUN_ON_COMPLETE = 3;

	private AdState() {}
}
