package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * An image named by its file id (or a local path) with the keys to fetch and decrypt it. Two ids with
 * the same values name the same image (Glide keys its cache by it).
 */
public class ImageFileId {

    /** The id (or local path) the image is loaded by. */
    public final String fileId;
    /** A second address tried when the first one fails. */
    public final String secondaryUrl;
    /** The message's own id of the file, where it has one. */
    public final long legacyId;
    public final byte[] bytes1;
    public final byte[] bytes2;
    public final byte[] bytes3;
    public final byte[] bytes4;
    public final byte[] bytes5;
    public final int fileType;
    public final boolean flag;
    public final boolean original;
    /** Decode at the source size rather than the target's (original images). */
    public final boolean overrideSize;
    /** Loaded instead when this one fails; null for none. */
    public final ImageFileId fallback;

    public ImageFileId(Builder builder) {
        this.fileId = builder.fileId;
        this.secondaryUrl = builder.secondaryUrl;
        this.legacyId = builder.legacyId;
        this.bytes1 = builder.bytes1;
        this.bytes2 = builder.bytes2;
        this.bytes3 = builder.bytes3;
        this.bytes4 = builder.bytes4;
        this.bytes5 = builder.bytes5;
        this.fileType = builder.fileType;
        this.flag = builder.flag;
        this.original = builder.original;
        this.overrideSize = builder.original;
        this.fallback = builder.secondaryUrl == null || builder.secondaryUrl.isEmpty() ? null
                : new Builder().setFileId(builder.secondaryUrl).setFileType(builder.fileType).build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageFileId)) {
            return false;
        }
        ImageFileId other = (ImageFileId) o;
        return legacyId == other.legacyId && fileType == other.fileType && flag == other.flag
                && original == other.original && Objects.equals(fileId, other.fileId)
                && Objects.equals(secondaryUrl, other.secondaryUrl) && Arrays.equals(bytes1, other.bytes1)
                && Arrays.equals(bytes2, other.bytes2) && Arrays.equals(bytes3, other.bytes3)
                && Arrays.equals(bytes4, other.bytes4) && Arrays.equals(bytes5, other.bytes5);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileId, secondaryUrl, legacyId, fileType, flag, original, Arrays.hashCode(bytes1),
                Arrays.hashCode(bytes2), Arrays.hashCode(bytes3), Arrays.hashCode(bytes4), Arrays.hashCode(bytes5));
    }

    @Override
    public String toString() {
        return "ImageFileId{" + fileId + ", type=" + fileType + "}";
    }

    public static class Builder {
        public String fileId;
        public String secondaryUrl;
        public long legacyId;
        public byte[] bytes1;
        public byte[] bytes2;
        public byte[] bytes3;
        public byte[] bytes4;
        public byte[] bytes5;
        public int fileType;
        public boolean flag;
        public boolean original;

        /** The address the image is loaded from: its id or local path. */
        public Builder setUrl(String url) {
            this.fileId = url;
            return this;
        }

        public Builder setFileId(String fileId) {
            this.fileId = fileId;
            return this;
        }

        public Builder setFileId(long legacyId) {
            this.legacyId = legacyId;
            return this;
        }

        public Builder setSecondaryUrl(String secondaryUrl) {
            this.secondaryUrl = secondaryUrl;
            return this;
        }

        public Builder setBytes1(byte[] bytes) {
            this.bytes1 = bytes;
            return this;
        }

        public Builder setBytes2(byte[] bytes) {
            this.bytes2 = bytes;
            return this;
        }

        public Builder setBytes3(byte[] bytes) {
            this.bytes3 = bytes;
            return this;
        }

        public Builder setBytes4(byte[] bytes) {
            this.bytes4 = bytes;
            return this;
        }

        public Builder setBytes5(byte[] bytes) {
            this.bytes5 = bytes;
            return this;
        }

        public Builder setFileType(int fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public Builder setOriginal(boolean original) {
            this.original = original;
            return this;
        }

        public ImageFileId build() {
            return new ImageFileId(this);
        }

        /** Where the picture comes from (0: a chat message). */
        public int source;

        public Builder setSource(int source) {
            this.source = source;
            return this;
        }
    

        /** The file's size, its content digest, and whether it is a mini-program's picture (kept with the request). */
        public long size;
        public byte[] md5;
        public boolean wxaMode;

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        /** The file keys, in the order the loader reads them (bytes2 download key … bytes4 AES key). */
        public Builder setEncryptKey(byte[] key) {
            return setBytes2(key);
        }

        public Builder setRandomKey(byte[] key) {
            return setBytes3(key);
        }

        public Builder setAesKey(byte[] key) {
            return setBytes4(key);
        }

        public Builder setSessionId(byte[] sessionId) {
            return setBytes5(sessionId);
        }

        public Builder setMd5(byte[] md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setType(int type) {
            return setFileType(type);
        }

        public Builder setWxaMode(boolean wxaMode) {
            this.wxaMode = wxaMode;
            return this;
        }
        public Builder setFileSize(long size) {
            return setSize(size);
        }

        /** A video thumbnail's request: its file hash, thumbnail key and iv, extra info and business type. */
        public byte[] fileHash;
        public byte[] thumbnailKey;
        public byte[] thumbnailIv;
        public String extraInfo;
        public int businessType;

        public Builder setFileHash(byte[] hash) {
            this.fileHash = hash;
            return this;
        }

        public Builder setThumbnailKey(byte[] key) {
            this.thumbnailKey = key;
            return setBytes1(key);
        }

        public Builder setThumbnailIv(byte[] iv) {
            this.thumbnailIv = iv;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setBusinessType(int type) {
            this.businessType = type;
            return setFileType(type);
        }

        /** The album page's fluent names: file key and size, keys and ivs, original and level. */
        public byte[] iv;
        public int pictureLevel;

        public Builder fileKey(String key) {
            return setFileId(key);
        }

        public Builder fileSize(long size) {
            return setSize(size);
        }

        public Builder aesKey(byte[] key) {
            return setAesKey(key);
        }

        public Builder thumbAesKey(byte[] key) {
            return setThumbnailKey(key);
        }

        public Builder iv(byte[] iv) {
            this.iv = iv;
            return this;
        }

        public Builder thumbIv(byte[] iv) {
            return setThumbnailIv(iv);
        }

        public Builder pictureLevel(int level) {
            this.pictureLevel = level;
            return this;
        }

    }

    /** The cache key a viewer page loads this image under (its file id when unset). */
    public String key;
    /** The size tier the page asks for: 1 thumbnail, 3 source, 4 middle (0 the loader's default). */
    public int sizeType;
    /** Named by a server file id (not a local path or an address). */
    public boolean isFileIdMode = true;

    /** The key with its size tier: the same id at another tier is another cache entry. */
    public String getCacheKey() {
        String base = key != null ? key : fileId;
        return sizeType == 0 ? base : base + "_" + sizeType;
    }
}
