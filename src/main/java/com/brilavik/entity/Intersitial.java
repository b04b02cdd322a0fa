package com.brilavik.entity;

/**
 * The interstitial ad settings kept by AppData (name as in the config key "intersitial"). The code
 * only names the type: the config's interstitial entries are read as AdData.
 */
public class Intersitial {
}
