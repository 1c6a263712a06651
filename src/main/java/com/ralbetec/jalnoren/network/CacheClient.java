/*
 * Process-wide holder for the HTTP cache settings, reached through getInstance. Changing the
 * directory or the maximum size makes HttpClient build a new Cache and a new client on its next
 * getOkHttpClient call. The mode and time are kept here for readers that ask through the getters.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;

import java.io.File;

import okhttp3.internal.io.FileSystem;

/**
 * The HTTP cache settings shared by all BBNetworks; HttpClient gives its client a cache in the
 * directory, up to the size, once a directory is set.
 */
public class CacheClient {

    private static final CacheClient INSTANCE = new CacheClient();

    private CacheMode cacheMode = CacheMode.DEFAULT;
    private long cacheTime;
    /**
     * 10 * 1024 * 1024 bytes, that is 10 MiB, until setCacheMaxSize changes it.
     */
    private long cacheMaxSize = 10 * 1024 * 1024;
    private int cacheVersion;
    /**
     * Null until set; while it is null, HttpClient builds its client with no cache.
     */
    private File cacheDirectory;
    private IDiskConverter diskConverter;
    private FileSystem fileSystem = FileSystem.SYSTEM;

    public static CacheClient getInstance() {
        return INSTANCE;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getCacheMaxSize() {
        return cacheMaxSize;
    }

    public void setCacheMaxSize(long cacheMaxSize) {
        this.cacheMaxSize = cacheMaxSize;
    }

    public void setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
    }

    public File getCacheDirectory() {
        return cacheDirectory;
    }

    public void setCacheDirectory(File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
    }

    public void setCacheDiskConverter(IDiskConverter diskConverter) {
        this.diskConverter = diskConverter;
    }

    public void setCacheFileSystemImpl(FileSystem fileSystem) {
        this.fileSystem = fileSystem;
    }
}
