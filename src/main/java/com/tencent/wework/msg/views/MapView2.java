package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

/**
 * The app's map view: a frame holding the map SDK's map, told the host's lifecycle; the host hears map changes
 * (OnMapChangedListener) from the zoom it names on; setMode picks how the map follows the user.
 */
public class MapView2 extends FrameLayout {
    public interface OnMapChangedListener {
        void onMapChanged();

        void onZoomChanged(float zoom);

        void onMapIdle();
    }

    private final TencentMap map = new TencentMap();
    private OnMapChangedListener listener;
    private double listenFromZoom;
    private int mode;
    private boolean resumed;

    public MapView2(Context context) {
        super(context);
    }

    public MapView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    public void setOnMapChangedListener(OnMapChangedListener listener, double fromZoom) {
        this.listener = listener;
        this.listenFromZoom = fromZoom;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
        listener = null;
    }

    /** The map's mode (setMode). */
    public void setMapMode(int mode) {
        setMode(mode);
    }
}
