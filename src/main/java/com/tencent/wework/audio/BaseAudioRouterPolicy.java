package com.tencent.wework.audio;

import unnamed.AudioRouterPolicy;

/** The audio managers' default routing policy. */
public class BaseAudioRouterPolicy implements AudioRouterPolicy {
}
