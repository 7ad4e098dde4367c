/*
 * Stand-in for the ad service's banner size (the ad SDK is not rebuilt here).
 */
package com.google.ads;

public final class AdSize {
	/** The standard banner, the only size the app asks for. */
	public static final AdSize BANNER = new AdSize();
}
