package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Department;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetUserDepartmentsCallback {
    void onResult(int err, Department[] departments);
}
