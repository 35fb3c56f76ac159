/*
 * Defines the coroutine server base for the disk channel's gRPC service. A subclass overrides the
 * suspend handlers it serves, and each handler takes one request message and answers one response.
 * Any handler not overridden throws a StatusException with status UNIMPLEMENTED that names the
 * service and method, so a caller gets an error rather than an empty answer. The constructor's
 * context is kept as a public property, and no code here reads it.
 */
package com.tencent.wework.flutter.rpc.protos.enterprise_disk_and_doc_channels

import io.grpc.Status
import io.grpc.StatusException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import unnamed.BoolResponse
import unnamed.CorpInfoRequest
import unnamed.CreateOfficeRequest
import unnamed.CreateOfficeResponse
import unnamed.DiskMainPageRequest
import unnamed.DriveListSelectedRequest
import unnamed.EmptyResponse
import unnamed.FileListSelectedRequest
import unnamed.ViewProfileRequest

/** The disk's channel service: the calls the disk pages make of the native side. */
object DiskChannelsGrpcKt {
    /**
     * Service name as package plus service; it also prefixes each unimplemented error, e.g.
     * "Method enterprise_disk_and_doc_channels.DiskChannels.toDiskMainPage is unimplemented".
     */
    const val SERVICE_NAME = "enterprise_disk_and_doc_channels.DiskChannels"

    /** The service's server side: each call not overridden fails as unimplemented. */
    abstract class DiskChannelsCoroutineImplBase(val context: CoroutineContext = EmptyCoroutineContext) {
        /**
         * The request type here is EmptyResponse, so an override must keep that signature.
         */
        open suspend fun checkStoragePermissionRpc(request: EmptyResponse): BoolResponse = unimplemented("checkStoragePermissionRpc")

        open suspend fun createTencentOffice(request: CreateOfficeRequest): CreateOfficeResponse = unimplemented("createTencentOffice")

        open suspend fun getNativeCorpInfoBoolValueByKey(request: CorpInfoRequest): BoolResponse = unimplemented("getNativeCorpInfoBoolValueByKey")

        open suspend fun testMethod(request: CorpInfoRequest): EmptyResponse = unimplemented("testMethod")

        open suspend fun handleViewProfile(request: ViewProfileRequest): EmptyResponse = unimplemented("handleViewProfile")

        open suspend fun onDriveListSelected(request: DriveListSelectedRequest): EmptyResponse = unimplemented("onDriveListSelected")

        open suspend fun onFileListSelected(request: FileListSelectedRequest): EmptyResponse = unimplemented("onFileListSelected")

        open suspend fun toDiskMainPage(request: DiskMainPageRequest): EmptyResponse = unimplemented("toDiskMainPage")

        /**
         * Returning Nothing lets every handler body call this in place of its own response type.
         */
        private fun unimplemented(method: String): Nothing =
            throw StatusException(Status.UNIMPLEMENTED.withDescription("Method $SERVICE_NAME.$method is unimplemented"))
    }
}
