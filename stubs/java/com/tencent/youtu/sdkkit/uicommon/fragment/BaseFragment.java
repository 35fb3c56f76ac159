/*
 * Stand-in for the face SDK's screen base: the subclass sets its view in setFragmentView, and opens, previews and
 * closes the camera when asked; the title bar's back button reaches the listener set here.
 */
package com.tencent.youtu.sdkkit.uicommon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.youtu.sdkkit.uicommon.component.TitleBar;

public abstract class BaseFragment extends Fragment {
    private LayoutInflater inflater;
    private ViewGroup container;
    private View root;

    public abstract void setFragmentView();

    public abstract void onCancel();

    public abstract void closeCamera();

    public abstract void openCamera();

    public abstract void startPreview(SurfaceHolder holder);

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        inflater = layoutInflater;
        container = parent;
        setFragmentView();
        return root;
    }

    public View setView(int layoutId) {
        root = inflater.inflate(layoutId, container, false);
        return root;
    }

    public View $(int id) {
        return root == null ? null : root.findViewById(id);
    }

    public void setClickListener(TitleBar.TitleBarClick click) {
        TitleBar bar = find(root);
        if (bar != null) {
            bar.setClickListener(click);
        }
    }

    private static TitleBar find(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar bar = find(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }
}
