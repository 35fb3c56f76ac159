/*
 * Shows the detail page for one favorited message: a header with avatar, sender name, conversation
 * title, send time and collect time, a top bar, and a content panel chosen by the entry's content
 * type. initData must run before initView, because initView and setupDetailView do nothing while
 * detailData is null. Also, initLayout must have stored the inflater before setupDetailView
 * inflates a panel. The "more" button builds a dropdown once, offering forward, delete and
 * save-to-cloud-disk. A message observer and topic events redraw the page, close it or trigger
 * re-decryption, and both are unregistered in onDestroy.
 */
package com.tencent.pb.collectionfile.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.MultiPhotoImageView;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.model.ResourceBaseKey;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.callback.DecryptMsgCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.CollectionProtocol;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;

import java.util.ArrayList;
import java.util.List;

import unnamed.Layouts;
import unnamed.ContactChooseService;
import unnamed.ImageDetailPanel;
import unnamed.ConversationItem2;
import unnamed.FileTypes;
import unnamed.ViewIds;
import unnamed.VoiceDetailPanel;
import unnamed.TextDetailPanel;
import unnamed.StringRes3;
import unnamed.WechatAppDetailPanel;
import unnamed.TimeFormatUtil2;
import unnamed.CollectionEntity;
import unnamed.Dimens;
import unnamed.MessageHelper;
import unnamed.AudioPlayer;
import unnamed.TpfEvent;
import unnamed.ForwardIntentHelper;
import unnamed.DialogHelper;
import unnamed.FlutterIntentFactory;
import unnamed.TpfEventDispatcher;
import unnamed.Logger3;
import unnamed.ColorRes;
import unnamed.FavoriteManager;
import unnamed.WechatContactManager;
import unnamed.FavoriteDetailPanel;
import unnamed.WaterMask;
import unnamed.CorpManager;
import unnamed.EncryptFailDetailPanel;
import unnamed.EnterpriseInjector;
import unnamed.FileDetailPanel;
import unnamed.SharingDetailPanel;
import unnamed.ChatBriefHelper;
import unnamed.VideoDetailPanel;
import unnamed.AccountManager3;
import unnamed.ConversationManager;

/**
 * Registers itself as the top bar's click listener in initView, so top bar taps arrive in
 * onTopBarViewButtonClicked.
 */
public class MyFavoriteItemDetailFragment extends SuperFragment implements TopBarView.TopBarButtonListener {
	/**
	 * Registered in onCreate and unregistered in onDestroy; onTPFEvent(String, ...) compares the
	 * incoming event against these exact strings.
	 */
	public static final String[] topicEvents = new String[] {
			"topic_refresh_detail_page",
			"topic_message_list_message_forward"
	};

	public MultiPhotoImageView photoView = null;
	public TextView nameView = null;
	public TextView titleView = null;
	public TextView timeView = null;
	public TextView extraView = null;
	public RelativeLayout detailContainer = null;
	/**
	 * Chosen by setupDetailView and released in onDestroyView; it stays null when the content type
	 * matches no case and the entry is not an encrypt-fail entry.
	 */
	public FavoriteDetailPanel detailPanel = null;
	/**
	 * Taken from FavoriteManager's preview entity; null when the arguments carry no positive local
	 * id.
	 */
	public CollectionEntity detailData = null;
	/**
	 * Kept from initLayout so setupDetailView can inflate panel layouts into detailContainer.
	 */
	public LayoutInflater inflater = null;

	public TopBarView topBar = null;
	/**
	 * Built lazily on the first "more" tap and reused afterwards.
	 */
	public DropdownMenu moreMenu = null;

	@Override
	public void bindView() {
		super.bindView();

		// Looks up the header views from the inflated root; most later uses check each view for
		// null before touching it.
		topBar = (TopBarView) mRootView.findViewById(ViewIds.top_bar);
		photoView = (MultiPhotoImageView) mRootView.findViewById(ViewIds.photo_image);
		nameView = (TextView) mRootView.findViewById(ViewIds.name_text);
		timeView = (TextView) mRootView.findViewById(ViewIds.time_text);
		extraView = (TextView) mRootView.findViewById(ViewIds.collect_time_text);
		titleView = (TextView) mRootView.findViewById(ViewIds.title_text);
		detailContainer = (RelativeLayout) mRootView.findViewById(ViewIds.detail_container);
	}

	@Override
	public void initData(Context context, AttributeSet attrs) {
		super.initData(context, attrs);
		Bundle args = getArguments();
		// The local id only decides whether to load anything. For example, an id of 42 loads
		// whatever entity FavoriteManager currently holds as its preview, while a missing argument
		// or 0 leaves detailData null.
		long localId = 0;
		if (args != null) {
			localId = args.getLong("detail_entity_localid");
		}
		if (localId > 0) {
			detailData = FavoriteManager.getInstance().getPreviewEntity();
			// Lets message state changes and updates redraw the page; onDestroy removes this
			// observer again.
			detailData.addMessageObserver(mMessageObserver);
		}
	}

	@Override
	public View initLayout(LayoutInflater inflater) {
		this.inflater = inflater;
		// Inflates without a parent, so the returned view becomes the fragment root that bindView
		// searches.
		return inflater.inflate(Layouts.my_favorite_item_detail, null);
	}

	@Override
	@SuppressLint("StringFormatInvalid")
	public void initView() {
		super.initView();

		if (detailData == null) {
			return;
		}

		IMsgItem item = detailData.firstItem;
		if (item == null) {
			return;
		}

		// Looks up the conversation by local id first, then retries treating the same id as a
		// remote id.
		ConversationItem2 conversationItem = ConversationManager.get().getConversationItem(item.getConversationId());
		if (conversationItem == null) {
			conversationItem = ConversationManager.get().getConversationItemByRemoteId(item.getConversationId());
		}

		String senderName = ConversationManager.get().getUserNameWithoutUpdate(item.getSenderId(), 9, 0L, true);

		// The conversation name is resolved in this order: the entity title, then the conversation
		// info name (replaced by the group remark unless the item ignores remarks), then the
		// collection names for the entity's conversation id, then the conversation's own name, and
		// finally the default string.
		String conversationName = detailData.title;
		if (StringUtil.isNullOrEmpty(conversationName) && conversationItem != null && conversationItem.getConversation() != null && conversationItem.getConversation().getInfo() != null) {
			conversationName = conversationItem.getConversation().getInfo().name;
			String remarkName = MessageHelper.get().getGroupRemark(conversationItem);
			if (!conversationItem.ignoresGroupRemark() && !TextUtils.isEmpty(remarkName)) {
				conversationName = remarkName;
			}
		}

		if (conversationItem != null && StringUtil.isNullOrEmpty(conversationName)) {
			conversationName = CollectionEntity.getConversationCollectionNames(detailData.conversationId);
		}

		// When the sender is the conversation's remote peer, the conversation name also serves as
		// the fallback for an empty sender name.
		if (conversationItem != null && conversationItem.getRemoteId() == item.getSenderId()) {
			if (TextUtils.isEmpty(conversationName)) {
				conversationName = conversationItem.getName();
			}
			if (TextUtils.isEmpty(senderName)) {
				senderName = conversationItem.getName();
			}
		}

		if (StringUtil.isNullOrEmpty(conversationName)) {
		    conversationName=getString(StringRes3.default_conversation_name);
		}

		StringBuilder titleBuilder =new StringBuilder(senderName);

		if (photoView != null) {
			if (conversationItem != null) {
				photoView.setDefaultAvataRes(conversationItem.getPhotoType());
			}

			String requestUrl = "";
			// Conversation type 1 shows a collage of member photos. Any other type shows the
			// sender's avatar, falling back to the conversation avatar when the sender is the
			// peer.
			if (conversationItem != null && 1 == conversationItem.getConversationType()) {
				photoView.setPhotoList(conversationItem.getMemberPhotoUrls());
			} else {
				requestUrl = ConversationManager.get().getUserPhotoUrlWithoutUpdate(item.getSenderId(), new UserSceneType(9, 0L));
				if (TextUtils.isEmpty(requestUrl)) {
					if (conversationItem != null && item.getSenderId() == conversationItem.getRemoteId()) {
						requestUrl = conversationItem.getAvatarUrl();
					}
				}
				photoView.setSinglePhoto(requestUrl);
			}
		}

		if (nameView != null) {
			// Falls back to the item's own sender name when the resolved name came out empty.
			if (TextUtils.isEmpty(titleBuilder)) {
				titleBuilder.append(item.getSenderName());
			}
			nameView.setText(titleBuilder);

			User user = item.getUser();
			// For senders outside the current enterprise, the plain name is replaced by a title
			// with a coloured suffix. WeChat-id senders in external conversations get the external
			// suffix, other WeChat-id senders get the contact suffix after a space, and all others
			// get the corp suffix. The replacement applies only when it is non-empty.
			if (!AccountManager3.get().isCurrentEnterpriseUser(user)) {
				CharSequence name = "";
				if (conversationItem != null && conversationItem.isExternal() && User.isWeixinXidUser(item.getSenderId())) {
					name = item.getTitleWithCorpSuffix("", ColorRes.wechat_external_suffix, 0);
				} else if (User.isWeixinXidUser(item.getSenderId())) {
					name = TextUtils.concat(item.getTitle(), " ", StringUtil.colorText(WechatContactManager.get().get_WECHAT_CONTACT_SUFFIX(), ColorRes.wechat_suffix));
				} else {
					name = item.getTitleWithCorpSuffix("", ColorRes.corp_suffix, 0);
				}
				if (!TextUtils.isEmpty(name)) {
					nameView.setText(name);
				}
			}
		}

		// The conversation title row appears only for conversation type 1 and only when a name was
		// resolved; otherwise it is removed from the layout.
		if (!StringUtil.isNullOrEmpty(conversationName) && conversationItem != null && 1 == conversationItem.getConversationType()) {
			titleView.setText(conversationName);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}

		if (timeView != null) {
			// The send time is in seconds. Casting to long before multiplying keeps large values
			// from overflowing int, e.g. 1700000000 seconds becomes 1700000000000 ms.
			timeView.setText(TimeFormatUtil2.formatTime((long) item.getSendTime() * 1000L,true));
		}

		if (extraView != null) {
			// The collect time is also in seconds, converted to milliseconds and shown only as a
			// date inside the format string.
			extraView.setText(String.format(getString(StringRes3.collect_time_format), TimeFormatUtil2.formatDate(detailData.time * 1000L)));
		}

		if (topBar != null) {
			// Slot 1 is back, 2 is the title and 8 is "more"; onTopBarViewButtonClicked handles
			// slots 1 and 8.
			topBar.setButton(1, FileTypes.icon_back, 0);
			topBar.setButton(2, 0, StringRes3.detail_title);
			topBar.setButton(8, FileTypes.icon_more, 0);
			topBar.setOnButtonClickedListener(MyFavoriteItemDetailFragment.this);
		}
		
		setupDetailView();

		// When the chat watermark is on, the root view must implement WaterMask.Host, or this cast
		// fails.
		if (CorpManager.get().isChatWatermarkEnabled()) {
			((WaterMask.Host) mRootView).setTextWaterMaskSeq(EnterpriseInjector.getWaterMark(), null);
		}
	}

	@Override
	public void refreshView() {
		super.refreshView();
	}

	/**
	 * Requires entity data, the cloud-disk app switch and a supported content type; the result
	 * decides whether createMoreMenu adds the save-to-cloud-disk item.
	 */
	public final boolean isCloudDiskAllowed() {
		if (detailData == null) {
			return false;
		}
		if (!FlutterIntentFactory.get().isCloudDiskAppEnabled()) {
			return false;
		}
		if (!isCloudDiskSupportedType()) {
			return false;
		}
		return true;
	}

	public final void showMoreMenu(View anchorView) {
		// Building on every call is harmless because createMoreMenu returns at once after the
		// first build.
		createMoreMenu();
		if (moreMenu != null) {
			moreMenu.show(anchorView);
		}
	}

	public final CollectionProtocol getCollectionProtocol() {
		return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetCollectionProtocol();
	}

	/**
	 * Relies on inflater from initLayout; an entry that is both encrypted and failed takes
	 * precedence over its content type.
	 */
	public final void setupDetailView() {
		if (detailContainer == null) {
			return;
		}
		if (detailData == null) {
			return;
		}

		// Encrypted entries that could not be decrypted get their own panel
		if (detailData.isEncrypted() && detailData.isEncryptFail()) {
			detailPanel = new EncryptFailDetailPanel(getActivity());
			detailPanel.inflate(inflater, Layouts.favorite_detail_encrypt_fail, detailContainer);
			detailPanel.bindData(detailData);
			return;
		}

		// For example, type 2 uses the sharing layout, with a WeChat-app panel when the item's
		// content type is a WeChat app message and a sharing panel otherwise. Type 6 and unknown
		// types only log.
		switch (detailData.contentType) {
		case 1:
			detailPanel = new ImageDetailPanel(getActivity());
			detailPanel.inflate(inflater, Layouts.favorite_detail_image, detailContainer);
			break;
		case 2:
			if (MessageHelper.get().isWechatAppMessage(detailData.getItemContentType())) {
				detailPanel = new WechatAppDetailPanel(getActivity());
			} else {
				detailPanel = new SharingDetailPanel(getActivity());
			}
			detailPanel.inflate(inflater, Layouts.favorite_detail_sharing, detailContainer);
			break;
		case 3:
			detailPanel = new TextDetailPanel(getActivity());
			detailPanel.inflate(inflater, Layouts.favorite_detail_text, detailContainer);
			break;
		case 4:
			detailPanel = new VoiceDetailPanel(getActivity());
			detailPanel.inflate(inflater, Layouts.favorite_detail_voice, detailContainer);
			break;
		case 5:
			detailPanel = new FileDetailPanel(getActivity());
			detailPanel.inflate(inflater, Layouts.favorite_detail_file, detailContainer);
			break;
		case 7:
			detailPanel = new VideoDetailPanel(getActivity());
			detailPanel.inflate(inflater, Layouts.favorite_detail_video, detailContainer);
			break;
		default:
			Logger3.d("sampleuser", new Object[] {"MyFavoriteItemDetailFragment not valid type", detailData.contentType});
			break;
		}

		// Binds whichever panel is set, which after the default case is any earlier panel or
		// nothing.
		if (detailPanel != null) {
			detailPanel.bindData(detailData);
		}
	}

	/**
	 * The third ItemData argument is the id the click switch below matches. Forward (2) is omitted
	 * for content type 3, delete (1) is always present, and cloud disk (4) is added only when
	 * allowed.
	 */
	public final void createMoreMenu() {
		if (moreMenu != null) {
			return;
		}

		moreMenu = new DropdownMenu(getActivity(), getResources().getDimensionPixelSize(Dimens.dropdown_menu_width));

		List<DropdownMenu.ItemData> list = new ArrayList<DropdownMenu.ItemData>();
		if (detailData.contentType != 3) {
			list.add(new DropdownMenu.ItemData(FileTypes.icon_forward, WwUtil.getStringRes(StringRes3.forward), 2));
		}
		list.add(new DropdownMenu.ItemData(FileTypes.icon_delete, WwUtil.getStringRes(StringRes3.delete), 1));
		if (isCloudDiskAllowed()) {
			list.add(new DropdownMenu.ItemData(FileTypes.icon_cloud_disk, FlutterIntentFactory.get().ReplaceNameWithAdministrator(WwUtil.getStringRes(StringRes3.save_to_cloud_disk)), 4));
		}

		moreMenu.setItems(list);
		moreMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int menuItemIndex = (int) id;
				switch (menuItemIndex) {
				case 1:
					// Deletes by the entity's local id narrowed to int, reports the statistic, and
					// closes the activity without waiting for a result.
					int[] ids = new int[] {(int) detailData.localId};
					getCollectionProtocol().DeleteFavoriteCollection(ids);
					StatisticsUtil.report(78502182, "my_favorite_del", 1);
					getActivity().finish();
					break;
				case 2:
					// Forwarding first checks asynchronously whether the file message is invalid;
					// an invalid file only shows a dialog.
					MessageHelper.get().isFileMessageInValid_MessageManager(detailData.firstItem)
							.doOnNext(isInValid -> {
								if (isInValid) {
									DialogHelper.showDialog(getActivity(), WwUtil.getStringRes(StringRes3.file_invalid_message), null,
											WwUtil.getStringRes(StringRes3.ok), null);
								} else {
									// Stores detailData back as the preview entity before opening
									// the contact chooser.
									FavoriteManager.getInstance().setPreviewEntity(detailData);
									ResourceBaseKey forwardSummery = null;
									if (detailData != null && detailData.firstItem != null) {
										forwardSummery = MessageHelper.get().getForwardSummary(detailData.firstItem);
									}
									Intent selectIntent = new Intent();
									//限制转发对象
									ForwardIntentHelper.get().modifySelectIntentForCollectionMessageForward(detailData.firstItem.getContentType(), selectIntent);
									// Opens the chooser with request code 104; its result comes
									// back through onActivityResult.
									ContactChooseService.get().openSelectForMsgForwardSurpportMulti(getActivity(), 104, 1, 0L, 1L, null, "", "", ContactChooseService.get().fillForwardIntent(selectIntent, forwardSummery));
								}
							}).subscribe();
					break;
				case 4:
					// Cloud disk receives fallbackItem rather than firstItem.
					FlutterIntentFactory.get().forwardToCloudDisk(getActivity(), detailData.fallbackItem);
					break;
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from request codes 102 or 104 that carry data are forwarded; other results
		// are ignored.
		if ((requestCode == 102 || requestCode == 104)
				&& data != null) {
			ChatBriefHelper.get().forwardMessage(getActivity(), data, false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WwUtil.getSingletonHelper().registerTopics(this, topicEvents);
	}

	@Override
	public void onDestroy() {
		WwUtil.getSingletonHelper().unregisterTopics(topicEvents, this);

		if (detailData != null) {
			// Stops the shared entity from calling initView on a fragment that is being destroyed.
			detailData.removeMessageObserver(mMessageObserver);
		}
		
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		if (detailPanel != null) {
			// Releases the panel and stops the shared audio player, so voice playback does not
			// outlive the view.
			detailPanel.release();
		}

		AudioPlayer.get().stopPlay();
	}

	@Override
	public void onTPFEvent(String event, int ntevent, int key, int result, Object buf) {
		if (event.equals("topic_refresh_detail_page")) {
			// 100 closes the page, 101 decrypts the message again
			if (ntevent == 100) {
				getActivity().finish();
			} else if (ntevent == 101) {
				Logger3.d("MyFavoriteItemDetailFragment", "EVENT_CODE_RELOAD_ENCRYPT_DATA", detailData != null, detailData != null && detailData.firstItem != null);
				if (detailData != null && detailData.firstItem != null) {
					// Re-decrypts the original message under the favorites session id; the
					// callback only logs the result.
					MessageHelper.get().DecryptMessage_MessageEncryptUtil(MessageHelper.get().GetFavSessionId_MessageEncryptUtil(), detailData.firstItem.getOriginalMessage(), mDecryptMessageCallback);
				}
			}
		} else if (TextUtils.equals(event, "topic_message_list_message_forward")) {
		}

		// The superclass sees every event after the local handling.
		super.onTPFEvent(event, ntevent, key, result, buf);
	}

	@Override
	public void onTPFEvent(TpfEvent event) {
		// Typed events are routed through the dispatcher instead of the string overload above.
		TpfEventDispatcher.dispatch(this, event);
	}

	@Override
	public void onTopBarViewButtonClicked(View clickedView, int button) {
		switch (button) {
		case 1:
			goBack();
			break;
		case 8:
			showMoreMenu(clickedView);
			break;

		default:
			break;
		}
	}

	public final void goBack() {
		super.onBackClick();
	}

	public final boolean isCloudDiskSupportedType() {
		// Content types 2, 4 and 5 qualify for cloud disk.
		int contentType = detailData.contentType;
		return contentType == 5 ||
				contentType == 2 ||
				contentType == 5 ||
				contentType == 4;
	}

	/**
	 * Both state changes and updates copy the new message into firstItem and rerun initView, which
	 * rebuilds the header and calls setupDetailView again.
	 */
	public IMessageObserver mMessageObserver = new IMessageObserver() {
		@Override
		public void onMessageStateChange(Message msg, int oldState) {
			Logger3.d("MyFavoriteItemDetailFragment", "mMessageObserver", "onMessageStateChange");
			detailData.firstItem.setOriginalMessage(msg);
			initView();
		}

		@Override
		public void onSendProgress(Message msg, long finished, long total) {

		}

		@Override
		public void onMsgUpdate(Message msg) {
			Logger3.d("MyFavoriteItemDetailFragment", "mMessageObserver", "onMsgUpdate");
			detailData.firstItem.setOriginalMessage(msg);
			initView();
		}
	};

	/**
	 * Receives the outcome of the re-decryption started in onTPFEvent; it only logs the result
	 * code.
	 */
	public DecryptMsgCallback mDecryptMessageCallback = new DecryptMsgCallback() {

		@Override
		public void onResult(int result, Message msg) {
			Logger3.d("MyFavoriteItemDetailFragment", "mDecryptMessageCallback", result);
		}

	};
}
