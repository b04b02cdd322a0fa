/*
 * Plain holder for a stream's address together with device and browser capability values, all kept
 * as strings. Every field starts as null until set, and nothing here checks or converts them.
 * Unlike the other entities it does not implement Serializable, so it cannot travel whole through
 * Java serialization or a Serializable Intent extra.
 */
package com.brilavik.cricket.entity;

public class LiveTvEntity {
    private String id;
    /**
     * Capability values are strings rather than booleans, so a caller must compare text and treat
     * null as not set.
     */
    private String device_claims_web_support;
    private String progressive_download;
    private String streaming_mp4;
    private String streaming_preferred_protocol;
    private String brand_name;
    private String model_name;
    private String device_os;
    private String device_os_version;
    private String mobile_browser;
    /**
     * The device-type values are strings as well; no parsing or defaulting happens in this class.
     */
    private String is_wireless_device;
    private String is_tablet;
    private String is_smartphone;
    /**
     * Height and width are strings; any size arithmetic needs parsing by the caller and fails on
     * null or non-numeric text.
     */
    private String resolution_height;
    private String resolution_width;
    private String full_flash_support;
    private String ajax_support_javascript;
    /**
     * Returned exactly as set, with no check that it holds a usable address.
     */
    private String streaming_url;

    /**
     * Only id and streaming_url come before the long list of capability fields; setters place no
     * limits on any of them.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDevice_claims_web_support() {
        return device_claims_web_support;
    }

    public void setDevice_claims_web_support(String device_claims_web_support) {
        this.device_claims_web_support = device_claims_web_support;
    }

    public String getProgressive_download() {
        return progressive_download;
    }

    public void setProgressive_download(String progressive_download) {
        this.progressive_download = progressive_download;
    }

    public String getStreaming_mp4() {
        return streaming_mp4;
    }

    public void setStreaming_mp4(String streaming_mp4) {
        this.streaming_mp4 = streaming_mp4;
    }

    /**
     * Stored text only; any choice of protocol based on this value is made by the caller.
     */
    public String getStreaming_preferred_protocol() {
        return streaming_preferred_protocol;
    }

    public void setStreaming_preferred_protocol(String streaming_preferred_protocol) {
        this.streaming_preferred_protocol = streaming_preferred_protocol;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getDevice_os() {
        return device_os;
    }

    public void setDevice_os(String device_os) {
        this.device_os = device_os;
    }

    public String getDevice_os_version() {
        return device_os_version;
    }

    public void setDevice_os_version(String device_os_version) {
        this.device_os_version = device_os_version;
    }

    public String getMobile_browser() {
        return mobile_browser;
    }

    public void setMobile_browser(String mobile_browser) {
        this.mobile_browser = mobile_browser;
    }

    public String getIs_wireless_device() {
        return is_wireless_device;
    }

    public void setIs_wireless_device(String is_wireless_device) {
        this.is_wireless_device = is_wireless_device;
    }

    public String getIs_tablet() {
        return is_tablet;
    }

    public void setIs_tablet(String is_tablet) {
        this.is_tablet = is_tablet;
    }

    public String getIs_smartphone() {
        return is_smartphone;
    }

    public void setIs_smartphone(String is_smartphone) {
        this.is_smartphone = is_smartphone;
    }

    public String getResolution_height() {
        return resolution_height;
    }

    public void setResolution_height(String resolution_height) {
        this.resolution_height = resolution_height;
    }

    public String getResolution_width() {
        return resolution_width;
    }

    public void setResolution_width(String resolution_width) {
        this.resolution_width = resolution_width;
    }

    public String getFull_flash_support() {
        return full_flash_support;
    }

    public void setFull_flash_support(String full_flash_support) {
        this.full_flash_support = full_flash_support;
    }

    public String getAjax_support_javascript() {
        return ajax_support_javascript;
    }

    public void setAjax_support_javascript(String ajax_support_javascript) {
        this.ajax_support_javascript = ajax_support_javascript;
    }

    /**
     * Null until setStreaming_url runs, so a caller starting playback must check it first.
     */
    public String getStreaming_url() {
        return streaming_url;
    }

    public void setStreaming_url(String streaming_url) {
        this.streaming_url = streaming_url;
    }
}
