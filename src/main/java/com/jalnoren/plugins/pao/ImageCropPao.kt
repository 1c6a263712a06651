/*
 * Forwards a crop request, with a path and a target width and height, to the "ImageCrop" plugin.
 * When that plugin is absent, it does nothing and logs nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IImageCrop

/**
 * Describe：极速裁切模块
 */
class ImageCropPao : BasePao() {

    companion object {
        private fun getPlugin(): IImageCrop? {
            return getPlugin<IImageCrop>("ImageCrop")
        }

        /**
         * 打开极速裁切功能
         */
        fun crop(cropPath: String, mCutWidth: Int, mCutHeight: Int) {
            getPlugin()?.apply {
                crop(cropPath, mCutWidth, mCutHeight)
            }
        }

    }

}
