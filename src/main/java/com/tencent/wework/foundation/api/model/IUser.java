package com.tencent.wework.foundation.api.model;

/** A user as a module API hands it on (UserInfoModel.UserInfoCallback receives one): the engine's User or a SaaS user. */
public interface IUser {
    long getRemoteId();
}
