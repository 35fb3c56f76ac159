package io.grpc.kotlin.extern

/** A failure the service answered with its own error code (not a transport status). */
class ServiceException(val code: Int, message: String?) : Exception(message)
