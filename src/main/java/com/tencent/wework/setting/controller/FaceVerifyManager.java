/*
 * Drives a face-based identity check as a bit-flag state machine on one shared instance. Callers
 * set the name, ID number and verify status, then step through these: fetch a live-detect
 * sequence, fetch a pin, record, and upload the video with three captures for verification. Each
 * step calls the ID verify service asynchronously, and its callback parses the protobuf reply,
 * stores the sequence, pin or auth code in a field and calls changeState. changeState merges the
 * flag into state and tells the single state listener; dispatchResult then turns flag and error
 * code into onFail, sequence, pin or done calls on the face listener and every added Listener.
 * getInstance resets the static service type to LOCAL, so setVerifyType must come after it.
 */
package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwIdVerify;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.weworklocal.foundation.callback.IIDVerifyCommonCallback;
import com.tencent.weworklocal.foundation.callback.ISuccessCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.IDVerifyService;
import com.tencent.weworklocal.foundation.logic.IDVerifyServiceDispatcher;
import com.tencent.weworklocal.foundation.model.DomainInfo;

import java.io.File;

import unnamed.AccessMarker;
import unnamed.AppFlags;
import unnamed.DialogHelper;
import unnamed.Logger3;
import unnamed.StringRes;
import unnamed.ThreadUtil;
import unnamed.VerifyStatus;

public class FaceVerifyManager {

  /**
   * Held as the single listener set by setFaceListener. dispatchResult calls onFail for any
   * nonzero error and for the failure flags 12288, 20480 and 2097152. It calls onGotSequence after
   * 8192, onGotPin after 16384 and onDone after 1048576.
   */
  public interface FaceVerifyListener {
    void onDone();

    void onFail();

    void onGotPin(String pin);

    void onGotSequence(String seq);
  }

  /**
   * Called by notifyStateChanged on each state change. The int it receives is the error code of
   * that change, not the state, so the state must be read with getState().
   */
  public interface StateListener {
    void onStateChanged(int state);
  }

  // Weights and check characters of the ID card number checksum
  public static int[] idCardWeights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

  /**
   * Eleven check characters, indexed 0 to 10.
   */
  public static String[] idCardCheckCodes = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};

  /**
   * Its type is sent as the verify kind with the service calls. The constructor, setStatus and
   * stopRecognition each put a fresh object here rather than null.
   */
  public VerifyStatus verifyStatus;

  /**
   * Filled from the GetLiveDetectPin reply. reset() clears it; stopRecognition does not.
   */
  public String pin;

  /**
   * State before the most recent change; redispatchResult passes it as the old status.
   */
  public int lastState;

  /**
   * Bit flags of the check. 17 is idle, which the constructor, resetState, stopRecognition and
   * isStarted all rely on.
   */
  public int state;

  public String authCode;

  /**
   * The raw newState of the latest changeState call, kept unmerged so that redispatchResult can
   * switch on the step's flag.
   */
  public int resultCode;

  public int errorCode;

  /**
   * Live-detect sequence from GetLiveDetectSeq or from setInputs. It goes with the pin request,
   * the video upload and the posted detect calls. Only reset() empties it.
   */
  public String sequence;

  public String sessionToken;

  /**
   * Copied from the caller's param in setParam.
   */
  public String ticket;

  public String faceToken;
  public String inputName;
  public String inputIdNumber;

  /**
   * Only one face listener at a time; setFaceListener replaces the previous one.
   */
  public FaceVerifyManager.FaceVerifyListener listener;

  public FaceVerifyManager.StateListener stateListener;

  public boolean enabled;

  /**
   * Starts idle (17) with every string empty and a fresh VerifyStatus, so a new instance holds no
   * null strings.
   */
  public FaceVerifyManager() {
    this.lastState = 0;
    this.state = 17;
    this.authCode = "";
    this.resultCode = 0;
    this.errorCode = 0;
    this.sequence = "";
    this.sessionToken = "";
    this.ticket = "";
    this.faceToken = "";
    this.inputName = "";
    this.inputIdNumber = "";
    this.pin = "";
    this.verifyStatus = new VerifyStatus();
    this.enabled = false;
  }

  /**
   * Resets the static verifyType to LOCAL on every call. A SaaS type chosen by setVerifyType
   * therefore lasts only until the next getInstance, so call setVerifyType after fetching the
   * instance.
   */
  public static final FaceVerifyManager getInstance() {
    resetVerifyType();
    return SingletonHolder.getInstance();
  }

  public void setStateListener(FaceVerifyManager.StateListener listener) {
    stateListener = listener;
  }

  // Returns the mask of the state group that the given bits belong to.
  public int getLevelMask(int state) {
    // Groups are tested from the highest, 15728640 (0xF00000), down through 0xFF000, 0xF00 and 0xF
    // to 0xF0; the first group whose hasBitFlag test passes wins. A result of 0 means no group
    // matched, and changeState then keeps every old bit.
    if (WwUtil.hasBitFlag(state, 15728640)) {
      return 15728640;
    }
    if (WwUtil.hasBitFlag(state, 1044480)) {
      return 1044480;
    }
    if (WwUtil.hasBitFlag(state, 3840)) {
      return 3840;
    }
    if (WwUtil.hasBitFlag(state, 15)) {
      return 15;
    }
    return WwUtil.hasBitFlag(state, 240) ? 240 : 0;
  }

  /**
   * Maps the same groups to 2, 1 or 0. Both the 4095 (0xFFF) branch and the fallback give 0, so
   * any state outside the two upper groups is level 0.
   */
  public int getLevel() {
    int level;
    if (WwUtil.hasBitFlag(getState(), 15728640)) {
      level = 2;
    } else if (WwUtil.hasBitFlag(getState(), 1044480)) {
      level = 1;
    } else if (WwUtil.hasBitFlag(getState(), 4095)) {
      level = 0;
    } else {
      level = 0;
    }
    return level;
  }

  public int getState() {
    return state;
  }

  /**
   * The verify type held in verifyStatus, or 0 when verifyStatus is null.
   */
  public int getStatusCode() {
    VerifyStatus status = this.verifyStatus;
    if (status != null) {
      return status.type;
    }
    return 0;
  }

  /**
   * True only for a non-null status whose type is none of 2, 3 or 6; a null status counts as not
   * invalid.
   */
  public boolean isStatusInvalid() {
    VerifyStatus current = this.verifyStatus;
    if (current != null) {
      int status = current.type;
      if (status != 2 && status != 3 && status != 6) {
        return true;
      }
    }
    return false;
  }

  public boolean isRetryState() {
    return getStatusCode() == 7;
  }

  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Masks state with the group of bits and requires exact equality. Another set flag in the same
   * group makes it false. When bits has no group (mask 0), it can match only if bits is 0.
   */
  public boolean matchesState(int bits) {
    return WwUtil.bitAnd(state, getLevelMask(bits)) == bits;
  }

  /**
   * Replaces the whole state without merging groups and tells the state listener. Unlike
   * changeState, it dispatches nothing to the face listener or to Listeners.
   */
  public final void updateState(int state, int errorCode) {
    lastState = this.state;
    this.state = state;
    this.errorCode = errorCode;
    notifyStateChanged(lastState, state, errorCode);
  }

  public void resetState() {
    updateState(17, 0);
  }

  /**
   * Replays the last changeState outcome without touching state. A listener added after a step
   * finished hears that step's result this way.
   */
  public void redispatchResult() {
    dispatchResult(lastState, resultCode, errorCode);
  }

  /**
   * Dispatches newState as a step that ended with result as its error code, without changing state
   * or notifying the state listener.
   */
  public void dispatchWithoutState(int newState, int result) {
    dispatchResult(-1, newState, result);
  }

  public void notifyCurrentState() {
    notifyStateChanged(lastState, state, errorCode);
  }

  /**
   * Clears the given bits and the error code. Only the state listener is notified; no outcome is
   * dispatched.
   */
  public void clearStateBits(int bits) {
    lastState = state;
    state &= ~bits;
    errorCode = 0;
    notifyStateChanged(lastState, state, errorCode);
  }

  /**
   * Fetches a fresh sequence. A service error, an unparsable reply or a null reply sets 12288,
   * which listeners hear as onFail. Success stores seqNo and sets 8192, which hands the sequence
   * to onGotSequence and onPrepareDone.
   */
  public void startFaceRecognition() {
    Logger3.d("IdentityRecognitionManager", "startFaceRecognition");
    getIdVerifyService().GetLiveDetectSeq(verifyStatus.type, new IIDVerifyCommonCallback() {
      @Override public void onResult(int errorCode, byte[] data) {
        Logger3.d("IdentityRecognitionManager", "startFaceRecognition", "GetLiveDetectSeq",
                "onResult", "errorCode", errorCode, "data size", WwUtil.byteArrayLength(data));
        if (errorCode != 0) {
          changeState(12288, errorCode);
          return;
        }
        WwIdVerify.GetLiveDetectSeqResp resp = null;
        // A Throwable that is not an Exception, such as an Error, still moves the state to 12288
        // before it propagates, so the listeners hear onFail.
        try {
          try {
            resp = WwIdVerify.GetLiveDetectSeqResp.parseFrom(data);
          } catch (Exception e) {
            Logger3.v("IdentityRecognitionManager", "startFaceRecognition", "GetLiveDetectSeq",
                    "onResult", e);
          }
        } catch (Throwable t) {
          changeState(12288, errorCode);
          throw t;
        }
        // A parse failure was only logged above, leaving resp null. Here it becomes the failure
        // flag.
        if (resp == null) {
          changeState(12288, errorCode);
          return;
        }
        setSequenceOf(FaceVerifyManager.this, resp.seqNo);
        Logger3.d("IdentityRecognitionManager", "startFaceRecognition", "GetLiveDetectSeq",
                "onResult", "mSequence", getSequenceOf(FaceVerifyManager.this));
        // The sequence is stored first because dispatchResult reads the field when it calls
        // onGotSequence.
        changeState(8192, errorCode);
      }
    });
  }

  /**
   * Needs sequence, inputName and inputIdNumber set first, by startFaceRecognition,
   * startLiveDetect or setInputs. An error or a bad reply sets 20480. A reply sets the pin and
   * then 16384, which hands the pin to onGotPin and onPinCodeReady.
   */
  public void prepareFaceRecognition() {
    Logger3.d("IdentityRecognitionManager", "prepareFaceRecognition", "mSequence", sequence,
        "mInputName", inputName, "mInputIdentityCardNumber", inputIdNumber);
    getIdVerifyService().GetLiveDetectPin(verifyStatus.type, sequence, inputName, inputIdNumber, 4,
        new IIDVerifyCommonCallback() {
          @Override public void onResult(int errorCode, byte[] data) {
            Logger3.d("IdentityRecognitionManager", "prepareFaceRecognition", "GetLiveDetectPin",
                "onResult", "errorCode", errorCode, "data size", WwUtil.byteArrayLength(data));
            if (errorCode != 0) {
              changeState(20480, errorCode);
              return;
            }
            WwIdVerify.GetLiveDetectPinResp resp = null;
            try {
              try {
                resp = WwIdVerify.GetLiveDetectPinResp.parseFrom(data);
              } catch (Exception e) {
                Logger3.v("IdentityRecognitionManager", "prepareFaceRecognition", e);
              }
            } catch (Throwable t) {
              changeState(20480, errorCode);
              throw t;
            }
            if (resp == null) {
              changeState(20480, errorCode);
              return;
            }
            Logger3.d("IdentityRecognitionManager", "prepareFaceRecognition", "GetLiveDetectPin",
                "onResult", "resp.seqNo", resp.seqNo, "resp.pin", resp.pin);
            // Stored before changeState because dispatchResult reads the pin field for the
            // callbacks.
            setPinOf(FaceVerifyManager.this, StringUtil.bytesToString(resp.pin));
            changeState(16384, errorCode);
          }
        });
  }

  public void startRecording() {
    Logger3.d("IdentityRecognitionManager", "startRecording");
    // dispatchResult has no case for 28672, so only the state listener hears this step.
    changeState(28672, 0);
  }

  /**
   * Name and ID number are always overwritten, even with null. An empty or null sequence keeps the
   * current one, so a fetched sequence is not lost.
   */
  public void setInputs(String name, String idNumber, String sequence) {
    inputName = name;
    inputIdNumber = idNumber;
    if (!StringUtil.isNullOrEmpty(sequence)) {
      this.sequence = sequence;
    }
  }

  public void startLiveVerify() {
    // A missing or empty video file (length below 1) fails at once with error 191328005, which
    // getErrorText maps to a text. No upload is sent in that case.
    if (FileUtil.getFileLength(getVideoFilePath()) < 1L) {
      Logger3.d("IdentityRecognitionManager", "startLiveVerify file lost");
      changeState(2097152, 191328005);
    } else {
      String[] capturePaths = getCapturePaths();
      Logger3.d("IdentityRecognitionManager", "startLiveVerify mSequence", sequence, "mInputName",
          inputName, "mInputIdentityCardNumber", inputIdNumber, "mPin", pin);
      // Indexes 0 to 2 of getCapturePaths are read, so it must keep returning at least three
      // paths.
      getIdVerifyService().LiveVideoVerify(verifyStatus.type, sequence, getVideoFilePath(), inputName,
          inputIdNumber, pin, capturePaths[0], capturePaths[1], capturePaths[2], verifyStatus.businessData,
          new IIDVerifyCommonCallback() {
            @Override public void onResult(int errorCode, byte[] data) {
              Logger3.v("IdentityRecognitionManager", "startLiveVerify", "LiveVideoVerify",
                  "onResult", "errorCode", errorCode, "data size", WwUtil.byteArrayLength(data));
              if (errorCode != 0) {
                changeState(2097152, errorCode);
                return;
              }
              WwIdVerify.LiveVideoVerifyResp resp = null;
              try {
                try {
                  resp = WwIdVerify.LiveVideoVerifyResp.parseFrom(data);
                } catch (Exception e) {
                  Logger3.v("IdentityRecognitionManager", "startLiveVerify", "LiveVideoVerify",
                      "onResult", e);
                }
              } catch (Throwable t) {
                changeState(2097152, errorCode);
                throw t;
              }
              if (resp == null) {
                changeState(2097152, errorCode);
                return;
              }
              Logger3.v("IdentityRecognitionManager", "startLiveVerify", "LiveVideoVerify",
                  "onResult", "resp.status", resp.status);
              // authCode is set before 1048576 so that the onDone listeners can read it through
              // getAuthCode.
              setAuthCodeOf(FaceVerifyManager.this, resp.authCode);
              changeState(1048576, errorCode);
            }
          });
    }
  }

  /**
   * Requests a new sequence when none is held or when resetSequence is true, but does not wait for
   * it. The state moves to 24576 right away, so code reading sequence just after may still see the
   * old or empty value.
   */
  public void startLiveDetect(final boolean resetSequence) {
    Logger3.d("IdentityRecognitionManager", "startLiveDetect resetSequence", resetSequence);
    if (TextUtils.isEmpty(sequence) || resetSequence) {
      getIdVerifyService().GetLiveDetectSeq(verifyStatus.type, new IIDVerifyCommonCallback() {
        @Override public void onResult(int errorCode, byte[] data) {
          Logger3.d("IdentityRecognitionManager", "startLiveDetect", "GetLiveDetectSeq", "onResult",
              "errorCode", errorCode, "data size", WwUtil.byteArrayLength(data));
          // A service error moves the state toward idle (17) with the error code, which every
          // listener hears as onFail. A parse error or null reply below is only logged and changes
          // no state.
          if (errorCode != 0) {
            changeState(17, errorCode);
            return;
          }
          WwIdVerify.GetLiveDetectSeqResp resp;
          try {
            resp = WwIdVerify.GetLiveDetectSeqResp.parseFrom(data);
            if (resp == null) {
              return;
            }
          } catch (Exception e) {
            Logger3.v("IdentityRecognitionManager", "startLiveDetect", "GetLiveDetectSeq", e);
            return;
          }
          // On success the sequence is stored with no state change and no listener call.
          setSequenceOf(FaceVerifyManager.this, resp.seqNo);
          Logger3.d("IdentityRecognitionManager", "startLiveDetect", "GetLiveDetectSeq",
              "onResult", "mSequence", getSequenceOf(FaceVerifyManager.this));
        }
      });
    }
    changeState(24576, 0);
  }

  /**
   * Clears inputs, tokens, auth code and status, then returns to idle through updateState, so only
   * the state listener is told. The sequence and pin survive; reset() clears them too.
   */
  public void stopRecognition() {
    Logger3.d("IdentityRecognitionManager", "stopRecognition");
    faceToken = "";
    ticket = "";
    sessionToken = "";
    inputName = "";
    inputIdNumber = "";
    verifyStatus = new VerifyStatus();
    authCode = "";
    updateState(17, 0);
  }

  // Replaces the bits of newState's group in the current state with newState.
  public void changeState(int newState, int errorCode) {
    lastState = state;
    // Bits outside newState's group survive. From idle 17 (0x11), changeState(8192) gives 0x2011,
    // which is 8209, because the mask 8192 can pick never covers 0x11.
    state = newState | (state & ~getLevelMask(newState));
    // The raw flag, not the merged state, is what dispatchResult switches on; a merged value such
    // as 8209 would match no case.
    resultCode = newState;
    this.errorCode = errorCode;
    // The state listener hears the change before any outcome callback runs.
    notifyStateChanged(lastState, state, errorCode);
    dispatchResult(lastState, resultCode, this.errorCode);
  }

  public final void dispatchResult(int oldStatus, int status, int result) {
    // Listeners added with addListener are told first, even when no face listener is set.
    dispatchToListeners(status, result);
    FaceVerifyManager.FaceVerifyListener listener = this.listener;
    if (listener == null) {
      return;
    }
    // Any nonzero result means onFail, whatever the status.
    if (result != 0) {
      listener.onFail();
      return;
    }
    // Statuses without a case, such as 24576 or 28672, produce no callback.
    switch (status) {
      case 8192:
        listener.onGotSequence(sequence);
        break;
      case 12288:
      case 20480:
      case 2097152:
        listener.onFail();
        break;
      case 16384:
        listener.onGotPin(pin);
        break;
      case 1048576:
        listener.onDone();
        break;
      default:
        break;
    }
  }

  public void removeFaceListener(FaceVerifyManager.FaceVerifyListener listener) {
    // Clears only when it is the same object, so removing a listener that has since been replaced
    // does nothing.
    if (this.listener == listener) {
      this.listener = null;
    }
  }

  public void setFaceListener(FaceVerifyManager.FaceVerifyListener listener) {
    this.listener = listener;
  }

  public void removeStateListener(FaceVerifyManager.StateListener listener) {
    if (stateListener == listener) {
      stateListener = null;
    }
  }

  /**
   * Logs both states in hex. The state listener receives only errorCode.
   */
  public final void notifyStateChanged(int oldState, int state, int errorCode) {
    Logger3.d("IdentityRecognitionManager", "callback", "oldState 0x", Integer.toHexString(oldState),
        "newState 0x", Integer.toHexString(state));
    FaceVerifyManager.StateListener stateListener = this.stateListener;
    if (stateListener != null) {
      stateListener.onStateChanged(errorCode);
    }
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setVerifyType(IDVerifyServiceDispatcher.IDVerifyType verifyType) {
    // Has no effect unless appService reports SaaS. The static type it sets is shared by every
    // instance and reset by the next getInstance.
    if (WwUtil.appService.isSaas()) {
      Logger3.info("IdentityRecognitionManager", "使用saas人脸接口");
      FaceVerifyManager.verifyType = verifyType;
    }
  }

  /**
   * Fetches a sequence for type, stores it, then checks the name and ID number against it. The
   * callback gets 1 when the sequence step fails or cannot be parsed and 2 when the name check
   * errors or cannot be parsed. Reply status 0 gives 4, status 1 gives 3, and anything else gives
   * 5. State and listeners are untouched.
   */
  public void checkCredName(final int type, final String name, final String idNumber, final ISuccessCallback callback){
    getIdVerifyService().GetLiveDetectSeq(type, new IIDVerifyCommonCallback() {
      @Override public void onResult(int errorCode, byte[] data) {
        if (errorCode == 0) {
          WwIdVerify.GetLiveDetectSeqResp resp = null;
          try {
            resp = WwIdVerify.GetLiveDetectSeqResp.parseFrom(data);
          } catch (Exception e) {
            Logger3.v("IdentityRecognitionManager", "CheckCredName", "GetLiveDetectSeq", e);
          }
          if (resp != null) {
            // The fetched sequence replaces the current one even if the name check later fails.
            setSequenceOf(FaceVerifyManager.this, resp.seqNo);
            getVerifyService(FaceVerifyManager.this).CheckCredNameReq(resp.seqNo, name, idNumber, new IIDVerifyCommonCallback() {
              @Override
              public void onResult(int errorCode, byte[] data) {
                if (errorCode != 0) {
                  callback.onResult(2);
                  return;
                }

                WwIdVerify.CheckCredNameResp resp = null;
                try {
                  resp = WwIdVerify.CheckCredNameResp.parseFrom(data);
                } catch (Exception e) {
                  Logger3.v("IdentityRecognitionManager", "CheckCredName", "CheckCredNameReq", e);
                }

                if (resp != null) {
                  switch (resp.status) {
                    case 0:
                      callback.onResult(4);
                      break;
                    case 1:
                      callback.onResult(3);
                      break;
                    case 3:
                      callback.onResult(5);
                      break;
                    default:
                      callback.onResult(5);
                  }
                } else {
                  callback.onResult(2);
                }
              }
            });
          } else {
            callback.onResult(1);
          }
        } else {
          callback.onResult(1);
        }
      }
    });
  }

  public void setStatus(VerifyStatus status) {
    // A null argument becomes a fresh VerifyStatus, so this setter never stores null.
    if (status == null) {
      verifyStatus = new VerifyStatus();
    } else {
      verifyStatus = status;
    }
  }

  public void setNameAndIdNumber(String name, String idNumber) {
    inputName = name;
    inputIdNumber = idNumber;
  }

  /**
   * Runs later through ThreadUtil.post and reads sequence and verifyStatus when it runs, not when
   * it is called. The request is skipped for types 4, 5 and 7, for a null status, or for an empty
   * sequence with a status type other than 2 or 3. When skipped, the callback is never called.
   */
  public void getLiveDetectType(int type, String token, IDVerifyService.GetLiveDetectTypeCallback callback) {
    final int finalType = type;
    final String finalToken = token;
    final IDVerifyService.GetLiveDetectTypeCallback finalCallback = callback;
    ThreadUtil.post(new Runnable() {
      @Override public void run() {
        if (finalType != 4 && finalType != 5 && finalType != 7) {
          if (verifyStatus == null) return;
          if (StringUtil.isNullOrEmpty(sequence) && 2 != verifyStatus.type && 3 != verifyStatus.type) {
            return;
          }
          getVerifyService(FaceVerifyManager.this).GetLiveDetectType(sequence, verifyStatus.type, finalToken, finalCallback);
        }
      }
    });
  }

  /**
   * Same posting and skip rules as getLiveDetectType; a skip leaves the callback uncalled. When it
   * runs, it sends the sequence, name, ID number, status type, business and extra data and the
   * token.
   */
  public void liveDectVerify(int type, String token, IDVerifyService.LiveDectVerifyCallback callback) {
    final int finalType = type;
    final String finalToken = token;
    final IDVerifyService.LiveDectVerifyCallback finalCallback = callback;
    ThreadUtil.post(new Runnable() {
      @Override
      public void run() {
        if (finalType != 4 && finalType != 5 && finalType != 7) {
          if (verifyStatus == null) return;
          if (StringUtil.isNullOrEmpty(sequence) && 2 != verifyStatus.type && 3 != verifyStatus.type) {
            return;
          }
          getVerifyService(FaceVerifyManager.this).LiveDectVerify(sequence, inputName, inputIdNumber, verifyStatus.type,
              verifyStatus.businessData, verifyStatus.extraData, finalToken, 0, finalCallback);
        }
      }
    });
  }

  public String getAuthCode() {
    return authCode;
  }

  public void setAuthCode(String authCode) {
    this.authCode = authCode;
  }

  public VerifyStatus getStatusObject() {
    return verifyStatus;
  }

  /**
   * Returns false whenever isStatusInvalid holds, before the domain flag is read. It also returns
   * false when DomainInfo.get() returns null.
   */
  public boolean isFaceVerifyUseOld() {
    if (isStatusInvalid()) {
      Logger3.info("IdentityRecognitionManager", "isFaceVerifyUseOld forceyishan");
      return false;
    }
    WwLoginKeys.DomainsInfo domain = DomainInfo.get();
    return domain != null && domain.ww256FaceVerifyUseOld;
  }

  public boolean isFaceVerifyDone() {
    VerifyStatus status = this.verifyStatus;
    // Done means a non-null status whose type is 2.
    return status != null && status.type == 2;
  }

  public String getName() {
    return inputName;
  }

  public String getPin() {
    // An empty or null pin falls back to "1234" in debug builds and to "" otherwise.
    return TextUtils.isEmpty(pin) ? AppFlags.debug ? "1234" : "" : pin;
  }

  public int getErrorCode() {
    return errorCode;
  }

  /**
   * Three fixed JPEG names inside getVideoDir(); startLiveVerify passes each one to the upload.
   */
  public static String[] getCapturePaths() {
    return new String[] {
        getVideoDir() + "capture1.jpg", getVideoDir() + "capture2.jpg", getVideoDir() + "capture3.jpg"
    };
  }

  public static String[] getPromptTexts() {
    return new String[] {
        WwUtil.getString(StringRes.promptFirst), WwUtil.getString(StringRes.promptSecond),
        WwUtil.getString(StringRes.promptThird)
    };
  }

  /**
   * The real-name cache dir plus "IdentityVideo" and a trailing separator, so file names can be
   * appended directly.
   */
  public static String getVideoDir() {
    return new StringBuffer().append(FileUtilLocal.getRealNameCacheDir())
        .append("IdentityVideo")
        .append(File.separator)
        .toString();
  }

  /**
   * null, true and false each pick a result string. A resource id of 0 gives "" instead of a
   * lookup.
   */
  public static String getBoolResultText(Boolean result) {
    int resId;
    if (result == null) {
      resId = StringRes.resultNone;
    } else {
      if (result) {
        resId = StringRes.resultTrue;
      } else {
        resId = StringRes.resultFalse;
      }
    }
    return resId == 0 ? "" : WwUtil.getString(resId);
  }

  public static String getVideoFilePath() {
    return new StringBuffer().append(getVideoDir())
        .append("IdentityVideo1.mp4")
        .toString();
  }

  /**
   * Codes 191320004 and 191320005 share one text. Any code without a case gives "".
   */
  public static String getErrorText(int errorCode) {
    int text = 0;
    switch (errorCode) {
      case -100:
        text = StringRes.errorMinus100;
        break;
      case -97:
        text = StringRes.errorMinus97;
        break;
      case 191320004:
      case 191320005:
        text = StringRes.error191320004;
        break;
      case 191328003:
        text = StringRes.error191328003;
        break;
      case 191328004:
        text = StringRes.error191328004;
        break;
      case 191328005:
        text = StringRes.error191328005;
        break;
      case 191328006:
        text = StringRes.error191328006;
        break;
      case 191328007:
        text = StringRes.error191328007;
        break;
      case 191328008:
        text = StringRes.error191328008;
        break;
      case 191328009:
        text = StringRes.error191328009;
        break;
      case 191328011:
        text = StringRes.error191328011;
        break;
      case 191328012:
        text = StringRes.error191328012;
        break;
      case 191328013:
        text = StringRes.error191328013;
        break;
      case 191328014:
        text = StringRes.error191328014;
        break;
      case 191328015:
        text = StringRes.error191328015;
        break;
      case 191328016:
        text = StringRes.error191328016;
        break;
      case 191328017:
        text = StringRes.error191328017;
        break;
      case 191328019:
        text = StringRes.error191328019;
        break;
      case 191328020:
        text = StringRes.error191328020;
        break;
      case 191328021:
        text = StringRes.error191328021;
        break;
      case 191328022:
        text = StringRes.error191328022;
        break;
      case 191328023:
        text = StringRes.error191328023;
        break;
      case 191328024:
        text = StringRes.error191328024;
        break;
      case 191328025:
        text = StringRes.error191328025;
        break;
      case 191328026:
        text = StringRes.error191328026;
        break;
      case 191328027:
        text = StringRes.error191328027;
        break;
      case 191328029:
        text = StringRes.error191328029;
        break;
      case 191328030:
        text = StringRes.error191328030;
        break;
      case 191328031:
        text = StringRes.error191328031;
        break;
      default:
        text = 0;
        break;
    }

    // Only positive resource ids are looked up.
    return text > 0 ? WwUtil.getString(text) : "";
  }

  /**
   * Uses the same table as getErrorText, but an unlisted code gives the text for defaultResult
   * instead of "". The two switches must be kept in step.
   */
  public static String getErrorTextOrDefault(int errorCode, Boolean defaultResult) {
    int text;
    switch (errorCode) {
      case -100:
        text = StringRes.errorMinus100;
        break;
      case -97:
        text = StringRes.errorMinus97;
        break;
      case 191320004:
      case 191320005:
        text = StringRes.error191320004;
        break;
      case 191328003:
        text = StringRes.error191328003;
        break;
      case 191328004:
        text = StringRes.error191328004;
        break;
      case 191328005:
        text = StringRes.error191328005;
        break;
      case 191328006:
        text = StringRes.error191328006;
        break;
      case 191328007:
        text = StringRes.error191328007;
        break;
      case 191328008:
        text = StringRes.error191328008;
        break;
      case 191328009:
        text = StringRes.error191328009;
        break;
      case 191328011:
        text = StringRes.error191328011;
        break;
      case 191328012:
        text = StringRes.error191328012;
        break;
      case 191328013:
        text = StringRes.error191328013;
        break;
      case 191328014:
        text = StringRes.error191328014;
        break;
      case 191328015:
        text = StringRes.error191328015;
        break;
      case 191328016:
        text = StringRes.error191328016;
        break;
      case 191328017:
        text = StringRes.error191328017;
        break;
      case 191328019:
        text = StringRes.error191328019;
        break;
      case 191328020:
        text = StringRes.error191328020;
        break;
      case 191328021:
        text = StringRes.error191328021;
        break;
      case 191328022:
        text = StringRes.error191328022;
        break;
      case 191328023:
        text = StringRes.error191328023;
        break;
      case 191328024:
        text = StringRes.error191328024;
        break;
      case 191328025:
        text = StringRes.error191328025;
        break;
      case 191328026:
        text = StringRes.error191328026;
        break;
      case 191328027:
        text = StringRes.error191328027;
        break;
      case 191328029:
        text = StringRes.error191328029;
        break;
      case 191328030:
        text = StringRes.error191328030;
        break;
      case 191328031:
        text = StringRes.error191328031;
        break;
      default:
        if (defaultResult == null) {
          text = StringRes.resultNone;
        } else if (defaultResult) {
          text = StringRes.resultTrue;
        } else {
          text = StringRes.resultFalse;
        }
    }

    return WwUtil.getString(text);
  }

  public static void showDialog(Context context, String text, DialogInterface.OnClickListener confirmClickListener) {
    DialogHelper.showAlert(context, null, text, WwUtil.getString(StringRes.dialogConfirm), null, confirmClickListener);
  }

  public static boolean shouldShowTip(Context context, String text, DialogInterface.OnClickListener confirmClickListener) {
    // Always returns false, whatever the arguments.
    return false;
  }

  /**
   * Static accessors through which the anonymous callbacks above read and write this instance's
   * fields.
   */
  public static void setSequenceOf(FaceVerifyManager manager, String sequence) {
    manager.sequence = sequence;
  }

  public static String getSequenceOf(FaceVerifyManager manager) {
    return manager.sequence;
  }

  public static VerifyStatus getStatusOf(FaceVerifyManager manager) {
    return manager.verifyStatus;
  }

  public static void setPinOf(FaceVerifyManager manager, String pin) {
    manager.pin = pin;
  }

  public static String getNameOf(FaceVerifyManager manager) {
    return manager.inputName;
  }

  public static String getIdNumberOf(FaceVerifyManager manager) {
    return manager.inputIdNumber;
  }

  public static void setAuthCodeOf(FaceVerifyManager manager, String authCode) {
    manager.authCode = authCode;
  }

  public static IDVerifyService getVerifyService(FaceVerifyManager manager) {
    return manager.getIdVerifyService();
  }

  /**
   * Shared by all instances and read on each getIdVerifyService call. It starts as LOCAL, and
   * getInstance resets it to LOCAL.
   */
  public static IDVerifyServiceDispatcher.IDVerifyType verifyType = IDVerifyServiceDispatcher.IDVerifyType.LOCAL;

  public static boolean verifyOverride = false;

  public static void resetVerifyType() {
    verifyType = IDVerifyServiceDispatcher.IDVerifyType.LOCAL;
  }

  public final IDVerifyService getIdVerifyService() {
    // Looks the service up through the current profile on every call, so a verifyType change takes
    // effect on the next request.
    return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().getIDVerifyService(verifyType);
  }

  /**
   * Holder idiom: INSTANCE is built when this class is first initialized, and JVM class
   * initialization runs only once.
   */
  public static class SingletonHolder {
      public static final FaceVerifyManager INSTANCE = new FaceVerifyManager(null);

      public static FaceVerifyManager getInstance() {
        return SingletonHolder.INSTANCE;
      }
    }

    /**
     * Delegates to the no-argument constructor; SingletonHolder calls it with null.
     */
    public FaceVerifyManager(AccessMarker marker) {
        this();
    }

    /** Hears how a check started by a caller (a web page, a settings page) ends. */
    public interface Listener {
        void onDone();

        void onFail();

        void onPrepareDone(String seq);

        void onPinCodeReady(String pin);
    }

    /**
     * A copy-on-write list, so a callback may add or remove listeners without breaking the loop in
     * dispatchToListeners. Each loop walks the list as it was when the loop began.
     */
    public final java.util.List<Listener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The caller's parameters of the current check (null when none was set). */
    public unnamed.FaceVerifyParam param;

    /** Whether the check ends on a result page of its own. */
    public boolean showResult = true;

    /** The server's id of the check's result, for the caller to fetch it with. */
    public String resultId = "";

    /** The kind of ID document of inputIdNumber. */
    public String idType = "";

    public void addListener(Listener listener) {
        // null and a listener already in the list (by equals) are ignored, so each listener is
        // told once per outcome.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** The listeners hear the same outcomes as the face listener: a failure, the sequence, the pin, done. */
    public final void dispatchToListeners(int status, int result) {
        for (Listener l : listeners) {
            // A nonzero result wins over the status, as in dispatchResult.
            if (result != 0) {
                l.onFail();
                continue;
            }
            switch (status) {
                case 8192:
                    l.onPrepareDone(sequence);
                    break;
                case 12288:
                case 20480:
                case 2097152:
                    l.onFail();
                    break;
                case 16384:
                    l.onPinCodeReady(pin);
                    break;
                case 1048576:
                    l.onDone();
                    break;
                default:
                    break;
            }
        }
    }

    /** Forgets the previous check: inputs, codes, sequence, pin, result and parameters; back to idle. */
    public void reset() {
        // stopRecognition runs first and notifies the state listener before the lines below clear
        // sequence, pin and the rest, so that listener can still read the old sequence and pin.
        stopRecognition();
        sequence = "";
        pin = "";
        resultId = "";
        idType = "";
        param = null;
        showResult = true;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public boolean isShowResult() {
        return showResult;
    }

    /** The text of an error code; codes without a text of their own give the text of defaultResult. */
    public static String getErrorMessage(int errorCode, Boolean defaultResult) {
        return getErrorTextOrDefault(errorCode, defaultResult);
    }

    public String getResultId() {
        return resultId;
    }

    /** A check has started once the state left idle (17). */
    public boolean isStarted() {
        return state != 17;
    }

    /** Whether the state holds the flag's bits (1048576: the check passed). */
    public boolean hasFlag(int flag) {
        return WwUtil.hasBitFlag(state, flag);
    }

    /** The caller's parameters: its verify type and business ticket go with the check. */
    public void setParam(unnamed.FaceVerifyParam param) {
        this.param = param;
        if (param != null) {
            // The type goes into the current verifyStatus object, so a later setStatus or
            // stopRecognition drops it. A null param leaves the type and ticket as they were.
            verifyStatus.type = param.verifyType;
            ticket = param.bizTicket;
        }
    }

    public void setUserInfo(String name, String idNumber) {
        setNameAndIdNumber(name, idNumber);
    }

    public void setNameAndIdCard(String name, String idNumber, String idType) {
        setNameAndIdNumber(name, idNumber);
        // A null idType is stored as "", so the field never holds null through this setter.
        this.idType = idType == null ? "" : idType;
    }
}
