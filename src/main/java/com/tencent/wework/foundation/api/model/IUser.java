package com.tencent.wework.foundation.api.model;

/** A user as a module API hands it on (UserInfoModel.UserInfoCallback receives one). */
public interface IUser {
}
