/*
 * Holds the helper, the service group list and the caller's callback until the child-departments
 * request answers, then passes them unchanged to notifyServiceGroups. The three fields are set
 * once in the constructor and never changed.
 */
package unnamed;

import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData;
import com.tencent.weworklocal.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.weworklocal.foundation.model.Department;

import java.util.List;

/** The service groups' departments once fetched: they are cached, and the groups reported again with them. */
public class DepartmentFetchCallback implements IGetChildDepartmentsCallback {
    private final CustomerServerGroupManagerHelper helper;
    private final List<ServiceGroupData> serviceGroups;
    private final CustomerServerGroupManagerHelper.ServiceGroupListCallback callback;

    public DepartmentFetchCallback(CustomerServerGroupManagerHelper helper, List<ServiceGroupData> serviceGroups,
            CustomerServerGroupManagerHelper.ServiceGroupListCallback callback) {
        this.helper = helper;
        this.serviceGroups = serviceGroups;
        this.callback = callback;
    }

    /**
     * The result code is not checked: a null array skips the caching, but the groups are reported
     * either way.
     */
    @Override
    public void onResult(int s, Department[] departments) {
        if (departments != null) {
            EnterpriseCustomerManageEngine.getInstance().cacheDepartments(departments);
        }
        helper.notifyServiceGroups(serviceGroups, callback);
    }
}
