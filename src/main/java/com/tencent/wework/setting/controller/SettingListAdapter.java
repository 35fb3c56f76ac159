/*
 * Turns a list of SettingItem entries into the rows of a settings list, where type 0 entries are
 * plain coloured divider views and every other type is a CommonItemView. newView picks the view
 * class and row height from the entry type, and bindView then fills the text, decides divider
 * lines from neighbouring rows, sets a red dot keyed by type, and wires the switch rows. The click
 * handlers of switch types 7 and 17 flip the state held on the item, persist it, publish an event
 * and tell the optional OnSwitchListener 100 ms later. Type 10 keeps its state in SettingEngine
 * instead, through toggleVoiceMode.
 */
package com.tencent.wework.setting.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.statistics.SS;

import java.util.ArrayList;
import java.util.List;

import unnamed.Colors;
import unnamed.ConfigManager2;
import unnamed.ContextListAdapter;
import unnamed.Dimens;
import unnamed.MeetingSettings;
import unnamed.OrientationHelper;
import unnamed.SettingEngine;
import unnamed.ViewUtil;

public class SettingListAdapter extends ContextListAdapter {

    public SettingListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return WwUtil.getCollectionSize(items);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isNeedsNewView(int position, View convertView, int type) {
        return true;
    }

    /**
     * Casts whatever getItem returns, so every element of items must be a SettingItem.
     */
    public final SettingItem getEntry(int position) {
        return (SettingItem) getItem(position);
    }

    @Override
    public void bindView(View view, int position, int type) {
        // Divider rows are plain Views from newView, so they are left unbound here.
        if (!(view instanceof CommonItemView)) {
            return;
        }
        CommonItemView itemView = (CommonItemView) view;
        SettingItem item = getEntry(position);

        itemView.setContentInfo(item.contentInfo);
        itemView.setRightText(item.rightText);

        itemView.setContentInfoMarignRightIcon();
        // Items of type 0 are divider rows.
        boolean showTopLine = (position == 0 || getEntry(position - 1).type == 0);
        itemView.showTopDivider(showTopLine);

        // For the same list, position 0 gets a bottom line because the next row is a divider, and
        // position 2 gets one because it is last; only these tests read position + 1, after the
        // last-row check.
        boolean showBottomLine = ((getCount() - 1 == position) || (getEntry(position + 1).type == 0));
        if (showBottomLine) {
            itemView.showBottomDivider(true, showBottomLine);
        } else {
            itemView.setBottomDividerVisible(false);
        }

        // Types other than 1 to 4 keep this default key when the red dot is looked up at the end.
        String redPointValue = "";
        switch (item.type) {
            case 1:
                redPointValue = "rp.setting.font";
                break;
            case 2:
                redPointValue = "rp.setting.bg";
                break;
            case 3:
                redPointValue = "rp.setting.function";
                break;
            case 4:
                redPointValue = "rp.setting.common.clear";
                break;
            case 7: {
                itemView.setRightIconType(2);
                // Type 7 entries must be SwitchSettingItem instances, or this cast throws.
                SwitchSettingItem switchItem = (SwitchSettingItem) item;
                itemView.setContentInfoMarginRight(WwUtil.dp2px(60.0F));
                itemView.setAccessoryChecked(switchItem.accessoryChecked, new View.OnClickListener() {
                    private void notifyListener(boolean value) {
                        if (listener != null) {
                            listener.onChanged(value);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // The new state is written back to the item so that a later rebind shows
                        // it, and setChecked updates the visible switch right away.
                        boolean checked = !switchItem.accessoryChecked;
                        switchItem.accessoryChecked = checked;
                        itemView.setChecked(checked);
                        SettingEngine.setStopShowEnterpriseApps(checked);
                        WwUtil.getSingletonHelper().publish("event_update_favorite_app_setting", 0, 0, 0, null);
                        // The listener gets the new value 100 ms after the click, from a runnable
                        // posted on the clicked view.
                        v.postDelayed(() -> notifyListener(checked), 100L);
                    }
                });
                break;
            }
            case 10:
                itemView.setRightIconType(2);
                // This switch reads and writes its state in SettingEngine, not on the item, so it
                // always reflects the stored receiver mode.
                itemView.setAccessoryChecked(SettingEngine.getInstance().isReceiverMode(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleVoiceMode(itemView);
                    }
                });
                // This bottom line is shown regardless of the neighbour checks above.
                itemView.showBottomDivider(true, true);
                break;
            case 13:
                itemView.setRightIconType(2);
                // Type 13 only mirrors item.checked; no click handler is attached here.
                itemView.setChecked(item.checked);
                break;
            case 17: {
                itemView.setRightIconType(2);
                SwitchSettingItem switchItem = (SwitchSettingItem) item;
                itemView.setAccessoryChecked(switchItem.accessoryChecked, new View.OnClickListener() {
                    private void notifyListener(boolean value) {
                        if (listener != null) {
                            listener.onChanged(value);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        boolean checked = !switchItem.accessoryChecked;
                        switchItem.accessoryChecked = checked;
                        itemView.setChecked(checked);
                        // The preference is saved first, then the orientation is switched, then
                        // the system-key topic is published.
                        MeetingSettings.getInstance().getPreferences().putBoolean("landscape", checked);
                        OrientationHelper.setLandscapeEnabled(checked);
                        WwUtil.getSingletonHelper().publish("topic_system_key_event", 36, 0, 0, null);
                        v.postDelayed(() -> notifyListener(checked), 100L);
                    }
                });
                break;
            }
            default:
                break;
        }
        itemView.setRedDotVisible(ConfigManager2.getInstance().isShowItemRed(redPointValue));

    }

    @Override
    public View newView(int position, ViewGroup parent, int type) {
        View view;
        int height = 0;
        // Divider rows take the divider height and colour, other rows the item height; width -1 is
        // MATCH_PARENT in Android layout params.
        if (getEntry(position).type == 0) {
            view = new View(mContext);
            height = WwUtil.getDimensionPixelSize3(Dimens.dividerHeight);

            view.setBackgroundColor(WwUtil.getColorFallback(Colors.dividerBackground));

        } else {
            view = new CommonItemView(mContext);
            ((CommonItemView) view).setDefaultNextButton();
            height = WwUtil.getDimensionPixelSize3(Dimens.itemHeight);

        }
        ViewUtil.setLayoutSize(parent, view, -1, height);
        return view;
    }

    /**
     * Copies the entries into the adapter's own list, creating it on first use, so later changes
     * to the caller's list are not seen.
     */
    public void setItems(List<SettingItem> list) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(list);
    }

    /**
     * Reads the current receiver mode, counts a headphone install when switching it on and a
     * player install when switching it off, then stores the inverse and updates the switch if one
     * is given.
     */
    public final void toggleVoiceMode(View view) {
        boolean checked = SettingEngine.getInstance().isReceiverMode();
        if (!checked) {
            SS.reportCount(SS.EmCountReportItem.VOICEMODE_HEADPHONE_INSTALL, 1);
        } else {
            SS.reportCount(SS.EmCountReportItem.VOICEMODE_PLAYER_INSTALL, 1);
        }
        SettingEngine.getInstance().setReceiverMode(!checked);
        if (view instanceof CommonItemView) {
            ((CommonItemView) view).setChecked(!checked);
        }
    }

    /**
     * Holds the live on/off state that the type 7 and 17 click handlers flip in place.
     */
    public static class SwitchSettingItem extends SettingItem {
        public boolean accessoryChecked;

        public SwitchSettingItem(int type, String title, boolean accessoryChecked) {
            super(type, title);
            this.accessoryChecked = accessoryChecked;
        }
    }

    /**
     * type selects the row kind and handling in bindView (0 is a divider), contentInfo is the main
     * text, rightText the right-side text, and checked is read only for type 13.
     */
    public static class SettingItem {
        public int type;
        public String contentInfo;
        public String rightText;
        public boolean checked = false;

        public SettingItem(int type, String title) {
            this(type, title, "");
        }

        public SettingItem(int type, String title, String rightText) {
            this.type = type;
            this.contentInfo = title;
            this.rightText = rightText;
        }

        public SettingItem(int type, String contentInfo, String rightText, boolean checked) {
            this.type = type;
            this.contentInfo = contentInfo;
            this.rightText = rightText;
            this.checked = checked;
        }
    }

    /**
     * May stay null; both switch handlers check for null before calling it.
     */
    public OnSwitchListener listener;
    public List<SettingItem> items;

    public interface OnSwitchListener {
        void onChanged(boolean value);
    }

    public void setListener(OnSwitchListener listener) {
        this.listener = listener;
    }

}
