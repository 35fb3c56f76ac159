/*
 * Feeds a RecyclerView with two kinds of card kept in one list of DataItem: NewestCustomerItem
 * shows a colleague's display name over a count, and IndustryLeaderItem shows a corp name over its
 * title and value. bindData replaces the whole list, and getItemCount, getItem and
 * onBindViewHolder read it. Every holder has the same code-built vertical layout of two TextViews,
 * so the view type is never consulted. bindData does not notify the adapter, so a caller has to do
 * that after it before the RecyclerView redraws.
 */
package com.tencent.wework.customerservice.controller;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataItem;

/**
 * The horizontal cards of the customer contact page: the colleagues who added customers lately (each with how many),
 * and the industry leaders of the corp's config.
 */
public class CustomerCardAdapter extends RecyclerView.Adapter<CustomerCardAdapter.CardHolder> {
    /** A colleague who added customers lately: the colleague, how many customers, and the newest customer's record. */
    public static class NewestCustomerItem extends DataItem<User> {
        public final User user;
        public final int count;
        public final WwCustomer.CustomerRelationInfo customerInfo;

        public NewestCustomerItem(User user, int count, WwCustomer.CustomerRelationInfo customerInfo) {
            super(user);
            this.user = user;
            this.count = count;
            this.customerInfo = customerInfo;
        }
    }

    /** An industry leader of the corp config: its title, value and corp. */
    public static class IndustryLeaderItem extends DataItem<CustomerServiceCustomerContactNewFragment.IndustryLeaderData> {
        public final CustomerServiceCustomerContactNewFragment.IndustryLeaderData leader;

        public IndustryLeaderItem(CustomerServiceCustomerContactNewFragment.IndustryLeaderData leader) {
            super(leader);
            this.leader = leader;
        }
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        CardHolder(LinearLayout card) {
            super(card);
            // The holder depends on the child order set in onCreateViewHolder: child 0 is the
            // title and child 1 the detail, so adding views ahead of them would break these casts.
            title = (TextView) card.getChildAt(0);
            detail = (TextView) card.getChildAt(1);
        }
    }

    private final Context context;
    /**
     * Raw DataItem lets one list carry both subclasses side by side.
     */
    private final List<DataItem> items = new ArrayList<>();

    public CustomerCardAdapter(Context context) {
        this.context = context;
    }

    public void bindData(List<? extends DataItem> data) {
        items.clear();
        // A null list leaves the adapter empty instead of failing.
        if (data != null) {
            items.addAll(data);
        }
    }

    public DataItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context when the adapter was built with a null one.
        Context c = context != null ? context : parent.getContext();
        LinearLayout card = new LinearLayout(c);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.addView(new TextView(c));
        card.addView(new TextView(c));
        return new CardHolder(card);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        DataItem item = items.get(position);
        // An item of neither kind sets no text, so a recycled holder keeps what it showed last.
        if (item instanceof NewestCustomerItem) {
            NewestCustomerItem newest = (NewestCustomerItem) item;
            // A null user gives an empty title, and the count shows as plain decimal text, so 3
            // becomes "3".
            holder.title.setText(newest.user == null ? "" : newest.user.getDisplayName());
            holder.detail.setText(String.valueOf(newest.count));
        } else if (item instanceof IndustryLeaderItem) {
            CustomerServiceCustomerContactNewFragment.IndustryLeaderData leader = ((IndustryLeaderItem) item).leader;
            holder.title.setText(leader.corpname);
            // Title and value are joined by one space, so title "GMV" and value "10" show as "GMV
            // 10".
            holder.detail.setText(leader.title + " " + leader.value);
        }
    }
}
