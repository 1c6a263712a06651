/*
 * Plain holder for an SVGA's name, width, height and duration; enabled starts true and is visible
 * only within this package.
 */
package com.jalnoren.bbsvga;

/**
 * SVGA 属性
 */
public class SvgaSpec {

    public String name;
    public int width;
    public int height;
    public int duration;
    boolean enabled = true;

    public SvgaSpec(String name, int width, int height,
                    int duration) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }
}
