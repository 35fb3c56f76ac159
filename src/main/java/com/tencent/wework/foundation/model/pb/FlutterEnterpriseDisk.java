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

public interface FlutterEnterpriseDisk {

    public static final class TencentOfficeWebViewParam extends MessageNano {
        private static volatile TencentOfficeWebViewParam[] _emptyArray;
        public static TencentOfficeWebViewParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TencentOfficeWebViewParam[0];
                }
            }
            return _emptyArray;
        }
        public TencentOfficeWebViewParam() {
            clear();
        }
        public TencentOfficeWebViewParam clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public TencentOfficeWebViewParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TencentOfficeWebViewParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TencentOfficeWebViewParam(), data);
        }
        public static TencentOfficeWebViewParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TencentOfficeWebViewParam().mergeFrom(input);
        }
    }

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
        public FileOrDocItemMenuInputParam() {
            clear();
        }
        public FileOrDocItemMenuInputParam clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public FileOrDocItemMenuInputParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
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
        public FileOrDocItemMenuActionResult() {
            clear();
        }
        public FileOrDocItemMenuActionResult clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public FileOrDocItemMenuActionResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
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

    public static final class DiskPermissionParam extends MessageNano {
        private static volatile DiskPermissionParam[] _emptyArray;
        public static DiskPermissionParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DiskPermissionParam[0];
                }
            }
            return _emptyArray;
        }
        public long id;
        public int officeType;
        public int type;
        public DiskPermissionParam() {
            clear();
        }
        public DiskPermissionParam clear() {
            this.id = 0L;
            this.officeType = 0;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0) output.writeInt64(1, this.id);
            if (this.officeType != 0) output.writeInt32(2, this.officeType);
            if (this.type != 0) output.writeInt32(3, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            if (this.officeType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.officeType);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            return size;
        }
        @Override
        public DiskPermissionParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.officeType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DiskPermissionParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskPermissionParam(), data);
        }
        public static DiskPermissionParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiskPermissionParam().mergeFrom(input);
        }
    }

    public static final class DiskMainPageParam extends MessageNano {
        private static volatile DiskMainPageParam[] _emptyArray;
        public static DiskMainPageParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DiskMainPageParam[0];
                }
            }
            return _emptyArray;
        }
        public DiskMainPageParam() {
            clear();
        }
        public DiskMainPageParam clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public DiskMainPageParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DiskMainPageParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskMainPageParam(), data);
        }
        public static DiskMainPageParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiskMainPageParam().mergeFrom(input);
        }
    }

    public static final class DiskMoveParam extends MessageNano {
        private static volatile DiskMoveParam[] _emptyArray;
        public static DiskMoveParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DiskMoveParam[0];
                }
            }
            return _emptyArray;
        }
        public DiskMoveParam() {
            clear();
        }
        public DiskMoveParam clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public DiskMoveParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DiskMoveParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskMoveParam(), data);
        }
        public static DiskMoveParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiskMoveParam().mergeFrom(input);
        }
    }

    public static final class DiskBlockPageInputParam extends MessageNano {
        private static volatile DiskBlockPageInputParam[] _emptyArray;
        public static DiskBlockPageInputParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DiskBlockPageInputParam[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public byte[] errorCode;
        public DiskBlockPageInputParam() {
            clear();
        }
        public DiskBlockPageInputParam clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.errorCode = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            if (!java.util.Arrays.equals(this.errorCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.errorCode);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (!java.util.Arrays.equals(this.errorCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.errorCode);
            return size;
        }
        @Override
        public DiskBlockPageInputParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.content = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.errorCode = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DiskBlockPageInputParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskBlockPageInputParam(), data);
        }
        public static DiskBlockPageInputParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiskBlockPageInputParam().mergeFrom(input);
        }
    }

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

    public static final class DiskSelectParam extends MessageNano {
        private static volatile DiskSelectParam[] _emptyArray;
        public static DiskSelectParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DiskSelectParam[0];
                }
            }
            return _emptyArray;
        }
        public String[] allowItemTypes;
        public boolean interceptSelect;
        public int maxSelectCount;
        public boolean showConfirm;
        public DiskSelectParam() {
            clear();
        }
        public DiskSelectParam clear() {
            this.allowItemTypes = WireFormatNano.EMPTY_STRING_ARRAY;
            this.interceptSelect = false;
            this.maxSelectCount = 0;
            this.showConfirm = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.allowItemTypes != null) for (String e : this.allowItemTypes) if (e != null) output.writeString(1, e);
            if (this.interceptSelect) output.writeBool(2, this.interceptSelect);
            if (this.maxSelectCount != 0) output.writeInt32(3, this.maxSelectCount);
            if (this.showConfirm) output.writeBool(4, this.showConfirm);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.allowItemTypes != null) for (String e : this.allowItemTypes) if (e != null) size += CodedOutputByteBufferNano.computeStringSize(1, e);
            if (this.interceptSelect) size += CodedOutputByteBufferNano.computeBoolSize(2, this.interceptSelect);
            if (this.maxSelectCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.maxSelectCount);
            if (this.showConfirm) size += CodedOutputByteBufferNano.computeBoolSize(4, this.showConfirm);
            return size;
        }
        @Override
        public DiskSelectParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.allowItemTypes == null ? 0 : this.allowItemTypes.length;
                        String[] a = new String[i + len];
                        if (i != 0) System.arraycopy(this.allowItemTypes, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readString(); input.readTag(); }
                        a[i] = input.readString();
                        this.allowItemTypes = a;
                        break;
                    }
                    case 16: {
                        this.interceptSelect = input.readBool();
                        break;
                    }
                    case 24: {
                        this.maxSelectCount = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.showConfirm = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DiskSelectParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskSelectParam(), data);
        }
        public static DiskSelectParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiskSelectParam().mergeFrom(input);
        }
    }

    public static final class TencentOfficeSelectExtraParam extends MessageNano {
        private static volatile TencentOfficeSelectExtraParam[] _emptyArray;
        public static TencentOfficeSelectExtraParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TencentOfficeSelectExtraParam[0];
                }
            }
            return _emptyArray;
        }
        public TencentOfficeSelectExtraParam() {
            clear();
        }
        public TencentOfficeSelectExtraParam clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public TencentOfficeSelectExtraParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TencentOfficeSelectExtraParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TencentOfficeSelectExtraParam(), data);
        }
        public static TencentOfficeSelectExtraParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TencentOfficeSelectExtraParam().mergeFrom(input);
        }
    }

    public static final class DiskTechParam extends MessageNano {
        private static volatile DiskTechParam[] _emptyArray;
        public static DiskTechParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DiskTechParam[0];
                }
            }
            return _emptyArray;
        }
        public DiskTechParam() {
            clear();
        }
        public DiskTechParam clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public DiskTechParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DiskTechParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskTechParam(), data);
        }
        public static DiskTechParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiskTechParam().mergeFrom(input);
        }
    }

    public static final class DiskMainPageSetting extends MessageNano {
        private static volatile DiskMainPageSetting[] _emptyArray;
        public static DiskMainPageSetting[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DiskMainPageSetting[0];
                }
            }
            return _emptyArray;
        }
        public DiskMainPageSetting() {
            clear();
        }
        public DiskMainPageSetting clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public DiskMainPageSetting mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DiskMainPageSetting parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskMainPageSetting(), data);
        }
        public static DiskMainPageSetting parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiskMainPageSetting().mergeFrom(input);
        }
    }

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
        public ShareSettingParam() {
            clear();
        }
        public ShareSettingParam clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public ShareSettingParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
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
        public DocSharePageInputParam() {
            clear();
        }
        public DocSharePageInputParam clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public DocSharePageInputParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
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
        public OpenQrCodePageFromNativeParam() {
            clear();
        }
        public OpenQrCodePageFromNativeParam clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public OpenQrCodePageFromNativeParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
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
        public SharePackageCreateResult() {
            clear();
        }
        public SharePackageCreateResult clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public SharePackageCreateResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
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
        public SharePackageDataDetailResult() {
            clear();
        }
        public SharePackageDataDetailResult clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public SharePackageDataDetailResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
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
        public GetImageResult() {
            clear();
        }
        public GetImageResult clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public GetImageResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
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

    public static final class DiskPermissionSelectParam extends MessageNano {
        private static volatile DiskPermissionSelectParam[] _emptyArray;
        public static DiskPermissionSelectParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DiskPermissionSelectParam[0];
                }
            }
            return _emptyArray;
        }
        public boolean hideTranferManager;
        public int itemType;
        public int selectedAuth;
        public int selfAuth;
        public boolean showCancelButton;
        public boolean showRemoteButton;
        public byte[] username;
        public DiskPermissionSelectParam() {
            clear();
        }
        public DiskPermissionSelectParam clear() {
            this.hideTranferManager = false;
            this.itemType = 0;
            this.selectedAuth = 0;
            this.selfAuth = 0;
            this.showCancelButton = false;
            this.showRemoteButton = false;
            this.username = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.hideTranferManager) output.writeBool(1, this.hideTranferManager);
            if (this.itemType != 0) output.writeInt32(2, this.itemType);
            if (this.selectedAuth != 0) output.writeInt32(3, this.selectedAuth);
            if (this.selfAuth != 0) output.writeInt32(4, this.selfAuth);
            if (this.showCancelButton) output.writeBool(5, this.showCancelButton);
            if (this.showRemoteButton) output.writeBool(6, this.showRemoteButton);
            if (!java.util.Arrays.equals(this.username, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.username);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.hideTranferManager) size += CodedOutputByteBufferNano.computeBoolSize(1, this.hideTranferManager);
            if (this.itemType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.itemType);
            if (this.selectedAuth != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.selectedAuth);
            if (this.selfAuth != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.selfAuth);
            if (this.showCancelButton) size += CodedOutputByteBufferNano.computeBoolSize(5, this.showCancelButton);
            if (this.showRemoteButton) size += CodedOutputByteBufferNano.computeBoolSize(6, this.showRemoteButton);
            if (!java.util.Arrays.equals(this.username, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.username);
            return size;
        }
        @Override
        public DiskPermissionSelectParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.hideTranferManager = input.readBool();
                        break;
                    }
                    case 16: {
                        this.itemType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.selectedAuth = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.selfAuth = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.showCancelButton = input.readBool();
                        break;
                    }
                    case 48: {
                        this.showRemoteButton = input.readBool();
                        break;
                    }
                    case 58: {
                        this.username = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DiskPermissionSelectParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiskPermissionSelectParam(), data);
        }
        public static DiskPermissionSelectParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiskPermissionSelectParam().mergeFrom(input);
        }
    }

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
        public DiskQuickPermissionPageParam() {
            clear();
        }
        public DiskQuickPermissionPageParam clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public DiskQuickPermissionPageParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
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
}
