package com.tencent.wework.launch.newupgrade.download

/** Where the upgrade package's download stands; MERGE_ERROR is a downloaded patch that could not be merged into a package. */
enum class DownloadState {
    DOWNLOAD_NONE,
    DOWNLOADING,
    DOWNLOAD_FINISH,
    DOWNLOAD_ERROR,
    MERGE_ERROR
}
