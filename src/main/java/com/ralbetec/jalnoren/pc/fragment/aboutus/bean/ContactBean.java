/*
 * Holds one contact entry with plain getters and setters for each field. openType is an int, so an
 * entry that never sets it reads as 0, which the class comment maps to opening mail. The string
 * fields stay null until they are set.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.bean;

/**
 * A contact of the about-us page (config "matrix_GP_PC_contact"); openType 0 opens mail, 1 the
 * browser.
 */
public class ContactBean {

    private String type;
    private String name;
    private String image;
    private String url;
    private int openType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }
}
