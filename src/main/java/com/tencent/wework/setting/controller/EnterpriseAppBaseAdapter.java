/*
 * Abstract RecyclerView adapter for a list or grid of app items, with an optional banner header
 * above them. groupAppItems splits the input into allGroups, the part of each group shown while
 * collapsed, and fullGroups, the overflow plus a collapse footer. flattenGroups joins the
 * collapsed lists into one list, which bindData stores as appItems. expandGroupItems and
 * insertGroupPlaceholder then splice appItems in place and record each group's state in a static
 * map that every instance shares, and restoreExpandedState replays it. Subclasses create and bind
 * the view holders, while this class supplies view types, click routing, banner handling, red-dot
 * keys and app launching.
 */
package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.tencent.mm.api.IdKey_78503230;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.wework.setting.views.EnterpriseAppFeatureWebGridItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.AppEventReporter;
import unnamed.AppViewHolder;
import unnamed.ConfigManager2;
import unnamed.Drawables;
import unnamed.FeedbackService;
import unnamed.FileCacheManager;
import unnamed.Layouts;
import unnamed.Logger3;
import unnamed.ProxyChecker;
import unnamed.Strings;
import unnamed.ViewIds;
import unnamed.ViewUtil;
import unnamed.WwLog;

public abstract class EnterpriseAppBaseAdapter extends RecyclerView.Adapter<AppViewHolder> implements View.OnClickListener {
    /**
     * Columns per grid row, used by the placeholder offsets, padding and last-row flags below; it
     * is static and writable, so a change reaches every adapter instance.
     */
    public static int GRID_COLUMN_COUNT = 4;
    /**
     * Set when the banner URLs differ from the last set, so buildBannerViews rebuilds its image
     * views instead of reusing them.
     */
    public boolean bannerNeedsRefresh;
    private static final String TAG = "EnterpriseAppBaseAdapter";
    public BGABanner banner;
    public OnBannerClickListener bannerClickListener;
    public List<View> bannerViews;
    public final LayoutInflater inflater;
    public View headerView;
    public int headerCount;
    public Map<String, List<AppItemData>> groupsByKey;
    public List<AppItemData> appItems;
    /**
     * Per group key, the items past the collapsed limit followed by the collapse footer and, in
     * grid mode, padding items; it is filled by groupAppItems and read when a group is expanded or
     * collapsed.
     */
    public LinkedHashMap<String, ArrayList<AppItemData>> fullGroups = null;
    /**
     * Per group key, the items shown while the group is collapsed plus, when the group overflows,
     * an expand item or the single overflow item; kept in insertion order so flattenGroups
     * preserves the input order of groups.
     */
    public LinkedHashMap<String, ArrayList<AppItemData>> allGroups = null;
    public List<String> bannerUrls;
    public boolean gridMode;
    public Context context;
    public int pageSize;
    public boolean useGroupOrder;
    public OnPlaceholderClickListener placeholderClickListener;
    public OnItemActionListener itemActionListener;
    /**
     * Held weakly so a registered listener is not kept alive by the adapter; each use checks that
     * the referent is still there.
     */
    public WeakReference<OnHiddenChangeListener> hiddenChangeListenerRef;
    // Expand state of each group, keyed by list mode + group key
    public static HashMap<String, Integer> EXPAND_STATES = new HashMap<String, Integer>();

    //折叠状态
    public static final int COLLEPSED = -1;
    /**
     * Toggles the hidden flag of the item whose index is stored as the clicked view's tag, then
     * reports the new state; views whose tag is not an Integer are ignored.
     */
    public View.OnClickListener hiddenToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final Object tag = v.getTag();
            if (tag instanceof Integer) {
                // The tag is used as an index into appItems directly, with no header offset
                // removed.
                int position = (int) tag;
                final AppItemData data = appItems.get(position);
                // The new value is the negation of the current one, and the listener receives the
                // value read back after the change.
                AppEventReporter.get().setHiddenApp(data.getHiddenKey(), !AppEventReporter.get().isHiddenApp(data));
                if (hiddenChangeListenerRef != null && hiddenChangeListenerRef.get() != null) {
                    hiddenChangeListenerRef.get().onHiddenStateChanged(position, AppEventReporter.get().isHiddenApp(data));
                }
            }
        }
    };

    /**
     * Collapses an expanded group: removes every item of its full list from appItems and inserts
     * one expand placeholder where the full list began, then saves the group as collapsed.
     * itemData must be present in both appItems and the group's full list.
     */
    public void insertGroupPlaceholder(final AppItemData itemData) {
        final String key = buildGroupKey(itemData);
        int offset = indexOfItem(itemData, appItems);
        resetGroupFlags();
        ArrayList<AppItemData> fullItems = fullGroups.get(key);
        int i = indexOfItem(itemData, fullItems);
        int j;
        int k;
        if (gridMode) {
            // Grid mode: j first counts the padding items after the clicked item. For a full list
            // [a, b, collapse, pad, pad] with the collapse item at i = 2 and appItems index 5, j =
            // 4 - 2 = 2, offset becomes 6, k = 6 - 5 + 2 = 3 (the index of a) and j becomes 5 - 1
            // - 2 = 2, the number of overflow apps.
            j = GRID_COLUMN_COUNT - (i % GRID_COLUMN_COUNT);
            if (j == GRID_COLUMN_COUNT) {
                j = 0;
            }
            offset += 1;
            k = offset - fullItems.size() + j;
            j = fullItems.size() - 1 - j;
        } else {
            // List mode has no padding: with the collapse item at i = 2 of [a, b, collapse] and
            // appItems index 5, k = 3 and j = 2.
            k = offset - i;
            j = fullItems.size() - 1;
        }

        // k was computed against the list before removal; it is still valid because the removed
        // items all lie at or after k.
        removeGroupItems(key);
        int randomId = (int) System.currentTimeMillis();
        // The first argument carries the count j computed above; the second value is taken from
        // the current time.
        AppItemData placeholderItem = new AppItemData(j, context.getString(Strings.expand_group), randomId,
                1001);
        // Copying order, name and tag from the group makes buildGroupKey on the placeholder yield
        // the same key as its group, which restoreExpandedState relies on.
        placeholderItem.setGroupOrder(fullItems.get(0).getGroupOrder());
        placeholderItem.setGroupName(fullItems.get(0).getGroupName());
        placeholderItem.setGroupTag(fullItems.get(0).getGroupTag());
        appItems.add(k, placeholderItem);
        applyGridFlags(appItems);
        notifyDataSetChanged();
        // The state is stored under a mode prefix, so grid and list layouts remember expansion
        // separately.
        saveExpandState(key, COLLEPSED, gridMode ? "grid_group_is_expand" : "liner_group_is_expand");
    }

    /**
     * Expands a group by replacing the placeholder found at its appItems index with the group's
     * full list. The offset is saved as the state; any value above COLLEPSED marks the group as
     * expanded.
     */
    public void expandGroupItems(final AppItemData itemData) {
        final String key = buildGroupKey(itemData);
        final int offset = indexOfItem(itemData, appItems);

        resetGroupFlags();
        // The placeholder is removed first so the full list is inserted at exactly its former
        // index.
        appItems.remove(offset);

        ArrayList<AppItemData> expandedItems = fullGroups.get(key);
        appItems.addAll(offset, expandedItems);
        applyGridFlags(appItems);
        notifyDataSetChanged();
        saveExpandState(key, offset, gridMode ? "grid_group_is_expand" : "liner_group_is_expand");
    }

    public static interface OnHiddenChangeListener {
        void onHiddenStateChanged(final int position, final boolean isHidden);
    }

    public static interface OnPlaceholderClickListener {
        public void onPlaceholderClick();
    }

    public static interface OnItemActionListener {
        void onItemClick(final int itemType, final int position, final View parent, final View view, final AppItemData itemData);

        void onItemOptionClick(final int itemType, final int position, final View parent, final View view, final AppItemData itemData);
    }

    public static interface OnBannerClickListener {
        public void onBannerClick(final int position, final View view);
    }

    /**
     * Sets the defaults: no header, no group-order sorting, empty banner lists and a pending
     * banner refresh, and empty group maps ready for groupAppItems.
     */
    public EnterpriseAppBaseAdapter(final Context context) {
        super();
        headerCount = 0; //默认没有头条显示
        appItems = null;
        useGroupOrder = false; //默认不使用分组信息进行排序
        this.fullGroups = null;
        this.allGroups = null;
        bannerUrls = new ArrayList<>();
        this.bannerViews = new ArrayList<>();
        bannerNeedsRefresh = true;
        this.pageSize = 0;
        placeholderClickListener = null;
        bannerClickListener = null;
        itemActionListener = null;

        this.context = context;
        inflater = LayoutInflater.from(this.context);
        groupsByKey = new HashMap<String, List<AppItemData>>();
        this.fullGroups = new LinkedHashMap<String, ArrayList<AppItemData>>();
        this.allGroups = new LinkedHashMap<String, ArrayList<AppItemData>>();
    }

    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPlaceholderClickListener(final OnPlaceholderClickListener placeholderClickListener) {
        this.placeholderClickListener = placeholderClickListener;
    }

    public void setItemActionListener(final OnItemActionListener listener) {
        this.itemActionListener = listener;
    }

    public void setBannerClickListener(final OnBannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    /**
     * Passing null drops the current listener.
     */
    public void setHiddenChangeListener(final OnHiddenChangeListener listener) {
        if (listener == null) {
            hiddenChangeListenerRef = null;
        } else {
            hiddenChangeListenerRef = new WeakReference<OnHiddenChangeListener>(listener);
        }
    }

    /**
     * Reads the shared map under the key type + key, for example "grid_group_is_expand" followed
     * by the group key; a group that was never saved reads as COLLEPSED.
     */
    public int getExpandState(final String key, final String type) {

        String groupKey = type + key;
        if (EXPAND_STATES.containsKey(groupKey)) {
            return EXPAND_STATES.get(groupKey);
        } else {
            return COLLEPSED;
        }
    }

    public void saveExpandState(final String key, final int state, final String type) {
        String groupKey = type + key;
        EXPAND_STATES.put(groupKey, state);
    }

    /**
     * Clears the states of all groups in both modes for every adapter instance, since the map is
     * static.
     */
    public void clearExpandStates() {
        EXPAND_STATES.clear();
    }

    // Key of the group an item belongs to
    public String buildGroupKey(AppItemData item) {
        // Type 3 items are keyed by their hashCode, types 7 and 8 by type number joined to app
        // name (type 7 and name "Mail" give "7Mail"); all others use group order when any item has
        // one, else name followed by tag.
        int itemType = item.itemType;

        if (3 == itemType) {
            return String.valueOf(item.hashCode());
        } else if (8 == itemType || 7 == itemType) {
            return String.valueOf(itemType + item.appName);
        } else if (useGroupOrder) {
            return String.valueOf(item.getGroupOrder());
        } else {
            return String.valueOf(item.getGroupName() + item.getGroupTag());
        }
    }

    /**
     * Sets last-row flags on grid cells and then appends the footer item. For a group-last cell at
     * index 7 with 4 columns, index 7 gets lastRowEnd and index 4 gets lastRowStart; cells that
     * are not group-last have both flags cleared. Only types 4, 1000, 0, 16 and 6 are touched.
     */
    public void applyGridFlags(final List<AppItemData> items) {
        if (!gridMode) {
            appendFooterItem(items);
            return;
        }
        for (int i = 0; i < items.size(); ++i) {
            int itemType = items.get(i).itemType;
            if (4 != itemType && 1000 != itemType
                    && 0 != itemType && 16 != itemType && 6 != itemType) {
                continue;
            }
            if (items.get(i).isGroupLast()) {
                items.get(i).setLastRowEnd(true);
                // The guard skips the start flag when the row would begin before index 0.
                if ((i - GRID_COLUMN_COUNT + 1) >= 0) {
                    items.get(i - GRID_COLUMN_COUNT + 1).setLastRowStart(true);
                }
            } else {
                items.get(i).setLastRowStart(false);
                items.get(i).setLastRowEnd(false);
            }
        }
        appendFooterItem(items);
    }

    /**
     * Adds one type 7 item at the end, only when the list is non-empty and does not already end
     * with type 7, so repeated calls add one footer at most.
     */
    public final void appendFooterItem(final List<AppItemData> items) {
        if (items.size() > 0 && items.get(items.size() - 1).itemType != 7) {
            items.add(new AppItemData(7));
        }
    }

    //得到收起的应用列表
    public List<AppItemData> flattenGroups() {
        // Flags are reset first so the collapsed lists carry current first/last markers before
        // they are joined.
        resetGroupFlags();
        // LinkedHashMap values come out in insertion order, so groups appear in the order
        // groupAppItems first met them.
        List<ArrayList<AppItemData>> itemList = new ArrayList<ArrayList<AppItemData>>(allGroups.values());
        List<AppItemData> flatItems = new ArrayList<AppItemData>();
        for (int i = 0; i < itemList.size(); i++) {
            flatItems.addAll(itemList.get(i));
        }
        appendFooterItem(flatItems);
        return flatItems;
    }

    /**
     * Recomputes group-first and group-last markers on both maps. Every list in them must be
     * non-empty, as get(0) and get(size - 1) are used.
     */
    public final void resetGroupFlags() {
        // 重置全量分组的标志
        for (Object o : fullGroups.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            ArrayList<AppItemData> fullItems = fullGroups.get(entry.getKey());
            for (final AppItemData item: fullItems) {
                item.setGroupLast(false);
            }
            // In a full list the last item is the group end: the collapse footer or the final
            // padding item.
            fullItems.get(fullItems.size() - 1).setGroupLast(true);
        }
        // 重置收起后的分组的标志
        for (Object o : allGroups.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            ArrayList<AppItemData> items = allGroups.get(entry.getKey());
            for (final AppItemData item: items) {
                item.setGroupLast(false);
            }
            items.get(0).setGroupFirst(true);
            // A collapsed list is marked as ending when its group has overflow, when it fills
            // whole grid rows (for example 8 items in 4 columns) or in list mode; a short last row
            // in grid mode is left unmarked.
            if (fullGroups.containsKey(entry.getKey()) || items.size() % GRID_COLUMN_COUNT == 0 || !gridMode) {
                items.get(items.size() - 1).setGroupLast(true);
            }
        }
    }

    /**
     * Removes from appItems every item matching an entry of the group's full list by type, open id
     * and name, so padding and footer items go too. Any other item with the same composite key is
     * removed as well.
     */
    public final void removeGroupItems(final String key) {
        ArrayList<AppItemData> fullItems = fullGroups.get(key);
        List<String> groupKeyList = new ArrayList<String>();
        for (int i = 0; i < fullItems.size(); i++) {
            AppItemData data = fullItems.get(i);
            // The composite key joins type, an underscore, open id and name, so type 0, id 12,
            // name "Mail" gives "0_12Mail".
            groupKeyList.add(data.itemType + "_" + data.appOpenId + data.appName);
        }
        Iterator<AppItemData> iterator = appItems.iterator();
        while (iterator.hasNext()) {
            AppItemData data = iterator.next();
            String appKey = data.itemType + "_" + data.appOpenId + data.appName;
            if (groupKeyList.contains(appKey)) {
                iterator.remove();
            }
        }
    }

    /**
     * Re-expands every group whose saved state is above COLLEPSED, using the current mode's
     * prefix, and returns whether any group was expanded. It changes appItems, so appItems must
     * already hold the flattened list.
     */
    public boolean restoreExpandedState() {
        boolean expanded = false;
        // 所有展开的都把全部展示出来
        for (Object o : allGroups.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            ArrayList<AppItemData> items = allGroups.get(entry.getKey());
            // Only a group whose collapsed list ends with a type 1000 item is considered; the
            // group key is rebuilt from that item's copied group fields.
            AppItemData item = items.get(items.size() - 1);
            if (1000 == item.itemType) {
                String groupType = gridMode ? "grid_group_is_expand" : "liner_group_is_expand";
                if (getExpandState(buildGroupKey(item), groupType) > COLLEPSED) {
                    expandGroupItems(item);
                    expanded = true;
                }
            }
        }
        return expanded;
    }

    /**
     * Appends the collapse item and grid padding to a group's overflow list and stores it in
     * fullGroups. For 2 overflow items in 4 columns, one collapse item and 4 - 2 % 4 = 2 padding
     * items are added, giving 5.
     */
    public final void addGroupFooter(ArrayList<AppItemData> itemList, final String key) {
        int size = itemList.size();
        int randomId = new Random().nextInt(100);
        ArrayList<AppItemData> footerItems = new ArrayList<AppItemData>();
        AppItemData itemData = new AppItemData(0, context.getString(Strings.collapse_group), (int) System.currentTimeMillis() * randomId,
                1002);
        itemData.setGroupOrder(itemList.get(0).getGroupOrder());
        itemData.setGroupName(itemList.get(0).getGroupName());
        itemData.setGroupTag(itemList.get(0).getGroupTag());
        footerItems.add(itemData);

        // The padding count comes from the overflow size before the collapse item was added; no
        // padding is added when that size fills whole rows.
        if (gridMode && size % GRID_COLUMN_COUNT != 0) {
            int count = GRID_COLUMN_COUNT - size % GRID_COLUMN_COUNT;
            for (int i = 0; i < count; ++i) {
                AppItemData dummyItem = new AppItemData(6);
                dummyItem.appOpenId = (int) System.currentTimeMillis() * randomId;
                dummyItem.setGroupOrder(itemList.get(0).getGroupOrder());
                footerItems.add(dummyItem);
            }
        }

        itemList.addAll(footerItems);
        // The appended tail's last element is marked as the group end so the grid flags treat it
        // as the end of the last row.
        itemList.get(itemList.size() - 1).setGroupLast(true);
        fullGroups.put(key, itemList);
    }

    /**
     * Adds the collapsed-view entry for a group's overflow: a lone overflow item is copied into
     * the collapsed list itself, while two or more are replaced by one expand item carrying the
     * overflow count. An empty list adds nothing.
     */
    public final void mergeGroupHeader(final ArrayList<AppItemData> fullItems, final String key) {
        int size = fullItems.size();
        if (size == 1) {
            // Appends the group's full list, which at this point holds only that one item, since
            // buildGroupHeaders calls this before addGroupFooter.
            ArrayList<AppItemData> mergedItems = allGroups.get(key);
            mergedItems.addAll(fullGroups.get(key));
            allGroups.put(key, mergedItems);
        } else if(size > 1) {
            int randomId = new Random().nextInt(100);
            AppItemData expandItem = new AppItemData(size, context.getString(Strings.expand_group), randomId * (int) System.currentTimeMillis(),
                    1001);
            expandItem.setGroupOrder(fullItems.get(0).getGroupOrder());
            expandItem.setGroupName(fullItems.get(0).getGroupName());
            expandItem.setGroupTag(fullItems.get(0).getGroupTag());
            ArrayList<AppItemData> headerItems = new ArrayList<AppItemData>();
            headerItems.add(expandItem);
            ArrayList<AppItemData> mergedItems = allGroups.get(key);
            mergedItems.addAll(headerItems);
            allGroups.put(key, mergedItems);
        }
    }

    /**
     * Visits each group with overflow; the merge must run before the footer is added, because the
     * merge reads the overflow size and, for one item, copies the list as it stands.
     */
    public final void buildGroupHeaders() {
        // 对应合并至收起分组
        for (Object o : fullGroups.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (allGroups.containsKey(entry.getKey())) {
                ArrayList<AppItemData> fullItems = fullGroups.get(entry.getKey());
                mergeGroupHeader(fullItems, (String) entry.getKey());
                addGroupFooter(fullItems, (String) entry.getKey());
            }
        }
    }

    /**
     * Rebuilds both group maps from items: up to collapsedLimit items per group stay in allGroups
     * and later ones go to fullGroups. With limit 3 and five type 0 items in one group, three stay
     * and two overflow; the expand and collapse items are then added by buildGroupHeaders.
     */
    public void groupAppItems(List<AppItemData> items, int collapsedLimit) {
        refreshUseGroupOrder(items);
        fullGroups.clear();
        allGroups.clear();
        for (int i = 0; i < items.size(); i++) {
            AppItemData item = items.get(i);
            int itemType = item.itemType;
            if (itemType != 15 && itemType != 16) {
                String key = buildGroupKey(item);
                ensureGroup(key, allGroups);
                ArrayList<AppItemData> groupItems = allGroups.get(key);
                int count = groupItems.size();
                // a first item that is not of type 0 does not count towards the limit
                if (count > 0 && groupItems.get(0).itemType != 0) {
                    count--;
                }
                // A limit of 0 sends every counted item to overflow; only a leading item that is
                // not type 0 can still stay, because the existing decrement drops count to -1 in
                // that case.
                if (count >= collapsedLimit) {
                    ensureGroup(key, fullGroups);
                    fullGroups.get(key).add(item);
                } else {
                    allGroups.get(key).add(item);
                }
            } else {
                // Types 15 and 16 bypass the limit and all share the group keyed "15".
                ensureGroup(String.valueOf(15), allGroups);
                allGroups.get(String.valueOf(15)).add(item);
            }
        }
        buildGroupHeaders();
    }

    /**
     * Group order keys are used for this data set when at least one item has an order above 0;
     * otherwise name and tag form the keys.
     */
    public final void refreshUseGroupOrder(List<AppItemData> items) {
        useGroupOrder = false;
        for (AppItemData item : items) {
            if (item.getGroupOrder() > 0) {
                useGroupOrder = true;
                break;
            }
        }
        Logger3.v(TAG, "refreshUseGroupOrder mUseGroupOrder: ", useGroupOrder);
    }

    /**
     * Creates an empty list for a missing key; an existing list is kept.
     */
    public final void ensureGroup(String key, LinkedHashMap<String, ArrayList<AppItemData>> groups) {
        if (groups.get(key) == null) {
            groups.put(key, new ArrayList<>());
        }
    }

    /**
     * Stores the list by reference, so later expand and collapse calls edit the caller's list.
     */
    public void bindData(final List<AppItemData> g) {
        appItems = g;
        notifyDataSetChanged();
    }

    /**
     * Connects the banner's item clicks to bannerClickListener, when one is set, and loads the
     * current views; clearing the refresh flag lets later calls reuse these views.
     */
    public void initBanner(final View headerView) {
        banner = (BGABanner) headerView.findViewById(ViewIds.banner);
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                if (bannerClickListener != null) {
                    bannerClickListener.onBannerClick(position, itemView);
                }
            }
        });
        banner.setData(buildBannerViews());
        bannerNeedsRefresh = false;
    }

    /**
     * Returns the cached image views when URLs exist and no refresh is pending; otherwise rebuilds
     * one FIT_XY image view per URL, loaded through FileCacheManager. An empty URL list always
     * takes the rebuild path and yields no views.
     */
    public List<View> buildBannerViews() {
        if (!bannerUrls.isEmpty() && !bannerNeedsRefresh) {
            return bannerViews;
        }

        bannerViews.clear();
        for (final String url: bannerUrls) {
            //初始化图片
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            FileCacheManager.get().loadImage(context, url, imageView);
            bannerViews.add(imageView);
        }
        return bannerViews;
    }

    public void setBannerUrls(final List<String> urls) {
        // The comparison runs before the copy; a null list marks a refresh but leaves the stored
        // URLs unchanged.
        bannerNeedsRefresh = !isSameBannerUrls(urls);
        if (urls != null) {
            bannerUrls.clear();
            bannerUrls.addAll(urls);
        }
    }

    /**
     * Equal only when both lists are non-null, the same size and equal element by element in
     * order.
     */
    public boolean isSameBannerUrls(final List<String> urls) {
        if (urls != null && bannerUrls != null) {
            if (urls.size() != bannerUrls.size()) {
                return false;
            }
            for (int i = 0; i < urls.size(); ++i) {
                if (!urls.get(i).equals(bannerUrls.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Header rows count even when no items are bound.
        return headerCount + (appItems == null ? 0 : appItems.size());
    }

    public boolean isHeaderPosition(int position) {
        return headerCount != 0 && position < headerCount;
    }

    public void invalidateBanner() {
        bannerNeedsRefresh = true;
    }

    /**
     * Does nothing without a banner. Otherwise it rebuilds the views and restores the current
     * page, clamped to 0 when negative, so the banner stays on the same page after new data.
     */
    public void refreshBanner() {
        if (banner == null) {
            return;
        }
        if (banner.u()) {
            int position = banner.getCurrentItem();
            if (position < 0) {
                position = 0;
            }
            banner.setData(buildBannerViews());
            banner.setCurrentItem(position);
            banner.y();
        }
    }

    public void startBannerPlay() {
        if (banner != null) {
            banner.y();
        }
    }

    public void stopBannerPlay() {
        if (banner != null) {
            banner.w();
        }
    }

    public void setGridMode(final boolean mode) {
        gridMode = mode;
    }

    /**
     * Keeps the header at two fifths of the screen width at full parent width; a 1080-pixel width
     * gives 432.
     */
    public void updateHeaderHeight(Configuration newConfig) {
        if (headerView == null) {
            return;
        }
        int newHeight = (int) (WwUtil.getScreenWidth() * 2 / 5);
        ViewUtil.setViewSize((ViewGroup) headerView.getParent(), headerView, ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
    }

    @Override
    public abstract void onBindViewHolder(AppViewHolder holder, final int position);

    @Override
    public abstract AppViewHolder onCreateViewHolder(ViewGroup parent, final int viewType);

    @Override
    public void onClick(final View view) {
        final Object tag = view.getTag();
        if (tag instanceof AppViewHolder) {
            handleItemClick(view, (RecyclerView.ViewHolder) tag);
        }
    }

    /**
     * Routes a click on a row: header rows are ignored, and a view tagged with an option image
     * goes to the placeholder listener when one is set, without the item callback. Otherwise the
     * item callback gets the position minus the header count.
     */
    public void handleItemClick(final View parent, final RecyclerView.ViewHolder vh) {
        if (vh == null) {
            return;
        }
        int position = vh.getAdapterPosition();
        // During a layout pass the adapter position can be NO_POSITION, so the layout position is
        // used instead.
        if (position == RecyclerView.NO_POSITION) {
            position = vh.getLayoutPosition();
        }
        ImageView optionImage = (ImageView) parent.getTag(ViewIds.option_image);
        if (!isHeaderPosition(position)) {
            if (optionImage != null && placeholderClickListener != null) {
                placeholderClickListener.onPlaceholderClick();
                return;
            }
            int itemPosition = position - headerCount;
            if (itemActionListener != null && itemPosition >= 0) {
                itemActionListener.onItemClick(appItems.get(itemPosition).itemType, itemPosition, parent, parent, appItems.get(itemPosition));
            }
        }
    }

    /**
     * For type 12 rows, a tag stored at detach that differs from the new position means the view
     * now shows another item, so its web content is reset to "about:blank". This relies on the tag
     * written in onViewDetachedFromWindow.
     */
    @Override
    public void onViewAttachedToWindow(AppViewHolder holder) {
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            int itemType = getItemViewType(holder.getAdapterPosition());
            if (itemType == 12) {
                Logger3.v(TAG, "onViewAttachedToWindow, get tag : ", holder.getAdapterPosition());
                View itemView = holder.itemView;
                if (itemView instanceof EnterpriseAppFeatureWebGridItemView) {
                    if (!itemView.getTag().equals(holder.getAdapterPosition())) {
                        EnterpriseAppFeatureWebGridItemView webGridView = (EnterpriseAppFeatureWebGridItemView) holder.itemView;
                        webGridView.getWebItem().loadUrl("about:blank");
                    }
                }
            }
        }
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Records the position of a type 12 row as its view tag when it leaves the window, for the
     * comparison on reattach.
     */
    @Override
    public void onViewDetachedFromWindow(AppViewHolder holder) {
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            int itemType = getItemViewType(holder.getAdapterPosition());
            if (itemType == 12) {
                Logger3.v(TAG, "onViewDetachedFromWindow, set tag : ", holder.getAdapterPosition());
                holder.itemView.setTag(holder.getAdapterPosition());
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Header rows report type 100 and item rows their item type; positions past the list, or any
     * position when no list is bound, report 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 100;
        }
        if (appItems != null && appItems.size() > position - headerCount) {
            return appItems.get(position - headerCount).itemType;
        }
        return 0;
    }

    /**
     * Only one header row is supported.
     */
    public void enableHeader() {
        headerCount = 1;
    }

    /**
     * Inflates the header once and reuses it, but resizes it on every call to two fifths of the
     * screen width.
     */
    public View getHeaderView(final ViewGroup parent) {
        if (headerView == null) {
            headerView = inflater.inflate(Layouts.app_list_header, parent, false);
        }
        final int headerHeight = (int) (WwUtil.getScreenWidth() * 2 / 5);
        ViewUtil.setViewSize(parent, headerView, ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        return headerView;
    }

    /**
     * Builds the red-dot key from the business id: 20000 uses the open-API prefix and openId,
     * 10000 the third-party prefix and openId, 10001 to 11999 the normal prefix and the id itself
     * (10500 gives "rp.application.normal.10500"). Other ids give an empty key.
     */
    public boolean hasRedDot(final int appId, final long openId) {
        StringBuilder keyBuilder = new StringBuilder();
        if (appId == 20000) {
            keyBuilder.append("rp.application.openapi");
            keyBuilder.append(".");
            keyBuilder.append(openId);
        } else if (appId == 10000) {
            keyBuilder.append("rp.application.third");
            keyBuilder.append(".");
            keyBuilder.append(openId);
        } else if (appId < 12000 && appId > 10000) {
            keyBuilder.append("rp.application.normal");
            keyBuilder.append(".");
            keyBuilder.append(appId);
        }

        boolean shown = ConfigManager2.get().isShowItemRedWithNoReport(keyBuilder.toString());
        return shown;
    }

    /**
     * Builds the same keys as hasRedDot for every bound item and passes each to isShowItemRed
     * instead of the no-report variant.
     */
    public void reportRedDots() {
        int appId;
        long openId;
        if (appItems == null) {
            return;
        }

        for (AppItemData appItem: appItems) {
            appId = appItem.bussinessId;
            openId = -1L;
            if (appId == 20000 || appId == 10000) {
                // 20000 takes the item's openId and 10000 its thirdappid; all other ids keep -1,
                // which the key does not use.
                openId = appId == 20000 ? appItem.openId : appItem.thirdappid;
            }

            StringBuilder keyBuilder = new StringBuilder();
            if (appId == 20000) {
                keyBuilder.append("rp.application.openapi");
                keyBuilder.append(".");
                keyBuilder.append(openId);
            } else if (appId == 10000) {
                keyBuilder.append("rp.application.third");
                keyBuilder.append(".");
                keyBuilder.append(openId);
            } else if (appId < 12000 && appId > 10000) {
                keyBuilder.append("rp.application.normal");
                keyBuilder.append(".");
                keyBuilder.append(appId);
            }

            ConfigManager2.get().isShowItemRed(keyBuilder.toString());
        }
    }

    /**
     * Matches on open id and type together and returns the first match, or -1 when none matches.
     */
    public final int indexOfItem(final AppItemData itemData, final List<AppItemData> items) {
        for (int i = 0; i < items.size(); ++i) {
            if (itemData.appOpenId == items.get(i).appOpenId && itemData.itemType == items.get(i).itemType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reports an event for business ids 10001 to 11999, then opens the item. A corporate app with
     * an empty URL opens natively, and only when the context is an Activity. Any other item opens
     * as a web page.
     */
    public final void openAppItem(final AppItemData item, final String url) {
        if (item.bussinessId > 10000 && item.bussinessId < 12000) {
            AppEventReporter.get().reportAppEvent(0L, item.bussinessId, "", 3, null, null);
        }

        if (StringUtil.isEmpty(url) && item.isCorpApp()) {
            if (context instanceof Activity) {
                AppEventReporter.get().openEnterpriseApp((Activity)context, item);
            }
            return;
        }

        // An empty URL falls back to the item's contentUri.
        String logoUrl = StringUtil.isEmpty(url) ? item.contentUri : url;
        FeedbackService.get().startWebActivityForCommon_JsWebActivity(context, "", logoUrl);
    }

    /**
     * Parses the response bytes and returns its first custom-info entry; a parse failure or an
     * empty array yields null, and the exception is only logged.
     */
    public WwOpenapi.UserCorpAppCustomInfo parseCorpAppCustomInfo(final byte[] data) {
        WwOpenapi.UserCorpAppCustomInfo info = null;
        try {
            WwOpenapi.GetUserCorpAppCustomInfoRsp rsp = WwOpenapi.GetUserCorpAppCustomInfoRsp.parseFrom(data);
            if (rsp.userCorpappCustomInfos != null && rsp.userCorpappCustomInfos.length > 0) {
                info = rsp.userCorpappCustomInfos[0];
            }
        } catch (Exception e) {
            WwLog.i(TAG,"obtainUserCorpAppCustomInfo error", e.getMessage());
        }
        return info;
    }

    /**
     * Gives an empty string when the info or its webview style is missing.
     */
    public String getWebviewUrl(WwOpenapi.UserCorpAppCustomInfo info) {
        if (info != null) {
            WwOpenapi.UserCorpAppCustomWebviewStyle webviewConfig = info.userWebView;
            if (webviewConfig != null) {
                return StringUtil.toSafeString(webviewConfig.webviewH5);
            }
        }
        return "";
    }

    /**
     * Items that support the mini-program path open there with the given URL; the rest go through
     * openAppItem.
     */
    public void launchAppOrOpenUrl(AppItemData item, String url) {
        if (item.isAppBrand()) { //是否支持小程序
            AppEventReporter.get().openAppBrand(context, IdKey_78503230.FromScene.WORKSPACE, item.getAppBrandInfo(), url);
            return;
        }

        openAppItem(item, url);
    }

    public void launchApp(AppItemData item, String url) {
        launchAppOrOpenUrl(item, url);
    }

    /**
     * Both branches use fallbackUrl.
     */
    public void launchAppWithFallback(AppItemData item, String url, String fallbackUrl) {
        if (item.isAppBrand()) { //是否支持小程序
            AppEventReporter.get().openAppBrand(context, IdKey_78503230.FromScene.WORKSPACE, item.getAppBrandInfo(), fallbackUrl);
            return;
        }

        openAppItem(item, fallbackUrl);
    }

    public void launchAppAtIndex(AppItemData item, String appBrandUrl, int index) {
        launchAppOrOpenUrl(item, appBrandUrl);
    }

    /**
     * Shows the tip popup once, guarded by the flag held in ProxyChecker, which is set after
     * showing.
     */
    public void showTipPopup(final View parent) {
        if (ProxyChecker.isTipPopupShown()) {
            return;
        }
        final View contentView = LayoutInflater.from(context).inflate(Layouts.tip_popup, null);
        // Measuring with UNSPECIFIED specs gives the content's natural height before the popup
        // exists, which the vertical offset needs.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentHeight = contentView.getMeasuredHeight();

        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(WwUtil.getDrawable(Drawables.tip_popup_bg));
        // With clipping off, the popup can extend past the window edges when shifted above the
        // anchor.
        popupWindow.setClippingEnabled(false);
        int xOffset = -WwUtil.dip2px(8.f);
        // A drop-down sits below the anchor, so shifting up by the content height plus 37 dp
        // places the popup above it; the x offset moves it 8 dp toward the start.
        int yOffset = -WwUtil.dip2px(32.f+5.f) - contentHeight;
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(parent, xOffset, yOffset, Gravity.TOP | Gravity.START);
        ProxyChecker.setTipPopupShown(true);
    }
}
