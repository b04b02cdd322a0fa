/*
 * Declares an empty public class with no fields or methods.
 */
package com.brilavik;

public class ListingBannerAd {
}
