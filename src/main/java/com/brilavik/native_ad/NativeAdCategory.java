/*
 * Names the layout variants in which a native ad can be displayed.
 */
package com.brilavik.native_ad;

/**
 * Defines AdCategory Types
 */
public enum NativeAdCategory {
    CONTENT_ONLY,
    CONTENT_WITH_IMAGE,
    APP_INSTALL_RIGHT_LOGO,
    APP_INSTALL_LEFT_LOGO,
    APP_INSTALL_LARGE_IMAGE
}
