package com.tencent.wework.foundation.model;

/** A video frame result the meeting engine hands on. */
public class ILinkGetVideoResult {
}
