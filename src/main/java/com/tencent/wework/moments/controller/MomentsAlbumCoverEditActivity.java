package com.tencent.wework.moments.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.common.controller.SuperActivity;

/** Edits the corp's moments album covers (a notification of a cover change opens it): hosts the album's cover list. */
public class MomentsAlbumCoverEditActivity extends SuperActivity {
    public static final String EXTRA_FROM = "moments_album_cover_from";
    private FrameLayout container;

    /** from: where it is opened (2: a notification). */
    public static void start(Activity activity, int from) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, MomentsAlbumCoverEditActivity.class).putExtra(EXTRA_FROM, from));
        }
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(container.getId(), new MomentsAlbumCoverListFragment()).commitNow();
        }
    }
}
