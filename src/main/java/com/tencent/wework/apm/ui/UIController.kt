/*
 * Builds and shows a bottom-sheet panel of APM entries, memory figures and current trace info.
 * show creates the dialog from its layout. configUI then wires each entry to a click listener,
 * bindMemoryInfo fills memory text from ProcessMemoryInfo, and bindTraceInfo renders the stored
 * traceInfo. The dialog and traceInfo are shared state: listeners in this package dismiss the
 * dialog, DismissListener clears it, and setActivityInfo feeds traceInfo for the next show.
 */
package com.tencent.wework.apm.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.wework.R
import com.tencent.wework.apm.sample.memory.ProcessMemoryInfo

import unnamed.AppContext
import unnamed.TraceInfo

object UIController {
    /**
     * Set by show and reset to null by DismissListener; the helpers reach views through it, so
     * they must run after show assigns it.
     */
    internal var dialog: BottomSheetDialog? = null
    /**
     * Read only when show calls bindTraceInfo, so a change shows up on the next show, not in a
     * sheet that is already open.
     */
    internal var traceInfo: TraceInfo? = null

    private fun configUI(context: Context) {
        dialog?.findViewById<LinearLayout>(R.id.block_info_layout)?.setOnClickListener(BlockInfoClickListener(context))
        dialog?.findViewById<LinearLayout>(R.id.thread_info_layout)?.setOnClickListener(ThreadInfoClickListener(context))

        dialog?.findViewById<LinearLayout>(R.id.cpu_info_layout)?.setOnClickListener(CpuInfoClickListener)

        dialog?.findViewById<LinearLayout>(R.id.fd_info_layout)?.setOnClickListener(FdInfoClickListener(context))

        dialog?.findViewById<LinearLayout>(R.id.method_trace_layout)?.setOnClickListener(MethodTraceClickListener(context))

        // The battery entry is only shown when the config enables it
        val config = AppContext.instance.getConfig()
        // A null config, or showExtra returning false, leaves the battery row at its layout's
        // default visibility and with no listener.
        if (config?.showExtra() == true) {
            dialog?.findViewById<LinearLayout>(R.id.battery_info_layout)?.visibility = View.VISIBLE
            dialog?.findViewById<LinearLayout>(R.id.battery_info_layout)?.setOnClickListener(BatteryInfoClickListener(context))
        }
        dialog?.findViewById<TextView>(R.id.config_action_text)?.setOnClickListener(ConfigUi7ClickListener)
        // The label reflects the monitoring flag at build time; ConfigClickListener changes it
        // after it starts the monitor.
        dialog?.findViewById<TextView>(R.id.native_monitor_text)?.text = if (AppContext.instance.isMonitoring()) context.getString(R.string.native_monitor_report) else context.getString(R.string.native_monitor_start)
        dialog?.findViewById<TextView>(R.id.native_monitor_text)?.setOnClickListener(ConfigClickListener(context))
    }

    private fun bindMemoryInfo(context: Context) {
        // A null status passes null into each format argument below.
        val systemMemInfo = ProcessMemoryInfo.getSystemStatus()

        dialog?.findViewById<TextView>(R.id.total_mem_text)?.text = context.getString(R.string.total_mem_format, systemMemInfo?.getTotalMem())
        dialog?.findViewById<TextView>(R.id.avail_mem_text)?.text = context.getString(R.string.avail_mem_format, systemMemInfo?.getAvailMem())
        // On a null status the safe call yields null, and toString on that gives the text "null".
        dialog?.findViewById<TextView>(R.id.low_mem_text)?.text = context.getString(R.string.low_mem_format, systemMemInfo?.isLowMem().toString())
        dialog?.findViewById<TextView>(R.id.low_mem_threshold_text)?.text = context.getString(R.string.low_mem_threshold_format, systemMemInfo?.getLowMemThreshold())
        dialog?.findViewById<TextView>(R.id.java_heap_text)?.text = context.getString(R.string.java_heap_format, systemMemInfo?.getJavaHeapSize())

        dialog?.findViewById<TextView>(R.id.native_heap_text)?.text = context.getString(R.string.native_heap_format, systemMemInfo?.getNativeHeapSize())
        // VM size and peak come straight from ProcessMemoryInfo, not from the status snapshot, and
        // fill two placeholders.
        dialog?.findViewById<TextView>(R.id.vm_size_text)?.text = context.getString(R.string.vm_size_format, ProcessMemoryInfo.getVmSize(), ProcessMemoryInfo.getVmPeak())
    }


    fun show(context: Context) {
        // Returning while a sheet is visible avoids stacking a second dialog and rebinding its
        // listeners.
        if (dialog?.isShowing == true) {
            return
        }

        dialog = BottomSheetDialog(context).apply {
            setContentView(R.layout.apm_controller_dialog)
        }

        configUI(context)
        bindMemoryInfo(context)
        bindTraceInfo(context)

        dialog?.show()
        // After this listener nulls dialog on dismissal, the guard above lets a later call rebuild
        // the sheet.
        dialog?.setOnDismissListener(DismissListener)
    }

    private fun bindTraceInfo(context: Context) {

        // A null traceInfo, or a null or empty title, hides the trace row and skips binding.
        if (traceInfo?.getTitle().isNullOrEmpty() || traceInfo == null) {
            dialog?.findViewById<TextView>(R.id.trace_info_text)?.visibility = View.GONE
            return
        }

        // The guard above returned on null, so this assertion holds.
        val trace = traceInfo!!

        dialog?.findViewById<TextView>(R.id.trace_info_text)?.visibility = View.VISIBLE
        val titleWithSuffix = "${trace.getTitle()}${trace.getSuffix()}"

        // A zero time falls back to the id for the third format argument. For example, time 0 with
        // id 42 shows 42, while time 1500 shows 1500. The second argument is always empty.
        if (trace.getTime() == 0L) {
            dialog?.findViewById<TextView>(R.id.trace_info_text)?.text = context.getString(R.string.trace_info_format, titleWithSuffix, "", trace.getId().toString())
        } else {
            dialog?.findViewById<TextView>(R.id.trace_info_text)?.text = context.getString(R.string.trace_info_format, titleWithSuffix, "", trace.getTime().toString())
        }

    }

    /**
     * Only stores the value; it appears the next time show builds the sheet.
     */
    fun setActivityInfo(activityInfo: TraceInfo?) {
        traceInfo = activityInfo
    }


}
