package unnamed;

import android.app.Activity;

import com.tencent.wework.common.views.dialog.CustomDialog;

import java.util.List;

/** Builds the rows of an action dialog about a contact and handles the row picked. */
public interface DialogBuilder extends CustomDialog.ItemClickListener {
    void setSceneType(int sceneType);

    DialogBuilder setActionTypes(int[] actionTypes);

    DialogBuilder setPhone(String phone);

    /** The activity the dialog shows over; actions that open screens start them from it. */
    void attachActivity(Activity activity);

    DialogBuilder setContactItem(ContactItem2 contactItem);

    String getTitle();

    List<DialogItem> build();
}
