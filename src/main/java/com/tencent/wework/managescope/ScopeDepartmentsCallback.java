/*
 * Receives the child departments fetched for a list of service groups and stores each one in the
 * DepartmentCache2 singleton. It then passes the same manager, groups and callback, all fixed at
 * construction, to ServiceGroupManager.notifyGroups.
 */
package com.tencent.wework.managescope;

import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.weworklocal.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.weworklocal.foundation.model.Department;

import java.util.List;

import unnamed.DepartmentCache2;

/** Caches the departments fetched for the scope's groups, then delivers the groups again. */
public class ScopeDepartmentsCallback implements IGetChildDepartmentsCallback {
    private final ServiceGroupManager manager;
    private final List<WwCustomer.ServiceGroupData> groups;
    private final ServiceGroupManager.ResultCallback callback;

    public ScopeDepartmentsCallback(ServiceGroupManager manager, List<WwCustomer.ServiceGroupData> groups,
                                    ServiceGroupManager.ResultCallback callback) {
        this.manager = manager;
        this.groups = groups;
        this.callback = callback;
    }

    @Override
    public void onResult(int s, Department[] departments) {
        // A nonzero status or a null array returns before anything is cached or notified, so the
        // callback hears nothing on failure.
        if (s != 0 || departments == null) {
            return;
        }
        for (Department department : departments) {
            if (department != null) {
                // Each department is stored as a one-element array, and null entries are skipped
                // rather than stored.
                DepartmentCache2.getInstance().putDepartments(new Department[]{department});
            }
        }
        // This runs only after the loop has cached every department, so the groups are delivered
        // with their departments already in the cache.
        ServiceGroupManager.notifyGroups(manager, groups, callback);
    }
}
