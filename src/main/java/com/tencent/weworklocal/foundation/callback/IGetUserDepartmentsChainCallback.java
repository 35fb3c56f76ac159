package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Department;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetUserDepartmentsChainCallback {
    void onResult(int errorCode, Department[][] departments);
}
