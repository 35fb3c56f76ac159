package unnamed;

import com.tencent.weworklocal.foundation.callback.IGetPartyAllVidCallback;
import com.tencent.weworklocal.foundation.logic.DepartmentService;

import java.util.Map;
import java.util.Set;

/** The contact module: its service hands on the department queries. */
public final class ContactModule {
    public static final ContactModule INSTANCE = new ContactModule();

    private final Service service = new Service();

    private ContactModule() {
    }

    public Service getService() {
        return service;
    }

    public static final class Service {
        private final DepartmentManager departmentManager = new DepartmentManager();

        public DepartmentManager getDepartmentManager() {
            return departmentManager;
        }
    }

    public static final class DepartmentManager {
        /**
         * The vids of every user in the department and the departments under it. A department already in
         * cache answers from there; otherwise the engine is asked.
         */
        public void getPartyAllVid(long partyId, Map<Long, Set<Long>> cache, IGetPartyAllVidCallback callback) {
            Set<Long> cached = cache == null ? null : cache.get(partyId);
            if (cached != null) {
                long[] vids = new long[cached.size()];
                int i = 0;
                for (Long vid : cached) {
                    vids[i++] = vid;
                }
                if (callback != null) {
                    callback.onResult(0, vids);
                }
                return;
            }
            DepartmentService.getDepartmentService().GetPartyAllVid(partyId, callback);
        }
    

        /** The stored departments of the ids (unknown ids left out). */
        public void getDepartmentsByIds(long[] ids, com.tencent.weworklocal.foundation.callback.IGetChildDepartmentsCallback callback) {
            java.util.List<com.tencent.weworklocal.foundation.model.Department> found = new java.util.ArrayList<>();
            if (ids != null) {
                for (long id : ids) {
                    com.tencent.weworklocal.foundation.model.Department d = com.tencent.weworklocal.foundation.model.Department.find(id);
                    if (d != null) found.add(d);
                }
            }
            final com.tencent.weworklocal.foundation.model.Department[] result = found.toArray(new com.tencent.weworklocal.foundation.model.Department[0]);
            if (callback != null) stubs.engine.Engine.post(() -> callback.onResult(0, result));
        }

        /** The department's parent; a top department (or one whose parent is not stored) answers -1 and null. */
        public void getParentDepartment(com.tencent.weworklocal.foundation.model.Department department,
                                        com.tencent.weworklocal.foundation.callback.IGetParentDepartmentCallback callback) {
            com.tencent.wework.foundation.model.pb.WwDepartment.Department info = department == null ? null : department.getInfo();
            final com.tencent.weworklocal.foundation.model.Department parent = info == null || info.parentDepartmentRemoteId == info.remoteId
                    ? null : com.tencent.weworklocal.foundation.model.Department.find(info.parentDepartmentRemoteId);
            if (callback != null) stubs.engine.Engine.post(() -> callback.onResult(parent == null ? -1 : 0, parent));
        }
    }
}
