/*
 * Scans chat message attachments, mail attachments and saved favorites to build per-conversation
 * lists of removable files with their on-disk sizes, and deletes the items a caller picks.
 * initData resets all state and calls doInitData, which registers task ids in processTasks, lists
 * cache files on a background thread and then asks the services for messages, mail and favorites.
 * The onResult callbacks run scanMessages, scanMails and scanCollections, and the message path
 * then fetches the matching conversations so scanConversations can add rows. Each scan holds the
 * read lock and removes its task id when it ends; once processTasks is empty,
 * updateCleanConversation totals the sizes per row and doCallback notifies registered callbacks.
 * stop takes the write lock to wait for running scans, and all scans push progress through the
 * shared currentPercent to progressListener.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.common.util.concurrent.AtomicDouble;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.pb.emoji.storage.EmojiStorage;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ListUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.logic.FileService;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.setting.controller.SettingStorageHelper2;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICollectionFavoriteListCallack;
import com.tencent.weworklocal.foundation.callback.IConversationListCallback;
import com.tencent.weworklocal.foundation.callback.IGetMailListCallback;
import com.tencent.weworklocal.foundation.callback.IGetNewerMessageCallback;
import com.tencent.weworklocal.foundation.callback.ISuccessCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.MailService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Pattern;

public class StorageCleanListHelper2 implements IGetNewerMessageCallback, IGetMailListCallback, ICollectionFavoriteListCallack
{
  public static boolean debugEnabled;
  /**
   * When true, scanMessages walks the message array from its last element to its first instead of
   * from the start.
   */
  public static boolean reverseScan;
  /**
   * Singleton returned by getInstance; the nested item classes read running and seenFilePaths
   * through it while they size their files.
   */
  public static StorageCleanListHelper2 instance;
  /**
   * Lazily created key with remote id -2, under which scanMails stores mail attachment items in
   * messagesByConversation and updateCleanConversation looks them up for mail rows.
   */
  public static ConversationID settingConversationId;
  /**
   * Lazily created key with remote id -3, under which scanCollections stores favorite items and
   * updateCleanConversation finds them for the favorites row.
   */
  public static ConversationID favConversationId;
  /**
   * Lazily created key with remote id -4, used by updateCleanConversation for rows whose
   * isSpecial() is true.
   */
  public static ConversationID specialConversationId;
  /**
   * 2592000 s is 30 days; under toggle23 the limit drops to 60 s. getExpiredItems compares item
   * send times, which are in seconds, against it.
   */
  public static final long retentionSeconds = EnvFlags.toggle23 ? 60L : 2592000L;
  public static long lastInitTime = 0L;
  /** The next id SettingApiImpl hands out (addAndGetId_StorageCleanListHelper2). */
  public static long initTypeFilter = 0L;
  /**
   * Created on handlerThread's looper inside onLooperPrepared, so it stays null until that thread
   * has started; waitTask reposts itself through it.
   */
  public Handler handler;
  public HandlerThread handlerThread;
  public SizeListener sizeListener;
  public ProgressListener progressListener;
  /**
   * Set true by doInitData and cleared by stop or when processTasks empties; scan loops break when
   * it is false, and fillFromItem reads cached file sizes while it is true and asks the disk once
   * it is false.
   */
  public boolean running;
  /**
   * Start time in ms of the current scan; doCallback turns it into the elapsed time for a log line
   * and resets it to 0.
   */
  public long processStartTime;
  public final int poolSize = 8;
  public final List<ConcurrentMap<String, Long>> fileCostMapList = new ArrayList<>();
  public final List<ConcurrentMap<String, ConcurrentMap<Integer, CostRecord>>> fileCostTypeMapList =
    new ArrayList<>();
  /**
   * Build cost of each scanned message, in nanoseconds, summed per category by recordFileCost from
   * scanMessages.
   */
  public final ConcurrentMap<String, Long> fileCostTotalMap = new ConcurrentHashMap<>();
  /**
   * Per-category, per-content-type cost records for the same build times, filled by
   * recordTypeCost.
   */
  public final ConcurrentMap<String, ConcurrentMap<Integer, CostRecord>> fileCostTypeMap = new ConcurrentHashMap<>();
  /**
   * Every path already counted toward some item's size; fillFromItem adds a file's bytes only on
   * the first add, so a file shared by several messages is counted once.
   */
  public Set<String> seenFilePaths = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>(10000));
  /**
   * Milliseconds spent in fillFromItem per category, filled by recordCostTime.
   */
  public ConcurrentMap<String, Long> totalTimeMap;
  public ConcurrentMap<String, ConcurrentMap<Integer, CostRecord>> contentTypeCostMap;
  public int totalMessageCount;
  public List<Message> messageList;
  /**
   * Share of the remaining progress each scan may consume, keyed by task id (0 messages, 3
   * favorites, 5 conversations); a scan falls back to a default when its key is absent.
   */
  public HashMap<Integer, Double> typeWeights;
  /**
   * Progress percentage shared by every scan; updateProgress seeds it from the helper's scan
   * percent when it is still 0 and caps it at 99.
   */
  public AtomicDouble currentPercent;
  /**
   * Content types that the favorite scan asks initCollectionEntity to filter out; filled once by
   * initTypeFilter.
   */
  public List<Integer> typeFilter;
  /**
   * Per-conversation size summaries rebuilt or refreshed by updateCleanConversation, keyed by the
   * same ids used in messagesByConversation.
   */
  public Map<ConversationID, ConversationCleanSummary> conversationItemMap;
  /**
   * Member ids gathered from single external chats during updateCleanConversation; collection
   * stops once the set reaches 300.
   */
  public Set<Long> cleanItemIds;
  public boolean paused;
  /**
   * Number of waitTask ticks so far; it also lowers the progress ceiling scanMessages computes for
   * itself.
   */
  public int waitPercent;
  public int taskTotal;
  /**
   * Reset to a fresh count of 8 in uninitData after any remaining counts are released there.
   */
  public CountDownLatch latch;
  public int collectionCount;
  public int scanCount;
  public long startMillis;
  public AtomicLong atomicFileCount;
  public long pendingSize;
  public boolean needRescan;
  public long lastCallbackTime;
  public boolean collectionScanDone;
  public ConcurrentMap<String, Long> splitTimeMap;
  public ConcurrentMap<String, ConcurrentMap<Integer, CostRecord>> splitCountMap;
  public IConversationListCallback conversationListCallback;
  public Runnable waitTask;
  /**
   * Scans hold the read lock for their whole run, so several can run at once, while stop takes the
   * write lock to wait until every one of them has let go.
   */
  public ReentrantReadWriteLock lock;
  /**
   * Non-media items per conversation, written by scanMessages, scanMails and scanCollections and
   * read by updateCleanConversation and removeCleanItems.
   */
  public final ConcurrentMap<ConversationID, List<StorageCleanItem>> messagesByConversation;
  /**
   * Media items (voice and emotion) per conversation, kept apart from the other items but merged
   * back in when a row's size is computed.
   */
  public final ConcurrentMap<ConversationID, List<StorageCleanItem>> voiceMessagesByConversation;
  /**
   * Extra bytes per conversation; when a key is present, updateCleanConversation adds its value to
   * that row's size even if the row has no items.
   */
  public ConcurrentMap<ConversationID, Long> extraSizeByConversation;
  /**
   * Conversation rows shown to the user; additions and the size update both synchronize on this
   * object, and updateCleanConversation removes rows whose size comes to zero.
   */
  public List<IConversationCleanItem> cleanItems;
  public CallbackHolder callbackHolder;
  public Set<StorageCleanItem> itemSet;
  /**
   * Task id to the time it was registered in ms; an empty map means every scan has finished and
   * triggers the final update and callback.
   */
  public Map<Integer, Object> processTasks;
  /**
   * Paths listed from the cache directories by scanFileCache before any service request is made.
   */
  public Set<String> scannedFilePaths;

  /**
   * Builds empty containers only; no scan starts until initData or doInitData is called.
   */
  public StorageCleanListHelper2()
  {
    this.totalTimeMap = new ConcurrentHashMap<>();
    this.contentTypeCostMap = new ConcurrentHashMap<>();
    this.totalMessageCount = 0;
    this.messageList = new ArrayList<>();
    this.typeWeights = new HashMap<>();
    this.currentPercent = new AtomicDouble(0.0D);
    this.typeFilter = new ArrayList<>();
    this.conversationItemMap = new HashMap<>();
    this.cleanItemIds = new HashSet<>(300);
    this.paused = false;
    this.waitPercent = 0;
    this.taskTotal = 8;
    this.latch = new CountDownLatch(8);
    this.collectionCount = 0;
    this.scanCount = 0;
    this.startMillis = 0L;
    this.atomicFileCount = new AtomicLong(0L);
    this.pendingSize = 0L;
    this.needRescan = false;
    this.lastCallbackTime = 0L;
    this.collectionScanDone = false;
    this.splitTimeMap = new ConcurrentHashMap<>();
    this.splitCountMap = new ConcurrentHashMap<>();
    // Receives conversations for the keys collected from messages; it acts only on error code 0
    // while task 1 is still pending, and then hands scanning to a posted runnable.
    this.conversationListCallback = new IConversationListCallback()
    {
      @Override
      public void onResult(int errorCode, Conversation[] conversations)
      {
        AppLogger.logDebug("StorageCleanListHelper2", "onResult conversations", "errorCode", errorCode,
          "mProcessingTask", getProcessTaskKeys(), "size", WwUtil.getArraySize(conversations));
        Tracker.markStep("task conversation", "SettingStorage", "native finish");
        // Once task 1 has been removed, or uninitData has cleared every task, a late or repeated
        // result is ignored, so rows are never added twice.
        if ((errorCode == 0) && (!isTaskDone(1))) {
          ThreadUtil.post(new Runnable()
          {
            @Override
            public void run()
            {
              scanConversations(conversations);
              Tracker.markStep("task conversation", "SettingStorage", "initData finish");
            }
          });
        }
      }
    };
    // Runs every 5 s while a scan is active and not paused; each tick raises waitPercent and, for
    // the first 15 ticks, adds 1 to the progress. When paused or stopped it unschedules itself and
    // drops task 6.
    this.waitTask = new Runnable()
    {
      @Override
      public void run()
      {
        // With a null handler this check fails and the else branch runs, but nothing is reposted
        // there, so the ticks stop anyway.
        if (handler != null && (paused || !running)) {
          handler.removeCallbacks(waitTask);
          if (processTasks.containsKey(6)) {
            removeProcessTask(6);
          }
        } else {
          waitPercent = waitPercent + 1;
          AppLogger.logDebug("StorageCleanListHelper2", "WaitMessageResult mWaitPercent", waitPercent);
          if (waitPercent <= 15) {
            updateProgress("WaitMessageResult", 1.0D);
          }
          if (handler != null) {
            handler.postDelayed(waitTask, 5000L);
          }
        }
      }
    };
    this.lock = new ReentrantReadWriteLock();
    this.messagesByConversation = new ConcurrentHashMap<>(1000);
    this.voiceMessagesByConversation = new ConcurrentHashMap<>(1000);
    this.extraSizeByConversation = new ConcurrentHashMap<>(1000);
    this.cleanItems = new ArrayList<>();
    this.callbackHolder = new CallbackHolder();
    this.itemSet = new HashSet<>();
    this.processTasks = new ConcurrentHashMap<>();
    this.scannedFilePaths = new HashSet<>();
  }

  /**
   * Parses the favorites reply into its item array; any parse failure is logged and yields null
   * instead of throwing into the callback.
   */
  public static WwCollection.WWCollectionItem[] genCollectionItem(byte[] data)
  {
    WwCollection.WWCollectionItemList itemList;
    try
    {
      itemList = WwCollection.WWCollectionItemList.parseFrom(data);
    }
    catch (Throwable e)
    {
      AppLogger.logInfo("StorageCleanListHelper2", "genCollectionItem", e);
      return null;
    }
    return itemList.collectionItemList;
  }

  public static ConversationID getSpecialConversationId()
  {
    if (specialConversationId == null) {
      specialConversationId = new ConversationID(0, -4L, 0L);
    }
    return specialConversationId;
  }

  public static ConversationID getFavConversationId()
  {
    if (favConversationId == null) {
      favConversationId = new ConversationID(0, -3L, 0L);
    }
    return favConversationId;
  }

  /**
   * Synchronized so that two threads asking at once still share one instance.
   */
  public static synchronized StorageCleanListHelper2 getInstance()
  {
    if (instance == null) {
      instance = new StorageCleanListHelper2();
    }
    return instance;
  }

  public static ConversationID getSettingConversationId()
  {
    if (settingConversationId == null) {
      settingConversationId = new ConversationID(0, -2L, 0L);
    }
    return settingConversationId;
  }

  /**
   * Sums getSize() over the collection; an empty collection gives 0.
   */
  public static long totalSize(Collection<StorageCleanItem> collection)
  {
    if (WwUtil.isCollectionEmpty(collection)) {
      return 0L;
    }

    long tot = 0L;
    for (StorageCleanItem cleanItem : collection) {
      tot += cleanItem.getSize();
    }

    return tot;
  }

  /**
   * Runs on the "scan_cache" thread: it lists every file under five cache and data directories
   * into scannedFilePaths and only then posts the three service requests, so the path listing
   * finishes before any scan starts.
   */
  private void scanFileCache()
  {
    AppLogger.logDebug("StorageCleanListHelper2", "scan thread start");
    scannedFilePaths.addAll(FileUtil.listFilePaths(FileTransferEngine.getUserCacheDir(), null));
    AppLogger.logDebug("StorageCleanListHelper2", "doInitData file count",
      scannedFilePaths.size());
    scannedFilePaths.addAll(FileUtil.listFilePaths(FileCacheManager2.getCacheDir("imagemsg"), null));
    scannedFilePaths.addAll(FileUtil.listFilePaths(FileUtil.getDataDir("voicemsg"), null));
    scannedFilePaths.addAll(FileUtil.listFilePaths(FileUtil.getDataDir("emoji"), null));
    scannedFilePaths.addAll(FileUtil.listFilePaths(FileUtil.getDataDir("wxSearchExpressionImage"), null));
    AppLogger.logDebug("StorageCleanListHelper2", "doInitData file + image + voice + emoji count",
      scannedFilePaths.size());
    // The three requests are issued from a posted runnable; each service answers through one of
    // this class's onResult overloads, which start the matching scan.
    ThreadUtil.post(new Runnable()
    {
      @Override
      public void run()
      {
        startMillis = System.currentTimeMillis();
        ConversationManager.get().getConversationService().getAttachMessagesInAllConv(StorageCleanListHelper2.this);
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService()
          .getAllAttachmentMails(StorageCleanListHelper2.this);
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
          .GetCollectionProtocol().GetFavoriteDataNextList(0, 0L, 100, StorageCleanListHelper2.this, 1073741823);
        // Schedules the periodic wait ticks once the requests are out.
        finishCollectionTask();
      }
    });
  }

  /**
   * Gathers paths of stale leftovers under the root directory in two passes and returns them as a
   * set, so a path found by both passes appears once; cleanObsoleteFiles deletes what it returns.
   */
  public static Collection<String> scanObsoleteFiles()
  {
    AppLogger.logVerbose("StorageCleanListHelper2", "scanObsoleteFiles1");
    // Matches names of at least 30 hex digits, optionally followed by "temp" and ten or more
    // digits, e.g. a 32-hex-digit name followed by "temp1234567890".
    Pattern tempFile = Pattern.compile("[0-9a-fA-F]{30,}(temp\\d{10,})?");
    Collection<String> tempFiles = new HashSet<>();
    tempFiles.addAll(
        FileUtil.listMatchingPaths(FileUtil.getRootDir(), new FilenameFilter() {
          @Override
          public boolean accept(File dir, String filename) {
            boolean accepted = false;
            if (!TextUtils.isEmpty(filename) && tempFile.matcher(filename).matches()) {
              try {
                // A matching entry is taken only if it is a directory last modified more than 30
                // days ago (2592000000 ms) and holds nothing or a single zero-length file;
                // toggle23 skips the age test.
                File dirFile = new File(TextUtils.concat(dir.getAbsolutePath(),
                                                         File.separator, filename).toString());
                // Empty temp directories (or ones holding a single empty file) older than 30 days
                if ((dirFile.isDirectory()) &&
                    (EnvFlags.toggle23 ||
                      (System.currentTimeMillis() - dirFile.lastModified() > 2592000000L)))
                {
                  File[] files = dirFile.listFiles();
                  int fileCount = WwUtil.getArraySize(files);
                  if (1 == fileCount) {
                    // A null entry counts as length -1, so the directory is kept; only a real file
                    // of length 0 lets it through.
                    if (0L != (files[0] == null ? -1L : files[0].length())) {
                      return accepted;
                    }
                  } else if (fileCount != 0) {
                    return accepted;
                  }
                  // Reached only after both checks passed; any exception thrown before this leaves
                  // the entry rejected.
                  accepted = true;
                }
              } catch (Throwable localThrowable) { }
            }
            return accepted;
          }
        })
    );

    AppLogger.logVerbose("StorageCleanListHelper2", "scanObsoleteFiles2");
    // Top-level directory names that the second pass may remove as a whole.
    String[] clearFiles = {
        "appbrand", "WeiXin", "vusericon", "Game", "CDNTemp", "wxafiles", "wxacache"
    };
    File[] fileSet =
      new File(FileUtil.getRootDir()).listFiles(new FileFilter()
      {
        // Matches files modified within the last 30 days.
        public FileFilter recentFilter =
          new FileFilter()
            {
              @Override
              public boolean accept(File file)
              {
                return System.currentTimeMillis() - file.lastModified() < 2592000000L;
              }
            };

        @Override
        public boolean accept(File file)
        {
          // A listed directory qualifies only when it contains no file modified within the last 30
          // days, i.e. the recent count is below 1.
          return file.isDirectory()
              && WwUtil.arrayContains(clearFiles, file.getName())
              && FileUtil.countFiles(file.getAbsolutePath(), this.recentFilter) < 1L;
        }
      });
    if (fileSet != null) {
      for (File aFileSet : fileSet)
      {
        if (aFileSet != null) {
          tempFiles.add(aFileSet.getAbsolutePath());
        }
      }
    }
    AppLogger.logVerbose("StorageCleanListHelper2", "scanObsoleteFiles3");
    return tempFiles;
  }

  /**
   * Expands one message into the items that can carry local files: mixed and notice types become
   * their parts, forwarded bundles become one temporary item per media entry, and any other type
   * is returned as itself. A null message gives an empty list.
   */
  public static List<IMsgItem> splitMessageItems(IMsgItem messageItem)
  {
    List<IMsgItem> list = new ArrayList<>();
    if (messageItem == null) {
      return list;
    }
    int contentType = messageItem.getContentType();
    // Types 4, 36 and 152 skip this block and go to the forwarded-bundle parsing below.
    if ((contentType != 4) && (contentType != 36))
    {
      if (contentType == 123) {
        list.addAll(messageItem.getSplitedMessageItemList());
        return list;
      }
      if ((contentType == 570) || (contentType == 656)) {
        list.addAll(MessageHelper.get().getGroupNoticeSplitMessageItems(messageItem));
        return list;
      }
      if (contentType == 151) {
        list.addAll(messageItem.getSplitedMessageItemList());
        return list;
      }
      if (contentType != 152) {
        list.add(messageItem);
        return list;
      }
    }
    // Each media entry in the bundle becomes a temporary Message whose content is the entry's
    // video or file extension, stamped with the outer message's conversation, sender and send
    // time.
    ForwardMessageProto.ForwardMessages forwardMessages = messageItem.getForwardMessages();
    if (forwardMessages != null)
    {
      for (ForwardMessageProto.ForwardMessage forwardMessage : forwardMessages.messages)
      {
        if (forwardMessage == null) {
          continue;
        }
        try
        {
          // Text entries hold no files and are skipped.
          if (MessageHelper.get().isTextMessage(forwardMessage.contenttype)) {
            continue;
          }
          Message tempMessage = Message.NewMessage();
          WwMessage.Message messageInfo = new WwMessage.Message();
          if ((MessageHelper.get().isVideoMessage(forwardMessage.contenttype)) || (MessageHelper.get().isSecretVideoType(forwardMessage.contenttype))) {
            messageInfo.content = MessageNano.toByteArray((WwRichmessage.VideoMessage) forwardMessage.getExtension(ForwardMessageProto.vIDEOMESSAGE));
          } else if ((MessageHelper.get().isImageMessage(forwardMessage.contenttype)) || (MessageHelper.get().isSecretImageType(forwardMessage.contenttype))) {
            messageInfo.content = MessageNano.toByteArray((WwRichmessage.FileMessage) forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE));
          } else if ((MessageHelper.get().isFileMessage(forwardMessage.contenttype)) || (MessageHelper.get().isSecretFileType(forwardMessage.contenttype))) {
            messageInfo.content = MessageNano.toByteArray((WwRichmessage.FileMessage) forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE));
          } else if ((MessageHelper.get().isForwardMessage(forwardMessage.contenttype)) || (forwardMessage.contenttype == 152)) {
            // A nested bundle recurses through splitMessageItems, so bundles inside bundles are
            // flattened into the same list.
            ListUtil.addAll(list, splitMessageItems(MessageHelper.get().buildTemp(forwardMessage.contenttype, forwardMessage.getExtension(ForwardMessageProto.fORWARDMESSAGES))));
          }
          // Only entries for which a video, image or file payload was serialized become items;
          // nested bundles were already added above.
          if (WwUtil.byteArrayLength(messageInfo.content) > 0)
          {
            messageInfo.convType = messageItem.getConversationType();
            messageInfo.conversationId = messageItem.getRemoteConversationId();
            messageInfo.contentType = forwardMessage.contenttype;
            messageInfo.sender = messageItem.getSenderId();
            messageInfo.sendTime = ((int) messageItem.getSendTime());
            tempMessage.setInfo(messageInfo);
            // The flag is raised only around buildTemp and lowered right after, as scanMessages
            // does around its own calls.
            MessageFactory.get().setIgnoreUnnecessaryOperation(true);
            IMsgItem tempItem = MessageHelper.get().buildTemp(tempMessage);
            MessageFactory.get().setIgnoreUnnecessaryOperation(false);
            list.add(tempItem);
          }
        }
        catch (Exception localException) {}
      }
    }
    // An entry that throws is dropped while the remaining entries are still processed.
    return list;
  }

  /**
   * The stored start time lets the favorites callback log how long the service took to answer.
   */
  public final void addProcessTask(int taskId)
  {
    AppLogger.logDebug("StorageCleanListHelper2", "addProcessTask taskId", taskId);
    this.processTasks.put(taskId, System.currentTimeMillis());
  }

  /**
   * With mailOnly true, only mail attachments are deleted, through the mail service, whose
   * callback only logs. With false, only the local files of non-mail items are deleted. Every
   * input item is still returned. The call sleeps 500 ms (2500 ms under toggle23) before
   * returning. Empty input returns a new, modifiable empty set.
   */
  public synchronized Set<StorageCleanItem> clearStorage(Set<StorageCleanItem> items, boolean mailOnly)
  {
    AppLogger.logDebug("StorageCleanListHelper2", "clear", WwUtil.getCollectionSize(items));
    Set<StorageCleanItem> clearedItems = new HashSet<>();
    if (WwUtil.isCollectionEmpty(items)) {
      return clearedItems;
    }
    for (StorageCleanItem cleanItem : items)
    {
      // Mail items are handled only in the mailOnly pass and non-mail items only in the other, so
      // a mixed set needs one call of each kind.
      if ((cleanItem.getMail() != null) && (mailOnly))
      {
        int attachIndex = cleanItem.getAttachIndex();
        final String attachmentPath = FileDownloadManager.get().getMailAttachmentPath(cleanItem.getMail(), cleanItem.getAttachIndex());
        AppLogger.logDebug("StorageCleanListHelper2", "clearStorage", "deleteAttachmentMails", attachIndex, "attachment size", FileUtil.getFileSize(attachmentPath), attachmentPath);
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().deleteAttachmentMails(cleanItem.getMail(), attachIndex, new ISuccessCallback()
        {
          @Override
          public void onResult(int errorCode)
          {
            AppLogger.logDebug("StorageCleanListHelper2", "clearStorage", "deleteAttachmentMails", "onResult", "errorCode", errorCode, "attachment size", FileUtil.getFileSize(attachmentPath));
          }
        });
      }
      else if ((cleanItem.getMail() == null) && (!mailOnly))
      {
        // Paths come from a copy of the item's set, so deleting does not change the item.
        for (String path : cleanItem.getContentPaths())
        {
          // The result is only logged; a failed delete still leaves the item in the returned set.
          boolean deleted = FileUtil.deleteFile(path);
          if (deleted) {
            WwLog.logDebug("StorageCleanListHelper2", "clearStorage", "final deleteFile", deleted, "path", path);
          }
        }
      }
      clearedItems.add(cleanItem);
    }
    WwUtil.sleep(EnvFlags.toggle23 ? 2500L : 500L);
    AppLogger.logDebug("StorageCleanListHelper2", "clearStorage", "ret size", WwUtil.getCollectionSize(clearedItems));
    return Collections.unmodifiableSet(clearedItems);
  }

  /**
   * Emits the final result to every registered callback with progress 100.
   */
  public final void doCallback()
  {
    if (this.processStartTime > 0L)
    {
      // processStartTime is reused to hold the elapsed time, e.g. started at 1000 and now 61000
      // gives 60000 ms, logged as 60 s, and is then reset so later calls skip the log.
      this.processStartTime = (System.currentTimeMillis() - this.processStartTime);
      AppLogger.logDebug("StorageCleanListHelper2", "doCallback process time", this.processStartTime, DateUtils.formatDuration((int) (this.processStartTime / 1000L)));
      this.processStartTime = 0L;
    }
    this.callbackHolder.notifyResult(100, 0, 0, null, null);
  }

  /**
   * Registers tasks 0, 1, 2, 3 and 5 before any request is issued, so a fast callback does not find
   * its task already done. The mail scan reads weight key 2, which is not set here, and so uses
   * its 0.05 default.
   */
  public final void doInitData()
  {
    AppLogger.logDebug("StorageCleanListHelper2", "doInitData");
    // Clears results of a previous scan; uninitData, called first by initData, has already stopped
    // it.
    this.messagesByConversation.clear();
    this.conversationItemMap.clear();
    Set<Long> ids = this.cleanItemIds;
    if (ids != null) {
      ids.clear();
    }
    this.voiceMessagesByConversation.clear();
    // Marks the scan as running before any request goes out, since the scan loops break as soon as
    // running is false.
    this.processStartTime = System.currentTimeMillis();
    this.running = true;
    Tracker.startTask("task message");
    Tracker.startTask("task conversation");
    Tracker.startTask("task mail");
    Tracker.startTask("task collection");
    Tracker.startTask("task clouddisk");
    addProcessTask(0);
    addProcessTask(1);
    addProcessTask(2);
    addProcessTask(3);
    addProcessTask(5);
    // Messages may take 80% of the remaining progress, favorites 7% and conversations 9%.
    this.typeWeights.put(0, 0.8D);
    this.typeWeights.put(3, 0.07D);
    this.typeWeights.put(5, 0.09D);
    // A dedicated looper thread for waitTask; handler is assigned on that thread once its looper
    // is ready, so it may still be null right after start().
    this.handlerThread = new HandlerThread("fileWaitTime")
    {
      @Override
      public void onLooperPrepared()
      {
        handler = new Handler(handlerThread.getLooper());
      }
    };
    this.handlerThread.start();
    // File listing and service requests leave the calling thread.
    new Thread(this::scanFileCache, "scan_cache").start();
  }

  /**
   * With a non-empty key list the conversation service answers callback; otherwise callback gets
   * error code 1 and an empty array after 10 ms, so the caller always hears back asynchronously.
   */
  public final void getConversationListByKey(LocalJNI.ConversationKeyList keyList, IConversationListCallback callback)
  {
    AppLogger.logDebug("StorageCleanListHelper2", "getConversationListByKey");
    if ((keyList != null) && (!WwUtil.isEmptyArray(keyList.converationKeyList))) {
      AppLogger.logDebug("StorageCleanListHelper2", "getConversationListByKey size", WwUtil.getArraySize(keyList.converationKeyList));
      Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().GetConversationListByKeyForSaas(keyList, callback);
    } else {
      AppLogger.logDebug("StorageCleanListHelper2", "getConversationListByKey keyList", keyList != null);
      if (callback != null) {
        ThreadUtil.postDelayed(new Runnable()
            {
              @Override
              public void run()
              {
                AppLogger.logDebug("StorageCleanListHelper2", "getConversationListByKey size 0");
                callback.onResult(1, new Conversation[0]);
              }
            }
          , 10L);
      }
    }
  }

  /**
   * Returns a copy so callers cannot change the stored list; an unknown id yields an empty list.
   */
  public List<StorageCleanItem> getCleanItems(ConversationID conversationId)
  {
    List<StorageCleanItem> items = messagesByConversation.get(conversationId);
    return WwUtil.copyToList(items == null ? new ArrayList<StorageCleanItem>() : items);
  }

  /**
   * Collects non-media items whose send time lies more than retentionSeconds from now in either
   * direction; e.g. now 3,000,000 s and sent at 300,000 s gives 2,700,000 > 2,592,000, so the item
   * is expired.
   */
  public Collection<StorageCleanItem> getExpiredItems()
  {
    LinkedList<StorageCleanItem> expiredItems = new LinkedList<>();
    long nowSeconds = System.currentTimeMillis() / 1000L;
    for (List<StorageCleanItem> items : this.messagesByConversation.values())
    {
      for (StorageCleanItem item : items)
      {
        // The absolute value makes send times in the future count as expired too.
        if (Math.abs(nowSeconds - item.getSendTime()) > retentionSeconds) {
          expiredItems.add(item);
        }
      }
    }
    return expiredItems;
  }

  /**
   * Returns how many items pass between progress updates: more than 10000 items gives 1000, 1001
   * to 9999 gives 100, 101 to 1000 gives 10, and anything else, including exactly 10000, gives 1.
   */
  public final double calcPercentStep(int count)
  {
    // Seeds the shared progress from the scan percent on first use, as updateProgress does.
    if (currentPercent.get() == 0.0D) {
      currentPercent.set(SettingStorageHelper2.INSTANCE.getScanPercent().get());
    }
    double step = 1.0D;
    if (count > 10000) {
      step = 1000.0D;
    } else if ((count > 1000) && (count < 10000)) {
      step = 100.0D;
    } else if ((count <= 1000) && (count > 100)) {
      step = 10.0D;
    }
    return step;
  }

  /**
   * Filled only when empty, so repeat calls keep the same ten types.
   */
  public final void initTypeFilter()
  {
    if (typeFilter == null) {
      typeFilter = new ArrayList<>();
    }
    if (!typeFilter.isEmpty()) {
      return;
    }
    typeFilter.add(Integer.valueOf(6));
    typeFilter.add(Integer.valueOf(0));
    typeFilter.add(Integer.valueOf(2));
    typeFilter.add(Integer.valueOf(13));
    typeFilter.add(Integer.valueOf(78));
    typeFilter.add(Integer.valueOf(69));
    typeFilter.add(Integer.valueOf(80));
    typeFilter.add(Integer.valueOf(147));
    typeFilter.add(Integer.valueOf(141));
    typeFilter.add(Integer.valueOf(146));
  }

  /**
   * Turns every message into sized clean items grouped by conversation, media in one map and the
   * rest in another, and returns the conversation ids of the non-media map. Results are merged
   * into the shared maps and task 0 is removed even when the loop breaks early.
   */
  public final Collection<ConversationID> scanMessages(Message[] messages)
  {
    AppLogger.logDebug("StorageCleanListHelper2", "initData message begin, messages size", WwUtil.getArraySize(messages));
    System.currentTimeMillis();
    // Taken before the try block; the finally releases it, so stop blocks until this scan has
    // returned.
    lock.readLock().lock();
    // Local maps collect results without locking; they are published in one step in the finally.
    Map<ConversationID, List<StorageCleanItem>> messageMap = new HashMap<>();
    Map<ConversationID, List<StorageCleanItem>> voiceMap = new HashMap<>();
    long buildTempCost = 0L;
    long splitCost = 0L;
    long buildItemCost = 0L;
    long messageAttachmentSize = 0L;
    try
    {
      if (!WwUtil.isEmptyArray(messages))
      {
        int count = WwUtil.getArraySize(messages);
        double percentStep = calcPercentStep(count);
        HashMap<Integer, Double> weights = this.typeWeights;
        double weight;
        if ((weights != null) && (weights.get(0) != null)) {
          weight = this.typeWeights.get(0).doubleValue();
        } else {
          weight = 0.85D;
        }
        // The ceiling shrinks with each wait tick: with waitPercent 0 the deduction is (0-10)*0.2
        // = -2, so the ceiling is 95-0+2 = 97.
        int waited = waitPercent;
        double waitDeduction = (waited - 10) * 0.2D;
        double ceilPercent = 95 - waited - waitDeduction;
        // With scan percent 20 and weight 0.8 the residue is (97-20)*0.8 = 61.6; for 5000 messages
        // the step is 100, giving 50 updates of 1.232 each.
        double residuePercent = (ceilPercent - SettingStorageHelper2.INSTANCE.getScanPercent().get()) * weight;
        double ceilCount = count / percentStep;
        double progressRatio;
        if (ceilCount != 0.0D) {
          progressRatio = residuePercent / ceilCount;
        } else {
          progressRatio = 0.0D;
        }
        AppLogger.logDebug("StorageCleanListHelper2", new Object[] { "scanPercent message", weight, "residuePercent: ", residuePercent, "mCurrentPercent: ", currentPercent.get(), "waitPercent", waitDeduction, "ceilCount: ", ceilCount, "progressRatio: ", progressRatio, count, percentStep });
        if ((ceilCount == 0.0D) || (count == 0)) {
          updateProgress("message", residuePercent);
        }
        int processed = 0;
        boolean firstItem = true;
        for (int i = 0; i < count; i++)
        {
          // reverseScan maps i to the mirror index, e.g. with 5 messages i=0 reads index 4.
          Message message = messages[(reverseScan ? count - 1 - i : i)];
          if (!running)
          {
            AppLogger.logDebug("StorageCleanListHelper2", "initData message break");
            break;
          }
          // Memory is checked at processed 0 and then every 10000 messages. For example 700 MB
          // used of 1000 MB max is 0.7, which does not exceed the limit, so scanning continues.
          if (processed % 10000 == 0)
          {
            long usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            long maxMemory = Runtime.getRuntime().maxMemory();
            double memoryPercent;
            if (maxMemory > 0L) {
              memoryPercent = usedMemory * 1.0D / maxMemory;
            } else {
              memoryPercent = -1.0D;
            }
            AppLogger.logDebug("StorageCleanListHelper2", "initData message count", processed, "usedMemory", usedMemory, "maxMemory", maxMemory, "percent", 100.0D * memoryPercent, "%");
            // Stop scanning once the heap is more than 70% used
            if (memoryPercent > 0.7D)
            {
              // The low-memory flag is set for the caller; the break still lets the finally
              // publish everything gathered so far.
              SettingStorageHelper2.INSTANCE.getLowMemory().set(true);
              AppLogger.logInfo("StorageCleanListHelper2", "initData message low memory, count", processed, "usedMemory", usedMemory, "maxMemory", maxMemory, "percent", memoryPercent);
              break;
            }
          }
          // With step 100, progress moves at processed 0, 100, 200 and so on.
          if (processed % percentStep == 0.0D) {
            updateProgress("message", progressRatio);
          }
          long buildStart = System.nanoTime();
          MessageFactory.get().setIgnoreUnnecessaryOperation(true);
          IMsgItem messageTemp = MessageHelper.get().buildTemp(message);
          MessageFactory.get().setIgnoreUnnecessaryOperation(false);
          long buildEnd = System.nanoTime();
          int contentType = messageTemp.getContentType();
          long buildCost = buildEnd - buildStart;
          // The build cost is charged to the category of the built item's content type.
          recordFileCost(contentType, buildCost, fileCostTotalMap, fileCostTypeMap);
          // Confidential files are only counted for whitelisted accounts
          if (messageTemp.isSecretFileData() && !FileService.getService().isVidInConfidentialWhiteList()) {
            continue;
          }
          long splitStart = System.nanoTime();
          MessageFactory.get().setIgnoreUnnecessaryOperation(true);
          List<IMsgItem> splitItems = splitMessageItems(messageTemp);
          MessageFactory.get().setIgnoreUnnecessaryOperation(false);
          long splitEnd = System.nanoTime();
          long itemSplitCost = splitEnd - splitStart;
          // The split time is grouped by the same type rules splitMessageItems branches on.
          recordOtherCost(messageTemp.getContentType(), itemSplitCost);
          for (IMsgItem splitItem : splitItems)
          {
            MessageStorageCleanItem cleanItem = new MessageStorageCleanItem(splitItem);
            // A zero size covers items whose files are missing, empty, outside the app directory
            // or already counted by an earlier item through seenFilePaths.
            if (cleanItem.getSize() <= 0L) {
              continue;
            }
            // The lookup key comes from ConversationID.fromMessage, while a new list is stored
            // under new ConversationID(message). The two must compare equal for items of one
            // conversation to collect in a single list.
            ConversationID conversationId = ConversationID.fromMessage(message);
            List<StorageCleanItem> itemList;
            if (cleanItem.isMedia()) {
              itemList = voiceMap.get(conversationId);
            } else {
              itemList = messageMap.get(conversationId);
            }
            if (itemList == null)
            {
              ConversationID newId = new ConversationID(message);
              itemList = new ArrayList<>();
              if (cleanItem.isMedia()) {
                voiceMap.put(newId, itemList);
              } else {
                messageMap.put(newId, itemList);
              }
            }
            // contains uses StorageCleanItem.equals, so an item with the same type, size and path
            // or network url as one already listed is skipped.
            if (!itemList.contains(cleanItem))
            {
              itemList.add(cleanItem);
              // sizeListener must be set before the scan; firstItem is true only for the first
              // item added in this call.
              sizeListener.onSizeChanged(cleanItem.getTotalSize(), firstItem);
              messageAttachmentSize += cleanItem.getTotalSize();
              firstItem = false;
            }
          }
          long itemEnd = System.nanoTime();
          processed++;
          buildTempCost += buildCost;
          splitCost += itemSplitCost;
          buildItemCost += itemEnd - splitEnd;
        }
        AppLogger.logDebug("StorageCleanListHelper2", "initData message scanPercent message finish", processed);
      }
    }
    finally
    {
      // Runs on normal end, break or exception; the maps are published before the task is removed,
      // so the final update triggered by removeProcessTask sees them.
      messagesByConversation.putAll(messageMap);
      voiceMessagesByConversation.putAll(voiceMap);
      removeProcessTask(0);
      lock.readLock().unlock();
      AppLogger.logDebug("StorageCleanListHelper2", "initData message BuildCostTime", "buildTemp: ", buildTempCost / 1000000L, "splitMessageItem: ", splitCost / 1000000L, "buildStorageCleanItem: ", buildItemCost / 1000000L);
      AppLogger.logDebug("StorageCleanListHelper2", "initData message end, conversation size", WwUtil.getMapSize(messageMap), "voice map: ", WwUtil.getMapSize(voiceMap), "messageAttachmentSize", FileUtil.formatSize(messageAttachmentSize));
    }
    // Only non-media conversations are returned; these drive the conversation lookup.
    return messageMap.keySet();
  }

  /**
   * Always stops and clears any running scan before starting a new one.
   */
  public void initData()
  {
    uninitData();
    doInitData();
  }

  /**
   * Builds clean items from favorites and stores them under the favorites id, adding one favorites
   * row when any item has a size. Task 3 is removed in the finally, so the scan counts as done on
   * break or error.
   */
  public final void scanCollections(WwCollection.WWCollectionItem[] collectionArray)
  {
    lock.readLock().lock();
    // The filter is filled before any entity is built, since the callback below reads it.
    initTypeFilter();
    AppLogger.logDebug("StorageCleanListHelper2", "initData collections begin", "collections count", WwUtil.getArraySize(collectionArray));
    List<StorageCleanItem> collectionTempMessages = new LinkedList<>();
    List<WwCollection.WWCollectionItem> collectionItems = WwUtil.arrayToList(collectionArray);
    int count = WwUtil.getArraySize(collectionArray);
    double percentStep = calcPercentStep(count);
    HashMap<Integer, Double> weights = this.typeWeights;
    double weight;
    if ((weights != null) && (weights.get(3) != null)) {
      weight = this.typeWeights.get(3).doubleValue();
    } else {
      weight = 0.05D;
    }
    // The ceiling is a fixed 85; e.g. scan percent 20 and weight 0.07 give (85-20)*0.07 = 4.55
    // spread over the updates.
    double residuePercent = (85 - SettingStorageHelper2.INSTANCE.getScanPercent().get()) * weight;
    double ceilCount = count / percentStep;
    double progressRatio = ceilCount != 0.0D ? residuePercent / ceilCount : 0.0D;
    AppLogger.logDebug("StorageCleanListHelper2", new Object[] { "scanPercent collections", weight, residuePercent, ceilCount, progressRatio, count, percentStep });
    // An empty or unparsable reply gives count 0, so the whole residue is credited in one step.
    if ((ceilCount == 0.0D) || (count == 0))
    {
      AppLogger.logDebug("StorageCleanListHelper2", "scanPercent collections is empty", currentPercent.get());
      updateProgress("collections", residuePercent);
    }
    long totalSize = 0L;
    try
    {
      Iterator<WwCollection.WWCollectionItem> iterator = collectionItems.iterator();
      int processed = 0;
      while (iterator.hasNext())
      {
        WwCollection.WWCollectionItem collection = iterator.next();
        if (!running)
        {
          AppLogger.logDebug("StorageCleanListHelper2", "initData collections break");
          break;
        }
        if (processed % percentStep == 0.0D) {
          updateProgress("collections", progressRatio);
        }
        // Collections holding a message of content type 13 are skipped
        boolean hasFilteredContent = false;
        try
        {
          // The data, its content and each content message are parsed in turn; a parse failure is
          // logged and the favorite is still processed.
          WwCollection.WWCollectionData data = WwCollection.WWCollectionData.parseFrom(collection.data);
          WwCollection.WWCollectionContent content;
          if (data != null) {
            content = WwCollection.WWCollectionContent.parseFrom(data.content);
          } else {
            content = null;
          }
          if (content != null)
          {
            for (byte[] contentBytes : content.contentList)
            {
              WwMessage.Message message = WwMessage.Message.parseFrom(contentBytes);
              if (message != null && message.contentType == 13)
              {
                hasFilteredContent = true;
                break;
              }
            }
          }
        }
        catch (Exception e)
        {
          AppLogger.logDebug("StorageCleanListHelper2", "exception e=", e);
        }
        if (hasFilteredContent) {
          continue;
        }
        // initCollectionEntity is called twice with its third argument true and then false, and
        // the content and original content of both results are split into items.
        for (int k = 0; k < 2; k++)
        {
          CollectionItem collectionItem = CollectionManager.get().initCollectionEntity(collection, false, k == 0, new MessageTypeFilter()
          {
            @Override
            public boolean shouldFilter(int contentType)
            {
              boolean filtered = false;
              if (typeFilter.contains(contentType))
              {
                AppLogger.logDebug("StorageCleanListHelper2", "initData Collection filter msg", contentType);
                filtered = true;
              }
              return filtered;
            }
          });
          // A favorite whose entity has no content contributes nothing for that pass.
          if (collectionItem.getContent() != null)
          {
            List<IMsgItem> msgItems = splitMessageItems(collectionItem.getContent());
            msgItems.addAll(splitMessageItems(collectionItem.getOriginalContent()));
            for (IMsgItem msgItem : msgItems)
            {
              StorageCleanItem cleanItem = new CollectionStorageCleanItem(msgItem);
              if (cleanItem.getSize() > 0L)
              {
                totalSize += cleanItem.getSize();
                // Uses StorageCleanItem.equals, so duplicates across the two passes are dropped;
                // totalSize still counts every sized item, duplicates included.
                if (!collectionTempMessages.contains(cleanItem)) {
                  collectionTempMessages.add(cleanItem);
                }
              }
            }
          }
        }
        processed += 1;
      }
    }
    finally
    {
      // Items are published and the row added only when at least one sized item was found, so
      // empty favorites produce no row.
      if (!WwUtil.isCollectionEmpty(collectionTempMessages))
      {
        messagesByConversation.put(getFavConversationId(), collectionTempMessages);
        addCleanItem(ConversationManager.get().createFavSettingStorageCleanConversationItem());
      }
      Tracker.finishTask("task collection", "SettingStorage");
      // May be the last task; removing it can start the final update and callback.
      removeProcessTask(3);
      lock.readLock().unlock();
      AppLogger.logDebug("StorageCleanListHelper2", "TotalTestSize collections file size", FileUtil.formatSize((double) totalSize));
      AppLogger.logDebug("StorageCleanListHelper2", "initData collections end", "result count", WwUtil.getCollectionSize(collectionTempMessages), "size: ", FileUtil.formatSize((double) totalSize));
    }
  }

  /**
   * Turns each conversation into a row, skipping rows equal to one already built, and then
   * finishes tasks 5 and 1 and recomputes row sizes.
   */
  public final void scanConversations(Conversation[] conversations)
  {
    this.lock.readLock().lock();
    AppLogger.logDebug("StorageCleanListHelper2", "initData conversations begin", WwUtil.getArraySize(conversations));
    List<IConversationCleanItem> conversationItems = new LinkedList<>();
    try
    {
      if (!WwUtil.isEmptyArray(conversations))
      {
        for (Conversation conversation : conversations)
        {
          // Each row is built by ConversationManager from the conversation model; the sizes are
          // filled in later by updateCleanConversation.
          IConversationCleanItem cleanItem = ConversationManager.get().createSettingStorageCleanConversationItem(conversation);
          if (!conversationItems.contains(cleanItem)) {
            conversationItems.add(cleanItem);
          }
        }
      }
    }
    finally
    {
      // Rows are added in the finally, so any built before an exception still appear.
      addAllCleanItems(conversationItems);
      // Task 5 is only ever removed here or when there are no message conversations, so
      // conversations gate the final callback.
      removeProcessTask(5);
      removeProcessTask(1);
      // If the two removals above emptied processTasks, removeProcessTask has already scheduled
      // another update; this call sizes the new rows right away.
      updateCleanConversation();
      this.lock.readLock().unlock();
      AppLogger.logDebug("StorageCleanListHelper2", "initData conversations end", WwUtil.getCollectionSize(conversationItems), 0L);
    }
  }

  /**
   * Builds one item per mail attachment with a nonzero file size, stores them under the mail id
   * and adds one mail row when any were found; task 2 is removed in the finally.
   */
  public final void scanMails(Mail[] mails)
  {
    lock.readLock().lock();
    AppLogger.logDebug("StorageCleanListHelper2", "initData mails begin", WwUtil.getArraySize(mails));
    List<StorageCleanItem> mailAttachmentItems = new LinkedList<>();
    try
    {
      int count = WwUtil.getArraySize(mails);
      double percentStep = calcPercentStep(count);
      HashMap<Integer, Double> weights = this.typeWeights;
      double weight;
      if ((weights != null) && (weights.get(2) != null)) {
        weight = this.typeWeights.get(2).doubleValue();
      } else {
        weight = 0.05D;
      }
      // Same scheme as favorites: the residue above 85 times the weight, e.g. (85-20)*0.05 = 3.25
      // with the default weight.
      double residuePercent = (85 - SettingStorageHelper2.INSTANCE.getScanPercent().get()) * weight;
      double ceilCount = count / percentStep;
      double progressRatio;
      if (ceilCount != 0.0D) {
        progressRatio = residuePercent / ceilCount;
      } else {
        progressRatio = 0.0D;
      }
      AppLogger.logDebug("StorageCleanListHelper2", "scanPercent mail", weight, residuePercent, progressRatio, count, percentStep);
      if ((ceilCount == 0.0D) || (count == 0))
      {
        AppLogger.logDebug("StorageCleanListHelper2", "scanPercent mail is empty", currentPercent.get());
        updateProgress("mail", residuePercent);
      }
      Iterator<Mail> mailIterator = WwUtil.arrayToList(mails).iterator();
      int processed = 0;
      while (mailIterator.hasNext())
      {
        Mail mail = mailIterator.next();
        if (!running)
        {
          AppLogger.logDebug("StorageCleanListHelper2", "initData mails break");
          // The return still runs the finally, so partial results are published and task 2 is
          // removed.
          return;
        }
        if (processed % percentStep == 0.0D) {
          updateProgress("mail", progressRatio);
        }
        if ((mail != null) && (mail.getInfo() != null)) {
          List<StorageCleanItem> mailSattachments = StorageCleanItem.attachmentItems(mail);
          if (!WwUtil.isCollectionEmpty(mailSattachments))
          {
            for (StorageCleanItem attachmentItem : mailSattachments)
            {
              // Zero-size attachments, whose saved file is absent, and repeats by
              // StorageCleanItem.equals are left out.
              if ((attachmentItem.getSize() > 0L) && (!mailAttachmentItems.contains(attachmentItem))) {
                mailAttachmentItems.add(attachmentItem);
              }
            }
          }
        }
        processed += 1;
      }
    }
    finally
    {
      if (!WwUtil.isCollectionEmpty(mailAttachmentItems))
      {
        messagesByConversation.put(getSettingConversationId(), mailAttachmentItems);
        addCleanItem(ConversationManager.get().createMailSettingStorageCleanConversationItem());
      }
      removeProcessTask(2);
      lock.readLock().unlock();
      AppLogger.logDebug("StorageCleanListHelper2", "initData mails end", WwUtil.getCollectionSize(mailAttachmentItems));
    }
  }

  /**
   * Converts the conversation ids found in messages into a key list and requests those
   * conversations; with no ids it finishes tasks 5 and 1 itself, since no conversation callback
   * will come.
   */
  public final void scanMessageConversations(Collection<ConversationID> conversationIds)
  {
    AppLogger.logDebug("StorageCleanListHelper2", "initMessageConversation begin, keys size", WwUtil.getCollectionSize(conversationIds));
    int slot = WwUtil.getCollectionSize(conversationIds);
    LocalJNI.ConversationKeyList keyList = new LocalJNI.ConversationKeyList();
    // The array is sized for every id, but it is filled from the end and special ids are skipped,
    // so unused slots stay null at the front.
    if (slot > 0)
    {
      keyList.converationKeyList = new LocalJNI.ConversationKey[slot];
      for (ConversationID conversationId : conversationIds)
      {
        if (!running)
        {
          AppLogger.logDebug("StorageCleanListHelper2", "initMessageConversation break");
          break;
        }
        if (conversationId.isSpecial()) {
          continue;
        }
        LocalJNI.ConversationKey key = new LocalJNI.ConversationKey();
        key.type = conversationId.getType();
        key.remoteId = conversationId.getRemoteId();
        // E.g. with three ids where the second is special, the first goes to slot 2, the third to
        // slot 1 and slot 0 stays null.
        slot -= 1;
        keyList.converationKeyList[slot] = key;
      }
      // The answer arrives in conversationListCallback, which starts scanConversations.
      getConversationListByKey(keyList, conversationListCallback);
    }
    else
    {
      removeProcessTask(5);
      removeProcessTask(1);
    }
    AppLogger.logDebug("StorageCleanListHelper2", "initMessageConversation end, result size", WwUtil.getArraySize(keyList.converationKeyList));
  }

  /**
   * Only writes cost statistics to the log: totals from recordCostTime are in ms, while split
   * times are kept in ns and divided by 1,000,000 for display.
   */
  public final void logCostTimes()
  {
    AppLogger.logDebug("StorageCleanListHelper2", "logFileMessageCostTime totalTimeMap", totalTimeMap);
    ConcurrentMap<String, Long> timeMap = totalTimeMap;
    if (timeMap != null) {
      long totalCost = 0L;
      for (Long cost : timeMap.values())
      {
        if (cost != null) {
          totalCost += cost;
        }
      }
      // Counts are summed per category across all content types.
      for (Map.Entry<String, ConcurrentMap<Integer, CostRecord>> entry : contentTypeCostMap.entrySet())
      {
        ConcurrentMap<Integer, CostRecord> typeMap = entry.getValue();
        if (typeMap != null && typeMap.values() != null)
        {
          int totalCount = 0;
          for (CostRecord record : typeMap.values()) {
            totalCount = (int) (totalCount + record.getCount());
          }
          AppLogger.logDebug("StorageCleanListHelper2", "logFileMessageCostTime fileCleanItem content", entry.getKey(), "Msg Total Count", totalCount);
        }
      }
      AppLogger.logDebug("StorageCleanListHelper2", "logFileMessageCostTime fileCleanItem total cost time: ", totalCost, "total message count: ", totalMessageCount);
    }
    AppLogger.logDebug("StorageCleanListHelper2", "logFileMessageCostTime fileCleanItem contentType cost time", contentTypeCostMap);
    ConcurrentMap<String, Long> splitMap = splitTimeMap;
    if (splitMap != null) {
      long totalCost = 0L;
      for (Map.Entry<String, Long> entry : splitMap.entrySet())
      {
        if (entry.getValue() != null) {
          totalCost += entry.getValue();
        }
        AppLogger.logDebug("StorageCleanListHelper2", "logFileMessageCostTime split Msg Type", entry.getKey(), "Msg Total Cost Time", entry.getValue() / 1000000L);
      }
      for (Map.Entry<String, ConcurrentMap<Integer, CostRecord>> entry : splitCountMap.entrySet())
      {
        ConcurrentMap<Integer, CostRecord> typeMap = entry.getValue();
        if (typeMap != null && typeMap.values() != null)
        {
          int totalCount = 0;
          for (CostRecord record : typeMap.values()) {
            totalCount = (int) (totalCount + record.getCount());
          }
          AppLogger.logDebug("StorageCleanListHelper2", "logFileMessageCostTime split Msg Type", entry.getKey(), "Msg Total Count", totalCount);
        }
      }
      AppLogger.logDebug("StorageCleanListHelper2", "logFileMessageCostTime split Msg total cost time: ", totalCost / 1000000L);
    }
    AppLogger.logDebug("StorageCleanListHelper2", "logFileMessageCostTime split Msg contentType cost time", splitCountMap);
  }

  /**
   * Removes the given items from every non-media list, then recomputes row sizes and notifies
   * callbacks; an empty collection does nothing.
   */
  public void removeCleanItems(Collection<StorageCleanItem> items)
  {
    if (WwUtil.isCollectionEmpty(items)) {
      return;
    }
    // Voice and emotion items in voiceMessagesByConversation are not touched here.
    for (ConversationID id : messagesByConversation.keySet())
    {
      Iterator<StorageCleanItem> iterator = messagesByConversation.get(id).iterator();
      while (iterator.hasNext())
      {
        if (items.contains(iterator.next())) {
          iterator.remove();
        }
      }
    }
    updateCleanConversation();
    doCallback();
  }

  /**
   * Drops a task; when none remain, the final work runs once: the first time, with running still
   * true, it clears running, logs costs, recomputes rows and then posts doCallback; later calls
   * just post doCallback.
   */
  public final void removeProcessTask(int taskId)
  {
    processTasks.remove(Integer.valueOf(taskId));
    try
    {
      AppLogger.logDebug("StorageCleanListHelper2", "removeProcessTask taskId", taskId, "task size", processTasks.size());
    }
    catch (Exception e)
    {
      AppLogger.logDebug("StorageCleanListHelper2", "removeProcessTask taskId", taskId, "task size exception");
    }
    if (isTaskIdle())
    {
      if (running)
      {
        // Cleared before the work is queued, so only one caller enters this branch per scan, and
        // later item construction reads sizes from disk.
        running = false;
        ThreadUtil.execute(new Runnable()
        {
          @Override
          public void run()
          {
            logCostTimes();
            updateCleanConversation();
            ThreadUtil.post(new Runnable()
            {
              @Override
              public void run()
              {
                AppLogger.logDebug("StorageCleanListHelper2", "removeProcessTask doCallback 1");
                doCallback();
              }
            });
          }
        });
      }
      else
      {
        ThreadUtil.post(new Runnable()
        {
          @Override
          public void run()
          {
            AppLogger.logDebug("StorageCleanListHelper2", "removeProcessTask doCallback 2");
            doCallback();
          }
        });
      }
    }
  }

  /**
   * Adds one cost sample to the record for category and contentType, creating the inner map or
   * record on first use; e.g. costs 3 and 5 for one type give costTime 8 and count 2. A null outer
   * map is ignored.
   */
  public final void recordTypeCost(String category, int contentType, long cost, ConcurrentMap<String, ConcurrentMap<Integer, CostRecord>> typeCostMap)
  {
    if (typeCostMap != null)
    {
      if ((typeCostMap.containsKey(category)) && (typeCostMap.get(category) != null))
      {
        ConcurrentMap<Integer, CostRecord> typeMap = typeCostMap.get(category);
        if (typeMap == null) {
          typeMap = new ConcurrentHashMap<>();
        }
        CostRecord record = typeMap.get(contentType);
        if (record == null) {
          record = new CostRecord();
        }
        record.setContentType(contentType);
        record.setCostTime(record.getCostTime() + cost);
        record.setCount(record.getCount() + 1L);
        record.setRecorded(true);
        typeMap.put(contentType, record);
        typeCostMap.put(category, typeMap);
      }
      else
      {
        // First sample for the category starts a new map holding a single record with count 1.
        ConcurrentMap<Integer, CostRecord> typeMap = new ConcurrentHashMap<>();
        CostRecord record = new CostRecord();
        record.setContentType(contentType);
        record.setCostTime(cost);
        record.setCount(1L);
        record.setRecorded(true);
        typeMap.put(contentType, record);
        typeCostMap.put(category, typeMap);
      }
    }
  }

  /**
   * totalMap must be non-null. It keeps a running total per category, alongside the
   * per-type record.
   */
  public final void recordCost(String category, int contentType, long cost, ConcurrentMap<String, Long> totalMap, ConcurrentMap<String, ConcurrentMap<Integer, CostRecord>> typeCostMap)
  {
    if ((totalMap.containsKey(category)) && (totalMap.get(category) != null))
    {
      Long previous = totalMap.get(category);
      totalMap.put(category, (previous != null ? previous.longValue() : 0L) + cost);
    }
    else
    {
      totalMap.put(category, cost);
    }
    recordTypeCost(category, contentType, cost, typeCostMap);
  }

  /**
   * Picks the category from the first matching type check, in the order shown; a null map is
   * replaced by a new one that is dropped afterwards, so those samples are not kept.
   */
  public void recordFileCost(int contentType, long cost, ConcurrentMap<String, Long> totalMap, ConcurrentMap<String, ConcurrentMap<Integer, CostRecord>> typeCostMap)
  {
    ConcurrentMap<String, Long> totals = totalMap == null ? new ConcurrentHashMap<String, Long>() : totalMap;
    ConcurrentMap<String, ConcurrentMap<Integer, CostRecord>> typeCosts = typeCostMap == null ? new ConcurrentHashMap<String, ConcurrentMap<Integer, CostRecord>>() : typeCostMap;

    if (MessageHelper.get().isFileMessage(contentType)) {
      recordCost("FileMessage", contentType, cost, totals, typeCosts);
    } else if (MessageHelper.get().isVideoMessage(contentType)) {
      recordCost("VideoMessage", contentType, cost, totals, typeCosts);
    } else if (MessageHelper.get().isImageMessage(contentType)) {
      recordCost("ImageMessage", contentType, cost, totals, typeCosts);
    } else if (MessageHelper.get().isVoiceMessage(contentType)) {
      recordCost("VoiceMessage", contentType, cost, totals, typeCosts);
    } else if (MessageHelper.get().isDynamicExpression(contentType)) {
      recordCost("EmotionMessage", contentType, cost, totals, typeCosts);
    } else if (MessageHelper.get().isSecretFileType(contentType)) {
      recordCost("SecretFileMessage", contentType, cost, totals, typeCosts);
    } else if (MessageHelper.get().isSecretImageType(contentType)) {
      recordCost("SecretImageMessage", contentType, cost, totals, typeCosts);
    } else if (MessageHelper.get().isSecretVideoType(contentType)) {
      recordCost("SecretVideoMessage", contentType, cost, totals, typeCosts);
    } else {
      recordCost("OtherMessage", contentType, cost, totals, typeCosts);
    }
  }

  /**
   * Like recordTypeCost, but for the fillFromItem timings; totalMessageCount is incremented before
   * the null check, so it counts every call.
   */
  public final void recordContentTypeCost(String category, int contentType, long cost)
  {
    this.totalMessageCount += 1;
    ConcurrentMap<String, ConcurrentMap<Integer, CostRecord>> costMap = this.contentTypeCostMap;
    if (costMap == null)
    {
      return;
    }
    if ((costMap.containsKey(category)) && (this.contentTypeCostMap.get(category) != null))
    {
      ConcurrentMap<Integer, CostRecord> typeMap = this.contentTypeCostMap.get(category);
      if (typeMap == null) {
        typeMap = new ConcurrentHashMap<>();
      }
      CostRecord record = typeMap.get(contentType);
      if (record == null) {
        record = new CostRecord();
      }
      record.setContentType(contentType);
      record.setCostTime(record.getCostTime() + cost);
      record.setCount(record.getCount() + 1L);
      typeMap.put(contentType, record);
      this.contentTypeCostMap.put(category, typeMap);
    }
    else
    {
      ConcurrentMap<Integer, CostRecord> typeMap = new ConcurrentHashMap<>();
      CostRecord record = new CostRecord();
      record.setContentType(contentType);
      record.setCostTime(cost);
      record.setCount(1L);
      typeMap.put(contentType, record);
      this.contentTypeCostMap.put(category, typeMap);
    }
  }

  /**
   * Groups split times using the same type cases splitMessageItems branches on, with all other
   * types under one category.
   */
  public void recordOtherCost(int contentType, long cost)
  {
    switch (contentType)
    {
      case 4:
      case 36:
      case 152:
        recordCost("Forward", contentType, cost, splitTimeMap, splitCountMap);
        return;
      case 123:
      case 151:
        recordCost("MixedMsg", contentType, cost, splitTimeMap, splitCountMap);
        return;
      case 570:
      case 656:
        recordCost("DOC_NOTICE", contentType, cost, splitTimeMap, splitCountMap);
        return;
      default:
        recordCost("OtherMsg", contentType, cost, splitTimeMap, splitCountMap);
    }
  }

  /**
   * Creates either map if a reset left it null, adds cost to the category's running total, and
   * then records the per-type sample.
   */
  public void recordCostTime(String category, int contentType, long cost)
  {
    if (totalTimeMap == null) {
      totalTimeMap = new ConcurrentHashMap<>();
    }
    if (contentTypeCostMap == null) {
      contentTypeCostMap = new ConcurrentHashMap<>();
    }
    if ((totalTimeMap.containsKey(category)) && (totalTimeMap.get(category) != null)) {
      Long previous = totalTimeMap.get(category);
      totalTimeMap.put(category, (previous != null ? previous.longValue() : 0L) + cost);
    } else {
      totalTimeMap.put(category, cost);
    }
    recordContentTypeCost(category, contentType, cost);
  }

  /**
   * Mail results are scanned on an executor thread after the file path cache is ready; any error
   * code, or task 2 already finished, drops them.
   */
  @Override
  public void onResult(final int errorCode, final Mail[] mails)
  {
    AppLogger.logDebug("StorageCleanListHelper2", "onResult mails", "errorCode", errorCode, "mProcessingTask", getProcessTaskKeys(), "size", WwUtil.getArraySize(mails));
    Tracker.markStep("task mail", "SettingStorage", "native finish");
    if ((errorCode == 0) && (!isTaskDone(2))) {
      ThreadUtil.execute(new Runnable() {
              @Override
              public void run() {
                waitForFilePathCache();
                scanMails(mails);
                Tracker.markStep("task mail", "SettingStorage", "initData finish");
              }
            }
      );
    }
  }

  /**
   * Adds delta to the shared progress, seeding it from the scan percent when it is still 0, and
   * caps it at 99 so only doCallback reports 100; e.g. 98.5 plus 1 gives 99. progressListener must
   * be set.
   */
  public final void updateProgress(String source, double delta)
  {
    if (currentPercent.get() == 0.0D)
      currentPercent.set(SettingStorageHelper2.INSTANCE.getScanPercent().get());
    currentPercent.addAndGet(delta);
    if (currentPercent.get() >= 99.0D)
      currentPercent.set(99.0D);
    progressListener.onProgress(currentPercent.get());
  }

  /**
   * Clears running so scan loops break, then waits on the write lock until every scan holding the
   * read lock returns. Must not be called from a thread holding the read lock, because this lock
   * does not upgrade a read hold to a write hold.
   */
  public void stop()
  {
    AppLogger.logDebug("StorageCleanListHelper2", "stop1", running);
    running = false;
    // Waits for scans holding the read lock to finish
    lock.writeLock().lock();
    lock.writeLock().unlock();
    AppLogger.logDebug("StorageCleanListHelper2", "stop2", running);
  }

  /**
   * Stops any scan and returns every field to its starting state, so a following doInitData begins
   * from scratch.
   */
  public void uninitData()
  {
    stop();
    processTasks.clear();
    messagesByConversation.clear();
    voiceMessagesByConversation.clear();
    seenFilePaths.clear();
    extraSizeByConversation.clear();
    cleanItems.clear();
    itemSet.clear();
    messageList.clear();
    scannedFilePaths.clear();
    typeWeights.clear();
    // A new object instead of a reset, so progress starts again at 0 and the next update seeds it
    // from the scan percent.
    currentPercent = new AtomicDouble(0.0D);
    totalTimeMap.clear();
    this.contentTypeCostMap.clear();
    this.totalMessageCount = 0;
    // The queued tick is removed before handler is cleared; quitSafely lets messages already due
    // finish first.
    if ((handler != null) && (waitTask != null))
    {
      handler.removeCallbacks(waitTask);
      this.handler = null;
    }
    if (handlerThread != null)
    {
      this.handlerThread.quitSafely();
      this.handlerThread = null;
    }
    this.waitPercent = 0;
    this.paused = false;
    // Counts any remaining on the old latch down to 0 before replacing it, releasing threads that
    // may wait on it.
    long latchCount = this.latch.getCount();
    if (latchCount > 0L)
    {
      AppLogger.logDebug("StorageCleanListHelper2", "uninitData latch count", latchCount);
      int released = 0;
      while (released < latchCount)
      {
        this.latch.countDown();
        released += 1;
      }
    }
    this.latch = new CountDownLatch(8);
    this.collectionCount = 0;
    this.scanCount = 0;
    this.startMillis = 0L;
    this.lastCallbackTime = 0L;
    this.atomicFileCount.set(0L);
    this.collectionScanDone = false;
    this.pendingSize = 0L;
    this.needRescan = false;
    this.taskTotal = 8;
    this.fileCostTotalMap.clear();
    this.fileCostTypeMap.clear();
    this.splitTimeMap.clear();
    this.splitCountMap.clear();
    // Leaves the factory flag lowered in case a scan stopped between raising and lowering it.
    MessageFactory.get().setIgnoreUnnecessaryOperation(false);
  }

  /**
   * Recomputes each row's size from its non-media and media items plus any extra size, removes
   * rows that come to 0, refreshes conversationItemMap and sorts the rows. Synchronized on the
   * same monitor as addAllCleanItems, so rows are not added during the pass.
   */
  public final synchronized void updateCleanConversation()
  {
    try
    {
      long startTime = System.currentTimeMillis();
      AppLogger.logDebug("StorageCleanListHelper2", "updateCleanConversation begin", cleanItems.size(),
        messagesByConversation.size(), voiceMessagesByConversation.size());
      Iterator<IConversationCleanItem> iterator = cleanItems.iterator();
      itemSet.clear();
      new HashSet<>();
      int cleanItemCount = WwUtil.getCollectionSize(cleanItems);
      double percentStep = calcPercentStep(cleanItemCount);
      // Conversations get at most 5 points of progress: e.g. current 97.3 gives round(2.7) = 3,
      // and with 30 rows at step 1 each row adds 0.1.
      double residuePercent =
        Math.min(5.0D, Math.round(100.0D - currentPercent.get()));
      double ceilCount = cleanItemCount / percentStep;
      double reportPercent;
      if (ceilCount != 0.0D) {
        reportPercent = residuePercent / ceilCount;
      } else {
        reportPercent = 0.0D;
      }
      AppLogger.logDebug("StorageCleanListHelper2",
        "scanPercent updateCleanConversation", "residuePercent: ", residuePercent,
        "mCurrentPercent: ", currentPercent.get(),
        "ceilCount: ", ceilCount,
        "progressRatio: ", reportPercent, cleanItemCount,
        percentStep);
      if ((ceilCount == 0.0D) || (cleanItemCount == 0)) {
        updateProgress("conversation", residuePercent);
      }
      int index = 0;
      long recordSize = 0L;
      long messageAttachmentSize = 0L;
      while (iterator.hasNext()) {
        index++;
        IConversationCleanItem cleanItem = iterator.next();
        if (cleanItem == null) {
          continue;
        }
        // Mail, favorites and special rows map to their fixed ids; other rows build an id from
        // type, remote id and biz id that must match the ids the scans stored under.
        ConversationID name;
        if (cleanItem.isMail()) {
          name = getSettingConversationId();
        } else if (cleanItem.isFav()) {
          name = getFavConversationId();
        } else if (cleanItem.isSpecial()) {
          name = getSpecialConversationId();
        } else {
          name = new ConversationID(cleanItem.getConversationType(), 0L,
            cleanItem.getRemoteId());
          name.setBizId(cleanItem.getBizId());
          List<Object> members = new ArrayList<Object>(cleanItem.getMembers());
          Set<Long> ids = cleanItemIds;
          // The 300 limit is checked before each addAll, so one add may carry the set a little
          // past 300.
          if (ids != null && ids.size() < 300 &&
            cleanItem.isSingleChat() && cleanItem.isExternalChat()
            && !members.isEmpty() && members.get(0) != null
            && ((User) members.get(0)).getCorpId() <= 0L)
          {
            cleanItemIds.addAll(cleanItem.getMemberIds());
          }
        }
        if (index % percentStep == 0.0D) {
          updateProgress("conversation", reportPercent);
        }
        // Non-media and media items are merged into one list for the row's size and summary.
        List<StorageCleanItem> messageItems = new ArrayList<>();
        List<StorageCleanItem> conversationItems = messagesByConversation.get(name);
        if (conversationItems != null) {
          messageItems.addAll(conversationItems);
        }
        List<StorageCleanItem> voiceItems = voiceMessagesByConversation.get(name);
        ConcurrentMap<ConversationID, Long> extraName = extraSizeByConversation;
        // Extra size counts only when the id is present as a key.
        boolean sizeConversation = extraName != null && extraName.containsKey(name);
        Long extraValue = 0L;
        ConcurrentMap<ConversationID, Long> extraMap = extraSizeByConversation;
        if (extraMap != null && name != null) {
          extraValue = extraMap.get(name);
        }
        long extraSize = extraValue != null ? extraValue : 0L;
        if (voiceItems != null) {
          messageItems.addAll(voiceItems);
        }
        long conversationSize;
        long extraPart;
        long mediaSize;
        if (WwUtil.getCollectionSize(messageItems) > 0) {
          long lastSendTime = 0L;
          mediaSize = 0L;
          conversationSize = 0L;
          long enSize = 0L;
          for (StorageCleanItem item : messageItems) {
            if (item == null) {
              continue;
            }
            if (item.isMedia()) {
              mediaSize += item.getSize();
            }
            lastSendTime = Math.max(lastSendTime, item.getSendTime());
            enSize += item.getSize();
            conversationSize += item.getSize();
            messageAttachmentSize += item.getSize();
          }
          // Rows with a negative local id other than -1 take the newest item send time; other rows
          // without a time get Long.MAX_VALUE.
          if (cleanItem.getLocalId() != -1L && cleanItem.getLocalId() < 0L) {
            cleanItem.setLastMessageTime(lastSendTime);
          } else if (cleanItem.getLastMessageTime() == 0L) {
            cleanItem.setLastMessageTime(Long.MAX_VALUE);
          }
          if (sizeConversation) {
            enSize += extraSize;
            extraPart = 0L + extraSize;
            recordSize += extraSize;
          } else {
            extraPart = 0L;
          }
          // A row whose items and extra size total 0 is removed from cleanItems through the
          // iterator.
          if (enSize > 0L) {
            cleanItem.setSize(enSize);
            cleanItem.setSizeText(SizeFormatter.format(enSize));
            updateOtherConvProgress(cleanItem, enSize);
            SizeListener listener = sizeListener;
            // The size listener is told directly only when there is exactly one row.
            if ((listener != null) && (cleanItemCount == 1)) {
              listener.onSizeChanged(enSize, false);
            }
          } else {
            iterator.remove();
          }
        } else if (sizeConversation) {
          // A row with no items but an extra-size entry keeps that size alone.
          SizeListener listener = sizeListener;
          if (listener != null) {
            listener.onSizeChanged(extraSize, false);
          }
          if (cleanItem.getLastMessageTime() == 0L) {
            cleanItem.setLastMessageTime(Long.MAX_VALUE);
          }
          extraPart = 0L + extraSize;
          recordSize += extraSize;
          cleanItem.setSize(extraSize);
          cleanItem.setSizeText(SizeFormatter.format(extraSize));
          mediaSize = 0L;
          conversationSize = 0L;
        } else {
          // Rows with neither items nor extra size are removed, but still get a summary with zero
          // sizes below.
          iterator.remove();
          mediaSize = 0L;
          extraPart = 0L;
          conversationSize = 0L;
        }
        // New summaries are stored under a copy of the id; existing ones are updated in place and
        // their item lists replaced.
        if (!conversationItemMap.containsKey(name)) {
          conversationItemMap.put(new ConversationID(name), new ConversationCleanSummary(name, conversationSize + extraPart, mediaSize, extraPart, new ArrayList<StorageCleanItem>(messageItems)));
        } else {
          ConversationCleanSummary summary = conversationItemMap.get(name);
          if (summary != null) {
            summary.setTotalSize(conversationSize + extraPart);
            summary.setExtraSize(extraPart);
            summary.setMediaSize(mediaSize);
            if (summary.getItems() != null) {
              summary.getItems().clear();
              summary.getItems().addAll(messageItems);
            }
          }
        }
      }
      AppLogger.logDebug("StorageCleanListHelper2", "updateCleanConversation sort");
      // Rows are sorted by their own Comparable order.
      Collections.sort(CastUtil.asList(cleanItems, Comparable.class));
      AppLogger.logDebug("StorageCleanListHelper2",
        "updateCleanConversation end", "cost time", System.currentTimeMillis() - startTime,
        "conv size", WwUtil.getCollectionSize(cleanItems), "record size",
        FileUtil.formatSize(recordSize),
        "message: ", FileUtil.formatSize(messageAttachmentSize), "cleanChattingItemMap: ",
        conversationItemMap.size());
    }
    catch (Throwable e)
    {
      // Any error ends the pass with only a log line, leaving the rows as far as they were
      // updated.
      AppLogger.logError("StorageCleanListHelper2", "updateCleanConversation error", e.getMessage());
    }
  }

  /**
   * Only mail, favorites and special rows report their size here; other conversations reported
   * theirs item by item during scanMessages.
   */
  public final void updateOtherConvProgress(IConversationCleanItem cleanItem, long size)
  {
    if (sizeListener == null) {
      return;
    }
    if ((cleanItem.isMail()) || (cleanItem.isFav()) || (cleanItem.isSpecial())) {
      AppLogger.logDebug("StorageCleanListHelper2", "updateOtherConvProgressSize", FileUtil.formatSize(size));
      sizeListener.onSizeChanged(size, false);
    }
  }

  /**
   * Blocks a worker thread, polling once a second, until the file size cache is ready; on the main
   * thread it returns at once. There is no timeout, and an interrupt is logged while polling
   * continues.
   */
  public final void waitForFilePathCache()
  {
    if (ThreadUtil.isMainThread())
    {
      AppLogger.logDebug("StorageCleanListHelper2", "waitForFilePathCache isMainThread");
      return;
    }
    while (!SettingStorageHelper2.INSTANCE.getFilePathCacheReady().get()) {
      try
      {
        Thread.sleep(1000L);
      }
      catch (Exception e)
      {
        AppLogger.logInfo("StorageCleanListHelper2", "waitForFilePathCache", e);
      }
    }
  }

  /**
   * Works only while task 6 is registered; the posted wait ticks start 5 s after the cache is
   * ready, if the handler exists by then.
   */
  public final void finishCollectionTask()
  {
    if (!isTaskDone(6)) {
      ThreadUtil.execute(new Runnable() {
              @Override
              public void run() {
                waitForFilePathCache();
                if (handler != null) {
                  handler.postDelayed(waitTask, 5000L);
                }
              }
            }
      );
    }
  }

  /**
   * Favorites results are scanned directly on the calling thread after the file path cache is
   * ready; isEnd is only logged.
   */
  @Override
  public void onResult(int errorCode, boolean isEnd, byte[] data)
  {
    try
    {
      // The elapsed time is read from task 3's start; if task 3 is gone the unboxing throws and
      // only the log line is skipped.
      AppLogger.logDebug("StorageCleanListHelper2",
          "onResult collections",
          "errorCode", errorCode,
          "isEnd", isEnd,
          "mProcessingTask", getProcessTaskKeys(),
          "size", WwUtil.byteArrayLength(data),
          "\u8017\u65f6:" +
            (System.currentTimeMillis() -
              (Long) processTasks.get(3)) / 1000.0F + "s");
      Tracker.markStep("task collection", "SettingStorage", "native finish");
    }
    catch (Throwable localThrowable) {}
    if ((errorCode == 0) && (!isTaskDone(3))) {
      waitForFilePathCache();
      scanCollections(genCollectionItem(data));
      Tracker.markStep("task collection", "SettingStorage", "initData finish");
    }
  }

  @Override
  public void onResult(int errorCode, final Message[] messages)
  {
    WwLog.logDebug("StorageCleanListHelper2", "onResult messages", "errorCode", errorCode, "mProcessingTask", getProcessTaskKeys(), "size",
      WwUtil.getArraySize(messages));
    Tracker.markStep("task message", "SettingStorage", "native finish");
    // Messages trigger a second request through getAttachMessagesInAllConvForSaaS, and both
    // results are merged before scanning.
    if ((errorCode == 0) && (!isTaskDone(0))) {
      ThreadUtil.post(new Runnable()
      {
        @Override
        public void run()
        {
          waitForFilePathCache();
          final long startTime = System.currentTimeMillis();
          ConversationManager.get().getConversationService().getAttachMessagesInAllConvForSaaS(new IGetNewerMessageCallback()
          {
            @Override
            public void onResult(int errorCode, Message[] saasMessages)
            {
              // If the second request returns null, the first result is scanned alone.
              Message[] allMessages = saasMessages != null ? saasMessages : messages;
              if ((messages != null) && (saasMessages != null)) {
                // This branch reads saasMessages.length, so it runs only when both results are
                // non-null.
                Message[] merged = new Message[messages.length + saasMessages.length];
                System.arraycopy(messages, 0, merged, 0, messages.length);
                System.arraycopy(saasMessages, 0, merged, messages.length, saasMessages.length);
                allMessages = merged;
              }
              Collection<ConversationID> conversationIds = scanMessages(allMessages);
              long count = WwUtil.getArraySize(allMessages);
              if (count > 0L) {
                // Cost per thousand messages in ms, e.g. 2000 ms for 4000 messages gives
                // 2000/4000*1000 = 500.
                long costPerThousand = Math.round((System.currentTimeMillis() - startTime) * 1.0F / count * 1000.0F);
                SS.reportValue(79506487, "android_storage_message_scan_average_time_per_thousand", costPerThousand);
                // The count reported uses the first result only, not the merged array.
                SS.reportCount(79506487, "android_storage_message_scan_total_count", WwUtil.getArraySize(messages));
                WwLog.logDebug("StorageCleanListHelper2", "initData messages costPerThousandMessages", costPerThousand,
                  "messages count", WwUtil.getArraySize(messages));
              }
              Tracker.markStep("task message", "SettingStorage", "initData finish");
              // The non-media conversation ids from the scan drive the conversation lookup that
              // finishes tasks 1 and 5.
              scanMessageConversations(conversationIds);
              Tracker.markStep("task message", "SettingStorage", "initMessageConversation finish");
            }
          });
        }
      });
    }
  }

  /**
   * Finds stale leftovers with scanObsoleteFiles and deletes each path recursively, on a worker
   * thread.
   */
  public static void cleanObsoleteFiles()
  {
    ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
              Collection<String> obsoletePaths = scanObsoleteFiles();
              AppLogger.logDebug("StorageCleanListHelper2",
                                     "cleanObsoleteFiles ret",
                                     WwUtil.getCollectionSize(obsoletePaths));
              WwUtil.logCollection(obsoletePaths, "cleanObsoleteFiles", false);
              for (String path : obsoletePaths) {
                FileUtil.deleteRecursive(new File(path), null);
              }
            }
          }
    );
  }

  public void registerCallback(CallbackHolder.Callback callback)
  {
    this.callbackHolder.add(callback);
  }

  public final void addCleanItem(IConversationCleanItem cleanItem)
  {
    addAllCleanItems(WwUtil.wrapInList(cleanItem));
  }

  /**
   * Synchronized with updateCleanConversation, so rows added mid-update wait until the pass ends.
   */
  public final synchronized void addAllCleanItems(Collection<IConversationCleanItem> items)
  {
    this.cleanItems.addAll(items);
  }

  /**
   * Returns a copy, so callers can iterate while rows change.
   */
  public List<IConversationCleanItem> getCleanConversations()
  {
    return WwUtil.copyToList(cleanItems);
  }

  /**
   * Returns the live key view, so it reflects later additions and removals.
   */
  public final Set<Integer> getProcessTaskKeys()
  {
    return processTasks.keySet();
  }

  public Set<StorageCleanItem> getItemSet()
  {
    return new HashSet<>(itemSet);
  }

  public final boolean isTaskIdle()
  {
    return processTasks.isEmpty();
  }

  /**
   * A task never registered, or removed by uninitData, counts as done, so late callbacks after a
   * reset are ignored.
   */
  public final boolean isTaskDone(int taskId)
  {
    return !processTasks.containsKey(taskId);
  }

  public void setSizeListener(SizeListener listener)
  {
    sizeListener = listener;
  }

  public void setProgressListener(ProgressListener listener)
  {
    progressListener = listener;
  }

  /**
   * Clean item for a favorite's file; typeId -3 keeps it from equaling message items with the same
   * file.
   */
  public static class CollectionStorageCleanItem extends StorageCleanItem
  {
    public CollectionStorageCleanItem(IMsgItem paramhf)
    {
      try
      {
        typeId = -3L;
        super.fillFromItem(paramhf);
        // The size is recomputed from cached sizes of all remaining content paths, replacing the
        // total fillFromItem counted; an error leaves whatever fields were set before it.
        size = StorageCleanItem.getFileSize(contentPaths);
        if (paramhf.isFileMessage()) {
          formattedSize = FileUtil.formatSize(size);
        }
      }
      catch (Throwable e)
      {
        AppLogger.logInfo("StorageCleanListHelper2", "SettingCollectionStorageCleanItem", e.getMessage());
      }
    }

    @Override
    public long getSize()
    {
      return size;
    }
  }

  /**
   * Clean item for one mail attachment, typeId -2, sized by its saved file; getMail and
   * getAttachIndex let clearStorage delete it through the mail service.
   */
  public static class MailAttachmentStorageCleanItem extends StorageCleanItem
  {
    public Mail mail = null;
    public int attachIndex = 0;

    public MailAttachmentStorageCleanItem(int index, Mail sourceMail)
    {
      typeId = -2L;
      setAttachment(index, sourceMail);
    }

    /**
     * An index out of range or mail without info or attachments leaves every field at its default,
     * so size stays 0 and scanMails drops the item.
     */
    public final void setAttachment(int index, Mail sourceMail)
    {
      if ((sourceMail != null) && (sourceMail.getInfo() != null) && (!WwUtil.isEmptyArray(sourceMail.getInfo().attachList))
          && (index < sourceMail.getInfo().attachList.length))
      {
        WwMail.Mail info = sourceMail.getInfo();
        WwMail.MailAttachment attachment = info.attachList[index];
        attachIndex = index;
        mail = sourceMail;
        if (attachment != null) {
          contentId = String.valueOf(attachment.localId);
        }
        sendTime = info.date;
        WwMail.MailAddress from = info.from;
        if (from != null) {
          senderName = StringUtil.getString(from.name);
        }
        // Falls back to the part of the sender address that getEmailPrefix returns when the
        // display name is blank.
        if (StringUtil.isBlank(senderName))
        {
          WwMail.MailAddress sender = info.from;
          if (sender != null) {
            senderName = WwUtil.getEmailPrefix(StringUtil.getString(sender.address));
          }
        }
        // getEmailPrefix runs again on the chosen name, so a display name passes through it too.
        senderName = WwUtil.getEmailPrefix(senderName);
        if (attachment != null) {
          size = getAttachmentSize(attachment);
          encryptSize = size;
        }
        formattedSize = FileUtil.formatSize(size);
        if (attachment != null) {
          title = StringUtil.getString(attachment.name);
        }
        contentType = 8;
        iconResId = WeworkUtil.getFileLargeIcon(title);
      }
    }

    public final long getAttachmentSize(WwMail.MailAttachment attachment)
    {
      // Reached from the mail scan's worker thread, where the profile manager may not be asked.
      return FileUtil.getFileSize(MailService.getService().GetMailAttachmentSavePath(attachment));
    }

    @Override
    public Mail getMail()
    {
      return mail;
    }

    @Override
    public int getAttachIndex()
    {
      return attachIndex;
    }

    /**
     * Does nothing, so getSenderName returns an empty string for an attachment with no sender set.
     */
    @Override
    public void resolveSenderName() {}

    @Override
    public long getSize()
    {
      return size;
    }
  }

  /**
   * Clean item built from a chat message; the base constructor sets typeId -1 and fills every
   * field.
   */
  public static class MessageStorageCleanItem
    extends StorageCleanListHelper2.StorageCleanItem
  {
    public MessageStorageCleanItem(IMsgItem paramhf)
    {
      super(paramhf);
    }

    @Override
    public long getSize()
    {
      return size;
    }
  }

  /**
   * Base clean item: fillFromItem collects a message's candidate file paths and sizes them, while
   * equals and compareTo define duplicates and sort order. typeId is -1 for messages, -2 for mail
   * and -3 for favorites.
   */
  public abstract static class StorageCleanItem extends StorageCleanItemBase implements IStorageCleanItem, Comparable<StorageCleanItem>
  {
    public long encryptSize;
    public String formattedSize;
    public String previewUrl;
    public String previewAesKey;
    public String previewMd5;
    public String url;
    public byte[] encryptKey;
    public byte[] randomKey;
    public byte[] sessionId;
    public String authKey;
    public boolean mediaFlag;
    public long totalSize;
    public long videoSize;
    public long videoEncryptSize;
    public String contentId;
    public String thumbnailFileId;
    public String midThumbnailFileId;
    public String title;
    public String senderName;
    public long size;
    public long typeId = 0L;
    public int iconResId = 0;
    /**
     * Candidate file paths; fillFromItem removes empty ones and ones it cannot use while sizing.
     */
    public Set<String> contentPaths = new HashSet<>();
    public long sendTime = 0L;
    public int contentType = 0;
    public long senderId = 0L;
    public String authInfo = "";
    public long rawFileSize = 0L;
    public String videoUrl = "";

    public StorageCleanItem()
    {
      super();
    }

    public StorageCleanItem(IMsgItem paramhf)
    {
      super();
      typeId = -1L;
      fillFromItem(paramhf);
    }

    /**
     * Sums cached sizes of the given paths, treating uncached paths as 0; if an error occurs, the
     * sum reached so far is returned.
     */
    public static final int getFileSize(Collection<String> paths)
    {
      int total = 0;
      if (paths != null)
      {
        try
        {
          if (!paths.isEmpty())
          {
            Iterator<String> iterator = paths.iterator();
            total = 0;
            while (iterator.hasNext())
            {
              String path = iterator.next();
              if (path != null)
              {
                Long cachedSize = (Long) SettingStorageHelper2.getFileSizeCache().get(path);
                if (cachedSize == null) {
                  cachedSize = 0L;
                }
                total = (int) (total + cachedSize);
              }
            }
          }
        }
        catch (Throwable e)
        {
          AppLogger.logInfo("StorageCleanListHelper2", "getFileSize err", e.getMessage());
        }
      }
      return total;
    }

    /**
     * One item per attachment index; items with no saved file are still returned with size 0.
     */
    public static List<StorageCleanItem> attachmentItems(Mail mail)
    {
      List<StorageCleanItem> items = new ArrayList<>();
      if ((mail != null) && (mail.getInfo() != null))
      {
        WwMail.MailAttachment[] attachments = mail.getInfo().attachList;
        if (!WwUtil.isEmptyArray(attachments))
        {
          for (int i = 0; i < attachments.length; i++) {
            items.add(new MailAttachmentStorageCleanItem(i, mail));
          }
        }
      }
      return items;
    }

    /**
     * Resolves the name lazily on first read; subclasses may override resolveSenderName.
     */
    public String getSenderName()
    {
      if (senderName == null) {
        resolveSenderName();
      }
      return StringUtil.nullToEmpty(senderName);
    }

    /**
     * Two items are equal when they share typeId and size and either have the same first existing
     * path or this item's url is a network url equal to the other's; e.g. same size and type but
     * different paths and no url means not equal.
     */
    @Override
    public boolean equals(Object object)
    {
      boolean result;
      if (object instanceof StorageCleanItem)
      {
        StorageCleanItem other = (StorageCleanItem) object;
        boolean samePath = StringUtil.isSame(getFirstExistingPath(), other.getFirstExistingPath());
        boolean hasUrl = WwUtil.isNetworkUrl(getUrl());
        result = true;
        boolean sameUrl = hasUrl && StringUtil.isSame(getUrl(), other.getUrl());
        boolean sameSize = this.size == other.size;
        if (getTypeId() != other.getTypeId() || !samePath && !sameUrl || !sameSize) {
          result = false;
        }
      }
      else
      {
        result = super.equals(object);
      }
      return result;
    }

    /**
     * Fills fields from a message item by kind: files, images, videos, voice and emotions each add
     * candidate paths, which the loop at the end sizes. Calling it again clears the paths but adds
     * to totalSize.
     */
    public void fillFromItem(IMsgItem msgItem)
    {
      contentPaths.clear();
      long startTime = System.currentTimeMillis();
      // Only the first matching kind runs; other kinds get no paths and end with size 0.
      if (msgItem.isFileMessage()) {
        iconResId = msgItem.getFileTypeImageId();
        if (MessageHelper.get().isWechatFile(msgItem.getContentType())) {
          contentId = msgItem.getUrl();
        } else {
          contentId = msgItem.getFileId();
        }
        title = StringUtil.nullToEmpty(msgItem.getContent());
        if (!TextUtils.isEmpty(title)) {
          String downloadPath = FileDownloadManager.get()
            .getDownloadFilePath(contentId, title, false);
          contentPaths.add(downloadPath);
          // The download path and its temporary counterpart are both candidates.
          contentPaths.add(FileService.getService().GetTemporaryFilePath(downloadPath));
        }
        if (15 == msgItem.getContentType()) {
          authInfo = msgItem.getAuthInfo().toString();
        }
        encryptKey = msgItem.getFileEncryptKey();
        randomKey = msgItem.getFileRandomKey();
        sessionId = msgItem.getFileSessionId();
        StorageCleanListHelper2.getInstance().recordCostTime("FileMessage",
          msgItem.getContentType(), System.currentTimeMillis() - startTime);
      } else if (msgItem.isImageMessage()) {
        url = msgItem.getUrl();
        contentId = msgItem.getFileId();
        if (!StringUtil.isEmpty(contentId)) {
          List<String> cachePaths = FileCacheManager.get()
            .getFilePaths(contentId, WwUtil.isNetworkUrl(contentId) ^ true);
          contentPaths.addAll(cachePaths);
          cachePaths = FileCacheManager.get()
            .getFilePaths(url, WwUtil.isNetworkUrl(url) ^ true);
          contentPaths.addAll(cachePaths);
        }
        // Only a url that differs from the file id is looked up again in the second cache.
        if ((!StringUtil.isEmpty(url) && (!StringUtil.isSame(contentId, url)))) {
          List<String> cachePaths = FileCacheManager2.getInstance()
            .getCachePaths(url, WwUtil.isNetworkUrl(url) ^ true);
          contentPaths.addAll(cachePaths);
          ArrayList<String> tempPaths = FileService.getService().GetTemporaryFilePathBatch(cachePaths);
          contentPaths.addAll(tempPaths);
        }
        title = StringUtil.nullToEmpty(msgItem.getContent());
        authInfo = msgItem.getAuthInfo().toString();
        encryptKey = msgItem.getFileEncryptKey();
        randomKey = msgItem.getFileRandomKey();
        sessionId = msgItem.getFileSessionId();
        if ((msgItem instanceof ImageMsgItem)) {
          ImageMsgItem imageItem = (ImageMsgItem) msgItem;
          previewUrl = imageItem.getWechatCdnLdPicUrl();
          previewAesKey = imageItem.getWechatCdnLdPicAeskey();
          authKey = imageItem.getWechatAuthKey();
          previewMd5 = imageItem.getWechatCdnLdPicMd5();
        }
        StorageCleanListHelper2.getInstance()
          .recordCostTime("ImageMessage", msgItem.getContentType(),
            System.currentTimeMillis() - startTime);
      } else if (msgItem.isVideoMessage()) {
        // Auth info is kept only for content types 17 and 23; type 23 also takes its url from the
        // file id when one is present.
        if ((17 == msgItem.getContentType()) || (23 == msgItem.getContentType())) {
          authInfo = msgItem.getAuthInfo().toString();
        } else {
          authInfo = "";
        }
        if ((23 == msgItem.getContentType()) &&
          (!TextUtils.isEmpty(msgItem.getFileId()))) {
          url = msgItem.getFileId();
        } else {
          url = msgItem.getFileUrl();
        }
        WwRichmessage.VideoMessage videoMessage = msgItem.getVideoMessage();
        if (videoMessage != null) {
          videoSize = videoMessage.size;
          videoEncryptSize = videoMessage.encryptSize;
        }
        videoUrl = msgItem.getVideoUrl();
        AppLogger.logDebug("StorageCleanListHelper2",
            "videoMessageItem", msgItem.getVideoUrl(),
            msgItem.getUrl());
        if (MessageHelper.get().isWechatVideo(msgItem.getContentType())) {
          contentId = msgItem.getUrl();
        } else {
          contentId = msgItem.getFileId();
        }
        // The video's own path, its temporary file, cache copies and the download path are all
        // candidates.
        contentPaths.add(msgItem.getVideoUrl());
        contentPaths.add(FileService.getService().GetTemporaryFilePath(msgItem.getVideoUrl()));
        if (!StringUtil.isEmpty(url)) {
          List<String> cachePaths = FileCacheManager2.getInstance().getCachePaths(url, WwUtil.isNetworkUrl(url) ^ true);
          contentPaths.addAll(cachePaths);
          ArrayList<String> tempPaths = FileService.getService().GetTemporaryFilePathBatch(cachePaths);
          contentPaths.addAll(tempPaths);
        }
        String downloadFilePath = FileDownloadManager.get().getDownloadFilePath(contentId, MessageHelper.get().getVideoName(contentId));
        contentPaths.add(downloadFilePath);
        String tempFilePath = FileService.getService().GetTemporaryFilePath(downloadFilePath);
        contentPaths.add(tempFilePath);
        title = StringUtil.nullToEmpty(msgItem.getContent());
        encryptKey = msgItem.getFileEncryptKey();
        randomKey = msgItem.getFileRandomKey();
        sessionId = msgItem.getFileSessionId();
        if ((msgItem instanceof VideoMsgItem)) {
          VideoMsgItem videoItem = (VideoMsgItem) msgItem;
          previewUrl = videoItem.getPreviewUrl();
          previewAesKey = StringUtil.bytesToHex(videoItem.getPreviewImgAesKey());
          authKey = StringUtil.getString(videoItem.getWechatAuthKey());
          previewMd5 = videoItem.getPreviewMd5();
        }
        StorageCleanListHelper2.getInstance()
          .recordCostTime("VideoMessage", msgItem.getContentType(),
            System.currentTimeMillis() - startTime);
      } else if (msgItem.isVoiceMessage()) {
        // Voice and emotion items are marked as media, which routes them to
        // voiceMessagesByConversation.
        mediaFlag = true;
        Object messageEntity = msgItem.getMessageEntity();
        if ((messageEntity instanceof WwRichmessage.FileMessage)) {
          String fileName = StringUtil.getString(
            ((WwRichmessage.FileMessage) WwUtil.castTo(messageEntity)).fileName);
          if (!TextUtils.isEmpty(fileName)) {
            String voicePath = AudioPlayer.get().getVoiceMsgFilePath(fileName);
            if (!TextUtils.isEmpty(voicePath)) {
              contentPaths.add(voicePath);
            }
            String downloadFilePath = FileDownloadManager.get()
              .getDownloadFilePath(msgItem.getFileId(), msgItem.getFileId());
            if (!TextUtils.isEmpty(downloadFilePath)) {
              contentPaths.add(downloadFilePath);
            }
          }
        }
        StorageCleanListHelper2.getInstance()
          .recordCostTime("VoiceMessage", msgItem.getContentType(),
            System.currentTimeMillis() - startTime);
      } else if (msgItem.isEmotionMessage()) {
        mediaFlag = true;
        Object messageEntity = msgItem.getMessageEntity();
        if ((messageEntity instanceof WwRichmessage.EmotionMessage)) {
          WwRichmessage.EmotionMessage emotionMessage = (WwRichmessage.EmotionMessage) WwUtil.castTo(messageEntity);
          String md5 = StringUtil.getString(emotionMessage.md5);
          EmojiDirUtil.getEmojiDir();
          EmojiInfo emojiInfo = com.tencent.pb.emoji.storage.EmojiInfoBuilder.build(emotionMessage, false);
          String coverUrl = emojiInfo.getCoverUrl();
          // Local dynamic expressions contribute no paths.
          if (!MessageHelper.get().isLocalDynamicExpression(emojiInfo)) {
            if (!TextUtils.isEmpty(md5)) {
              String fullPath = emojiInfo.getFullFormatedPath();
              if (!TextUtils.isEmpty(fullPath)) {
                if (EnvFlags.isDebugBuild()) {
                  AppLogger.devLog("StorageCleanListHelper2", "emojiMessage Path", fullPath);
                }
                contentPaths.add(fullPath);
              }
            }
            if (!TextUtils.isEmpty(coverUrl)) {
              String coverPath = FileCacheManager2.getInstance().getCachedPath(coverUrl, 3, false);
              if (!TextUtils.isEmpty(coverPath)) {
                contentPaths.add(coverPath);
              }
            }
          }
        }
        StorageCleanListHelper2.getInstance()
          .recordCostTime("EmotionMessage", msgItem.getContentType(),
            System.currentTimeMillis() - startTime);
      }
      thumbnailFileId = msgItem.getmThumbnailFileId();
      midThumbnailFileId = msgItem.getmMidThumbnailFileId();
      rawFileSize = msgItem.getFileSize();
      encryptSize = msgItem.getFileEncryptSize();
      // Size is rebuilt from zero here, while totalSize keeps accumulating across calls.
      this.size = 0L;
      Iterator<String> iterator = contentPaths.iterator();
      while (iterator.hasNext()) {
        String path = iterator.next();
        if (TextUtils.isEmpty(path)) {
          iterator.remove();
          continue;
        }
        Long fileSize;
        // While a scan runs, sizes come from the cache; otherwise File.length is used, which
        // returns 0 for a missing file.
        if (StorageCleanListHelper2.getInstance().running) {
          fileSize = (Long) SettingStorageHelper2.getFileSizeCache().get(path);
        } else {
          // File.length never returns null, so the fallback below applies only to cache misses.
          fileSize = new File(path).length();
        }
        // A cache miss falls back to FileUtil.getFileSize, and a path with no bytes is removed.
        if (fileSize == null) {
          fileSize = FileUtil.getFileSize(path);
          if (fileSize <= 0L) {
            iterator.remove();
          }
        }
        // Only files inside the app's own directory that were not counted before
        if ((fileSize > 0L) && (!StorageCleanListHelper2.getInstance().seenFilePaths.contains(path))) {
          if (path.contains(WwUtil.processPackageName)) {
            if (StorageCleanListHelper2.getInstance().seenFilePaths.add(path)) {
              this.size += fileSize;
              // seenFilePaths.add returns true only for the first caller, so a file shared by
              // several items adds its bytes once; a path seen before stays in the set uncounted.
              totalSize += fileSize;
            }
            continue;
          }
          iterator.remove();
        }
      }
      if ((this.size > 0L) && (msgItem.isFileMessage())) {
        formattedSize = FileUtil.formatSize(this.size);
        long fileSize = this.size;
        // 52428800 bytes is 50 MiB; larger file items are logged, nothing else changes.
        if (fileSize > 52428800L) {
          WwLog.logDebug("StorageCleanListHelper2",
            "build large file size", fileSize, "title", title,
            "path", WwUtil.getFirst(contentPaths));
        }
      }
      // Type, sender and send time are copied for every kind, including kinds that added no paths.
      contentType = msgItem.getContentType();
      senderId = msgItem.getSenderId();
      sendTime = msgItem.getSendTime();
    }

    /**
     * Returns the first path that exists on disk, or else the first path; contentPaths is a hash
     * set, so "first" follows its iteration order.
     */
    public String getFirstExistingPath()
    {
      String result = WwUtil.getFirst(getContentPaths());
      for (String path : getContentPaths()) {
        if (Application.isFileExistFastest(path)) {
          result = path;
          break;
        }
      }
      return result;
    }

    /**
     * Returns a copy of the paths, so clearStorage can delete while the set stays intact.
     */
    public Collection<String> getContentPaths()
    {
      return WwUtil.copyToList(contentPaths);
    }

    public byte[] getEncryptKey()
    {
      return encryptKey;
    }

    public long getEncryptSize()
    {
      return encryptSize;
    }

    public Mail getMail()
    {
      return null;
    }

    public int getAttachIndex()
    {
      return -1;
    }

    public int getContentType()
    {
      return contentType;
    }

    public String getPreviewAesKey()
    {
      return StringUtil.nullToEmpty(previewAesKey);
    }

    public String getPreviewMd5()
    {
      return StringUtil.nullToEmpty(previewMd5);
    }

    public long getRawFileSize()
    {
      return rawFileSize;
    }

    public String getPreviewUrl()
    {
      return StringUtil.nullToEmpty(previewUrl);
    }

    public byte[] getRandomKey()
    {
      return randomKey;
    }

    public long getTotalSize()
    {
      return totalSize;
    }

    public long getSendTime()
    {
      return sendTime;
    }

    public byte[] getSessionId()
    {
      return sessionId;
    }

    public String getFormattedSize()
    {
      return StringUtil.nullToEmpty(formattedSize);
    }

    public String getThumbnailFileId()
    {
      return thumbnailFileId;
    }

    public String getUrl()
    {
      return StringUtil.nullToEmpty(url);
    }

    public boolean isMedia()
    {
      return mediaFlag;
    }

    public void resolveSenderName()
    {
      senderName = ConversationManager.get().composeSenderName(senderId, 0L);
    }

    @Override
    public long getTypeId()
    {
      return typeId;
    }

    public int getIconResId()
    {
      return iconResId;
    }

    @Override
    public String getTitle()
    {
      return StringUtil.nullToEmpty(title);
    }

    @Override
    public int hashCode()
    {
      // A constant hash stays consistent with equals, which compares paths, urls and sizes; in
      // hash sets every item lands in one bucket and equals decides.
      return 0;
    }

    @Override
    public String toString()
    {
      return StringUtil.joinKeyValues("mTitle", title, "mFileSize", size, "mFileSize", size, "mContentID", contentId, "mContentPath", contentPaths);
    }

    /**
     * Orders by raw file size, largest first, e.g. 10 before 5.
     */
    @Override
    public int compareTo(StorageCleanItem other)
    {
      return WwUtil.compareLong(other.getRawFileSize(), getRawFileSize());
    }

    public String getAuthInfo()
    {
      return StringUtil.nullToEmpty(authInfo);
    }

    public String getAuthKey()
    {
      return StringUtil.nullToEmpty(authKey);
    }

    public String getContentId()
    {
      return contentId;
    }
  }

  public static class StorageCleanItemBase extends BaseListItem
  {
    public StorageCleanItemBase() {}
  }

  /**
   * Receives the overall scan percentage after each update, capped at 99 until the final callback.
   */
  public interface ProgressListener {
    void onProgress(double percent);
  }

  /**
   * Receives size increments during scans; first is true only for the first item added by a
   * message scan.
   */
  public interface SizeListener {
    void onSizeChanged(long size, boolean first);
  }
}
