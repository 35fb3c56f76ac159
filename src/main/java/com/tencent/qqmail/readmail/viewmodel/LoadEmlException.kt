package com.tencent.qqmail.readmail.viewmodel

/** A mail file (an EML, or the one behind a chat's mail card) that could not be read. */
class LoadEmlException(message: String) : Exception(message)
