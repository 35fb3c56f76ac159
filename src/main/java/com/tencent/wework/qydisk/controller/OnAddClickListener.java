package com.tencent.wework.qydisk.controller;

import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import unnamed.Callback3;
import com.tencent.wework.common.utils.WwUtil;
import unnamed.StringRes2;
import unnamed.ToastUtil;

/** Once the spaces are loaded (the personal space known), hands the file's name on to the upload; a failed load is shown. */
class OnAddClickListener implements QyDiskService.IQyDiskSpaceListCallback {
    private final QyDiskEngine engine;
    private final Callback3<String> upload;
    private final String name;

    OnAddClickListener(QyDiskEngine engine, Callback3<String> upload, String name) {
        this.engine = engine;
        this.upload = upload;
        this.name = name;
    }

    @Override
    public void onResult(int errorCode, String errorMsg, QyDiskProto.SpaceItem[] spaceItems) {
        if (errorCode != 0 || engine.getPersonalSpace() == null) {
            ToastUtil.showToast(errorMsg == null || errorMsg.isEmpty()
                    ? WwUtil.getString(StringRes2.cloudidsk_common_operate_fail) : errorMsg);
            return;
        }
        upload.call(name);
    }
}
