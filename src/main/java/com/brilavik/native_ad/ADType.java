/*
 * Distinguishes the two native ad formats, content and app install, that NativeAdLoader handles.
 */
package com.brilavik.native_ad;

public enum ADType {
    CONTENT_AD,
    APP_INSTALL_AD
}
