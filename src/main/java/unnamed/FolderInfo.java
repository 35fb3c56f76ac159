package unnamed;

import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * One member of a disk space as the member lists show it: the right it has (an {@link QyDiskProto.AuthInfo}), the
 * person (type 1) or department (type 2) it names, and the name it sorts by.
 */
public class FolderInfo {
    private final QyDiskProto.AuthInfo info;
    public User user;
    public Department department;
    public String sortName = "";
    private final boolean pinned;

    public FolderInfo(QyDiskProto.AuthInfo info, boolean pinned) {
        this.info = info;
        this.pinned = pinned;
        if (isUser()) {
            user = User.find(info.id);
            sortName = user == null ? "" : StringUtil2.orEmpty(user.getDisplayName());
        } else if (isDepartment()) {
            department = Department.find(info.id);
            sortName = department == null ? "" : StringUtil2.orEmpty(department.getName());
        }
    }

    /** The member of an auth entry; a pinned one leads its list. */
    public static FolderInfo fromAuthInfo(QyDiskProto.AuthInfo info, boolean pinned) {
        return info == null ? null : new FolderInfo(info, pinned);
    }

    /** The members of a space's auth list, over its entries. */
    public static List<FolderInfo> listFromAuthList(QyDiskProto.AuthList list) {
        List<FolderInfo> out = new ArrayList<>();
        if (list != null) {
            for (QyDiskProto.AuthInfo info : list.info) out.add(fromAuthInfo(info, false));
        }
        return out;
    }

    /** The same over copies of the entries, to be edited without touching the space. */
    public static List<FolderInfo> copyListFromAuthList(QyDiskProto.AuthList list) {
        List<FolderInfo> out = new ArrayList<>();
        if (list != null) {
            for (QyDiskProto.AuthInfo info : list.info) {
                QyDiskProto.AuthInfo copy = new QyDiskProto.AuthInfo();
                copy.type = info.type;
                copy.id = info.id;
                copy.auth = info.auth;
                out.add(fromAuthInfo(copy, false));
            }
        }
        return out;
    }

    public QyDiskProto.AuthInfo getInfo() {
        return info;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isUser() {
        return info.type == 1;
    }

    public boolean isDepartment() {
        return info.type == 2;
    }
}
