// Stand-in for the fun-view rendering SDK (com.tencent.wxfun): the view a card is rendered into.
package com.tencent.wxfun.platform.view;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseFunView extends FrameLayout {
    public BaseFunView(Context context) {
        super(context);
    }
}
