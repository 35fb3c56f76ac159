/*
 * Stand-in for the face SDK's camera set-up: picks the smallest preview size of at least 640 wide, and works out
 * the display rotation of the camera.
 */
package com.tencent.youtu.sdkkitframework.common;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;

public final class YtCameraSetting {
    /** The camera has no preview sizes. */
    public static final int ERROR_NO_PREVIEW = -1;
    private static int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private YtCameraSetting() {
    }

    public static int initCamera(Context context, Camera camera, int cameraId) {
        if (camera == null) {
            return ERROR_NO_PREVIEW;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return ERROR_NO_PREVIEW;
        }
        Camera.Size chosen = null;
        for (Camera.Size size : sizes) {
            if (size.width >= 640 && (chosen == null || size.width < chosen.width)) {
                chosen = size;
            }
        }
        if (chosen == null) {
            chosen = sizes.get(0);
        }
        parameters.setPreviewSize(chosen.width, chosen.height);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(getRotate(context, cameraId, cameraFacing));
        return 0;
    }

    /** Degrees to turn the preview so that it stands upright on the current display. */
    public static int getRotate(Context context, int cameraId, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90: degrees = 90; break;
                case Surface.ROTATION_180: degrees = 180; break;
                case Surface.ROTATION_270: degrees = 270; break;
                default: break;
            }
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    public static void setCameraFacing(int facing) {
        cameraFacing = facing;
    }
}
