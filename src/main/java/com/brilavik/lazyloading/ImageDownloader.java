package com.brilavik.lazyloading;

import java.io.File;

/**
 * The app-wide image downloader that AppData keeps, made once at splash. It owns the image file
 * cache under the app's storage directory, laid out as SaveFileToHardDrive lays it out (downloaded
 * images in "/.images/", kept ones in "/.saved/"), and creates those folders when it is made.
 */
public class ImageDownloader {

    public ImageDownloader(String storageDirectory) {
        new File(storageDirectory + SaveFileToHardDrive._RegulerImagesDierctory).mkdirs();
        new File(storageDirectory + SaveFileToHardDrive._SavedImagesDierctory).mkdirs();
    }
}
