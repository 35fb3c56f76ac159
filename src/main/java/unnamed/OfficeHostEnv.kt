package unnamed

import com.tencent.wework.office.editor.outline.OfficeEditorHost

/** The document screen a page's bridge answers for: the office JS APIs are answered from it. */
class OfficeHostEnv(val host: OfficeEditorHost)
