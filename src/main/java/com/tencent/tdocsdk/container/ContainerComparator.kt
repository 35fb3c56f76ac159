/*
 * Sorts containers by descending priority: for priorities 3 and 5, compare returns 5.compareTo(3)
 * = 1, so 5 comes first.
 */
package com.tencent.tdocsdk.container

import unnamed.WebContainer

/** Higher priority first. */
class ContainerComparator : Comparator<WebContainer<*>> {
    override fun compare(a: WebContainer<*>, b: WebContainer<*>): Int = b.priority.compareTo(a.priority)
}
