package unnamed

/** The documents' offline packages and the document type each renders; the office type numbers' names. */
object OfflineDocumentTypes {
    fun getConfigToDocumentTypeMap(): Map<String, String> = mapOf(
        "t_docs" to "doc",
        "t_sheet" to "sheet",
        "t_slide" to "slide",
        "t_forms" to "form",
        "t_smartsheet" to "smartsheet",
        "t_mind" to "mind",
        "t_flowchart" to "flowchart",
    )

    /** TcntDocService2.GetTencentOfficeTypeByUrl's number (1 doc … 5 smart sheet) as a type name; null for none. */
    fun typeName(officeType: Int): String? = when (officeType) {
        1 -> "doc"
        2 -> "sheet"
        3 -> "slide"
        4 -> "form"
        5 -> "smartsheet"
        else -> null
    }
}
