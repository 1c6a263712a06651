/*
 * Crops the image at a path to the given width and height.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 描述 头像截取
 */
public interface IImageCrop {
    void crop(String path, int imgWidth, int imgHeight);
}
