package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.model.pb.ProductAlbum;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The engine's product album service: the albums' behaviour figures (how often each was viewed and shared) are kept in
 * the engine store, table {@link #TABLE_BEHAVIOR}, as AlbumBehavioralData rows; every call answers from there.
 */
public class ProductAlbumService {
    public static final String TABLE_BEHAVIOR = "album.behavior";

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
}
