package com.lanreza.nemou3d;

/**
 * Receives the path of the video that Video kept.
 */
public interface VideoCallbackListener {
    void onVideoCallback(String video);
}
