/*
 * Holds the settings for a text link: its content, a flag, three values named wifi, mobile and
 * both, and a height. All are strings that read null until set.
 */
package com.brilavik.entity;

public class TextLinkData {

	private String textlink_Content;
	private String textlink_flag;
	private String wifi;
	private String mobile;
	private String both;

	public String getWifi() {
		return wifi;
	}

	public void setWifi(String wifi) {
		this.wifi = wifi;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBoth() {
		return both;
	}

	public void setBoth(String both) {
		this.both = both;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * Declared after its accessors, which Java allows; like the other fields it is null until
	 * setHeight runs.
	 */
	private String height;

	public String getTextlink_Content() {
		return textlink_Content;
	}

	public void setTextlink_Content(String textlink_Content) {
		this.textlink_Content = textlink_Content;
	}

	public String getTextlink_flag() {
		return textlink_flag;
	}

	public void setTextlink_flag(String textlink_flag) {
		this.textlink_flag = textlink_flag;
	}

}
