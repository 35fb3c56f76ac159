package unnamed

/** The offline package (bid) the page now loading is served from. */
interface BidHolder {
    fun setBid(bid: String)

    fun getBid(): String
}
