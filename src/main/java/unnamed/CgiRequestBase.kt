package unnamed

/**
 * CgiRequestBase
 * @param account 请求所用于的账号
 */
abstract class CgiRequestBase(val account: MailAccount) {

    /**
     * @return 拼装好的post URL string
     */
    fun buildCgiUrl(req: CgiRequestData, cgiParam: String): String {
        // cgiParam must already contain a query string, since "&data=" is appended directly.
        return cgiParam + "&data=" + req.toJson()
    }

}
