package unnamed;

import android.content.Context;
import android.view.View;
import com.tencent.wework.contact.model.ContactItem;
import java.util.List;

/** Gives a list rows of its own: it may change the list before it shows, and make and bind the views of its row types. */
public interface ItemTypeProvider {
    List<ContactItem> transformList(List<ContactItem> list);

    /** A view for the row type, or null when the type is not this provider's. */
    View createCustomView(Context context, int viewType);

    /** Binds the view of the row type; false when the type is not this provider's. */
    boolean bindCustomView(View view, int viewType);
}
