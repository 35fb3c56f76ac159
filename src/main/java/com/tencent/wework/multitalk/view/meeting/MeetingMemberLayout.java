/*
 * Lays out up to 10 meeting members as reused child rows, each carrying a `MemberViewHolder` in
 * its tag. `bindMembers` grows the child list or hides surplus children, then binds each holder.
 * `onLayout` marks the first child that extends past the right edge as overflowing and flags a
 * last visible holder. `bind` reads those flags, so a layout pass affects only the next
 * `bindMembers` call.
 */
package com.tencent.wework.multitalk.view.meeting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

import java.util.List;

import unnamed.ContactItem3;
import unnamed.DoneCallback;
import unnamed.DrawableRes2;
import unnamed.LayoutIds;
import unnamed.StatusBarUtil;
import unnamed.ViewTags;

public class MeetingMemberLayout extends LinearLayout {

    public static class MemberViewHolder {
        
        /**
         * Set by `onLayout` on the holder just before the first overflowing one. When bound, it
         * shows the default avatar and an invisible name.
         */
        public boolean isLastVisible = false;
        
        /**
         * Set by `onLayout` on the first child extending past the right edge. When bound, its
         * avatar is gone and its name invisible.
         */
        public boolean isOverflowing = false;

        public ContactItem3 member;
        
        public PhotoImageView avatarView;
        
        public TextView nameView;

        public void bind(ContactItem3 member) {
            this.member = member;

            if (isOverflowing) {
                StatusBarUtil.setGone(avatarView);
                StatusBarUtil.setInvisible(nameView);
            } else if (isLastVisible) {
                StatusBarUtil.setVisible(avatarView);
                StatusBarUtil.setInvisible(nameView);
                
                showDefaultAvatar();
            } else {
                StatusBarUtil.setVisible(avatarView);
                StatusBarUtil.setVisible(nameView);

                loadAvatar();
                bindName();
            }
        }

        public final void showDefaultAvatar() {
           avatarView.setContact("", DrawableRes2.default_avatar);
        }

        public final void bindName() {
            // Header items and friends get the display span; all others get the plain display
            // name.
            if (member.headerItem || member.isFriend) {
                nameView.setText(member.getDisplaySpan());
            } else {
                nameView.setText(member.getDisplayName());
            }
        }

        public final void loadAvatar() {
            // Captures the member's hash before the asynchronous URL lookup. Binding another
            // member meanwhile changes `member`, so the late result is dropped instead of
            // overwriting the newer avatar.
            int hash = member.hashCode();
            member.getHeadUrl().done(new DoneCallback<String>() {

                @Override
                public void onDone(String avatar) {
                    // Skip results that arrive after the holder was rebound
                    if (hash != member.hashCode()) {
                        return;
                    }
                    avatarView.setContact(avatar);
                }
            });
        }
    }

    public final int maxVisible = 10;
    
    public LayoutInflater inflater = null;

    public MeetingMemberLayout(Context context) {
        super(context);
    }

    public MeetingMemberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeetingMemberLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MeetingMemberLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void bindMembers(List<ContactItem3> members) {
        int size = members == null ? 0 : members.size();
        // For example, with 12 members and 3 children, bindCount = 10 and 7 rows are added. With 5
        // members and 10 children, children 5–9 are hidden. A null list gives 0, which hides every
        // child and skips the binding loop.
        final int bindCount = Math.min(size, maxVisible);
        int childCnt = this.getChildCount();

        if (childCnt < bindCount) {
            for (int i = childCnt; i < bindCount; i++) {
                this.addView(createMemberView());
            }
        } else if (childCnt > bindCount) {
            for (int i = bindCount; i < childCnt; i++) {
                View child = getChildAt(i);
                StatusBarUtil.setGone(child);
            }
        }

        for (int i = 0; i < bindCount; i++) {
            ContactItem3 member = members.get(i);
            View itemView = getChildAt(i);
            // Makes a row hidden by an earlier, shorter list visible again before it is rebound.
            StatusBarUtil.setVisible(itemView);

            MemberViewHolder holder = (MemberViewHolder) itemView.getTag();
            holder.bind(member);
        }
    }

    public final View createMemberView() {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        
        // Inflated without attaching; the caller adds it, and the tag holder is what `bindMembers`
        // and `onLayout` read back.
        View memberItem = inflater.inflate(LayoutIds.item__contact_for_host, this, false);

        MemberViewHolder holder = new MemberViewHolder();
        memberItem.setTag(holder);

        holder.avatarView = (PhotoImageView) memberItem.findViewById(ViewTags.member_avatar);
        holder.nameView = (TextView) memberItem.findViewById(ViewTags.member_name);

        return memberItem;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int cnt = this.getChildCount();
        MemberViewHolder previousHolder = null;
        int maxRight = this.getWidth();

        // Flag the first child past the right edge; the child before it (or itself if first) becomes the last visible one
        for (int i = 0; i < cnt; i++) {
            View memberItem = this.getChildAt(i);

            MemberViewHolder holder = (MemberViewHolder) memberItem.getTag();
            // Both flags are cleared before the bounds check, so children up to the first
            // overflowing one start from a clean state on every layout pass.
            holder.isLastVisible = false;
            holder.isOverflowing = false;

            if (memberItem.getRight() > maxRight) {
                holder.isOverflowing = true;

                if (previousHolder == null) {
                    holder.isLastVisible = true;
                } else {
                    previousHolder.isLastVisible = true;
                }
                break;
            }
            previousHolder = holder;
        }
    }
}
