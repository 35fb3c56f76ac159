package com.tencent.qqmail.utilities.qmnetwork;

/** The listener a mail CGI call hands its request: the caller sets what to do on success and on error. */
public class QMCallback extends QMNetworkListener {
}
