/*
 * Registers the channel handlers on one engine's Dart executor inside the constructor, so the work
 * happens once per instance. The engine is a plain constructor parameter, not a property, so the
 * object keeps no reference to it afterwards.
 */
package com.tencent.wework.flutter

import com.tencent.wework.flutter.channels.PlatformApiServerImpl
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApiServer
import com.tencent.wework.flutter.rpc.protos.enterprise_disk_and_doc_channels.DiskChannelsGrpcKt
import com.tencent.wework.flutter.rpc.protos.enterprise_disk_and_doc_channels.DocChannelsGrpcKt
import com.tencent.wework.office.flutter.rpc.DocChannelsApiImpl
import com.tencent.wework.qydisk.flutter.rpc.DiskChannelsApiImpl
import io.flutter.embedding.engine.FlutterEngine
import unnamed.PlatformApiRegister

/** Serves an engine's pages the channels every page calls (the platform API, the disk's and the documents' services). */
class FlutterChannelServer(engine: FlutterEngine) {
    init {
        PlatformApiRegister.setup(engine.dartExecutor, PlatformApiServerImpl())
        // Both service implementations are wrapped in lazy, so each is built only when its value
        // is first read, unlike the platform API above.
        EnterpriseDiskAndDocBridgeApiServer.serve(engine.dartExecutor, DiskChannelsGrpcKt.SERVICE_NAME, lazy { DiskChannelsApiImpl() })
        EnterpriseDiskAndDocBridgeApiServer.serve(engine.dartExecutor, DocChannelsGrpcKt.SERVICE_NAME, lazy { DocChannelsApiImpl() })
    }
}
