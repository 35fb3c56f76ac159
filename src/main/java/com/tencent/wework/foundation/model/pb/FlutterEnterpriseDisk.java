// Plain nano messages of the program's own schema: the fields the code reads and writes.
package com.tencent.wework.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Nested static messages for disk pages and their results, written in two conventions. The first
 * style has a clear() method, a lazily cached emptyArray and a stream parseFrom. The second sets
 * its defaults in the constructor, allocates a fresh array on every emptyArray call and offers
 * only parseFrom(byte[]). Every class writes a scalar only when it differs from its default, so 0,
 * false and "" read back the same as unset.
 */
public interface FlutterEnterpriseDisk {

    /**
     * Six fields, numbered 1 to 6 in declaration order. sceneType and conversationId are varints;
     * the other four fields are length-delimited.
     */
    public static final class TencentOfficeWebViewParam extends MessageNano {
        private static volatile TencentOfficeWebViewParam[] _emptyArray;
        /**
         * The null test is repeated under the library's lazy-init lock, and the field is volatile,
         * so every caller gets the same zero-length array. Being empty, it can be shared without
         * any caller seeing another caller's data.
         */
        public static TencentOfficeWebViewParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TencentOfficeWebViewParam[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Written as an int32 varint on field 1.
         */
        public int sceneType;
        public String fileId;
        public String url;
        /** The document of the conversation item it is opened from. */
        public com.tencent.wework.qydisk.proto.QyDiskProto.GyDocInfo rawDocInfoForCooperationItem;
        /** The title of the screen's send button (scene 3), and the conversation a made document is sent into. */
        public String customButtonTitleForSingleSelecterScene;
        /**
         * Written as an int64 varint on field 6, only when non-zero.
         */
        public long conversationId;
        public TencentOfficeWebViewParam() {
            clear();
        }
        /**
         * writeTo and computeSerializedSize call equals directly on fileId, url and
         * customButtonTitleForSingleSelecterScene. These must therefore hold "" rather than null
         * whenever the message is written. clear() restores that state and marks the size unknown
         * with -1.
         */
        public TencentOfficeWebViewParam clear() {
            sceneType = 0;
            fileId = "";
            url = "";
            rawDocInfoForCooperationItem = null;
            customButtonTitleForSingleSelecterScene = "";
            conversationId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A sceneType of 0 is never written, so after a round trip scene 0 and an unset scene
            // cannot be told apart.
            if (sceneType != 0) output.writeInt32(1, sceneType);
            if (!fileId.equals("")) output.writeString(2, fileId);
            if (!url.equals("")) output.writeString(3, url);
            // The nested document is written whenever it is non-null, even with all its fields at
            // defaults. Its length prefix comes from its cached size.
            if (rawDocInfoForCooperationItem != null) output.writeMessage(4, rawDocInfoForCooperationItem);
            if (!customButtonTitleForSingleSelecterScene.equals("")) output.writeString(5, customButtonTitleForSingleSelecterScene);
            // Example: a conversationId of 100 costs 2 bytes including its tag, while any negative
            // value takes 10 bytes plus the tag.
            if (conversationId != 0L) output.writeInt64(6, conversationId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Must count exactly the fields writeTo writes, under the same conditions. A parent
            // that embeds this message uses this result as the length prefix, so any mismatch
            // breaks the parent's encoding.
            int size = super.computeSerializedSize();
            if (sceneType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, sceneType);
            // Example: for fileId "abc", computeStringSize(2, "abc") = 1 tag byte + 1 length byte
            // + 3 = 5 bytes. The length counts UTF-8 bytes, so a non-ASCII character costs more
            // than one.
            if (!fileId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, fileId);
            if (!url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, url);
            if (rawDocInfoForCooperationItem != null) size += CodedOutputByteBufferNano.computeMessageSize(4, rawDocInfoForCooperationItem);
            if (!customButtonTitleForSingleSelecterScene.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, customButtonTitleForSingleSelecterScene);
            if (conversationId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(6, conversationId);
            return size;
        }
        @Override
        public TencentOfficeWebViewParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each case value is the field number times 8 plus the wire type. So 8 is field 1
                // as a varint, and 34 is field 4 as length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        sceneType = input.readInt32();
                        break;
                    case 18:
                        fileId = input.readString();
                        break;
                    case 26:
                        url = input.readString();
                        break;
                    case 34:
                        // An existing rawDocInfoForCooperationItem is reused, so repeated field 4
                        // records, or a value set before parsing, merge into one object rather
                        // than replacing it.
                        if (rawDocInfoForCooperationItem == null) rawDocInfoForCooperationItem = new com.tencent.wework.qydisk.proto.QyDiskProto.GyDocInfo();
                        input.readMessage(rawDocInfoForCooperationItem);
                        break;
                    case 42:
                        customButtonTitleForSingleSelecterScene = input.readString();
                        break;
                    case 48:
                        conversationId = input.readInt64();
                        break;
                    default:
                        // Unknown fields are skipped and not kept. parseUnknownField returns false
                        // on an end-group tag, which ends this message early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole array, after which the library checks that parsing ended at tag 0. Data
         * that stops at an end-group tag therefore throws InvalidProtocolBufferNanoException.
         */
        public static TencentOfficeWebViewParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TencentOfficeWebViewParam(), data);
        }
        /**
         * Reading from a stream has no such end check. It returns whatever was parsed once a 0 or
         * end-group tag is met.
         */
        public static TencentOfficeWebViewParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TencentOfficeWebViewParam().mergeFrom(input);
        }
    }

    /**
     * Six fields, numbered 1 to 6 in declaration order. None of these methods checks which of
     * fileItem or docItem is set, or whether either matches itemType.
     */
    public static final class FileOrDocItemMenuInputParam extends MessageNano {
        private static volatile FileOrDocItemMenuInputParam[] _emptyArray;
        public static FileOrDocItemMenuInputParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new FileOrDocItemMenuInputParam[0];
                }
            }
            return _emptyArray;
        }
        public int fromUIType;
        public int itemType;
        public com.tencent.wework.qydisk.proto.QyDiskProto.FileItem fileItem;
        public boolean fileItemIsRecentReview;
        /** The online document the menu is for, and the page's own settings of the menu (JSON). */
        public com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem docItem;
        public String extraConfig;
        public FileOrDocItemMenuInputParam() {
            clear();
        }
        /**
         * Both nested items go back to null and extraConfig to "". extraConfig must stay non-null
         * for writeTo, which calls equals on it.
         */
        public FileOrDocItemMenuInputParam clear() {
            fromUIType = 0;
            itemType = 0;
            fileItem = null;
            fileItemIsRecentReview = false;
            docItem = null;
            extraConfig = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (fromUIType != 0) output.writeInt32(1, fromUIType);
            if (itemType != 0) output.writeInt32(2, itemType);
            if (fileItem != null) output.writeMessage(3, fileItem);
            // A bool is written only when true, costing 2 bytes (tag plus one value byte). False
            // is never sent.
            if (fileItemIsRecentReview) output.writeBool(4, fileItemIsRecentReview);
            if (docItem != null) output.writeMessage(5, docItem);
            if (!extraConfig.equals("")) output.writeString(6, extraConfig);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo condition by condition. Example: a message with only fromUIType 2
            // and fileItemIsRecentReview true sizes to 2 + 2 = 4 bytes.
            if (fromUIType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, fromUIType);
            if (itemType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, itemType);
            if (fileItem != null) size += CodedOutputByteBufferNano.computeMessageSize(3, fileItem);
            if (fileItemIsRecentReview) size += CodedOutputByteBufferNano.computeBoolSize(4, fileItemIsRecentReview);
            if (docItem != null) size += CodedOutputByteBufferNano.computeMessageSize(5, docItem);
            if (!extraConfig.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, extraConfig);
            return size;
        }
        @Override
        public FileOrDocItemMenuInputParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16 and 32 are varint fields 1, 2 and 4. Tags 26, 42 and 50 are
                    // length-delimited fields 3, 5 and 6.
                    case 8: fromUIType = input.readInt32(); break;
                    case 16: itemType = input.readInt32(); break;
                    // Unlike TencentOfficeWebViewParam, this creates a new FileItem for each field
                    // 3 record. The last record wins, and any fileItem set before mergeFrom is
                    // replaced rather than merged. docItem on field 5 behaves the same way.
                    case 26: fileItem = new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem(); input.readMessage(fileItem); break;
                    case 32: fileItemIsRecentReview = input.readBool(); break;
                    case 42: docItem = new com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem(); input.readMessage(docItem); break;
                    case 50: extraConfig = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static FileOrDocItemMenuInputParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileOrDocItemMenuInputParam(), data);
        }
        public static FileOrDocItemMenuInputParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FileOrDocItemMenuInputParam().mergeFrom(input);
        }
    }

    /**
     * Three fields: actionType (1), hasError (2) and errorMessage (3).
     */
    public static final class FileOrDocItemMenuActionResult extends MessageNano {
        private static volatile FileOrDocItemMenuActionResult[] _emptyArray;
        public static FileOrDocItemMenuActionResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new FileOrDocItemMenuActionResult[0];
                }
            }
            return _emptyArray;
        }
        public int actionType;
        public boolean hasError;
        public String errorMessage;
        public FileOrDocItemMenuActionResult() {
            clear();
        }
        /**
         * Resets all three fields and the cached size. After this the message serializes to zero
         * bytes.
         */
        public FileOrDocItemMenuActionResult clear() {
            actionType = 0;
            hasError = false;
            errorMessage = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (actionType != 0) output.writeInt32(1, actionType);
            if (hasError) output.writeBool(2, hasError);
            // Tests for null before emptiness, so a null errorMessage is skipped like "" instead
            // of failing. The classes above use bare equals calls instead.
            if (errorMessage != null && !errorMessage.isEmpty()) output.writeString(3, errorMessage);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: with actionType 1, hasError true and errorMessage "x", the size is 2 + 2 +
            // 3 = 7 bytes.
            if (actionType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, actionType);
            if (hasError) size += CodedOutputByteBufferNano.computeBoolSize(2, hasError);
            if (errorMessage != null && !errorMessage.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, errorMessage);
            return size;
        }
        @Override
        public FileOrDocItemMenuActionResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: actionType = input.readInt32(); break;
                    case 16: hasError = input.readBool(); break;
                    // A read replaces errorMessage. If field 3 appears twice, only the last string
                    // is kept.
                    case 26: errorMessage = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static FileOrDocItemMenuActionResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileOrDocItemMenuActionResult(), data);
        }
        public static FileOrDocItemMenuActionResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FileOrDocItemMenuActionResult().mergeFrom(input);
        }
    }

    /**
     * Constructor-style message: defaults are set in the constructor and there is no clear(), so
     * resetting one means creating a new instance.
     */
    public static final class DiskPermissionParam extends MessageNano {
        /**
         * Allocates a new zero-length array on every call rather than caching one.
         */
        public static DiskPermissionParam[] emptyArray() {
            return new DiskPermissionParam[0];
        }
        public String id;
        public int officeType;
        public int type;

        public DiskPermissionParam() {
            id = "";
            officeType = 0;
            type = 0;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // id, officeType and type are fields 1, 2 and 3. The null check lets a null id count
            // as absent.
            if (id != null && !id.isEmpty()) output.writeString(1, id);
            if (officeType != 0) output.writeInt32(2, officeType);
            if (type != 0) output.writeInt32(3, type);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: with id "a1" and type 2, the size is (1 + 1 + 2) + 2 = 6 bytes. officeType
            // 0 adds nothing.
            int size = super.computeSerializedSize();
            if (id != null && !id.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, id);
            if (officeType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, officeType);
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, type);
            return size;
        }

        @Override
        public DiskPermissionParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Uses an if-chain instead of a switch, with the same result. Tags 10, 16 and 24 fill
            // fields 1 to 3, tag 0 ends the message, and any other tag is skipped unless it ends a
            // group.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) id = input.readString();
                else if (tag == 16) officeType = input.readInt32();
                else if (tag == 24) type = input.readInt32();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        /**
         * Only a byte-array parser exists here. Stream input needs new
         * DiskPermissionParam().mergeFrom(input) instead.
         */
        public static DiskPermissionParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskPermissionParam(), data);
        }
    }



    /**
     * Bundles a scene number (field 1) with five optional nested settings on fields 2 to 6, each
     * null when absent.
     */
    public static final class DiskMainPageParam extends MessageNano {
        public static DiskMainPageParam[] emptyArray() {
            return new DiskMainPageParam[0];
        }
        public int sceneType;
        public DiskSelectParam selectParam;
        public DiskMainPageSetting mainPageSetting;
        public DiskRouteParam routeParam;
        public DiskMoveParam moveParam;
        public DiskTechParam techParam;

        /**
         * All nested parts start as null, so a fresh instance serializes to zero bytes.
         */
        public DiskMainPageParam() {
            sceneType = 0;
            selectParam = null;
            mainPageSetting = null;
            routeParam = null;
            moveParam = null;
            techParam = null;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (sceneType != 0) output.writeInt32(1, sceneType);
            // A nested message is written whenever it is non-null, even if empty. An empty
            // DiskSelectParam still costs computeMessageSize(2, it) = 1 tag byte + 1 length byte =
            // 2 bytes, and it parses back as a non-null empty object.
            if (selectParam != null) output.writeMessage(2, selectParam);
            if (mainPageSetting != null) output.writeMessage(3, mainPageSetting);
            if (routeParam != null) output.writeMessage(4, routeParam);
            if (moveParam != null) output.writeMessage(5, moveParam);
            if (techParam != null) output.writeMessage(6, techParam);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sizes each nested field by recomputing the child's size. This also refreshes the
            // child's cached size, which writeTo later uses for the length prefix.
            if (sceneType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, sceneType);
            if (selectParam != null) size += CodedOutputByteBufferNano.computeMessageSize(2, selectParam);
            if (mainPageSetting != null) size += CodedOutputByteBufferNano.computeMessageSize(3, mainPageSetting);
            if (routeParam != null) size += CodedOutputByteBufferNano.computeMessageSize(4, routeParam);
            if (moveParam != null) size += CodedOutputByteBufferNano.computeMessageSize(5, moveParam);
            if (techParam != null) size += CodedOutputByteBufferNano.computeMessageSize(6, techParam);
            return size;
        }

        @Override
        public DiskMainPageParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Existing nested objects are reused. Repeated records for the same field merge
                // into one object, and a value preset by the caller is merged into rather than
                // replaced.
                if (tag == 0) return this;
                else if (tag == 8) sceneType = input.readInt32();
                else if (tag == 18) { if (selectParam == null) selectParam = new DiskSelectParam(); input.readMessage(selectParam); }
                else if (tag == 26) { if (mainPageSetting == null) mainPageSetting = new DiskMainPageSetting(); input.readMessage(mainPageSetting); }
                else if (tag == 34) { if (routeParam == null) routeParam = new DiskRouteParam(); input.readMessage(routeParam); }
                else if (tag == 42) { if (moveParam == null) moveParam = new DiskMoveParam(); input.readMessage(moveParam); }
                else if (tag == 50) { if (techParam == null) techParam = new DiskTechParam(); input.readMessage(techParam); }
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static DiskMainPageParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskMainPageParam(), data);
        }
    }


    /**
     * One repeated field 1 of FileItem entries, kept in wire order.
     */
    public static final class DiskMoveParam extends MessageNano {
        public static DiskMoveParam[] emptyArray() {
            return new DiskMoveParam[0];
        }
        public com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[] fileItems;

        public DiskMoveParam() {
            // Starts with a new empty array. mergeFrom reads fileItems.length to grow it, so the
            // field must be non-null when parsing.
            fileItems = new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0];
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null entry is written as its own field 1 record. Null slots are skipped by
            // both writeTo and computeSerializedSize, so they vanish on a round trip.
            if (fileItems != null) for (int i = 0; i < fileItems.length; i++) if (fileItems[i] != null) output.writeMessage(1, fileItems[i]);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (fileItems != null) for (int i = 0; i < fileItems.length; i++) if (fileItems[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(1, fileItems[i]);
            return size;
        }

        @Override
        public DiskMoveParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Each field 1 record is parsed into a new FileItem, then the array is copied one
                // slot longer and the item placed last. Five entries therefore make five copies of
                // growing length.
                if (tag == 0) return this;
                else if (tag == 10) { com.tencent.wework.qydisk.proto.QyDiskProto.FileItem m = new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem(); input.readMessage(m); fileItems = java.util.Arrays.copyOf(fileItems, fileItems.length + 1); fileItems[fileItems.length - 1] = m; }
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static DiskMoveParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskMoveParam(), data);
        }
    }


    /**
     * content (field 1, string) and errorCode (field 2, int32).
     */
    public static final class DiskBlockPageInputParam extends MessageNano {
        public static DiskBlockPageInputParam[] emptyArray() {
            return new DiskBlockPageInputParam[0];
        }
        public String content;
        public int errorCode;

        public DiskBlockPageInputParam() {
            content = "";
            errorCode = 0;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (content != null && !content.isEmpty()) output.writeString(1, content);
            // An errorCode of 0 is not written. A negative code is sign-extended to a 10-byte
            // varint, so computeInt32Size(2, -1) is 11.
            if (errorCode != 0) output.writeInt32(2, errorCode);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: content "ok" with errorCode 3 gives (1 + 1 + 2) + 2 = 6 bytes.
            if (content != null && !content.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, content);
            if (errorCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, errorCode);
            return size;
        }

        @Override
        public DiskBlockPageInputParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) content = input.readString();
                else if (tag == 16) errorCode = input.readInt32();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static DiskBlockPageInputParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskBlockPageInputParam(), data);
        }
    }


    /**
     * A single varint field 1. A showType of 0 writes nothing, so an all-default message
     * serializes to zero bytes.
     */
    public static final class DiskLicenseInterceptPageShowParam extends MessageNano {
        private static volatile DiskLicenseInterceptPageShowParam[] _emptyArray;
        public static DiskLicenseInterceptPageShowParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DiskLicenseInterceptPageShowParam[0];
                }
            }
            return _emptyArray;
        }
        public int showType;
        public DiskLicenseInterceptPageShowParam() {
            clear();
        }
        public DiskLicenseInterceptPageShowParam clear() {
            this.showType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.showType != 0) output.writeInt32(1, this.showType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Example: a showType of 5 gives 2 bytes, and 200 gives 3, because values from 128
            // upward need a second varint byte.
            int size = super.computeSerializedSize();
            if (this.showType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.showType);
            return size;
        }
        @Override
        public DiskLicenseInterceptPageShowParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Reads replace the value, so the last field 1 record wins.
                        this.showType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DiskLicenseInterceptPageShowParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskLicenseInterceptPageShowParam(), data);
        }
        public static DiskLicenseInterceptPageShowParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiskLicenseInterceptPageShowParam().mergeFrom(input);
        }
    }

    /**
     * Eight fields, numbered 1 to 8 in declaration order: two repeated string lists, one repeated
     * int list, three flags, a count and a nested message.
     */
    public static final class DiskSelectParam extends MessageNano {
        public static DiskSelectParam[] emptyArray() {
            return new DiskSelectParam[0];
        }
        public String[] allowItemTypes;
        public boolean interceptSelect;
        public int maxSelectCount;
        public boolean showConfirm;
        public String[] disallowItemTypes;
        public int[] permissionTypes;
        public boolean showAlbumTab;
        public TencentOfficeSelectExtraParam tencentOfficeSelectExtraParam;

        public DiskSelectParam() {
            // The repeated fields start as shared empty arrays. mergeFrom copies them before
            // appending, so the shared arrays themselves are never written into.
            allowItemTypes = WireFormatNano.EMPTY_STRING_ARRAY;
            interceptSelect = false;
            maxSelectCount = 0;
            showConfirm = false;
            disallowItemTypes = WireFormatNano.EMPTY_STRING_ARRAY;
            permissionTypes = WireFormatNano.EMPTY_INT_ARRAY;
            showAlbumTab = false;
            tencentOfficeSelectExtraParam = null;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null string is its own field 1 record. Null entries are dropped, both here
            // and for disallowItemTypes on field 5.
            if (allowItemTypes != null) for (int i = 0; i < allowItemTypes.length; i++) if (allowItemTypes[i] != null) output.writeString(1, allowItemTypes[i]);
            if (interceptSelect) output.writeBool(2, interceptSelect);
            if (maxSelectCount != 0) output.writeInt32(3, maxSelectCount);
            if (showConfirm) output.writeBool(4, showConfirm);
            if (disallowItemTypes != null) for (int i = 0; i < disallowItemTypes.length; i++) if (disallowItemTypes[i] != null) output.writeString(5, disallowItemTypes[i]);
            // Every int in permissionTypes, including 0, is written as a separate unpacked field 6
            // record. Zeros inside the list therefore survive, while a lone int field holding 0
            // would not.
            if (permissionTypes != null) for (int v : permissionTypes) output.writeInt32(6, v);
            if (showAlbumTab) output.writeBool(7, showAlbumTab);
            if (tencentOfficeSelectExtraParam != null) output.writeMessage(8, tencentOfficeSelectExtraParam);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (allowItemTypes != null) for (int i = 0; i < allowItemTypes.length; i++) if (allowItemTypes[i] != null) size += CodedOutputByteBufferNano.computeStringSize(1, allowItemTypes[i]);
            if (interceptSelect) size += CodedOutputByteBufferNano.computeBoolSize(2, interceptSelect);
            if (maxSelectCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, maxSelectCount);
            if (showConfirm) size += CodedOutputByteBufferNano.computeBoolSize(4, showConfirm);
            if (disallowItemTypes != null) for (int i = 0; i < disallowItemTypes.length; i++) if (disallowItemTypes[i] != null) size += CodedOutputByteBufferNano.computeStringSize(5, disallowItemTypes[i]);
            // Example: for permissionTypes {1, 2}, this adds computeInt32Size(6, 1) +
            // computeInt32Size(6, 2) = 2 + 2 = 4 bytes.
            if (permissionTypes != null) for (int v : permissionTypes) size += CodedOutputByteBufferNano.computeInt32Size(6, v);
            if (showAlbumTab) size += CodedOutputByteBufferNano.computeBoolSize(7, showAlbumTab);
            if (tencentOfficeSelectExtraParam != null) size += CodedOutputByteBufferNano.computeMessageSize(8, tencentOfficeSelectExtraParam);
            return size;
        }

        @Override
        public DiskSelectParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each repeated record grows its array by one copy. permissionTypes is read only in
            // unpacked form under tag 48, so a packed run under tag 50 reaches the skip branch.
            // All three arrays must be non-null when parsing.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) { allowItemTypes = java.util.Arrays.copyOf(allowItemTypes, allowItemTypes.length + 1); allowItemTypes[allowItemTypes.length - 1] = input.readString(); }
                else if (tag == 16) interceptSelect = input.readBool();
                else if (tag == 24) maxSelectCount = input.readInt32();
                else if (tag == 32) showConfirm = input.readBool();
                else if (tag == 42) { disallowItemTypes = java.util.Arrays.copyOf(disallowItemTypes, disallowItemTypes.length + 1); disallowItemTypes[disallowItemTypes.length - 1] = input.readString(); }
                else if (tag == 48) { permissionTypes = java.util.Arrays.copyOf(permissionTypes, permissionTypes.length + 1); permissionTypes[permissionTypes.length - 1] = input.readInt32(); }
                else if (tag == 56) showAlbumTab = input.readBool();
                else if (tag == 66) { if (tencentOfficeSelectExtraParam == null) tencentOfficeSelectExtraParam = new TencentOfficeSelectExtraParam(); input.readMessage(tencentOfficeSelectExtraParam); }
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static DiskSelectParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskSelectParam(), data);
        }
    }


    /**
     * Four fields, numbered 1 to 4 in declaration order. This message arrives nested as field 8 of
     * DiskSelectParam.
     */
    public static final class TencentOfficeSelectExtraParam extends MessageNano {
        public static TencentOfficeSelectExtraParam[] emptyArray() {
            return new TencentOfficeSelectExtraParam[0];
        }
        public boolean allowMainPageAddNewTencentOffice;
        public String detailPageRightButtonTitle;
        public String mainPageTitle;
        public long roomId;

        /**
         * Strings start as "" and roomId as 0, so a fresh instance serializes to zero bytes.
         */
        public TencentOfficeSelectExtraParam() {
            allowMainPageAddNewTencentOffice = false;
            detailPageRightButtonTitle = "";
            mainPageTitle = "";
            roomId = 0L;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (allowMainPageAddNewTencentOffice) output.writeBool(1, allowMainPageAddNewTencentOffice);
            // String checks are null-safe: a null title is treated like "" and omitted.
            if (detailPageRightButtonTitle != null && !detailPageRightButtonTitle.isEmpty()) output.writeString(2, detailPageRightButtonTitle);
            if (mainPageTitle != null && !mainPageTitle.isEmpty()) output.writeString(3, mainPageTitle);
            // roomId is an int64 varint, omitted when 0.
            if (roomId != 0L) output.writeInt64(4, roomId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: with allowMainPageAddNewTencentOffice true and mainPageTitle "Doc", the
            // size is 2 + (1 + 1 + 3) = 7 bytes.
            int size = super.computeSerializedSize();
            if (allowMainPageAddNewTencentOffice) size += CodedOutputByteBufferNano.computeBoolSize(1, allowMainPageAddNewTencentOffice);
            if (detailPageRightButtonTitle != null && !detailPageRightButtonTitle.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, detailPageRightButtonTitle);
            if (mainPageTitle != null && !mainPageTitle.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, mainPageTitle);
            if (roomId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, roomId);
            return size;
        }

        @Override
        public TencentOfficeSelectExtraParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) allowMainPageAddNewTencentOffice = input.readBool();
                else if (tag == 18) detailPageRightButtonTitle = input.readString();
                else if (tag == 26) mainPageTitle = input.readString();
                else if (tag == 32) roomId = input.readInt64();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static TencentOfficeSelectExtraParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TencentOfficeSelectExtraParam(), data);
        }
    }


    /**
     * One int64 field, startTime, on field 1. This class only carries the number; it does not read
     * any clock itself.
     */
    public static final class DiskTechParam extends MessageNano {
        public static DiskTechParam[] emptyArray() {
            return new DiskTechParam[0];
        }
        public long startTime;

        public DiskTechParam() {
            startTime = 0L;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A value of 0 is omitted, so a startTime of 0 reads back as unset.
            if (startTime != 0L) output.writeInt64(1, startTime);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (startTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, startTime);
            return size;
        }

        @Override
        public DiskTechParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) startTime = input.readInt64();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static DiskTechParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskTechParam(), data);
        }
    }


    /**
     * Two flags (fields 1 and 2) and two names (fields 3 and 4). This message is nested as field 3
     * of DiskMainPageParam.
     */
    public static final class DiskMainPageSetting extends MessageNano {
        public static DiskMainPageSetting[] emptyArray() {
            return new DiskMainPageSetting[0];
        }
        public boolean isPersonalMode;
        public boolean canCreateSpace;
        public String driveAppName;
        public String docAppName;

        public DiskMainPageSetting() {
            isPersonalMode = false;
            canCreateSpace = false;
            driveAppName = "";
            docAppName = "";
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Flags are written only when true. The message serializes to zero bytes when both
            // flags are false and both names are empty.
            if (isPersonalMode) output.writeBool(1, isPersonalMode);
            if (canCreateSpace) output.writeBool(2, canCreateSpace);
            if (driveAppName != null && !driveAppName.isEmpty()) output.writeString(3, driveAppName);
            if (docAppName != null && !docAppName.isEmpty()) output.writeString(4, docAppName);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (isPersonalMode) size += CodedOutputByteBufferNano.computeBoolSize(1, isPersonalMode);
            if (canCreateSpace) size += CodedOutputByteBufferNano.computeBoolSize(2, canCreateSpace);
            if (driveAppName != null && !driveAppName.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, driveAppName);
            if (docAppName != null && !docAppName.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(4, docAppName);
            return size;
        }

        @Override
        public DiskMainPageSetting mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each recognised tag overwrites its field, so the last record for a field wins. Other
            // tags are skipped unless they end a group.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) isPersonalMode = input.readBool();
                else if (tag == 16) canCreateSpace = input.readBool();
                else if (tag == 26) driveAppName = input.readString();
                else if (tag == 34) docAppName = input.readString();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static DiskMainPageSetting parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskMainPageSetting(), data);
        }
    }


    /**
     * A repeated FileItem list on field 1 and a type number on field 2.
     */
    public static final class ShareSettingParam extends MessageNano {
        private static volatile ShareSettingParam[] _emptyArray;
        public static ShareSettingParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ShareSettingParam[0];
                }
            }
            return _emptyArray;
        }
        public com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[] fileItems;
        public int type;
        public ShareSettingParam() {
            clear();
        }
        public ShareSettingParam clear() {
            // Unlike clear() in the other classes, this allocates a new empty array rather than
            // sharing one. mergeFrom relies on fileItems being non-null.
            fileItems = new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0];
            type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (fileItems != null) for (com.tencent.wework.qydisk.proto.QyDiskProto.FileItem v : fileItems) if (v != null) output.writeMessage(1, v);
            if (type != 0) output.writeInt32(2, type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: two non-null items of 10 bytes each plus type 1 give (1 + 1 + 10) × 2 + 2 =
            // 26 bytes.
            if (fileItems != null) { for (com.tencent.wework.qydisk.proto.QyDiskProto.FileItem v : fileItems) if (v != null) size += CodedOutputByteBufferNano.computeMessageSize(1, v); }
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            return size;
        }
        @Override
        public ShareSettingParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each field 1 record becomes a new FileItem, appended after a one-slot copy,
                    // which keeps wire order. Parsing three items onto a message already holding
                    // two leaves five.
                    case 10: { com.tencent.wework.qydisk.proto.QyDiskProto.FileItem v = new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem(); input.readMessage(v); com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[] a = java.util.Arrays.copyOf(fileItems, fileItems.length + 1); a[fileItems.length] = v; fileItems = a; } break;
                    case 16: type = input.readInt32(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ShareSettingParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShareSettingParam(), data);
        }
        public static ShareSettingParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShareSettingParam().mergeFrom(input);
        }
    }

    /**
     * A single nested QQDocItem on field 1.
     */
    public static final class DocSharePageInputParam extends MessageNano {
        private static volatile DocSharePageInputParam[] _emptyArray;
        public static DocSharePageInputParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DocSharePageInputParam[0];
                }
            }
            return _emptyArray;
        }
        public Tcntdoc.QQDocItem docItem;
        public DocSharePageInputParam() {
            clear();
        }
        /**
         * Sets docItem to null, so the cleared message serializes to zero bytes.
         */
        public DocSharePageInputParam clear() {
            docItem = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (docItem != null) output.writeMessage(1, docItem);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (docItem != null) size += CodedOutputByteBufferNano.computeMessageSize(1, docItem);
            return size;
        }
        @Override
        public DocSharePageInputParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each field 1 record creates a new QQDocItem that replaces any previous one,
                    // so only the last survives.
                    case 10: docItem = new Tcntdoc.QQDocItem(); input.readMessage(docItem); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DocSharePageInputParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DocSharePageInputParam(), data);
        }
        public static DocSharePageInputParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DocSharePageInputParam().mergeFrom(input);
        }
    }

    /**
     * fileItem on field 1 and the shouldUseDocId flag on field 2.
     */
    public static final class OpenQrCodePageFromNativeParam extends MessageNano {
        private static volatile OpenQrCodePageFromNativeParam[] _emptyArray;
        public static OpenQrCodePageFromNativeParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OpenQrCodePageFromNativeParam[0];
                }
            }
            return _emptyArray;
        }
        public com.tencent.wework.qydisk.proto.QyDiskProto.FileItem fileItem;
        public boolean shouldUseDocId;
        public OpenQrCodePageFromNativeParam() {
            clear();
        }
        public OpenQrCodePageFromNativeParam clear() {
            fileItem = null;
            shouldUseDocId = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (fileItem != null) output.writeMessage(1, fileItem);
            if (shouldUseDocId) output.writeBool(2, shouldUseDocId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An empty but non-null fileItem still costs 2 bytes: its tag and a zero length.
            if (fileItem != null) size += CodedOutputByteBufferNano.computeMessageSize(1, fileItem);
            if (shouldUseDocId) size += CodedOutputByteBufferNano.computeBoolSize(2, shouldUseDocId);
            return size;
        }
        @Override
        public OpenQrCodePageFromNativeParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Replaces rather than merges: each field 1 record builds a fresh FileItem.
                    case 10: fileItem = new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem(); input.readMessage(fileItem); break;
                    case 16: shouldUseDocId = input.readBool(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static OpenQrCodePageFromNativeParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenQrCodePageFromNativeParam(), data);
        }
        public static OpenQrCodePageFromNativeParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenQrCodePageFromNativeParam().mergeFrom(input);
        }
    }

    /**
     * url (field 1) and a nested ShareObject (field 2).
     */
    public static final class SharePackageCreateResult extends MessageNano {
        private static volatile SharePackageCreateResult[] _emptyArray;
        public static SharePackageCreateResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SharePackageCreateResult[0];
                }
            }
            return _emptyArray;
        }
        public String url;
        public com.tencent.wework.qydisk.proto.QyDiskProto.ShareObject shareObject;
        public SharePackageCreateResult() {
            clear();
        }
        public SharePackageCreateResult clear() {
            url = "";
            shareObject = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // url is compared with equals directly, so it must hold "" rather than null when the
            // message is written.
            if (!url.equals("")) output.writeString(1, url);
            if (shareObject != null) output.writeMessage(2, shareObject);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, url);
            if (shareObject != null) size += CodedOutputByteBufferNano.computeMessageSize(2, shareObject);
            return size;
        }
        @Override
        public SharePackageCreateResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        url = input.readString();
                        break;
                    case 18:
                        // An existing ShareObject is reused, so repeated field 2 records merge
                        // into one object.
                        if (shareObject == null) shareObject = new com.tencent.wework.qydisk.proto.QyDiskProto.ShareObject();
                        input.readMessage(shareObject);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SharePackageCreateResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SharePackageCreateResult(), data);
        }
        public static SharePackageCreateResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SharePackageCreateResult().mergeFrom(input);
        }
    }

    /**
     * Same field numbers, types and reading rules as SharePackageCreateResult, so bytes written by
     * either class parse as the other.
     */
    public static final class SharePackageDataDetailResult extends MessageNano {
        private static volatile SharePackageDataDetailResult[] _emptyArray;
        public static SharePackageDataDetailResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SharePackageDataDetailResult[0];
                }
            }
            return _emptyArray;
        }
        public String url;
        public com.tencent.wework.qydisk.proto.QyDiskProto.ShareObject shareObject;
        public SharePackageDataDetailResult() {
            clear();
        }
        public SharePackageDataDetailResult clear() {
            url = "";
            shareObject = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!url.equals("")) output.writeString(1, url);
            if (shareObject != null) output.writeMessage(2, shareObject);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, url);
            if (shareObject != null) size += CodedOutputByteBufferNano.computeMessageSize(2, shareObject);
            return size;
        }
        @Override
        public SharePackageDataDetailResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        url = input.readString();
                        break;
                    case 18:
                        // As in SharePackageCreateResult, an existing ShareObject is merged into
                        // rather than replaced.
                        if (shareObject == null) shareObject = new com.tencent.wework.qydisk.proto.QyDiskProto.ShareObject();
                        input.readMessage(shareObject);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SharePackageDataDetailResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SharePackageDataDetailResult(), data);
        }
        public static SharePackageDataDetailResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SharePackageDataDetailResult().mergeFrom(input);
        }
    }

    /**
     * Three fields: the image bytes on field 1 and two int32 sizes on fields 2 and 3.
     */
    public static final class GetImageResult extends MessageNano {
        private static volatile GetImageResult[] _emptyArray;
        public static GetImageResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetImageResult[0];
                }
            }
            return _emptyArray;
        }
        /** The picked image's bytes and its size in pixels. */
        public byte[] imageData;
        public int imageWidth;
        public int imageHeight;
        public GetImageResult() {
            clear();
        }
        /**
         * Resets imageData to the shared empty byte array, which writeTo then treats as absent.
         */
        public GetImageResult clear() {
            imageData = WireFormatNano.EMPTY_BYTES;
            imageWidth = 0;
            imageHeight = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written only when non-null and non-empty. Example: a 1000-byte image costs
            // computeBytesSize(1, data) = 1 tag byte + 2 length bytes + 1000 = 1003 bytes.
            if (imageData != null && imageData.length > 0) output.writeBytes(1, imageData);
            if (imageWidth != 0) output.writeInt32(2, imageWidth);
            if (imageHeight != 0) output.writeInt32(3, imageHeight);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (imageData != null && imageData.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, imageData);
            if (imageWidth != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, imageWidth);
            if (imageHeight != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, imageHeight);
            return size;
        }
        @Override
        public GetImageResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // readBytes replaces imageData with the bytes read for this record. A
                        // later field 1 record replaces it again.
                        imageData = input.readBytes();
                        break;
                    case 16:
                        imageWidth = input.readInt32();
                        break;
                    case 24:
                        imageHeight = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetImageResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetImageResult(), data);
        }
        public static GetImageResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetImageResult().mergeFrom(input);
        }
    }

    /**
     * Seven fields, numbered 1 to 7 in declaration order: three flags, three int32 values and a
     * username string.
     */
    public static final class DiskPermissionSelectParam extends MessageNano {
        public static DiskPermissionSelectParam[] emptyArray() {
            return new DiskPermissionSelectParam[0];
        }
        public boolean hideTranferManager;
        public int itemType;
        public int selectedAuth;
        public int selfAuth;
        public boolean showCancelButton;
        public boolean showRemoteButton;
        public String username;

        public DiskPermissionSelectParam() {
            hideTranferManager = false;
            itemType = 0;
            selectedAuth = 0;
            selfAuth = 0;
            showCancelButton = false;
            showRemoteButton = false;
            username = "";
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Flags are written only when true, each costing 2 bytes.
            if (hideTranferManager) output.writeBool(1, hideTranferManager);
            if (itemType != 0) output.writeInt32(2, itemType);
            if (selectedAuth != 0) output.writeInt32(3, selectedAuth);
            if (selfAuth != 0) output.writeInt32(4, selfAuth);
            if (showCancelButton) output.writeBool(5, showCancelButton);
            if (showRemoteButton) output.writeBool(6, showRemoteButton);
            // The null-safe check lets a null username count as absent.
            if (username != null && !username.isEmpty()) output.writeString(7, username);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: with itemType 1, selfAuth 2 and showCancelButton true, the size is 2 + 2 +
            // 2 = 6 bytes.
            int size = super.computeSerializedSize();
            if (hideTranferManager) size += CodedOutputByteBufferNano.computeBoolSize(1, hideTranferManager);
            if (itemType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, itemType);
            if (selectedAuth != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, selectedAuth);
            if (selfAuth != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, selfAuth);
            if (showCancelButton) size += CodedOutputByteBufferNano.computeBoolSize(5, showCancelButton);
            if (showRemoteButton) size += CodedOutputByteBufferNano.computeBoolSize(6, showRemoteButton);
            if (username != null && !username.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(7, username);
            return size;
        }

        @Override
        public DiskPermissionSelectParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // The same if-chain pattern as above: each recognised tag assigns its field, so
                // repeated records overwrite earlier values.
                if (tag == 0) return this;
                else if (tag == 8) hideTranferManager = input.readBool();
                else if (tag == 16) itemType = input.readInt32();
                else if (tag == 24) selectedAuth = input.readInt32();
                else if (tag == 32) selfAuth = input.readInt32();
                else if (tag == 40) showCancelButton = input.readBool();
                else if (tag == 48) showRemoteButton = input.readBool();
                else if (tag == 58) username = input.readString();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static DiskPermissionSelectParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskPermissionSelectParam(), data);
        }
    }


    /**
     * Eight fields, numbered 1 to 8 in declaration order. They include a repeated int list,
     * shareAuths (field 3), and a repeated string list, fileIds (field 7).
     */
    public static final class DiskQuickPermissionPageParam extends MessageNano {
        private static volatile DiskQuickPermissionPageParam[] _emptyArray;
        public static DiskQuickPermissionPageParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DiskQuickPermissionPageParam[0];
                }
            }
            return _emptyArray;
        }
        public int auth;
        public int selfAuth;
        public int[] shareAuths;
        public String fileId;
        public boolean isBatchForward;
        public int maxAuth;
        public String[] fileIds;
        public int sceneType;
        public DiskQuickPermissionPageParam() {
            clear();
        }
        public DiskQuickPermissionPageParam clear() {
            auth = 0;
            selfAuth = 0;
            // Both lists start as shared empty arrays. mergeFrom copies them before appending, so
            // the shared arrays are never changed.
            shareAuths = WireFormatNano.EMPTY_INT_ARRAY;
            fileId = "";
            isBatchForward = false;
            maxAuth = 0;
            fileIds = WireFormatNano.EMPTY_STRING_ARRAY;
            sceneType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (auth != 0) output.writeInt32(1, auth);
            if (selfAuth != 0) output.writeInt32(2, selfAuth);
            // Every value, zeros included, is its own unpacked field 3 record. For shareAuths {0,
            // 5}, computeSerializedSize adds 2 + 2 = 4 bytes.
            if (shareAuths != null) for (int v : shareAuths) output.writeInt32(3, v);
            if (fileId != null && !fileId.isEmpty()) output.writeString(4, fileId);
            if (isBatchForward) output.writeBool(5, isBatchForward);
            if (maxAuth != 0) output.writeInt32(6, maxAuth);
            // Null strings in fileIds are skipped, so they are lost on a round trip.
            if (fileIds != null) for (String v : fileIds) if (v != null) output.writeString(7, v);
            if (sceneType != 0) output.writeInt32(8, sceneType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (auth != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, auth);
            if (selfAuth != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, selfAuth);
            if (shareAuths != null) { for (int v : shareAuths) size += CodedOutputByteBufferNano.computeInt32Size(3, v); }
            if (fileId != null && !fileId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(4, fileId);
            if (isBatchForward) size += CodedOutputByteBufferNano.computeBoolSize(5, isBatchForward);
            if (maxAuth != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, maxAuth);
            if (fileIds != null) { for (String v : fileIds) if (v != null) size += CodedOutputByteBufferNano.computeStringSize(7, v); }
            if (sceneType != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, sceneType);
            return size;
        }
        @Override
        public DiskQuickPermissionPageParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: auth = input.readInt32(); break;
                    case 16: selfAuth = input.readInt32(); break;
                    // Appends one int per field 3 record after copying the array one slot longer.
                    // Only the unpacked form (tag 24) is read, so a packed run under tag 26 is
                    // skipped.
                    case 24: { int[] a = java.util.Arrays.copyOf(shareAuths, shareAuths.length + 1); a[shareAuths.length] = input.readInt32(); shareAuths = a; } break;
                    case 34: fileId = input.readString(); break;
                    case 40: isBatchForward = input.readBool(); break;
                    case 48: maxAuth = input.readInt32(); break;
                    // fileIds grows the same way, one slot per record. Both arrays must be
                    // non-null before parsing.
                    case 58: { String[] a = java.util.Arrays.copyOf(fileIds, fileIds.length + 1); a[fileIds.length] = input.readString(); fileIds = a; } break;
                    case 64: sceneType = input.readInt32(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DiskQuickPermissionPageParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskQuickPermissionPageParam(), data);
        }
        public static DiskQuickPermissionPageParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiskQuickPermissionPageParam().mergeFrom(input);
        }
    }
    /** The space and folder a disk list left off at. */
    public static final class DiskRouteParam extends MessageNano {
        /**
         * Builds a new zero-length array on each call.
         */
        public static DiskRouteParam[] emptyArray() {
            return new DiskRouteParam[0];
        }
        /**
         * spaceId is field 1 and fileId is field 2. Both are written with null-safe checks.
         */
        public String spaceId;
        public String fileId;

        public DiskRouteParam() {
            spaceId = "";
            fileId = "";
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (spaceId != null && !spaceId.isEmpty()) output.writeString(1, spaceId);
            if (fileId != null && !fileId.isEmpty()) output.writeString(2, fileId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (spaceId != null && !spaceId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, spaceId);
            if (fileId != null && !fileId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, fileId);
            return size;
        }

        @Override
        public DiskRouteParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // The two strings may arrive in any order. An empty message leaves both as "".
                if (tag == 0) return this;
                else if (tag == 10) spaceId = input.readString();
                else if (tag == 18) fileId = input.readString();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        /**
         * Arrives nested as field 4 of DiskMainPageParam. This parser covers standalone bytes.
         */
        public static DiskRouteParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskRouteParam(), data);
        }
    }

}
