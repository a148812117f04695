/*
 * Nests a package-private enum of four playback states.
 */
package com.mivorio.dev658979.app739276;

public final class PlaybackStates {
	enum PlaybackState {
		Stopped,
		Preparing,
		Playing,
		Paused
	}
}
