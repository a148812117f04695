/*
 * Each constant's name() is the placement string that AdManager sends to the ad service.
 */
package com.mivorio.dev658979.app739276.ads;

/**
 * The ad placements that screens ask AdManager for.
 */
public enum AdConfig {
	CONTENT
}
