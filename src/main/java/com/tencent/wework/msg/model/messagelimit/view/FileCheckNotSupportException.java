package com.tencent.wework.msg.model.messagelimit.view;

/** A file check view that does not apply to the message or the scene: the screen goes on without it. */
public class FileCheckNotSupportException extends Exception {
    public FileCheckNotSupportException(String message) {
        super(message);
    }
}
