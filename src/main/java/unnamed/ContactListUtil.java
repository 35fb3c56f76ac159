/*
 * Reorders each member row's owner departments so the given department comes first, dropping null
 * owners and later copies of it by remote id.
 */
package unnamed;

import com.tencent.wework.contact.model.ContactItem;
import com.tencent.weworklocal.foundation.model.Department;
import java.util.List;

public class ContactListUtil {
    /** Gives the member rows the department they are listed under, ahead of their other ones. */
    public static void attachDepartment(List<ContactItem> list, Department department) {
        if (list == null || department == null) return;
        for (ContactItem item : list) {
            // Only rows of type 1 are changed; other rows keep their departments.
            if (item.mType != 1) continue;
            Department[] owners = item.getOwnerDepartments();
            // One extra slot holds the department, and copyOf trims to n; for example, owners {A,
            // D} with D given become {D, A}.
            Department[] joined = new Department[owners.length + 1];
            joined[0] = department;
            int n = 1;
            for (Department owner : owners) {
                if (owner != null && owner.getRemoteId() != department.getRemoteId()) joined[n++] = owner;
            }
            item.mOwnerDepartments = java.util.Arrays.copyOf(joined, n);
        }
    }
}
