package com.tencent.wework.choosecontact;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.choosecontact.api.CommonChooseParams;
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params;
import com.tencent.wework.choosecontact.api.ICommonChoose;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactChooseItem;
import unnamed.ContactChooseService;

/**
 * The chooser module over the member picker (CommonSelectActivity): the chooser's params become
 * the picker's, and the picker tells the provider's callback what was chosen.
 */
public class CommonChooseImpl implements ICommonChoose {
    @Override
    public Intent obtainIntent(Activity activity, CommonChooseParams params, ContactItemChooseDataProvider_Params provider) {
        CommonSelectFragment_CommonSelectParams selectParams = new CommonSelectFragment_CommonSelectParams();
        selectParams.loadAllContacts = true;
        if (params != null) {
            selectParams.title = params.title;
            selectParams.multiSelect = params.isMultiSelectMode;
            selectParams.isAllowSelectAll = params.isShowAllSelectBtn;
            selectParams.allowDepartmentSelect = params.isSelectDepartmentChildren == 0;
        }
        if (provider != null) {
            selectParams.maxSelectCount = provider.maxSelectCount;
            selectParams.chooseCallback = provider.callback;
            if (provider.selectedItems != null) {
                List<IContactItem> selected = new ArrayList<>();
                for (ContactChooseItem item : provider.selectedItems) {
                    if (item != null && item.getItemData() instanceof IContactItem) {
                        selected.add((IContactItem) item.getItemData());
                    }
                }
                selectParams.selectedItems = selected.toArray(new IContactItem[0]);
            }
        }
        return ContactChooseService.get().obtainIntent(activity, selectParams);
    }
}
