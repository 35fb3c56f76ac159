/*
 * Turns chat media messages, or plain URL lists, into ImageMessageInfo records held in items, and
 * builds one full-screen page per record for a ViewPager. Each constructor fills items and may
 * leave it null for an empty pager. instantiateItem picks a video or image view class for the
 * record. It copies the adapter's current settings and listeners into the view, registers the view
 * for EVENT_NAMES with the shared helper and adds it to the container. destroyItem reverses those
 * steps. The setters only affect pages created after they are called, because each value is copied
 * into a view when it is built.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.api.WechatImageData;
import com.tencent.wework.msg.api.WechatVideoData;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.WechatImageMessageItem;
import com.tencent.wework.msg.model.WechatVideoMessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.views.ShowVideoViewPagerItemView;
import com.tencent.wework.msg.views.ShowVideoViewPagerSaasItemView;
import com.tencent.wework.msg.views.ShowWechatVideoViewPagerItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PageItemEventListener;
import unnamed.BasePagerAdapter;
import unnamed.ImageMessageInfo;
import unnamed.LogUtil;

/**
 * Raw types are used because items and itemViews are filled from raw ArrayList instances.
 */
@SuppressWarnings("rawtypes")
public class ShowImageViewPagerAdapter extends BasePagerAdapter
{
  /**
   * These three topics are used both to register each new page in instantiateItem and to
   * unregister it in destroyItem, so a page receives these events only while it is attached.
   */
  public static final String[] EVENT_NAMES = {
    "topic_show_image_video_download", "topic_show_image_video_selected", "event_topic_mock_progress"
  };
  
  /**
   * Passed to the constructor of every page view.
   */
  public Context context = null;
  /**
   * Set only by the message-list constructor.
   */
  public List<MessageItem> messageItems = null;
  public String tag = null;
  /**
   * Constructors read this field while the object is still being built, before setSourceType can
   * run, so the records they create get the default 1. The URL-list constructors write 2 instead.
   */
  public int sourceType = 1;
  
  /**
   * Handed to each page at creation; pages built before a new listener is set keep the old one.
   */
  public PageItemEventListener itemEventListener = null;
  
  /**
   * Given only to image pages; video pages never receive it.
   */
  public PagerItemLoadFailedListener loadFailedListener = null;
  
  /**
   * Stays null when no list is bound or a single-item constructor exits early; getCount then
   * reports 0 and instantiateItem and destroyItem do nothing.
   */
  public List<ImageMessageInfo> items = null;
  
  /**
   * Holds only image pages, added when built and removed when destroyed; video pages are never
   * stored here.
   */
  public List itemViews = new ArrayList();
  
  /**
   * Passed to image pages only.
   */
  public String bottomBtnTitle = "";
  
  public boolean openWaterMask;
  
  public boolean hasPendingUpdate = false;
  
  /**
   * Passed to video pages only.
   */
  public boolean deleteBtnVisible = false;
  /**
   * Only written to the log lines of instantiateItem and destroyItem; the URL-list constructors
   * set it.
   */
  public int version;
  
  /**
   * Leaves items null, so the pager is empty until bindData is called.
   */
  public ShowImageViewPagerAdapter(Context context)
  {
    this.bottomBtnTitle = "";
    this.context = context;
  }
  
  /**
   * Returns null when no list is bound; an out-of-range position makes List.get throw
   * IndexOutOfBoundsException.
   */
  public ImageMessageInfo getItem(int position)
  {
    return items == null ? null : items.get(position);
  }
  

  /**
   * Keeps the caller's list object itself, so later changes to that list show up in the pager.
   * notifyDataSetChanged makes the pager ask again for count and pages.
   */
  public void bindData(List<ImageMessageInfo> messages)
  {
    items = messages;
    
    notifyDataSetChanged();
  }
  
  /**
   * Looks the message up by conversation and message id. When it is found, its md5 and isSaas
   * replace the record's values, so an isSaas argument passed to a constructor can be overwritten.
   * When it is not found, the record keeps what the caller set.
   */
  public final void fillMessageInfo(ImageMessageInfo imi)
  {
    MessageItem mi = MessageManager.getInstance().getMessageItem(imi.conversationId, imi.messageId);
    if (mi != null) {
      imi.md5 = mi.getMd5();
      imi.isSaas = mi.isSaas();
    }
  }
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    LogUtil.v("ShowImageViewPagerAdapter", new Object[] { "destroyItem", Integer.valueOf(position), Integer.valueOf(version) });
    // With no bound list the call returns before the view is reset or unregistered.
    if (items == null) {
      return;
    }
    // The page's own type decides how it is torn down, so a list changed since the page was
    // created does not matter here.
    if (object instanceof ShowVideoViewPagerItemView)
    {
      ShowVideoViewPagerItemView viewItem = (ShowVideoViewPagerItemView)object;
      // Resets the video view before it is unregistered and removed from the container.
      viewItem.resetState();
      
      WwUtil.getSingletonHelper().unregister(EVENT_NAMES, viewItem);
      container.removeView(viewItem);
    }
    else
    {
      // Any page that is not a video view is cast to the image view type here.
      ShowImageViewPagerItemView viewItem = (ShowImageViewPagerItemView)object;
      // Releases the page's bitmap before the view leaves the container.
      viewItem.recycleBitmap();
      WwUtil.getSingletonHelper().unregister(EVENT_NAMES, viewItem);
      container.removeView(viewItem);
      itemViews.remove(viewItem);
    }
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    // instantiateItem returns the page view itself, so plain identity is the right test.
    return view == object;
  }
  
  public void setBottomBtnTitle(String msg)
  {
    bottomBtnTitle = msg;
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    LogUtil.v("ShowImageViewPagerAdapter", new Object[] { "instantiateItem", Integer.valueOf(position), Integer.valueOf(version) });
    if (items == null) {
      return null;
    }
    ImageMessageInfo mii = (ImageMessageInfo)items.get(position);
    // For video pages the data object wins over the SaaS flag: a record with wechatVideoData set
    // and isSaas true gets ShowWechatVideoViewPagerItemView.
    if (mii.isVideo)
    {
      ShowVideoViewPagerItemView attachView;
      if (mii.wechatVideoData != null) {
    	  attachView = new  ShowWechatVideoViewPagerItemView(context);
      }else if(mii.isSaas){
    	  attachView = new ShowVideoViewPagerSaasItemView(context);
      }else{
        attachView = new ShowVideoViewPagerItemView(context);
      }
      attachView.setVideoInfo(mii);
      attachView.setPosition(position);
      
      attachView.setOnPagerItemEventListener(itemEventListener);
      // Matched by the unregister call in destroyItem.
      WwUtil.getSingletonHelper().register(attachView, EVENT_NAMES);
      
      attachView.setOpenWaterMask(openWaterMask);
      attachView.setDeleteBtnVisiable(deleteBtnVisible);
      container.addView(attachView);
      return attachView;
    }
    // Images given by an http(s) file id, or only by a url, never use the SaaS view
    boolean isSaasImage = mii.isSaas && !(
    	((mii.fileId != null) && 
    	((mii.fileId.startsWith("http://")) || 
    	(mii.fileId.startsWith("https://")))) || 
    	((TextUtils.isEmpty(mii.fileId)) && (!TextUtils.isEmpty(mii.fileUrl))));

    ShowImageViewPagerItemView attachView;
    if(mii.wechatImageData!=null){
    	attachView = new ShowWechatImageViewPagerItemView(context);
    }else if(isSaasImage){
		attachView = new ShowImageViewPagerSaasItemView(context);
	}else{
		attachView = new ShowImageViewPagerItemView(context);
	}
    
    if (items != null)
    {
      attachView.setPosition(position);
      
      attachView.setImageInfo(mii);
      attachView.setBottomBtnTitle(bottomBtnTitle);
      
      attachView.setOnPagerItemEventListener(itemEventListener);
      attachView.setPageItemLoadFailedListener(loadFailedListener);
      
      WwUtil.getSingletonHelper().register(attachView, EVENT_NAMES);
      
      attachView.setOpenWaterMask(openWaterMask);
      
      container.addView(attachView);
      // Only image pages are tracked, matching the removal in destroyItem.
      itemViews.add(attachView);
      LogUtil.v("ShowImageViewPagerAdapter", new Object[] { "instantiateItem position: ", Integer.valueOf(position), " ", Integer.valueOf(container.getChildCount()), " ", items.get(position) });
    }
    return attachView;
  }
  
  /**
   * Returns the live list, not a copy; it holds the image pages currently attached, in creation
   * order.
   */
  public List<View> getItemViews()
  {
    return itemViews;
  }
  
  public void setVersion(int version)
  {
    this.version = version;
  }
  
  public void setSourceType(int sourceType)
  {
    this.sourceType = sourceType;
  }
  
  public void setOnPagerItemEventListener(PageItemEventListener listener)
  {
    itemEventListener = listener;
  }
  
  @Override
  public int getCount()
  {
    return items == null ? 0 : items.size();
  }
  
  public void setOpenWaterMask(boolean openWaterMask)
  {
    this.openWaterMask = openWaterMask;
  }
  
  public void setPageItemLoadFailedListener(PagerItemLoadFailedListener listener)
  {
    loadFailedListener = listener;
  }
  
  public void setDeleteBtnVisible(boolean isVisible)
  {
    deleteBtnVisible = isVisible;
  }
  
  /**
   * Builds one record per message, in the same order, so page i shows messageList.get(i);
   * messageList must not be null because its size is read at once. sourceType is still the default
   * 1 here.
   */
  public ShowImageViewPagerAdapter(Context context, List<MessageItem> messageList, int frameFileType)
  {
    this.context = context;
    messageItems = messageList;
    

    items = new ArrayList(messageItems.size());
    
    for (int i = 0; i < messageItems.size(); i++)
    {
      ImageMessageInfo imageInfo = new ImageMessageInfo();
      imageInfo.sourceType = this.sourceType;
      imageInfo.fileUrl = messageItems.get(i).getFileUrl();
      imageInfo.contentType = messageItems.get(i).getContentType();
      imageInfo.conversationId = messageItems.get(i).getConversationId();
      imageInfo.messageId = messageItems.get(i).getId();
      imageInfo.remoteId = messageItems.get(i).getRemoteId();
      imageInfo.subId = messageItems.get(i).getSubId();
      imageInfo.fileSize = messageItems.get(i).getFileSize();
      imageInfo.fileEncryptSize = messageItems.get(i).getFileEncryptSize();
      imageInfo.picHeight = messageItems.get(i).getPicHeight();
      imageInfo.picWidth = messageItems.get(i).getPicWidth();
      imageInfo.senderId = messageItems.get(i).getSenderId();
      imageInfo.aesKey = messageItems.get(i).getmAesKey();
      
      imageInfo.fileEncryptKey = messageItems.get(i).getFileEncryptKey();
      imageInfo.fileRandomKey = messageItems.get(i).getFileRandomKey();
      imageInfo.fileSessionId = messageItems.get(i).getFileSessionId();
      
      imageInfo.fileId = messageItems.get(i).getFileId();
      LogUtil.log(4, "ShowImageViewPagerAdapter", new Object[] { "ShowImageViewPagerAdapter, i: " + i + " mFileId: " + imageInfo.fileId + ", mMessageId: " + imageInfo.messageId });
      imageInfo.midThumbnailFileId = messageItems.get(i).getmMidThumbnailFileId();
      imageInfo.thumbnailFileId = messageItems.get(i).getmThumbnailFileId();
      imageInfo.hasHd = messageItems.get(i).ismIsHasHd();
      imageInfo.readBurn = messageItems.get(i).isReadBurn();
      imageInfo.md5 = messageItems.get(i).getMd5();
      imageInfo.isSaas = messageItems.get(i).isSaas();
      imageInfo.silentPlay = messageItems.get(i).isSilentPlay();
      // Audio messages are also given video pages.
      if ((messageItems.get(i).isVideoViewType()) || (messageItems.get(i).isAudioViewType()))
      {

        imageInfo.isVideo = true;
        imageInfo.videoUrl = messageItems.get(i).getVideoUrl();
      }
      imageInfo.frameFileType = frameFileType;
      // At this point originFileId always equals fileId.
      imageInfo.originFileId = messageItems.get(i).getFileId();
      

      // getOrgMd5 and getWechatMiddlePicMd5 must return non-null strings, since getBytes is called
      // on both. The bytes use the platform default charset.
      if ((messageItems.get(i) instanceof WechatImageMessageItem)) {
        WechatImageMessageItem wechatImageMessageItem = (WechatImageMessageItem)messageItems.get(i);
        WechatImageData wechatImageData = new WechatImageData(wechatImageMessageItem.getOrgUrl(), wechatImageMessageItem.getOrgSize(), wechatImageMessageItem.getOrgMd5().getBytes(), wechatImageMessageItem.getWechatAuthKey(), wechatImageMessageItem.getOrgAesKey(), wechatImageMessageItem.getWechatMiddlePicUrl(), wechatImageMessageItem.getWechatMiddlePicSize(), wechatImageMessageItem.getWechatMiddlePicMd5().getBytes(), wechatImageMessageItem.getWechatMiddlePicAuthKey(), wechatImageMessageItem.getWechatMiddlePicAesKey());
        
        imageInfo.wechatImageData = wechatImageData;
      } else if ((messageItems.get(i) instanceof WechatVideoMessageItem)) {
        WechatVideoMessageItem wechatVideoMessageItem = (WechatVideoMessageItem)messageItems.get(i);
        WechatImageData wechatImageData = new WechatImageData(wechatVideoMessageItem.getFileUrl(), wechatVideoMessageItem.getPreviewImgSize(), wechatVideoMessageItem.getMd5(), new String(wechatVideoMessageItem.getWechatAuthKey()), StringUtil.toKeyString(wechatVideoMessageItem.getPreviewImgAesKey()));
        
        WechatVideoData wechatVideoData = new WechatVideoData(wechatImageData, wechatVideoMessageItem.getMd5(), new String(wechatVideoMessageItem.getWechatAuthKey()));
        imageInfo.wechatVideoData = wechatVideoData;
      }
      items.add(imageInfo);
    }
  }
  
  /**
   * Builds a single-page pager. It exits early, leaving items null, only when fileUrl is null and
   * fileId is null or empty. For example, fileUrl null with fileId "" gives an empty pager, while
   * fileUrl "" still builds a page.
   */
  public ShowImageViewPagerAdapter(Context context, String fileUrl, long conversationId, long messageId, long remoteId, long subId, int frameFileType, String fileId, String midThumbnailFileId, String thumbnailFileId, long fileSize, long fileEncryptSize, byte[] aesKey, boolean hasHd, String originFileId, int sourceType, byte[] fileEncryptKey, byte[] fileRandomKey, byte[] fileSessionId, int contentType, boolean isSaas)
  {
    this.context = context;
    
    if ((fileUrl == null) && (StringUtil.isNullOrEmpty(fileId)))
    {
      return;
    }
    items = new ArrayList();
    ImageMessageInfo imageInfo = new ImageMessageInfo();
    imageInfo.fileUrl = fileUrl;
    imageInfo.conversationId = conversationId;
    imageInfo.messageId = messageId;
    imageInfo.subId = subId;
    imageInfo.remoteId = remoteId;
    imageInfo.frameFileType = frameFileType;
    imageInfo.fileId = fileId;
    imageInfo.midThumbnailFileId = midThumbnailFileId;
    imageInfo.thumbnailFileId = thumbnailFileId;
    imageInfo.aesKey = aesKey;
    imageInfo.fileSize = fileSize;
    imageInfo.fileEncryptSize = fileEncryptSize;
    imageInfo.hasHd = hasHd;
    imageInfo.sourceType = sourceType;
    imageInfo.originFileId = originFileId;
    imageInfo.contentType = contentType;
    imageInfo.fileEncryptKey = fileEncryptKey;
    imageInfo.fileRandomKey = fileRandomKey;
    imageInfo.fileSessionId = fileSessionId;
    imageInfo.isSaas = isSaas;
    fillMessageInfo(imageInfo);
    items.add(imageInfo);
  }
  
  /**
   * Never exits early. isVideo is true exactly when wechatVideoData is non-null, so a record
   * carrying only wechatImageData becomes an image page. sourceType comes from the field, so it is
   * 1.
   */
  public ShowImageViewPagerAdapter(Context context, long conversationId, long messageId, long remoteId, long subId, int frameFileType, int contentType, String fileUrl, String fileId, String videoUrl, String midThumbnailFileId, String thumbnailFileId, long fileSize, byte[] aesKey, WechatImageData wechatImageData, WechatVideoData wechatVideoData, boolean isSaas)
  {
    this.context = context;
    items = new ArrayList();
    ImageMessageInfo imageInfo = new ImageMessageInfo();
    imageInfo.sourceType = sourceType;
    imageInfo.fileUrl = fileUrl;
    imageInfo.conversationId = conversationId;
    imageInfo.messageId = messageId;
    imageInfo.subId = subId;
    imageInfo.remoteId = remoteId;
    imageInfo.frameFileType = frameFileType;
    imageInfo.fileId = fileId;
    imageInfo.midThumbnailFileId = midThumbnailFileId;
    imageInfo.thumbnailFileId = thumbnailFileId;
    imageInfo.fileSize = fileSize;
    imageInfo.aesKey = aesKey;
    imageInfo.contentType = contentType;
    imageInfo.wechatImageData = wechatImageData;
    imageInfo.wechatVideoData = wechatVideoData;
    imageInfo.videoUrl = videoUrl;
    imageInfo.isVideo = (wechatVideoData == null ? false : true);
    imageInfo.isSaas = isSaas;
    fillMessageInfo(imageInfo);
    items.add(imageInfo);
  }
  
  /**
   * Same as the constructor above but also stores extraInfo. It does not call fillMessageInfo, so
   * md5 stays unset and isSaas keeps the passed value.
   */
  public ShowImageViewPagerAdapter(Context context, String fileUrl, long conversationId, long messageId, long remoteId, long subId, int frameFileType, String fileId, String midThumbnailFileId, String thumbnailFileId, long fileSize, long fileEncryptSize, byte[] aesKey, boolean hasHd, String originFileId, int sourceType, byte[] fileEncryptKey, byte[] fileRandomKey, byte[] fileSessionId, int contentType, String extraInfo, boolean isSaas)
  {
    this.context = context;
    
    if ((fileUrl == null) && (StringUtil.isNullOrEmpty(fileId)))
    {
      return;
    }
    items = new ArrayList();
    ImageMessageInfo imageInfo = new ImageMessageInfo();
    imageInfo.fileUrl = fileUrl;
    imageInfo.conversationId = conversationId;
    imageInfo.messageId = messageId;
    imageInfo.subId = subId;
    imageInfo.remoteId = remoteId;
    imageInfo.frameFileType = frameFileType;
    imageInfo.fileId = fileId;
    imageInfo.midThumbnailFileId = midThumbnailFileId;
    imageInfo.thumbnailFileId = thumbnailFileId;
    imageInfo.aesKey = aesKey;
    imageInfo.fileSize = fileSize;
    imageInfo.fileEncryptSize = fileEncryptSize;
    imageInfo.hasHd = hasHd;
    imageInfo.sourceType = sourceType;
    imageInfo.originFileId = originFileId;
    imageInfo.contentType = contentType;
    imageInfo.fileEncryptKey = fileEncryptKey;
    imageInfo.fileRandomKey = fileRandomKey;
    imageInfo.fileSessionId = fileSessionId;
    imageInfo.extraInfo = extraInfo;
    imageInfo.isSaas = isSaas;
    items.add(imageInfo);
  }
  
  /**
   * Always builds a video record, whose fileId is taken from luckyMoneyFileId. It returns with
   * items null only when fileUrl is null.
   */
  public ShowImageViewPagerAdapter(Context context, String fileUrl, long conversationId, long messageId, long subId, String luckyMoneyFileId, String thumbnailFileId, String luckyMoneyUrl, int frameFileType, long fileSize, long fileEncryptSize, byte[] aesKey, int contentType, byte[] fileEncryptKey, byte[] fileRandomKey, byte[] fileSessionId, boolean isSaas, boolean silentPlay)
  {
    this.context = context;
    
    if (fileUrl == null) {
      return;
    }
    items = new ArrayList();
    ImageMessageInfo imageInfo = new ImageMessageInfo();
    // No parameter is named sourceType here, so this reads the field, which is 1.
    imageInfo.sourceType = sourceType;
    imageInfo.luckyMoneyUrl = luckyMoneyUrl;
    imageInfo.fileUrl = fileUrl;
    imageInfo.conversationId = conversationId;
    imageInfo.messageId = messageId;
    imageInfo.subId = subId;
    imageInfo.frameFileType = frameFileType;
    imageInfo.isVideo = true;
    imageInfo.fileId = luckyMoneyFileId;
    imageInfo.thumbnailFileId = thumbnailFileId;
    imageInfo.fileSize = fileSize;
    imageInfo.fileEncryptSize = fileEncryptSize;
    imageInfo.aesKey = aesKey;
    imageInfo.fileEncryptKey = fileEncryptKey;
    imageInfo.fileRandomKey = fileRandomKey;
    imageInfo.fileSessionId = fileSessionId;
    imageInfo.contentType = contentType;
    imageInfo.isSaas = isSaas;
    imageInfo.silentPlay = silentPlay;
    fillMessageInfo(imageInfo);
    items.add(imageInfo);
  }
  
  /**
   * One page per URL, in array order; urlList must not be null. Every record shares the same
   * imgGroupInfoList array.
   */
  public ShowImageViewPagerAdapter(Context context, String[] imgGroupInfoList, String[] urlList, int version, int frameFileType)
  {
    this.context = context;
    items = new ArrayList(urlList.length);
    for (String url : urlList)
    {
      ImageMessageInfo imageInfo = new ImageMessageInfo();
      imageInfo.sourceType = 2;
      imageInfo.fileUrl = url;
      imageInfo.frameFileType = frameFileType;
      imageInfo.imageGroupInfoList = imgGroupInfoList;
      items.add(imageInfo);
    }
    
    this.version = version;
  }
  
  /**
   * As above, but every record also shares the same urlFileId map and has hasUrlFileIdMap set to
   * true.
   */
  public ShowImageViewPagerAdapter(Context context, String[] imgGroupInfoList, String[] urlList, HashMap<String, String> urlFileId, int version, int frameFileType)
  {
    this.context = context;
    items = new ArrayList(urlList.length);
    
    for (String url : urlList)
    {
      ImageMessageInfo imageInfo = new ImageMessageInfo();
      imageInfo.sourceType = 2;
      imageInfo.fileUrl = url;
      imageInfo.frameFileType = frameFileType;
      imageInfo.imageGroupInfoList = imgGroupInfoList;
      imageInfo.urlFileIdMap = urlFileId;
      imageInfo.hasUrlFileIdMap = true;
      items.add(imageInfo);
    }
    
    this.version = version;
  }
  
  /**
   * Builds a single video page from the given URLs; it returns with items null when fileUrl is
   * null.
   */
  public ShowImageViewPagerAdapter(Context context, String fileUrl, String videoUrl, long conversationId, long messageId, long subId, int frameFileType, long fileSize, long fileEncryptSize)
  {
    this.context = context;
    if (fileUrl == null) {
      return;
    }
    items = new ArrayList();
    ImageMessageInfo imageInfo = new ImageMessageInfo();
    imageInfo.sourceType = sourceType;
    imageInfo.fileUrl = fileUrl;
    imageInfo.conversationId = conversationId;
    imageInfo.messageId = messageId;
    imageInfo.subId = subId;
    imageInfo.frameFileType = frameFileType;
    imageInfo.isVideo = true;
    imageInfo.videoUrl = videoUrl;
    imageInfo.fileSize = fileSize;
    imageInfo.fileEncryptSize = fileEncryptSize;
    fillMessageInfo(imageInfo);
    items.add(imageInfo);
  }
  
  public static abstract interface PagerItemLoadFailedListener
  {
    public abstract void onItemLoadFailed(int position, int reason);
  }

  /** The page the pager shows. */
  public int currentPosition;

  public void setCurrentPosition(int position)
  {
    currentPosition = position;
  }

  /** The page's data at the position (as getItem). */
  public ImageMessageInfo getItemData(int position)
  {
    return getItem(position);
  }
}
