package com.tencent.wework.apihost;

/** A picked customer, known to the requesting app by its ticket. */
public interface ExternalContactItem {
    long getTicket();
}
