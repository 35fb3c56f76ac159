package com.tencent.qqmail;

import android.os.Bundle;

/**
 * A mail screen in four steps: it reads what it shows (initDataSource) and lays its page out (initUI) when created,
 * loads its data again (refreshData) and draws it (render) each time it comes to the front, and lets go of what it
 * holds (onRelease) when it goes.
 */
public abstract class BaseActivityEx extends QMBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataSource();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
        render();
    }

    @Override
    protected void onDestroy() {
        onRelease();
        super.onDestroy();
    }

    public abstract void initDataSource();

    public abstract void initUI();

    public abstract void render();

    public abstract void onRelease();

    public void refreshData() {
    }
}
