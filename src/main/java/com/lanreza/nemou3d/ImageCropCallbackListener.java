package com.lanreza.nemou3d;

/**
 * Receives the path of the image that ImageCrop kept.
 */
public interface ImageCropCallbackListener {
    void onImageCropCallback(String path);
}
