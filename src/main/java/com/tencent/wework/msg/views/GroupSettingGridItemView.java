/*
 * A grid cell that shows either one member (avatar, name and delete button) or an add or remove
 * action icon. The setters switch between these modes by toggling visibility, and type records the
 * mode: 1 after setAddMemberItem, 2 after setDelMemberItem, and otherwise whatever setType last
 * stored, starting at 0. setTag is redirected to the delete button, so the fallback delete
 * listener can report which cell was tapped.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.msg.model.GroupSettingEngine;

import java.io.UnsupportedEncodingException;

import unnamed.DrawableRes5;
import unnamed.IdRes4;
import unnamed.LayoutRes5;
import unnamed.ToastUtil;

public class GroupSettingGridItemView extends RelativeLayout
{
    public PhotoImageView avatarView;
    public TextView nameView;
    public ImageView deleteButton;

    public ImageView iconView;
    public FrameLayout maskLayout;
    /**
     * Only stored for callers through setMemberID and getMemberID; no view in this cell reads it.
     */
    public long memberId;
    /**
     * setMemberAvatar does not reset this, so a cell reused from an action item keeps its old type
     * until setType is called.
     */
    public int type = 0;

    public GroupSettingGridItemView(Context context)
    {
        this(context, null);
    }

    public GroupSettingGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the layout's children its own children, which the
        // findViewById calls below depend on.
        LayoutInflater.from(getContext()).inflate(LayoutRes5.group_setting_grid_item, this, true);

        this.avatarView = ((PhotoImageView)findViewById(IdRes4.member_avatar));

        this.nameView = ((TextView)findViewById(IdRes4.member_name));

        this.deleteButton = ((ImageView) findViewById(IdRes4.delete_button));

        this.iconView = ((ImageView)findViewById(IdRes4.action_icon));
        this.maskLayout = ((FrameLayout)findViewById(IdRes4.action_icon_container));
    }

    public long getMemberID() {
        return this.memberId;
    }

    public String getMemberName() {
        return (String)this.nameView.getText();
    }

    public int getType() {
        return this.type;
    }

    public void setAddMemberItem() {
        this.iconView.setImageDrawable(WwUtil.getDrawableSafe(DrawableRes5.ic_add_member));

        this.iconView.setVisibility(View.VISIBLE);
        this.maskLayout.setVisibility(View.VISIBLE);

        // A single space rather than an empty string, so getMemberName returns " " for both action
        // cells.
        this.nameView.setText(" ");
        this.type = 1;

        this.avatarView.setVisibility(View.GONE);
        this.deleteButton.setVisibility(View.GONE);
    }

    public void setDelMemberItem() {
        this.iconView.setImageDrawable(WwUtil.getDrawableSafe(DrawableRes5.ic_delete_member));
        this.iconView.setVisibility(View.VISIBLE);
        this.maskLayout.setVisibility(View.VISIBLE);

        this.nameView.setText(" ");
        this.type = 2;

        this.avatarView.setVisibility(View.GONE);
        this.deleteButton.setVisibility(View.GONE);
    }

    /**
     * A null listener is replaced by one that reports the tag of the clicked view, which is the
     * tag put on deleteButton by setTag.
     */
    public void setDeleteButtonListener(View.OnClickListener listener) {
        if (listener == null) {
            listener = new OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    if (view instanceof ImageView)
                        ToastUtil.logError("delete" + view.getTag(), 1);
                    else
                        ToastUtil.logError("rootView", 1);
                }
            };
        }

        this.deleteButton.setOnClickListener(listener);
    }

    public void setItemViewListener(View.OnClickListener listener) {
        if (listener == null) {
            listener = new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    ToastUtil.logError("rootView", 1);
                }
            };
        }

        setOnClickListener(listener);
    }

    /**
     * Switches the cell to avatar mode even when the id is null; in that case the previously set
     * contact and padding stay on the avatar.
     */
    public void setMemberAvatar(String memberId) {
        this.iconView.setVisibility(View.GONE);
        this.maskLayout.setVisibility(View.GONE);

        this.avatarView.setVisibility(View.VISIBLE);

        if (memberId == null) {
            return;
        }

        this.avatarView.setPadding(0, 0, 0, 0);
        this.avatarView.setContact(memberId);
    }

    public void setMemberID(long memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String name) {
        if (name == null) {
            return;
        }

        try {
            int size = 7;
            GroupSettingEngine.getInstance2();
            // The name is cut to 7 units with an ellipsis; if the encoding exception is thrown,
            // the full name is shown instead.
            name = GroupSettingEngine.truncateWithEllipsis(name, size);
        } catch (UnsupportedEncodingException exception) {
        }
        this.nameView.setText(name);
    }

    /**
     * The tag is stored on the delete button only, because super.setTag is not called, so this
     * view's own tag is left unchanged.
     */
    @Override
    public void setTag(Object tag) {
        this.deleteButton.setTag(tag);
    }

    public void setType(int type) {
        this.type = type;
    }
}
