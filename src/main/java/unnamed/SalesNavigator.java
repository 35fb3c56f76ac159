/*
 * Both methods return without doing anything when the activity or the target is null.
 * openProductDetail wraps the album detail in ProductAlbumDetailActivity's Param and starts that
 * screen. openWxaApp copies the live's mini-program info into a CorpAppWxaInfo and hands it to
 * OpenApiEngine under the BIZ scene.
 */
package unnamed;

import android.app.Activity;

import com.tencent.mm.api.IdKey_78503230;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.customerservice.controller.ProductAlbumDetailActivity;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.foundation.model.pb.OpenapiDef;
import com.tencent.wework.foundation.model.pb.ProductAlbum;

/** Opens what a live sells: a product's picture album, or a mini program's page. */
public final class SalesNavigator {
    private SalesNavigator() {
    }

    public static void openProductDetail(Activity activity, ProductAlbum.ProductPictureAlbumDetail detail) {
        if (activity == null || detail == null) return;
        ProductAlbumDetailActivity.Param param = new ProductAlbumDetailActivity.Param();
        param.setData(detail);
        WwUtil.startActivitySimple(activity, ProductAlbumDetailActivity.createIntent(activity, param));
    }

    /** Opens the mini program at the page the live points to. */
    public static void openWxaApp(Activity activity, GroupliveCgi.WxaAppInfo info) {
        if (activity == null || info == null) return;
        OpenapiDef.CorpAppWxaInfo wxaInfo = new OpenapiDef.CorpAppWxaInfo();
        // appid arrives as bytes and is decoded as UTF-8. realPath is set as the enter path
        // unchanged, and is also passed, decoded, as openWxaApp's last argument.
        wxaInfo.appid = BytesUtil.toUtf8(info.appid);
        wxaInfo.enterPath = info.realPath;
        OpenApiEngine.openWxaApp(activity, IdKey_78503230.FromScene.BIZ, wxaInfo, BytesUtil.toUtf8(info.realPath));
    }
}
