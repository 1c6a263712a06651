/*
 * Immutable image load options built through the nested Builder. The builder collects the bitmap
 * flag and the two resource ids, and build copies them into a new config whose fields never change
 * afterwards.
 */
package com.ralbetec.jalnoren.core.image.strategy;

/**
 * How one image is loaded: as a bitmap or not, and the images shown while loading and on error
 * (0 = none).
 */
public class ImageLoadConfig {

    private final boolean asBitmap;
    private final int placeHolderResId;
    private final int errorResId;

    private ImageLoadConfig(Builder builder) {
        asBitmap = builder.asBitmap;
        placeHolderResId = builder.placeHolderResId;
        errorResId = builder.errorResId;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    /**
     * Fields that are never set stay false and 0, which gives a non-bitmap load with no
     * placeholder and no error image.
     */
    public static class Builder {
        private boolean asBitmap;
        private int placeHolderResId;
        private int errorResId;

        public Builder setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }

        public Builder setPlaceHolderResId(int placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        /**
         * Each call makes a new config, so one builder can produce several configs.
         */
        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }
}
