/*
 * Wraps one member of a disk entry's permission list, keyed by id and type (1 user, 2 department),
 * and fills its display fields asynchronously. wrap and bindObserver both call loadName, which
 * fetches the user or department and posts refreshTask so the bound AzIndexer redraws the item.
 * Static helpers convert between MemberList messages and member lists, match members against
 * picked contacts, and split ids by type. Equality on id plus type lets duplicate members collapse
 * in sets and maps.
 */
package com.tencent.wework.clouddisk.model;

import android.util.SparseArray;

import com.google.protobuf.nano.MessageNano;
import com.tencent.tccsync.PinYinMatch;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.weworklocal.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.weworklocal.foundation.callback.IGetParentDepartmentCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ColorResources;
import unnamed.CloudDiskStringIds;
import unnamed.ContactNavigator;
import unnamed.MemberEntry;
import unnamed.MemberList;
import unnamed.ListItem;
import unnamed.MemberLookup;
import unnamed.MessageHelper;
import unnamed.StringChecks;
import unnamed.ThreadUtil;
import unnamed.UserService;

public class CloudDiskMember implements AzIndexer.Observer<CloudDiskMember>, ListItem {
    /**
     * Filled once when the class loads, keyed by member type; getTypeLabel reads it.
     */
    public static SparseArray<String> typeLabels = new SparseArray<String>();

    static {
        typeLabels.put(1, WwUtil.getStringRes(CloudDiskStringIds.TYPE_LABEL_USER));
        typeLabels.put(2, WwUtil.getStringRes(CloudDiskStringIds.TYPE_LABEL_DEPARTMENT));
        typeLabels.put(3, WwUtil.getStringRes(CloudDiskStringIds.TYPE_LABEL_GROUP));
    }

    public AzIndexer<CloudDiskMember>  observer;
    public MemberEntry                 entry;

    /**
     * Start empty. loadName treats a non-empty name as already loaded.
     */
    public String avatarUrl = "";
    public String name      = "";
    public String subtitle  = "";
    public String pinyin    = "";

    /**
     * Reads observer when it runs, not when it is posted; scheduleNotify posts it only if an
     * observer is bound at that moment.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            observer.notifyItem(CloudDiskMember.this);
        }
    };

    /**
     * Binding triggers loadName, so a member whose earlier lookup failed gets another try; a
     * member that already has a name is skipped.
     */
    @Override
    public void bindObserver(AzIndexer<CloudDiskMember> observer) {
        this.observer = observer;
        loadName();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof CloudDiskMember)) {
            return false;
        } else if (this == o) {
            return true;
        } else {
            CloudDiskMember that = (CloudDiskMember) o;
            // Both id and type must match, so a user and a department with the same id stay
            // distinct.
            return this.entry.id == that.entry.id && this.entry.type == that.entry.type;
        }
    }

    @Override
    public int hashCode() {
        // Example: id 7 and type 2 give h = 219. The high 32 bits are folded in, so large ids
        // still spread.
        long h = 31L * entry.id + entry.type;
        return (int) (h ^ (h >>> 32));
    }

    public static void notifyObserver(CloudDiskMember member) {
        member.scheduleNotify();
    }

    public final void scheduleNotify() {
        if (null != observer) {
            ThreadUtil.post(refreshTask);
        }
    }

    /**
     * Departments fill name first and then make a second request to put the parent department's
     * name in subtitle, notifying after each step. Users fill avatar, display name, pinyin and job
     * title in one step. On failure the fields stay empty, and a call made while a request is
     * pending starts another.
     */
    public final void loadName() {
        if (!StringChecks.isNullOrEmpty(name)) {
            return;
        }

        if (isDepartment()) {
            // 刷一次部门
            ContactNavigator.getInstance().getDepartmentManager().getDepartmentsByIds(new long[]{entry.id}, new IGetChildDepartmentsCallback() {
                @Override
                public void onResult(int errorCode, Department[] departments) {
                    if (errorCode == 0 && departments != null && departments.length >= 1) {
                        Department department = departments[0];
                        name = department.getInfo().name;
                        notifyObserver(CloudDiskMember.this);

                        // 刷一下上一级部门
                        ContactNavigator.getInstance().getDepartmentManager().getParentDepartment(department, new IGetParentDepartmentCallback() {
                            @Override
                            public void onResult(int errorCode, Department department) {
                                if (errorCode == 0 && department != null) {
                                    subtitle = department.getInfo().name;
                                    notifyObserver(CloudDiskMember.this);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // 刷一次用户信息
            UserService.getInstance().getUserByIdWithScene(new long[]{entry.id}, 4, 0L, new IGetUserByIdCallback() {
                @Override
                public void onResult(int errorCode, User[] users) {
                    if (0 == errorCode && null != users && users.length >= 1) {
                        avatarUrl = MessageHelper.getInstance().getPhotoUrl_UserAbstract(users[0]);
                        name = MessageHelper.getInstance().getDisplayName_UserAbstract(users[0]);
                        pinyin = PinYinMatch.getPinyin(name);
                        subtitle = users[0].getInfo().job;

                        notifyObserver(CloudDiskMember.this);
                    }
                }
            });
        }
    }

    /**
     * Returns the first contact with the same id whose type equals the member's type, counting
     * only types 1 and 2. Null inputs or no match give null.
     */
    public static IContactItem findMatchingContact(IContactItem[] contacts, CloudDiskMember model) {
        if (null == contacts || null == model) {
            return null;
        }

        for (IContactItem contact : contacts) {
            if (contact.getItemId() == model.entry.id) {
                if (2 == contact.getType()
                        && 2 == model.entry.type) {
                    return contact;
                } else if (1 == contact.getType()
                        && 1 == model.entry.type) {
                    return contact;
                }

            }
        }

        return null;
    }

    public static CloudDiskMember wrap(MemberEntry memberEntry) {
        if (null == memberEntry) {
            return null;
        } else {
            CloudDiskMember member = new CloudDiskMember();
            member.entry = memberEntry;
            member.loadName();
            return member;
        }
    }

    /**
     * Looks up department contacts in deptRoleMap and user contacts in userRoleMap. Contacts of
     * other types, or those the lookup turns into a null member, are skipped. Results are appended
     * to next, which is not cleared first.
     */
    public static void collectContacts(IContactItem[] contacts,
                                       Map<Long, Integer> deptRoleMap,
                                       Map<Long, Integer> userRoleMap,
                                       List<CloudDiskMember> next) {
        if (null == contacts) {
            return;
        }

        for (IContactItem contact : contacts) {
            CloudDiskMember member = null;

            if (2 == contact.getType()) {
                member = wrap(MemberLookup.lookup(contact.getItemId(), 2, deptRoleMap));
            } else if (1 == contact.getType()) {
                member = wrap(MemberLookup.lookup(contact.getItemId(), 1, userRoleMap));
            }

            if (null != member) {
                next.add(member);
            }
        }
    }

    /**
     * Each wrapper shares its MemberEntry with memberList, so changes to an entry show up in both.
     * A null list gives an empty result.
     */
    public static ArrayList<CloudDiskMember> fromEntries(MemberList memberList) {
        ArrayList<CloudDiskMember> members = new ArrayList<CloudDiskMember>();
        if (memberList == null) {
            return members;
        }
        for (MemberEntry entry : memberList.members) {
            members.add(wrap(entry));
        }

        return members;
    }

    /**
     * Each entry goes through a serialize-and-parse round trip, so the wrappers hold independent
     * copies. Entries that fail to round-trip are dropped without notice.
     */
    public static ArrayList<CloudDiskMember> fromSerializedEntries(MemberList memberList) {
        ArrayList<CloudDiskMember> members = new ArrayList<CloudDiskMember>();
        if (memberList == null) {
            return members;
        }
        for (MemberEntry entry : memberList.members) {
            try {
                members.add(wrap(MemberEntry.parseFrom(MessageNano.toByteArray(entry))));
            } catch (Exception e) {
            }
        }

        return members;
    }

    /**
     * ownerType is always 0 here, so callers that need another owner type set it themselves, as
     * applyChmod does. The entries are shared with the members, not copied, and a null list gives
     * null.
     */
    public static MemberList toPbList(List<CloudDiskMember> members) {
        if (null == members) {
            return null;
        }

        MemberList list = new MemberList();
        list.ownerType = 0;

        final int size = members.size();
        list.members = new MemberEntry[size];
        for (int i = 0; i != size; ++i) {
            list.members[i] = members.get(i).entry;
        }

        return list;
    }

    /**
     * Either set may be null to skip that type; members of any type other than 1 or 2 are ignored.
     */
    public static void collectIds(List<CloudDiskMember> members,
                                  Set<Long> deptIds,
                                  Set<Long> userIds) {
        if (null == members) {
            return;
        }
        for (CloudDiskMember model : members) {
            MemberEntry entry = model.entry;
            if (2 == entry.type) {
                if (null != deptIds) {
                    deptIds.add(entry.id);
                }
            } else if (1 == entry.type) {
                if (null != userIds) {
                    userIds.add(entry.id);
                }
            }
        }
    }

    public boolean isDepartment() {
        return 2 == entry.type;
    }

    public int getIconRes() {
        if (isDepartment()) {
            return ColorResources.CORP_ICON;
        } else {
            return ColorResources.USER_ICON;
        }
    }

    /**
     * Unknown types give "" rather than null.
     */
    public String getTypeLabel() {
        String label = typeLabels.get(entry.type);
        return null == label ? "" : label;
    }
}
