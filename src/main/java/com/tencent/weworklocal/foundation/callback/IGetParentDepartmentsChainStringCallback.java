package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetParentDepartmentsChainStringCallback {
    void onResult(int error, long[] departments, String[] departmentNames);
}
