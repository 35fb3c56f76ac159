// Stand-in for LiveData's map of lifecycle-livedata-ktx (its group's repository is not reachable here): the
// called member only, as the library does it, over a MediatorLiveData.
package androidx.lifecycle

/** A LiveData of transform's value of each value this one takes (while it is observed). */
fun <X, Y> LiveData<X>.map(transform: (X) -> Y): LiveData<Y> {
    val result = MediatorLiveData<Y>()
    result.addSource(this) { x -> result.value = transform(x) }
    return result
}
