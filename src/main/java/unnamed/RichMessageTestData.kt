/*
 * Holds fixed sample values for building protobuf-nano rich-message objects in tests. These
 * include plain strings with their UTF-8 byte arrays, ids, times, and fully filled text, link,
 * video, emotion, file, forward, meeting, SMS and job-summary messages. Everything lives in one
 * companion object, so its non-const members are created together, in declaration order, on first
 * access. Several objects are built from ones declared earlier, such as the file message from the
 * CDN URI and the SMS user from the vid array, so that order matters. A few values are read from
 * the live login account and current profile at that moment, which must therefore be ready before
 * first use.
 */
package unnamed

import com.google.protobuf.nano.MessageNano
import com.tencent.wecomponent.MK
import com.tencent.wework.foundation.model.pb.ForwardMessageProto
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import com.tencent.wework.foundation.model.pb.LinkMessageProto
import com.tencent.wework.foundation.model.pb.RTXSmsNotify
import com.tencent.wework.foundation.model.pb.VoipConference
import com.tencent.wework.foundation.model.pb.WwRichmessage
import com.tencent.wework.foundation.model.pb.WwRichmessageBase
import com.tencent.wework.foundation.model.pb.WwUser
import com.tencent.wework.login.api.IAccount
import com.tencent.weworklocal.foundation.logic.Application

class RichMessageTestData {

    /**
     * Reading any non-const property here runs every initializer below, including the account and
     * profile lookups. Const values are inlined by the compiler and do not start that
     * initialization.
     */
    companion object {
        const val TEST_CODE: Int = 666

        const val QQ_URL = "https://www.qq.com"

        /**
         * 微信公众号图片
         */
        const val MMBIZ_IMG_URL =
            "http://mmbiz.qpic.cn/mmbiz_png/wIDkmtroJpUTbELUrZNlQHmJC60P6IgumjU3etEDvQuHIxiaytuIAtsWPkSKc3u0icgvZcUyhUmQrxNCWAasG8pA/640?wx_fmt=png&wxfrom=200"

        /**
         * 应用程序名称
         */
        const val APP_NAME = "企微测试号"

        /**
         * 应用名称 byteArray
         */
        val APP_NAME_BYTES = APP_NAME.toByteArray()

        const val APP_SECOND_NAME = "豆豆大楼"

        const val APP_DESC = "回家吃饭"

        /**
         * 回复文本消息字面量
         */
        const val REPLY_MESSAGE_LITERAL = "简短测试消息"

        /**
         * 回复文本消息字面量 byteArray
         */
        val REPLY_MESSAGE_LITERAL_BYTES = REPLY_MESSAGE_LITERAL.toByteArray()

        /**
         * 第二条模拟回复文本消息字面量
         */
        const val REPLY_MESSAGE_SECOND_LITERAL: String = "第二条简短测试消息"

        /**
         * 第二条模拟回复文本消息字面量 byteArray
         */
        val REPLY_MESSAGE_SECOND_LITERAL_BYTES = REPLY_MESSAGE_SECOND_LITERAL.toByteArray()

        /**
         * 企业微信 description byteArray
         */
        val WECHAT_WORK_DESC_BYTES =
            "企业微信,是腾讯微信团队为企业打造的专业办公管理工具。".toByteArray()

        /**
         * 测试用户名
         */
        const val TEST_USER_NAME = "陈小舟"

        /**
         * 测试用户名 byteArray
         */
        val TEST_USER_NAME_BYTES = TEST_USER_NAME.toByteArray()

        /**
         * 测试用户英文名 byteArray
         */
        val TEST_USER_NAME_EN_BYTES = "ZhouChen".toByteArray()

        /**
         * 回复文本消息对象
         */
        var REPLY_MESSAGE: WwRichmessageBase.RichMessage = WwRichmessageBase.RichMessage().apply {
            // The array is created with one null slot and filled in place, so messages holds
            // exactly one Message. REPLY_MESSAGE is a var, so a test can replace it, and every
            // later reader in the same process sees the new instance.
            messages = arrayOfNulls<WwRichmessageBase.Message>(1).apply {
                this[0] = WwRichmessageBase.Message().apply {
                    data = WwRichmessage.TextMessage().apply {
                        content = "第一条测试文字信息！".toByteArray()
                    }.let {
                        // MessageNano.toByteArray turns the TextMessage into its encoded bytes.
                        // Message.data keeps those bytes rather than the object, so a reader must
                        // parse them back as a TextMessage to see the text.
                        MessageNano.toByteArray(it)
                    }
                    contentType = 0
                }
            }
        }

        /**
         * 第二次模拟回复文本消息对象
         */
        var REPLY_MESSAGE_SECOND: WwRichmessageBase.RichMessage =
            WwRichmessageBase.RichMessage().apply {
                // Same shape as REPLY_MESSAGE and differs only in the text, so tests can tell the
                // first and second reply apart by the decoded content.
                messages = arrayOfNulls<WwRichmessageBase.Message>(1).apply {
                    this[0] = WwRichmessageBase.Message().apply {
                        data = WwRichmessage.TextMessage().apply {
                            content = "第二条测试文字信息！".toByteArray()
                        }.let {
                            MessageNano.toByteArray(it)
                        }
                        contentType = 0
                    }
                }
            }

        /**
         * 网址链接信息
         */
        val LINK_MESSAGE: LinkMessageProto.LinkMessage = LinkMessageProto.LinkMessage().apply {
            // Kotlin's toByteArray() with no argument encodes with UTF-8. That holds here and for
            // every other byte constant built from a string in this object.
            description = "让每个企业都有自己的微信".toByteArray()
            imageUrl =
                "https://res.mail.qq.com/node/ww/wwmng/style/images/index_share_logo$13c64306.png".toByteArray()
            linkUrl = "https://work.weixin.qq.com".toByteArray()
            title = "企业微信".toByteArray()
        }

        /**
         * The literal is beyond Int range, so Kotlin infers Long for this const.
         */
        const val CUR_BEIJING_TIMESTAMP = 1688850522843493

        /**
         * 当前用户信息
         */
        val USER: WwUser.User =
            MK.service(IAccount::class.java).getLoginUser().info

        /**
         * 当前用户信息 bytes
         */
        val USER_BYTES: ByteArray = MessageNano.toByteArray(USER)

        /**
         * 当前用户 vid
         */
        val USER_VID: Long = AccountManager3.getInstance().vid

        /**
         * 会话 ID
         */
        const val CONVERSATION_ID = 7881303228021619L

        /**
         * 其他用户 vid
         */
        const val OTHER_USER_VID = 1688852792312821L

        /**
         * 用户 vid 数组
         */
        val VID_ARR = longArrayOf(
            1688851418274969L,
            1688851610273983L,
            1688852743272973L,
            1688852743439708L
        )

        /**
         * 消息发送时间(seconds)
         *
         * - 自 1970 年 1 月 1 日 UTC 0 时起的秒数，数据类型为整型
         */
        const val MSG_SEND_TIME = 1621842872

        /**
         * Same value as MSG_SEND_TIME, typed Long for Long fields. FORWARD_MESSAGES repeats this
         * literal instead of referencing either constant, so the values must be changed together.
         */
        const val MSG_SEND_TIME_LONG = 1621842872L

        const val APPOINT_SUCCESS_TIP_TITLE = "预约成功提醒"
        const val APPOINT_SUCCESS_TIP = "恭喜您！你已预约成功"

        /**
         * 字段名称模块字段数据，包含字段名称和字段值
         */
        val APPOINT_IDS = arrayOf("预约人", "活动", "时间")

        /**
         * Index-aligned with APPOINT_IDS: the label at index i pairs with the value at index i.
         * Both arrays must keep length 3 and the same order. Index 0 reuses TEST_USER_NAME.
         */
        val APPOINT_TEST_DATA =
            arrayOf(TEST_USER_NAME, "一起吃饭", "2021年5月25日")

        /**
         * Reads corpid from USER, which is fetched from the account service during companion
         * initialization. USER is declared earlier; moving this line above it would read USER
         * before it is set.
         */
        val CORP_ID = USER.corpid

        /*
        * 注意：这里使用的是 `WwRichmessageBase.OpenImCdnUri` 而非 `WwRichmessageBase.CdnUri`
        * */
        val OPEN_IM_CDN_URI = WwRichmessageBase.OpenImCdnUri().apply {
            // Every field except size is a byte array, and size is an Int byte count of 49134.
            // FILE_MESSAGE reads aeskey, md5, url, authkey and size from this object, so edits
            // here also change that message.
            aeskey = "0c138f7845c5b987c27dafc8952559ca".toByteArray()
            authkey =
                "v1_9e140f62a04498c0fdf5c05e377b9f420e657c96953c85cd5fb4e6b5f8c6b934352aa24bddc7ff59cf79818f524367a16f2f6cd133cabd7caf3be82a451eec8e".toByteArray()
            url =
                "https://imunion.weixin.qq.com/cgi-bin/mmae-bin/tpdownloadmedia?param=v1_9e140f62a04498c0fdf5c05e377b9f420e657c96953c85cd5fb4e6b5f8c6b9346d65632f0051990fd5f41373b5854eab6bbc4c75c86302c5529204b58b8a5ae322acda4d3eb59a7b8cca3691b0ff18d5132fea6297c66c2574b931d7210f1bcca018c7688821e22dd0410b6b61cd5f56aad320a223a345caaf04c0162d96befd40b6c2277a364222f45a84d6e6446967382b5ee83893b465be9a2d354fc2dc80b5ea7488dab98b4b5b6e518e3952bddbc18692ebd784dd1c376f84217daf3b660aecc001c838a6f0722101ef6fa643422fa7ed08c3a22d5731a4adfa9a8a883925bf6591013ad1116205d7e570971769ca993a8e5271655ee658ebf9761f2d20fc5a10915709f92f22ca5b6e3d687c56206d40906721cd2a333589e5c5209a228d8bb025f6049b3a9a775fcd36e45b713bafefd2699e63e27759515f45a87192306889e5f21467f3e47c3bfaafd82b71".toByteArray()
            size = 49134
            md5 = "d2d960e53c2be2e1587d91ff52ba905e".toByteArray()
        }

        val VIDEO_MESSAGE = WwRichmessage.VideoMessage().apply {
            aesKey = "fe29824115c5dd9bd6940aa45a87c451".toByteArray()
            md5 = "f9d020cd28d8b0b36d0d2b8992c555a1".toByteArray()
            // Reads the aesKey assigned just above on the same object, so the preview image uses
            // the video's key. This line must stay after that assignment.
            previewImgAesKey = aesKey
            previewImgSize = 3418
            // This field is assigned a String, while url below is assigned bytes.
            previewImgUrl =
                "https://imunion.weixin.qq.com/cgi-bin/mmae-bin/tpdownloadmedia?param=v1_9e140f62a04498c0fdf5c05e377b9f420e657c96953c85cd5fb4e6b5f8c6b9346c977a8077b6f88f4a56a25034497795c5533395ace4aef56f900247f4bba86dd26cee71594f1ecc0d49e619bd1c9b68aba9e8a165a157233106ae86f719ceee8d0f8ccadb8c635f1cbb364ade356bac6dc109c74ef4faa0af75f889db532ac12ed9023584c54a78d2c66e52c534f701e477f8a869ee44194196c7543fbcfd3aa806cc0666a9cb58b59c2ab74df673e2726ee083af6636199e151d2e77046785af57ab1de637bb5cd5fcb1a26d8d96d1fd3eead38ea8cdfd688bd68ab2fd84b5652d74f359755a81481d44c87cedecdc6a5f03e477b3d70a90ea8a7f1d3e16785354ae4b4053da6cf3a1d80d5e2659357157652801cf4cf3057371310cd843fa5c353f433770397b2392a8a89326da8efb12e1609a5926f9222e648aa0a97f64eaf00185899585708bc2721c4e2f6178"
            url =
                "https://imunion.weixin.qq.com/cgi-bin/mmae-bin/tpdownloadmedia?param=v1_9e140f62a04498c0fdf5c05e377b9f420e657c96953c85cd5fb4e6b5f8c6b9341a17b739bd6c2593bd95b765a8c432584a92abce40e293034226d5c0893b49eb62a6c46a95f92bfaa46ed07787f1bf5c25a69be054b5f1eb9b0356fee1c9aaf00e026db92175db3a34724ee558c1190567381bc1b8788745a766f4f58c650a4a722ae723c6a2cccfed5f1c008704a5877f86a507dd1a10b04c3e2f0634766eb27c1f2e79e60ccdacc5d5aa63bb35b735b821e259525d6c276a41fc9b1817285aa90acf4115e0a317536b7618939ad1cc154db204305f1070c495ac8aa2d98fa88bae9010dbe3de0fbff660a9ce687910dda84dd0192275060752496fe5df9140b244a7e59ca30dfcfd2aaac570606eafb844b1bf4ca05a63a7d8cca8b3ccd50d2cdbd7fcfb043abc1f8ad948f9108adc5565b7b504a5e446af2db1f8aed302db97c9faf3185cfaf9fc043baa56b15c25".toByteArray()
            videoDuration = 1
            videoHeight = 398
            videoWidth = 224
            wechatAuthKey =
                "v1_9e140f62a04498c0fdf5c05e377b9f420e657c96953c85cd5fb4e6b5f8c6b93465df67d5ba36b3f7942629a798bd73692c7418d5c56588aadc523fc03391f51d".toByteArray()
        }

        val EMOTION_MESSAGE = WwRichmessage.EmotionMessage().apply {
            description = "动画表情".toByteArray()
            height = 633
            md5 = "c9d73f555f4d8633dceb25cc2f2f237b".toByteArray()
            // The path segment repeats the md5 value set above, so both must change together.
            url =
                "https://wework.qpic.cn/wwpic/wwwx_c9d73f555f4d8633dceb25cc2f2f237b/0".toByteArray()
            sourceType = 102
            src = 2
            type = 2
            width = 640
        }

        /**
         * 文件消息，复用 `OPEN_IM_CDN_URI` 的密钥、md5 与 url
         */
        val FILE_MESSAGE = WwRichmessage.FileMessage().apply {
            // OPEN_IM_CDN_URI is declared above this message. If this message were moved before
            // it, the reference would be read before initialization and would be null.
            aesKey = RichMessageTestData.OPEN_IM_CDN_URI.aeskey
            fileName = "IMG_2062.PNG".toByteArray()
            height = 112
            md5 = RichMessageTestData.OPEN_IM_CDN_URI.md5
            url = RichMessageTestData.OPEN_IM_CDN_URI.url
            // Copies the url assigned just above, so it must follow that assignment.
            wechatCdnLdUrl = url
            width = 120
            wechatAuthKey = RichMessageTestData.OPEN_IM_CDN_URI.authkey
            wechatCdnLdAeskey = RichMessageTestData.OPEN_IM_CDN_URI.aeskey
            // The thumbnail is 112 by 112, while the file and the mid image are 120 wide by 112
            // high.
            wechatCdnLdHeight = 112
            wechatCdnLdSize = 5260
            wechatCdnLdWidth = 112

            // Converts the CDN Int size to Long, so 49134 becomes 49134L.
            size = RichMessageTestData.OPEN_IM_CDN_URI.size.toLong()
            wechatMidImage = WwRichmessageBase.OpenImCdnImg().apply {
                height = 112
                // The mid image points at the same CDN URI object used for the key, md5 and url
                // above.
                imgUri = RichMessageTestData.OPEN_IM_CDN_URI
                width = 120
            }
        }

        /**
         * Built during companion initialization from USER_VID and the current profile, so it also
         * needs a logged-in session. theme and backUrl are stored as UTF-8 bytes.
         */
        val LIVING_CFG = GroupliveCgi.LivingConfig().apply {
            vid = RichMessageTestData.USER_VID
            theme = "吃饭".toByteArray()
            backUrl =
                "https://work.weixin.qq.com/nl/sem/registe?s=c&from=1011029110&bd_vid=11235445207239505468".toByteArray()
            createTime = 1621581439
            // Goes through the Application singleton when the companion initializes. The profile
            // manager must already hold a current profile at that point.
            creatorInfo =
                Application.getInstance().GetProfileManager().GetCurrentProfile().userInfo
        }

        /**
         * Stands alone with its own key, md5, url and auth key. Unlike FILE_MESSAGE, it sets no
         * width, height or thumbnail fields.
         */
        val FILE_MESSAGE2 = WwRichmessage.FileMessage().apply {
            fileName = "IMG_2062.PNG".toByteArray()
            aesKey = "8cd9bdf015e5635ab848a967762a8c1a".toByteArray()
            md5 = "23b4985fda57d63128ca695e1726fde3".toByteArray()
            url =
                "https://imunion.weixin.qq.com/cgi-bin/mmae-bin/tpdownloadmedia?param=v1_9e140f62a04498c0fdf5c05e377b9f420e657c96953c85cd5fb4e6b5f8c6b93453b571f4527eaeb053ada5f59030a037de8d0733b5bef3c5bc8acfc1006cee8ca69efeb613dff7eee59eea3f1417a4df7c61ddd8d7682831005c1e39e199f5ca02dd236c4a944ebb5e9a228a37d3683c3363aff09936b975e40ca8467a2b1eccaf46a9bc35cd1d199f5b93c9464515e3640bada45c9c4b05ee492dbe5ede3f482b9b2ac29c92faef87a9de754c2bf75e7f179c4a6ae6d06bf9b6c8a295089f75fe4eb4577b04887a08ce330a401ecabfbc14f0329990cfa153e127c62224e3eda5be638f411ac770ab4cb36c818f873ec36820d5a520f71fab2d86655eb3444da5ae47574d97fe485a69a0fb67fd2b89a11c3eb74d8a45724c884d723ad22e3199be478829ca33a6346cec1995a305bce9f79f4f32554a35197a796597449507cc897d762a5302f54124f67accc81571".toByteArray()
            wechatAuthKey =
                "v1_9e140f62a04498c0fdf5c05e377b9f420e657c96953c85cd5fb4e6b5f8c6b9346ec01f51d90bbc9ef19fdbfff2e28e4b28c1aa67b36ab653a6ec1047af737ee2".toByteArray()
            size = 875048
        }

        /**
         * All three slots are filled with separately built but equal entries, so no null is left.
         * conversationId repeats CONVERSATION_ID and time repeats MSG_SEND_TIME as literals.
         */
        val FORWARD_MESSAGES = arrayOfNulls<ForwardMessageProto.ForwardMessage>(3).apply {
            this[0] = ForwardMessageProto.ForwardMessage().apply {
                appinfo = "CAMQjdmthQYYsbehyoSAgAMg/fjamwo=".toByteArray()
                conversationId = 7881303228021619L
                corpId = 1970324986448685L
                contenttype = 13
                corpName = "小雨的企业".toByteArray()
                senderAvatarUrl =
                    "http://wework.qpic.cn/bizmail/ymfap55zJuT15BZ7NJw4HVnpvgtlX3KwtpcJetpJWX8yD7P1PZOqbg/0"
                senderName = "林小雨"
                time = 1621842872
                // The same id appears as creator and sole member of MEETING_APPOINT.
                uin = 1688851089742769L
                wechatOpenid = ""
            }
            this[1] = ForwardMessageProto.ForwardMessage().apply {
                appinfo = "CAMQjdmthQYYsbehyoSAgAMg/fjamwo=".toByteArray()
                conversationId = 7881303228021619L
                corpId = 1970324986448685L
                contenttype = 13
                corpName = "小雨的企业".toByteArray()
                senderAvatarUrl =
                    "http://wework.qpic.cn/bizmail/ymfap55zJuT15BZ7NJw4HVnpvgtlX3KwtpcJetpJWX8yD7P1PZOqbg/0"
                senderName = "林小雨"
                time = 1621842872
                uin = 1688851089742769L
                wechatOpenid = ""
            }
            this[2] = ForwardMessageProto.ForwardMessage().apply {
                appinfo = "CAMQjdmthQYYsbehyoSAgAMg/fjamwo=".toByteArray()
                conversationId = 7881303228021619L
                corpId = 1970324986448685L
                contenttype = 13
                corpName = "小雨的企业".toByteArray()
                senderAvatarUrl =
                    "http://wework.qpic.cn/bizmail/ymfap55zJuT15BZ7NJw4HVnpvgtlX3KwtpcJetpJWX8yD7P1PZOqbg/0"
                senderName = "林小雨"
                time = 1621842872
                uin = 1688851089742769L
                wechatOpenid = ""
            }
        }

        /**
         * beginTime to endTime spans 1621938600 − 1621935000 = 3600 seconds. createTime comes
         * 1621935000 − 1621934325 = 675 seconds before beginTime.
         */
        val MEETING_APPOINT = VoipConference.MeetingAppoint().apply {
            bOpenVideo = 1
            bSlient = 2
            theme = "吃饭".toByteArray()
            beginTime = 1621935000
            createTime = 1621934325
            creator = 1688851089742769L
            endTime = 1621938600
            meetingId = 1802216820743913717L
            meetingType = 2
            // Holds one member, whose vid equals creator.
            members = arrayOf(
                VoipConference.MeetingMember().apply {
                    memberFlag = 1
                    memberVid = 1688851089742769L
                }
            )
        }

        /**
         * 由 Tapd 参数填充的应用消息配置
         */
        val APP_CONFIG_INFO = AppMessageConfig().apply {
            // Copies each TapdConfig value into the config. Non-const ones such as PRODUCT_NAME
            // and IMAGE_URLS start TapdConfig's own companion initialization, which is separate
            // from this one, so declaring TapdConfig further down does no harm.
            tapdId = TapdConfig.TAPD_ID
            defaultCode = TapdConfig.DEFAULT_CODE
            teamCollabLabel = TapdConfig.TEAM_COLLAB_LABEL
            defaultCodeValue = TapdConfig.DEFAULT_CODE_VALUE
            placeholderLong = TapdConfig.PLACEHOLDER_LONG
            imageUrls = TapdConfig.IMAGE_URLS
            emptyDescription = TapdConfig.EMPTY_DESC
            avatarBaseUrl = TapdConfig.AVATAR_BASE_URL
            productName = TapdConfig.PRODUCT_NAME
            layoutCodes = TapdConfig.LAYOUT_CODES
            pairCodes = TapdConfig.PAIR_CODES
            corpAppId = TapdConfig.CORP_APP_ID
            encodedSecret = TapdConfig.ENCODED_CONFIG_VALUE
            blankTitle = TapdConfig.BLANK_TITLE
        }

        /**
         * Tapd 参数配置
         */
        class TapdConfig {
            /**
             * Const members are inlined where they are used. PRODUCT_NAME, APP_DISPLAY_NAME,
             * APP_LABEL, IMAGE_URLS, LAYOUT_CODES, PAIR_CODES and ENCODED_CONFIG_VALUE are created
             * when this companion is first touched.
             */
            companion object {
                /**
                 * 默认参数值
                 */
                const val DEFAULT_CODE_VALUE = 0

                /**
                 * 占位参数值
                 */
                const val PLACEHOLDER_LONG = 0L

                /**
                 * DEFAULT_CODE and APP_LABEL are derived from this value, so APP_LABEL becomes the
                 * prefix text followed by TAPD.
                 */
                const val TAPD_ID = "TAPD"

                /**
                 * 默认代码占位值
                 */
                const val DEFAULT_CODE = TAPD_ID

                /**
                 * 程序名称
                 */
                val PRODUCT_NAME = "腾讯高效协作平台"

                /**
                 * 显示用程序名
                 */
                val APP_DISPLAY_NAME = PRODUCT_NAME

                /**
                 * 程序列表显示标签
                 */
                val APP_LABEL = "应用:$TAPD_ID"

                /**
                 * 团队协同标签
                 */
                const val TEAM_COLLAB_LABEL = "团队协同"

                /**
                 * 空值描述文字
                 */
                const val EMPTY_DESC = ""

                /**
                 * 封面图片
                 */
                val IMAGE_URLS = arrayOf(
                    "https://wework.qpic.cn/wwpic/62695_qLjyuy6KR6W766t_1586760021/",
                    "https://wework.qpic.cn/wwpic/534409_M1mPY_L_QYylYjQ_1586760035/",
                    "https://wework.qpic.cn/wwpic/115622_azn9efeZSWuyMwT_1586760053/",
                    "https://wework.qpic.cn/wwpic/892875_a7-PSidySUmTish_1586760060/"
                )

                /**
                 * 头像地址前缀
                 */
                const val AVATAR_BASE_URL =
                    "https://p.qlogo.cn/bizmail/xo3ichlCvricuypH3V6EZMMUsh2Ricic2sdEpsuzicWhh10Ix6xwfyzLeNw/"

                val LAYOUT_CODES = intArrayOf(7, 13)

                val PAIR_CODES = intArrayOf(2, 7)

                /**
                 * 应用 ID
                 */
                const val CORP_APP_ID = "YOUR_WX_APP_ID"

                val ENCODED_CONFIG_VALUE = "MTk3MDMyNTEwNTk5MzI1N18xOTMxN18x"

                /**
                 * 空白标题
                 */
                const val BLANK_TITLE = ""
            }
        }

        /**
         * 短信用户
         */
        val SMS_USER = RTXSmsNotify.SmSUser().apply {
            // Takes the first entry of VID_ARR, so VID_ARR must be non-empty and declared above.
            // The name fields reuse the test-name byte arrays defined earlier.
            vid = VID_ARR[0]
            areaCode = "110100"
            phonenum = "88888888888"
            vidNameCn = TEST_USER_NAME_BYTES
            vidNameEg = TEST_USER_NAME_EN_BYTES
        }

        /**
         * 空的 user
         */
        val USER_EMPTY = WwUser.User()

        /**
         * 工作汇总消息数据
         */
        val JOB_SUMMARY_MSG = WwRichmessage.jobsummarymsg().apply {
            // Uses the same first VID_ARR entry as SMS_USER.
            vid = VID_ARR[0]
            jsCommentId = 748L
            jsCommentWording = "怕什么真理无穷，进一寸有进一寸的欢喜".toByteArray()
            processMsgCnt = 42
            // The week window runs 1621526400 − 1621180800 = 345600 seconds, or four days.
            // weekLastestWorktime falls 160903 seconds after its start, inside that window.
            weekBTime = 1621180800
            weekETime = 1621526400
            weekLastestWorktime = 1621341703
            weekUsedTime = 9806
        }
    }
}
