/*
 * Holds the single client of the media data API, created eagerly when the class loads with its
 * base address handed to DataApiManager; callers reach it only through getInstance.
 */
package com.ralbetec.jalnoren.baseservice.net;

/**
 * Retrofit client of the MediaData API (https://media.api.example/).
 */
public class MediaDataApiManager extends DataApiManager {

    private static final MediaDataApiManager INSTANCE = new MediaDataApiManager();

    private MediaDataApiManager() {
        super("https://media.api.example/");
    }

    public static MediaDataApiManager getInstance() {
        return INSTANCE;
    }
}
