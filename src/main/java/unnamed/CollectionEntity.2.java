package unnamed;
import android.text.TextUtils;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.msg.api.IMsgItem;

import java.util.ArrayList;
import java.util.List;

public class CollectionEntity implements Entity {
    public IMsgItem firstItem;
    public WwCollection.WWFavMapList favMapList;
    public List<WwCollection.WWFavMap> favMapList2;
    public ExtraInfo ext;
    public long totalSize;
    public int count;
    public String title;
    public int index;
    public long conversationFwId;
    public WwCollection.senderInfo senderInfo;
    public WwCollection.WWCollectionExtraSearchData searchData;

    /**
     * Same suffix set as the ARCHIVE group in getFileType and equally case-sensitive. Both lists
     * have to change together or the two methods disagree.
     */
    public final boolean isArchive(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return name.endsWith(".zip") || name.endsWith(".rar") || name.endsWith(".7z") || name.endsWith(".tar") || name.endsWith(".gz") || name.endsWith(".bz2") || name.endsWith(".xz") || name.endsWith(".lzh") || name.endsWith(".iso") || name.endsWith(".cab");
    }

    public final void logFileLoad(String srcpath, String dstpath, String orgMailId, String aeskey, long msgContentType) {
        Logger3.log("CollectionEntity", "FILE_LOAD_OR_DOWNLOAD parseMsg ", srcpath, dstpath, orgMailId, aeskey, msgContentType);
    }

    public final void addFile(byte[] fileIdByte, byte[] newFileIdByte, byte[] emotionMd5Byte, byte[] dirByte, long fileSize, int msgContentType, byte[] aeskeyByte, byte[] coverPicUrlByte, boolean thirdEncrypy) {
        // Only a non-empty fileId or dir records anything. Otherwise totalSize is unchanged and
        // addMsgId is not called.
        if ((fileIdByte != null && fileIdByte.length > 0) || (dirByte != null && dirByte.length > 0)) {
            makeFavIdMap(fileIdByte, newFileIdByte, emotionMd5Byte, dirByte, fileSize, msgContentType, aeskeyByte, true, false, null, coverPicUrlByte, thirdEncrypy);
            this.totalSize += fileSize;
            addMsgId(fileSize);
        }
    }

    public final void makeFavIdMap(byte[] fileIdByte, byte[] newFileIdByte, byte[] emotionMd5Byte, byte[] dirByte, long totalsize, int msgContentType, byte[] aeskeyByte, boolean forCollection, boolean inMultiQuoteCollection, byte[] newPicUrlByte, byte[] coverPicUrlByte, boolean thirdEncrypy) {
        Logger3.d("CollectionEntity", "makeFavIdMapWithNoSizeOp fileId: ", fileIdByte == null ? 0 : fileIdByte.length, " url: ", dirByte == null ? 0 : dirByte.length, " aeskey: ", aeskeyByte == null ? 0 : aeskeyByte.length, " thirdEncrypy: ", thirdEncrypy);
        // Type 48 appends up to three maps, one each for fileId, newFileId and emotionMd5, all
        // sharing the same aeskey. addFavMap has no guard, so each call appends an entry even when
        // its id bytes are null or empty.
        if (msgContentType == 48) {
            addFavMap(fileIdByte, "", aeskeyByte, null, msgContentType, forCollection, inMultiQuoteCollection, newPicUrlByte, coverPicUrlByte, thirdEncrypy);
            addFavMap(newFileIdByte, "", aeskeyByte, null, msgContentType, forCollection, inMultiQuoteCollection, newPicUrlByte, coverPicUrlByte, thirdEncrypy);
            addFavMap(emotionMd5Byte, "", aeskeyByte, null, msgContentType, forCollection, inMultiQuoteCollection, newPicUrlByte, coverPicUrlByte, thirdEncrypy);
        } else if (msgContentType == 51) {
            addFavMap(fileIdByte, "", null, null, msgContentType, forCollection, inMultiQuoteCollection, newPicUrlByte, coverPicUrlByte, thirdEncrypy);
            addFavMap(emotionMd5Byte, "", null, null, msgContentType, forCollection, inMultiQuoteCollection, newPicUrlByte, coverPicUrlByte, thirdEncrypy);
        } else if (dirByte != null && dirByte.length > 0) {
            addFavMap(fileIdByte, StringUtil.bytesToString(dirByte), aeskeyByte, null, msgContentType, forCollection, inMultiQuoteCollection, newPicUrlByte, coverPicUrlByte, thirdEncrypy);
        } else if (fileIdByte != null && fileIdByte.length > 0) {
            addFavMap(fileIdByte, StringUtil.bytesToString(dirByte), aeskeyByte, null, msgContentType, forCollection, inMultiQuoteCollection, newPicUrlByte, coverPicUrlByte, thirdEncrypy);
        }
    }

    /**
     * Creates the list lazily. Every call appends exactly one map, with no de-duplication.
     */
    public final void addFavMap(byte[] fileIdByte, String dirByte, byte[] aeskeyByte, byte[] wxauthBlob, int msgContentType, boolean forCollection, boolean inMultiQuoteCollection, byte[] newPicUrlByte, byte[] coverPicUrlByte, boolean thirdEncrypy) {
        if (this.favMapList2 == null) {
            this.favMapList2 = new ArrayList<>();
        }
        WwCollection.WWFavMap mm = new WwCollection.WWFavMap();
        mm.orgMailId = StringUtil.bytesToString(fileIdByte);
        String dirTemp = StringUtil.safeString(dirByte);
        mm.orgPicUrl = dirTemp;
        mm.thirdEncrypy = thirdEncrypy ? 1 : 0;
        // An empty key is not assigned, so aeskey keeps the map's default instead of a zero-length
        // array.
        if (aeskeyByte != null && aeskeyByte.length > 0) {
            mm.aeskey = aeskeyByte;
        }
        mm.msgContentType = msgContentType;
        // 1 marks a collection entry, 2 anything else.
        mm.collectionPicType = forCollection ? 1 : 2;
        // newPicUrl is copied only for multi-quote entries whose dir is a URL. coverPicUrl is set
        // only in that case and when newPicUrlByte is non-null.
        if (inMultiQuoteCollection && WwUtil.isUrl(dirTemp)) {
            mm.newPicUrl = mm.orgPicUrl;
            if (newPicUrlByte != null) {
                mm.coverPicUrl = StringUtil.bytesToString(newPicUrlByte);
            }
        }
        // This runs after the URL block, so whatever setCoverPic writes for type 29 is applied
        // last.
        if (msgContentType == 29) {
            setCoverPic(inMultiQuoteCollection, mm, newPicUrlByte);
        }
        mm.wxauthkey = StringUtil2.bytesToString(wxauthBlob);
        mm.emotionpicmd5 = StringUtil.bytesToString(coverPicUrlByte);
        this.favMapList2.add(mm);
    }

    /**
     * Unlike addFile, this adds size to totalSize unconditionally, even when no id or dir is
     * given.
     */
    public final void addFavMapFromBytes(byte[] fileIdByte, byte[] dirByte, long size, byte[] aeskeyByte, byte[] wxauthBlob, int msgContentType, byte[] newPicUrlByte, boolean thirdEncrypy) {
        // Null arrays become empty arrays before addFavMap, so those fields are converted from
        // zero-length input rather than null.
        if (fileIdByte == null) {
            fileIdByte = new byte[0];
        }
        if (aeskeyByte == null) {
            aeskeyByte = new byte[0];
        }
        if (wxauthBlob == null) {
            wxauthBlob = new byte[0];
        }
        if (newPicUrlByte == null) {
            newPicUrlByte = new byte[0];
        }
        // newPicUrlByte goes into the coverPicUrlByte slot and so ends up in emotionpicmd5.
        // forCollection is true and inMultiQuoteCollection is false, so the URL branch in
        // addFavMap never runs here.
        addFavMap(fileIdByte, StringUtil2.bytesToString(dirByte), aeskeyByte, wxauthBlob, msgContentType, true, false, null, newPicUrlByte, thirdEncrypy);
        this.totalSize += size;
    }

    /**
     * The first matching group wins, and matching is case-sensitive. ".MP3" and ".MOV" are listed
     * explicitly, but for example "a.PDF" returns UNKNOWN. Null or empty names also return
     * UNKNOWN.
     */
    public static int getFileType(String name) {
        int result = FileTypes.UNKNOWN;
        if (TextUtils.isEmpty(name)) {
            return result;
        }
        if (name.endsWith(".mp3") || name.endsWith(".m4a") || name.endsWith(".m4r") || name.endsWith(".wav") || name.endsWith(".aiff") || name.endsWith(".wma") || name.endsWith(".mpv") || name.endsWith(".amr") || name.endsWith(".ape") || name.endsWith(".cue") || name.endsWith(".WAV") || name.endsWith(".AIFF") || name.endsWith(".AU") || name.endsWith(".MP3") || name.endsWith(".MIDI") || name.endsWith(".realaudio") || name.endsWith(".vqf") || name.endsWith(".oggvorbis") || name.endsWith(".flac") || name.endsWith(".aac")) {
            return FileTypes.AUDIO;
        }
        if (name.endsWith(".zip") || name.endsWith(".rar") || name.endsWith(".7z") || name.endsWith(".tar") || name.endsWith(".gz") || name.endsWith(".bz2") || name.endsWith(".xz") || name.endsWith(".lzh") || name.endsWith(".cab") || name.endsWith(".iso")) {
            return FileTypes.ARCHIVE;
        }
        if (name.endsWith(".eml")) {
            return FileTypes.EMAIL;
        }
        if (name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".xlsm") || name.endsWith(".xlt") || name.endsWith(".xltm") || name.endsWith(".xlsb") || name.endsWith(".et") || name.endsWith(".ett") || name.endsWith(".xltx") || name.endsWith(".xlam")) {
            return FileTypes.EXCEL;
        }
        if (name.endsWith(".swf")) {
            return FileTypes.FLASH;
        }
        if (name.endsWith(".htm") || name.endsWith(".html") || name.endsWith(".xhtml") || name.endsWith(".mht")) {
            return FileTypes.HTML;
        }
        if (name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".bmp") || name.endsWith(".tif") || name.endsWith(".tiff") || name.endsWith(".ico") || name.endsWith(".raw") || name.endsWith(".eps") || name.endsWith(".pcx") || name.endsWith(".svg")) {
            return FileTypes.IMAGE;
        }
        if (name.endsWith(".key")) {
            return FileTypes.KEY;
        }
        if (name.endsWith(".numbers")) {
            return FileTypes.NUMBERS;
        }
        if (name.endsWith(".page") || name.endsWith(".pages")) {
            return FileTypes.PAGE;
        }
        if (name.endsWith(".pdf")) {
            return FileTypes.PDF;
        }
        if (name.endsWith(".ppt") || name.endsWith(".pptx") || name.endsWith(".pps") || name.endsWith(".pot") || name.endsWith(".pptm") || name.endsWith(".potm") || name.endsWith(".ppam") || name.endsWith(".ppsx") || name.endsWith(".ppsm") || name.endsWith(".sldx") || name.endsWith(".sldm") || name.endsWith(".thmx") || name.endsWith(".dps") || name.endsWith(".dpt") || name.endsWith(".potx")) {
            return FileTypes.PPT;
        }
        if (name.endsWith(".psd")) {
            return FileTypes.PSD;
        }
        if (name.endsWith(".txt") || name.endsWith(".log")) {
            return FileTypes.TEXT;
        }
        if (name.endsWith(".mov") || name.endsWith(".mp4") || name.endsWith(".avi") || name.endsWith(".wmv") || name.endsWith(".rmvb") || name.endsWith(".3gp") || name.endsWith(".m4v") || name.endsWith(".rm") || name.endsWith(".mpg") || name.endsWith(".mkv") || name.endsWith(".f4v") || name.endsWith(".MOV") || name.endsWith(".asf") || name.endsWith(".asx") || name.endsWith(".mpeg") || name.endsWith(".mpe") || name.endsWith(".dat") || name.endsWith(".vob") || name.endsWith(".flv")) {
            return FileTypes.VIDEO;
        }
        if (name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".dot") || name.endsWith(".dotx") || name.endsWith(".docm") || name.endsWith(".dotm") || name.endsWith(".wps") || name.endsWith(".wpt") || name.endsWith(".rtf")) {
            return FileTypes.DOC;
        }
        return result;
    }

    /**
     * Returns false when no first item is set.
     */
    public boolean isEncrypted() {
        IMsgItem iMsgItem = this.firstItem;
        return iMsgItem != null && iMsgItem.isEncryptMessage();
    }
}
