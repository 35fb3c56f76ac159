package unnamed;

import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.foundation.model.pb.AppletAttrProto;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;

/**
 * One row of the contact detail list: its title and content, how the row looks (viewType) and
 * what a tap on it does (subType: 100 phone, 101 department, 102 email, 106 text, 107 remark …).
 */
public class DetailListData {
    public String title;
    public String content;
    /** Whether this row is a sub row of the one before it (a second department, a later chain …). */
    public boolean isSubItem;
    /** Whether a tap on the row does anything. */
    public boolean clickable;

    public int viewType = 3;
    public int subType = 0;
    public String subTitle;
    public String hint;
    /** The value a tap or long press hands on (a mobile without its country code …); null: the content. */
    public String copyValue;
    public boolean isFirstItem = true;
    public boolean highlighted = false;
    public boolean hideDivider = false;
    public boolean topDividerVisible = false;
    public boolean lastItem = false;
    public boolean bottomSpace = false;
    public boolean wideTitle = false;
    public boolean titleHidden = false;
    public boolean titleGone = false;
    public boolean contentHidden = false;
    public boolean arrowShown = false;
    public boolean rightIconVisible = false;
    public boolean hideAccessory = false;
    public boolean showButtonTwo = false;
    /** Whether the title row (not the multi-line row) shows the tag block. */
    public boolean visible = false;
    public int viewVisibility = android.view.View.VISIBLE;
    public int maxLineCount = 0;
    public int contentIconRes = 0;
    public int remarkIcon = 0;
    public int maxSuperiors = 0;
    public boolean selfSuperior = false;
    public String extraInfo;
    public ArrayList<String> tagList;
    public ArrayList<CustomerTagItem> customerTags;
    public ArrayList<CustomerTagItem> operableTags;
    public Common.SuperoirList superiorInfo;
    public AppletAttrProto.AttrInfo attrInfo;
    public Department department;
    public User user;

    public DetailListData(String title, String content, boolean isSubItem, boolean clickable) {
        this.title = title;
        this.content = content;
        this.isSubItem = isSubItem;
        this.clickable = clickable;
    }

    @Override
    public String toString() {
        return "DetailListData{" + title + ": " + content + ", viewType=" + viewType + ", subType=" + subType + "}";
    }
}
