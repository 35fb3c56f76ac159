package com.tencent.wework.customerservice.template

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import unnamed.RouteBuilder

/**
 * The host of the room template's Flutter pages (list, selection, preview). The Flutter engine is a stand-in that
 * runs no Dart, so the host keeps the route it was started with and shows its id.
 */
class RoomTemplateFlutterActivity : FragmentActivity() {
    var routerId = 0
        private set
    var routerParam: ByteArray = ByteArray(0)
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        routerId = intent.getIntExtra(RouteBuilder.EXTRA_ROUTER_ID, 0)
        routerParam = intent.getByteArrayExtra(RouteBuilder.EXTRA_ROUTER_PARAM) ?: ByteArray(0)
        setContentView(TextView(this).also { it.text = routerId.toString() })
    }
}
