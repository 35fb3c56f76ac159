package com.tencent.weworklocal.foundation.callback;

import com.tencent.wework.foundation.model.pb.Upgrade;

/** Engine callback: answers a request to the engine with the result. */
public interface IUpgradeCallback {
    void onUpgrade(Upgrade.UpGradeInfoRsp upGradeInfoRsp);
}
