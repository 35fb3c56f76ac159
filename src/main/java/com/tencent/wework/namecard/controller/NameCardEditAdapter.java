/*
 * Drives a RecyclerView that edits a business card as a list of rows, each an EditItem holding a
 * numeric type, a title, a value and a FieldInfo. getItemViewType asks each item for its view
 * type, onCreateViewHolder turns that into a field, hint-edit or title holder, and
 * onBindViewHolder fills the holder and wires its click, focus and text listeners. Each listener
 * keeps the adapter position from bind time, stored in the EditText tag, and acts only while the
 * holder is still at that position. Edits are written back into the shared items list; field rows
 * also set the changed flag and report to the EditCallback. The list given to bindData is kept by
 * reference, so the caller sees every edit through getItems, and isChanged and clearChanged read
 * and reset the flag.
 */
package com.tencent.wework.namecard.controller;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwBusinesscard;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger3;
import unnamed.ResColors;
import unnamed.ResIds;
import unnamed.ResLayouts;
import unnamed.ResStrings;

public class NameCardEditAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * 类型，用于区分不同的维度
     */
    public static class EditItem
    {
        /**
         * The three constants are 16, 32 and 48. onCreateViewHolder maps them to a field row, a
         * hint-edit row and a title row, and maps any other value to a field row.
         */
        public static final int VIEW_TYPE_FIELD = 0x00000010;
        public static final int VIEW_TYPE_HINT_EDIT = 0x00000020;
        public static final int VIEW_TYPE_TITLE = 0x00000030;

        /**
         * type is the item's own kind, read by applyInputType and by the divider rule in
         * onBindViewHolder. viewType, when positive, is returned unchanged by getViewType.
         */
        public int type = 0;
        public int viewType = 0;
        public String title;
        public String value;
        /**
         * Not read by the adapter itself; it is only handed to EditCallback along with clicks and
         * text changes.
         */
        public WwBusinesscard.FieldInfo fieldInfo = null;

        /**
         * Sets only viewType and leaves type at 0, so the argument alone fixes the holder. For
         * example, new EditItem(VIEW_TYPE_TITLE) always gets a TitleViewHolder.
         */
        public EditItem(int type)
        {
            this.viewType = type; //根据此viewType来决定所使用的ViewHolder和样式
        }

        /**
         * Leaves viewType at 0, so the row's view type comes from the switch on type in
         * getViewType.
         */
        public EditItem(int type, String title, String value)
        {
            this.type = type;

            this.title = title;
            this.value = value;
        }

        /**
         * A positive viewType wins. Otherwise types 1 to 7 all resolve to 0. The result is stored
         * back into viewType, but because it is 0 the next call runs the switch again.
         */
        public int getViewType()
        {
            if(viewType > 0)
                return this.viewType;

            switch (type)
            {
                case 1:
                case 2:
                case 3:
                case 7:
                    break;
                case 4:
                case 5:
                case 6:
                {
                    viewType = VIEW_TYPE_FIELD;
                }
                break;
                default:
                {
                    // Types outside 1 to 7: 101, 102 and 103 reset viewType to 0, and any other
                    // type returns the stored non-positive viewType as it is.
                    switch (type)
                    {
                        case 101:
                        case 102:
                        case 103:
                            viewType = 0;
                            return this.viewType;
                        default:
                            return this.viewType;
                    }
                }
            }

            viewType = 0;
            return this.viewType;
        }
    }

    /**
     * Holds the nameCardEditItem views of a field row. watcher keeps the TextWatcher added at the
     * last bind so the next bind can remove it.
     */
    public static class FieldViewHolder
            extends RecyclerView.ViewHolder
    {
        public LinearLayout layout;
        public TextView titleView;
        public EditText inputView;
        public View divider;
        public View separator;
        public TextWatcher watcher;

        public FieldViewHolder(View contentView)
        {
            super(contentView);
            this.layout = (LinearLayout) contentView.findViewById(ResIds.editItemLayout);
            this.titleView = (TextView) contentView.findViewById(ResIds.titleText);
            this.inputView = (EditText) contentView.findViewById(ResIds.inputText);
            this.divider = contentView.findViewById(ResIds.topDivider);
            this.separator = contentView.findViewById(ResIds.bottomDivider);
        }
    }


    public static class TitleViewHolder
            extends RecyclerView.ViewHolder
    {
        public TextView titleView;

        public TitleViewHolder(View contentView)
        {
            super(contentView);
            this.titleView = (TextView) contentView.findViewById(ResIds.titleText);
        }
    }

    /**
     * Reads the same layout ids as FieldViewHolder, but container gets the top divider view and
     * divider gets the bottom one.
     */
    public static class HintEditViewHolder
            extends RecyclerView.ViewHolder
    {
        public View container;
        public TextView titleView;
        public EditText inputView;
        public View divider;
        public TextWatcher watcher;

        public HintEditViewHolder(View contentView)
        {
            super(contentView);
            this.titleView = (TextView) contentView.findViewById(ResIds.titleText);
            this.inputView = (EditText) contentView.findViewById(ResIds.inputText);
            this.container = contentView.findViewById(ResIds.topDivider);
            this.divider = contentView.findViewById(ResIds.bottomDivider);
        }
    }

    public static class CompactEditViewHolder
            extends RecyclerView.ViewHolder
    {
        public View divider;
        public TextView titleView;
        public EditText valueView;

        protected CompactEditViewHolder()
        {
            super(null);
        }
    }


    /**
     * Receives row events from the listeners set in onBindViewHolder. index is the adapter
     * position captured at bind. viewType is the item's resolved view type, except in
     * onFieldTextChanged, which gets the holder's own view type.
     */
    public interface EditCallback
    {
        void onFieldClick(int viewType, int index, WwBusinesscard.FieldInfo fieldInfo);

        void onFieldTextChanged(int viewType, int index, WwBusinesscard.FieldInfo fieldInfo, CharSequence charSequence);

        void onTitleClick(int viewType, int index);
    }

    public final LayoutInflater inflater;

    /**
     * bindData replaces this with the caller's own list, which the text watchers then edit in
     * place.
     */
    public List<EditItem> items = new ArrayList<EditItem>();
    public EditCallback listener;
    public boolean readOnly = false;
    /**
     * Set to true only by a field row's text watcher; it stays true until clearChanged.
     */
    public boolean changed = false;


    public NameCardEditAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Inserts the row before the current last item so the last row stays at the end. With 3 items
     * the new one goes to index 2 and the old last moves to 3, where it is bound again so its rows
     * report the new index; an empty list gets it at 0. The 16 is stored as type, not viewType, so
     * the row resolves to view type 0 and is shown as a FieldViewHolder.
     */
    public void addItem(String title, String value)
    {
        EditItem item = new EditItem(16, title, value);

        int pos = items.size() > 0 ? items.size() - 1 : 0;
        items.add(pos, item);
        notifyItemInserted(pos);
        notifyItemRangeChanged(pos + 1, items.size() - pos - 1);
    }

    /**
     * An index outside 0 to size-1, or a null item, does nothing. Types 4 and 5 get phone input,
     * type 6 gets e-mail text input, and any other type leaves the view's current input type
     * unchanged. Field rows call this when they gain focus; compact rows call it at bind.
     */
    public final void applyInputType(final EditText inputView, int index)
    {
        if(index >= 0 && index <= items.size() - 1)
        {
            if(items.get(index) == null)
                return;

            switch (items.get(index).type)
            {
                case 4:
                case 5:
                {
                    inputView.setInputType(InputType.TYPE_CLASS_PHONE);
                }
                break;
                case 6:
                {
                    inputView.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
                break;
            }
        }
    }

    /**
     * An out-of-range index is ignored. The string becomes the row's title while its value is
     * untouched. A new type can change the resolved view type, which RecyclerView reads again
     * before it rebinds the row.
     */
    public void updateItem(int index, int type, String value)
    {
        if(index < 0 || index >= items.size())
            return;

        items.get(index).type = type;
        items.get(index).title = value;
        notifyItemChanged(index);
    }

    /**
     * Keeps newItems itself, not a copy, so edits land in the caller's list and getItems returns
     * that same object. The list must not be null, because getItemCount calls size on it.
     */
    public void bindData(final List<EditItem> newItems)
    {
        items = newItems;
        notifyDataSetChanged(); //数据变更后 刷新列表 重新适配ItemViewType
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos)
    {
        if(holder instanceof NameCardEditAdapter.FieldViewHolder)
        {
            //域内容
            final NameCardEditAdapter.FieldViewHolder fieldHolder = (NameCardEditAdapter.FieldViewHolder)holder;
            // The watcher of an earlier bind goes first, so a rebind neither reports its own text
            // nor leaves watchers that report each edit again.
            fieldHolder.inputView.removeTextChangedListener(fieldHolder.watcher);
            fieldHolder.titleView.setText(items.get(pos).title);
            fieldHolder.inputView.setText(items.get(pos).value);
            // The bottom separator is hidden only on the last row. With 5 items, row 4 hides it
            // and rows 0 to 3 show it.
            fieldHolder.separator.setVisibility(pos == items.size() - 1 ? View.GONE : View.VISIBLE);

            // The listeners below capture this position. It is also stored as the EditText tag, so
            // a later callback can tell whether the holder has moved since bind.
            final int position = fieldHolder.getAdapterPosition();
            fieldHolder.inputView.setTag(position);

            // A tap anywhere on the row reports the position captured at bind, not the holder's
            // current one.
            fieldHolder.layout.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    if(listener != null)
                        listener.onFieldClick(items.get(position).getViewType(), position, items.get(position).fieldInfo);
                }

            });

            fieldHolder.inputView.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View view, boolean isFocus)
                {
                    if(isFocus)
                    {
                        // Comparing an Integer with an int unboxes it, so this is a value check.
                        // Tag 3 at current position 3 matches; a holder that moved to 4 without a
                        // rebind skips the input type change.
                        Integer focusPos = (Integer)fieldHolder.inputView.getTag();
                        if(focusPos == fieldHolder.getAdapterPosition())
                        {
                            applyInputType(fieldHolder.inputView, focusPos);
                        }
                    }
                }
            });

            // The watcher is assigned to the holder field in the same expression so the next bind
            // removes exactly this one.
            fieldHolder.inputView.addTextChangedListener(fieldHolder.watcher = new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count)
                {

                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
                {

                }

                @Override
                public void afterTextChanged(Editable editable)
                {
                    Integer tag = (Integer)fieldHolder.inputView.getTag();

                    // Acts only while the holder sits at the bound position. On a match the text
                    // goes into the item, changed is set, and the listener gets the holder's view
                    // type together with the Editable.
                    if(tag == fieldHolder.getAdapterPosition())
                    {
                        Logger3.d("NameCardEditAdapter", "onTextChanged", tag);

                        changed = true;
                        items.get(tag).value = editable.toString();

                        if(listener != null)
                        {
                            listener.onFieldTextChanged(fieldHolder.getItemViewType(), tag, items.get(tag).fieldInfo, editable);
                        }
                    }
                }
            });

            // Returning true consumes the action. Soft-keyboard editor actions arrive with a null
            // event and hardware Enter has KEYCODE_ENTER, so both are swallowed; any other key
            // event returns false and is handled normally.
            fieldHolder.inputView.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                {
                    //屏蔽回车键
                    if(event == null)
                    {
                        return true;
                    }
                    return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                }
            });

            // The top divider marks the first row of a run of type-4 rows. For types [1, 4, 4],
            // only row 1 shows it. On row 0 its visibility is never set here.
            if(position > 0)
            {
                // 仅在一组类型为4的条目之前显示分隔线
                if(items.get(position).type == 4 &&
                        items.get(position - 1).type != 4)
                {
                    fieldHolder.divider.setVisibility(View.VISIBLE);
                }
                else
                {
                    fieldHolder.divider.setVisibility(View.GONE);
                }
            }
        }
        else if(holder instanceof CompactEditViewHolder)
        {
            //普通域
            final CompactEditViewHolder edit_holder = (CompactEditViewHolder)holder;

            edit_holder.titleView.setText(items.get(pos).title);
            edit_holder.valueView.setText(items.get(pos).value);

            final int position = edit_holder.getAdapterPosition();
            // The tag holds the bind argument pos, while the listeners use the adapter position.
            // The watcher below writes only when the tag equals the holder's current position.
            edit_holder.valueView.setTag(pos);

            // The top divider shows when the previous item resolves to view type 0.
            if(position > 0 && items.get(position - 1).getViewType() == 0)
            {
                edit_holder.divider.setVisibility(View.VISIBLE);
            }
            else
            {
                edit_holder.divider.setVisibility(View.GONE);
            }

            edit_holder.titleView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if(listener != null)
                        listener.onTitleClick(items.get(position).getViewType(), position);
                }
            });

            edit_holder.valueView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if(listener != null)
                        listener.onFieldClick(items.get(position).getViewType(), position, items.get(position).fieldInfo);
                }
            });

            // This watcher only stores the text in the item; it neither sets changed nor calls the
            // listener.
            edit_holder.valueView.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count)
                {

                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
                {

                }

                @Override
                public void afterTextChanged(Editable editable)
                {
                    Integer tag = (Integer)edit_holder.valueView.getTag();

                    if(tag == edit_holder.getAdapterPosition())
                        items.get(tag).value = editable.toString();
                }
            });

            applyInputType(edit_holder.valueView, position);
        }
        else if(holder instanceof NameCardEditAdapter.TitleViewHolder)
        {
            final NameCardEditAdapter.TitleViewHolder title_holder = (NameCardEditAdapter.TitleViewHolder)holder;
            // Title rows show the item's title and report taps through onTitleClick with the
            // position from bind.
            title_holder.titleView.setText(items.get(pos).title);

            final int position = title_holder.getAdapterPosition();
            title_holder.titleView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if(listener != null)
                        listener.onTitleClick(items.get(position).getViewType(), position);
                }
            });
        }
        else if(holder instanceof NameCardEditAdapter.HintEditViewHolder)
        {
            final NameCardEditAdapter.HintEditViewHolder hintHolder = (NameCardEditAdapter.HintEditViewHolder)holder;
            // Hint rows show fixed resource strings and a hint colour instead of the item's title.
            // container, the top divider view, is shown and the bottom divider is hidden.
            hintHolder.titleView.setText(ResStrings.nameCardHintTitle);
            hintHolder.inputView.setHint(ResStrings.nameCardHintInput);
            hintHolder.inputView.setHintTextColor(WwUtil.getColorFallback(ResColors.hintText));

            hintHolder.container.setVisibility(View.VISIBLE);
            hintHolder.divider.setVisibility(View.GONE);

            final int position = hintHolder.getAdapterPosition();
            hintHolder.inputView.setTag(position);

            // As with field rows, the previous watcher is removed first so each bind leaves only
            // one. Edits are stored in the item but set no flag and reach no listener.
            hintHolder.inputView.removeTextChangedListener(hintHolder.watcher);
            hintHolder.inputView.addTextChangedListener(hintHolder.watcher = new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count)
                {

                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
                {

                }

                @Override
                public void afterTextChanged(Editable editable)
                {
                    Integer tag = (Integer)hintHolder.inputView.getTag();
                    if(tag == hintHolder.getAdapterPosition())
                    {
                        items.get(tag).value = editable.toString();

                        Logger3.d("NameCardEditAdapter", "onTextChanged", tag);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Types 16, 32 and 48 each pick their own holder. Any other value, including the 0 that
        // the three-argument items resolve to, falls through to a FieldViewHolder.
        switch (viewType)
        {
            case EditItem.VIEW_TYPE_FIELD:
            {
                // The parent is passed for layout params but the view is not attached, because
                // RecyclerView attaches it itself.
                return new FieldViewHolder(inflater.inflate(ResLayouts.nameCardEditItem, parent, false));
            }
            case EditItem.VIEW_TYPE_HINT_EDIT:
            {
                return new HintEditViewHolder(inflater.inflate(ResLayouts.nameCardEditItem, parent, false));
            }
            case EditItem.VIEW_TYPE_TITLE:
            {
                return new TitleViewHolder(inflater.inflate(ResLayouts.nameCardEditTitle, parent, false));
            }
            default:
            {
                break;
            }
        }

        return new FieldViewHolder(inflater.inflate(ResLayouts.nameCardEditItem, parent, false));
    }

    public List<EditItem> getItems()
    {
        return items;
    }

    public boolean isChanged()
    {
        return changed;
    }

    public void clearChanged()
    {
        changed = false;
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    public void setListener(EditCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * RecyclerView asks this before binding, so a type changed through updateItem can switch the
     * kind of holder used for that row.
     */
    @Override
    public int getItemViewType(int position){

        return items.get(position).getViewType();
    }
}
