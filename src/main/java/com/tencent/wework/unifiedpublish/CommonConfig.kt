/*
 * Keeps a persistent set of common match configs and turns them into match requests. The init
 * block fills keys from ConfigKeys. initialize then loads configStore, and getMatchConfigRequests
 * builds one request per key that carries the response stored for it. applyMatches writes each
 * returned response back into the same store, together with the common matches and the request's
 * own matches.
 */
package com.tencent.wework.unifiedpublish

import com.tencent.wework.foundation.model.pb.WwUnifiedpublish
import unnamed.ConfigStorage
import unnamed.MatchConfigModule
import unnamed.MatchConfigReqBuilder
import unnamed.MatchConfigStore

class CommonConfig: MatchConfigModule {

    @JvmField
    val configStore: MatchConfigStore = MatchConfigStore(ConfigStorage("com.tencent.pb.unifiedpublish.common", true))
    @JvmField
    val keys = arrayListOf<String>()
    override fun getMatchConfigRequests(): List<WwUnifiedpublish.UniPub_MatchConfigReq> {
        // Sized to keys, because exactly one request is added per key, in key order. An empty keys
        // list gives an empty result.
        val result = ArrayList<WwUnifiedpublish.UniPub_MatchConfigReq>(keys.size)
        for (key in keys) {
            result.add(MatchConfigReqBuilder(key).setResponse(this.loadConfig(key)).build())
        }
        return result}

    override fun initialize(api: UnifiedPublishApi) {
        super.initialize(api)
        // Loads the store only after the superclass has been initialized with api, so that later
        // getMatchConfigRequests and loadConfig calls read the persisted configs.
        configStore.load()
    }

     override fun applyMatches(
        request: WwUnifiedpublish.UniPub_MatchConfigReq,
        rsp: WwUnifiedpublish.UniPub_MatchConfigRsp,
        commonMatches: Array<WwUnifiedpublish.UniPub_Match?>?
    ) {
        configStore.update(rsp, commonMatches, request.matches)
         }

     override fun detach(api: UnifiedPublishApi) {
        super.detach(api)
    }

    fun loadConfig(key: String): WwUnifiedpublish.UniPub_MatchConfigRsp {
        return configStore.getConfig(key)
    }

    /**
     * Each entry's key string is both the name a request is built for and the lookup key into
     * configStore. Adding an entry here adds one more request per getMatchConfigRequests call.
     */
    enum class ConfigKeys(val key: String) {
        TM_SDK_AB_FEATURE("tm_sdk_ab_feature"),
        TM_SDK_DOC_SHARE_SERVICE_DISABLE("tm_sdk_doc_share_service_disable"),
        TM_SDK_DOC_SHARE_DISABLE("tm_sdk_doc_share_disable"),
        TM_SDK_IS_SUPPORT_WEMEET_PROCESS_REBIND("tm_sdk_is_support_wemeet_process_rebind"),
        VOIP_PROXIMITY_SENSOR_CONFIG_NEAR_FAR_DIVIDE_RATIO("voip_proximity_sensor_config_near_far_divide_ratio"),
        VOIP_PROXIMITY_SENSOR_DISABLE("voip_proximity_sensor_disable")
    }

    companion object {}

    // Registers the key of every known config entry.
    init {
        for (enum in ConfigKeys.values()) {
            keys.add(enum.key)
        }
    }
}
