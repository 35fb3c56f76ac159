package com.tencent.wework.common.model;

/**
 * Layout helpers shared by the common views.
 */
public class ViewGroupLayoutHelper {

    /** A view that can paint a highlight over itself (null color: none). */
    public interface HighlightHost {
        void setHighlightColor(Integer color);
    }
}
