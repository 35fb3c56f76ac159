package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.model.pb.ProductAlbum;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The engine's product album service: the albums' behaviour figures (how often each was viewed and shared) are kept in
 * the engine store, table {@link #TABLE_BEHAVIOR}, as AlbumBehavioralData rows; the albums themselves in table
 * {@link #TABLE_ALBUM} by picture id; every call answers from there.
 */
public class ProductAlbumService {
    public static final String TABLE_BEHAVIOR = "album.behavior";
    public static final String TABLE_ALBUM = "album";
    /** The album admins of the corp: a comma list of vids. */
    public static final String KEY_ADMINS = "productAlbum.admins";

    private static final ProductAlbumService sService = new ProductAlbumService();

    public static ProductAlbumService getService() {
        return sService;
    }

    /** Answers the behaviour figures of albums. */
    public interface GetBehaviorDataCallback {
        void onResult(int errorCode, String errorMsg, ProductAlbum.GetAlbumBehavioralDataRsp rsp);
    }

    /** The kept figures of the albums named (by type and picture id). */
    public void GetBehaviorData(ProductAlbum.AlbumMetaInfo[] items, GetBehaviorDataCallback callback) {
        List<ProductAlbum.AlbumBehavioralData> found = new ArrayList<>();
        for (ProductAlbum.AlbumBehavioralData data : EngineStore.get().<ProductAlbum.AlbumBehavioralData>list(TABLE_BEHAVIOR)) {
            for (ProductAlbum.AlbumMetaInfo item : items == null ? new ProductAlbum.AlbumMetaInfo[0] : items) {
                if (data.metainfo != null && item != null && data.metainfo.albumtype == item.albumtype && data.metainfo.picId == item.picId) {
                    found.add(data);
                }
            }
        }
        ProductAlbum.GetAlbumBehavioralDataRsp rsp = new ProductAlbum.GetAlbumBehavioralDataRsp();
        rsp.datas = found.toArray(new ProductAlbum.AlbumBehavioralData[0]);
        Engine.post(() -> callback.onResult(0, "", rsp));
    }
    /** Answers a list of albums. */
    public interface GetAlbumsCallback {
        void onResult(int errorCode, String errorMsg, List<ProductAlbum.ProductPictureAlbumDetail> albums);
    }

    public interface ICommonCallback {
        void onResult(int errorCode, String errorMsg);
    }

    public interface GetShareInfoCallback {
        void onResult(int errorCode, String errorMsg, ProductAlbum.GetAlbumShareInfoRsp rsp);
    }

    /** Keeps an album: a new one (picture id 0) gets an id and the signed-in account as its creator. */
    public static ProductAlbum.ProductPictureAlbumDetail saveAlbum(ProductAlbum.ProductPictureAlbumDetail album) {
        if (album.picId == 0) {
            album.picId = EngineStore.get().nextId();
            album.createVid = EngineStore.get().accountVid();
        }
        EngineStore.get().put(TABLE_ALBUM, album.picId, album);
        EngineStore.get().notifyChanged(TABLE_ALBUM, album.picId);
        return album;
    }

    /** The kept album of a picture id, or null. */
    public static ProductAlbum.ProductPictureAlbumDetail findAlbum(long picId) {
        return EngineStore.get().find(TABLE_ALBUM, picId);
    }

    private static List<ProductAlbum.ProductPictureAlbumDetail> albumsOfType(int albumType) {
        return EngineStore.get().<ProductAlbum.ProductPictureAlbumDetail>select(TABLE_ALBUM, a -> a.type == albumType);
    }

    /** A page of the albums of a type: newest first, or oldest first for sort type 1. */
    public void GetAlbums(int albumType, int startIndex, int count, int sortType, GetAlbumsCallback callback) {
        List<ProductAlbum.ProductPictureAlbumDetail> all = albumsOfType(albumType);
        if (sortType != 1) {
            java.util.Collections.reverse(all);
        }
        int from = Math.max(0, Math.min(startIndex, all.size()));
        int to = count <= 0 ? all.size() : Math.min(all.size(), from + count);
        List<ProductAlbum.ProductPictureAlbumDetail> page = new ArrayList<>(all.subList(from, to));
        Engine.post(() -> callback.onResult(0, "", page));
    }

    /** The albums of a type whose description holds the keyword (case aside). */
    public void SearchAlbums(String keyword, int albumType, GetAlbumsCallback callback) {
        String word = keyword == null ? "" : keyword.toLowerCase(java.util.Locale.ROOT);
        List<ProductAlbum.ProductPictureAlbumDetail> found = new ArrayList<>();
        for (ProductAlbum.ProductPictureAlbumDetail album : albumsOfType(albumType)) {
            String desc = album.item == null ? "" : new String(album.item.decription, java.nio.charset.StandardCharsets.UTF_8);
            if (desc.toLowerCase(java.util.Locale.ROOT).contains(word)) {
                found.add(album);
            }
        }
        Engine.post(() -> callback.onResult(0, "", found));
    }

    /** The store is the server's copy already: a sync answers how many albums it holds. */
    public void SyncAlbums(ICommonCallback callback) {
        int count = EngineStore.get().ids(TABLE_ALBUM).size();
        Engine.post(() -> callback.onResult(0, String.valueOf(count)));
    }

    /** Whether the signed-in account is one of the corp's album admins. */
    public boolean IsAdmin() {
        String vid = String.valueOf(EngineStore.get().accountVid());
        return java.util.Arrays.asList(EngineStore.get().getSetting(KEY_ADMINS, "").split(",")).contains(vid);
    }

    public void deleteAlbum(List<ProductAlbum.ProductPictureAlbumDetail> albums, ICommonCallback callback) {
        for (ProductAlbum.ProductPictureAlbumDetail album : albums) {
            EngineStore.get().remove(TABLE_ALBUM, album.picId);
            EngineStore.get().notifyChanged(TABLE_ALBUM, album.picId);
        }
        Engine.post(() -> callback.onResult(0, ""));
    }

    /** The album's share QR code (a PNG) for a scene: it encodes the corp, the album type and picture id. */
    public void GetShareInfo(int scene, ProductAlbum.AlbumMetaInfo meta, GetShareInfoCallback callback) {
        ProductAlbum.GetAlbumShareInfoRsp rsp = new ProductAlbum.GetAlbumShareInfoRsp();
        int code = 0;
        try {
            String link = "album/" + EngineStore.get().accountCorpId() + "/" + meta.albumtype + "/" + meta.picId + "?scene=" + scene;
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(link, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            rsp.qrcodeData = out.toByteArray();
        } catch (com.google.zxing.WriterException e) {
            code = -1;
        }
        int result = code;
        Engine.post(() -> callback.onResult(result, "", rsp));
    }
}
