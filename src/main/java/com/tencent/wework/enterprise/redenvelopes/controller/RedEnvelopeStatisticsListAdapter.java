/*
 * Adapter for a list of red-envelope records, either received or sent, chosen by whichever of
 * updateReceived or updateSent ran last. Each update replaces the item list, calls the listener
 * before and after, and refreshes the view. Received records may lack a sender name, so each one
 * starts an async user lookup whose results fill userNames. Those callbacks post message 100 to
 * the handler, and the adapter handles it by refreshing the list. bindView then picks the name,
 * time, amount and status text for each row through RedEnvelopeItem and ViewHolder.
 */
package com.tencent.wework.enterprise.redenvelopes.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.login.api.IAccount;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.model.RedEnvelopesRecvInfo;
import com.tencent.weworklocal.foundation.model.RedEnvelopesSendInfo;
import com.tencent.weworklocal.foundation.model.User;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.StringRes;
import unnamed.TimeFormatUtil;
import unnamed.DrawableRes;
import unnamed.LayoutRes;
import unnamed.UserService;
import unnamed.IdRes2;
import unnamed.Logger3;
import unnamed.ErrorToastUtil;
import unnamed.ContextListAdapter;

public class RedEnvelopeStatisticsListAdapter extends ContextListAdapter implements Handler.Callback {
    /**
     * Always prints two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    public static final DecimalFormat AMOUNT_FORMAT = new DecimalFormat("0.00");
    /**
     * 0 means received and 1 means sent. It is set by the last update call and passed to every
     * RedEnvelopeItem text method.
     */
    public int mode = 0;
    public StatisticsListener listener = null;
    public ArrayList<RedEnvelopeItem> items;
    /**
     * Filled only by updateReceived, in the same order as items.
     */
    public long[] vids;
    /**
     * Maps the decimal string of a user's remote id to a display name. It is filled asynchronously
     * by the lookup callbacks in updateReceived.
     */
    public HashMap<String, String> userNames;
    /**
     * Uses this adapter as its callback, so messages posted here reach handleMessage on the thread
     * that built the adapter.
     */
    public Handler handler = new Handler(this);

    public RedEnvelopeStatisticsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(int position, ViewGroup parent, int cursor) {
        // Inflated without a parent. The holder is stored as the tag so bindView can reuse the
        // views it already found.
        View convertView = LayoutInflater.from(mContext).inflate(LayoutRes.red_envelope_statistics_item, null);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
        return convertView;
    }

    public void updateReceived(RedEnvelopesRecvInfo[] info) {
        // Null input empties the list and refreshes, but it neither calls the listener nor changes
        // mode.
        if (null == info) {
            items = new ArrayList<RedEnvelopeItem>();
            notifyDataSetChanged();
            return;
        }
        if (listener != null) {
            listener.onBeforeUpdate();
        }
        // 收到的红包
        mode = 0;
        // Fresh collections replace the old ones. The callbacks read the userNames field when they
        // run, so they write into whichever map is current at that moment.
        items = new ArrayList<RedEnvelopeItem>(info.length);
        vids = new long[info.length];
        userNames = new HashMap<String, String>(info.length);
        for (int i = 0; i < info.length; i++) {
            RedEnvelopeItem redEnvelopeItem = new RedEnvelopeItem(0);
            redEnvelopeItem.vid = info[i].getInfo().vid;
            redEnvelopeItem.hongbaoId = info[i].getInfo().hongbaoid;
            redEnvelopeItem.ticket = StringUtil.toSafeString(info[i].getInfo().hbticket);
            redEnvelopeItem.time = info[i].getInfo().recvtime;
            // The amount arrives in hundredths; for example, 1234 / 100f gives 12.34, which is
            // then stored as a double.
            redEnvelopeItem.amount = info[i].getInfo().amount / 100.f;
            redEnvelopeItem.hongbaoType = info[i].getInfo().hongbaotype;
            redEnvelopeItem.subType = info[i].getInfo().subhongbaotype;
            // Only a value of 1 counts as true.
            redEnvelopeItem.globalGroup = (info[i].getInfo().globalgroup == 1);
            redEnvelopeItem.senderName = StringUtil.toSafeString(info[i].getInfo().sendername);

            vids[i] = redEnvelopeItem.vid;
            items.add(redEnvelopeItem);

            // 按vid异步获取发送者名字
            UserService.getInstance().getUserByIdWithScene(new long[]{redEnvelopeItem.vid},
                    new UserSceneType(16, redEnvelopeItem.hongbaoId),
                    new IGetUserByIdCallback() {
                        @Override
                        public void onResult(int errCode, final User[] users) {
                            if (errCode == 0) {
                                for (User user : users) {
                                    // A user whose display name is empty is stored under the
                                    // default user name resource.
                                    userNames.put(String.valueOf(user.getRemoteId()), !StringUtil.isEmpty(ErrorToastUtil.getDisplayName(user)) ? ErrorToastUtil.getDisplayName(user) : WwUtil.getStringRes(StringRes.default_user_name));
                                }
                            } else {
                                Logger3.error("RedEnvelopeStatisticsListAdapter", "receivers", "get user by id error", errCode);
                            }
                            // Posts a refresh 500 ms later only if none is already queued, so a
                            // burst of callbacks inside that window causes a single
                            // notifyDataSetChanged.
                            if (!handler.hasMessages(100))
                                handler.sendEmptyMessageDelayed(100, 500);
                        }
                    });
        }
        // Queues a refresh 50 ms later whatever the lookups do. While it is pending, the
        // callbacks' hasMessages check also sees it and posts nothing.
        handler.sendEmptyMessageDelayed(100, 50);
        if (listener != null)
            listener.onItemCountChanged(items != null ? items.size() : 0);
        notifyDataSetChanged();
    }

    public void updateSent(RedEnvelopesSendInfo[] info) {
        if (null == info) {
            items = new ArrayList<RedEnvelopeItem>();
            notifyDataSetChanged();
            return;
        }
        if (listener != null) {
            listener.onBeforeUpdate();
        }
        // 发出的红包
        mode = 1;
        items = new ArrayList<RedEnvelopeItem>(info.length);
        for (int i = 0; i < info.length; i++) {
            RedEnvelopeItem redEnvelopeItem = new RedEnvelopeItem(1);

            // Every sent item gets the current account's vid. No name lookup or delayed refresh is
            // started for sent items.
            redEnvelopeItem.vid = MK.service(IAccount.class).getVid();
            redEnvelopeItem.hongbaoId = info[i].getInfo().hongbaoid;
            redEnvelopeItem.ticket = StringUtil.toSafeString(info[i].getInfo().hbticket);
            redEnvelopeItem.hongbaoType = info[i].getInfo().hongbaotype;
            redEnvelopeItem.subType = info[i].getInfo().subhongbaotype;
            redEnvelopeItem.time = info[i].getInfo().sendtime;
            redEnvelopeItem.amount = info[i].getInfo().amount / 100.f;
            redEnvelopeItem.status = info[i].getInfo().status;
            redEnvelopeItem.recvNum = info[i].getInfo().recvNum;
            redEnvelopeItem.totalNum = info[i].getInfo().totalnum;
            redEnvelopeItem.globalGroup = (info[i].getInfo().globalgroup == 1);

            items.add(redEnvelopeItem);
        }
        if (listener != null)
            listener.onItemCountChanged(items != null ? items.size() : 0);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 until an update has set items.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public void bindView(View view, int arg1, int arg2) {
        // Skips views not made by newView, since only those carry a ViewHolder tag.
        if (!(view.getTag() instanceof ViewHolder)) {
            Logger3.v("RedEnvelopeStatisticsListAdapter", "bindView", "invalid view Tag");
            return;
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        // Wipes the text left from the row this view showed before.
        holder.clear();

        RedEnvelopeItem item = items.get(arg1);
        if (item == null)
            return;
        //发送者名字为空时用按vid查到的名字显示
        String name = mode == 0 ? (StringUtil.isEmpty(item.senderName) && userNames.containsKey(item.getTitle(mode)) ? userNames.get(item.getTitle(mode)) : item.senderName) : item.getTitle(mode);
        // The type icon appears only on received items whose hongbaoType is 2.
        holder.setShowIcon(mode == 0 && item.hongbaoType == 2);
        holder.bindNameAndValue(name, item.getTime(mode));
        holder.bindCountAndStatus(item.getAmountText(mode), item.getStatusText(mode));
    }

    public void setListener(StatisticsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                Logger3.d("RedEnvelopeStatisticsListAdapter",
                        "handleMessage MSG_CODE_UPDATE");
                notifyDataSetChanged();
                return true;
        }
        return false;
    }

    /**
     * onBeforeUpdate fires before items is replaced, and onItemCountChanged fires with the new
     * size before the refresh; neither fires for null input.
     */
    public interface StatisticsListener {
        void onBeforeUpdate();

        void onItemCountChanged(int count);
    }

    public class ViewHolder {
        public TextView nameView = null;
        public TextView valueView = null;
        public TextView countView = null;
        public TextView statusView = null;
        public boolean showIcon = false;

        public ViewHolder(View view) {
            nameView = (TextView) view.findViewById(IdRes2.name_text);
            valueView = (TextView) view.findViewById(IdRes2.value_text);
            countView = (TextView) view.findViewById(IdRes2.count_text);
            statusView = (TextView) view.findViewById(IdRes2.status_text);
        }

        public void clear() {
            nameView.setText(null);
            valueView.setText(null);
            countView.setText(null);
            statusView.setText(null);
        }

        public void bindNameAndValue(String name, String value) {
            // An empty value hides the value view.
            if (StringUtil.isEmpty(value))
                valueView.setVisibility(View.GONE);
            if (showIcon) {
                Drawable base = WwUtil.getDrawable(DrawableRes.red_envelope_type2_icon);
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, base, null);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            nameView.setText(name);
            valueView.setText(value);
        }

        public void bindCountAndStatus(String count, String status) {
            if (status == null)
                statusView.setVisibility(View.GONE);
            // The amount-unit resource string is appended directly after the formatted amount.
            countView.setText(count + WwUtil.getStringRes(StringRes.amount_unit));
            statusView.setText(status);
        }

        public void setShowIcon(boolean show) {
            showIcon = show;
        }
    }

    public static class RedEnvelopeItem {
        public long vid;
        public String hongbaoId;
        public String ticket;
        public String senderName;
        public long time;
        public double amount;
        public int type;
        public int status;
        public int recvNum;
        public int totalNum;
        public int hongbaoType;
        public int subType;
        public boolean globalGroup;

        public RedEnvelopeItem(int type) {
            this.type = type;
        }

        /**
         * In mode 0 this returns the vid as a string, the same key userNames uses. Otherwise it
         * picks a resource string from hongbaoType, and from subType when the type is 1.
         */
        public String getTitle(int mode) {
            if (mode == 0)
                return String.valueOf(vid);
            switch (hongbaoType) {
                case 1:
                    if (subType == 3) {
                        return WwUtil.getStringRes(StringRes.red_envelope_subtype_3);
                    } else if (subType == 4) {
                        return WwUtil.getStringRes(StringRes.red_envelope_subtype_4);
                    } else {
                        return WwUtil.getStringRes(StringRes.red_envelope_type_default);
                    }
                case 2:
                    return WwUtil.getStringRes(StringRes.red_envelope_type_2);
                case 3:
                    return WwUtil.getStringRes(StringRes.red_envelope_type_3);
                default:
                    return WwUtil.getStringRes(StringRes.red_envelope_type_default);
            }
        }

        /**
         * In mode 0 the text depends on the envelope type, with type 4 mapped as well. In any
         * other mode it depends on the receive counts and status.
         */
        public String getStatusText(int mode) {
            if (mode == 0) {
                switch (hongbaoType) {
                    case 1:
                        if (subType == 3) {
                            return WwUtil.getStringRes(StringRes.red_envelope_subtype_3);
                        } else if (subType == 4) {
                            return WwUtil.getStringRes(StringRes.red_envelope_subtype_4);
                        } else {
                            return WwUtil.getStringRes(StringRes.red_envelope_type_default);
                        }
                    case 2:
                        return WwUtil.getStringRes(StringRes.red_envelope_type_2);
                    case 3:
                        return WwUtil.getStringRes(StringRes.red_envelope_type_3);
                    case 4:
                        return WwUtil.getStringRes(StringRes.red_envelope_type_4);
                    default:
                        return WwUtil.getStringRes(StringRes.red_envelope_type_default);
                }
            } else {
                // Checked before status, so any envelope whose counts match reads as done,
                // including 0 of 0.
                if (recvNum == totalNum)
                    return WwUtil.getStringRes(StringRes.red_envelope_status_done);
                switch (status) {
                    case 2:
                        if (recvNum > 0) {
                            // For example, status 2 with recvNum 3 and totalNum 5 fills the format
                            // with 3 and 5.
                            return String.format(WwUtil.getStringRes(StringRes.red_envelope_status_received_count), recvNum, totalNum);
                        } else {
                            return WwUtil.getStringRes(StringRes.red_envelope_status_none_received);
                        }
                    case 3:
                        return String.format(WwUtil.getStringRes(StringRes.red_envelope_status_received_count), recvNum, totalNum);
                    case 5:
                    case 10:
                        // For statuses 5 and 10, type 1 shows the plain ended text and any other
                        // type shows the ended text with counts.
                        if (hongbaoType == 1)
                            return WwUtil.getStringRes(StringRes.red_envelope_status_ended);
                        return String.format(WwUtil.getStringRes(StringRes.red_envelope_status_ended_count), recvNum, totalNum);
                    case 4:
                    case 8:
                        return WwUtil.getStringRes(StringRes.red_envelope_status_done);
                    default:
                        break;
                }
                // Any status not listed yields an empty string, which keeps the status view
                // visible but blank.
                return "";
            }
        }

        public String getTime(int mode) {
            // time holds seconds and is multiplied by 1000 to get milliseconds; mode is not used.
            return TimeFormatUtil.formatTime(time * 1000, false, true);
        }

        public String getAmountText(int mode) {
            // The amount is first fixed to two decimals, for example 12.34 becomes "12.34", and
            // then inserted into the amount_format resource string.
            return String.format(WwUtil.getStringRes(StringRes.amount_format), AMOUNT_FORMAT.format(amount));
        }
    }
}
