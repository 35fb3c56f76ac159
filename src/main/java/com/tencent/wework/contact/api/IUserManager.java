package com.tencent.wework.contact.api;

import com.tencent.weworklocal.foundation.callback.IGetUserCallback;

/**
 * Looking users up by id for a screen (scene) of the app.
 */
public interface IUserManager {
    void getUserByIdWithScene(long vid, int scene, long sceneId, IGetUserCallback callback);
}
