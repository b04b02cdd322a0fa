package com.brilavik;

/**
 * This is type of share
 */
public enum ShareType {
    /**
     * Destinations a share action can target; ordinals follow this order.
     */
    FACEBOOK_SHARE,
    TWITTER_SHARE,
    GOOGLE_PLUS_SHARE,
    WHATSAPP,
    EMAIL,
    SMS
}
