/*
 * Shows a name card's details as a RecyclerView list of typed row items. Each Item subclass
 * carries an int viewType, which getItemViewType returns. onCreateViewHolder inflates the layout
 * for that type, and the ItemViewHolder constructor caches that layout's child views by id.
 * onBindViewHolder passes each item and its neighbours to bind, which dispatches on the holder's
 * type to a binder for that type; the key-value binder uses the next item to decide its divider.
 * Clicks and long clicks go to one shared ItemListener. Comment rows load user names
 * asynchronously and discard results that arrive after the holder has been rebound.
 */
package com.tencent.wework.namecard.controller;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonExternalContactDisplayView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.WwBusinesscard;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorRes;
import unnamed.ContactItemHelper;
import unnamed.ContactNavigator;
import unnamed.DrawableRes;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.Logger3;
import unnamed.StringRes;
import unnamed.UserService;

public class NameCardDetailAdapter extends RecyclerView.Adapter<NameCardDetailAdapter.ItemViewHolder> {

    /**
     * Base of all row models. viewType selects the layout in onCreateViewHolder, the views cached
     * by the ItemViewHolder constructor and the binder in bind. A new type must be added to all
     * three switches.
     */
    public static abstract class Item {
        public int viewType;

        public Item(int viewType) {
            this.viewType = viewType;
        }
    }

    public static class CommentHeaderItem extends Item {
        /**
         * Read by bindCommentHeader through content and userinfo.vid, so it must be set before
         * that binder runs.
         */
        public WwBusinesscard.SharedCardComment comment;
        protected CommentHeaderItem() {
            super(0);
        }
    }

    /**
     * Row of type 10. Only primaryText reaches the screen, through bindEditableText and
     * editable_text_format; both fields start as empty strings, not null.
     */
    public static class EditableTextItem extends Item {
        public String primaryText = "";
        public String secondaryText = "";
        public EditableTextItem() {
            super(10);
        }
        public void setPrimaryText(String text) {
            this.primaryText = text;
        }
        public void setSecondaryText(String text){
            this.secondaryText = text;
        }
    }

    /**
     * Row of type 11. The holder constructor hides the input and shows tips_text once when it is
     * created.
     */
    public static class ToggleItem extends Item {
        public boolean checked = false;

        public ToggleItem() {
            super(11);
        }
    }

    public static class PlaceholderItem extends Item {
        public PlaceholderItem() {
            super(8);
        }
    }

    public static class ButtonItem extends Item {
        public ButtonItem() {
            super(7);
        }
    }

    /**
     * options and checks are parallel arrays indexed by option position. bindCheckOptions reads
     * both for each of the six option views, so both need at least six entries.
     */
    @Deprecated
    public static class CheckOptionsItem extends Item {
        public String[] options;
        public boolean[] checks;

        protected CheckOptionsItem() {
            super(0);
        }

        /**
         * No bounds check; an index outside checks throws ArrayIndexOutOfBoundsException.
         */
        public boolean isChecked(int idx) {
            return checks[idx];
        }

        public void setChecked(int idx, boolean checked) {
            checks[idx] = checked;
        }

        /**
         * Appends each checked option followed by the separator, then removes the last character
         * and trims. With options {A, B, C}, checks {true, false, true} and a one-character
         * separator ',', this gives "A,C," and then "A,C". With nothing checked the builder stays
         * empty and the result is "".
         */
        public String joinSelectedOptions() {
            final StringBuilder sb = new StringBuilder();
            final String delimiter = WwUtil.getString(StringRes.option_separator);
            for (int i = 0; i < checks.length; i++) {
                if (checks[i]) {
                    sb.append(options[i]).append(delimiter);
                }
            }
            // nothing selected: no trailing delimiter to remove
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString().trim();
        }
    }

    /**
     * Row of type 5. index chooses the colour of the comment bar in bindComment by index % 3.
     */
    public static class CommentItem extends Item {
        public WwBusinesscard.SharedCardComment comment;
        public int index;

        public CommentItem(WwBusinesscard.SharedCardComment comment, int index) {
            super(5);
            this.comment = comment;
            this.index = index;
        }

        public WwBusinesscard.SharedCardComment getComment() {
            return comment;
        }

        public int getIndex() {
            return index;
        }

        public String getContentText(){
            // Returns the content only when a comment is set and viewType is still 5 (the field is
            // public and can change); otherwise it returns "", so comment_format never receives
            // null from here.
            if(comment != null && viewType == 5){
                return StringUtil.asString(comment.content);
            }else{
                return "";
            }
        }
    }

    public static class DividerItem extends Item {
        public DividerItem() {
            super(9);
        }
    }

    public static class SpaceItem extends Item {
        public SpaceItem() {
            super(4);
        }
    }

    /**
     * Row of type 3. users may be null or empty; only the first user is ever read.
     */
    public static class ContactInfoItem extends Item {
        public String title;
        public String subtitle;
        public String detail;
        public User[] users;

        public ContactInfoItem(String title, String subtitle, String detail, User[] users) {
            super(3);
            this.title = title;
            this.subtitle = subtitle;
            this.detail = detail;
            this.users = users;
        }

        public User getFirstUser() {
            if ((null != users) && (users.length > 0)) {
                return users[0];
            }
            return null;
        }

        /**
         * True only when all three fields are null or contain only whitespace. For example, title
         * "  ", subtitle null and detail "" give true, while a title of "x" gives false.
         */
        public boolean isBlank() {
            return ((null == title || title.trim().equals("")) &&
                    (null == subtitle || subtitle.trim().equals("")) &&
                    (null == detail || detail.trim().equals("")));
        }

        public String getTitle() {
            return title;
        }
    }

    public static class CountItem extends Item {
        /**
         * bindCount reacts only to the values 1 and 2.
         */
        public int count;

        protected CountItem() {
            super(0);
        }
    }

    /**
     * code, not the label, decides how bindKeyValue lays out the row: which icon is shown and
     * whether the label is visible.
     */
    public static class KeyValueItem extends Item {
        public String label;
        public String value;
        public int code;

        public KeyValueItem(int code, String label, String value) {
            super(0);
            this.label = label;
            this.value = value;
            this.code = code;
        }

        public String getValue() {
            return this.value;
        }

        public int getCode() {
            return this.code;
        }
    }


    /**
     * Rows in display order. Positions in this list are the positions used by getItemViewType,
     * onBindViewHolder and the listener callbacks.
     */
    public List<Item> items = new ArrayList<>();

    public final LayoutInflater inflater;
    /**
     * Copied into each holder when it is created, so it must be set before the RecyclerView
     * creates holders; holders made earlier keep the old value.
     */
    public ItemListener itemListener = null;
    public TextView.OnEditorActionListener editorActionListener = null;

    /**
     * One per inflated row. views caches the children by id for fast lookup, and item holds the
     * last bound model, which the click handlers and async callbacks read.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        public int viewType = 0;
        public ItemListener listener;
        public Item item = null;

        public TextView.OnEditorActionListener editorActionListener = null;

        /**
         * Filled only for type 12. Its order matches the option index, because each view's tag is
         * set to its position.
         */
        public List<TextView> textViews = new ArrayList<>();

        public SparseArray<View> views;
        public ItemViewHolder(View itemView, int viewType, ItemListener listener,
                                TextView.OnEditorActionListener editorActionListener) {
            super(itemView);
            this.views = new SparseArray<>();

            this.viewType = viewType;
            // The row root forwards clicks to this holder; installView does the same for each
            // cached child unless told not to.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            this.editorActionListener = editorActionListener;
            this.listener = listener;
            // Child views cached for each type must match the layout inflated for that type in
            // onCreateViewHolder. Types 4, 8 and 9 have no case and cache nothing.
            switch (this.viewType) {
                case 0: {
                    installView(IdRes.keyvalue_root);
                    installView(IdRes.keyvalue_label);
                    installView(IdRes.keyvalue_value);
                    installView(IdRes.keyvalue_icon);
                    installView(IdRes.keyvalue_divider);
                }
                break;

                case 7: {
                    installView(IdRes.tips_text);
                }
                break;

                case 2:
                    installView(IdRes.count_first);
                    installView(IdRes.count_second);
                    installView(IdRes.count_third);
                    break;

                case 3: {
                    installView(IdRes.contact_title);
                    installView(IdRes.contact_detail);
                    installView(IdRes.contact_subtitle);
                    installView(IdRes.contact_not_added_tip);
                    installView(IdRes.external_contact_layout);
                    // The avatar and the display view are cached without listeners, so they do not
                    // send their own clicks to ItemListener.
                    installView(IdRes.external_contact_avatar, false);
                    ((PhotoImageView) getView(IdRes.external_contact_avatar)).setCircularMode(true);
                    installView(IdRes.external_contact_display, false);
                }
                break;

                case 5: {
                    installView(IdRes.content_text);
                    installView(IdRes.comment_color_bar);
                }
                break;

                case 13:{
                    installView(IdRes.comment_avatar);
                    installView(IdRes.comment_user_name);
                    installView(IdRes.content_text);
                }
                break;

                case 12: {
                    // Each option view is tagged with its index so that onClick can map a tapped
                    // view back to a position in CheckOptionsItem.
                    textViews = new ArrayList<>();
                    installView(IdRes.option_1);
                    installView(IdRes.option_2);
                    installView(IdRes.option_3);
                    installView(IdRes.option_4);
                    installView(IdRes.option_5);
                    installView(IdRes.option_6);
                    installView(IdRes.options_selected_tip);
                    textViews.add((TextView) getView(IdRes.option_1));
                    textViews.add((TextView) getView(IdRes.option_2));
                    textViews.add((TextView) getView(IdRes.option_3));
                    textViews.add((TextView) getView(IdRes.option_4));
                    textViews.add((TextView) getView(IdRes.option_5));
                    textViews.add((TextView) getView(IdRes.option_6));

                    for (int i = 0; i < textViews.size(); i++) {
                        textViews.get(i).setTag(i);
                    }
                }
                break;

                case 10: {
                    installView(IdRes.content_text);
                }
                break;
                case 11: {
                    installView(IdRes.edit_input);
                    installView(IdRes.tips_text);
                    TextView tips = (TextView)getView(IdRes.tips_text);
                    EditText et = (EditText)getView(IdRes.edit_input);
                    // The input is made non-clickable and hidden, and the tips text is shown. This
                    // happens once here because bindToggle sets nothing.
                    et.setClickable(false);
                    et.setVisibility(View.GONE);
                    tips.setVisibility(View.VISIBLE);
                    installView(IdRes.toggle_view);
                }
                break;
            }
        }

        public final void installView(int viewId){
            installView(viewId, true);
        }

        /**
         * A missing id is only logged; null is still stored, so getView returns null for it.
         */
        public final void installView(int viewId, boolean needClickListener) {
            View view = itemView.findViewById(viewId);

            if (null != view) {
                if (needClickListener) {
                    view.setOnClickListener(this);
                    view.setOnLongClickListener(this);
                }
            } else {
                Logger3.v("NameCardDetailAdapter", "MapViewHolder.installView view is null");
            }

            this.views.put(viewId, view);
        }

        /**
         * Records the item as the holder's current one before dispatching; the comment callbacks
         * compare against this field. Each cast assumes the item's class matches the holder's
         * viewType. Types 4, 8 and 9 have no binder.
         */
        public void bind(Item prev, Item data, Item next) {
            this.item = data;

            switch (this.viewType) {
                case 0: {
                    this.bindKeyValue((KeyValueItem) data, next);
                }
                break;

                case 7: {
                    this.bindButton((ButtonItem) data);
                }
                break;

                case 10: {
                    this.bindEditableText((EditableTextItem) data);
                }
                break;

                case 11: {
                    this.bindToggle((ToggleItem) data);
                }
                break;

                case 12: {
                    this.bindCheckOptions((CheckOptionsItem) data);
                }
                break;

                case 2:
                    bindCount((CountItem) data);
                    break;

                case 3:
                    bindContact((ContactInfoItem) data);
                    break;

                case 5: {
                    this.bindComment((CommentItem) data);
                }
                break;

                case 13: {
                    this.bindCommentHeader((CommentHeaderItem) data);
                }
                break;
            }
        }

        public final void bindEditableText(EditableTextItem item){
            final TextView descTxt = getView(IdRes.content_text);
            descTxt.setText(WwUtil.formatString(StringRes.editable_text_format, item.primaryText));
        }

        /**
         * Sets the comment text at once, then looks up the commenter by vid asynchronously. The
         * avatar and name are filled in only when the callback arrives.
         */
        public final void bindCommentHeader(final CommentHeaderItem item){
            final TextView commentContentTxt = getView(IdRes.content_text);
            commentContentTxt.setText(StringUtil.asString(item.comment.content));
            final long comment_vid = item.comment.userinfo.vid;


            UserService.getInstance().getUserByIdWithScene(new long[]{comment_vid}, 0x4, 0L, new IGetUserByIdCallback() {
                @Override
                public void onResult(int result, User[] retUsers) {
                    // By the time the lookup returns, the holder may be showing another row.
                    // Comparing identity with the stored item drops results that belong to an
                    // earlier bind.
                    if (ItemViewHolder.this.item != item) {
                        return;
                    }
                    String headUrl = "";
                    String convName = "";

                    // Accepts only result 0, a non-empty array and a matching remote id. In every
                    // other case the avatar and name are set from empty strings, which clears
                    // values left by a recycled row.
                    if ((result == 0) && (null != retUsers) && (retUsers.length != 0)) {
                        if (comment_vid == retUsers[0].getRemoteId()) {
                            headUrl = retUsers[0].getHeadUrl();

                            // A head URL that does not start with "http" gets "https:" put in
                            // front of it before it is loaded.
                            if (!headUrl.startsWith("http")) {
                                headUrl = "https:" + headUrl;
                            }

                            convName = retUsers[0].getDisplayName();
                        }

                    }

                    final PhotoImageView convAvatarImg = getView(IdRes.comment_avatar);
                    convAvatarImg.setContact(headUrl);

                    final TextView convNameTxt = getView(IdRes.comment_user_name);
                    convNameTxt.setText(convName);
                }
            });
        }

        /**
         * The commenter's name comes from an async lookup, while the colour bar is set right away
         * from item.index.
         */
        public final void bindComment(final CommentItem item) {
            final long comment_vid = item.comment.userinfo.vid;

            UserService.getInstance().getUserByIdWithScene(new long[]{comment_vid}, 0x4, 0L, new IGetUserByIdCallback() {
                @Override
                public void onResult(int result, User[] retUsers) {
                    if (ItemViewHolder.this.item != item) {
                        return;
                    }
                    String convName = "";

                    if ((result == 0) && (null != retUsers) && (retUsers.length != 0)) {
                        if (comment_vid == retUsers[0].getRemoteId()) {
                            // the head URL is checked but not used here
                            retUsers[0].getHeadUrl().startsWith("http");

                            convName = retUsers[0].getDisplayName();
                        }

                    }

                    // content_text is written only inside the callback, so the row keeps its
                    // earlier text until the lookup returns.
                    final TextView convNameTxt = getView(IdRes.content_text);
                    convNameTxt.setText(WwUtil.formatString(StringRes.comment_format, convName, item.getContentText()));
                }
            });

            // 设置颜色
            final View divider = (View) getView(IdRes.comment_color_bar);
            // Cycles through three colours: index 0, 3, 6 get the first, 1, 4 the second, 2, 5 the
            // third. A negative index gives a negative remainder that matches no case, and the bar
            // keeps its previous colour.
            switch (item.index % 3) {
                case 0:
                    divider.setBackgroundColor(WwUtil.getColor(ColorRes.comment_bar_first));
                    break;

                case 1:
                    divider.setBackgroundColor(WwUtil.getColor(ColorRes.comment_bar_second));
                    break;

                case 2:
                    divider.setBackgroundColor(WwUtil.getColor(ColorRes.comment_bar_third));
                    break;
            }
        }

        /**
         * The listener is told first, so it sees the option states from before the toggle. For
         * type 12, only the six option views flip their check state, which is read from the view's
         * tag; all options are then redrawn.
         */
        @Override
        public void onClick(View view) {
            if (null != this.listener) {
                this.listener.onItemClick(this.viewType, this.getAdapterPosition(), view, this.itemView, this.item);
            }

            switch (this.viewType) {
                case 12: {
                    final CheckOptionsItem item = (CheckOptionsItem) this.item;
                    final int id = view.getId();
                    if (id == IdRes.option_1 || id == IdRes.option_2 || id == IdRes.option_3
                            || id == IdRes.option_4 || id == IdRes.option_5 || id == IdRes.option_6) {
                        final int idx = (Integer) view.getTag();
                        item.setChecked(idx, !item.isChecked(idx));
                        this.bindCheckOptions(item);
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns the listener's answer on whether the event was consumed; with no listener it
            // returns false and the long click is left unhandled.
            if (null != this.listener) {
                return this.listener.onItemLongClick(this.viewType, this.getAdapterPosition(), v, this.itemView, this.item);
            }
            return false;
        }

        /**
         * Unchecked cast. A wrong type parameter fails with ClassCastException where the result is
         * assigned, not here.
         */
        public final <T extends View> T getView(int id) {
            final View view = this.views.get(id);
            return (T) view;
        }

        public final void bindToggle(ToggleItem item) {

        }

        public final void bindButton(ButtonItem item) {
        }

        /**
         * Writes option text, background and text colour for each of the six views, in both
         * states, because holders are reused. The selected tip is visible only if at least one
         * option is checked.
         */
        public final void bindCheckOptions(CheckOptionsItem item) {
            boolean hasChecked = false;
            for (int i = 0; i < this.textViews.size(); i++) {
                this.textViews.get(i).setText(item.options[i]);
                if (item.isChecked(i)) {
                    hasChecked = true;
                    this.textViews.get(i).setBackgroundResource(DrawableRes.option_checked_bg);
                    this.textViews.get(i).setTextColor(WwUtil.getColor(ColorRes.option_checked_text));
                } else {
                    this.textViews.get(i).setBackgroundResource(DrawableRes.option_unchecked_bg);
                    this.textViews.get(i).setTextColor(WwUtil.getColor(ColorRes.option_unchecked_text));
                }
            }
            if (hasChecked) {
                this.getView(IdRes.options_selected_tip).setVisibility(View.VISIBLE);
            } else {
                this.getView(IdRes.options_selected_tip).setVisibility(View.GONE);
            }
        }

        public final void bindKeyValue(KeyValueItem item, Item next) {
            // Label
            final TextView labelTxt = this.getView(IdRes.keyvalue_label);
            labelTxt.setText(item.label);

            final TextView valueTxt = this.getView(IdRes.keyvalue_value);
            valueTxt.setText(item.value);

            final ImageView iconImg = this.getView(IdRes.keyvalue_icon);


            // divider
            if(next == null || next.viewType != 0){
                this.<View>getView(IdRes.keyvalue_divider).setVisibility(View.INVISIBLE);
            }else{
                this.<View>getView(IdRes.keyvalue_divider).setVisibility(View.VISIBLE);
            }

            final int code = item.getCode();
            // Codes 103, 4, 5, 101 and 6 hide the label and show an icon for that code; 102 shows
            // the label without an icon; any other code shows neither. Every branch sets both
            // visibilities, because holders are recycled.
            switch (code) {
                case 103: {
                    labelTxt.setVisibility(View.GONE);
                    iconImg.setVisibility(View.VISIBLE);
                    iconImg.setImageResource(DrawableRes.ic_namecard_contact);
                    valueTxt.setTextColor(WwUtil.getColor(ColorRes.keyvalue_value_text));
                }
                break;

                case 4:
                case 5: {
                    labelTxt.setVisibility(View.GONE);
                    iconImg.setVisibility(View.VISIBLE);
                    iconImg.setImageResource(DrawableRes.ic_namecard_wechat);
                    valueTxt.setTextColor(WwUtil.getColor(ColorRes.keyvalue_value_text));
                }
                break;

                case 101: {
                    labelTxt.setVisibility(View.GONE);
                    iconImg.setVisibility(View.VISIBLE);
                    iconImg.setImageResource(DrawableRes.ic_namecard_phone);
                    valueTxt.setTextColor(WwUtil.getColor(ColorRes.keyvalue_value_text));
                }
                break;

                case 6: {
                    labelTxt.setVisibility(View.GONE);
                    iconImg.setVisibility(View.VISIBLE);
                    iconImg.setImageResource(DrawableRes.ic_namecard_link);
                    valueTxt.setTextColor(WwUtil.getColor(ColorRes.keyvalue_value_text));
                }
                break;

                case 102: {
                    labelTxt.setVisibility(View.VISIBLE);
                    iconImg.setVisibility(View.GONE);
                    valueTxt.setTextColor(WwUtil.getColor(ColorRes.keyvalue_value_text));
                }
                break;

                default: {
                    labelTxt.setVisibility(View.GONE);
                    iconImg.setVisibility(View.GONE);
                    valueTxt.setTextColor(WwUtil.getColor(ColorRes.keyvalue_value_text));
                }
                break;
            }
        }

        /**
         * Count 1 shows the first and second views, and count 2 shows the third. Any other count
         * changes nothing, and no branch hides a view.
         */
        public final void bindCount(CountItem item) {

            int count = item.count;

            switch (count) {
                case 1:
                    this.getView(IdRes.count_first).setVisibility(View.VISIBLE);
                    this.getView(IdRes.count_second).setVisibility(View.VISIBLE);
                    break;

                case 2:
                    this.getView(IdRes.count_third).setVisibility(View.VISIBLE);
                    break;
            }
        }

        /**
         * Each text field is hidden when empty rather than shown blank. The not-added tip is shown
         * only when the first user's corp is valid and that contact is not added. Otherwise the
         * external-contact block is shown or hidden based on that user; in every other case it is
         * hidden.
         */
        public final void bindContact(ContactInfoItem item) {

            boolean isTitleEmpty = false;
            boolean isSubtitleEmpty = false;
            boolean isDetailEmpty = false;

            if (StringUtil.isEmpty(item.subtitle)) {
                isSubtitleEmpty = true;
            }

            if (StringUtil.isEmpty(item.detail)) {
                isDetailEmpty = true;
            }

            if (StringUtil.isEmpty(item.title)) {
                isTitleEmpty = true;
            }

            final TextView nameTxt = this.getView(IdRes.contact_title);
            if (!isTitleEmpty) {
                nameTxt.setVisibility(View.VISIBLE);
                nameTxt.setText(item.title);
            } else {
                nameTxt.setVisibility(View.GONE);
            }

            final TextView detailTxt = this.getView(IdRes.contact_detail);
            if (!isDetailEmpty) {
                detailTxt.setVisibility(View.VISIBLE);
                detailTxt.setText(item.detail);
            } else {
                detailTxt.setVisibility(View.GONE);
            }

            final TextView subtitleTxt = this.getView(IdRes.contact_subtitle);
            if (!isSubtitleEmpty) {
                subtitleTxt.setVisibility(View.VISIBLE);
                subtitleTxt.setText(item.subtitle);
            } else {
                subtitleTxt.setVisibility(View.GONE);
            }

            if (null != item.users && item.users.length > 0) {
                // Only the first user matters. A valid corp with the contact not yet added shows
                // the tip and hides the external block.
                final boolean isValidCorp = UserInfoModel.isValidCorp(item.users[0].getCorpId());
                if (isValidCorp && !ContactService.getService().IsContactAdded(item.users[0].getRemoteId())) {
                    this.getView(IdRes.contact_not_added_tip).setVisibility(View.VISIBLE);
                    this.getView(IdRes.external_contact_layout).setVisibility(View.GONE);
                } else {
                    this.getView(IdRes.contact_not_added_tip).setVisibility(View.GONE);

                    if (null != item.users && item.users.length > 0) {
                        // Builds a contact item from the user to decide whether the user is an
                        // external contact and to get the avatar, name and tip.
                        IContactItem contactItemEx = ContactNavigator.getInstance().initContactItem(1, item.users[0], false, false);
                        if (ContactItemHelper.isExternalContact(contactItemEx)) {
                            this.getView(IdRes.external_contact_layout).setVisibility(View.VISIBLE);
                            PhotoImageView corporateAvatarImg = this.getView(IdRes.external_contact_avatar);
                            corporateAvatarImg.setContact(contactItemEx.getAvatarUrl());

                            CharSequence title = contactItemEx.getDisplayName(false);
                            CharSequence tip = contactItemEx.getDisplayTip();
                            // The display view is shown only when the name is non-empty; otherwise
                            // its visibility is left as it was.
                            if (title != null && title.length() > 0) {
                                CommonExternalContactDisplayView viewEx = (CommonExternalContactDisplayView) this.getView(IdRes.external_contact_display);
                                viewEx.setText(title, DrawableRes.ic_external_contact_tag, tip);
                                viewEx.setVisibility(View.VISIBLE);
                            }

                        } else {
                            this.getView(IdRes.external_contact_layout).setVisibility(View.GONE);
                        }
                    } else {
                        this.getView(IdRes.external_contact_layout).setVisibility(View.GONE);
                    }
                }
            } else {
                this.getView(IdRes.contact_not_added_tip).setVisibility(View.GONE);
                this.getView(IdRes.external_contact_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gets the row's viewType, its adapter position, the tapped view, the row root and the bound
     * item. The long-click result tells whether the event was consumed.
     */
    public interface ItemListener {
        void onItemClick(int viewType, int pos, View view, View item, Item data);

        boolean onItemLongClick(int viewType, int pos, View view, View item, Item data);
    }

    public NameCardDetailAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list need another notify
     * call to show up.
     */
    public void bindData(List<Item> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Inflates the layout for each type; types 5 and 10 share the comment layout.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = this.inflater.inflate(LayoutRes.namecard_detail_list_item_keyvalue, parent, false);
                break;

            case 2:
                view = this.inflater.inflate(LayoutRes.namecard_detail_list_item_count, parent, false);
                break;

            case 3:
                view = this.inflater.inflate(LayoutRes.namecard_detail_list_item_contact_info, parent, false);
                break;

            case 4:
                view = this.inflater.inflate(LayoutRes.namecard_detail_list_item_space, parent, false);
                break;

            case 5:
                view = this.inflater.inflate(LayoutRes.namecard_detail_list_item_comment, parent, false);
                break;

            case 7:
                view = this.inflater.inflate(LayoutRes.namecard_detail_list_item_button, parent, false);
                break;

            case 8:
                view = this.inflater.inflate(LayoutRes.item_namecard_placeholder, parent, false);
                break;

            case 9:
                view = this.inflater.inflate(LayoutRes.namecard_detail_list_item_shortdivider, parent, false);
                break;

            case 10:
                view = this.inflater.inflate(LayoutRes.namecard_detail_list_item_comment, parent, false);
                break;

            case 11:
                view = this.inflater.inflate(LayoutRes.namecard_detail_list_item_toggle, parent, false);
                break;
            case 12:
                view = this.inflater.inflate(LayoutRes.namecard_detail_list_item_checkoptions, parent, false);
                break;
            case 13:
                view = this.inflater.inflate(LayoutRes.namecard_detail_list_item_comment_header, parent, false);
                break;
        }
        // The current listeners are passed to the holder here, which is why they must be set
        // before holders exist.
        return new ItemViewHolder(view, viewType, this.itemListener, this.editorActionListener);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // prev is null at position 0 and next is null at the last position; a list with one item
        // gets null for both.
        final Item prev = 0 == position ? null : this.items.get(position - 1);
        final Item current = this.items.get(position);
        final Item next = position == (this.items.size() - 1) ? null : this.items.get(position + 1);
        holder.bind(prev, current, next);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).viewType;
    }

    public void setEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        this.editorActionListener = editorActionListener;
    }
}
