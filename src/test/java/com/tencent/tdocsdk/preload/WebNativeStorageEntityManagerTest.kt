/*
 * Sends storage requests as JSON through the SDK's database handler and checks the records that
 * come back. Before each test, a notes table keyed by id with kind indexed is declared and filled
 * with three records. The tests then cover ordering by an unindexed text field and by the indexed
 * one, filtering by a list of values, deletes and updates by query, and declaring a table again
 * with a new key or a new index.
 */
package com.tencent.tdocsdk.preload

import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.core.OfflineSDKConfig
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A page's storage requests, as CoreAPI.handleDatabaseRequest answers them: records of a declared table come back
 * filtered and in the order the query asks, whether the field has a column of its own or is sorted by hand.
 */
@RunWith(RobolectricTestRunner::class)
class WebNativeStorageEntityManagerTest {
    /**
     * The domain the SDK is set up with. The storage requests themselves are made under host.
     */
    private val domain = "127.0.0.1:8765"
    // the storage handler outlives a test, so each test keeps its records in a host of its own
    private val host = "notes${System.nanoTime()}.example"

    /**
     * Sends one request and returns what the callback received. The callback must run before
     * handleDatabaseRequest returns, or null comes back. Any error passed to it fails the test.
     */
    private fun request(json: String): Any? {
        var answer: Any? = null
        OfflineSDK.coreAPI.handleDatabaseRequest(JSONObject(json), host) { result, _, error, _ ->
            assertEquals(null, error)
            answer = result
        }
        return answer
    }

    private fun query(query: String): List<String> {
        // The query text is spliced in as raw JSON, so callers pass a JSON object. The answer is
        // cast to JSONArray, which fails the test if anything else comes back.
        val rows = request("""{"method":"query","tableName":"notes","query":$query}""") as JSONArray
        // Maps the returned rows to their id strings in the order returned, so ordering assertions
        // compare these lists directly.
        return (0 until rows.length()).map { rows.getJSONObject(it).getString("id") }
    }

    @Before
    fun declareAndFill() {
        OfflineSDK.init(RuntimeEnvironment.getApplication(), OfflineSDKConfig(), "", "http", domain)
        // kind is declared as an index and title is not, which is what separates the two sort
        // tests below.
        request("""{"method":"declare","tables":[{"tableName":"notes","keyName":"id","indexs":["kind"]}]}""")
        // Three records: n1 has title b and kind 2, n2 has an empty title and kind 3, and n3 has
        // title a and kind 1.
        for ((id, title, kind) in listOf(Triple("n1", "b", 2), Triple("n2", "", 3), Triple("n3", "a", 1))) {
            request("""{"method":"insert","tableName":"notes","data":{"id":"$id","title":"$title","kind":$kind}}""")
        }
    }

    @Test
    fun textFieldsSortedByHandPutTheEmptyTextFirst() {
        // Ascending by title gives the empty title of n2 first, then a for n3, then b for n1.
        assertEquals(listOf("n2", "n3", "n1"),
            query("""{"_offsetCount":0,"_limitCount":10,"_orders":[{"key":"title","type":0}]}"""))
    }

    @Test
    fun anIndexedFieldSortsAscending() {
        // Ascending by kind 1, 2, 3 gives n3, n1, n2.
        assertEquals(listOf("n3", "n1", "n2"),
            query("""{"_offsetCount":0,"_limitCount":10,"_orders":[{"key":"kind","type":0}]}"""))
    }

    @Test
    fun anIndexedFieldFiltersByItsListAndADeleteRemovesWhatItsQueryFinds() {
        // Kinds 2 and 3 belong to n1 and n2. The results are compared as sets because the query
        // asks for no order.
        assertEquals(setOf("n1", "n2"),
            query("""{"_offsetCount":0,"_limitCount":10,"_conditions":[{"column":"kind","type":0,"value":[2,3]}]}""").toSet())
        // The delete answers the number of records removed, and only n3 has kind 1.
        assertEquals(1, request("""{"method":"delete","tableName":"notes","query":{"_offsetCount":0,"_limitCount":10,"_conditions":[{"column":"kind","type":0,"value":[1]}]}}"""))
        assertEquals(setOf("n1", "n2"), query("""{"_offsetCount":0,"_limitCount":10}""").toSet())
    }

    @Test
    fun recordsWithANumberKeyAreUpdatedIndexedAndDeleted() {
        request("""{"method":"declare","tables":[{"tableName":"counts","keyName":"no","indexs":["kind"]}]}""")
        // Records 1 to 3 get titles t1 to t3 and a kind equal to their number key.
        for (no in 1..3) request("""{"method":"insert","tableName":"counts","data":{"no":$no,"title":"t$no","kind":$no}}""")
        // Only record 2 has kind 2, so only its title becomes z.
        request("""{"method":"updateFields","tableName":"counts","data":{"title":"z"},"query":{"_offsetCount":0,"_limitCount":10,"_conditions":[{"column":"kind","type":0,"value":[2]}]}}""")
        request("""{"method":"delete","tableName":"counts","query":{"_offsetCount":0,"_limitCount":10,"_conditions":[{"column":"kind","type":0,"value":[1]}]}}""")
        // The table is declared again with title added to the indexes, and the query below filters
        // on title.
        request("""{"method":"declare","tables":[{"tableName":"counts","keyName":"no","indexs":["kind","title"]}]}""")
        val rows = request("""{"method":"query","tableName":"counts","query":{"_offsetCount":0,"_limitCount":10,"_conditions":[{"column":"title","type":0,"value":["z","t1","t3"]}]}}""") as JSONArray
        // Record 1 was deleted, so of the titles asked for only z (record 2) and t3 (record 3)
        // remain. The list is sorted so the check does not depend on row order.
        assertEquals(listOf("2:z", "3:t3"), (0 until rows.length()).map { rows.getJSONObject(it).run { "${getInt("no")}:${getString("title")}" } }.sorted())
    }

    @Test
    fun aTableDeclaredAgainWithANewKeyKeepsItsRecords() {
        // n4 carries a uid field before uid becomes the key.
        request("""{"method":"insert","tableName":"notes","data":{"id":"n4","uid":"u4","title":"c","kind":4}}""")
        // Removes the three set-up records, leaving n4 alone.
        request("""{"method":"delete","tableName":"notes","query":{"_offsetCount":0,"_limitCount":10,"_conditions":[{"column":"kind","type":0,"value":[1,2,3]}]}}""")
        request("""{"method":"declare","tables":[{"tableName":"notes","keyName":"uid","indexs":["kind"]}]}""")
        // n4 is found by its uid under the new key, so declaring the table again kept the existing
        // record.
        assertEquals(listOf("n4"), query("""{"_offsetCount":0,"_limitCount":10,"_conditions":[{"column":"uid","type":4,"value":"u4"}]}"""))
    }

    @Test
    fun aNewKeyWithAnUnderscoreInItsNameIsReadFromTheRecords() {
        // A query with no conditions deletes every set-up record.
        request("""{"method":"delete","tableName":"notes","query":{"_offsetCount":0,"_limitCount":10}}""")
        request("""{"method":"insert","tableName":"notes","data":{"id":"n4","note_id":"u4","kind":4}}""")
        // The new key's name contains an underscore, and the query below expects its value to be
        // read from the stored record.
        request("""{"method":"declare","tables":[{"tableName":"notes","keyName":"note_id","indexs":["kind"]}]}""")
        assertEquals(listOf("n4"), query("""{"_offsetCount":0,"_limitCount":10,"_conditions":[{"column":"note_id","type":4,"value":"u4"}]}"""))
    }
}
