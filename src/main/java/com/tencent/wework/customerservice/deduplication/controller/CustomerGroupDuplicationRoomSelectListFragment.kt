/*
 * Declares the room-picking fragment and bundles what it opens with into a private Rooms holder,
 * which obtainIntent passes on as the fragment's parameter.
 */
package com.tencent.wework.customerservice.deduplication.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import com.tencent.wework.foundation.model.pb.WwCrmRoom

/** Picks the groups to take a duplicated customer out of. */
class CustomerGroupDuplicationRoomSelectListFragment : CustomerServicePage.PageFragment() {
    /**
     * Title, scene, whether several rooms may be picked, and the rooms data, which may be null;
     * being private, only this class can build one.
     */
    private class Rooms(val title: String?, val scene: Int, val multi: Boolean, val rooms: WwCrmRoom.DeduplicationRoomData?)

    companion object {
        /**
         * The only way to open the fragment with its Rooms, since Rooms can't be built outside
         * this class.
         */
        @JvmStatic
        fun obtainIntent(activity: Activity, title: String?, scene: Int, multi: Boolean, rooms: WwCrmRoom.DeduplicationRoomData?): Intent =
            CustomerServicePage.fragmentIntent(activity, CustomerGroupDuplicationRoomSelectListFragment::class.java, Rooms(title, scene, multi, rooms))
    }
}
