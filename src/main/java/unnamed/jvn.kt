/*
 * Keeps one shared ivn-built vyf and adds a cco extension that wraps measurement output into p9n.
 */
package unnamed

private val a: vyf = ivn(vyf.a.a(), 0, 0)

fun b(): vyf {
    return a
}

fun cco.a(text: pu): p9n {
    val measureResult = this.a(text)
    return p9n(measureResult.b(), ivn(measureResult.a(), text.length, measureResult.b().length))
}
