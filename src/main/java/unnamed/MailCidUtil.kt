package unnamed

/** Finds the resources a mail body pulls from the mail server: cid: images and viewfile links. */
object MailCidUtil {

    private val CID_OR_VIEWFILE = Regex("""(?i)(?:src|href)\s*=\s*["']((?:cid:|[^"']*/viewfile)[^"']*)["']""")

    /** Each cid reference ("cid:...") and viewfile URL in the body, once, in the order they appear. */
    @JvmStatic
    fun findAllCidsAndViewfile(body: String): List<String> {
        return CID_OR_VIEWFILE.findAll(body).map { it.groupValues[1] }.distinct().toList()
    }
}
