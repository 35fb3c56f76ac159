/*
 * Registers the app's implementations of the SDK injection points in one pass. Most steps hand a
 * new injector to a static setter on a view, utility or registry. PhotoImageProvider and
 * ReportInjector are only constructed and then dropped, and MessageHelper and IVoipLocal are told
 * to register themselves. The steps run in the order written, ending with AppInitializer.init(),
 * so init runs only after every injector above has been set.
 */
package unnamed

import com.tencent.wework.common.controller.CommonShowHeadActivity
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.imgcache.ImageWorker
import com.tencent.wework.common.views.FriendsAvatarInfo
import com.tencent.wework.contact.views.ContactSummaryView
import com.tencent.wework.customerservice.views.CustomerServiceCreateGroupSendMsgView
import com.tencent.wework.login.util.LoginModeUtil
import com.tencent.wework.msg.views.ConversationMemberInfoView
import com.tencent.wework.svg.util.SvgLoader
import com.tencent.weworklocal.foundation.utils.WeworkServiceInjectObeject
import com.tencent.weworklocal.voip.api.IVoipLocal

/**
 * SDK注入配置类
 */
object SdkInjectorInitializer {

    /**
     * 初始化SDK注入配置
     */
    fun injectAll() {
        // =====================
        // CustomerServiceViewInjector - 客户服务视图注入
        // =====================
        CustomerServiceCreateGroupSendMsgView.setViewInjector(CustomerServiceViewInjector())

        // =====================
        // PhotoImageProvider - 图片加载提供者
        // =====================
        PhotoImageProvider()

        // =====================
        // ContactInjector - 联系人注入
        // =====================
        ContactInjectorHolder.setInjector(ContactInjector())

        // =====================
        // GlideImageLoader - 图片加载器头部提供者
        // =====================
        GlideImageLoader.setHeaderProvider(ImageLoaderInjector())

        // =====================
        // SvgLoader - SVG加载注入
        // =====================
        SvgLoader.setSvgLoaderInjector(SvgLoaderInjector())

        // =====================
        // ImageWorker - 图片缓存工作器回调
        // =====================
        ImageWorker.setGlobalCallback(ImageLoaderInjector())

        // =====================
        // ImageLoader
        // =====================
        ImageLoader.setInjector(MessageServiceInjector.getInstance())

        // =====================
        // ContactSummaryView - 联系人摘要视图注入
        // =====================
        ContactSummaryView.setContactSummaryViewInjector(ContactSummaryInjector())

        // =====================
        // ShareInjector - 分享模块注入
        // =====================
        InjectorRegistrar.setShareInjector(ShareInjector())

        // =====================
        // FriendsAvatarInfo - 好友头像信息注入
        // =====================
        FriendsAvatarInfo.setFriendsAvatarInfo(FriendsAvatarInjector())

        // =====================
        // MessageHelper - 消息UI注入（通过 MessageHelper 调用）
        // =====================
        MessageHelper.getInstance().injectMsgUI()

        // =====================
        // ISettingInjector - 设置接口注入
        // =====================
        WeworkServiceInjectObeject.setISettingInjector(SettingInjector())

        // =====================
        // EnterpriseInjector - 企业相关注入
        // =====================
        EnterpriseInjector.setVoipInjector(VoipInjector())
        // Runs after EnterpriseInjector has received its VoipInjector, so that injector is already
        // in place when registerVoipInjectInterface is called.
        IVoipLocal.getInstance().registerVoipInjectInterface()
        // ProxyChecker gets its own VoipInjector instance, separate from the one given to
        // EnterpriseInjector.
        ProxyChecker.setVoipInjector(VoipInjector())

        // EnterpriseInfoInjector - 企业信息注入
        CommonShowHeadActivity.setEnterpriseInjector(EnterpriseInfoInjector())
        // Each of these six setters receives a fresh EnterpriseInfoInjector, so the holders share
        // no instance, and any state kept inside one is not seen by the others.
        EnterpriseInjector.setEnterpriseInfoInjector(EnterpriseInfoInjector())
        ConversationMemberInfoView.setEnterpriseInjector(EnterpriseInfoInjector())
        LoginModeUtil.setEnterpriseInjector(EnterpriseInfoInjector())
        SuperActivity.setEnterpriseInjector(EnterpriseInfoInjector())
        EmotionCollectionManager.setEnterpriseInjector(EnterpriseInfoInjector())

        // =====================
        // ReportInjector - 上报注入
        // =====================
        ReportInjector()

        // =====================
        // PushInjector - 推送注入
        // =====================
        RouterInjector.setPushInjector(PushInjector())

        // =====================
        // AppInitializer
        // =====================
        AppInitializer.init()
    }
}
