package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Department;

/** Engine callback: answers a request for a user's main department. */
public interface IGetMainDepartmentWithUserCallback {
    void onResult(int err, Department mainDept);
}
