/*
 * Shows a bottom-sheet menu for an image tapped in a web page, and carries out the item the user
 * picks: open or copy the link, preview, save one image, save all images, or handle a QR code. The
 * constructor sorts the given key-to-URL image map into inline, remote and other groups by
 * matching each key against patterns. It then finds the key whose URL contains the tapped image
 * URL, and canSaveAll uses both results. showMenu adds items based on the link, the preview flag,
 * the secure-save setting and any QR content, then installs one click listener that dispatches on
 * each item's tag string. Saving resolves http URLs to a cached download file, retrying once after
 * a delay, before openFile writes the file into the gallery. setSource may run after the dialog is
 * shown, and then inserts the QR item into the live dialog.
 */
package com.tencent.qqmail.activity.webviewexplorer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.tencent.qqmail.QMBaseActivity;
import com.tencent.qqmail.fragment.base.BaseFragmentActivity;
import com.tencent.qqmail.fragment.base.MailFragment;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.osslog.WeWorkOssDefine;
import com.tencent.qqmail.utilities.ui.QMBottomDialog;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.login.api.ScanApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.lang3.StringEscapeUtils;

import unnamed.AppConfig2;
import unnamed.BitmapUtil3;
import unnamed.BackgroundExecutor;
import unnamed.ColorRes5;
import unnamed.DialogFactory;
import unnamed.FeatureFlags;
import unnamed.FeedbackService;
import unnamed.FileEncryptor;
import unnamed.HtmlPatterns;
import unnamed.ImageDownloadHelper;
import unnamed.MailStatReporter;
import unnamed.StoragePermissionHelper;
import unnamed.StringRes7;
import unnamed.ToastUtil;
import unnamed.AccountManager3;

public class ImageSaveMenu {
    public final String logTag = ImageSaveMenu.class.getSimpleName();
    /**
     * Set to true only after showMenu actually shows the dialog; setSource reads it to decide
     * whether to insert into the visible list.
     */
    public boolean dialogShown;
    public static final String saveDir = AppConfig2.getSaveDir();
    public Activity activity = null;
    public QMBottomDialog.ListDialogBuilder dialogBuilder = null;
    /**
     * These three default to "" so string calls on them never see null; imageKey stays "" when
     * findImageKey finds no match.
     */
    public String imageUrl = "";
    public String linkUrl = "";
    public String imageKey = "";
    /**
     * Set only by setSource; a non-null qrContent makes showMenu add the QR item. qrContent
     * receives setSource's second argument and qrSource its first.
     */
    public String qrContent;
    public String qrSource;
    public ImageMenuCallback callback = null;
    /**
     * allImages keeps the caller's map as passed; the other three maps are rebuilt from it by
     * setImages.
     */
    public HashMap<String, String> allImages = null;
    public HashMap<String, String> inlineImages = null;
    public HashMap<String, String> remoteImages = null;
    public HashMap<String, String> otherUrls = null;
    public boolean allowPreview;

    /**
     * setImages must run before findImageKey because findImageKey reads allImages. The activity
     * must be assigned before the dialog builder is created from it.
     */
    public ImageSaveMenu(String imageUrl, String linkUrl, HashMap<String, String> images,
                         Activity activity, boolean allowPreview, ImageMenuCallback callback) {
        this.imageUrl = (imageUrl == null) ? "" : imageUrl;
        this.linkUrl = (linkUrl == null) ? "" : linkUrl;
        this.setImages(images);
        findImageKey();
        this.activity = activity;
        dialogBuilder = new QMBottomDialog.ListDialogBuilder(this.activity);
        this.callback = callback;
        this.allowPreview = allowPreview;
    }

    /**
     * Picks the first key, in HashMap iteration order, whose URL contains imageUrl. That order is
     * unspecified, so when several URLs match, which key wins is arbitrary. With imageUrl "",
     * every URL contains it, so the first key iterated is chosen.
     */
    public final void findImageKey() {
        if (allImages != null) {
            Iterator<String> iter = allImages.keySet().iterator();
            if (iter != null) {
                while (iter.hasNext()) {
                    String key = iter.next();
                    if (allImages.get(key).contains(imageUrl)) {
                        imageKey = key;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns false when the tapped image's key is in otherUrls; otherwise it needs at least two
     * savable images. For example, 1 inline + 1 remote gives 2, which is true, while a single
     * image gives false.
     */
    public final boolean canSaveAll() {
        if(isKeyInOtherUrls()) return false;
        int count = 0;

        if (inlineImages != null) {
            count += inlineImages.size();
        }
        if (remoteImages != null) {
            count += remoteImages.size();
        }

        return count > 1;
    }

    /**
     * Makes the title (the link URL when present) selectable and gives it the highlight colour, so
     * the user can select and copy it.
     */
    public final QMBottomDialog buildDialog(QMBottomDialog.ListDialogBuilder builder) {
        QMBottomDialog bottomDialog = DialogFactory.build(builder);
        bottomDialog.getTitleView().setHighlightColor(WwUtil.getColorFallback(ColorRes5.text_highlight));
        bottomDialog.getTitleView().setTextIsSelectable(true);
        return bottomDialog;
    }

    /**
     * A null argument leaves all previous maps untouched. Otherwise the existing maps are cleared
     * and reused, and each key lands in exactly one group. The inline pattern is tested first, so
     * a key matching both inline and savable patterns counts as inline. Only keys are matched,
     * never URLs.
     */
    public void setImages(HashMap<String, String> images) {
        if (images != null) {
            this.allImages = images;
            if (inlineImages == null) {
                inlineImages = new HashMap<String, String>();
            } else {
                inlineImages.clear();
            }

            if (remoteImages == null) {
                remoteImages = new HashMap<String, String>();
            } else {
                remoteImages.clear();
            }

            if (otherUrls == null) {
                otherUrls = new HashMap<>();
            } else {
                otherUrls.clear();
            }

            Iterator<String> iter = this.allImages.keySet().iterator();
            if (iter != null) {
                while (iter.hasNext()) {
                    String key = iter.next();
                    String url = this.allImages.get(key);
                    if (HtmlPatterns.INLINE_IMAGE.matcher(key).find()) {
                        inlineImages.put(key, url);
                    } else if (HtmlPatterns.SAVABLE_IMAGE_FIRST.matcher(key).find()
                            || HtmlPatterns.SAVABLE_IMAGE_SECOND.matcher(key).find()
                            || HtmlPatterns.SAVABLE_IMAGE_THIRD.matcher(key).find()
                            || HtmlPatterns.SAVABLE_IMAGE_FOURTH.matcher(key).find()) {
                        remoteImages.put(key, url);
                    } else {
                        otherUrls.put(key, url);
                    }
                }
            }
        }
    }


    /**
     * If the dialog is not shown yet, only the fields are stored, and showMenu's qrContent check
     * adds the QR item later.
     */
    public void setSource(String text, String source) {
        qrContent = source;
        qrSource = text;
        if (dialogShown) {
            // Label and tag are the same localized string, which is what the click listener
            // compares against; refresh redraws the open list.
            dialogBuilder.insertItemAtTop(getString(StringRes7.scan_qr_code), getString(StringRes7.scan_qr_code));
            dialogBuilder.refresh();
        }
    }


    /**
     * Items are added in a fixed order: open link, copy link, preview, save, save all, then QR.
     */
    @SuppressLint("NewApi")
    public void showMenu() {
        if (!TextUtils.isEmpty(linkUrl)) {
            addOpenLinkItem();
            addCopyLinkItem();
            QMLog.log(4, logTag, "Inline-image-save add-dialog-item open-and-copy-link");
        }
        if(allowPreview) addPreviewItem();
        if (FileEncryptor.getInstance().isSecureAllowSave()) {
            // The single-save item needs both the secure-save setting and allowPreview, while
            // save-all needs only the setting plus canSaveAll.
            if(allowPreview) addSaveItem();
            if (canSaveAll()) {
                addSaveAllItem();
                QMLog.log(4, logTag, "Inline-image-save add-dialog-item save-all");
            }
        }
        if(qrContent != null) addQrItem();
        if (!TextUtils.isEmpty(linkUrl)) {
            dialogBuilder.setTitleWithSingleLine(linkUrl, false);
        }

        // With no items, no dialog appears and dialogShown stays false.
        if (dialogBuilder.isEmpty()) return;

        // The dialog is shown only for a QMBaseActivity that is not destroyed, or a
        // BaseFragmentActivity whose current fragment is a MailFragment; in every other case the
        // method returns with dialogShown still false.
        if ((activity instanceof QMBaseActivity && !((QMBaseActivity) activity).isDestroyed()) ||
                (activity instanceof BaseFragmentActivity && (((BaseFragmentActivity)activity).getCurrentFragment() instanceof MailFragment))) {
        } else {
            return;
        }

        // Tags are the localized strings passed by the add*Item methods, so each branch re-reads
        // the same string resource to compare.
        dialogBuilder.setItemListener(new QMBottomDialog.ListDialogBuilder.OnItemClickListener() {
            @Override
            public void onItemClick(QMBottomDialog dialog, View itemView, int index, String tag) {
                if (tag.equals(getString(StringRes7.save_image))) {
                    dialog.dismiss();
                    MailStatReporter.report(WeWorkOssDefine.mail_save_image.name());
                    if (callback != null) {
                        // A false result from checkSaveImage aborts after the dialog is already
                        // dismissed, so nothing is saved and onCompleteSaved is not called.
                        if (!callback.checkSaveImage()) {
                            return;
                        }
                    }
                    // Android 8.0 to 10 ask for storage permission before saving
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                            Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        // On these Android versions saving waits for the storage permission;
                        // onDenied is empty, so a refusal saves nothing and skips onCompleteSaved.
                        StoragePermissionHelper.requestPermission(new StoragePermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // onCompleteSaved fires as soon as saveImage returns, which can be
                                // before the delayed cache retry in saveImage has written
                                // anything.
                                saveImage(generateFileName(), imageUrl);
                                if (callback != null) {
                                    callback.onCompleteSaved();
                                }
                                QMLog.log(4, logTag, "Inline-image-save onclick save");
                            }

                            @Override
                            public void onDenied() {

                            }
                        });

                    } else {
                        saveImage(generateFileName(), imageUrl);
                        if (callback != null) {
                            callback.onCompleteSaved();
                        }
                        QMLog.log(4, logTag, "Inline-image-save onclick save");
                    }
                } else if (tag.equals(getString(StringRes7.save_all_images))) {
                    dialog.dismiss();
                    if (callback != null) {
                        if (!callback.checkSaveImage()) {
                            return;
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                            Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        StoragePermissionHelper.requestPermission(new StoragePermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // Same permission gating as the single save, applied to every
                                // inline and remote image at once.
                                saveAll();
                                if (callback != null) {
                                    callback.onCompleteSaved();
                                }
                                QMLog.log(4, logTag, "Inline-image-save onclick save-all");
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
                    } else {
                        saveAll();
                        if (callback != null) {
                            callback.onCompleteSaved();
                        }
                        QMLog.log(4, logTag, "Inline-image-save onclick save-all");
                    }
                } else if (tag.equals(getString(StringRes7.copy_link))) {
                    copyToClipboard(linkUrl);
                    dialog.dismiss();
                    QMLog.log(4, logTag, "Inline-image-save onclick copy-link");
                    ToastUtil.show(StringRes7.link_copied, 0);
                } else if (tag.equals(getString(StringRes7.open_link))) {
                    openLink(linkUrl);
                    dialog.dismiss();
                    QMLog.log(4, logTag, "Inline-image-save onclick open-link");
                } else if(tag.equals(getString(StringRes7.scan_qr_code))) {
                    dialog.dismiss();
                    // The flag chooses between handing the QR content straight to the handler and
                    // first checking it through the scan helper. In the second case, the callback
                    // forwards the content it receives with the stored qrSource.
                    if(FeatureFlags.isQrDirectHandleEnabled()){
                        AccountManager3.getInstance().handleQrRecognized(qrContent, qrSource,
                                activity, null, null);
                    }else{
                        AccountManager3.getInstance().needGetUrlActionCodeWithCheck_ScanHelper(activity, qrContent,
                                qrSource, new ScanApi.ScanResultCallback() {
                                    @Override
                                    public boolean onResult(String content, String extra, boolean flag, int code) {
                                        AccountManager3.getInstance().handleQrRecognized2(content, qrSource,
                                                activity, null, null, false);
                                        return true;
                                    }
                                });
                    }
                    // Reported for both QR branches, after the handling call returns.
                    MailStatReporter.report(WeWorkOssDefine.mail_qr_code.name());
                }else if(tag.equals(getString(StringRes7.preview_image))){
                    dialog.dismiss();
                    // Preview is delegated entirely to the callback; with no callback the item
                    // only closes the dialog.
                    if(callback != null) callback.preview();
                }
            }
        });

        buildDialog(dialogBuilder).show();
        dialogShown = true;
    }

    /**
     * The "http" prefix also matches https URLs; any other value is treated as a local file path
     * and saved directly. If the file is still not cached after the single retry, nothing is saved
     * and nothing is logged.
     */
    public final void saveImage(String fileName, String url) {
        if (url.startsWith("http")) {
            String decoded = StringEscapeUtils.unescapeHtml4(url);
            // The cache key is HTML-unescaped twice, so doubly escaped entities resolve fully:
            // "a&amp;amp;b" becomes "a&amp;b", then "a&b".
            File cachedFile = ImageDownloadHelper.getInstance().getCachedFile(
                    StringEscapeUtils.unescapeHtml4(decoded));
            if (cachedFile != null && cachedFile.exists()) {
                String src = cachedFile.getAbsolutePath();
                openFile(fileName, src);
            } else {
                // Not cached yet: check the cache once more after a delay
                BackgroundExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        File cachedFile = ImageDownloadHelper.getInstance().getCachedFile(
                                StringEscapeUtils.unescapeHtml4(decoded));
                        if (cachedFile != null && cachedFile.exists()) {
                            String src = cachedFile.getAbsolutePath();
                            openFile(fileName, src);
                        }

                    }
                }, 3000L);

            }
        } else {
            openFile(fileName, url);
        }
    }

    /**
     * Saves every inline image, then every remote image, through saveImage; URLs in otherUrls are
     * never saved. Each file name comes from generateFileName at the moment of the call.
     */
    public final void saveAll() {
        if (inlineImages != null) {
            Iterator<String> iter = inlineImages.keySet().iterator();
            if (iter != null) {
                while (iter.hasNext()) {
                    String key = iter.next();
                    String url = inlineImages.get(key);
                    saveImage(generateFileName(), url);
                }
            }

        }
        if (remoteImages != null) {
            Iterator<String> iter = remoteImages.keySet().iterator();
            if (iter != null) {
                while (iter.hasNext()) {
                    String key = iter.next();
                    String url = remoteImages.get(key);
                    saveImage(generateFileName(), url);
                }
            }
        }
    }

    /**
     * Copies the file at src into the gallery through BitmapUtil3; a FileNotFoundException is only
     * logged, so callers get no failure signal.
     */
    public final void openFile(String filename, String src) {
        try {
            BitmapUtil3.saveImageToGallery(activity, src);
        } catch (FileNotFoundException e) {
            QMLog.error(logTag, e.toString());
        }

    }

    /**
     * True when the tapped image's key was sorted into otherUrls, meaning it matched none of the
     * inline or savable patterns.
     */
    public final boolean isKeyInOtherUrls() {
        return otherUrls != null && otherUrls.get(imageKey) != null;
    }


    /**
     * Like the other add*Item methods, this uses one localized string as both label and tag, so
     * the listener's tag comparison matches it.
     */
    public final void addCopyLinkItem() {
        dialogBuilder.addItemWithSubtitle(getString(StringRes7.copy_link), getString(StringRes7.copy_link));
    }

    public final void addOpenLinkItem() {
        dialogBuilder.addItemWithSubtitle(getString(StringRes7.open_link), getString(StringRes7.open_link));
    }

    public final void addQrItem(){
        dialogBuilder.addItemWithSubtitle(getString(StringRes7.scan_qr_code), getString(StringRes7.scan_qr_code));
    }

    public final void addSaveAllItem() {
        dialogBuilder.addItemWithSubtitle(getString(StringRes7.save_all_images), getString(StringRes7.save_all_images));
    }

    public final void addSaveItem() {
        dialogBuilder.addItemWithSubtitle(getString(StringRes7.save_image), getString(StringRes7.save_image));
    }

    public final void addPreviewItem(){
        dialogBuilder.addItemWithSubtitle(getString(StringRes7.preview_image), getString(StringRes7.preview_image));
    }

    public final void copyToClipboard(String text) {
        FeatureFlags.copyToClipboard(text);
    }

    /**
     * Opens the URL in the app's common web activity with an empty title.
     */
    public final void openLink(String linkUrl) {
        FeedbackService.getInstance().startWebActivityForCommon(activity, "", linkUrl, -1);
    }

    /**
     * Uses the current time in milliseconds; for example, a time of 1234 ms gives "1234.jpg".
     */
    public final String generateFileName() {
        return new Date().getTime() + ".jpg";
    }

    /**
     * Needs a non-null activity, since every menu label and tag is resolved through its resources.
     */
    public final String getString(int stringId) {
        return activity.getResources().getString(stringId);
    }

    /**
     * checkSaveImage gates both save actions and runs after the dialog closes; onCompleteSaved
     * runs after a save is started; preview handles the preview item.
     */
    public interface ImageMenuCallback {
        void onCompleteSaved();

        boolean checkSaveImage();
        void preview();
    }
}
