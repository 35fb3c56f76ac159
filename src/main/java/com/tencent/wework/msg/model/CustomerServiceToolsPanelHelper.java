package com.tencent.wework.msg.model;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.engine.EngineStore;

/**
 * The tabs (banners) of a customer chat's tools panel, by their type: the picture a tab shows until its own
 * icon loads, and the business (or app) behind a tab type as the corp's panel setting
 * "toolpanel.banner.&lt;type&gt;.businessId" names it (0: none).
 */
public class CustomerServiceToolsPanelHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final Map<Integer, Integer> bannerDefaultImages = new LinkedHashMap<>();

        private Companion() {
        }

        /** Tab type -> the drawable it shows by default; types not in it take the list's placeholder. */
        public Map<Integer, Integer> getBannerDefaultImages() {
            return bannerDefaultImages;
        }

        public long getBusinessId(int bannerType) {
            return EngineStore.get().getLong("toolpanel.banner." + bannerType + ".businessId", 0L);
        }
    }
}
