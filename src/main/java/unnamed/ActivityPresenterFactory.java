/*
 * Supplies a Pool factory whose create method builds an ActivityPresenter from three parts held in
 * fields: a builder that makes fresh PresenterState items, the config passed in, and an
 * ActivityPresenterFactory$ViewFactory bound to this factory for items carrying a MediaPayload.
 * PresenterState holds a weak reference to an Activity plus a request code and two display flags,
 * and the presenter reports a fixed type, icon, title and enabled state.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.WwUtil;

public class ActivityPresenterFactory
    implements Pool.PoolFactory<ActivityPresenterFactory.PresenterState> {
  /**
   * Handed to every pool this factory creates; each build returns a new PresenterState with its
   * constructor defaults, so no two items share one state object.
   */
  public PoolItem.PoolItemBuilder<PresenterState> builder = new PoolItem.PoolItemBuilder<PresenterState>() {
    @Override
    public PresenterState build() {
      PresenterState ret = new PresenterState();
      return ret;
    }
  };

  /**
   * Created once per factory, so every presenter returned by create shares this one handler
   * instance.
   */
  public PoolItemHandler<PresenterState, MediaPayload> viewFactory = new ActivityPresenterFactory$ViewFactory(this);

  @Override
  public Pool<PresenterState> create(final PoolConfig<PresenterState> config) {
    return new ActivityPresenter(builder, config, viewFactory);
  }

  public static class MediaPayload {
    public String fileKey;
    public String fileUrl;

    /**
     * Starts as an empty array rather than null; the four-argument constructor keeps this default
     * when it is given a null payload.
     */
    public byte[] payload = new byte[0];
    public String extraInfo = "";

    public MediaPayload(final String inFileKey, final String inFileUrl) {
      fileKey = inFileKey;
      fileUrl = inFileUrl;
    }

    public MediaPayload(final String inFileKey, final String inFileUrl, final byte[] inPayload, final String inExtraInfo) {
      fileKey = inFileKey;
      fileUrl = inFileUrl;
      if (inPayload != null) {
        payload = inPayload;
      }
      // Unlike the payload, a null extra info is stored as given and replaces the empty default.
      extraInfo = inExtraInfo;
    }
  }

  public static class PresenterState extends PoolItem<PresenterState, String> implements ActivityRefHolder {
    public WeakRef<Activity> activityRef;
    public int requestCode;
    public boolean dismissOnTouch;
    public boolean autoPlay;

    public PresenterState() {
      // Begins as a weak reference to null, so readers must allow for no Activity until
      // setActivityRef supplies one.
      activityRef = new WeakRef<Activity>(null);
      requestCode = 1001;
      dismissOnTouch = false;
      autoPlay = true;
    }

    @Override
    public void setActivityRef(final WeakRef activityRef) {
      this.activityRef = activityRef;
    }

    @Override
    public void setCallback(ResultCallback cb) {
      super.setCallback(cb);
    }
  }

  public class ActivityPresenter extends Pool<PresenterState> {
    public ActivityPresenter(
        final PoolItem.PoolItemBuilder<PresenterState> builder,
        final PoolConfig<PresenterState> config,
        final PoolItemHandler<PresenterState, MediaPayload> viewFactory) {
      super(builder, config, viewFactory);
    }

    @Override
    public int getType() {
      return 0;
    }

    @Override
    public int getIconRes() {
      return ResourceIds.Icon.presenter;
    }

    @Override
    public String getTitle() {
      return WwUtil.getStringRes(StringIds.presenter_title);
    }

    @Override
    public boolean isEnabled() {
      return true;
    }
  }
}
