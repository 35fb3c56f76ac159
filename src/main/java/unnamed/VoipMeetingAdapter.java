/*
 * Lays meeting members out in a 10-column grid whose rows come from a layout scene chosen by the
 * talk model. updateData sorts and filters the members, asks the scene for rows, appends the
 * optional extra and footer rows, and dispatches the row diff. The span lookup and item decoration
 * give full-span rows the whole width and pass every other row to the current scene's own lookup
 * and decoration.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.multitalk.model.BaseTalkModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoipMeetingAdapter extends MeetingMemberAdapter {
    public final boolean isLargeMeeting;
    public LayoutScene scene;
    public final GridLayoutManager.SpanSizeLookup spanSizeLookup = new FullSpanLookup();
    public final RecyclerView.ItemDecoration itemDecoration = new FullSpanDecoration();
    public List<ContactItem3> items = new ArrayList<>();

    class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        FullSpanLookup() {
        }

        @Override
        public int getSpanSize(int position) {
            // Full-span rows take all 10 spans; other positions use the scene's span size.
            if (VoipMeetingAdapter.isFullSpan(VoipMeetingAdapter.this, position)) {
                return getSpanCount();
            }
            return currentScene().getSpanSizeLookup().getSpanSize(position);
        }
    }

    class FullSpanDecoration extends RecyclerView.ItemDecoration {
        FullSpanDecoration() {
        }

        @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Scene offsets are applied first; full-span rows then get match-parent width (-1) and
            // wrap-content height (-2) in their layout params.
            currentScene().getItemDecoration().getItemOffsets(outRect, view, parent, state);
            if (VoipMeetingAdapter.isFullSpan(VoipMeetingAdapter.this, parent.getChildAdapterPosition(view))) {
                parent.getMeasuredWidth();
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                ((ViewGroup.MarginLayoutParams) layoutParams).width = -1;
                ((ViewGroup.MarginLayoutParams) layoutParams).height = -2;
            }
        }
    }

    public VoipMeetingAdapter(BaseTalkModel talkModel) {
        super(talkModel);
        this.isLargeMeeting = talkModel.isMeeting() && talkModel.getMeetingTime() == ServerTimeUtil.getServerTime();
    }

    /**
     * Creates the scene on first use and again whenever sceneClass switches between small and
     * default; if creation throws, the error is logged and the previous scene, possibly null, is
     * returned.
     */
    public final LayoutScene currentScene() {
        Class<? extends LayoutScene> sceneClass = sceneClass();
        try {
            if (this.scene == null) {
                this.scene = sceneClass.newInstance();
            } else if (!sceneClass.isInstance(this.scene)) {
                this.scene = sceneClass.newInstance();
            }
        } catch (Throwable th) {
            WwLog.error("VoipMeetingAdapter", "chooseScene error:", th);
        }
        return this.scene;
    }

    public Class<? extends LayoutScene> sceneClass() {
        return useSmallScene(this.talkModel) ? SmallScene.class : DefaultScene.class;
    }

    /**
     * Compares the filtered items from the last updateData with the model's current members, using
     * the member and item diff callbacks.
     */
    @Override // unnamed.MeetingMemberAdapter
    public boolean checkChanged() {
        return ListDiffs.hasChanged(this.items, this.talkModel.getMembers(), MeetingMemberAdapter.MEMBER_DIFF, ContactItem3.ITEM_CALLBACK);
    }

    /**
     * The lookup and decoration call currentScene each time, so a scene change needs no re-attach.
     */
    @Override // unnamed.MeetingMemberAdapter
    public void attachRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), getSpanCount());
            gridLayoutManager.setSpanSizeLookup(this.spanSizeLookup);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(this.itemDecoration);
            recyclerView.setItemAnimator(new MemberItemAnimator());
            recyclerView.setAdapter(this);
        }
    }

    @Override // unnamed.MeetingMemberAdapter
    public void updateData() {
        List<ContactItem3> members = this.talkModel.getMembers();
        // Sort failures are swallowed, leaving the list in whatever order it had.
        try {
            Collections.sort(members, getComparator());
        } catch (Throwable unused) {
        }
        List<ContactItem3> shownMembers = new ArrayList();
        // Own-corp members always show; others show only when sCheckDisplayFlags is set and they
        // have a head url or custom name, so with the flag off only own-corp members remain.
        for (ContactItem3 item : members) {
            if (item.isSelfCorp) {
                shownMembers.add(item);
            } else if (ContactItem3.sCheckDisplayFlags) {
                if (item.hasHeadUrl || item.hasCustomName) {
                    shownMembers.add(item);
                }
            }
        }
        this.items = shownMembers;
        // Old rows are kept for the diff; the extra row, then the footer, are appended after the
        // scene's rows.
        List<LayoutRow> oldRows = this.rows;
        List<LayoutRow> newRows = currentScene().buildRows(this, shownMembers);
        this.rows = newRows;
        if (hasExtraItem()) {
            newRows.add(new ExtraRow(this.talkModel));
        }
        List<Long> externalFriendVids = new ArrayList<>();
        for (ContactItem3 item : shownMembers) {
            if (item.isSelfCorp && item.isFriend && item.isExternal) {
                externalFriendVids.add(Long.valueOf(item.member.vid));
            }
        }
        if (!ConfigFlags.footerDisabled) {
            this.rows.add(new FooterRow());
        }
        dispatchUpdate(oldRows, this.rows, MeetingMemberAdapter.ROW_DIFF);
    }

    public static boolean useSmallScene(BaseTalkModel openScene) {
        return openScene.isSmallScene();
    }

    public int getSpanCount() {
        return 10;
    }

    public static boolean isFullSpan(VoipMeetingAdapter adapter, int position) {
        return adapter.isSpanItem(position);
    }

    /**
     * Positions outside rows count as full-span, so lookups there fall back to full width.
     */
    public final boolean isSpanItem(int position) {
        try {
            return this.rows.get(position) instanceof FullSpanRow;
        } catch (IndexOutOfBoundsException unused) {
            return true;
        }
    }

    public final boolean hasExtraItem() {
        return this.talkModel.needsExtraItem();
    }
}
