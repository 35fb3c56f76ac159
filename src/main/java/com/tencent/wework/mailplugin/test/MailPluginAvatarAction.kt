/*
 * On click, requests three avatar loads from the mail plugin manager: two for the same address
 * with different callbacks, and one for a different address.
 */
package com.tencent.wework.mailplugin.test

import com.tencent.wework.mailplugin.MailPluginManager
import unnamed.ItemClickListener

class MailPluginAvatarAction : ItemClickListener {
    override fun onClick() {
        MailPluginManager.instance.apply {
            loadAvatar("test333user@mail.example", "tester", AvatarCallbackA())
            loadAvatar("test333user@mail.example", "tester", AvatarCallbackB())
            loadAvatar("tes333tuser@mail.example", "tester", AvatarCallbackC())
        }
    }
}
