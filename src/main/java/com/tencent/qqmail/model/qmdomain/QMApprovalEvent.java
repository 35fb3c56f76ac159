package com.tencent.qqmail.model.qmdomain;

/** An approval request a mail carries (the server's approval tag, SystemTag.Approval). */
public class QMApprovalEvent {
}
