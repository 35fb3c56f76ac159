/*
 * Adapts ContactProfileCardView to a list cell. bindData takes the ContactProfileData from a
 * ContactDetailBriefProfileForLocalCellData and pushes its fields into the card through
 * bindProfile. It also registers a change listener on the profile so later changes redraw the
 * card, and links the whole card's click to the profile's click action. setInfoCardClickListener
 * maps the seven parent callbacks it overrides onto InfoCardClickListener under other names, such
 * as unit to corp name and alias to nick name.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.wework.common.list.datalist.MultiListViewModel;
import com.tencent.wework.contact.cellData.ContactDetailBriefProfileForLocalCellData;
import com.tencent.wework.contact.views.ContactProfileCardView;

import unnamed.CellData;
import unnamed.ContactProfileData;

/** The profile card as a cell of the contact card's list: it shows a {@link ContactProfileData} and reports taps on its parts. */
public class CommonInfoCardView extends ContactProfileCardView implements MultiListViewModel.DataBindable {
    public interface InfoCardClickListener {
        void onCorpNameClick(View v);

        void onAvatarClick(View v);

        void onNameClick(View v);

        void onExtraItemClick(int extraId, View v);

        void onStarClick(View v);

        void onFavoriteClick(View v);

        void onJobClick(View v);

        void onNickNameClick(View v);

        void onRemarkClick(View v);

        void onCalendarClick(View v);

        void onSecondaryNameClick(View v);

        void onCorpAuthClick(View v);
    }

    /**
     * The profile now shown; change listeners compare against it so a reused cell ignores updates
     * from a profile it no longer shows.
     */
    private ContactProfileData mBoundProfile;

    public CommonInfoCardView(Context context) {
        super(context);
    }

    public CommonInfoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInfoCardClickListener(final InfoCardClickListener listener) {
        // A null listener clears the parent's listener instead of wrapping null, which would throw
        // on the first tap.
        setClickListener(listener == null ? null : new ItemClickListener() {
            @Override
            public void onCalendarClick(View view) {
                listener.onCalendarClick(view);
            }

            @Override
            public void onUnitClick(View view) {
                listener.onCorpNameClick(view);
            }

            @Override
            public void onAvatarClick(View view) {
                listener.onAvatarClick(view);
            }

            @Override
            public void onNameClick(View view) {
                listener.onNameClick(view);
            }

            @Override
            public void onJobClick(View view) {
                listener.onJobClick(view);
            }

            @Override
            public void onAliasClick(View view) {
                listener.onNickNameClick(view);
            }

            @Override
            public void onExternalNameClick(View view) {
                listener.onSecondaryNameClick(view);
            }
        });
    }

    /** Shows the profile data. */
    public void bindProfile(ContactProfileData data) {
        setName(data.getName());
        setNickName(data.getNickName());
        setJob(data.getJob());
        setExternalName(data.getSecondaryName());
        // The short corp name only when the profile marks it visible, otherwise the full name.
        setUnitName(data.isCorpShortNameVisible() ? data.getCorpShortName() : data.getCorpFullName());
        setAdditionalMsg(data.getDeletedTip());
        setFootText(data.getApplyContent());
        setStar(data.isStar());
        setFavorite(data.isFavorite());
        setAllTextOnLongClickListener(data.getSummaryLongClickListener());
    }

    @Override
    public void bindData(CellData data) {
        // Cleared first so that another cell type or a null profile leaves no profile bound, and
        // earlier change listeners stop redrawing.
        mBoundProfile = null;
        if (data instanceof ContactDetailBriefProfileForLocalCellData) {
            ContactProfileData profile = ((ContactDetailBriefProfileForLocalCellData) data).getProfileData();
            mBoundProfile = profile;
            if (profile != null) {
                bindProfile(profile);
                // The lambda captures this profile; the identity check skips the redraw once the
                // cell has been bound to a different profile, as when scrolling reuses the view.
                profile.setChangeListener(() -> {
                    if (mBoundProfile == profile) {
                        bindProfile(profile);
                    }
                });
                // With no click action at bind time, the card gets no click listener.
                setOnClickListener(profile.getClickAction() == null ? null : v -> profile.getClickAction().run());
            }
        }
    }
}
