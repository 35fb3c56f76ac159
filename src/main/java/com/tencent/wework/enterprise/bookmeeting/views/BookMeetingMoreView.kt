/*
 * Lists the filter choices as tappable rows: an any-place row, one row per floor of each building
 * of each city, one per device type, one per capacity range, and a confirm row. setInitData finds
 * the starting place, copies the devices and range, and then calls build. Every tap changes that
 * state and rebuilds the whole list, so the marks follow it. Only the confirm row calls the
 * listener.
 */
package com.tencent.wework.enterprise.bookmeeting.views

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.logic.RoomBookingService
import com.tencent.wework.foundation.model.pb.RoomBooking
import unnamed.StringResources
import unnamed.Utf8StringUtil

/**
 * The filter's other choices from the engine's options: where the room stands (a floor of a building of a city, or
 * anywhere), its devices (any number) and its capacity range; the confirm row hands the choice on (null: any).
 */
class BookMeetingMoreView(context: Context) : ScrollView(context) {
    interface OnMoreChangedListener {
        fun onMoreChanged(city: RoomBooking.City?, building: RoomBooking.Building?, level: RoomBooking.Floor?,
                          devicetypes: IntArray?, range: RoomBooking.CapatityRange?)
    }

    private var listener: OnMoreChangedListener? = null
    private var place: Triple<RoomBooking.City?, RoomBooking.Building?, RoomBooking.Floor?> = Triple(null, null, null)
    /**
     * A LinkedHashSet drops repeated types and keeps them in the order they were added, and the
     * array handed on keeps that order.
     */
    private val devices = LinkedHashSet<Int>()
    private var range: RoomBooking.CapatityRange? = null
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(list)
    }

    fun setInitData(cityId: Long, buildId: Long, floorId: Long, range: RoomBooking.CapatityRange?, devicetype: IntArray?) {
        val options = RoomBookingService.getService().GetRoomFilterOptions()
        // A place is taken only when the city, building and floor ids all match one floor of the
        // options.
        for (c in options.city) for (b in c.building) for (f in b.floor) {
            if (c.cityid == cityId && b.buildid == buildId && f.floorid == floorId) place = Triple(c, b, f)
        }
        devices.clear()
        devicetype?.forEach { devices.add(it) }
        this.range = range
        build()
    }

    fun setMOnBookMeetingMoreChangedCallback(l: OnMoreChangedListener?) {
        listener = l
    }

    private fun row(text: String, selected: Boolean, onClick: () -> Unit) {
        list.addView(TextView(context).apply {
            this.text = text
            isSelected = selected
            val pad = WwUtil.dpToPxInt(12f)
            setPadding(pad * 2, pad, pad, pad)
            // Rebuilding after each tap is what refreshes the selected marks, because a row's mark
            // is set only when the row is made.
            setOnClickListener { onClick(); build() }
        })
    }

    private fun build() {
        list.removeAllViews()
        row(WwUtil.getStringRes(StringResources.book_meeting_any_place), place.first == null) { place = Triple(null, null, null) }
        for (c in RoomBookingService.getService().GetRoomFilterOptions().city) for (b in c.building) for (f in b.floor) {
            val name = listOf(c.name, b.name, f.name).joinToString(" ") { Utf8StringUtil.newUTF8String(it) }
            // A floor row is marked by its floor and building ids; the city is not compared.
            row(name, place.third?.floorid == f.floorid && place.second?.buildid == b.buildid) { place = Triple(c, b, f) }
        }
        for (d in RoomBookingService.getService().GetRoomFilterDeviceOptions()) {
            // remove returns false when the type was absent, so one tap adds the type and the next
            // tap takes it out.
            row(d.name ?: "", devices.contains(d.type)) { if (!devices.remove(d.type)) devices.add(d.type) }
        }
        for (r in RoomBookingService.getService().GetRoomFilterCapacityOptions()) {
            // picked is fixed when the row is built, so tapping a marked range clears it to null,
            // and tapping any other range replaces it.
            val picked = range?.capatityMin == r.capatityMin && range?.capatityMax == r.capatityMax
            row("${r.capatityMin}-${r.capatityMax}", picked) { range = if (picked) null else r }
        }
        row(WwUtil.getStringRes(StringResources.book_meeting_filter_confirm), false) {
            // An empty device set goes out as null, meaning any device.
            listener?.onMoreChanged(place.first, place.second, place.third,
                if (devices.isEmpty()) null else devices.toIntArray(), range)
        }
    }
}
