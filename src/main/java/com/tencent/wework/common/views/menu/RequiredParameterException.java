package com.tencent.wework.common.views.menu;

/** A menu task could not start: what it needs is missing or not allowed (the message says which). */
public class RequiredParameterException extends Exception {
    public RequiredParameterException(String message) {
        super(message);
    }
}
