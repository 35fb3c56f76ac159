package unnamed;

import android.app.Activity;
import com.tencent.wework.contact.model.ContactItem;
import java.util.Collection;

/** An adapter of the picker that keeps its own limit of picks. */
public interface SelectLimitAdapter {
    boolean isOverSelectLimit(Activity activity, Collection<ContactItem> newItems);
}
