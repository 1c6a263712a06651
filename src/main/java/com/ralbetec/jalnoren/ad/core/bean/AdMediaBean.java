/*
 * Immutable value describing the album and single now playing. It is set once through the
 * constructor and only read after that.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/** The album/single the app is playing where an ad shows; own ads recommend by it. */
public class AdMediaBean {
    private String albumId;
    private String albumName;
    private String singleId;
    private String singleName;
    private String typeString;

    /**
     * Stores the five strings as given, with no null or empty checks, so any getter may return
     * null.
     */
    public AdMediaBean(String albumId, String albumName, String singleId, String singleName, String typeString) {
        this.albumId = albumId;
        this.albumName = albumName;
        this.singleId = singleId;
        this.singleName = singleName;
        this.typeString = typeString;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getSingleId() {
        return singleId;
    }

    public String getSingleName() {
        return singleName;
    }

    public String getTypeString() {
        return typeString;
    }

    @Override
    public String toString() {
        return "AdMediaBean{albumId=" + albumId + ", albumName=" + albumName + ", singleId=" + singleId
                + ", singleName=" + singleName + ", typeString=" + typeString + "}";
    }
}
