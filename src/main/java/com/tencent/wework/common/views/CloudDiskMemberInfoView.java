/*
 * Builds two stacked text lines in code; the title line is rebuilt from the stored title and count
 * whenever either changes, and the member line from each list passed in.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FolderInfo;

/** The member strip of a disk space's settings: its title with the member count, and the members' names. */
public class CloudDiskMemberInfoView extends LinearLayout {
    private final TextView titleView;
    private final TextView membersView;
    private String title = "";
    /**
     * -1 means no count yet, so the title shows without a bracketed number.
     */
    private int count = -1;
    private boolean editable;

    public CloudDiskMemberInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        membersView = new TextView(context);
        addView(titleView);
        addView(membersView);
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        showTitle();
    }

    public void init() {
        membersView.setText("");
        showTitle();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setCount(int count) {
        this.count = count;
        showTitle();
    }

    public void setMembers(List<FolderInfo> members) {
        List<String> names = new ArrayList<>();
        if (members != null) {
            // Each member's sortName is shown; a null list gives an empty line.
            for (FolderInfo info : members) names.add(info.sortName);
        }
        // Joined with a comma and space: members A and B show as "A, B".
        membersView.setText(TextUtils.join(", ", names));
    }

    private void showTitle() {
        // Count 3 with title Members gives "Members (3)"; count 0 still shows "(0)".
        titleView.setText(count < 0 ? title : title + " (" + count + ")");
    }
}
