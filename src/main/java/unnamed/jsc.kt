/*
 * Abstract delegate bound to one NodeCoordinator and an osc scope. It forwards density, direction
 * and intrinsic sizes to related objects, and keeps its own position and measure result. q1 stores
 * a result, sets the measured size and copies changed alignment lines into a cache; X0 throws
 * until q1 has received a non-null result. O0 updates the position and then places through o1,
 * which swaps the shared dsg placement state for this delegate's width and direction and restores
 * it afterwards.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.unit.LayoutDirection
import java.util.LinkedHashMap

abstract class jsc(
    coordinator: NodeCoordinator,
    lookaheadScope: osc
) : isc(), sdd {
    /**
     * Cache of the alignment lines last copied from a measure result; it is created on the first
     * change.
     */
    private var p: MutableMap<an, Int>? = null
    private var r: wdd? = null
    private val j: NodeCoordinator = coordinator
    private val n: osc = lookaheadScope
    private var o: Long = hva.b.a()
    private val q: lsc = lsc(this)
    private val s: MutableMap<an, Int> = LinkedHashMap()

    final override fun O0(position: Long, zIndex: Float, layerBlock: ((ll8) -> Unit)?) {
        // Only a position that differs from Z0() is stored through p1 and followed by the Y0 and
        // a1(j) calls; an equal position skips them.
        if (!hva.i(Z0(), position)) {
            p1(position)
            val delegate = W0().R().w()
            delegate?.Y0()
            a1(j)
        }
        // Placement through o1 runs on every call unless c1() returns true, even when the position
        // is unchanged.
        if (c1()) return
        o1()
    }

    override fun X0(): wdd {
        // Throws IllegalStateException until q1 stores a non-null result.
        return r ?: error(
            "LookaheadDelegate has not been measured yet when measureResult is requested."
        )
    }

    open fun o1() {
        val scope = dsg.a.a
        val width = X0().width
        val layoutDirection = j.layoutDirection
        // Save the placement scope state, place with this delegate's size and direction, then restore it
        val previousCoordinates = dsg.a.f()
        val previousWidth = dsg.a.a.E(scope)
        val previousDirection = dsg.a.a.D(scope)
        val previousDelegate = dsg.a.a()
        dsg.a.i(width)
        dsg.a.h(layoutDirection)
        val placingForAlignment = dsg.a.a.C(scope, this)
        X0().c()
        e1(placingForAlignment)
        dsg.a.i(previousWidth)
        dsg.a.h(previousDirection)
        dsg.a.j(previousCoordinates)
        dsg.a.g(previousDelegate)
    }

    fun q1(result: wdd?) {
        if (result != null) {
            // The measured size is set from the result, or reset when the result is null, even if
            // the result itself is unchanged.
            Q0(nva.a(result.width, result.height))
        } else {
            Q0(mva.b.a())
        }
        if (r != result && result != null) {
            val lines = p
            // Lines are copied only for a new non-null result that differs from the cache while
            // either side is non-empty, and i1().h().m() runs first. For example, an empty cache
            // with empty result lines skips the copy.
            if ((!lines.isNullOrEmpty() || result.h().isNotEmpty()) && result.h() != p) {
                i1().h().m()
                val cachedLines = p
                    ?: LinkedHashMap<an, Int>().also {
                        p = it
                    }
                cachedLines.clear()
                cachedLines.putAll(result.h())
            }
        }
        r = result
    }

    override fun T0(): isc? {
        return j.O1()?.J1()
    }

    override fun U0(): qub {
        return q
    }

    override fun V0(): Boolean {
        return r != null
    }

    override fun W(): Float {
        return j.W()
    }

    override fun W0(): LayoutNode {
        return j.W0()
    }

    override fun Y0(): isc? {
        return j.P1()?.J1()
    }

    override fun Z0(): Long {
        return o
    }

    override fun c(): Any? {
        return j.c()
    }

    /**
     * Places again at the current position with zero z-index and no layer block.
     */
    override fun d1() {
        O0(Z0(), 0f, null)
    }

    override fun g0(width: Int): Int {
        // The !! assertions throw NullPointerException when j.O1() or its J1() is null; n0, s0 and
        // t behave the same.
        return j.O1()!!.J1()!!.g0(width)
    }

    override val density: Float
        get() = j.density

    override val layoutDirection: LayoutDirection
        get() = j.layoutDirection

    open fun i1(): dn {
        return j.W0().R().t()!!
    }

    fun j1(alignmentLine: an): Int {
        // Int.MIN_VALUE is returned for any line missing from s.
        return s[alignmentLine] ?: Int.MIN_VALUE
    }

    fun k1(): Map<an, Int> {
        return s
    }

    fun l1(): NodeCoordinator {
        return j
    }

    fun m1(): lsc {
        return q
    }

    override fun n0(width: Int): Int {
        return j.O1()!!.J1()!!.n0(width)
    }

    fun n1(): osc {
        return n
    }

    open fun p1(o: Long) {
        this.o = o
    }

    override fun s0(height: Int): Int {
        return j.O1()!!.J1()!!.s0(height)
    }

    override fun t(height: Int): Int {
        return j.O1()!!.J1()!!.t(height)
    }
}
