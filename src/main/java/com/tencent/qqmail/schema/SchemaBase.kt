package com.tencent.qqmail.schema

import android.content.Context
import android.net.Uri

/**
 * A mail link (schema) the plug-in acts on: params is the link's query ("a=1&b=2", null when it has none), which
 * parseParams reads; doAction then does what the link asks and says whether it did anything.
 */
abstract class SchemaBase(protected val context: Context, val schema: String) {
    protected val params: String? = Uri.parse(schema).encodedQuery

    abstract fun parseParams()

    abstract fun doAction(animationType: Int, from: Int): Boolean
}
