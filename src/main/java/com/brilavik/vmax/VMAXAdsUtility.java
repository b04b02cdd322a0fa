/*
 * Lazily creates a shared VMAXAdsUtility on the first getInstance call, returns it afterwards, and
 * holds banner and billboard zone id strings.
 */
package com.brilavik.vmax;

/**
 * Holds the VMAX ads zone ids.
 */
public class VMAXAdsUtility {

	private static VMAXAdsUtility mContext;

	private static String BANNER_ZONE = "YOUR_BANNER_ZONE_ID";
	private static String BILLBOARD_ZONE = "YOUR_BILLBOARD_ZONE_ID";

	public static VMAXAdsUtility getInstance() {
		if (mContext == null) {
			mContext = new VMAXAdsUtility();
		}
		return mContext;
	}
}
