package com.tencent.wework.hotload.api;

/** Hot-loaded parts of the app (patches delivered after install). */
public interface IHotLoad {
    enum DynamicProjectId {
        FLUTTER("flutter");

        public final String projectId;

        DynamicProjectId(String projectId) {
            this.projectId = projectId;
        }
    }
}
