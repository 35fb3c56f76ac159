/*
 * Resolves one inline mail image from the attachment at pos[0] of the mail's last info. It finds
 * where that attachment is saved and starts its download unless one for the same url is marked in
 * loadingUrls. Once the file exists, it records url to path, clears the mark and runs
 * loaderRunnable. It ends by signalling cond under lock whether or not the file was ready, so a
 * thread waiting on that condition always wakes.
 */
package unnamed;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.MailService;
import com.tencent.weworklocal.foundation.model.Mail;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * Loads the mail's inline image (the attachment at pos[0], named by its cid) for the body: once its file is saved,
 * url maps to that file in urlToPath, the page is told to load again and the waiting reader is woken.
 */
public class ImageLoadTask implements Runnable {
    private final Mail mail;
    private final int[] pos;
    private final String cid;
    private final HashMap<String, String> urlToPath;
    private final String url;
    private final HashSet<String> loadingUrls;
    private final Runnable loaderRunnable;
    private final Lock lock;
    private final Condition cond;

    public ImageLoadTask(Mail mail, int[] pos, String cid, HashMap<String, String> urlToPath, String url,
                         HashSet<String> loadingUrls, Runnable loaderRunnable, Lock lock, Condition cond) {
        this.mail = mail;
        this.pos = pos;
        this.cid = cid;
        this.urlToPath = urlToPath;
        this.url = url;
        this.loadingUrls = loadingUrls;
        this.loaderRunnable = loaderRunnable;
        this.lock = lock;
        this.cond = cond;
    }

    @Override
    public void run() {
        MailService service = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService();
        WwMail.MailAttachment attachment = mail.getLastInfo().attachList[pos[0]];
        String path = service.GetMailAttachmentSavePath(attachment);
        // The check-then-add on the shared loadingUrls set means a url whose download is already
        // started is not requested a second time.
        if (!FileUtil.isFileExists(path) && !loadingUrls.contains(url)) {
            loadingUrls.add(url);
            service.LoadMailAttachment(pos[0], mail);
        }
        // Checked again because LoadMailAttachment may have written the file by now; if not, the
        // url stays marked and the reader is still woken.
        if (FileUtil.isFileExists(path)) {
            MMail.d("ImageLoadTask", "inline image", cid, path);
            urlToPath.put(url, path);
            loadingUrls.remove(url);
            if (loaderRunnable != null) {
                loaderRunnable.run();
            }
        }
        // signalAll is called with its lock held, as lock conditions require.
        lock.lock();
        try {
            cond.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
