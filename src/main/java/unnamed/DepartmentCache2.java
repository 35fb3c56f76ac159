/*
 * Keeps an in-memory lookup of Department objects keyed by remote id, plus a relay that sends a
 * service-group operation to the timeline service and hands its result back to an optional
 * listener. The departments array is filled by putDepartments and read by getDepartment and
 * getDepartmentName. A single shared instance is held by the nested holder class and returned by
 * getInstance.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.LongSparseArray;

import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.Department;

import java.util.HashMap;

public class DepartmentCache2 {

	/**
	 * Keyed by each department's remote id; a later put with the same id replaces the earlier
	 * entry.
	 */
	public LongSparseArray<Department> departments = new LongSparseArray<>();
    public HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * A null group returns at once, so the listener is never called in that case; otherwise the
     * callback logs the outcome and forwards all three values unchanged.
     */
    public void operateServiceGroup(final Activity activity,
                                    final int operation,
                                    final WwCustomer.ServiceGroupData group,
                                    final long agentVid,
                                    final boolean agentAutoDistribute,
                                    final int status,
                                    final CustomerServiceToolService.IServiceGroupDataCallback listener) {
        if (group == null) {
            return;
        }
        com.tencent.weworklocal.foundation.logic.WxTimelineService.getWxTimelineService().
                OperateServiceGroup(operation, group, agentVid, agentAutoDistribute, status,
                        new WxTimelineService.IServiceGroupDataCallback(){

                            @Override
                            public void onResult(int errType, String errMsg, WwCustomer.ServiceGroupData serviceGroupData) {
                                Logger4.log("MomentsManagerEngine", "OperateServiceGroup()", errType, group.groupId, operation, agentVid, agentAutoDistribute);
                                // The listener is optional: with null the result is only logged.
                                if(listener != null) {
                                    listener.onResult(errType, errMsg, serviceGroupData);
                                }
                            }
                        });
    }

	/**
	 * Returns "" when the id is not cached or the cached department has no info, so callers never
	 * get null from this method.
	 */
	public String getDepartmentName(long departmentId) {
		String name = "";
		Department department = departments.get(departmentId);
		if (department != null && department.getInfo() != null) {
			name = ContactNavigator.getInstance().getDepartmentDisplayName(department);
		}
		return name;
	}

	public Department getDepartment(long remoteId){
	    return departments.get(remoteId);
    }

	/**
	 * Overwrites duplicates by remote id; passing a null array throws NullPointerException from
	 * the for-each loop.
	 */
	public void putDepartments(Department[] depts) {
		for (Department department : depts) {
			departments.put(department.getRemoteId(), department);
		}
	}

	// region -- singleton creation --

    public DepartmentCache2() {
    }

    public static DepartmentCache2 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The instance is created when the holder class is initialised, and getInstance always returns
     * that same object.
     */
    public static class InstanceHolder {
        public static DepartmentCache2 instance = new DepartmentCache2();
        public static DepartmentCache2 getInstance() {
            return instance;
        }
    }

    // endregion
}
