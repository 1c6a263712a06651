/*
 * Holds the single client of the package data API, created eagerly when the class loads with its
 * base address handed to DataApiManager; callers reach it only through getInstance.
 */
package com.ralbetec.jalnoren.baseservice.net;

/**
 * Retrofit client of the PackageData API (https://package.api.example/).
 */
public class PackageDataApiManager extends DataApiManager {

    private static final PackageDataApiManager INSTANCE = new PackageDataApiManager();

    private PackageDataApiManager() {
        super("https://package.api.example/");
    }

    public static PackageDataApiManager getInstance() {
        return INSTANCE;
    }
}
