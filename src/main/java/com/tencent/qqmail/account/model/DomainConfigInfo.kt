package com.tencent.qqmail.account.model

/**
 * The corp's mail domain set-up: its own domain if it has one, its paid (vip) state with the management and upgrade
 * pages, and how far the set-up of a verified domain has come (send_step 0: not started; step and the domain being
 * verified with its status).
 */
class DomainConfigInfo {
    var b_has_self_domain: String? = null
    var self_domain: String? = null
    var is_vip_corp: String? = null
    var manage_func_link: String? = null
    var more_func_link: String? = null
    var b_has_verify_domain: String? = null
    var verify_domain: String? = null
    var send_step: Int? = null
    var step: Int = 0
    var verifying_domain: String? = null
    var verifying_domain_status: String? = null
}
