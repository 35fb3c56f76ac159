package com.tencent.wework.multitalk.controller;

import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.model.BaseTalkModel;

import unnamed.CallTypeProvider;

/** A page of the call screen: it hears the call's events while it is there, and asks its call screen for the rest. */
public class VoipCallFragment extends SuperFragment implements IOnVoipEventLisnter {
    private BaseTalkModel eventSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventSource = CallTypeProvider.getCurrentCall();
        eventSource.addVoipEventListener(this);
    }

    @Override
    public void onDestroy() {
        if (eventSource != null) {
            eventSource.removeVoipEventListener(this);
        }
        super.onDestroy();
    }

    /** The call screen that shows this page; null once it has left it. */
    public VoipCallActivity getCallActivity() {
        return getActivity() instanceof VoipCallActivity ? (VoipCallActivity) getActivity() : null;
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
    }

    /** The page fills the whole screen (no status bar), or leaves the status bar showing. */
    public void setImmersive(boolean immersive) {
        if (getActivity() == null) {
            return;
        }
        if (immersive) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
