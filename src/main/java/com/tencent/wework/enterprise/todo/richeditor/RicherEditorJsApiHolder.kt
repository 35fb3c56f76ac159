package com.tencent.wework.enterprise.todo.richeditor

import com.tencent.wework.enterprise.richeditor.CalendarRichEditor

/** What a remark editor's page may ask its host: here, the editor it belongs to. */
class RicherEditorJsApiHolder(val editor: CalendarRichEditor)
