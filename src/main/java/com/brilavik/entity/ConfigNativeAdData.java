/*
 * Shared settings for three kinds of native ad: content with image, content only and app install.
 * Each kind has a key, position, type, flag and repeat count, and there are also three placement
 * flags. getInstance creates the single static instance on its first call and returns that same
 * object afterwards, so a value set through it is seen by every later caller. Keys start as empty
 * strings, positions and repeats as zero, and types and flags as null. Setters store values as
 * given, with no checks.
 */
package com.brilavik.entity;

public class ConfigNativeAdData {

	/**
	 * Keys default to an empty string rather than null, so a length test works until a setter
	 * stores null; the accessors call this one NativeContentWithImageAdKey.
	 */
	private String contentWithImageNativeAdKey = "";
	private String contentNativeAdKey = "";
	private String appInstallNativeAdKey = "";
	/**
	 * Positions have no initializer and so start at 0, the same value the repeat counts are given
	 * explicitly.
	 */
	private int nativeContentOnlyAdPosition, nativeContentWithImageAdPosition,
			nativeAppInstallPosition;
	/**
	 * These type, flag and placement fields are public, so code can write them directly and bypass
	 * the setters; both routes change the same shared object when it is reached through
	 * getInstance.
	 */
	public String contentWithImageAdType, contentOnlyAdType, appInstallAdType;
	public String nativeContentWithImageAdFlag, nativeContentOnlyAdFlag,
			nativeAppInsttallAdFlag;
	public String afterThisNowFlag, afterShareWorthyFlag, afterTopNewsFlag;
	private int nativeContentOnlyAdRepeat = 0,
			nativeContentWithImageAdRepeate = 0, nativeAppInstallRepeate = 0;
	
	 
	/**
	 * Holds the lazily created shared instance and stays null until the first getInstance call.
	 * The class keeps its implicit public constructor, so new ConfigNativeAdData() makes a
	 * separate object that does not share these values.
	 */
	private static ConfigNativeAdData configNativeAdData;

	public static ConfigNativeAdData getInstance() {
		if (configNativeAdData == null) {
			configNativeAdData = new ConfigNativeAdData();
		}
		return configNativeAdData;
	}

	public String getNativeContentWithImageAdKey() {
		return contentWithImageNativeAdKey;
	}

	public void setNativeContentWithImageAdKey(
			String contentWithImageNativeAdKey) {
		this.contentWithImageNativeAdKey = contentWithImageNativeAdKey;
	}

	public String getNativeContentOnlyAdKey() {
		return contentNativeAdKey;
	}

	public void setNativeContentOnlyAdKey(String contentNativeAdKey) {
		this.contentNativeAdKey = contentNativeAdKey;
	}

	public String getNativeAppInstallAdKey() {
		return appInstallNativeAdKey;
	}

	public void setNativeAppInstallAdKey(String appInstallNativeAdKey) {
		this.appInstallNativeAdKey = appInstallNativeAdKey;
	}

	public int getNativeContentOnlyAdPosition() {
		return nativeContentOnlyAdPosition;
	}

	public void setNativeContentOnlyAdPosition(int nativeContentOnlyAdPosition) {
		this.nativeContentOnlyAdPosition = nativeContentOnlyAdPosition;
	}

	public int getNativeContentWithImageAdPosition() {
		return nativeContentWithImageAdPosition;
	}

	public void setNativeContentWithImageAdPosition(
			int nativeContentWithImageAdPosition) {
		this.nativeContentWithImageAdPosition = nativeContentWithImageAdPosition;
	}

	public int getNativeAppInstallPosition() {
		return nativeAppInstallPosition;
	}

	/**
	 * Named with AdPosition but writes nativeAppInstallPosition, the field read by
	 * getNativeAppInstallPosition.
	 */
	public void setNativeAppInstallAdPosition(int nativeAppInstallPosition) {
		this.nativeAppInstallPosition = nativeAppInstallPosition;
	}

	public String getNativeContentWithImageAdType() {
		return contentWithImageAdType;
	}

	public void setNativeContentWithImageAdType(String contentWithImageAdType) {
		this.contentWithImageAdType = contentWithImageAdType;
	}

	public String getNativeContentOnlyAdType() {
		return contentOnlyAdType;
	}

	public void setNativeContentOnlyAdType(String contentOnlyAdType) {
		this.contentOnlyAdType = contentOnlyAdType;
	}

	public String getNativeAppInstallAdType() {
		return appInstallAdType;
	}

	/**
	 * Writes appInstallAdType, which is read back through getNativeAppInstallAdType despite the
	 * different setter name.
	 */
	public void setNativeAppInstallNativeAdType(String appInstallAdType) {
		this.appInstallAdType = appInstallAdType;
	}

	public String getNativeContentWithImageAdFlag() {
		return nativeContentWithImageAdFlag;
	}

	public void setNativeContentWithImageAdFlag(
			String nativeContentWithImageAdFlag) {
		this.nativeContentWithImageAdFlag = nativeContentWithImageAdFlag;
	}

	public String getNativeContentOnlyAdFlag() {
		return nativeContentOnlyAdFlag;
	}

	public void setNativeContentOnlyAdFlag(String nativeContentOnlyAdFlag) {
		this.nativeContentOnlyAdFlag = nativeContentOnlyAdFlag;
	}

	public String getNativeAppInsttallAdFlag() {
		return nativeAppInsttallAdFlag;
	}

	public void setNativeAppInsttallAdFlag(String nativeAppInsttallAdFlag) {
		this.nativeAppInsttallAdFlag = nativeAppInsttallAdFlag;
	}

	public String getAfterThisNowFlag() {
		return afterThisNowFlag;
	}

	public void setAfterThisNowFlag(String afterThisNowFlag) {
		this.afterThisNowFlag = afterThisNowFlag;
	}

	public String getAfterShareWorthyFlag() {
		return afterShareWorthyFlag;
	}

	public void setAfterShareWorthyFlag(String afterShareWorthyFlag) {
		this.afterShareWorthyFlag = afterShareWorthyFlag;
	}

	public String getAfterTopNewsFlag() {
		return afterTopNewsFlag;
	}

	public void setAfterTopNewsFlag(String afterTopNewsFlag) {
		this.afterTopNewsFlag = afterTopNewsFlag;
	}

	public int getNativeContentOnlyAdRepeat() {
		return nativeContentOnlyAdRepeat;
	}

	public void setNativeContentOnlyAdRepeat(int nativeContentOnlyAdRepeat) {
		this.nativeContentOnlyAdRepeat = nativeContentOnlyAdRepeat;
	}

	public int getNativeContentWithImageAdRepeate() {
		return nativeContentWithImageAdRepeate;
	}

	public void setNativeContentWithImageAdRepeate(
			int nativeContentWithImageAdRepeate) {
		this.nativeContentWithImageAdRepeate = nativeContentWithImageAdRepeate;
	}

	public int getNativeAppInstallAdRepeate() {
		return nativeAppInstallRepeate;
	}

	public void setNativeAppInstallAdRepeate(int nativeAppInstallRepeate) {
		this.nativeAppInstallRepeate = nativeAppInstallRepeate;
	}

}
