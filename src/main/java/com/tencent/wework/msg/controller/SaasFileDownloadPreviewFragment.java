package com.tencent.wework.msg.controller;

/**
 * The file preview of a message from a SaaS conversation: as the base preview, without the favourites
 * item (the base leaves it out for this screen).
 */
public class SaasFileDownloadPreviewFragment extends FileDownloadPreviewBaseFragment {
}
