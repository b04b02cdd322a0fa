/*
 * Declares an empty class with no fields or methods.
 */
package com.brilavik.native_ad;

public class NativeAdObj {
}
