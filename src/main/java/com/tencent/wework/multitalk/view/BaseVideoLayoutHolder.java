/*
 * Drives one video tile from two sources: raw frames drawn through an OpenGL surface and renderer,
 * and an xcast video view bound to a stream id. Binding a stream updates the view's id, mirroring
 * and description, and resets a staged render state. Frame-size events, stream activation and a
 * delayed callback then move that state toward READY, while a loading indicator is shown and
 * hidden. Scale types posted for each stream id are kept in a static map shared by all holders, so
 * with scale adjusting on, rebinding an id restores its last choice. Activity pause and resume
 * toggle a flag that holds back view updates while paused and replays the current stream on
 * resume.
 */
package com.tencent.wework.multitalk.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mm.plugin.voip.video.OpenGLJava2C;
import com.tencent.mm.plugin.voip.video.OpenGlRender;
import com.tencent.wecall.talkroom.model.TalkRoomVideo;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.xcast.GLSingleVideoView;
import com.tencent.xcast.GLVideoView;
import com.tencent.xcast.IRenderControl;
import com.tencent.xcast.KTSingleTextureView;
import com.tencent.xcast.XCRootView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import opengl.OpenGlView;

import unnamed.ThreadUtil;
import unnamed.ConfigFlags;
import unnamed.ServerTimeUtil;
import unnamed.ViewUtil;
import unnamed.WwLog;
import unnamed.StringChecks;
import unnamed.ViewTags;

public abstract class BaseVideoLayoutHolder
    implements VideoFrameRenderer
{
  /**
   * Keyed by view id, which setStreamId sets to the stream id; written by postScaleType and read
   * back when a stream is rebound.
   */
  public static final Map<String, XCRootView.ScaleType> scaleTypes = new ConcurrentHashMap();
  public OpenGlView glView;
  /**
   * Cleared to 0 here only when an empty stream id is bound.
   */
  public long lastActiveTime = 0L;
  /**
   * While paused, setStreamId still records the id but leaves the view alone; resume replays the
   * stored id. Errors during resume are logged and swallowed.
   */
  public final ViewLifecycleCallback lifecycleCallback = new ViewLifecycleCallback()
  {
    @Override
    public void onActivityPaused(Activity activity)
    {
      WwLog.logWarnDev("BaseVideoLayoutHolder", new Object[] { "onActivityPaused:", activity, Boolean.valueOf(BaseVideoLayoutHolder.this.resumed) });
      BaseVideoLayoutHolder.this.resumed = false;
    }
    
    @Override
    public void onActivityResumed(Activity activity)
    {
      try
      {
        WwLog.logWarnDev("BaseVideoLayoutHolder", new Object[] { "onActivityResumed:", activity, Boolean.valueOf(BaseVideoLayoutHolder.this.resumed), BaseVideoLayoutHolder.this.streamId });
        BaseVideoLayoutHolder.this.resumed = true;
        if (!StringChecks.isEmpty(BaseVideoLayoutHolder.this.streamId)) {
          // Forced because the view may already carry this id, and the mirroring, description,
          // visibility and lifecycle binding still need reapplying.
          BaseVideoLayoutHolder.this.setStreamId(BaseVideoLayoutHolder.this.streamId, true);
        }
        return;
      }
      catch (Throwable e)
      {
        WwLog.logWarnDev(new Object[] { "onActivityResumed: err" });
      }
    }
  };
  public OpenGlRender renderer;
  public String streamId;
  /**
   * Starts true so streams can bind before any lifecycle callback arrives.
   */
  public boolean resumed = true;
  /**
   * When false, postScaleType still records scale types in the map but never applies them, and
   * setStreamId skips restoring them.
   */
  public boolean scaleAdjust = false;
  public Gl2RenderState renderState = Gl2RenderState.IDLE;
  public ImageView imageView;
  public final IRenderControl.VideoViewEvent videoViewEvent = new IRenderControl.VideoViewEvent()
  {
    // True only for a non-null view that is the very instance held in videoView.
    public final boolean isCurrentView(GLSingleVideoView view)
    {
      if (view == null) {
        return false;
      }
      if (BaseVideoLayoutHolder.this.videoView == null) {
        return false;
      }
      return view == BaseVideoLayoutHolder.this.videoView;
    }
    
    public final void postScaleType(GLSingleVideoView view, float videoRatio, float boundRatio, XCRootView.ScaleType scaleType)
    {
      // Skips work when the view already shows this type; resolveScaleType reads the live type and
      // falls back to the stored one if the inner view cannot be found.
      if (BaseVideoLayoutHolder.resolveScaleType(view, (XCRootView.ScaleType)BaseVideoLayoutHolder.scaleTypes.get(view.getViewId())) == scaleType) {
        return;
      }
      String viewId = view.getViewId();
      BaseVideoLayoutHolder.scaleTypes.put(viewId, scaleType);
      // The map is updated even when scale adjusting is off.
      if (BaseVideoLayoutHolder.this.scaleAdjust) {
        ThreadUtil.runOnUiThread(new Runnable()
        {
          public void run()
          {
            WwLog.logWarnDev("BaseVideoLayoutHolder", new Object[] { "postScaleType wh, r=", Float.valueOf(videoRatio), Float.valueOf(boundRatio), viewId, scaleType });
            view.setVideoViewScale(scaleType);
          }
        });
      }
    }
    
    @Override
    public void onImageSizeChange(int width, int height)
    {
      // Any positive size marks SIZE_READY before the view check; setRenderState merges it with
      // DRAW_READY into READY.
      if ((width > 0) && (height > 0)) {
        BaseVideoLayoutHolder.this.setRenderState(BaseVideoLayoutHolder.Gl2RenderState.SIZE_READY);
      }
      // Passing the holder's own view reduces this to a null check on videoView.
      if (!isCurrentView(BaseVideoLayoutHolder.this.videoView)) {
        return;
      }
      // A zero dimension would make the ratio infinite or NaN, so such sizes are ignored.
      if ((width != 0) && (height != 0))
      {
        float videoRatio = width * 1.0F / height;
        if (ConfigFlags.adaptiveAspect)
        {
          // Falls back to 1.5 when the view cannot be measured
          float viewRatio = 1.5F;
          try
          {
            // A throw here, for example with glView unset, leaves the 1.5 fallback in place.
            viewRatio = BaseVideoLayoutHolder.this.glView.getMeasuredWidth() * 1.0F / BaseVideoLayoutHolder.this.glView.getMeasuredHeight();
          }
          catch (Throwable e)
          {
            WwLog.logWarnDev(new Object[] { "videoAspectRatio: err" });
          }
          // With a 1.5 view, a 1280x720 video (1.78) is cropped, a 720x1280 video (0.56) fits
          // inside, and a 4:3 video (1.33) is cropped too, so only portrait video is shown whole.
          if (videoRatio > viewRatio) {
            postScaleType(BaseVideoLayoutHolder.this.videoView, videoRatio, viewRatio, XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_CROP);
          } else if (videoRatio < 1.0F) {
            postScaleType(BaseVideoLayoutHolder.this.videoView, videoRatio, 1.0F, XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_INSIDE);
          } else {
            postScaleType(BaseVideoLayoutHolder.this.videoView, videoRatio, viewRatio, XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_CROP);
          }
        }
        else
        {
          // A 1.78 video fits inside while a 0.75 video is cropped; a ratio of exactly 1.2 leaves
          // the scale type unchanged.
          if (videoRatio > 1.2F)
          {
            postScaleType(BaseVideoLayoutHolder.this.videoView, videoRatio, 1.2F, XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_INSIDE);
            return;
          }
          if (videoRatio < 1.2F) {
            postScaleType(BaseVideoLayoutHolder.this.videoView, videoRatio, 1.2F, XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_CROP);
          }
        }
      }
    }
  };
  public GLSingleVideoView videoView;
  
  /**
   * Reads the scale type currently applied by the KTSingleTextureView child. The child is cached
   * in a view tag and reused only while its parent is still this view; otherwise the children are
   * scanned and the tag refreshed. CENTER_INSIDE and CENTER_CROP map across, and any other type
   * becomes AUTO. The fallback is returned when no such child exists or anything throws, including
   * a null view.
   */
  public static XCRootView.ScaleType resolveScaleType(GLSingleVideoView view, XCRootView.ScaleType fallback)
  {
    try
    {
      GLVideoView innerView = null;
      Object tag = view.getTag(ViewTags.textureViewKey);
      if (((tag instanceof KTSingleTextureView)) && (((KTSingleTextureView)tag).getParent() == view)) {
        innerView = ((KTSingleTextureView)tag).getVideoView();
      }
      if (innerView == null)
      {
        int childCount = view.getChildCount();
        for (int index = 0; index < childCount; index++)
        {
          View child = view.getChildAt(index);
          if ((child instanceof KTSingleTextureView))
          {
            view.setTag(ViewTags.textureViewKey, child);
            innerView = ((KTSingleTextureView)child).getVideoView();
            break;
          }
        }
      }
      if (innerView == null) {
        return fallback;
      }
      ImageView.ScaleType scaleType = innerView.getScaleType();
      if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
        return XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_INSIDE;
      }
      if (scaleType == ImageView.ScaleType.CENTER_CROP) {
        return XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_CROP;
      }
      return XCRootView.ScaleType.XC_SCALE_TYPE_AUTO;
    }
    catch (Throwable e) {}
    return fallback;
  }
  
  /**
   * Returns whether the state changed. IDLE's negative stage makes it an unconditional reset; any
   * other state is accepted only if its stage is higher. Trace: STREAM_READY(1) to SIZE_READY(2)
   * is accepted, DRAW_READY(2) then yields READY(3), and a later STREAM_READY is refused until
   * IDLE comes back.
   */
  public final boolean setRenderState(Gl2RenderState newState)
  {
    if (this.renderState == newState) {
      return false;
    }
    int newStage = newState.stage;
    if (newStage < 0)
    {
      WwLog.logDebug("BaseVideoLayoutHolder", new Object[] { "setGl2RenderState: ", this, this.streamId, this.renderState, newState });
      this.renderState = newState;
      return true;
    }
    int currentStage = this.renderState.stage;
    if (newStage > currentStage)
    {
      WwLog.logDebug("BaseVideoLayoutHolder", new Object[] { "setGl2RenderState: ", this, this.streamId, this.renderState, newState });
      this.renderState = newState;
      return true;
    }
    // SIZE_READY and DRAW_READY share a stage; having both means READY
    if ((newStage == currentStage) && (((this.renderState == Gl2RenderState.SIZE_READY) && (newState == Gl2RenderState.DRAW_READY)) || ((this.renderState == Gl2RenderState.DRAW_READY) && (newState == Gl2RenderState.SIZE_READY))))
    {
      WwLog.logDebug("BaseVideoLayoutHolder", new Object[] { "setGl2RenderState: ", this, this.streamId, this.renderState, newState, Gl2RenderState.READY });
      this.renderState = Gl2RenderState.READY;
      return true;
    }
    return false;
  }
  
  /**
   * The id is always stored, but the view changes only when resumed, a view is set, and either
   * force is true or the view's id differs. A null id is treated as the empty string.
   */
  public final void setStreamId(String newStreamId, boolean force)
  {
    this.streamId = newStreamId;
    if (!this.resumed) {
      return;
    }
    if (this.videoView == null) {
      return;
    }
    String safeStreamId = newStreamId;
    if (newStreamId == null) {
      safeStreamId = "";
    }
    if ((force) || (!StringChecks.isEqual(this.videoView.getViewId(), safeStreamId)))
    {
      if (this.scaleAdjust)
      {
        // Restores the scale type saved for this id, applying it only when the view currently
        // shows something else.
        XCRootView.ScaleType savedScaleType = (XCRootView.ScaleType)scaleTypes.get(safeStreamId);
        if ((savedScaleType != null) && (resolveScaleType(this.videoView, savedScaleType) != savedScaleType)) {
          this.videoView.setVideoViewScale(savedScaleType);
        }
      }
      this.videoView.setViewId(safeStreamId);
      boolean mirrored;
      // Ids containing either substring are drawn mirrored; all others are not.
      if ((!safeStreamId.contains("front")) && (!safeStreamId.contains("前"))) {
        mirrored = false;
      } else {
        mirrored = true;
      }
      this.videoView.setVideoViewMirrored(mirrored);
      WwLog.logDebug("BaseVideoLayoutHolder", new Object[] { "setStreamId: ", this.videoView.getContext(), Boolean.valueOf(this.resumed), safeStreamId });
      String description;
      if (StringChecks.isEmpty(safeStreamId)) {
        // An empty id gives "empty-stream-" followed by the user id; otherwise the result is the
        // stream id, a dash and the user id.
        description = "empty-stream-" + getUserId();
      } else {
        description = safeStreamId + "-" + getUserId();
      }
      this.videoView.setContentDescription(description);
      this.videoView.setVisibility(0);
      this.videoView.requestLayout();
      this.lifecycleCallback.bindView(this.videoView);
      return;
    }
  }
  
  /**
   * Must run before any draw call, since the draw methods use renderer and glView without checks.
   * The surface is laid out at alpha 0 and becomes opaque only when a frame is drawn.
   */
  public void bindRenderer(OpenGlView openGlView, long id)
  {
    this.glView = openGlView;
    this.renderer = new OpenGlRender(this.glView, String.valueOf(id), false);
    this.renderer.setScaleType(OpenGlRender.ScaleType.CENTER_CROP);
    this.glView.setRenderer(this.renderer);
    this.glView.setRenderMode(0);
    this.glView.setVisibility(0);
    this.glView.setAlpha(0.0F);
  }
  
  /**
   * Byte data takes priority over int data; if both are empty nothing is drawn, and failures are
   * logged and swallowed.
   */
  public void initVideoFrame(TalkRoomVideo.VideoFrame frame)
  {
    if (frame != null)
    {
      try
      {
        if (!WwUtil.isBytesEmpty(frame.byteData)) {
          drawByteFrame(frame.byteData, frame.width, frame.height, frame.stride, frame.frameType, frame.frameFlags);
        } else if (!WwUtil.isIntArrayEmpty(frame.intData)) {
          drawIntFrame(frame.intData, frame.width, frame.height, frame.stride, frame.frameType, frame.frameFlags);
        }
      }
      catch (Exception e)
      {
        WwLog.logWarnDev(new Object[] { "initVideoFrame: err" });
      }
    }
  }
  
  @Override
  public boolean drawByteFrame(byte[] data, int width, int height, int stride, int frameType, int frameFlags)
  {
    // Frames with bit 0x8 set in frameType are skipped and reported as not drawn.
    if ((frameType & 0x8) != 0) {
      return false;
    }
    // Only type 0 frames reveal the surface; other types are drawn as NV12 with the caller's flags
    // and leave alpha unchanged.
    if (frameType == 0)
    {
      ThreadUtil.runOnUiThread(new Runnable()
      {
        public void run()
        {
          BaseVideoLayoutHolder.this.glView.setAlpha(1.0F);
        }
      });
      int flags;
      // A frameFlags value of -1 draws with no flags at all; any other value has the 90-degree
      // clockwise rotation flag added.
      if (frameFlags == -1) {
        flags = 0;
      } else {
        flags = OpenGLJava2C.FLAG_ROTATE_90_CW | frameFlags;
      }
      this.renderer.drawFrame8(data, width, height, stride, flags);
    }
    else
    {
      this.renderer.drawFrame8(data, width, height, stride, OpenGLJava2C.FLAG_GLES20_COLOR_NV12 | frameFlags);
    }
    return true;
  }
  
  @Override
  public void setVideoStreamActivated(String activeStreamId)
  {
    // Acts only for the currently bound stream. DRAW_READY becomes READY at once if the size is
    // already known.
    if (TextUtils.equals(activeStreamId, this.streamId))
    {
      WwLog.logWarnDev("BaseVideoLayoutHolder", new Object[] { "setVideoStreamActivated streamId:", activeStreamId });
      setRenderState(Gl2RenderState.DRAW_READY);
      hideLoadingView();
      // After 500 ms READY is forced, even from IDLE; the id is checked again so a stream rebound
      // in the meantime is not promoted.
      ThreadUtil.runOnUiThreadDelayed(new Runnable()
      {
        public void run()
        {
          if (TextUtils.equals(activeStreamId, BaseVideoLayoutHolder.this.streamId))
          {
            BaseVideoLayoutHolder.this.setRenderState(BaseVideoLayoutHolder.Gl2RenderState.READY);
            BaseVideoLayoutHolder.this.hideLoadingView();
          }
        }
      }, 500L);
    }
  }
  
  @Override
  public boolean videoPreprocessDone(byte[] data)
  {
    return this.renderer.videoPreprocessDone(data);
  }
  
  /**
   * Created once, lazily, on the application context and reused afterwards.
   */
  public ImageView getPlaceholderView()
  {
    if (this.imageView != null) {
      return this.imageView;
    }
    this.imageView = new ImageView(WwUtil.appContext);
    return this.imageView;
  }
  
  @Override
  public boolean drawIntFrame(int[] data, int width, int height, int stride, int frameType, int frameFlags)
  {
    boolean drawn = true;
    if ((frameType & 0x8) != 0) {
      return false;
    }
    // Unlike the byte path, every non-skipped int frame reveals the surface, and no rotation flag
    // is added.
    ThreadUtil.runOnUiThread(new Runnable()
    {
      public void run()
      {
        BaseVideoLayoutHolder.this.glView.setAlpha(1.0F);
      }
    });
    this.renderer.drawFrame32(data, width, height, stride, frameFlags);
    return drawn;
  }
  
  @Override
  public OpenGlRender getRenderer()
  {
    return this.renderer;
  }
  
  @Override
  public void setScaleAdjust(boolean enabled)
  {
    this.scaleAdjust = enabled;
  }
  
  @Override
  public OpenGlView getGlView()
  {
    return this.glView;
  }
  
  public void hideLoadingView()
  {
    ViewUtil.hideLoading(getContainerView());
  }
  
  /**
   * An empty id resets to IDLE. A new id resets and then restarts at STREAM_READY, since states
   * otherwise only move forward. The same id requests STREAM_READY, which is ignored once the
   * state has passed it.
   */
  @Override
  public void bindStreamId(String newStreamId)
  {
    String safeStreamId = newStreamId;
    if (newStreamId == null) {
      safeStreamId = "";
    }
    boolean empty = TextUtils.isEmpty(safeStreamId);
    // Computed before setStreamId overwrites streamId; a stored null counts as changed even
    // against the empty string.
    boolean changed = safeStreamId.equals(this.streamId) ^ true;
    setStreamId(safeStreamId, false);
    if (empty)
    {
      setRenderState(Gl2RenderState.IDLE);
    }
    else if (changed)
    {
      setRenderState(Gl2RenderState.IDLE);
      setRenderState(Gl2RenderState.STREAM_READY);
    }
    else
    {
      setRenderState(Gl2RenderState.STREAM_READY);
    }
    if (empty) {
      this.lastActiveTime = 0L;
    }
    // IDLE's stage is also at most STREAM_READY, so an empty stream shows loading too, unless
    // getUserId() equals ServerTimeUtil.getCachedLocalTime().
    if (this.renderState.stage <= Gl2RenderState.STREAM_READY.stage)
    {
      boolean sameId;
      if (getUserId() != ServerTimeUtil.getCachedLocalTime()) {
        sameId = false;
      } else {
        sameId = true;
      }
      if (!sameId) {
        ViewUtil.showLoading(getContainerView());
      }
    }
  }
  
  @Override
  public void setViewAlpha(float alpha)
  {
    // Each non-null view is made visible (0 is View.VISIBLE) before its alpha is set.
    if (this.glView != null)
    {
      this.glView.setVisibility(0);
      this.glView.setAlpha(alpha);
    }
    if (this.videoView != null)
    {
      this.videoView.setVisibility(0);
      this.videoView.setAlpha(alpha);
    }
  }
  
  /**
   * A null view makes later setStreamId calls stop early; a non-null one is reset to CENTER_CROP
   * and given this holder's size and scale events.
   */
  public void setVideoView(GLSingleVideoView view)
  {
    this.videoView = view;
    if (view != null)
    {
      view.setVideoViewScale(XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_CROP);
      view.setVideoViewEvent(this.videoViewEvent);
    }
  }
  
  /**
   * Stages order the states for setRenderState; IDLE's negative stage lets it act as a reset from
   * any state.
   */
  public enum Gl2RenderState
  {
    IDLE(-1),
    STREAM_READY(1),
    SIZE_READY(2),
    DRAW_READY(2),
    READY(3);
    
    public final int stage;
    
    Gl2RenderState(int stage)
    {
      this.stage = stage;
    }
  }
}
