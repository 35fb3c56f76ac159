/*
 * Defines the coroutine server base for the document channel's gRPC service, built like the disk
 * channel's. A subclass overrides the suspend handlers it serves, each taking one request to one
 * response, and the rest throw a StatusException with status UNIMPLEMENTED. The two services are
 * separate bases, so implementing testMethod in one leaves the other's still failing.
 */
package com.tencent.wework.flutter.rpc.protos.enterprise_disk_and_doc_channels

import io.grpc.Status
import io.grpc.StatusException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import unnamed.CorpInfoRequest
import unnamed.DocWorklogPreviewRequest
import unnamed.DocWorklogPreviewResponse
import unnamed.DownloadFileRequest
import unnamed.EmptyResponse
import unnamed.FileDownloadResponse
import unnamed.JsApiRequest
import unnamed.JsApiResponse
import unnamed.SaveQQDocItemRequest

/** The documents' channel service: the calls the document pages make of the native side. */
object DocChannelsGrpcKt {
    /**
     * Differs from the disk service's name only in its last part, so the two are addressed
     * separately; it also prefixes this service's unimplemented errors.
     */
    const val SERVICE_NAME = "enterprise_disk_and_doc_channels.DocChannels"

    /** The service's server side: each call not overridden fails as unimplemented. */
    abstract class DocChannelsCoroutineImplBase(val context: CoroutineContext = EmptyCoroutineContext) {
        open suspend fun docWorklogPreviewFile(request: DocWorklogPreviewRequest): DocWorklogPreviewResponse = unimplemented("docWorklogPreviewFile")

        open suspend fun downloadFileAndSaveToWeDrive(request: DownloadFileRequest): FileDownloadResponse = unimplemented("downloadFileAndSaveToWeDrive")

        open suspend fun jsAPINativeDispatch(request: JsApiRequest): JsApiResponse = unimplemented("jsAPINativeDispatch")

        open suspend fun openDiskShareUrl(request: CorpInfoRequest): EmptyResponse = unimplemented("openDiskShareUrl")

        /**
         * Answers a FileDownloadResponse, the same response type as downloadFileAndSaveToWeDrive.
         */
        open suspend fun saveQQDocItemToEnterpriseDisk(request: SaveQQDocItemRequest): FileDownloadResponse = unimplemented("saveQQDocItemToEnterpriseDisk")

        open suspend fun testMethod(request: CorpInfoRequest): EmptyResponse = unimplemented("testMethod")

        private fun unimplemented(method: String): Nothing =
            throw StatusException(Status.UNIMPLEMENTED.withDescription("Method $SERVICE_NAME.$method is unimplemented"))
    }
}
