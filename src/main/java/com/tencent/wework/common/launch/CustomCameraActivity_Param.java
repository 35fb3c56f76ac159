package com.tencent.wework.common.launch;

import java.io.Serializable;

/** What the in-app camera is opened for: photo and/or video, editing, which lens. */
public class CustomCameraActivity_Param implements Serializable {
    public boolean needEditPhoto;
    public boolean needShootingVideo;
    public boolean needTakePhoto;
    public boolean needCustomResultMedia;
    public boolean frontCamera;
    /** Where the taken picture is kept ("": the camera's own place). */
    public String storePath;
    /** Opened by a web page's camera request (the page gets the result). */
    public boolean isFromJsapi;
}
