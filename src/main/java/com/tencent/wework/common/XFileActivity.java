/*
 * Opens a file reader screen for a Param held in a static map, since the callback inside it cannot
 * be put in an intent. createIntent stores the Param under a new id and puts only that id in the
 * intent. initLayout reads the Param back and builds a file name row and one button per menu item;
 * onDestroy removes the entry. Menu taps, activity results and the back action are all forwarded
 * to the Param's callback.
 */
package com.tencent.wework.common;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The XFile reader screen: shows the file with the menu items it is given. Menu taps, results of screens
 * it starts, and its closing (action 200, "fileReaderClosed") go to the caller's callback.
 */
public class XFileActivity extends SuperActivity {
    private static final String EXTRA_PARAM_ID = "extra_xfile_param_id";
    /**
     * Ids start at 1, so the intent default of 0 never matches a stored Param.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1);
    /** The params of open screens by id (a callback can't travel in an intent). */
    private static final ConcurrentHashMap<Integer, Param> params = new ConcurrentHashMap<>();

    public interface Callback {
        void onReceiveValue(Context context, int action, String resultMsg);

        void onMenuItemClick(SuperActivity activity, int action);

        void onActivityResult(SuperActivity activity, int resultCode, int requestCode, Intent data);
    }

    public static class Param {
        public String filePath;
        public String fileExt;
        public JSONArray menuItems;
        public boolean openWaterMask;
        public Callback callback;
    }

    private Param mParam;
    private int mParamId;

    public static Intent createIntent(Context context, Param param) {
        int id = nextId.getAndIncrement();
        params.put(Integer.valueOf(id), param);
        return obtainIntent(context, XFileActivity.class, null).putExtra(EXTRA_PARAM_ID, id);
    }

    /** Reads the screen's parameter from the intent; initLayout needs it. */
    private void readParams() {
        // With no intent or no id, 0 is used. It finds nothing and gives an empty Param without a
        // callback, so taps and closing are reported to no one.
        mParamId = getIntent() == null ? 0 : getIntent().getIntExtra(EXTRA_PARAM_ID, 0);
        mParam = params.get(Integer.valueOf(mParamId));
        if (mParam == null) {
            mParam = new Param();
        }
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        readParams();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        // Only the last part of the path is shown: "/sdcard/docs/report.pdf" shows "report.pdf".
        name.setText(mParam.filePath == null ? "" : new java.io.File(mParam.filePath).getName());
        root.addView(name);
        JSONArray items = mParam.menuItems == null ? new JSONArray() : mParam.menuItems;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Entries that are not JSON objects are skipped. An object without "id" gives action
            // -1, and one without "text" gives an empty label.
            if (item == null) {
                continue;
            }
            final int action = item.optInt("id", -1);
            Button button = new Button(this);
            button.setText(item.optString("text"));
            button.setOnClickListener(v -> {
                if (mParam.callback != null) {
                    mParam.callback.onMenuItemClick(this, action);
                }
            });
            root.addView(button);
        }
        return root;
    }

    @Override
    public void initView() {
        if (mParam.openWaterMask) {
            showWaterMaskWindow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mParam.callback != null) {
            // The callback takes resultCode before requestCode, the reverse of this method's own
            // order.
            mParam.callback.onActivityResult(this, resultCode, requestCode, data);
        }
    }

    @Override
    public void onBackClick() {
        if (mParam.callback != null) {
            // The close event goes out before super.onBackClick, while the activity is still open.
            mParam.callback.onReceiveValue(this, 200, "fileReaderClosed");
        }
        super.onBackClick();
    }

    @Override
    protected void onDestroy() {
        // Removing the entry here lets the Param and its callback be released once the screen is
        // gone.
        params.remove(Integer.valueOf(mParamId));
        super.onDestroy();
    }
}
