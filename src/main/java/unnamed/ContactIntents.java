/*
 * Builds Android contacts intents that pass a user's name, phone numbers, email and, when
 * available, an avatar photo to the system contacts app. The intents either insert a new contact,
 * insert into or pick an existing one, or edit a given contact. The avatar variants load the image
 * through FileCacheManager and fall back to the text-only intent when loading fails.
 * ContactActionDialog maps action codes to list items and, on a click, resolves name, phone and
 * email from its own fields, a UserInfoModel or a ContactItem2 before calling these helpers, a
 * phone call, a clipboard copy or the caller's listener. Every intent is started from the
 * application context as a new task.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.tencent.wework.common.controller.imageloader.glide.MainThreadRequestListener;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.common.views.dialog.WwDialog;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.User;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactIntents {
    /**
     * Tag for every log line this class writes, including failures that are swallowed.
     */
    public static String TAG = "SysContactUtil";

    /**
     * The photo path is taken only when headUrl is non-empty. A null contact is ignored without
     * any feedback.
     */
    public static void addContact(final UserInfoModel contact) {
        if (contact == null) {
            return;
        }
        if (TextUtils.isEmpty(contact.headUrl)) {
            addContactDirect(contact.zhName, contact.mobile, contact.phone, contact.email);
        } else {
            addContactWithAvatar(contact.zhName, contact.mobile, contact.phone, contact.email, contact.headUrl);
        }
    }

    public static void addContactDirect(final String zhNam, final String mobile, final String phone, final String email) {
        try {
            // ACTION_INSERT_OR_EDIT with the contact item type lets the user pick an existing
            // contact to merge into or create one. The type is what routes the intent to the
            // contacts app.
            final Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);

            if (!TextUtils.isEmpty(zhNam)) {
                intent.putExtra(ContactsContract.Intents.Insert.NAME, zhNam);
            }
            // default phone type
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

            // Absent fields add no extra, so the editor shows those fields blank rather than
            // holding the literal text "null".
            if (!TextUtils.isEmpty(mobile)) {
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, mobile);
            }
            // The second number is added only when StringChecks.isSame reports it different from
            // mobile. With mobile "100" and phone "100", only one PHONE extra is sent, so the
            // editor shows no duplicate row.
            if (!TextUtils.isEmpty(phone) && !StringChecks.isSame(mobile, phone)) {
                intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, phone);
            }
            if (!TextUtils.isEmpty(email)) {
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
            }
            // NEW_TASK is required because the activity is started from the application context
            // rather than an Activity. Without it, startActivity throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WwUtil.appContext.startActivity(intent);
        } catch (Exception e) {
            Logger3.v(TAG, "addContact: ", e);
        }
    }

    public static void addNewContact(final UserInfoModel contact) {
        if (contact == null) {
            return;
        }
        if (TextUtils.isEmpty(contact.headUrl)) {
            addNewContactDirect(contact.zhName, contact.mobile, contact.phone, contact.email);
        } else {
            addNewContactWithAvatar(contact.zhName, contact.mobile, contact.phone, contact.email, contact.headUrl);
        }
    }

    /**
     * Same extras as addContactDirect, but Insert.ACTION with the raw-contacts type opens the
     * editor for a brand-new contact instead of offering existing ones.
     */
    public static void addNewContactDirect(final String zhNam, final String mobile, final String phone, final String email) {
        try {
            final Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

            if (!TextUtils.isEmpty(zhNam)) {
                intent.putExtra(ContactsContract.Intents.Insert.NAME, zhNam);
            }
            // default phone type
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

            if (!TextUtils.isEmpty(mobile)) {
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, mobile);
            }
            if (!TextUtils.isEmpty(phone) && !StringChecks.isSame(mobile, phone)) {
                intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, phone);
            }
            if (!TextUtils.isEmpty(email)) {
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WwUtil.appContext.startActivity(intent);
        } catch (Exception e) {
            Logger3.v(TAG, "addContact: ", e);
        }
    }

    /**
     * 带头像,用于添加现有联系人
     */
    public static void addContactWithAvatar(final String zhNam, final String mobile, final String phone, final String email, final String headUrl) {
        try {
            // The intent is built only once the bitmap is delivered on the main thread, so no
            // contacts screen opens until loading finishes one way or the other.
            FileCacheManager.getInstance().loadBitmap(WwUtil.appContext, headUrl, new MainThreadRequestListener<Bitmap>() {
                @Override
                public boolean onResourceReadyAtMainThread(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    final Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                    intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                    fillContactIntentWithAvatar(intent, resource, zhNam, mobile, phone, email);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // A failed avatar load still adds the contact, using the same insert-or-edit
                    // action without a photo.
                    addContactDirect(zhNam, mobile, phone, email);
                    return false;
                }
            });
        } catch (Throwable er) {
            // This catches what is thrown while starting the load; it is logged at level 5 and the
            // contact is not added.
            Logger3.log(5, TAG, "addExistContactWithAvatar: ", er);
        }
    }

    /**
     * 带头像,用于添加新联系人
     */
    public static void addNewContactWithAvatar(final String zhNam, final String mobile, final String phone, final String email, final String headUrl) {
        try {
            FileCacheManager.getInstance().loadBitmap(WwUtil.appContext, headUrl, new MainThreadRequestListener<Bitmap>() {
                @Override
                public boolean onResourceReadyAtMainThread(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Unlike addNewContactDirect, this uses Insert.ACTION with
                    // Contacts.CONTENT_URI as data instead of setting a MIME type.
                    final Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);
                    fillContactIntentWithAvatar(intent, resource, zhNam, mobile, phone, email);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // When loading fails, the new contact is still created through the text-only
                    // path.
                    addNewContactDirect(zhNam, mobile, phone, email);
                    return false;
                }
            });
        } catch (Throwable er) {
            Logger3.log(5, TAG, "addNewContactWithAvatar: ", er);
        }
    }

    /**
     * Returns null for a null or recycled bitmap. Quality 100 gives the largest JPEG, which is
     * what the 500 KB check in fillContactIntent measures.
     */
    public static byte[] bitmapToJpeg(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        return outStream.toByteArray();
    }


    public static boolean hasCurrentUserFlag() {
        // The profile manager chain must yield a profile; only a null user info is handled here.
        Common.UserInfo userInfo = Application.getInstance().GetProfileManager().GetCurrentProfile().getUserInfo();
        if (userInfo == null) {
            return false;
        }
        // Returns true only when bit 0x100 is set in attr. For example, attr 0x101 gives true and
        // attr 0x0FF gives false.
        return (userInfo.attr & 0x100L) == 0x100L;
    }

    /**
     * Opens the system editor on one contact and adds the phone and email only if they are not
     * already stored on that contact. For example, with stored phones {"100","200"}, phone "200"
     * adds no extra and phone "300" adds TERTIARY_PHONE. A non-empty name is always sent.
     */
    public static void startEditContact(long userId, long[] longRawContactIds, final String name, final String phone, final String email) {
        try {
            final Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);

            List<ContactItem2> sysContactItemList = null;
            try {
                // Explicit raw contact ids win when non-empty; otherwise they are looked up from
                // userId.
                long[] rawContactIds = (longRawContactIds != null && longRawContactIds.length != 0) ? longRawContactIds : (ContactQueryUtil.getRawContactIds(WwUtil.appContext, userId));
                sysContactItemList = ContactQueryUtil.getContacts(WwUtil.appContext, rawContactIds);
            } catch (Exception e) {
                // without the existing entries every value is added
            }
            // An empty result, like a failed lookup, falls through to the else branch, which sends
            // every non-empty value.
            if (sysContactItemList != null && !sysContactItemList.isEmpty()) {

                // Phones and emails from all of the contact's raw contacts are merged. The check
                // is an exact string match through HashSet, so "100 200" and "100200" count as
                // different numbers.
                Set<String> phones = new HashSet<>();
                Set<String> emails = new HashSet<>();
                for (ContactItem2 item : sysContactItemList) {
                    phones.addAll(item.getPhones());
                    emails.addAll(item.getEmails());
                }

                if (!TextUtils.isEmpty(name)) {
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
                }

                if (phone != null && !TextUtils.isEmpty(phone) && !phones.contains(phone)) {
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, phone);
                }
                if (email != null && !TextUtils.isEmpty(email) && !emails.contains(email)) {
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
                }

            } else {
                if (!TextUtils.isEmpty(name)) {
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
                }
                if (phone != null && !TextUtils.isEmpty(phone)) {
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, phone);
                }
                if (email != null && !TextUtils.isEmpty(email)) {
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
                }
            }
            // The data URI is Contacts.CONTENT_URI plus userId, so userId is used as the id of the
            // contacts-provider row to edit.
            intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(userId)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WwUtil.appContext.startActivity(intent);
        } catch (Exception e) {
            Logger3.v(TAG, "addContact: ", e);
        }
    }

    /**
     * Returns true only for a non-null item of type 1 whose item id ConversationManager reports as
     * self.
     */
    public static boolean isSelfContact(IContactItem item) {
        if (item == null) {
            return false;
        }
        if (item.getType() != 1) {
            return false;
        }
        return ConversationManager.getInstance().isSelf(item.getItemId());
    }

    /**
     * Dialog builder with public mutable state. For name, phone, tertiaryPhone and email, the
     * explicit field wins, then contactInfo, then contactItem. A preset items list bypasses the
     * action-code mapping in build.
     */
    public static class ContactActionDialog implements DialogBuilder {
        public String title = null;

        public UserInfoModel contactInfo;

        public ContactItem2 contactItem;

        /**
         * Used by the edit action and as the last source for the avatar. A value of 0 means none.
         */
        public long contactId = 0;
        public String name = "";
        public String phone = "";
        public String tertiaryPhone = "";
        public String email = "";

        /**
         * Codes that build turns into list items and that onListItemClick dispatches on, in array
         * order.
         */
        public int[] actionTypes;

        /**
         * Only the value 2 changes behaviour: it adds one extra statistics report when the PSTN
         * call item is clicked.
         */
        public int sceneType = 1;

        public boolean flag = true;

        /**
         * When set, build returns this list unchanged and ignores actionTypes.
         */
        public List<DialogItem> items;

        public CustomListDialog.ItemClickListener listener;

        /**
         * Set only by the two-argument constructor. Click handling reads activityRef instead.
         */
        public Activity activity;
        public UserSceneType userSceneType;

        public ContactActionDialog() {
            // Without an explicit scene, uses UserSceneType(11, 0L). That object is used only as
            // the last argument of the PSTN call.
            this(new UserSceneType(11, 0L));
        }

        public ContactActionDialog(Activity _activity, UserSceneType _userSceneType) {
            activity = _activity;
            userSceneType = _userSceneType;
        }

        public ContactActionDialog(UserSceneType _userSceneType) {
            userSceneType = _userSceneType;
        }

        @Override
        public void setSceneType(int sceneType) {
            this.sceneType = sceneType;
        }

        @Override
        public DialogBuilder setActionTypes(int[] actionTypes) {
            this.actionTypes = actionTypes;
            return this;
        }

        @Override
        public DialogBuilder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        /**
         * Held weakly so a builder kept by a dialog does not keep the Activity alive. It is filled
         * by attachActivity and read by actions 4 and 6, which need it to be set before a click.
         */
        public WeakReference<Activity> activityRef;

        @Override
        public void attachActivity(Activity _activity) {
            activityRef = new WeakReference<>(_activity);
        }

        @Override
        public DialogBuilder setContactItem(ContactItem2 contactItem) {
            this.contactItem = contactItem;
            return this;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public String getDisplayName() {
            return getName(true);
        }

        /**
         * Resolution order: explicit name, then contactInfo's display name, then a non-blank
         * contactItem display name, and finally name as is. The flag only changes which display
         * name contactInfo gives.
         */
        public String getName(boolean _isSystemContactUserDisplay) {
            if (!StringChecks.isEmpty(name)) {
                return name;
            }

            if (contactInfo != null && !StringChecks.isEmpty(contactInfo.getDisplayNameDefault(false))) {
                return contactInfo.getDisplayNameDefault(_isSystemContactUserDisplay);
            }

            if (contactItem != null && !StringChecks.isBlank(contactItem.displayName)) {
                return contactItem.displayName;
            }
            return name;
        }

        /**
         * Order: explicit phone, then contactInfo.mobile, then the contactItem mobile phone if not
         * blank. With none found, it returns the phone field, which may be "" or null.
         */
        public String getPhone() {
            if (!StringChecks.isEmpty(phone)) {
                return phone;
            }

            if (contactInfo != null && !StringChecks.isEmpty(contactInfo.mobile)) {
                return contactInfo.mobile;
            }

            if (contactItem != null) {
                String strMobilePhone = contactItem.getMobilePhone();
                if (!StringChecks.isBlank(strMobilePhone)) {
                    return strMobilePhone;
                }
            }

            return phone;
        }

        /**
         * The contactItem step passes the mobile phone to getOtherPhone. If nothing is found,
         * tertiaryPhone is returned unchanged.
         */
        public String getTertiaryPhone() {
            if (!StringChecks.isEmpty(tertiaryPhone)) {
                return tertiaryPhone;
            }

            if (contactInfo != null && !StringChecks.isEmpty(contactInfo.phone)) {
                return contactInfo.phone;
            }

            if (null != contactItem) {
                String strNonPrimary = contactItem.getOtherPhone(contactItem.getMobilePhone());
                if (!StringChecks.isEmpty(strNonPrimary)) {
                    return strNonPrimary;
                }
            }

            return tertiaryPhone;
        }

        /**
         * Explicit fields are checked first, with no lookups. Otherwise the derived mobile is
         * tried, then the derived tertiary number. For example, with both fields "",
         * contactInfo.mobile "" and contactInfo.phone "555", getPhone yields "" and this returns
         * "555".
         */
        public String getPreferredPhone() {
            if (!StringChecks.isEmpty(phone)) {
                return phone;
            }

            if (!StringChecks.isEmpty(tertiaryPhone)) {
                return tertiaryPhone;
            }

            String strPhone = getPhone();
            String strTerPhone = getTertiaryPhone();

            if (!StringChecks.isEmpty(strPhone)) {
                return strPhone;
            }

            if (!StringChecks.isEmpty(strTerPhone)) {
                return strTerPhone;
            }

            // Nothing was found, so this is whatever getPhone fell back to: the raw phone field.
            return strPhone;

        }

        /**
         * Same precedence as getPhone: explicit email, then contactInfo, then contactItem. With
         * none found, the raw field is returned.
         */
        public String getEmail() {
            if (!StringChecks.isEmpty(email)) {
                return email;
            }

            if (contactInfo != null && !StringChecks.isEmpty(contactInfo.email)) {
                return contactInfo.email;
            }

            if (null != contactItem) {
                final String strEmail = contactItem.getEmail();
                if (!StringChecks.isEmpty(strEmail)) {
                    return strEmail;
                }
            }

            return email;
        }

        public final String getContactName() {
            // The value of contactInfo.getJob(-1L), or "" without contactInfo. It is passed as the
            // contact-name argument of the PSTN call.
            return contactInfo != null ? contactInfo.getJob(-1L) : "";
        }

        /**
         * Yields the avatar used by the PSTN call. When contactInfo is present its headUrl is
         * returned as is, even if empty; otherwise the contactItem avatar, then a lookup by a
         * non-zero contactId, else "".
         */
        public final String getIdentifier() {
            if (null != contactInfo) {
                return contactInfo.headUrl;
            } else if (contactItem != null) {
                return contactItem.getAvatar();
            } else if (0 != contactId) {
                return ContactItem2.getAvatarById(contactId);
            }

            return "";
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setUser(User user) {
            // Converts the User and replaces any earlier contactInfo.
            contactInfo = UserInfoModel.createUserInfo(user, null);
            return this;
        }

        public DialogBuilder setContactInfo(UserInfoModel userInfoModel) {
            contactInfo = userInfoModel;
            return this;
        }

        public DialogBuilder setListener(CustomListDialog.ItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Gives one item per known code, in array order, skipping unknown codes and keeping
         * duplicates. A null actionTypes gives an empty list. Code 5 is labelled systemCall when
         * code 6 appears anywhere in the array and call otherwise: {5,6} gives systemCall then
         * pstnCall, while {5} alone gives call.
         */
        @Override
        public List<DialogItem> build() {
            if (items != null) {
                return items;
            }
            if (actionTypes == null) {
                final List<DialogItem> itemList = new ArrayList<DialogItem>(0);
                return itemList;
            }
            final List<DialogItem> itemList = new ArrayList<DialogItem>(actionTypes.length);
            boolean isInContact = false;
            // This pre-scan is needed because a 6 may come after the 5 whose label depends on it.
            for (int i = 0; i < actionTypes.length; ++i) {
                if (6 == actionTypes[i]) {
                    isInContact = true;
                    break;
                }
            }
            for (int type : actionTypes) {
                switch (type) {
                    case -1:
                        itemList.add(new DialogItem(WwUtil.getStringRes(StringIds2.customAction), type));
                        break;
                    case 1:
                        itemList.add(new DialogItem(WwUtil.getStringRes(StringIds2.addNewContact), type));
                        break;
                    case 2:
                        itemList.add(new DialogItem(WwUtil.getStringRes(StringIds2.addToExistingContact), type));
                        break;
                    case 3:
                        itemList.add(new DialogItem(WwUtil.getStringRes(StringIds2.editContact), type));
                        break;
                    case 4:
                        itemList.add(new DialogItem(WwUtil.getStringRes(StringIds2.addToSystemContacts), type));
                        break;
                    case 5:
                        itemList.add(new DialogItem(isInContact ?
                                WwUtil.getStringRes(StringIds2.systemCall) :
                                WwUtil.getStringRes(StringIds2.call), type));
                        break;
                    case 6:
                        itemList.add(new DialogItem(WwUtil.getStringRes(StringIds2.pstnCall), type));
                        break;
                    case 7:
                        itemList.add(new DialogItem(WwUtil.getStringRes(StringIds2.copy), type));
                        break;
                    case 8:
                        itemList.add(new DialogItem(WwUtil.getStringRes(StringIds2.copy), type));
                        break;
                    default:
                        break;
                }

            }
            return itemList;
        }

        @Override
        public void onListItemClick(DialogItem item) {
            if (3 == item.id) {
                // Editing asks for permission first and takes a single phone, so the preferred
                // number is used.
                ContactIntents.editContactById(contactId, getDisplayName(), getPreferredPhone(), getEmail());
            } else if (2 == item.id) {
                // Code 2 merges into a picked existing contact. Code 1 below always creates a new
                // one. Both send both numbers.
                ContactIntents.addContactDirect(getDisplayName(), getPhone(), getTertiaryPhone(), getEmail());
            } else if (1 == item.id) {
                ContactIntents.addNewContactDirect(getDisplayName(), getPhone(), getTertiaryPhone(), getEmail());
            } else if (5 == item.id) {
                if (PstnConfig.getInstance().isPstnEnabled()) {
                    //点击“使用系统呼叫”按钮
                    StatisticsUtil.reportCount(StatisticsUtil.EmCountReportItem.PHONE_NUM_SYSTEM_CALL_CLICK, 1);
                }
                // This uses the raw phone field, not the getPhone fallbacks, so the number must
                // have been set through setPhone.
                WeworkUtil.callPhone(phone, CorpManager.getInstance().isTencent());
            } else if (6 == item.id) {
                if (2 == sceneType) {
                    //单聊界面单项外呼
                    StatisticsUtil.reportCount(StatisticsUtil.EmCountReportItem.PSTN_SINGLE_OUT_PROFILE, 1);
                }
                //会话里的电话号码外呼
                StatisticsUtil.reportCount(StatisticsUtil.EmCountReportItem.PSTN_SESSIONNUM_DEFINE, 1);
                StatisticsUtil.reportCount(StatisticsUtil.EmCountReportItem.PSTN_NUM_CALL_CLICK, 1);
                // This call reads activityRef, so attachActivity must have run first; the show
                // helpers do this. It also passes the raw phone field.
                PstnConfig.getInstance().openPstnCallActivity(activityRef.get(), getName(false), getIdentifier(),
                        phone, getContactName(),
                        getContactId(), getUserAttr(),
                        3, userSceneType);
            } else if (4 == item.id) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    //添加进系统通讯录
                    setActionTypes(new int[]{1, 2});
                    ContactIntents.showListDialog(activity, this);
                }
            } else if (7 == item.id) {
                // Code 7 copies the preferred phone and shows a toast. Code 8 copies the name
                // without one.
                String strPhoneNo = getPreferredPhone();
                StringChecks.copyToClipboard(strPhoneNo);
                ToastUtil.show(StringIds2.copied, Toast.LENGTH_SHORT);
            } else if (8 == item.id) {
                String strUserName = getName(false);
                StringChecks.copyToClipboard(strUserName);
            } else if (listener != null) {
                listener.onListItemClick(item);
            }
        }

        public final long getUserAttr() {
            // Returns 0 when there is no contactInfo or it carries no user.
            return (contactInfo != null && contactInfo.user != null) ?
                    contactInfo.user.getInfo().attr : 0;
        }

        public final long getContactId() {
            // Reads contactInfo.userId, which is separate from the contactId field used for
            // editing. Without contactInfo it is 0.
            return (contactInfo != null) ? contactInfo.userId : 0;
        }

        /** The scene the dialog serves (2: a single chat's profile). */
        public void setDialogType(int type) {
            setSceneType(type);
        }

        /**
         * Alias of setActionTypes.
         */
        public DialogBuilder setOperationTypes(int[] types) {
            return setActionTypes(types);
        }

        /**
         * Alias of setPhone. It sets the raw field that the call actions use.
         */
        public DialogBuilder setPhoneNumber(String phone) {
            return setPhone(phone);
        }
    }

    public static void showDialog(Activity activity, DialogBuilder builder) {
        // The items are built before showing. The activity is attached right after, in place
        // before the user can click an item.
        DialogHelper2.show(activity, builder.getTitle(), builder.build(), builder, null);
        builder.attachActivity(activity);
    }

    public static void showDialogWithCancel(Activity activity, DialogBuilder builder, DialogInterface.OnCancelListener listener) {
        // Same as showDialog, but the listener also runs when the dialog is cancelled.
        DialogHelper2.show(activity, builder.getTitle(), builder.build(), builder, listener);
        builder.attachActivity(activity);
    }

    public static void showListDialog(Activity activity, ContactActionDialog dialog) {
        // Uses DialogHelper instead of DialogHelper2. This is the path that action 4 reopens.
        DialogHelper.show(activity, dialog.getTitle(), dialog.build(), dialog, null);
        dialog.attachActivity(activity);
    }

    public static WwDialog createListDialog(Activity activity, ContactActionDialog dialog) {
        // Attaches first, then returns the WwDialog from DialogHelper.create for the caller to
        // use.
        dialog.attachActivity(activity);
        return DialogHelper.create(activity, dialog.getTitle(), dialog.build(), dialog, null);
    }

    /**
     * Unlike the direct helpers, name is always put, even when empty or null, and no PHONE_TYPE is
     * set. The photo travels as one DATA row of the Photo MIME type. The method also starts the
     * activity itself.
     */
    public static void fillContactIntent(Intent intent, Bitmap bitmap, String name, String phone, String extraphone, String email) {
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        }
        if (!TextUtils.isEmpty(extraphone) && !StringChecks.isSame(phone, extraphone)) {
            intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, extraphone);
        }
        if (!TextUtils.isEmpty(email)) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        }
        if (null != bitmap) {
            final ArrayList<ContentValues> data = new ArrayList<ContentValues>();
            final ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);

            // The bitmap is encoded at full quality. The cap is 500 * 1024 = 512,000 bytes, so a
            // 520,000-byte JPEG is not attached, while name and numbers still go through.
            final byte[] bJpegContent = bitmapToJpeg(bitmap);
            // a photo over the size limit is left out and the contact is added without it
            if (bJpegContent.length <= 500 * 1024) {
                values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, bJpegContent);
                data.add(values);
                intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WwUtil.appContext.startActivity(intent);
    }

    public static void editContact(final long contactId, final long[] longRawContactIds,
                                   final String name, final String phone, final String email) {
        // Thin pass-through to startEditContact; it does not check permission.
        startEditContact(contactId, longRawContactIds, name, phone, email);
    }

    public static void fillContactIntentWithAvatar(Intent intent, Bitmap bitmap, String name, String phone, String extraphone, String email) {
        // Pass-through kept for the avatar callbacks.
        fillContactIntent(intent, bitmap, name, phone, extraphone, email);
    }

    public static void editContactById(final long contactId, final String name, final String phone, final String email) {
        // With no raw ids, startEditContact looks them up from the contact id.
        editContactWithPermission(contactId, null, name, phone, email);
    }

    public static void editContactWithPermission(final long contactId, final long[] longRawContactIds,
                                                 final String name, final String phone, final String email) {
        // The arguments are captured for the callback. The edit runs only if permission is
        // granted; otherwise a long toast is shown and nothing opens.
        PermissionHelper.requestPermission(WwUtil.appContext, new PermissionHelper.Callback() {
            @Override
            public void call(boolean ok) {
                if (ok) {
                    editContact(contactId, longRawContactIds, name, phone, email);
                } else {
                    ToastUtil.show(StringIds2.permissionDenied, Toast.LENGTH_LONG);
                }
            }
        });
    }

    public static void editContactFromUriSimple(Uri uri, final UserInfoModel contact) {
        // Edits using only the URI's id, with no raw contact ids.
        editContactFromUri(uri, null, contact);
    }

    public static void editContactFromUri(Uri uri, long[] contactlabelIds, UserInfoModel contact) {
        Logger3.d(TAG, "editCurrentContact", contact);
        try {
            // The id is the URI's last segment, so ".../contacts/42" gives 42. A non-numeric
            // segment, or a null uri or contact, ends in the catch and is only logged.
            long rawId = Long.valueOf(uri.getLastPathSegment());
            // Mobile is used when it is non-empty. The phone field is used
            // when mobile is null or empty.
            editContactWithPermission(rawId, contactlabelIds, contact.zhName, !TextUtils.isEmpty(contact.mobile) ? contact.mobile : contact.phone, contact.email);
        } catch (Exception e) {
            Logger3.v(TAG, "addContact: ", e);
        }
    }

    /** The picker allows large picks (2000 instead of 300): the corp's setting "select.large". */
    public static boolean isLargeSelectEnabled() {
        // True only for the exact string "1". A missing setting reads as "0", and values such as
        // "true" also give false.
        return "1".equals(stubs.engine.EngineStore.get().getSetting("select.large", "0"));
    }
}
