/*
 * Converts a collected entry whose content points at remote files into one backed by freshly
 * uploaded copies, delivering the result through ConvertCallback. convertFileIds parses the
 * entry's first stored message and branches on its content type: file messages go through
 * convertFileMessage, video messages through convertVideoMessage, and forwarded bundles through
 * convertForwardItems, which runs the per-message converters over every inner message. Each
 * converter is an RxJava Observable chain that finds or downloads the local file
 * (downloadSaasFile), then uploads it and writes the new ids and keys into a protobuf message.
 * Results are produced as side effects in doOnNext and doOnError, and emptySubscriber starts each
 * chain.
 */
package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwFile;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.callback.IFtnUploadCallback;
import com.tencent.weworklocal.foundation.callback.IWWFileUploadCallback;
import com.tencent.weworklocal.foundation.logic.Application;

import java.io.File;
import java.util.Arrays;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Holds no fields, so every static method works only on its arguments and on the protobuf messages
 * and entities it mutates.
 */
public final class FavoriteUploader {
	/**
	 * Results arrive only through result.onConverted. A parse failure or a null parsed message
	 * ends the call with no callback at all.
	 */
	public static void convertFileIds(final CollectionEntity aData, final ConvertCallback result) throws InvalidProtocolBufferNanoException
	{
		// An entry with no first item or message, or one without both SaaS flags set, is handed
		// back unchanged with code 0.
		if (aData.firstItem == null || aData.firstItem.getMessage() == null 
				|| !aData.firstItem.getMessage().hasSaasMessage() || !aData.firstItem.getMessage().isSaasMessage())
		{
			Logger3.log(4, "CollectionConvertSaasFileHelper", "convertFileids local collect, mLocalId: " + aData.localId);
			result.onConverted(0, aData);
			return;
		}
		
		// Only the first blob of contentList is parsed. Its contentType alone picks the branch,
		// even when the entry holds more blobs.
		byte[] messageBlob = aData.content.contentList[0];
		WwMessage.Message message = null;
		try
		{
			message = WwMessage.Message.parseFrom(messageBlob);
		}
		catch(Exception ex) 
		{
			Logger3.d("CollectionConvertSaasFileHelper", "exception e=", ex);
			return;
		}

		if (message == null)
		{
			return;
		}
		final int contentType = message.contentType;
		Logger3.log(4, "CollectionConvertSaasFileHelper", "convertFileids, contentType: " + contentType);

		// A type missing from every listed case falls to default and is returned unchanged, just
		// as a local entry is.
		switch (contentType) 
		{
			// forwarded message bundle
			case 4:
			{
				convertForwardItems(aData, result);
			}
			break;
			// content carried as a file message
			case 7:
			case 8:
			case 9:
			case 14:
			case 15:
			case 16:
			case 19:
			case 20:
			case 21:
			case 48:
			case 49:
			case 50:
			{
				convertFileItem(aData, result, contentType);
			}
			break;
			// content carried as a video message
			case 17:
			case 22:
			case 23:
			case 51:
			{
				convertVideoItem(aData, result, contentType);
			}
			break;
			default: 
			{
				if (result != null)
				{
					result.onConverted(0, aData);
				}
			}
			break;
		}
	}
	
	/**
	 * The returned Observable is cold: nothing runs until it is subscribed. Subscription work runs
	 * on ThreadUtil's scheduler, and later stages are observed on the Android main thread. The
	 * path emitted by either the existing-file branch or the download is mapped to a FileMessage
	 * by DownloadedFileMapper.
	 */
	public static Observable<WwRichmessage.FileMessage> convertFileMessage(final CollectionEntity data, final int fileContentType, final WwRichmessage.FileMessage fileMessage)
	{
		if (15 == fileContentType 
				|| 14 == fileContentType 
				|| 16 == fileContentType 
				|| 20 == fileContentType)
		{
			byte[] fileAesKey = fileMessage.aesKey;
		}
		// Built once, outside the OnSubscribe, so the same item drives the download and is handed
		// to DownloadedFileMapper. It carries file content only, because the video argument is
		// null.
		final IMsgItem item = createMessageItem(fileMessage, (WwRichmessage.VideoMessage)null, data.firstItem, fileContentType);
		return Observable.create(new Observable.OnSubscribe<String>()
			{ 
	public void call(final Subscriber<? super String> subscriber)
			{
				String filePath = MessageHelper.getInstance().getFileMsgLocalPath(fileMessage, fileContentType, false);
				Logger3.log(4, "CollectionConvertSaasFileHelper", "convertCollectionFileMessage, filePath: " 
						+ filePath
						+ ", isFileExist: "
						+ FileUtil.fileExists(filePath));
				// A file already at the MessageHelper path skips the download. Otherwise
				// startDownload is posted, and it later emits the downloaded path or an error on
				// this same subscriber.
				if (FileUtil.fileExists(filePath))
				{
					subscriber.onNext(filePath);
					subscriber.onCompleted();
				}
				else
				{
					ThreadUtil.post(new Runnable()
					{
						public void run()
						{
							startDownload(subscriber, item, fileContentType);
						}
					});
				}
			}
		}).subscribeOn(ThreadUtil.scheduler()).observeOn(AndroidSchedulers.mainThread())
		.flatMap(new DownloadedFileMapper(fileMessage, item));
	}

	/**
	 * Works on a serialized copy of the first item's file content. If the copy fails, it falls
	 * back to the original instance.
	 */
	public static void convertFileItem(final CollectionEntity aData, final ConvertCallback result, final int contentType)
	{
		final WwRichmessage.FileMessage fileMessage = FavoriteUploader.copyFileMessage(aData.firstItem.getFileContent());
		FavoriteUploader.convertFileMessage(aData, contentType, fileMessage)
		.doOnNext(new Action1<WwRichmessage.FileMessage>()
		{
			public void call(WwRichmessage.FileMessage convertedMsg)
			{
				// The replacement item is built from fileMessage, keeps the original content type,
				// and is wrapped in a new CollectionEntity rather than mutating aData.
				IMsgItem newItem = FavoriteUploader.buildMessageItem(fileMessage, null, aData.firstItem, contentType);
				CollectionEntity local = new CollectionEntity(newItem, 0);
				if (result != null)
				{ 
					result.onConverted(0, local);
				}
			}
		})
		.doOnError(new Action1<Throwable>() {
		public void call(Throwable error) {
			ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes3.convert_failed), 2);
			}
		})
		.subscribe(FavoriteUploader.emptySubscriber());
	}

	/**
	 * Each inner ForwardMessage is converted in place through setExtension, so once every inner
	 * Observable finishes, oldForwardMessages already holds the converted messages and only needs
	 * reserializing.
	 */
	public static void convertForwardItems(final CollectionEntity convertedData, final ConvertCallback callback) throws InvalidProtocolBufferNanoException
	{
		WwMessage.Message message = WwMessage.Message.parseFrom(convertedData.content.contentList[0]);
		final ForwardMessageProto.ForwardMessages oldForwardMessages = ForwardMessageProto.ForwardMessages.parseFrom(message.content);
		// Every inner Observable emits one null and then completes. With 3 messages, buffer(3)
		// gathers the three nulls into a single list, and completion follows. RxJava's buffer
		// requires a count above zero, so a bundle with no messages throws
		// IllegalArgumentException here, before anything runs.
		Observable.from(oldForwardMessages.messages)
			.flatMap(new Func1<ForwardMessageProto.ForwardMessage, Observable<?>>()
			{
				public Observable<?> call(final ForwardMessageProto.ForwardMessage message)
				{
					return Observable.create(new Observable.OnSubscribe<Object>() {
						public void call(Subscriber<? super Object> subscriber) {
							convertForward(subscriber, message, convertedData);
						}
					});
				}
			})
			.buffer(oldForwardMessages.messages.length)
			.doOnCompleted(new Action0()
			{
				// This runs only if all inner conversions complete. A single inner onError skips
				// it and reaches the logging hook instead, and the callback is never called.
				public void call()
				{
					try
					{
						// A fresh Message is parsed from the stored blob, its content is replaced,
						// and the result is written back into contentList[0]. The callback
						// therefore receives the same entity, mutated in place. A parse failure
						// here is swallowed without a callback.
						WwMessage.Message newMessage = WwMessage.Message.parseFrom(convertedData.content.contentList[0]);
						newMessage.content = MessageNano.toByteArray(oldForwardMessages);
						byte[] newForwardMessageBytes = MessageNano.toByteArray(newMessage);
						convertedData.content.contentList[0] = newForwardMessageBytes;
							
						if (callback != null)
						{ 
							callback.onConverted(0, convertedData);
						}
					}catch (InvalidProtocolBufferNanoException ex){
						
					}
				}
			})
			.doOnError(new Action1<Throwable>()
			{
				public void call(Throwable err)
				{
					Logger3.logException(4, "CollectionConvertSaasFileHelper", "downloadForwardMessages", err);
				}
			})
			.subscribe(FavoriteUploader.emptySubscriber());
	}

	/**
	 * A first item without video content yields null from copyVideoMessage and ends the call
	 * silently. convertVideoMessage mutates this copy, so the rebuilt item carries the new upload
	 * ids.
	 */
	public static void convertVideoItem(final CollectionEntity aData, final ConvertCallback result, final int videoContentType) {
	
		final WwRichmessage.VideoMessage videoMessage = copyVideoMessage(aData.firstItem.getVideoMessage());
		if (videoMessage == null)
		{
			return;
		}
		convertVideoMessage(aData, videoContentType, videoMessage)
			.doOnNext(new Action1<WwRichmessage.VideoMessage>() {
			
				public void call(WwRichmessage.VideoMessage convertedMsg)
				{
					// The rebuilt item always gets content type 17, whatever videoContentType was.
					// Forwarded videos are rewritten to 17 in the same way.
					IMsgItem newItem = FavoriteUploader.buildMessageItem((WwRichmessage.FileMessage)null, videoMessage, aData.firstItem, 17);
					CollectionEntity entity = new CollectionEntity(newItem, 0);
					if (result != null) {
						result.onConverted(0, entity);
					}
				}
			})
			.doOnError(new Action1<Throwable>() {
				public void call(Throwable error) {
					ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes3.convert_failed), 2);
				}
			})
			.subscribe(FavoriteUploader.emptySubscriber());
	}

	/**
	 * Untyped pass-through, so the raw Subscriber from convertForwardItems can reach
	 * convertForwardMessage.
	 */
	public static void convertForward(Subscriber subscriber, ForwardMessageProto.ForwardMessage oldForwardMessage, CollectionEntity data)
	{
		convertForwardMessage(subscriber, oldForwardMessage, data);
	}

	/**
	 * The extensions are checked in the order file, video, nested bundle, and only the first one
	 * present is converted. Every path ends with exactly one onNext(null) and onCompleted, or with
	 * onError, which keeps the buffer count in convertForwardItems matched.
	 */
	public static void convertForwardMessage(final Subscriber<? super Object> subscriber, final ForwardMessageProto.ForwardMessage message, final CollectionEntity data)
	{
		WwRichmessage.VideoMessage convetedVideoItem = message.getExtension(ForwardMessageProto.vIDEOMESSAGE);
		WwRichmessage.FileMessage convetedFileItem = message.getExtension(ForwardMessageProto.fILEMESSAGE);
		ForwardMessageProto.ForwardMessages convetedForwardItems = message.getExtension(ForwardMessageProto.fORWARDMESSAGES);
		if (convetedFileItem != null)
		{
			FavoriteUploader.convertFileMessage(data, message.contenttype, convetedFileItem)
				.doOnNext(new Action1<WwRichmessage.FileMessage>()
				{
					public void call(WwRichmessage.FileMessage convertedMsg)
					{
						// The converted file message replaces the extension on the shared
						// ForwardMessage, and that object is the one reserialized later.
						message.setExtension(ForwardMessageProto.fILEMESSAGE, convertedMsg);
						subscriber.onNext(null);
						subscriber.onCompleted();
					}
				})
				.doOnError(new Action1<Throwable>()
				{
					public void call(Throwable err)
					{
						subscriber.onError(err);
					}
				})
				.subscribe(FavoriteUploader.emptySubscriber());
		}
		else if (convetedVideoItem != null)
		{
			FavoriteUploader.convertVideoMessage(data, message.contenttype, convetedVideoItem)
				.doOnNext(new Action1<WwRichmessage.VideoMessage>()
			{
				public void call(WwRichmessage.VideoMessage convertedMsg)
				{
					// A forwarded video is retyped to 17, matching the type used for a directly
					// collected video.
					message.contenttype = 17;
					message.setExtension(ForwardMessageProto.vIDEOMESSAGE, convertedMsg);
					subscriber.onNext(null);
					subscriber.onCompleted();
				}
			})
			.doOnError(new Action1<Throwable>()
			{
				public void call(Throwable err)
				{
					subscriber.onError(err);
				}
			})
			.subscribe(FavoriteUploader.emptySubscriber());
	}
	else if (convetedForwardItems != null)
	{
		// Nested bundles are not converted recursively. They pass through unchanged, but they
		// still count toward the buffer.
		subscriber.onNext(null);
		subscriber.onCompleted();
		
	}
	else
	{
		subscriber.onNext(null);
		subscriber.onCompleted();
	}
}
		/**
		 * The chain has three stages: resolve or download the video and thumbnail paths, upload
		 * the video with FtnUploadFileOnPath, then upload the thumbnail with
		 * WWFileUploadFileOnPath. It emits the same videoMessage instance it was given, with new
		 * fields written in. Neither upload failure reaches onError; each only leaves its fields
		 * unchanged.
		 */
		public static Observable<WwRichmessage.VideoMessage> convertVideoMessage(final CollectionEntity data, final int videoType, final WwRichmessage.VideoMessage videoMessage)
		{
			return Observable.create(new Observable.OnSubscribe<String[]>() {
				public void call(final Subscriber<? super String[]> subscriber)
				{
					// Index 0 holds the video path, and index 1 holds the thumbnail path when the
					// array has two entries.
					String[] filePath = MessageHelper.getInstance().getVideoMsgLocalPath(videoMessage, videoType);
					String videoUrl = filePath[0];

					// In file-id thumbnail mode, a missing thumbnail beside an existing video is
					// replaced by an AlbumHelper thumbnail path. That path is keyed by the disk
					// hash of the video path and the current vid.
					if (FileUtil.fileExists(videoUrl) && 2 == filePath.length
							&& MessageHelper.getInstance().isFileIdModeVideoThumbnailPic(videoType)
							&& !FileUtil.fileExists(filePath[1]))
					{
						filePath[1] = AlbumHelper.getThumbPath(ImageCache.hashKeyForDisk(videoUrl), videoUrl, AccountManager2.getInstance().getVid());
					}
					if (FileUtil.fileExists(videoUrl))
					{
						// A one-entry result is widened to two, because the thumbnail stage reads
						// picpaths[1] unconditionally.
						if (filePath.length < 2)
						{
							filePath = new String[]{videoUrl, AlbumHelper.getThumbPath(ImageCache.hashKeyForDisk(videoUrl), videoUrl, AccountManager2.getInstance().getVid())};
						}
						subscriber.onNext(filePath);
						subscriber.onCompleted();
						return;
					}
					// The inner subscriber adapts the single downloaded path into the two-path
					// array. A reported path that does not exist on disk is turned into an error.
					final IMsgItem item = FavoriteUploader.buildMessageItem((WwRichmessage.FileMessage)null, videoMessage, data.firstItem, videoType);
					FavoriteUploader.startDownload(new Subscriber<String>()
					{
						public void onCompleted() {}

						public void onError(Throwable err) {
							subscriber.onError(err);
							subscriber.onCompleted();
						}

						public void onNext(String localPath)
						{
							if (FileUtil.fileExists(localPath))
							{
								String[] newPaths = {localPath, AlbumHelper.getThumbPath(ImageCache.hashKeyForDisk(localPath), localPath, AccountManager2.getInstance().getVid())};
								
								subscriber.onNext(newPaths);
								subscriber.onCompleted();
							}
							else 
							{
								subscriber.onError(new Throwable("File is not exit."));
								subscriber.onCompleted();
							}
						}
					}, item, videoType);
				}
			}).flatMap(new Func1<String[], Observable<String[]>>()
			{
				public Observable<String[]> call(final String[] picpaths)
				{
					return Observable.create(new Observable.OnSubscribe<String[]>() {
						public void call(final Subscriber<? super String[]> subscriber) {
							// The video upload still emits after a non-zero errorCode, so the
							// thumbnail upload runs either way. In that case videoMessage keeps
							// its old id, key, size and md5.
							Application.getInstance().GetProfileManager().GetCurrentProfile()
									.getServiceManager().GetConversationService()
											.FtnUploadFileOnPath(true, picpaths[0], new IFtnUploadCallback()
												{
													public void onResult(int errorCode, String fileid, byte[] filekey, String filemd5) {
														// The size is read from the local video file when
														// the callback fires, not reported by the upload.
														long fileSize = FileUtil.getFileLength(picpaths[0]);
														Logger3.d("CollectionConvertSaasFileHelper", "uploadFile onResult", errorCode, fileid, filekey != null ? filekey.length : 0, filemd5, fileSize);
														if (errorCode == 0) {
															// getBytes uses the platform default charset, which
															// is UTF-8 on Android.
															videoMessage.videoId = fileid.getBytes();
															videoMessage.aesKey = filekey;
															videoMessage.size = fileSize;
															videoMessage.md5 = filemd5.getBytes();
														}
														
														subscriber.onNext(picpaths);
														subscriber.onCompleted();
													}
												}, null);
												
								
						}
					});
				}
			}).flatMap(new Func1<String[], Observable<WwRichmessage.VideoMessage>>()
					{
						public Observable<WwRichmessage.VideoMessage> call(final String[] picpaths) {
							return Observable.create(new Observable.OnSubscribe<WwRichmessage.VideoMessage>(){
								
								public void call(
										final Subscriber<? super WwRichmessage.VideoMessage> subscriber) {
									// The thumbnail is described by a WWFileParam, which is
									// serialized to bytes for the call. realSize is captured only
									// for the completion log.
									WwFile.WWFileParam param = new WwFile.WWFileParam();
									param.filePath = StringUtil.toBytes(picpaths[1]);
									final long realSize = param.fileSize = FileUtil.getFileLength(picpaths[1]);
									final File file = new File(picpaths[1]);
									param.fileName = StringUtil.toBytes(file.getName());
									param.forceUpload = true;
									param.forceEmptyAes = true;
									Logger3.logInfo("CollectionConvertSaasFileHelper", "WWFileUploadFileOnPath start fileName: ", file.getName(), " fileAes: ", Arrays.toString(param.fileAes));

									Application.getInstance().GetProfileManager().GetCurrentProfile()
											.getServiceManager().GetConversationService()
											.WWFileUploadFileOnPath(MessageNano.toByteArray(param), new IWWFileUploadCallback() {
												public void onResult(int errorCode, byte[] data)
												{
													// The flag stops the catch from emitting a second
													// time when something fails after the emission,
													// which keeps the single onNext and onCompleted that
													// flatMap expects.
													boolean emitted = false;
													try
													{
														WwFile.WWFileParam fileParam = WwFile.WWFileParam.parseFrom(data);
														if (fileParam == null) {
															fileParam = new WwFile.WWFileParam();
														}
														// The preview fields change only on success. A
														// failed upload still emits videoMessage with its
														// earlier preview values.
														if (errorCode == 0) {
															videoMessage.previewImgUrl = StringUtil.bytesToString(fileParam.fileId);
															videoMessage.previewImgAesKey = fileParam.fileAes;
															videoMessage.previewImgSize = (int) fileParam.fileSize;
															videoMessage.previewImgMd5 = fileParam.fileMd5;
														}
															
														// Emitting comes before the logging, so a logging
														// failure cannot block the result. A parse failure
														// jumps to the catch, which still emits, as a failed
														// upload does.
														emitted = true;
														subscriber.onNext(videoMessage);
														subscriber.onCompleted();
														
														String filemd5 = StringUtil.bytesToString(fileParam.fileMd5);
														String fileId = StringUtil.bytesToString(fileParam.fileId);
														Logger3.logInfo("CollectionConvertSaasFileHelper", "WWFileUploadFileOnPath complete errorCode: ", errorCode, " fileId: ", fileId, " realSize: ", realSize, " fileSize: ", fileParam.fileSize, " fileAes: ", Arrays.toString(fileParam.fileAes), " url: ", StringUtil.bytesToString(fileParam.fileUrl), " fileMd5: ", filemd5, "filePath", picpaths[1]);

													}catch (Throwable ex){
														Logger3.v("CollectionConvertSaasFileHelper", "WWFileUploadFileOnPath: ", picpaths[1], ex);
														if (!emitted)
														{
															subscriber.onNext(videoMessage);
															subscriber.onCompleted();
														}
														
													}
												}
											}, null);
								}});
						}
			});
		}
		
		/**
		 * Untyped pass-through to downloadSaasFile, so both the file and video paths can hand in
		 * differently typed subscribers.
		 */
		public static void startDownload(Subscriber subscriber, IMsgItem item, int contentType)
		{
			downloadSaasFile(subscriber, item, contentType);
		}
		
		public static IMsgItem buildMessageItem(WwRichmessage.FileMessage fileMessage, WwRichmessage.VideoMessage videoMessage, IMsgItem srcMsgItem, int targetContentType)
		{
			return createMessageItem(fileMessage, videoMessage, srcMsgItem, targetContentType);
		}
		
		/**
		 * The file is named from the item's content text, falling back to the file id when that
		 * text is null or empty. On success it emits the local path and completes. On failure it
		 * emits a Throwable that carries the error code and file id.
		 */
		public static void downloadSaasFile(final Subscriber<? super String> subscriber, IMsgItem item, int fileContentType)
		{
			final String fileId = item.getFileId();
					
			String fileName = item.getContent().toString();
			if (TextUtils.isEmpty(fileName))
			{
				fileName = fileId;
			}
			long fileSize = item.getFileEncryptSize();
			byte[] fileKey = item.getFileEncryptKey();
			byte[] randomKey = item.getFileRandomKey();
			byte[] sessionId = item.getFileSessionId();
			String cdnUrl = "";
			String fileMD5 = StringUtil.toHexString(item.getMd5());
			// A final copy is needed because the anonymous listener captures the name, and
			// fileName is reassigned above.
			final String localName = fileName;
			FileDownloadManager.getInstance().downloadAndEncryptFile_FileDownloadEngine(fileId, 
					localName, 
					FileTransferEngine.contentTypeToFileTypeLegacy(fileContentType), 
					fileSize, 
					item.getmAesKey(), 
					fileKey, 
					randomKey, 
					sessionId, 
					cdnUrl, 
					fileMD5, 
					new FileTransferEngine.DownloadListener()
					{
						@Override
						public void onDownloadProgressChanged(String downloadedFileId, long complete, long total) {}
						
						@Override
						public void onFileDownloaded(String downloadedFileId, int errorCode) {
							Logger3.log(4, "CollectionConvertSaasFileHelper", "download saas file, errorCode: " + errorCode + ", fileId: " + downloadedFileId);
							if (errorCode == 0)
							{
								// The path is rebuilt from the requested fileId and localName
								// rather than from downloadedFileId.
								String localFilePath = FileTransferEngine.getDownloadFilePath(fileId, localName, false, true);
								subscriber.onNext(localFilePath);
								subscriber.onCompleted();
							}
							else 
							{
								String msg = "downloadFile, errorCode: " + errorCode + ", fileId: " + downloadedFileId;
								Logger3.logError("CollectionConvertSaasFileHelper", msg);
								subscriber.onError(new Throwable(msg));
								subscriber.onCompleted();
							}
						}
					});
		}
		
		/**
		 * The new item starts as MessageHelper's copy of srcMsgItem and then gets the target type.
		 * When both contents are given, the file content wins and the video is ignored. The sender
		 * name is copied explicitly onto the new item.
		 */
		public static IMsgItem createMessageItem(WwRichmessage.FileMessage fileMessage, WwRichmessage.VideoMessage videoMessage, IMsgItem srcMsgItem, int targetContentType)
		{
			IMsgItem newItem = MessageHelper.getInstance().newMessageItem(srcMsgItem);
			newItem.setContentType(targetContentType);
			if (fileMessage != null)
			{
				newItem.setFileContent(fileMessage);
			}
			else if (videoMessage != null)
			{
				newItem.setVideoContent(videoMessage);
			}
			newItem.setSenderName(srcMsgItem.getSenderName());
			
			return newItem;
		}
		
		/**
		 * Deep copy by a serialize and parse round trip, so edits to the result leave the source
		 * alone. On a parse failure the original instance is returned and is then mutated
		 * directly.
		 */
		public static WwRichmessage.FileMessage copyFileMessage(WwRichmessage.FileMessage oldFileMessage)
		{
			try
			{
				return WwRichmessage.FileMessage.parseFrom(MessageNano.toByteArray(oldFileMessage));
			}
			catch (InvalidProtocolBufferNanoException ex)
			{
				Logger3.logException(4, "CollectionConvertSaasFileHelper", oldFileMessage.toString(), ex);
			}
			return oldFileMessage;
		}
		
		/**
		 * A null input returns null, which convertVideoItem treats as the signal to stop.
		 */
		public static WwRichmessage.VideoMessage copyVideoMessage(WwRichmessage.VideoMessage oldVideoMessage)
		{
			if (oldVideoMessage == null)
			{
				return null;
			}
			try
			{
				return WwRichmessage.VideoMessage.parseFrom(MessageNano.toByteArray(oldVideoMessage));
			}
			catch (InvalidProtocolBufferNanoException ex)
			{
				Logger3.logException(4, "CollectionConvertSaasFileHelper", oldVideoMessage.toString(), ex);
			}
			return oldVideoMessage;
		}
		
		/**
		 * A new instance is made per call, because an RxJava Subscriber belongs to one
		 * subscription. All three handlers ignore their input, including errors.
		 */
		public static Subscriber<Object> emptySubscriber()
		{
			return new Subscriber<Object>()
			{
				public void onCompleted() {}

				public void onError(Throwable throwable) {}

				public void onNext(Object value) {}
			};
		}

  
  /**
   * Every call in this class passes errorCode 0. The entity is either the input entity, untouched
   * or mutated in place for bundles, or a new entity wrapping the rebuilt item.
   */
  public static abstract interface ConvertCallback
  {
    public abstract void onConverted(int errorCode, CollectionEntity entity);
  }

}
