package com.brilavik.lazyloading;

import java.io.File;

/**
 * The app-wide downloader of images as byte arrays that AppData keeps, made once at splash. It owns
 * the byte-array cache under the app's storage directory ("/.images/", as SaveFileToHardDrive lays
 * it out) and creates that folder when it is made.
 */
public class ImageByteDownloader {

    public ImageByteDownloader(String storageDirectory) {
        new File(storageDirectory + SaveFileToHardDrive._RegulerImagesDierctory).mkdirs();
    }
}
