package io.grpc.kotlin.extern

import io.grpc.Status
import io.grpc.StatusException
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

/** A unary call's answer flow must hold exactly one element; otherwise the call fails with INTERNAL. */
class HelpersTest {
    @Test
    fun exactlyOneElement() = runBlocking {
        assertEquals(7, flowOf(7).singleOrStatus("response", "m"))
        for (flow in listOf(emptyFlow(), flowOf(1, 2))) {
            try {
                flow.singleOrStatus("response", "m")
                fail()
            } catch (e: StatusException) {
                assertEquals(Status.Code.INTERNAL, e.status.code)
            }
        }
    }
}
