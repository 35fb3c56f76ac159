package unnamed;

import com.tencent.wework.contact.api.IContactItem;

/** May stop a tapped item of a selection strip from being removed (true: keep it). */
public interface InterruptItemListener {
    boolean shouldInterrupt(IContactItem item);
}
