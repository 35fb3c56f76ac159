/*
 * Keeps a persistent store of file-related match configs and passes them on to
 * UnifiedPublishFileService.FileConfig. Keys come from ConfigKeys in init. initialize loads
 * configStore and then prefetches the stored config for each key. getMatchConfigRequests sends one
 * request per key with its stored response, and applyMatches writes the responses back into the
 * store. fetchAndDispatch reads one config, matched against commonMatches when they are given, and
 * hands it to resolve with the caller's listener.
 */
package com.tencent.wework.unifiedpublish

import com.tencent.wework.foundation.model.pb.WwUnifiedpublish
import unnamed.ConfigStorage
import unnamed.MatchConfigModule
import unnamed.MatchConfigReqBuilder
import unnamed.MatchConfigStore
import unnamed.ResultCallback

class CommonFileConfig : MatchConfigModule {

    @JvmField
    val configStore : MatchConfigStore = MatchConfigStore(ConfigStorage("com.tencent.pb.unifiedpublish.common_file_config", true))
    @JvmField
    val keys = arrayListOf<String>()

    override fun getMatchConfigRequests(): List<WwUnifiedpublish.UniPub_MatchConfigReq> {
        val result = ArrayList<WwUnifiedpublish.UniPub_MatchConfigReq>(keys.size)
        for (key in keys) {
            result.add(MatchConfigReqBuilder(key).setResponse(this.loadConfig(key)).build())
        }
        return result
    }

    override fun initialize(api: UnifiedPublishApi) {
        super.initialize(api)
        configStore.load()
        // Hands every stored file config to the file service right after loading.
        for (key in keys) {
            // Placed after configStore.load(), so each prefetch receives the loaded config for its
            // key. Null is passed as the second argument.
            UnifiedPublishFileService.FileConfig.prefetch(configStore.getConfig(key), null)
        }
    }

    fun fetchAndDispatch(
        key: String,
        commonMatches: Array<WwUnifiedpublish.UniPub_Match?>?,
        listener: ResultCallback<UnifiedPublishFileService.FileConfig>
    ) {
        // A null commonMatches reads the plain stored config for the key. Any array, even an empty
        // one, goes through getMatchedConfig instead.
        val pb = if (commonMatches == null) {
            configStore.getConfig(key)
        } else {
            configStore.getMatchedConfig(key, commonMatches)
        }
        UnifiedPublishFileService.FileConfig.resolve(pb, listener)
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

    enum class ConfigKeys(val key: String) {
        AUDIO_ADAPTED_PARAMETERS("AudioAdaptedParameters");
    }

    // Registers the key of every known config entry.
    init {
        for (enum in ConfigKeys.values()) {
            keys.add(enum.key)
        }
    }
}
