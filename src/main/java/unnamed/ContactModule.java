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
    }
}
