package com.tencent.wework.unifiedpublish;

/**
 * The unified publish service that config modules attach to: it asks the server for every attached module's config
 * requests and hands each answer back to the module (MatchConfigModule.applyMatches).
 */
public interface UnifiedPublishApi {
}
