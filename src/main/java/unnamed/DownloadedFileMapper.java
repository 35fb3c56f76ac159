/*
 * Maps a local file path to an Observable that uploads the file and emits the updated file
 * message; it suits flatMap. Nothing runs until someone subscribes, and each subscription starts
 * its own upload through the current profile's conversation service. The upload callback ends the
 * stream with onError for a nonzero code, or with onNext then onCompleted.
 */
package unnamed;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.callback.IFtnUploadCallback;
import com.tencent.weworklocal.foundation.logic.Application;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * The file of a favorite, downloaded to a local path, uploaded again to the local file service: the file
 * message takes the new file id, key, size and MD5.
 */
public final class DownloadedFileMapper implements Func1<String, Observable<WwRichmessage.FileMessage>> {
    /**
     * Changed in place and then emitted, so anyone holding this message sees the new id, key, size
     * and MD5.
     */
    private final WwRichmessage.FileMessage fileMessage;
    private final IMsgItem item;

    public DownloadedFileMapper(WwRichmessage.FileMessage fileMessage, IMsgItem item) {
        this.fileMessage = fileMessage;
        this.item = item;
    }

    @Override
    public Observable<WwRichmessage.FileMessage> call(final String localPath) {
        return Observable.create(new Observable.OnSubscribe<WwRichmessage.FileMessage>() {
            @Override
            public void call(final Subscriber<? super WwRichmessage.FileMessage> subscriber) {
                Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                        .GetConversationService().FtnUploadFileOnPath(true, localPath, new IFtnUploadCallback() {
                            @Override
                            public void onResult(int errorCode, String fileId, byte[] fileKey, String fileMd5) {
                                Logger3.d("CollectionConvertSaasFileHelper", "upload converted file", errorCode, fileId, localPath);
                                if (errorCode != 0) {
                                    subscriber.onError(new Throwable("upload failed, errorCode: " + errorCode));
                                    return;
                                }
                                // getBytes uses the platform's default charset. The size comes
                                // from the local file, not from the callback, and a null MD5 stays
                                // null.
                                fileMessage.fileId = fileId.getBytes();
                                fileMessage.aesKey = fileKey;
                                fileMessage.size = FileUtil.getFileLength(localPath);
                                fileMessage.md5 = fileMd5 == null ? null : fileMd5.getBytes();
                                subscriber.onNext(fileMessage);
                                subscriber.onCompleted();
                            }
                        }, null);
            }
        });
    }
}
