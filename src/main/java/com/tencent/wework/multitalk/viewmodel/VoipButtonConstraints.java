package com.tencent.wework.multitalk.viewmodel;

import com.tencent.wework.multitalk.model.BaseTalkModel;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.FlagUtil;

/** How a call button shows in each call mode (a bit of the call's mode): shown, greyed out or hidden. */
public class VoipButtonConstraints {
    public enum UIState {
        NORMAL, DISABLE, GONE
    }

    private final Map<Integer, UIState> states = new LinkedHashMap<>();

    public void setState(int modeBit, UIState state) {
        states.put(modeBit, state);
    }

    /** The state for the call's mode: hidden wins over greyed out, which wins over shown. */
    public UIState getState(BaseTalkModel model) {
        UIState result = UIState.NORMAL;
        for (Map.Entry<Integer, UIState> entry : states.entrySet()) {
            if (FlagUtil.hasFlag(model.getCallMode(), entry.getKey()) && entry.getValue().ordinal() > result.ordinal()) {
                result = entry.getValue();
            }
        }
        return result;
    }
}
