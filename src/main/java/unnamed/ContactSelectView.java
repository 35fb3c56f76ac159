/*
 * Declares what a select screen needs from its chosen-contacts strip. It covers adding, removing
 * and checking items, and clearing the selection. It sets the confirm button's text, background
 * and enabled rule, the fixed entries, and a count limit. It also takes a change listener and a
 * multi-select callback from the screen.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;

import java.util.List;

/** The strip of chosen contacts at the bottom of a select screen. */
public interface ContactSelectView {
    boolean addItems(List<? extends IContactItem> list);

    void removeItems(List<? extends IContactItem> list);

    boolean isSelected(IContactItem item);

    /** Where the item stands in items for the scene (-1: not there, -2: there but fixed). */
    int findItemIndex(int selectScene, List<? extends IContactItem> items, IContactItem item);

    void selectItem(IContactItem item, boolean isInterruptItem);

    void clearSelection();

    void removeItem(IContactItem item);

    void setContactChangeListener(ICommonStringCallback listener);

    void setSelectSence(int selectScene);

    TextView getSelectButtonOk();

    List<IContactItem> getSelectedList();

    void setSelectButtonOk(String text);

    View getShowSelectContactArrow();

    void setMultiSelectCallback(MultiSelectCallback2 callback);

    void setSelectedListBtShow(boolean show);

    void setConfirmBtnAlwaysEnable(boolean always);

    void setConfirmBtnText(int defaultText, int dynamicText);

    void setConfirmBtnBg(int bgResId);

    boolean isCheckBoxSelected();

    void setFixedSelectedList(long[] fixedUids, long[] fixedWxIds);

    void setMainOkButtonDefaultVisible(boolean visible);

    void setMaxCountLimit(int maxCountLimit);
}
