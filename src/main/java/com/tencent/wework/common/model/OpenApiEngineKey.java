package com.tencent.wework.common.model;

/** Keys of the open-API engine. */
public class OpenApiEngineKey {
    /** Who an app is visible to (picked on the visual range page). */
    public static class VisualRange {
    }
}
