/*
 * Raised for undeclared tables and unknown storage methods, optionally wrapping a cause.
 */
package com.tencent.tdocsdk.database

class DatabaseException(message: String, cause: Throwable? = null) : Exception(message, cause)
