/*
 * Stand-in for the ad SDK's banner sizes: names only, since the stand-in AdView shows no ad.
 */
package com.google.ads;

/**
 * Has no width or height, unlike the ad SDK's sizes.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize IAB_LEADERBOARD = new AdSize();

	private AdSize() {
	}
}
