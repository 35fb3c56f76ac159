/*
 * Full-screen page that shows the user's current position on a map along with the agents that are
 * reporting location continuously, and lets the user stop them. updateListData copies
 * PersistenceLbsManager's items into PlaceItems and observes the locationData of one item. Each
 * fix then reaches onChanged, which recenters the map through handleLocation and rebuilds the list
 * and the view. updateView chooses between a single-item button layout and a list layout, or
 * finishes the page when no items remain. It also sets the marker and the pulse animation from the
 * manager's location flag and refused-app state. Removing an item goes through the manager and
 * then rebuilds both the list and the view.
 */
package com.tencent.wework.location.persistence;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentPoi;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.wework.msg.views.MapView2;

import java.util.ArrayList;
import java.util.List;

import unnamed.PersistenceLbsManager;
import unnamed.PermissionHelper;
import unnamed.TpfEvent;
import unnamed.DialogHelper;
import unnamed.TpfEventDispatcher;
import unnamed.StringRes6;
import unnamed.Logger3;
import unnamed.AnimResIds;
import unnamed.DrawableResIds;
import unnamed.ImageResIds;
import unnamed.LayoutResIds;
import unnamed.ViewUtil;
import unnamed.ViewResIds;
import unnamed.AttendanceHelper;

public class PersistenceLbsActivity extends SuperActivity implements MapView2.OnMapChangedListener, TencentMap.OnCameraChangeListener, Observer<LbsPersistanceItem.LocationChangeData> {
    public static final String TAG = "PersistenceLbsActivity";

    public MapView2 mMapView; // 地图视图
    public View mRecyclerViewTopDevider; // RecyclerView顶部的分界线
    public RecyclerView mRecyclerView; // 下表的列表


    public Button mButton; // 停止持续定位按钮


    /**
     * Taken from mMapView in initMap and used by handleLocation to move the camera.
     */
    private TencentMap mTencentMap = null; // 地图控件
    private LocationDataItem mSelfLocationDataItem; // 个人地图的位置信息实体
    private TencentPoi mSelfPoi; // 个人位置信息细节
    public ImageView mRetView; // 返回按钮
    public ImageView mCenterMarker; // 中心坐标图标
    public ImageView mCenterAnimationView; // 中心点动画ImageView
    public TextView mDetailName; // 详细位置
    public TextView mLbsName; // 位置名称

    private LocationListAdapter mAdapter; // 适配器

    private List<LocationListAdapter.PlaceItem> mItemList = new ArrayList<LocationListAdapter.PlaceItem>(); // 位置列表
    /**
     * The single item whose locationData this page observes; only one item is observed at a time.
     */
    private LbsPersistanceItem mCruLbsItem; // 当前监听的持续定位项

    /**
     * Keeps updateAnimate from restarting the pulse while it is already running.
     */
    private boolean mIsInAnim = false; // 是否在动画中
    /**
     * Set once in initView when more than one item is present. It stays true after removals, so
     * with two items, removing one still shows the list layout instead of the single-item button.
     */
    private boolean mIsEnterListViewMode = false; // 是否进入了列表界面



    /**
     * 配置布局信息，包括布局资源、布局对象、标题栏布局等
     *
     * @param inflater 布局对象
     * @return 自定义布局
     */
    @Override
    public View initLayout(LayoutInflater inflater) {
        setContentView(LayoutResIds.activity_persistence_lbs);

        WwUtil.setStatusBarColor(getWindow(), getTopBarBackgroundColor());

        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(AnimResIds.anim_enter, AnimResIds.anim_hold);
        // initMap dereferences mMapView, so the views must already be bound when super.onCreate
        // returns.
        initMap(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view has to get each lifecycle call from its host, which is why onStart, onStop,
        // onPause and onResume also forward to it.
        mMapView.onDestroy();

        // 更新上报状态为上报3
        for (LocationListAdapter.PlaceItem item : mItemList) {
            // Every item still listed when the page closes gets report type 3 with its agent id
            // and location type.
            PersistenceLbsManager.getInstance().updateReportType(item.itemId, item.order, 3);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        // Fills mItemList from the manager and starts observing one item before initView reads the
        // list size.
        updateListData();
    }

    @Override
    public int getTopBarBackgroundColor() {
        return WwUtil.getColorFallback(ImageResIds.top_bar_background);
    }

    /**
     * 初始化控件
     */
    @Override
    public void bindView() {
        mRetView = (ImageView) findViewById(ViewResIds.lbs_back);
        mMapView = (MapView2) findViewById(ViewResIds.lbs_map_view);
        mCenterMarker = (ImageView) findViewById(ViewResIds.lbs_center_marker);
        mCenterAnimationView = (ImageView) findViewById(ViewResIds.lbs_center_animation);
        mDetailName = (TextView) findViewById(ViewResIds.lbs_detail_name);
        mLbsName = (TextView) findViewById(ViewResIds.lbs_location_name);
        mRecyclerViewTopDevider = findViewById(ViewResIds.lbs_list_top_divider);
        mRecyclerView = (RecyclerView) findViewById(ViewResIds.lbs_recycler_view);
        mButton = (Button) findViewById(ViewResIds.lbs_button);
    }

    @Override
    public boolean isFullScreen() {
        // 全屏显示Activity
        return true;
    }

    @Override
    public void initView() {
        // Uses whatever mItemList holds at this point, so the choice of layout depends on
        // updateListData having run first.
        mIsEnterListViewMode = mItemList.size() > 1;
        // 返回按钮
        mRetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 移除第一项
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the first listed item. In the single-item layout that is the only one, and
                // in the refused-app case the button text changes but this action stays the same.
                if (mItemList.size() <= 0) {
                    Logger3.error(TAG, "mButton onClick mItemList.size()<=0");
                    return;
                }
                LocationListAdapter.PlaceItem item = mItemList.get(0);
                if (item == null || item.itemId == 0) {
                    Logger3.error(TAG, "mButton onClick item==null || item.agentId==0e");
                    return;
                }
                removeLbsItem(item);
            }
        });

        // 配置RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // 列表项宽度填满，高度自适应
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(DrawableResIds.list_divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mAdapter = new LocationListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new LocationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Logger3.debug(TAG, "mRecyclerView onItemClick pos=" + pos);
                // Guards against a stale position from the adapter after the list has been
                // rebuilt.
                if (mItemList.size() > pos && pos >= 0) {
                    LocationListAdapter.PlaceItem item = mItemList.get(pos);
                    if (item != null && item.itemId != 0) {
                        showRemoveDialog(item);
                    } else {
                        Logger3.error(TAG, "mRecyclerView onItemClick item==null || item.agentId==0e");
                    }
                } else {
                    Logger3.error(TAG, "mRecyclerView onItemClick out of mItemList range");
                }
            }
        });
        // Runs after the listeners are set, because the permission callback calls updateView,
        // which can finish the page or show the list.
        checkLocationPermission();
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    public final void checkLocationPermission() {
        PermissionHelper.requestLocationPermission(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void call(boolean isGranted) {
                Logger3.info(TAG, "checkLocationPermission=" + isGranted);
                // A denied permission marks location as failed, so updateView shows the unlocated
                // marker and the failure text.
                PersistenceLbsManager.getInstance().setLocationOk(isGranted);
                if (isGranted) {
                    // 更新上报状态为上报4
                    for (LocationListAdapter.PlaceItem item : mItemList) {
                        // Report type 4 is recorded for every listed item only when permission is
                        // granted.
                        PersistenceLbsManager.getInstance().updateReportType(item.itemId, item.order, 4);
                    }
                } else {
                    PermissionHelper.showPermissionDeniedTip(PersistenceLbsActivity.this, StringRes6.lbs_permission_denied, null);
                }
                updateView();
            }
        });
    }

    public final void updateListData() {
        // The list is rebuilt from scratch, so PlaceItems from earlier calls are dropped.
        mItemList.clear();
        List<LbsPersistanceItem> list = PersistenceLbsManager.getInstance().getItems();
        for (LbsPersistanceItem item : list) {
            LocationListAdapter.PlaceItem placeItem = toItemData(item);
            mItemList.add(placeItem);
        }
        Logger3.debug(TAG, "updateListData mItemList=" + mItemList.toString());

        updateLocationListener(list);
    }

    public final String getLocationName() {
        // Falls back through the fix's title, then the first POI's name, then its address, then
        // the raw coordinates. Example: empty title with a POI named "Gate" gives "Gate"; no title
        // and no POI but a fix gives the longitude/latitude text; with no fix at all it gives
        // "未知位置".
        String name = mSelfLocationDataItem != null ? mSelfLocationDataItem.getTitle() : "";
        if (TextUtils.isEmpty(name)) {
            name = mSelfPoi != null ? mSelfPoi.getName() : "";
        }
        if (TextUtils.isEmpty(name)) {
            name = mSelfPoi != null ? mSelfPoi.getAddress() : "";
        }
        if (TextUtils.isEmpty(name) && mSelfLocationDataItem != null) {
            name = "经度：" + mSelfLocationDataItem.getLongitude() + "，纬度：" + mSelfLocationDataItem.getLatitude();
        }
        return TextUtils.isEmpty(name) ? "未知位置" : name;
    }

    public final void updateView() {
        boolean isOk = PersistenceLbsManager.getInstance().isLocationOk();
        boolean isOnlyOneRefusedApp = PersistenceLbsManager.getInstance().isOnlyOneRefusedApp();
        Logger3.debug(TAG, "updateView isOk=" + isOk + ",item size=" + mItemList.size() + ",isOnlyOneRefusedApp=" + isOnlyOneRefusedApp);
        // finish does not return early, so the marker and text updates below still run on an empty
        // list.
        if (mItemList.size() <= 0) {
            finish();
        } else if (mItemList.size() == 1 && !mIsEnterListViewMode) {
            ViewUtil.hideView(mRecyclerView);
            ViewUtil.hideView(mRecyclerViewTopDevider);
            ViewUtil.showView(mButton);

            LocationListAdapter.PlaceItem item = mItemList.get(0);
            if (item != null) {
                String name = WwUtil.formatStringRes(StringRes6.lbs_detail_format, item.title);
                mDetailName.setText(name);
            }
        } else {
            showListView();
            mDetailName.setText(WwUtil.formatStringRes(StringRes6.lbs_detail_format, WwUtil.getStringRes(StringRes6.lbs_multi_apps)));
        }
        // With location working, the detail text, located marker, place name and pulse are shown.
        // Otherwise the failure text and unlocated marker are shown and the pulse stops.
        if (isOk) {
            ViewUtil.showView(mDetailName);
            mCenterMarker.setImageResource(DrawableResIds.marker_located);
            mLbsName.setText(getLocationName());
            updateAnimate(true);
        } else {
            ViewUtil.hideView(mDetailName);
            mCenterMarker.setImageResource(DrawableResIds.marker_unlocated);
            mLbsName.setText(WwUtil.getStringRes(StringRes6.lbs_location_failed));
            updateAnimate(false);
        }

        // Runs last so that it overrides the branches above. Example: location OK with a single
        // refused app first shows the detail and starts the pulse, then this block hides the
        // detail, sets the unlocated marker and stops the pulse.
        if (isOnlyOneRefusedApp && mItemList.size() == 1) {
            ViewUtil.hideView(mRecyclerView);
            ViewUtil.hideView(mRecyclerViewTopDevider);
            ViewUtil.hideView(mDetailName);
            ViewUtil.showView(mButton);
            mButton.setText(StringRes6.lbs_refused_button);

            LocationListAdapter.PlaceItem item = mItemList.get(0);
            if (item != null) {
                mLbsName.setText(WwUtil.formatStringRes(StringRes6.lbs_refused_format, item.title));
            }
            mCenterMarker.setImageResource(DrawableResIds.marker_unlocated);
            updateAnimate(false);
        }
    }

    public final void updateLocationListener(List<LbsPersistanceItem> list) {
        // contains compares by agentId only, so an observer is kept while an item for the same
        // agent is still listed, even if it is a new object.
        if (list.contains(mCruLbsItem)) {
            Logger3.debug(TAG, "updateLocationListener item还存在，不更新监听");
            return;
        }
        if (mCruLbsItem != null && mCruLbsItem.locationData != null) {
            mCruLbsItem.locationData.removeObserver(this);
            mCruLbsItem = null;
        }

        // Picks the first item that has locationData, so the map follows the location of the
        // manager's first usable item.
        for (LbsPersistanceItem item : list) {
            if (item == null || item.locationData == null) {
                continue;
            }

            mCruLbsItem = item;
            break;
        }

        if (mCruLbsItem != null && mCruLbsItem.locationData != null) {
            Logger3.debug(TAG, "updateLocationListener 更新监听为item=" + mCruLbsItem);
            // Bound to this page's lifecycle, so LiveData delivers updates only while the page is
            // active and drops the observer on destroy.
            mCruLbsItem.locationData.observe(this, this);
        }
    }


    public final LocationListAdapter.PlaceItem toItemData(LbsPersistanceItem item) {
        LocationListAdapter.PlaceItem listData = new LocationListAdapter.PlaceItem();
        // Agent id becomes itemId, detail goes into photoUrl, lbsType into order and reportFailed
        // into selected, which is the form the adapter and updateReportType expect.
        listData.itemId = item.agentId;
        listData.photoUrl = item.detail;
        listData.title = item.title;
        listData.order = item.lbsType;
        listData.selected = item.reportFailed;
        return listData;
    }

    public final void showListView() {
        ViewUtil.showView(mRecyclerView);
        ViewUtil.showView(mRecyclerViewTopDevider);
        ViewUtil.hideView(mButton);

        mAdapter.setItems(mItemList);
        mAdapter.notifyDataSetChanged();
    }

    public final void removeLbsItem(LocationListAdapter.PlaceItem item) {
        Logger3.debug(TAG, "removeLbsItem item=" + item);

        // The manager removes by agent id. Rebuilding afterwards may switch the observed item, and
        // with no items left updateView finishes the page.
        PersistenceLbsManager.getInstance().removeItem(item.itemId);

        updateListData();
        updateView();
    }

    public final void showRemoveDialog(final LocationListAdapter.PlaceItem item) {
        ArrayList<String> listContent = new ArrayList<String>();
        listContent.add(WwUtil.getStringRes(StringRes6.lbs_stop_option));

        DialogHelper.showListDialog(this, item.title, listContent, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog has a single option, so only index 0 removes the item; any choice
                // dismisses the dialog.
                if (i == 0) {
                    removeLbsItem(item);
                }
                dialogInterface.dismiss();
            }
        });
    }


    public final void initMap(Bundle savedInstanceState) {
        mMapView.getMap().getUiSettings().setScaleViewEnabled(false);
        mTencentMap = mMapView.getMap();

        // Dark mode selects map type 1008, otherwise 1000.
        if (WwUtil.isDarkMode()) {
            mTencentMap.setMapType(1008);
        } else {
            mTencentMap.setMapType(1000);
        }
        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Hides the info window on every marker tap; returning false does not claim the
                // tap as handled.
                marker.hideInfoWindow();
                return false;
            }
        });
        mTencentMap.setOnCameraChangeListener(this);
        mMapView.setOnMapChangedListener(this, 15.0);
        mMapView.setMode(3);
    }

    @Override
    public void onMapChanged() {
    }

    @Override
    public void onZoomChanged(float v) {
    }

    @Override
    public void onMapIdle() {
    }

    @Override
    public void onChanged(LbsPersistanceItem.LocationChangeData locationChangeData) {
        if (locationChangeData == null) {
            Logger3.warn(TAG, "onChanged locationChangeData == null");
            return;
        }
        // Error callbacks can carry no location; those are skipped here, since updateView learns
        // the failure through the manager's flag.
        if (locationChangeData.location == null) {
            Logger3.warn(TAG, "onChanged location == null");
            return;
        }
        TencentLocation location = locationChangeData.location;
        handleLocation(location);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
    }

    /**
     * 处理当前场景下的获取坐标信息
     *
     * @param location 腾讯坐标点信息
     */
    public final void handleLocation(TencentLocation location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Centers first and then sets zoom 15, so each fix recenters the map at a fixed zoom
        // level.
        mTencentMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        mTencentMap.moveCamera(CameraUpdateFactory.zoomTo(15.0f));
        mSelfLocationDataItem = AttendanceHelper.getInstance().newInstance_LocationListManager(location);
        List<TencentPoi> poilist = location.getPoiList();
        // If the new fix has no POIs, the POI from an earlier fix is kept and still used by
        // getLocationName.
        if (poilist != null && !poilist.isEmpty()) {
            mSelfPoi = poilist.get(0);
        }
        Logger3.info(TAG, "handleLocation mSelfLocationDataItem=" + mSelfLocationDataItem.toString());
        // Every fix rebuilds the list and refreshes the view, which is how removals done elsewhere
        // in the manager show up on this page.
        updateListData();
        updateView();
    }


    public final void updateAnimate(boolean start) {
        Logger3.debug(TAG, "updateAnimate", "start", start, "mIsInAnim", mIsInAnim);
        if (start) {
            if (mIsInAnim) {
                return;
            }
            mCenterAnimationView.clearAnimation();
            mCenterAnimationView.setImageResource(ImageResIds.pulse_located);
            // Scales from 1 to 1.57 around the view's center. Reverse repeat over 2000 ms means
            // one grow-and-shrink pulse takes 4 seconds and repeats until stopped.
            ScaleAnimation animation = new ScaleAnimation(1f, 1.57f, 1f, 1.57f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(2000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            mCenterAnimationView.startAnimation(animation);
            mIsInAnim = true;
        } else {
            // Stopping always resets the image and flag, even when no animation was running.
            mCenterAnimationView.clearAnimation();
            mCenterAnimationView.setImageResource(ImageResIds.pulse_unlocated);
            mIsInAnim = false;
        }
    }

    public static Intent obtainIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PersistenceLbsActivity.class);
        return intent;
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the enter transition set in onCreate so the page leaves with the exit
        // animation.
        overridePendingTransition(AnimResIds.anim_hold, AnimResIds.anim_exit);
    }
}
