package com.tencent.wework.common.web.jsapi

import stubs.engine.EngineStore

/**
 * What a page may post to moments, as the server sets it (settings "moments.share.*"); each is read on first use.
 */
val maxSendImageResolutionInit: () -> Long = { EngineStore.get().getLong("moments.share.max_image_resolution", 4096L * 4096L) }

val maxSendImageSizeInit: () -> Long = { EngineStore.get().getLong("moments.share.max_image_size", 20L * 1024 * 1024) }

val maxSendVideoSizeInit: () -> Long = { EngineStore.get().getLong("moments.share.max_video_size", 100L * 1024 * 1024) }

val maxSendVideoResolutionInit: () -> Long = { EngineStore.get().getLong("moments.share.max_video_resolution", 1920L * 1080L) }
