/*
 * Stand-in for the meeting SDK's bindable list adapter: only the item diff callback that the
 * app's lists hand to it.
 */
package com.tencent.wemeet.sdk.base.widget.list

abstract class BaseBindableAdapter {
    /** Tells whether two items are one item, and whether its content stayed the same. */
    interface DiffCallback<T> {
        fun areItemsTheSame(oldItem: T, newItem: T): Boolean

        fun areContentsTheSame(oldItem: T, newItem: T): Boolean
    }
}
