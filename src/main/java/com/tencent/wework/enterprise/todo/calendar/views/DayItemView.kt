/*
 * A single day cell: setData fills in the day number, the lunar or festival text, the vacation
 * text and the text colours, and setSelected switches the cell between its selected and normal
 * look. The cell is 60 dp tall when CalendarHelper.isShowLunar is true, otherwise 51 dp. The inner
 * day box is 38 dp tall when lunar text is shown and hideLunarAndFestival is false, otherwise 30
 * dp. setData stores the data and the today flag that updateTextColor and updateDayText read
 * later, so it must run before selection changes. eventNum drives the event dot.
 */
package com.tencent.wework.enterprise.todo.calendar.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView

import unnamed.AttrIds
import unnamed.CalendarHelper
import unnamed.ColorIds
import unnamed.DateConverter
import unnamed.DayData
import unnamed.DrawableIds2
import unnamed.LayoutIds
import unnamed.VacationTextHelper
import unnamed.ViewIds2

class DayItemView : RelativeLayout {
    companion object {
        /**
         * The lunar setting is read on every call, so the height follows the setting at the time
         * of the call.
         */
        fun getItemHeight(): Int {
            if (CalendarHelper.isShowLunar()) {
                return WwUtil.dpToPxInt(60f)
            } else {
                return WwUtil.dpToPxInt(51f)
            }
        }
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Read only by setData and the selected branch of setSelected, so it must be set before
     * setData to take effect.
     */
    var hideLunarAndFestival = false
    /**
     * Values above 1 are stored as 1, so 5 becomes 1; 0 and negative values are kept and leave the
     * dot invisible but still taking space.
     */
    var eventNum: Int = 0
        set(value) {
            if (value > 1) {
                field = 1
            } else {
                field = value
            }
            if (field > 0) {
                findViewById<View>(ViewIds2.eventDot).visibility = View.VISIBLE
            } else {
                findViewById<View>(ViewIds2.eventDot).visibility = View.INVISIBLE
            }
        }

    /**
     * Top margin shared by every set of layout params given to the day box.
     */
    private val topMargin  = WwUtil.dpToPxInt(5f)
    private var dayData: DayData? = null
    private var today: Boolean = false

    /**
     * Runs inside each constructor, after the property initializers, so topMargin is ready.
     * hideLunarAndFestival is still false here, so the box height depends on the lunar setting
     * alone.
     */
    fun initView() {
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, getItemHeight())
        View.inflate(context, LayoutIds.dayItem, this)
        val day =  findViewById<LinearLayout>(ViewIds2.dayLayout)
        day.background = WwUtil.getDrawableSafe(DrawableIds2.dayBg)

        if(CalendarHelper.isShowLunar()) {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WwUtil.dpToPxInt(38f))
            lp.gravity = Gravity.CENTER
            lp.topMargin = topMargin
            day.layoutParams = lp
        }else {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WwUtil.dpToPxInt(30f))
            lp.gravity = Gravity.CENTER
            lp.topMargin = topMargin
            day.layoutParams = lp
        }
    }

    /**
     * When selected and dayType equals 1, the day text is replaced by "1"; in every other case
     * dayText is shown.
     */
    fun updateDayText(selected: Boolean) {
        if(selected) {
            if (dayData?.dateInfo?.dayType == 1) {
                findViewById<TextView>(ViewIds2.dayTxt)!!.text = "1"
            } else {
                findViewById<TextView>(ViewIds2.dayTxt)!!.text = this.dayData?.dateInfo?.dayText
            }
        } else {
            findViewById<TextView>(ViewIds2.dayTxt)!!.text = this.dayData?.dateInfo?.dayText
        }
    }

    /**
     * Colour priority: today, then highlighted days, then the theme colours for day and lunar
     * text.
     */
    fun updateTextColor() {
        if (today) {
            findViewById<TextView>(ViewIds2.dayTxt)!!.setTextColor(WwUtil.getColorFallback(ColorIds.todayColor))
            findViewById<TextView>(ViewIds2.lunarTxt)!!.setTextColor(WwUtil.getColorFallback(ColorIds.todayColor))
        } else {
            if (dayData?.dateInfo?.isHighlighted == true) {
                findViewById<TextView>(ViewIds2.dayTxt)!!.setTextColor(WwUtil.getColorFallback(ColorIds.highlightColor))
                findViewById<TextView>(ViewIds2.lunarTxt)!!.setTextColor(WwUtil.getColorFallback(ColorIds.highlightColor))
            } else {
                findViewById<TextView>(ViewIds2.dayTxt)!!.setTextColor(WwUtil.getThemeColor(context, AttrIds.dayTextColor))
                findViewById<TextView>(ViewIds2.lunarTxt)!!.setTextColor(WwUtil.getThemeColor(context, AttrIds.lunarTextColor))
            }
        }
    }

    fun setData(data: DayData, isToday: Boolean) {
        this.dayData = data
        this.today = isToday

        // 38 dp when lunar text will be shown, otherwise 30 dp.
        val postHeight = if(CalendarHelper.isShowLunar() && !hideLunarAndFestival) WwUtil.dpToPxInt(38f) else WwUtil.dpToPxInt(30f)
        // Compared with the laid-out height, which is 0 before the first layout, so new params are
        // always set then. These params have a width of WRAP_CONTENT.
        if (postHeight != findViewById<LinearLayout>(ViewIds2.dayLayout)!!.height) {
            val day =  findViewById<LinearLayout>(ViewIds2.dayLayout)
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, postHeight.toInt())
            lp.gravity = Gravity.CENTER
            lp.topMargin = topMargin
            day.layoutParams = lp
        }

        // The item layout is 38 dp wide and as tall as the whole cell.
        val daysItemLayoutParams : RelativeLayout.LayoutParams = LayoutParams(WwUtil.dpToPxInt(38f), getItemHeight())
        findViewById<LinearLayout>(ViewIds2.dayItemLayout)!!.layoutParams = daysItemLayoutParams

        findViewById<TextView>(ViewIds2.dayTxt)!!.text = data.dateInfo.dayText
        //农历
        if(CalendarHelper.isShowLunar() && !hideLunarAndFestival) {
            findViewById<TextView>(ViewIds2.lunarTxt)!!.setVisibility(View.VISIBLE)
            // A non-empty festival name takes the place of the lunar day.
            if(data.dateInfo.festival.isEmpty()) {
                findViewById<TextView>(ViewIds2.lunarTxt)!!.text = data.dateInfo.lunarDay
            }else {
                findViewById<TextView>(ViewIds2.lunarTxt)!!.text = data.dateInfo.festival
            }
            var params = findViewById<ImageView>(ViewIds2.eventDot).layoutParams
            if (params is ViewGroup.MarginLayoutParams)
                params.topMargin = WwUtil.dpToPxInt(2f)
        }else {
            var params = findViewById<ImageView>(ViewIds2.eventDot).layoutParams
            if (params is ViewGroup.MarginLayoutParams)
                params.topMargin = WwUtil.dpToPxInt(2f)

            findViewById<TextView>(ViewIds2.lunarTxt)!!.visibility = View.GONE
        }

        val holidayTV = findViewById<ConfigurableTextView>(ViewIds2.vacationTxt)
        // The vacation text is looked up by the day's key, not by its index.
        VacationTextHelper.bindText(holidayTV, DateConverter.getVacationText(data.dayKey))
        updateTextColor()
        // The day text doubles as the cell's accessibility description.
        this.contentDescription = data.dateInfo.dayText
    }

    /**
     * super.setSelected is not called, so the cell's own selected state is unchanged. Selection is
     * mirrored onto dayLayout and dayItemLayout instead.
     */
    override fun setSelected(selected: Boolean) {
        if(selected != findViewById<LinearLayout>(ViewIds2.dayLayout)!!.isSelected) {
            when {
                selected -> {
                    findViewById<LinearLayout>(ViewIds2.dayLayout)!!.isSelected = selected
                }
                else -> {
                    findViewById<LinearLayout>(ViewIds2.dayLayout)!!.isSelected = selected
                }
            }
        }

        // dayLayout is synced before this check, but the size and colour work below runs only when
        // dayItemLayout's state actually changes.
        if(selected == findViewById<LinearLayout>(ViewIds2.dayItemLayout)!!.isSelected){
            return
        }
        findViewById<LinearLayout>(ViewIds2.dayItemLayout)!!.isSelected = selected

        if (selected) {
            if(CalendarHelper.isShowLunar() && !hideLunarAndFestival) {
                // When selected, the box becomes a square (38x38 dp with lunar text shown,
                // otherwise 30x30 dp) with white text.
                var params = LinearLayout.LayoutParams(WwUtil.dpToPxInt(38f), WwUtil.dpToPxInt(38f))
                params.gravity = Gravity.CENTER
                params.topMargin = topMargin
                findViewById<LinearLayout>(ViewIds2.dayLayout)!!.layoutParams = params
            }else {
                var params = LinearLayout.LayoutParams(WwUtil.dpToPxInt(30f), WwUtil.dpToPxInt(30f))
                params.gravity = Gravity.CENTER
                params.topMargin = topMargin
                findViewById<LinearLayout>(ViewIds2.dayLayout)!!.layoutParams = params
            }
            findViewById<TextView>(ViewIds2.dayTxt).setTextColor(Color.WHITE)
            findViewById<TextView>(ViewIds2.lunarTxt).setTextColor(Color.WHITE)
        }else {
            // The unselected branch chooses lunar visibility from isShowLunar alone, then restores
            // the normal colours.
            if (CalendarHelper.isShowLunar()) {
                findViewById<TextView>(ViewIds2.lunarTxt)!!.visibility = View.VISIBLE
            } else {
                findViewById<TextView>(ViewIds2.lunarTxt)!!.visibility = View.GONE
            }
            updateTextColor()
        }
        // Runs on every real change, so the dayType == 1 substitution is applied or removed.
        updateDayText(selected)
    }
}
