// Stand-in for the mini-program SDK's base page (com.tencent.mm.ui): a plain activity.
package com.tencent.mm.ui;

public abstract class BaseActivity extends android.app.Activity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
