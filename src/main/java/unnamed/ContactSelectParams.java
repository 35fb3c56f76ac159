package unnamed;

import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;

/** A contact selection's choices: the picker's params, with many or one, the selected bar, departments and how many. */
public class ContactSelectParams extends CommonSelectFragment_CommonSelectParams {
    public boolean multiSelect;
    public boolean showSelectedBar;
    public boolean allowDepartment;
    public int maxCount;
}
