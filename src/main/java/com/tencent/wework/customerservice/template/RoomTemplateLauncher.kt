/*
 * Opens room template pages through a route builder. Each entry point picks a router ID and may
 * pass a block that configures the route, and all of them end in launch, which targets
 * RoomTemplateFlutterActivity and starts it.
 */
package com.tencent.wework.customerservice.template

import android.app.Activity
import android.content.Context
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.foundation.model.pb.ConversationTemplate
import com.tencent.wework.foundation.model.pb.FlutterRouter
import unnamed.AccountManager3
import unnamed.RouteBuilder
import unnamed.RoomTemplateParams

object RoomTemplateLauncher {

    // Admins, group owners and everyone else currently open the same page.
    fun launchRoomTemplatePage(context: Activity) {
        when {
            AccountManager3.get().isCurrentUserEnterpriseAdmin() || EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2() ->
                launch(context, 10024)
            else ->
                launch(context, 10024)
        }
    }

    fun launchRoomTemplatePreview(context: Activity, params: RoomTemplateParams) {
        // Preview uses router ID 100241 and copies only the template ID and type from params into
        // the page parameter.
        launch(context, 100241, RoomTemplatePreviewBlock(
            FlutterRouter.RoomTemplatePreviewPageParam().also {
                it.templateID = params.templateID
                it.templateType = params.templateType
            }
        ))
    }

    fun launchRoomTemplateSelection(context: Activity, requestCode: Int, templateType: Int, template: ConversationTemplate.RoomTemplate?) {
        launch(context, 10023, RoomTemplateSelectionBlock(requestCode, FlutterRouter.RoomTemplateListPageParam().also {
            it.conversationID = 0L
            it.pageType = 3
            it.templateType = templateType
            // A null template is sent as an empty byte array instead of serialized protobuf bytes.
            it.selectedTemplate = template?.let { MessageNano.toByteArray(it) } ?: ByteArray(0)
        }))
    }

    fun launch(context: Context, routerID: Int, block: RouteBuilder.RouteBuilderPage.() -> Unit = {}) {
        // The block runs on the new page before the target activity is set and the route is
        // started; by default it does nothing.
        RouteBuilder.RouteBuilderPage.create(routerID)
            .apply(block)
            .targetActivity(RoomTemplateFlutterActivity::class.java)
            .start(context)
    }
}
