/*
 * Builds and binds the tiles of a multi-member call view for a video renderer. A factory, picked
 * by index from four fixed variants, creates a small or large holder and copies its compact flag
 * onto it. BaseViewHolder.inflateHolder then inflates the layout that holder chooses, attaches it,
 * stores the root and calls onBindView. Later state updates find views by id through a per-holder
 * cache rooted at that stored view, and the current call model from CallTypeProvider decides
 * through shouldSkip whether a member's views are refreshed.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wecall.talkroom.model.TalkRoomModel;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.multitalk.model.BaseTalkModel;
import com.tencent.wework.multitalk.view.SingleVideoLayout;
import com.tencent.wework.multitalk.view.VideoFrameRenderer;

import java.util.Set;

public class MeetingViewHolderFactory implements VideoFrameRenderer.VideoLayoutCreator {
    /**
     * Ordered by the constructor arguments (tall, compact): 0 small full, 1 small compact, 2 large
     * full, 3 large compact. forType depends on this order.
     */
    public static final MeetingViewHolderFactory[] VARIANTS = new MeetingViewHolderFactory[]{
            new MeetingViewHolderFactory(false, false),
            new MeetingViewHolderFactory(false, true),
            new MeetingViewHolderFactory(true, false),
            new MeetingViewHolderFactory(true, true),
    };

    /**
     * Copied onto each holder by createHolder. In the large holder it selects the compact layout
     * and ids, and turns off padding, avatar refresh and rounded corners.
     */
    public final boolean compact;
    /**
     * True selects LargeViewHolder, false selects SmallViewHolder.
     */
    public final boolean tall;

    public MeetingViewHolderFactory(boolean tall, boolean compact) {
        this.tall = tall;
        this.compact = compact;
    }

    /**
     * Any index outside 0..3, negative ones included, throws on the array read and falls back to
     * variant 0 with a dev warning, so callers always get a factory. For example, type 7 gives
     * small, non-compact.
     */
    public static MeetingViewHolderFactory forType(int type) {
        try {
            return VARIANTS[type];
        } catch (IndexOutOfBoundsException e) {
            WwLog.logWarnDev("MeetingViewHolderFactory", "sharedFactory force type=0, caused by ", e.getMessage());
            return VARIANTS[0];
        }
    }

    /**
     * compact is set before the holder is returned because inflateHolder next calls getLayoutId,
     * and the large holder's layout and id choices read it.
     */
    public BaseViewHolder createHolder() {
        BaseViewHolder holder;
        if (tall) {
            holder = new LargeViewHolder();
        } else {
            holder = new SmallViewHolder();
        }
        holder.compact = compact;
        return holder;
    }

    /**
     * privacy is not passed on; the other arguments go to BaseViewHolder.create, which inflates
     * and binds a fresh holder.
     */
    @Override
    public RelativeLayout createItem(Context context, long memberId, int relation, int privacy,
            TalkRoomModel.CacheInfo cacheInfo) {
        return BaseViewHolder.create(this, context, memberId, relation, cacheInfo);
    }

    /**
     * A new item is needed whenever the tag is not a BaseViewHolder, which includes a null tag, or
     * when reading the tag throws. memberId and relation are not consulted.
     */
    @Override
    public boolean needsRecreate(RelativeLayout container, int memberId, int relation) {
        try {
            Object tag = container.getTag();
            return !(tag instanceof BaseViewHolder);
        } catch (Exception e) {
            return true;
        }
    }

    public static class SmallViewHolder extends BaseViewHolder {
        /**
         * 12 dp is converted to pixels once, at class load, and is applied with COMPLEX_UNIT_PX so
         * it is not scaled a second time.
         */
        public static final int TEXT_SIZE_PX = WwUtil.dpToPxInt(12);
        /**
         * Small tiles refresh these five views on every state update through
         * BaseViewHolder.updateState.
         */
        public static final int[] smallLayoutIds = new int[]{
                ViewTags.ID_BORDER,
                ViewTags.ID_BACKGROUND,
                ViewTags.ID_NAME,
                ViewTags.ID_STATUS,
                ViewTags.ID_MUTE
        };

        public SmallViewHolder() {
        }

        @Override
        public int[] getLayoutIds() {
            return smallLayoutIds;
        }

        @Override
        public void onBindView() {
            // memberId is read when the tap happens, so a rebound holder needs no new listener. A
            // value of 0 means no member is bound, and the tap does nothing.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SmallViewHolder.this.memberId != 0) {
                        MeetingTracker.openProfile(view.getContext(), SmallViewHolder.this.memberId);
                    }
                }
            });
        }

        @Override
        public void updateState(long memberId, int role, boolean talking, Set<Long> volumeUids, boolean isHost, boolean loudest) {
            super.updateState(memberId, role, talking, volumeUids, compact, loudest);
            // This runs after the base update, so each state change ends with the title at the
            // fixed small size. Layouts without a title view skip it.
            if (titleView != null) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_PX);
            }
        }
    }

    public static class LargeViewHolder extends BaseViewHolder {
        public static final int AVATAR_PADDING = WwUtil.getDimensionPixelSize3(DimenRes4.AVATAR_PADDING);
        public static final int CORNER_RADIUS = WwUtil.dpToPxInt(4.0f);
        public int[] avatarIds;
        public int[] compactLayoutIds;
        /**
         * Starts true, so the visibility check in getAvatarView stays idle until something sets
         * this false. After that it logs at most once and then becomes true again.
         */
        public boolean avatarReported = true;
        /**
         * Stack captured on the last getAvatarView call that found the avatar missing or visible.
         * A later hidden-avatar log attaches it to show where that call came from.
         */
        public Throwable lastError;
        public int[] layoutIds;

        /**
         * Full and compact modes hold the same three ids in separate arrays, and getLayoutIds
         * picks between them. avatarIds are refreshed only by full tiles in updateState.
         */
        public LargeViewHolder() {
            int[] ids = new int[3];
            int nameId = ViewTags.ID_NAME;
            ids[0] = nameId;
            int statusId = ViewTags.ID_STATUS;
            ids[1] = statusId;
            int muteId = ViewTags.ID_MUTE;
            ids[2] = muteId;
            this.layoutIds = ids;
            this.compactLayoutIds = new int[]{nameId, statusId, muteId};
            this.avatarIds = new int[]{ViewTags.ID_AVATAR_1, ViewTags.ID_AVATAR_2, ViewTags.ID_AVATAR_3};
        }

        @Override
        public ImageView getAvatarView() {
            // While reporting is armed, an avatar that exists but is GONE or INVISIBLE is logged
            // once. The log carries the stack saved by the previous call if there is one,
            // otherwise a fresh stack. Calls that find nothing to report save their own stack in
            // lastError for that purpose.
            ImageView imageView = super.getAvatarView();
            if (!this.avatarReported) {
                if (!(imageView == null || imageView.getVisibility() == View.VISIBLE)) {
                    this.avatarReported = true;
                    if (lastError == null) {
                        WwLog.logDebug("MeetingViewHolderFactory", "avatarView not VISIBLE",
                                new Throwable("catch you"));
                    } else {
                        WwLog.logDebug("MeetingViewHolderFactory", "avatarView not VISIBLE",
                                lastError);
                    }
                }
                if (!this.avatarReported) {
                    this.lastError = new Throwable("last");
                }
            }
            return imageView;
        }

        @Override
        public int getLayoutId() {
            // Compact tiles use the base layout. Full tiles choose the flat or the normal large
            // layout by the same ConfigFlags switch that the base uses.
            if (compact) {
                return super.getLayoutId();
            }
            if (ConfigFlags.useSmallLayouts) {
                return MeetingLayouts.LARGE_FLAT;
            }
            return MeetingLayouts.LARGE_NORMAL;
        }

        // Refreshes only once the member has stayed active for at least 500 ms.
        @Override
        public void refreshAfterDelay() {
            // With no current call, or when shouldSkip accepts the member's flags from the model,
            // nothing changes, including the timer.
            BaseTalkModel model = CallTypeProvider.getCurrentCall();
            if (model != null) {
                if (!shouldSkip(this.memberId, model.getMemberFlags(this.memberId))) {
                    // An inactive member clears the timer, so the 500 ms count starts over on the
                    // next active call.
                    if (!model.isMemberActive(this.memberId)) {
                        this.refreshStartTime = 0;
                        return;
                    }
                    if (this.refreshStartTime == 0) {
                        this.refreshStartTime = System.currentTimeMillis();
                    }
                    // The timer is not cleared after a refresh, so once the delay has passed, each
                    // further call refreshes at once while the member stays active. For example, a
                    // first active call at t=1000 stamps 1000; a call at 1300 does nothing (300
                    // ms); a call at 1520 refreshes (520 ms).
                    if (this.refreshStartTime != 0
                            && System.currentTimeMillis() - this.refreshStartTime >= 500
                            && model.isMemberActive(this.memberId)) {
                        super.refreshAfterDelay();
                    }
                }
            }
        }

        @Override
        public void onBindView() {
            // Base binding runs first. Full tiles then get AVATAR_PADDING on all four sides of the
            // root that inflateHolder stored.
            super.onBindView();
            if (!compact && rootView != null) {
                int padding = AVATAR_PADDING;
                rootView.setPadding(padding, padding, padding, padding);
            }
            // The card view stays visible only on the local user's own tile.
            if (getMemberId() == ServerTimeUtil.getSelfVid()) {
                ViewUtil.showView(cardView);
            } else {
                ViewUtil.hideView(cardView);
            }
            // Called only for its side effect, the hidden-avatar check in getAvatarView.
            getAvatarView();
        }

        @Override
        public void updateState(long memberId, int role, boolean talking, Set<Long> vuids, boolean isHost, boolean loudest) {
            // The base refresh of the layout ids runs first. Full tiles then refresh their three
            // avatar views unless shouldSkip holds, and get rounded corners in either case.
            super.updateState(memberId, role, talking, vuids, compact, loudest);

            boolean isLarge = !compact;
            boolean skip = shouldSkip(memberId, role);
            if (isLarge) {
                if (!skip) {
                    for (int i = 0; i < avatarIds.length; i++) {
                        ViewUtil.updateView(findCachedView(avatarIds[i]));
                    }
                }
                cardView.setRoundedCornerMode(true, CORNER_RADIUS);
            }
        }

        @Override
        public int[] getLayoutIds() {
            return compact ? compactLayoutIds : layoutIds;
        }

        @Override
        public void loadAvatar(ImageView avatarView, boolean hasAvatar, boolean isSelf, boolean force) {
            // Differs from the base version only in passing true as the last argument. The avatar
            // is loaded by the holder's bound memberId.
            MeetingTracker.loadAvatar(memberId, avatarView, true);
        }
    }

    public abstract static class BaseViewHolder extends SingleVideoLayout {
        /**
         * Set by createHolder before the layout is chosen. It stays false for holders created any
         * other way.
         */
        public boolean compact = false;
        /**
         * Root returned by attachTo. findCachedView returns null until it is set, which is why
         * inflateHolder stores it before calling onBindView.
         */
        public View rootView;
        public final SparseArray<View> viewCache = new SparseArray<>();

        public BaseViewHolder() {
        }

        public static RelativeLayout create(MeetingViewHolderFactory factory, Context context, long memberId,
                                            int relation, TalkRoomModel.CacheInfo cacheInfo) {
            return inflateHolder(factory, context, memberId, relation, cacheInfo);
        }

        public static RelativeLayout inflateHolder(MeetingViewHolderFactory factory, Context context, long memberId,
                                                   int relation, TalkRoomModel.CacheInfo cacheInfo) {
            // The order matters. createHolder sets compact before getLayoutId picks the resource,
            // and rootView is stored before onBindView so bindings and cached lookups can reach
            // the views. The container is inflated with no parent, and the method returns
            // attachTo's result.
            BaseViewHolder holder = factory.createHolder();
            RelativeLayout container = (RelativeLayout) LayoutInflater.from(context).inflate(holder.getLayoutId(), null);
            RelativeLayout rootView = attachTo(holder, container, memberId, relation, cacheInfo);
            holder.rootView = rootView;
            holder.onBindView();
            return rootView;
        }

        public void onBindView() {
        }

        /**
         * Chooses the flat or the normal base layout from ConfigFlags.useSmallLayouts at each
         * call.
         */
        public int getLayoutId() {
            return ConfigFlags.useSmallLayouts ? MeetingLayouts.BASE_FLAT : MeetingLayouts.BASE_NORMAL;
        }

        @Override
        public void bindMember(WwPvmerge.PVMergeMember member, boolean isLarge) {
            // The base binding always receives isLarge as false. Afterwards the title is replaced
            // with the contact's display span when both the title view and the member exist.
            super.bindMember(member, false);
            if (titleView != null && member != null) {
                ContactItem3 contact = new ContactItem3(member);
                titleView.setText(contact.getDisplaySpan());
            }
        }

        @Override
        public String getTitle(boolean speaking) {
            if (speaking) {
                return WwUtil.getStringRes(ErrorCodes.TITLE_ON);
            }
            return WwUtil.getStringRes(ErrorCodes.TITLE_OFF);
        }

        @Override
        public void updateState(long memberId, int role, boolean talking, Set<Long> activeMembers, boolean isHost, boolean loudest) {
            // The base update receives talking as true and loudest as false whatever the caller
            // passes. Each id from the subclass's getLayoutIds is then looked up through the cache
            // and refreshed; a view that is not found reaches ViewUtil.updateView as null.
            super.updateState(memberId, role, true, activeMembers, isHost, false);
            int[] layoutIds = getLayoutIds();
            if (layoutIds != null) {
                for (int i = 0; i < layoutIds.length; i++) {
                    ViewUtil.updateView(findCachedView(layoutIds[i]));
                }
            }
        }

        @Override
        public boolean shouldSkip(long memberId, int role) {
            // Returns true only when a call exists, the member's contact is absent or has
            // priority, and the flag tests pass. The local user is tested against the model's own
            // self flags, so the role argument counts only for other members.
            BaseTalkModel model = CallTypeProvider.getCurrentCall();
            if (model == null) {
                return false;
            }
            ContactItem3 contact = model.getContact(memberId);
            if (contact != null && !contact.isPriority()) {
                return false;
            }
            if (ServerTimeUtil.getSelfVid() == memberId) {
                int selfRole = model.getSelfFlags();
                if (FlagUtil.hasAnyBit(selfRole, 16) || !FlagUtil.hasAllBits(selfRole, 40)) {
                    return false;
                }
            } else if (FlagUtil.hasAnyBit(role, 61456) || !FlagUtil.hasAllBits(role, 10)) {
                return false;
            }
            return true;
        }

        public View findCachedView(int viewId) {
            if (rootView == null) {
                return null;
            }
            // Hits are served from viewCache. On a miss the tree is searched and only views that
            // are found get stored, so an id absent now is searched again on the next call.
            // Nothing in this class removes entries.
            View view = viewCache.get(viewId);
            if (view != null) {
                return view;
            }
            view = rootView.findViewById(viewId);
            if (view == null) {
                return view;
            }
            viewCache.put(viewId, view);
            return view;
        }

        public abstract int[] getLayoutIds();

        @Override
        public void loadAvatar(ImageView avatarView, boolean hasAvatar, boolean isSelf, boolean force) {
            // The avatar is loaded by the holder's bound memberId.
            MeetingTracker.loadAvatar(memberId, avatarView, false);
        }
    }
}
