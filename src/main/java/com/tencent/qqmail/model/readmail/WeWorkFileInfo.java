package com.tencent.qqmail.model.readmail;

/** A file of the chat's file server that a mail card shows as its cover. */
public class WeWorkFileInfo {
}
