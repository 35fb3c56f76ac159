package com.tencent.qqmail.utilities.osslog;

/** The operation-log events of the mail tab, reported under their names. */
public enum WeWorkOssDefine {
    BLMailColl_MailTab_free_autologin_fail_tx,
    BLMailColl_MailTab_Client_check_fail_all,
    mail_save_image,
    mail_qr_code
}
