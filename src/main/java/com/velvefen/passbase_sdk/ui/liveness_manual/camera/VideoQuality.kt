package com.velvefen.passbase_sdk.ui.liveness_manual.camera

/**
 * Where the recorded video size comes from: the camera's record size (480p) or the 720p camcorder
 * profile.
 */
enum class VideoQuality {
    QUALITY_480P,
    CAMCODER_720P
}
