/*
 * Builds the member grid's cells in code for the base adapter's member list. getView reuses a
 * recycled LinearLayout or builds a new one with createCell. It then sets the avatar from the
 * user's head URL and the label from the display name.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.weworklocal.foundation.model.User;

/** The member grid's cells: the member's avatar above the name. */
public class CommonMemberGridAdapter extends CommonMemberGridAdapterBase {
    private final Activity activity;

    public CommonMemberGridAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Relies on createCell's child order: child 0 is the avatar and child 1 is the name.
        LinearLayout cell = convertView instanceof LinearLayout ? (LinearLayout) convertView : createCell();
        User user = getItem(position);
        ((PhotoImageView) cell.getChildAt(0)).setImage(user.getHeadUrl());
        ((TextView) cell.getChildAt(1)).setText(user.getDisplayName());
        return cell;
    }

    private LinearLayout createCell() {
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // The avatar is a 48 dp square, converted to pixels and cropped to fill.
        int size = WwUtil.dip2px(48f);
        PhotoImageView avatar = new PhotoImageView(activity);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(avatar, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(activity);
        name.setSingleLine(true);
        name.setGravity(Gravity.CENTER);
        // The name is full-width, single-line and centred, so a long name stays on one line under
        // the avatar.
        cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return cell;
    }
}
