package unnamed;

import com.tencent.weworklocal.foundation.model.Mail;

/** One file the storage screen can clean: its type, title, size and, for mail attachments, the mail. */
public interface IStorageCleanItem {
    long getTypeId();

    String getTitle();

    long getSize();

    Mail getMail();

    int getAttachIndex();
}
