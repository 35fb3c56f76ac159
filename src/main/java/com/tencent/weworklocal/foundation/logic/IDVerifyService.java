/*
 * Runs an identity check as a sequence of calls over the engine store. GetLiveDetectSeq comes
 * first: it stores a Sequence and hands back its number. Every later call finds that Sequence by
 * parsing the number back to the store key. credStatus judges the name and ID number against the
 * stored Identity rows. Answers always reach the caller through Engine.post:
 * IIDVerifyCommonCallback gets the response serialized to bytes, while the two YiShan callbacks
 * get the message object itself. With a null callback a call still does its store writes but
 * answers nothing.
 */
package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwIdVerify;
import com.tencent.weworklocal.foundation.callback.IIDVerifyCommonCallback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The identity check (face against ID) over the engine store. A check runs under a sequence number the service
 * hands out (table "idverify.seq": the sequence's pin and the name/ID it checks); the people the server knows are
 * the rows of table "idverify.identity" (IDENTITY: name and ID number, by id). A check passes when the name and ID
 * number belong to one known person and the recording exists; the answers go out encoded, as the engine hands them.
 */
public class IDVerifyService {
    public static final String TABLE_SEQ = "idverify.seq";
    public static final String TABLE_IDENTITY = "idverify.identity";

    /** Error: the sequence is unknown. */
    public static final int ERROR_BAD_SEQUENCE = 191328003;
    /** Error: name and ID number belong to no known person. */
    public static final int ERROR_NO_MATCH = 191328004;
    /** Error: the recording is missing. */
    public static final int ERROR_NO_VIDEO = 191328005;

    /**
     * Unlike IIDVerifyCommonCallback, this gets the decoded response, and that response is null
     * whenever errorCode is not 0.
     */
    public interface GetLiveDetectTypeCallback {
        void onResult(int errorCode, WwIdVerify.YiShanGetLiveDetectTypeRsp rsp);
    }

    public interface LiveDectVerifyCallback {
        void onResult(int errorCode, WwIdVerify.YiShanLiveDetectVerifyRsp rsp);
    }

    /** A person the server knows. */
    public static final class Identity {
        public final String name;
        public final String idNumber;

        public Identity(String name, String idNumber) {
            this.name = name;
            this.idNumber = idNumber;
        }
    }

    /** One check in progress. */
    public static final class Sequence {
        public final String seqNo;
        public final int type;
        /**
         * Empty until GetLiveDetectPin fills it; a later pin call for the same sequence replaces
         * it.
         */
        public String pin = "";

        Sequence(String seqNo, int type) {
            this.seqNo = seqNo;
            this.type = type;
        }
    }

    /**
     * Both instances read and write the same EngineStore.get(), so choosing LOCAL or SAAS changes
     * only which random generator is used, not the stored sequences or identities.
     */
    private static final IDVerifyService LOCAL = new IDVerifyService();
    private static final IDVerifyService SAAS = new IDVerifyService();
    private final SecureRandom random = new SecureRandom();

    public static IDVerifyService getService(IDVerifyServiceDispatcher.IDVerifyType type) {
        return type == IDVerifyServiceDispatcher.IDVerifyType.SAAS ? SAAS : LOCAL;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    private static void answer(final IIDVerifyCommonCallback callback, final int errorCode, final MessageNano resp) {
        if (callback == null) {
            return;
        }
        // Bytes are built only for a success that has a response, so a failing code always reaches
        // the callback with null data.
        final byte[] data = errorCode == 0 && resp != null ? MessageNano.toByteArray(resp) : null;
        Engine.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(errorCode, data);
            }
        });
    }

    private static Sequence sequence(String seqNo) {
        // Null, empty or non-numeric numbers (e.g. "abc") give null, and the callers answer that
        // with ERROR_BAD_SEQUENCE.
        if (seqNo == null || seqNo.isEmpty()) {
            return null;
        }
        try {
            return store().find(TABLE_SEQ, Long.parseLong(seqNo));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 0: the name and ID number are one known person's; 1: the ID number is known under another name; 3: unknown. */
    private static int credStatus(String name, String idNumber) {
        // Keeps scanning after a name mismatch, so a later row with the same ID and the right name
        // still gives 0. The ID is compared ignoring case and the name exactly: with a row (A,
        // 11X), the query (A, 11x) gives 0, (B, 11X) gives 1 and (A, 22) gives 3. Every row must
        // be an Identity for the cast to hold.
        boolean idKnown = false;
        for (Object row : store().list(TABLE_IDENTITY)) {
            Identity identity = (Identity) row;
            if (identity.idNumber.equalsIgnoreCase(idNumber == null ? "" : idNumber)) {
                if (identity.name.equals(name)) {
                    return 0;
                }
                idKnown = true;
            }
        }
        return idKnown ? 1 : 3;
    }

    public void GetLiveDetectSeq(int type, IIDVerifyCommonCallback callback) {
        // The sequence number is the store key written in decimal, e.g. id 42 becomes "42", which
        // sequence() parses back to 42 to find the row.
        long id = store().nextId();
        Sequence seq = new Sequence(String.valueOf(id), type);
        store().put(TABLE_SEQ, id, seq);
        WwIdVerify.GetLiveDetectSeqResp resp = new WwIdVerify.GetLiveDetectSeqResp();
        resp.seqNo = seq.seqNo;
        answer(callback, 0, resp);
    }

    /** Hands out the digits the user reads aloud in the recording (count digits). */
    public void GetLiveDetectPin(int type, String seqNo, String name, String idNumber, int count, IIDVerifyCommonCallback callback) {
        Sequence seq = sequence(seqNo);
        if (seq == null) {
            answer(callback, ERROR_BAD_SEQUENCE, null);
            return;
        }
        // Each digit is 0–9 from SecureRandom; count 4 gives a four-digit string such as "0381",
        // and count 0 or less gives an empty pin.
        StringBuilder pin = new StringBuilder();
        for (int i = 0; i < count; i++) {
            pin.append(random.nextInt(10));
        }
        seq.pin = pin.toString();
        WwIdVerify.GetLiveDetectPinResp resp = new WwIdVerify.GetLiveDetectPinResp();
        resp.seqNo = seqNo;
        resp.pin = seq.pin.getBytes(StandardCharsets.UTF_8);
        answer(callback, 0, resp);
    }

    public void LiveVideoVerify(int type, String seqNo, String videoPath, String name, String idNumber, String pin,
            String capture1, String capture2, String capture3, String businessData, IIDVerifyCommonCallback callback) {
        // The checks run in the order sequence, recording, person, and the first one that fails
        // decides the error.
        Sequence seq = sequence(seqNo);
        if (seq == null) {
            answer(callback, ERROR_BAD_SEQUENCE, null);
            return;
        }
        if (videoPath == null || !new File(videoPath).isFile()) {
            answer(callback, ERROR_NO_VIDEO, null);
            return;
        }
        if (credStatus(name, idNumber) != 0) {
            answer(callback, ERROR_NO_MATCH, null);
            return;
        }
        WwIdVerify.LiveVideoVerifyResp resp = new WwIdVerify.LiveVideoVerifyResp();
        resp.status = 0;
        resp.authCode = authCode(seq);
        answer(callback, 0, resp);
    }

    public void CheckCredNameReq(String seqNo, String name, String idNumber, IIDVerifyCommonCallback callback) {
        if (sequence(seqNo) == null) {
            answer(callback, ERROR_BAD_SEQUENCE, null);
            return;
        }
        WwIdVerify.CheckCredNameResp resp = new WwIdVerify.CheckCredNameResp();
        // An unknown person is not an error here: errorCode stays 0 and status carries 1 or 3.
        resp.status = credStatus(name, idNumber);
        answer(callback, 0, resp);
    }

    /** The liveness actions asked of the user: one colour and one action code per check. */
    public void GetLiveDetectType(String seqNo, int type, String token, final GetLiveDetectTypeCallback callback) {
        Sequence seq = sequence(seqNo);
        final int errorCode = seq == null ? ERROR_BAD_SEQUENCE : 0;
        final WwIdVerify.YiShanGetLiveDetectTypeRsp resp = new WwIdVerify.YiShanGetLiveDetectTypeRsp();
        // actionData is one digit 0–3; colorData is six lowercase hex digits, e.g. 0x00ff00
        // becomes "00ff00". Both are drawn even when the sequence is unknown, but then the
        // callback gets null.
        resp.actionData = String.valueOf(random.nextInt(4)).getBytes(StandardCharsets.UTF_8);
        resp.colorData = String.format(Locale.ROOT, "%06x", random.nextInt(0x1000000)).getBytes(StandardCharsets.UTF_8);
        if (callback != null) {
            Engine.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(errorCode, errorCode == 0 ? resp : null);
                }
            });
        }
    }

    public void LiveDectVerify(String seqNo, String name, String idNumber, int type, String businessData, String extraData,
            String token, int flags, final LiveDectVerifyCallback callback) {
        Sequence seq = sequence(seqNo);
        int status = credStatus(name, idNumber);
        // An unknown sequence outranks a name mismatch, and authCode runs only on success because
        // it reads seq.
        final int errorCode = seq == null ? ERROR_BAD_SEQUENCE : status != 0 ? ERROR_NO_MATCH : 0;
        final WwIdVerify.YiShanLiveDetectVerifyRsp resp = new WwIdVerify.YiShanLiveDetectVerifyRsp();
        if (errorCode == 0) {
            resp.seqNo = seqNo;
            resp.status = 1;
            resp.authCode = authCode(seq);
            resp.resultId = "result-" + seqNo;
        }
        if (callback != null) {
            Engine.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(errorCode, errorCode == 0 ? resp : null);
                }
            });
        }
    }

    /**
     * Masking with Long.MAX_VALUE clears the sign bit, so the hex part is never the sixteen-digit
     * form of a negative value: for sequence "42" and a masked value of 255 the code is "42-ff".
     */
    private String authCode(Sequence seq) {
        return seq.seqNo + "-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }
}
