/*
 * Builds root-first department chains for a user's departments. It fetches the departments, starts
 * one parent-chain request per department, and reports all chains together once the last request
 * answers. fromRoot turns each parent list into a root-first array that ends with the department
 * itself.
 */
package unnamed;

import com.tencent.weworklocal.foundation.callback.IGetUserDepartmentsChainCallback;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

/** For each department of a user, the chain of departments from the root down to it. */
public class DepartmentChainManager {
    private static final DepartmentChainManager INSTANCE = new DepartmentChainManager();

    public static DepartmentChainManager getInstance() {
        return INSTANCE;
    }

    public void getUserDepartmentsChain(User user, final IGetUserDepartmentsChainCallback callback) {
        DepartmentService.getDepartmentService().GetUserDepartments(user, (err, departments) -> {
            // An error or an empty list ends early, with no chains and the error code.
            if (err != 0 || departments == null || departments.length == 0) {
                if (callback != null) callback.onResult(err, new Department[0][]);
                return;
            }
            final Department[][] chains = new Department[departments.length][];
            // One-element arrays let the lambdas update the countdown and the first error; the
            // callback fires once the count reaches zero, in whatever order the answers arrive.
            final int[] left = {departments.length};
            final int[] firstError = {0};
            for (int i = 0; i < departments.length; i++) {
                final int index = i;
                DepartmentService.getDepartmentService().GetParentDepartmentsChainForDisplayOptimization(departments[i], (error, chain) -> {
                    if (error != 0 && firstError[0] == 0) firstError[0] = error;
                    // A failed request still fills its slot, with just the department when the
                    // parents are null.
                    chains[index] = fromRoot(departments[index], chain);
                    if (--left[0] == 0 && callback != null) {
                        callback.onResult(firstError[0], chains);
                    }
                });
            }
        });
    }

    /** The department's chain from the root down to it, from its parents (its own parent first). */
    public static Department[] fromRoot(Department department, Department[] parents) {
        int n = parents == null ? 0 : parents.length;
        Department[] chain = new Department[n + 1];
        for (int i = 0; i < n; i++) {
            // For example, parents [P, G, R] give [R, G, P, department].
            chain[n - 1 - i] = parents[i];
        }
        chain[n] = department;
        return chain;
    }
}
