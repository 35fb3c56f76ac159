/*
 * Gives callers one entry point to the talk room: a lazily created singleton that implements
 * MultiTalkSession, with much of its surface being one-line forwards to the session object
 * returned by AudioSessionManager.getTalkRoom(). init needs the context stored by setContext and
 * brings up config, network, the audio engine and the connectivity and phone-state watchers;
 * unInit takes them down again and clears the session listener. The auth, enter, exit,
 * invite-check and PSTN calls refuse to run until init has set isInited, and all of them except
 * reqAuth also need a non-zero uuid from IdGenerator2. The multi-talk enter, exit, PSTN exit,
 * speaker and talking-state changes are posted to the main looper, so their effects land after the
 * call has already returned.
 */
package com.tencent.wecall.talkroom.model;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pb.common.system.ConnectReceiver;
import com.tencent.pb.common.system.DualSimCallReceiver;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.callback.ICommonStringCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.AudioSessionManager;
import unnamed.AuthRequest;
import unnamed.AuthResultListener;
import unnamed.ConfigManager3;
import unnamed.ConnectManager;
import unnamed.CorpManager;
import unnamed.EnterMultiTalkOption;
import unnamed.IdGenerator2;
import unnamed.InviteCallback;
import unnamed.MergeTalkParam;
import unnamed.MultiTalkListener;
import unnamed.MultiTalkSession;
import unnamed.NetConfigManager;
import unnamed.NetScene;
import unnamed.PhoneStateWatcher;
import unnamed.PhoneVoiceAdapter;
import unnamed.SdkBuff;
import unnamed.StringChecks;
import unnamed.VoiceSessionManager;
import unnamed.VoidCallback;
import unnamed.VoipRoomState;
import unnamed.WwLog;

// 对 talkroom 的调用统一走这里
public class TalkRoomSdkImpl implements MultiTalkSession {
	/** 一些常用值 */
	public static int invalidCode = -1;
	public static int invalidState = -1;
	public static int invalidReason = -1;

	public final String logTag = "TalkRoomSdkApi";
	/**
	 * Assigned only inside getInstance; volatile so the double-checked lock there hands other
	 * threads a fully constructed instance.
	 */
	public volatile static TalkRoomSdkImpl instance;
	/**
	 * Handler on the main looper; tasks posted here without delay run on the UI thread in the
	 * order they were posted, so an exit posted after an enter also runs after it.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Non-null only while the connectivity receiver is registered; register and unregister both
	 * test it so the receiver is never registered twice.
	 */
	public ConnectReceiver connectReceiver = null;
	/**
	 * Becomes true only at the end of a successful init and false again in unInit; the guarded
	 * calls return false or return early while it is false.
	 */
	public boolean isInited = false;
	
	/**
	 * Read only through isTalkPending; no method in this class assigns it.
	 */
	public boolean talkPending = false;
	
	/**
	 * Built lazily by startPhoneStateWatch and set back to null by stopPhoneStateWatch, so a watch
	 * started after unInit uses a new watcher.
	 */
	public PhoneStateWatcher phoneStateWatcher = null;

	/**
	 * True when the most recent enterMultiTalk ran with mode 100; unInit clears it.
	 */
	public boolean enter100Flag = false;
	
	/**
	 * The unsynchronized first check skips the lock once the instance exists; the second check
	 * inside the lock stops two racing threads from each building one.
	 */
	public static TalkRoomSdkImpl getInstance() {
		if (instance == null) {
			synchronized (TalkRoomSdkImpl.class) {
				if (instance == null)
					instance = new TalkRoomSdkImpl();
			}
		}
		return instance;
	}

	/**
	 * Stores the context globally and the corp id in IdGenerator2; init fails while the context is
	 * still null, so this has to run before it.
	 */
	public void setContext(Context context, String corpid) {
		WwUtil.appContext = context;
		IdGenerator2.setCorpId(corpid);
	}
	
	/**
	 * 申请voice adapter
	 */
	public final void requestPhoneVoiceAdapter() {
		// Called by enterMultiTalk and checkInvite before they touch the session.
		PhoneVoiceAdapter.getInstance().request();
		WwLog.logDebug(logTag, "phoneVoiceAdapterReq");
	}

	/**
	 * Receives status from the listener lambda set in startPhoneStateWatch and republishes it on
	 * the dual-SIM topic, passing status as both of the first two arguments.
	 */
	private void onPhoneCallStatus(int status) {
		WwLog.logDebug(logTag, "registerPhoneStatusWatcher", "onPhoneCall", status);

		// 电话通话状态交由event观察者处理
		WwUtil.getSingletonHelper().publish("topic_dualsim_evnet", status, status, 0, null);
	}
	
	/**
	 * Static so the anonymous Runnable in enterMultiTalk can set the flag on TalkRoomSdkImpl.this.
	 */
	public static void setEnter100Flag(TalkRoomSdkImpl sdk, boolean isEnter100Flag) {
		sdk.enter100Flag = isEnter100Flag;
	}

	// 会议接口
	@Override
	public boolean init(String corpid) {
		// Fails with no side effects when the context, the app id or the corp id argument is
		// missing; nothing below is started in that case.
		if (null == WwUtil.appContext || TextUtils.isEmpty(IdGenerator2.getAppId()) || TextUtils.isEmpty(corpid)) {
			WwLog.logWarnDev(logTag, "init fail context: ", WwUtil.appContext, " appId: ", IdGenerator2.getAppId(), " clientId: ", corpid);
			return false;
		}

		if (isInited && IdGenerator2.getUuid() != 0 && IdGenerator2.getClientId() != null) {
			IdGenerator2.getClientId().equals(corpid);
		}

		try {
			WwLog.logDebug(logTag, "init ", 
					"isInited:", isInited, 
					"appId: ", IdGenerator2.getAppId(), "clientId: ", IdGenerator2.getClientId(), " uuid: ", IdGenerator2.getUuid(), "new clientId: ", corpid);

			// A second init tears the old state down first; because unInit also detaches the
			// listener, callers must set it again after re-init.
			if (isInited) {
				unInit();
			}

			// Stored here; reqAuth later reads the client id back from IdGenerator2 and does not
			// take it as an argument.
			IdGenerator2.setClientId(corpid);

			ConfigManager3.getInstance().setEnabled(true);
			ConfigManager3.getInstance().load();

			String servConfig = String.valueOf(CorpManager.getInstance().getSystemInfo("enable_ipv6"));
			NetConfigManager.setIpv6Config(servConfig);

			NetConfigManager.getInstance().setEnabled(true);

			NetConfigManager.getInstance().setConnectEnabled(true);

			NetConfigManager.getInstance().refreshNetwork();

			AudioSessionManager.getAudioEngine().start();

			registerConnectReceiver();

			// init can set everything up and still return false when the uuid is 0; isInited is
			// set to true either way, so reqAuth can run next.
			boolean hasUuid = (IdGenerator2.getUuid() != 0);

			isInited = true;

			return hasUuid;
		} catch (Exception ex) {
			WwLog.logWarnDev(logTag, "init ", ex);

			return false;
		}
	}

	@Override
	public boolean unInit() {
		try {
			WwLog.logDebug(logTag, "unInit");

			// The listener is detached first, so after a later init no events are delivered until
			// setMultiTalkCallBack is called again.
			setMultiTalkCallBack(null);

			AudioSessionManager.getAudioEngine().stop();

			unregisterConnectReceiver();

			NetConfigManager.getInstance().setEnabled(false);
			isInited = false;
			enter100Flag = false;
			AudioSessionManager.getTalkRoom().resetSession();
			ConfigManager3.getInstance().setEnabled(false);

			return true;
		} catch (Exception ex) {
			WwLog.logWarnDev(logTag, "unInit", ex);
		}

		return false;
	}

	/**
	 * The receiver block runs only while none is registered, and any failure inside it is
	 * swallowed, leaving connectReceiver null or set depending on where it threw. The dual-SIM
	 * receiver and the phone watch are started on every call, outside that check.
	 */
	public final void registerConnectReceiver() {
		if (connectReceiver == null) {
			try {
				ConnectManager.getInstance().start();
				AudioSessionManager.getTalkRoom().startNetworkWatch();
				connectReceiver = new ConnectReceiver();
				IntentFilter filter = new IntentFilter();
				filter.setPriority(Integer.MAX_VALUE);
				filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
				WwUtil.appContext.registerReceiver(connectReceiver, filter);
			} catch (Throwable ex) {
			}
		}

		// 双通道监听
		DualSimCallReceiver.register();

		// 独立监听
		startPhoneStateWatch();
	}

	/**
	 * Stops the connection manager, network watch and receiver only when one is registered,
	 * swallowing failures so unInit continues; the phone-state watch is stopped in every case.
	 */
	public final void unregisterConnectReceiver() {
		try {
			if (connectReceiver != null) {
				ConnectManager.getInstance().stop();
				AudioSessionManager.getTalkRoom().stopNetworkWatch();
				WwUtil.appContext.unregisterReceiver(connectReceiver);
				connectReceiver = null;
			}
		} catch (Throwable ex) {
		}

		stopPhoneStateWatch();
	}

	/**
	 * Reuses an existing watcher, but sets its listener and starts it again on every call.
	 */
	public final void startPhoneStateWatch() {
		if (phoneStateWatcher == null) {
			phoneStateWatcher = new PhoneStateWatcher();
		}
		phoneStateWatcher.setListener(status -> onPhoneCallStatus(status));
		phoneStateWatcher.start(WwUtil.appContext);
	}

	public final void stopPhoneStateWatch() {
		if (phoneStateWatcher != null) {
			phoneStateWatcher.stop();
			phoneStateWatcher = null;
		}
	}

	@Override
	public boolean reqAuth(String code, final VoidCallback callback) {
		if (!isInited) {
			WwLog.logWarnDev(logTag, "reqAuth  is not isInited code: ", code);
			return false;
		}

		// Both ids come from IdGenerator2, so init must have stored the client id; an empty code
		// is rejected before any request is built.
		if (TextUtils.isEmpty(code) || TextUtils.isEmpty(IdGenerator2.getAppId()) || TextUtils.isEmpty(IdGenerator2.getClientId())) {
			WwLog.logWarnDev(logTag, "reqAuth fail code: ", code, " mAppId: ", IdGenerator2.getAppId(), " mOpenId: ", IdGenerator2.getClientId());
			return false;
		}

		try {
			AuthRequest authRequest = new AuthRequest(IdGenerator2.getAppId(), IdGenerator2.getClientId(), code);

			// 鉴权响应回调
			int ret = authRequest.send(new AuthResultListener() {
				@Override
				public void onResult(int type, int errorCode, String errorMsg, NetScene scene) {
					WwLog.logWarnDev(logTag, "reqAuth errorCode: ", errorCode, " mAppId: ", IdGenerator2.getAppId(), " mClientId: ",
							IdGenerator2.getClientId(), " uuid: ", IdGenerator2.getUuid());
					if (errorCode == 0) {
						if (callback != null) {
							callback.onSuccess();
						}
					}
					else {
						if (callback != null) {
							callback.onFail();
						}
					}
				}
			});

			WwLog.logDebug(logTag, "reqAuth  req code: ", code, " mAppId: ", IdGenerator2.getAppId(), " mClientId: ", IdGenerator2.getClientId(), " ret: ", ret);

			// A send result of 0 gives true; a result of -1 gives false.
			return (ret >= 0);
		} catch (Exception ex) {
			WwLog.logWarnDev(logTag, "reqAuth: ", ex);
			return false;
		}
	}

	@Override
	public boolean enterSingleTalk() {
		if (!isInited) {
			WwLog.logWarnDev(logTag, "enterSingleTalk mIsInited is false");
			return false;
		}

		if (IdGenerator2.getUuid() == 0) {
			WwLog.logWarnDev(logTag, "enterSingleTalk uuid is 0");
			return false;
		}

		String groupId = AudioSessionManager.getTalkRoom().getGroupId();
		TalkRoomService.ENTER_FAIL_REASONS ret = AudioSessionManager.getTalkRoom().enterTalk(null, groupId,
				1);

		WwLog.logWarnDev(logTag, "enterMultiTalk groupId:", groupId, " ret: ", ret);

		return ret == TalkRoomService.ENTER_FAIL_REASONS.OK;
	}

	@Override
	public boolean enterPvMergeTalk(MergeTalkParam param, String groupId, int pvResponse, boolean translate) {
		if (!isInited) {
			WwLog.logWarnDev(logTag, "enterPvMergeTalk mIsInited is false");
			return false;
		}

		if (IdGenerator2.getUuid() == 0) {
			WwLog.logWarnDev(logTag, "enterPvMergeTalk uuid is 0");
			return false;
		}

		// 没传入groupId时, 使用当前session id
		if (StringChecks.isEmpty(groupId)) groupId = AudioSessionManager.getTalkRoom().getGroupId();

		TalkRoomService.ENTER_FAIL_REASONS ret = AudioSessionManager.getTalkRoom().enterPvMergeTalk(null, groupId,
				pvResponse, false, param, translate);

		WwLog.logWarnDev(logTag, "enterPvMergeTalk groupId:", groupId, " ret: ", ret);

		return ret == TalkRoomService.ENTER_FAIL_REASONS.OK;
	}

	@Override
	public boolean enterMultiTalk(final String openGroupId, EnterMultiTalkOption option, final long roomKey, final boolean translate, final VoipRoomState roomState) {
		if (!isInited) {
			WwLog.logWarnDev(logTag, "enterMultiTalk is not isInited openGroupId is: ", openGroupId);
			return false;
		}

		// Captured as final so the posted task adds the same uuid that was checked here.
		final int uuid = IdGenerator2.getUuid();
		if (uuid == 0) {
			WwLog.logWarnDev(logTag, "enterMultiTalk uuid is 0");
			return false;
		}

		requestPhoneVoiceAdapter();

		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				List<Integer> clientList = new ArrayList<Integer>();
				clientList.add(uuid);
				// With no option the mode defaults to 400; an option with mode 100 sets
				// enter100Flag to true, and any other mode sets it to false.
				int enterMode = option == null ? 400 : option.getMode();

				setEnter100Flag(TalkRoomSdkImpl.this, enterMode == 100);

				String clientId = AudioSessionManager.getTalkRoom().enterMultiTalk(null, clientList,
						enterMode, 0, openGroupId, roomKey, option, translate, roomState);

				WwLog.logWarnDev(logTag, "enterMultiTalk clientId is: ", clientId, " uuid: ", uuid, " openGroupId: ",
						openGroupId);

				// A null client id from the talk room is turned into error -100 for the session
				// listener.
				if (clientId == null) {
					AudioSessionManager.getTalkRoom().notifyError(-100);
				}
			}
		});

		return true;
	}

	@Override
	public boolean exitMultiTalk(final int reason, final int subReason) {
		if (!isInited) {
			WwLog.logWarnDev(logTag, "exitMultiTalk  is not isInited");
			return false;
		}

		if (IdGenerator2.getUuid() == 0) {
			WwLog.logWarnDev(logTag, "exitMultiTalk uuid is 0");
			return false;
		}
		
		// The group, room id and key are read before the session is reset on the caller's
		// thread, so the posted task uses the values from before the reset.
		final String groupId = AudioSessionManager.getTalkRoom().getGroupId();
		final int roomId = AudioSessionManager.getTalkRoom().getRoomId();
		final long roomKey = AudioSessionManager.getTalkRoom().getRoomKey();
		AudioSessionManager.getTalkRoom().resetSession();

		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				WwLog.logWarnDev(logTag, "exitMultiTalk groupId: ", groupId, " roomId: ", roomId, " roomKey: ", roomKey, reason, subReason);

				AudioSessionManager.getTalkRoom().exitTalk(groupId, reason, subReason);
			}
		});

		return true;
	}

	@Override
	public boolean checkInvite(boolean isInvite, long roomKey, SdkBuff buff, InviteCallback callback) {
		if (!isInited) {
			WwLog.logWarnDev(logTag, "checkInvite mIsInited is false");
			return false;
		}

		if (IdGenerator2.getUuid() == 0) {
			WwLog.logWarnDev(logTag, "checkInvite uuid is 0");
			return false;
		}

		requestPhoneVoiceAdapter();

		return AudioSessionManager.getTalkRoom().checkInvite(isInvite, roomKey, buff, callback);
	}

	@Override
	public boolean adjustVolumeUp(boolean up) {
		return adjustTalkingVolume(up, 5);
	}

	// 独立接口
	public boolean adjustTalkingVolume(boolean isVolumeAdjustUp, int flags) {
		WwLog.logDebug(logTag, "adjustTalkingVolume up: ", isVolumeAdjustUp, " flags: ", flags);

		try {
			AudioSessionManager.getTalkRoom().adjustTalkingVolume(isVolumeAdjustUp, flags);
		} catch (Exception ex) {
			WwLog.logWarnDev(logTag, "adjustTalkingVolume ", ex);

			return false;
		}

		return true;
	}

	@Override
	public void setMultiTalkSpeaker(final boolean isSpeaker) {
		WwLog.logDebug(logTag, "setMultiTalkSpeaker isSpeaker: ", isSpeaker);

		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				AudioSessionManager.getTalkRoom().setSpeaker(isSpeaker);
			}
		});
	}

	@Override
	public void setMultiTalkVedio(boolean isOpen) {
		WwLog.logDebug(logTag, "setMultiTalkVedio isOpen: ", isOpen);
		AudioSessionManager.getTalkRoom().setSceneFlag(3, isOpen);
	}
	
	@Override
	public void changeToPstn() {
		AudioSessionManager.getTalkRoom().setSceneFlag(5, true);
		
		if (!isInited) {
			WwLog.logWarnDev(logTag, "changeToPstn  is not isInited");
			return;
		}

		if (IdGenerator2.getUuid() == 0) {
			WwLog.logWarnDev(logTag, "changeToPstn uuid is 0");
			return;
		}
		
		// The group, room id and key are read before resetSession below, so the posted exit uses
		// the values from before the reset, as exitMultiTalk does.
		String groupId = AudioSessionManager.getTalkRoom().getGroupId();
		final int roomId = AudioSessionManager.getTalkRoom().getRoomId();
		final long roomKey = AudioSessionManager.getTalkRoom().getRoomKey();
		VoiceSessionManager.getInstance().changeToPstn(groupId);
		
		AudioSessionManager.getTalkRoom().resetSession();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				WwLog.logWarnDev(logTag, "changeToPstn groupId: ", groupId, " roomId: ", roomId, " roomKey: ", roomKey);
				AudioSessionManager.getTalkRoom().exitTalk(groupId, 0, 0);
			}
		});
	}

	@Override
	public void setTalkReady(boolean isTalkReady) {
		if (!AudioSessionManager.getTalkRoom().isWorking()) {
			WwLog.logWarnDev(logTag, "setTalkReady ignore not work, talkReady: ", isTalkReady);

			AudioSessionManager.getTalkRoom().setTalkReady(false);

			return;
		}

		AudioSessionManager.getTalkRoom().setTalkReady(isTalkReady);
	}

	// 获取session groupId没有password部分
	@Override
	public String getSessionPhoneNumberWithoutPasswd() {
		String groupId = AudioSessionManager.getTalkRoom().getGroupId();
		if (TextUtils.isEmpty(groupId)) {
			WwLog.logWarnDev(logTag, "getSessionPhoneNumberWithoutPasswd groupid is null");
			return null;
		}

		return VoiceSessionManager.getInstance().getPhoneNumberWithoutPasswd(groupId);
	}

	@Override
	public String getSessionPhoneNumber() {
		String groupId = AudioSessionManager.getTalkRoom().getGroupId();
		if (TextUtils.isEmpty(groupId)) {
			WwLog.logWarnDev(logTag, "getSessionPhoneNumber groupid is null");
			return null;
		}

		return VoiceSessionManager.getInstance().getPhoneNumber(groupId);
	}

	@Override
	public String getShareUrl() {
		String groupId = AudioSessionManager.getTalkRoom().getGroupId();
		if (TextUtils.isEmpty(groupId)) {
			WwLog.logWarnDev(logTag, "getShareUrl groupid is null");
			return null;
		}
		
		return VoiceSessionManager.getInstance().getShareUrl(groupId);
	}

	@Override
	public long getSessionLongId() {
		try {
			return VoiceSessionManager.getInstance().getSessionLongId(AudioSessionManager.getTalkRoom().getGroupId());
		}
		catch (Exception ex) {
			return 0;
		}
	}

	@Override
	public int getSessionMemberCount() {
		try {
			return VoiceSessionManager.getInstance().getMemberCount(AudioSessionManager.getTalkRoom().getGroupId());
		}
		catch (Exception ex) {
			return 0;
		}
	}

	@Override
	public boolean hasPstnMember() {
		String groupId = AudioSessionManager.getTalkRoom().getGroupId();
		if (TextUtils.isEmpty(groupId)) {
			WwLog.logWarnDev(logTag, "hasPstnMember null talking groupId");
			return false;
		}

		return VoiceSessionManager.getInstance().hasPstnMember(groupId);
	}

	@Override
	public byte[] getInviteData() {
		byte[] getInviteData = AudioSessionManager.getTalkRoom().getInviteData();

		WwLog.logDebug(logTag, "getInviteData size: ", getInviteData != null ? getInviteData.length : 0);

		return getInviteData;
	}

	@Override
	public void setMultiTalkCallBack(MultiTalkListener iCallback) {
		AudioSessionManager.getTalkRoom().setMultiTalkListener(iCallback);

		WwLog.logDebug(logTag, "setMultiTalkCallBack iCallback: ", iCallback);
	}

	@Override
	public void clearMultiTalkCallBack() {
		setMultiTalkCallBack(null);

		WwLog.logDebug(logTag, "clearMultiTalkCallBack iCallback: ");
	}

	// - MediaEngine底层接口 - //

	// 底层发送audio数据
	@Override
	public int sendAudioData(int conv, ByteBuffer inByteBuff, int frameLen, int encodeType, int channels, int sampleRate) {
		return AudioSessionManager.getTalkRoom().sendAudioData(conv, inByteBuff, frameLen, encodeType, channels, sampleRate);
	}

	// 底层收audio数据
	@Override
	public int receiveAudioData(int conv, byte[] audioData, int frameLen, int decodeType, int channels, int sampleRate) {
		return AudioSessionManager.getTalkRoom().receiveAudioData(conv, audioData, frameLen, decodeType, channels, sampleRate);
	}

	// 拼数据补充函数: 不足dstLen的部分补0
	@Override
	public int padBytes(byte[] src, int srcLen, int chapterIndex, int shift, int modeType, byte[] dst, int dstLen, int key,
			int sampleRate, int bitsPerSample) {
		byte[] temp = null;
		if (srcLen >= dstLen) {
			System.arraycopy(src, 0, dst, 0, dstLen);
		} else {
			System.arraycopy(src, 0, dst, 0, srcLen);
			temp = new byte[dstLen - srcLen];
			System.arraycopy(temp, 0, dst, srcLen, dstLen - srcLen);
		}
		return 0;
	}

	// 查询当前房间
	@Override
	public boolean isCurrentRoom(String groupId, int roomid, long roomkey) {
		try {
			int currentRoomId = AudioSessionManager.getTalkRoom().getRoomId();
			long currentRoomKey = AudioSessionManager.getTalkRoom().getRoomKey();
			
			WwLog.logWarnDev(logTag, "isCurrentRoom in:", groupId, roomid, roomkey,
					" curr:", AudioSessionManager.getTalkRoom().getGroupId(), currentRoomId, currentRoomKey);
			
			return currentRoomId == roomid && currentRoomKey == roomkey;
		} catch (Exception e) {
			return false;
		}
	}
	
	@Override
	public void setTalkingState(final boolean isTalking) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				AudioSessionManager.getTalkRoom().setTalkingState(isTalking);
			}
		});
	}

	@Override
	public void refreshTalkState() {
		AudioSessionManager.getTalkRoom().refreshTalkState();
	}

	@Override
	public int getTalkLimit() {
		return TalkRoomService.talkLimit;
	}

	@Override
	public void setTalkCallback(TalkRoomService.TalkCallback callback) {
		AudioSessionManager.getTalkRoom().setTalkCallback(callback);
	}

	public void setTalkRoomListener(TalkRoomListener listener) {
		AudioSessionManager.getTalkRoom().setTalkRoomListener(listener);
	}

	// 设置 roomKey
	@Override
	public void setRoomKey(long roomKey) {
		AudioSessionManager.getTalkRoom().setRoomKey(roomKey);
	}

	/**
	 * 通话是否连接中
     */
	@Override
	public boolean isConnected() {
		return AudioSessionManager.getTalkRoom().isConnected();
	}

	@Override
	public boolean isWorking() {
		return AudioSessionManager.getTalkRoom().isWorking();
	}

	@Override
	public boolean isCalling() {
		// Reads the talk room's calling field directly instead of going through a getter.
		return AudioSessionManager.getTalkRoom().calling;
	}

	@Override
	public boolean isTalkActive() {
		return AudioSessionManager.getTalkRoom().isTalkActive();
	}

	@Override
	public int countMembers(Set<Long> excludeIds, long userId) {
		return AudioSessionManager.getTalkRoom().countMembers(excludeIds, userId);
	}

	@Override
	public int countOnlineMembers(Set<Long> excludeIds, long userId) {
		return AudioSessionManager.getTalkRoom().countOnlineMembers(excludeIds, userId);
	}

	@Override
	public boolean joinRoom(String remoteHost, int devType, long subSceneId, int sceneId, int subNetType, int onlineCount) {
		boolean ok = AudioSessionManager.getTalkRoom().joinRoom(remoteHost, devType, subSceneId, sceneId, subNetType, onlineCount);

		return ok;
	}

	@Override
	public void setVideoEnabled(boolean enable) {
		AudioSessionManager.getTalkRoom().setVideoEnabled(enable);
	}

	@Override
	public void setMicAndSpeaker(boolean muteMic, boolean muteSpeaker) {
		AudioSessionManager.getTalkRoom().setMicAndSpeaker(muteMic, muteSpeaker);
	}

	/**
	 * 是否已经进入房间
     */
	@Override
	public boolean isInRoom() {
		return AudioSessionManager.getTalkRoom().isInRoom();
	}

	/**
	 * 是否处于会议中
     */
	@Override
	public boolean isInMeeting() {
		return AudioSessionManager.getTalkRoom().isInMeeting();
	}

	@Override
	public int getRoomState() {
		return AudioSessionManager.getTalkRoom().roomState;
	}

	@Override
	public long getRoomKey() {
		return AudioSessionManager.getTalkRoom().getSessionKey();
	}

	@Override
	public void showFullTalkPanel(Activity activity, boolean isStandalone, View.OnClickListener onClickListener) {
		TalkRoomService.showFullTalkPanel(activity, isStandalone, onClickListener);
	}

	@Override
	public void showTalkPanel(Activity activity, boolean isStandalone, View.OnClickListener onClickListener) {
		TalkRoomService.showTalkPanel(activity, isStandalone, onClickListener);
	}

	@Override
	public boolean isFrontCamera() {
		return AudioSessionManager.getTalkRoom().isFrontCamera();
	}

	@Override
	public boolean hasLocalVideo() {
		return AudioSessionManager.getTalkRoom().hasLocalVideo();
	}

	@Override
	public boolean isTencentMeetingDataType() {
		return AudioSessionManager.getTalkRoom().isTencentMeetingDataType();
	}

	@Override
	public boolean isMeetingTencentCloudImpl() {
		return AudioSessionManager.getTalkRoom().isMeetingTencentCloudImpl();
	}

	@Override
	public void resetAudio() {
		AudioSessionManager.getTalkRoom().resetAudio();
	}

	@Override
	public void resetTalkState() {
		AudioSessionManager.getTalkRoom().resetTalkState();
	}

	@Override
	public void stopTalk() {
		AudioSessionManager.getTalkRoom().stopTalk();
	}

	public boolean isTalkPending() {
		return talkPending;
	}

	/**
	 * 请求会话信息(回调中返回会话信息)
	 */
	@Override
	public void requestSessionInfo(ICommonStringCallback iCommonStringCallback) {
		AudioSessionManager.getTalkRoom().requestSessionInfo(iCommonStringCallback);
	}

	@Override
	public void setSpeakerMode(int outputMode) {
		AudioSessionManager.getTalkRoom().setSpeakerMode(outputMode);
	}

	@Override
	public void setSpeakerOn(boolean enable) {
		AudioSessionManager.getTalkRoom().setSpeakerOn(enable);
	}

	@Override
	public void setAutoRecord(boolean autoRecord) {
		AudioSessionManager.getTalkRoom().setAutoRecord(autoRecord);
	}

	@Override
	public int setVoiceMode(boolean isOpen) {
		return AudioSessionManager.getTalkRoom().setVoiceMode(isOpen);
	}

	@Override
	public void setVideoMute(boolean videoMute) {
		AudioSessionManager.getTalkRoom().setVideoMute(videoMute);
	}

	@Override
	public boolean isSpeakerEnabled() {
		return AudioSessionManager.getTalkRoom().isSpeakerEnabled();
	}

	@Override
	public boolean isMicMuted() {
		return AudioSessionManager.getTalkRoom().isMicMuted();
	}

	@Override
	public boolean isRecording() {
		return AudioSessionManager.getTalkRoom().isRecording();
	}

	@Override
	public boolean isVideoOn() {
		return AudioSessionManager.getTalkRoom().isVideoOn();
	}

	@Override
	public void checkTalkStatus() {
		AudioSessionManager.getTalkRoom().checkTalkStatus();
	}

	@Override
	public int getTalkRoomType() {
		return AudioSessionManager.getTalkRoom().getTalkRoomType();
	}

	/**
	 * Written only by setRunning and setTalking; volatile so a write on one thread is visible to
	 * reads on another.
	 */
	public volatile boolean running;
	public volatile boolean talking;
	/**
	 * Empty until prepareShare builds it; getInviteUrl returns the last built value without
	 * rebuilding it.
	 */
	public String inviteUrl = "";

	@Override
	public boolean isSpeakerOn() {
		// Gives the same answer as isSpeakerEnabled.
		return AudioSessionManager.getTalkRoom().isSpeakerEnabled();
	}

	@Override
	public int getErrorCode() {
		return AudioSessionManager.getTalkRoom().getLastError();
	}

	@Override
	public boolean hasDeviceError() {
		// True for any non-zero last error reported by the talk room.
		return getErrorCode() != 0;
	}

	@Override
	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void setTalking(boolean talking) {
		this.talking = talking;
	}

	/** The link names the room the call is in. */
	@Override
	public void prepareShare() {
		TalkRoomService room = AudioSessionManager.getTalkRoom();
		inviteUrl = room.getRoomId() == 0 ? "" : "wxwork://voip/join?room=" + room.getRoomId() + "&key=" + room.getRoomKey();
	}

	@Override
	public String getInviteUrl() {
		return inviteUrl;
	}

	@Override
	public void bindController(com.tencent.wework.multitalk.model.MultiTalkController controller) {
		setTalkRoomListener(controller);
	}

	@Override
	public void startCall(final String roomInfo, unnamed.CallExtras extras, long delayMs, boolean groupOrPrivate,
			final VoipRoomState roomState) {
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				enterMultiTalk(roomInfo, null, 0L, false, roomState);
			}
		}, delayMs);
	}
}
