/*
 * Shows the current profile's mail folders in two lists, system and custom, and lets the user
 * choose which folders get push by checking rows. onCreateView shows a blocking progress dialog,
 * requests the folder list and registers this fragment as a mail-service observer. onResult
 * rebuilds both adapters and closes the dialog once a successful, non-null list arrives, and every
 * folder add, delete or update notification requests the whole list again. A checkbox tap goes
 * through bindView's listener into onClick, which flips the FolderItem, keeps at least one folder
 * checked using the shared selectedCount, and sends the full push/no-push split to the mail
 * service.
 */
package com.tencent.wework.enterprise.mail.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.weworklocal.foundation.callback.IGetMailFolderListCallback;
import com.tencent.weworklocal.foundation.callback.ISetMailFoldersPushCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.MailFolder;
import com.tencent.weworklocal.foundation.observer.IMailServiceObserver;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogHelper;
import unnamed.Drawables;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.Logger3;
import unnamed.ContextListAdapter;
import unnamed.Strings;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;

public class MailBoxSettingFragment extends SuperFragment implements
        View.OnClickListener,
        IGetMailFolderListCallback,
        IMailServiceObserver,
        TopBarView.TopBarViewButtonClickedListener
{
    public static String TAG = "MailBoxSetting";
    /**
     * The single progress dialog; null means none is held, so showProgress builds a new one and
     * dismissDialog can be called repeatedly.
     */
    public Dialog dialog;

    public SuperListView systemFolderList;
    public SuperListView customFolderList;

    public FolderAdapter systemFolderAdapter;
    public FolderAdapter customFolderAdapter;

    public TopBarView topBar;

    /**
     * Number of checked folders, reset from server data in onResult and adjusted by onClick; the
     * at-least-one rule in onClick depends on it matching the items.
     */
    public int selectedCount = 0;

    @Override
    public boolean handleBackKeyClicked() {
        // The progress dialog is closed before the base class handles back, so it does not outlive
        // the screen.
        dismissDialog();
        return super.handleBackKeyClicked();
    }

    public final void dismissDialog() {
        if (dialog != null) {
            try {
                // Dismiss errors are ignored; the finally block still clears the field so a later
                // showProgress creates a fresh dialog.
                dialog.dismiss();
            } catch (Exception e) {
            } finally {
                dialog = null;
            }
        }
    }

    public final void showProgress() {
        if (dialog == null) {
            // Built only once; later calls reuse the existing dialog and just show it again.
            dialog = DialogHelper.createProgressDialog(getActivity(), "");
            View vgroup = dialog.findViewById(Ids.progress_background);
            if (vgroup != null) {
                vgroup.setBackgroundColor(Color.TRANSPARENT);

            }
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The listener returns true for every key, so the dialog consumes all keys; back is
            // forwarded to onBackClick so the user can still leave while loading even though the
            // dialog is not cancelable.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackClick();
                    }
                    return true;
                }
            });
        }
        try {
            // A failure to show is logged instead of propagating out of onCreateView.
            dialog.show();
        } catch (Exception e) {
            Logger3.v(TAG, "MailBoxSettingFragment: checkAndShowProgress:", e);
        }
    }


    /**
     * Needs mRootView to be inflated already, and must run before the folder list request so
     * onResult finds both adapters in place.
     */
    public final void initViews() {
        systemFolderAdapter = new FolderAdapter(getActivity());
        customFolderAdapter = new FolderAdapter(getActivity());
        systemFolderList = (SuperListView) mRootView.findViewById(Ids.system_folder_list);
        customFolderList = (SuperListView) mRootView.findViewById(Ids.custom_folder_list);
        systemFolderList.setAdapter(systemFolderAdapter);
        customFolderList.setAdapter(customFolderAdapter);

        topBar = (TopBarView) mRootView.findViewById(Ids.top_bar);
        // Button 1 is the back icon and button 2 the title; onTopBarViewButtonClicked reacts to
        // position 1 only.
        topBar.setButton(1, Drawables.top_bar_back, 0);
        topBar.setButton(2, 0, Strings.mail_box_setting_title);
        topBar.setOnButtonClickedListener(this);

        // Registering a listener makes the root view clickable, so touches on its empty areas are
        // consumed there.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only folder rows qualify: a CommonItemView whose tag is a FolderItem, as set in
        // bindView.
        if (!(v instanceof CommonItemView)) {
            return;
        }
        CommonItemView view = (CommonItemView) v;
        if (!(v.getTag() instanceof FolderItem)) {
            return;
        }
        int newSelectedCount = selectedCount;
        FolderItem item = (FolderItem) view.getTag();
        // Unchecking subtracts one and checking adds one. Example: selectedCount 1 and the tapped
        // item checked gives 0, so the change is refused.
        newSelectedCount += item.checked ? -1 : 1;
        // At least one folder has to stay selected for push
        if (newSelectedCount > 0) {
            item.checked = !item.checked;
            selectedCount = newSelectedCount;
            customFolderAdapter.notifyDataSetChanged();
            systemFolderAdapter.notifyDataSetChanged();
        } else {
            // The row's checkbox was already flipped visually by bindView's listener; redrawing
            // rebinds it from the unchanged item.checked, undoing that flip before the alert
            // appears.
            customFolderAdapter.notifyDataSetChanged();
            systemFolderAdapter.notifyDataSetChanged();
            DialogHelper.showAlert(getActivity(), null, WwUtil.getStringRes(Strings.push_folder_required), WwUtil.getStringRes(Strings.ok), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            return;
        }

        // Every folder in both adapters is sent each time, not just the one that changed.
        List<MailFolder> pushFolders = new ArrayList<MailFolder>();
        List<MailFolder> nopushFolders = new ArrayList<MailFolder>();

        for (FolderItem fi : systemFolderAdapter.items) {
            if (fi.checked) {
                pushFolders.add(fi.folder);
            } else {
                nopushFolders.add(fi.folder);
            }
        }

        for (FolderItem fi : customFolderAdapter.items) {
            if (fi.checked) {
                pushFolders.add(fi.folder);
            } else {
                nopushFolders.add(fi.folder);
            }
        }

        // The result code is only logged; the item state set above stays as it is whatever code
        // comes back.
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().SetFoldersPush(pushFolders.toArray(new MailFolder[0]), nopushFolders.toArray(new MailFolder[0]), new ISetMailFoldersPushCallback() {
            @Override
            public void onResult(int result) {
                Logger3.d(TAG, "SetFoldersPush", result);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(Layouts.mail_box_setting, null);
        initViews();
        // The dialog is shown before the request so that a quick onResult can close it.
        showProgress();
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetFolderList(this);
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().AddObserver(this);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Matches the AddObserver in onCreateView, so folder notifications stop once the view is
        // gone.
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().RemoveObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Also closes the dialog when the fragment is destroyed without going through back.
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void onNotifyAddFolders(MailFolder[] folders) {
        // The changed folders themselves are ignored; the whole list is fetched again and both
        // adapters are rebuilt.
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetFolderList(this);
    }

    @Override
    public void onNotifyDeleteFolders(MailFolder[] folders) {
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetFolderList(this);
    }

    @Override
    public void onNotifyUpdateFolders(MailFolder[] folders) {
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetFolderList(this);
    }

    @Override
    public void onNotifySyncStateChanged(int state) {
    }

    @Override
    public void onNotifySendMail(Mail mail) {
    }

    /**
     * Splits folders into system and custom rows and recounts the checked ones. A folder counts as
     * system only when its type is 1 and bit 0x100 of its attribute is set: type 1 with attribute
     * 0x101 is system, while type 1 with 0x001 or type 2 with 0x100 is custom.
     */
    @Override
    public void onResult(int errCode, MailFolder[] folders) {
        List<FolderItem> systemItemList = new ArrayList<FolderItem>();
        List<FolderItem> customItemList = new ArrayList<FolderItem>();
        int curSelectedCount = 0;
        if (folders != null && folders.length > 0) {
            for (MailFolder f : folders) {
                boolean isSystem = false;
                FolderItem item = new FolderItem();
                item.folder = f;
                // If reading the info throws, the item is still added with whatever fields were
                // set; a throw before isSystem is assigned puts it in the custom list, and it then
                // adds nothing to the count.
                try {
                    isSystem = f.getInfo().type == 1
                            && (f.getInfo().attribute & 0x100L) != 0;

                    item.name = StringUtil.toDisplayString(f.getInfo().name);
                    item.checked = f.getInfo().received;
                    curSelectedCount += item.checked ? 1 : 0;
                } catch (Throwable e) {
                }
                if (isSystem) {
                    systemItemList.add(item);
                } else {
                    customItemList.add(item);
                }
            }
        }

        // Replaces any local count with the server's view, so toggles made before a refetch are
        // superseded by the new data.
        selectedCount = curSelectedCount;

        customFolderAdapter.items.clear();
        customFolderAdapter.items.addAll(customItemList);
        customFolderAdapter.notifyDataSetChanged();

        // Both lists are replaced wholesale, so onClick always works on the latest FolderItem
        // objects.
        systemFolderAdapter.items.clear();
        systemFolderAdapter.items.addAll(systemItemList);
        systemFolderAdapter.notifyDataSetChanged();

        // The custom section is hidden when no folders fell into it.
        mRootView.findViewById(Ids.custom_folder_section).setVisibility(!customFolderAdapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        // On an error code or a null array the dialog stays up; an empty non-null array with code
        // 0 still closes it.
        if (errCode == 0 && folders != null) {
            dismissDialog();
        }

    }

    /**
     * Created in newView and stored as the row view's tag; bindView reads it back.
     */
    public class ItemViewHolder {
        public CommonItemView contentView;
        public TextView label;
    }

    /**
     * Row state for one folder; checked is the value onClick sends as push or no push.
     */
    public class FolderItem {
        public String name;
        public boolean checked;
        public MailFolder folder;
    }

    /**
     * Single-level adapter: groupPos serves as the row position, and items is replaced by onResult
     * and read by onClick.
     */
    public class FolderAdapter extends ContextListAdapter {
        public List<FolderItem> items = new ArrayList<FolderItem>();

        public FolderAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public void bindView(View convertView, int groupPos, int childPos) {
            final ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
            // Rows without a holder are left as they are.
            if (holder == null) return;

            FolderItem item = this.getItem(groupPos);
            if (item == null) {
                return;
            }

            holder.contentView.setContentInfoWithLimit(item.name);
            // The tag lets onClick recover the FolderItem from the view.
            holder.contentView.setTag(item);
            holder.contentView.setAccessoryChecked(item.checked, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The check is flipped on screen first, then onClick decides; if it refuses,
                    // its redraw restores the box.
                    holder.contentView.setChecked(!holder.contentView.isChecked());
                    MailBoxSettingFragment.this.onClick(holder.contentView);
                }
            });
            holder.contentView.setContentInfoWithLimit(item.name);
        }

        @Override
        public View newView(int groupPos, ViewGroup parent, int childPos) {
            // Inflated without a parent and tagged with a new holder for bindView to reuse.
            View convertView = LayoutInflater.from(mContext).inflate(Layouts.mail_box_setting_item, null);
            ItemViewHolder holder = new ItemViewHolder();
            convertView.setTag(holder);
            holder.contentView = (CommonItemView) convertView.findViewById(Ids.folder_item);
            holder.label = (TextView) convertView.findViewById(Ids.folder_label);
            return convertView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public FolderItem getItem(int position) {
            // Out-of-range positions return null, which bindView treats as nothing to draw.
            return (position >= 0 && position < items.size()) ? items.get(position) : null;
        }
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    @Override
    public void onTopBarViewButtonClicked(View v, int position) {
        // Only the back button reacts; taps on the title are ignored.
        if (position == 1) {
            onBackClick();
        }
    }
}
