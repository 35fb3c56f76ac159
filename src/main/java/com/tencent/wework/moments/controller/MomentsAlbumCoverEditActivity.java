package com.tencent.wework.moments.controller;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;

/** Edits the corp's moments album covers; its screen is not in this tree, its start is. */
public class MomentsAlbumCoverEditActivity extends SuperActivity {
    public static final String EXTRA_FROM = "moments_album_cover_from";

    /** from: where it is opened (2: a notification). */
    public static void start(Activity activity, int from) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, MomentsAlbumCoverEditActivity.class).putExtra(EXTRA_FROM, from));
        }
    }
}
