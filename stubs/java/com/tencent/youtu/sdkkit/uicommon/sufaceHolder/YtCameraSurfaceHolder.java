/* Stand-in for the face SDK's surface holder: opens the camera when the preview surface comes, closes it when it goes. */
package com.tencent.youtu.sdkkit.uicommon.sufaceHolder;

import android.view.SurfaceHolder;

import com.tencent.youtu.sdkkit.uicommon.fragment.BaseFragment;

public class YtCameraSurfaceHolder implements SurfaceHolder.Callback {
    private final BaseFragment host;
    private SurfaceHolder holder;

    public YtCameraSurfaceHolder(BaseFragment host) {
        this.host = host;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (holder != null) {
            holder.removeCallback(this);
        }
        holder = surfaceHolder;
        holder.addCallback(this);
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        host.openCamera();
        host.startPreview(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        host.closeCamera();
    }
}
