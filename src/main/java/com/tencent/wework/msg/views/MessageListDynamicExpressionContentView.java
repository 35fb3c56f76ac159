/*
 * Shows an animated expression inside a message list and switches between three displays: a
 * placeholder while the emoji loads, the gif view once it is decoded, and, for undecoded GIFs of 1
 * MiB or more, a cover image with a size label, a progress ring and a play button that starts
 * loading on tap. The gif view reports results and load progress back through callbacks.
 * MessageManager delivers download progress and completion, which are matched against the current
 * emoji's URL and posted to a main-looper handler. That handler either updates the ring or redraws
 * the current state. Measuring limits the longer side to the gif view's store size.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.pb.emoji.ui.EmojiGifView;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.views.BaseRelativeLayout;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.common.views.RoundProgressBarThreeCircle;
import com.tencent.wework.msg.model.MessageManager;

import unnamed.AppLogger;
import unnamed.DimenRes;
import unnamed.DrawableRes;
import unnamed.IContentView;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StyleableRes;
import unnamed.ViewUtil;

public class MessageListDynamicExpressionContentView extends BaseRelativeLayout implements IContentView, MessageManager.EmojiCallback {
  public static final String TAG = MessageListDynamicExpressionContentView.class.getSimpleName();
  
  public View placeholderView;
  public EmojiGifView emojiGifView;
  public RoundProgressBarThreeCircle progressBar;
  public PhotoImageView coverImageView;
  public TextView sizeTextView;
  public ImageView playButton;
  
  public int borderWidth;
  
  /**
   * Set at the end of setEmojiInfo. The progress and loaded callbacks compare URLs against it and
   * read it directly, so setEmojiInfo has to run before any of those callbacks arrive.
   */
  public EmojiInfo emojiInfo;
  public boolean forceLoad = false;
  
  public void setPlaying(boolean playing) {
  }
  
  /**
   * Only the two-argument constructor creates this, through initHandler. While it is null, the
   * progress and loaded callbacks drop their events.
   */
  public Handler handler = null;
  /**
   * Message codes read by the handler. A progressMessage carries downloaded bytes in arg1 and the
   * total in arg2; a completeMessage carries nothing and re-reads the fields.
   */
  public final int progressMessage = 100;
  public final int completeMessage = 101;
  
  public MessageListDynamicExpressionContentView(Context context) {
    super(context);
  }
  
  public MessageListDynamicExpressionContentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    
    initHandler();
  }

  public int layoutResId;
  
  public EmojiGifView getEmojiViewControl() {
    return emojiGifView;
  }
  
  @Override
  public View inflateContent(LayoutInflater inflater) {
    // The layout is attached straight to this view, which is why the ids looked up in initViews
    // resolve through findViewById.
    return inflater.inflate(layoutResId, MessageListDynamicExpressionContentView.this);
  }

  @Override
  public void initViews() {
    emojiGifView = (EmojiGifView) findViewById(IdRes.emoji_gif_view);
    progressBar = (RoundProgressBarThreeCircle) findViewById(IdRes.emoji_progress);
    coverImageView = (PhotoImageView) findViewById(IdRes.emoji_cover);
    playButton = (ImageView) findViewById(IdRes.emoji_play_button);
    sizeTextView = (TextView) findViewById(IdRes.emoji_size_text);
  }

  @Override
  public void initListeners() {
  }
  
  @Override
  public void initAttributes(Context context, AttributeSet attrs) {
    borderWidth = getResources().getDimensionPixelSize(DimenRes.emoji_border_width);
    // This default stays unless the styled attribute DynamicExpressionContentView_layout names
    // another layout resource.
    layoutResId = LayoutRes.dynamic_expression_content;
    
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs,
          StyleableRes.DynamicExpressionContentView);
      
      int attrCount = a.getIndexCount();
      
      for (int i = 0; i < attrCount; i++) {
        int attr = a.getIndex(i);
        
        if (attr == StyleableRes.DynamicExpressionContentView_layout) {
          layoutResId = a.getResourceId(attr, layoutResId);
        }
      }
      a.recycle();
    }
  }
  
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    
    // The limit for the longer side comes from the gif view, so initViews must have found
    // emojiGifView before the first measure.
    int maxDim = getEmojiViewControl().getEmojiStoreViewSize();
    
    // Without layout params only the width is capped: an offered width of 500 with a limit of 300
    // becomes 300 in the same mode, and the height passes through.
    if (getLayoutParams() == null) {
      int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(width, maxDim), widthMode);
      super.onMeasure(newWidthMeasureSpec, heightMeasureSpec);
      return;
    }
    
    int w = getLayoutParams().width;
    int h = getLayoutParams().height;
    
    // Non-positive sizes such as MATCH_PARENT or WRAP_CONTENT give no aspect ratio, so they get
    // the same width-only cap.
    if (w <= 0 || h <= 0) {
      int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(width, maxDim), widthMode);
      super.onMeasure(newWidthMeasureSpec, heightMeasureSpec);
      
      return;
    }
    
    // Scale the longer side down to the emoji store view size, keeping the aspect ratio
    boolean needReset = false;
    
    // Example with a limit of 300: 400x200 becomes 300x150 and 100x500 becomes 60x300. Sizes
    // already within the limit leave the incoming specs untouched.
    if (w >= h) {
      if (w > maxDim) {
        needReset = true;
        h = (int) (h * maxDim * 1.0f / w);
        w = maxDim;
      }
    } else {
      if (h > maxDim) {
        needReset = true;
        w = (int) (w * maxDim * 1.0f / h);
        h = maxDim;
      }
    }
    
    if (needReset) {
      // The border is added to the width only, so the first example measures exactly
      // 300+borderWidth by 150.
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(w + borderWidth, MeasureSpec.EXACTLY);
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
    }
    
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  @Override
  public void onEmojiResult(final EmojiInfo emojiInfo, final boolean disappearPlayButton) {
    if (emojiInfo == null) {
      return;
    }
    
    if (!emojiInfo.isDecoded()) {
      AppLogger.logDebug(TAG, "onResult", emojiInfo, "isgif", emojiInfo.isGif());
    }
    
    ViewUtil.hide(progressBar);
    ViewUtil.hide(coverImageView);
    ViewUtil.hide(getPlaceholderView(false));
    
    ViewUtil.show(getEmojiViewControl());
    
    MessageManager.getInstance().notifyEmojiDownloaded(emojiInfo);
    
    if (disappearPlayButton && playButton != null) {
      playButton.setVisibility(View.GONE);
    }
  }
  
  @Override
  public void onEmojiLoaded(EmojiInfo emojiInfo) {
    if (emojiInfo == null) {
      return;
    }
    
    if (StringUtil.isEmpty(emojiInfo.getEmoUrl())) {
      return;
    }
    
    if (!StringUtil.isEqual(emojiInfo.getEmoUrl(), this.emojiInfo.getEmoUrl())) {
      return;
    }
    
    if (handler == null || !this.emojiInfo.isDecoded()) {
      return;
    }
    
    Message msg = handler.obtainMessage();
    msg.what = completeMessage;
    handler.sendMessage(msg);
  }
  
  @Override
  public void onEmojiProgress(String uuid, int downloadedSize, int totalSize) {
    if (StringUtil.isEmpty(uuid)) {
      return;
    }
    
    if (!StringUtil.isEqual(uuid, this.emojiInfo.getEmoUrl())) {
      return;
    }
    
    if (handler == null || this.emojiInfo.isDecoded()) {
      return;
    }
    
    Message msg = handler.obtainMessage();
    msg.what = progressMessage;
    msg.arg1 = downloadedSize;
    msg.arg2 = totalSize;
    // Clearing any queued progress message first keeps at most one pending, so a burst of updates
    // collapses into the latest value.
    handler.removeMessages(msg.what);
    handler.sendMessage(msg);
  }
  
  @Override
  public void onLoadProgress(EmojiInfo emojiInfo, int progress, int max) {
    if (progressBar != null && progressBar != null
        && progressBar.getVisibility() == View.VISIBLE) {
      
      updateProgress(progress, max);
      MessageManager.getInstance().notifyEmojiProgress(this.emojiInfo.getEmoUrl(), progress, max, this);
    }
  }
  
  /**
   * Inflates the placeholder from its stub only when create is true. With false it returns null
   * until an earlier call has created it.
   */
  public View getPlaceholderView(boolean create) {
    if (placeholderView == null && create) {
      placeholderView = ViewUtil.inflateStub(this, IdRes.emoji_placeholder_stub, IdRes.emoji_placeholder);
    }
    
    return placeholderView;
  }
  
  public boolean isPlaceholderVisible() {
    return ViewUtil.isVisible(getPlaceholderView(false));
  }
  
  public void setEmojiInfo(EmojiInfo emojiInfo, boolean forceLoad) {
    // Registering as the gif view's callback routes onEmojiResult and onLoadProgress to this view.
    getEmojiViewControl().setCallback(this);
    sizeTextView.setVisibility(View.GONE);
    
    // Emojis under 1,048,576 bytes, already decoded, forced, or not GIFs load at once. A 2 MiB
    // undecoded GIF without forceLoad takes the branch below.
    if (emojiInfo.getSize() < 1024 * 1024 || emojiInfo.isDecoded() || forceLoad || !emojiInfo.isGif()) {
      showEmojiState(emojiInfo, forceLoad);
    } else if (emojiInfo.getSize() >= 1024 * 1024) {
        // Large undecoded GIFs show their cover and size and load only after a tap
        ViewUtil.hide(getPlaceholderView(false));
        getEmojiViewControl().setVisibility(View.GONE);
        
        progressBar.setVisibility(View.VISIBLE);
        // The ring's max is the byte size, so updateProgress can take raw downloaded and total
        // byte counts.
        progressBar.setMax(emojiInfo.getSize());
        
        playButton.setVisibility(View.VISIBLE);
        // Tapping hands the same emoji to the gif view to load, and its progress then returns
        // through onLoadProgress.
        playButton.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            playButton.setVisibility(View.GONE);
            getEmojiViewControl().setEmojiInfo(emojiInfo);
          }
        });
        
        try {
          coverImageView.setVisibility(View.VISIBLE);
          coverImageView.setImage(emojiInfo.getCoverUrl(), null);
          coverImageView.setRoundedCornerModeNotInvalid(false, 2);
          coverImageView.setMaxWidth(emojiInfo.getDisplayWidth());
          coverImageView.setMaxHeight(emojiInfo.getDisplayHeight());
        } catch (Throwable e) {
          
        }
        
        sizeTextView.setVisibility(View.VISIBLE);
        sizeTextView.setText(FileUtil.formatFileSize(emojiInfo.getSize()));
        
        
        // Subscribes by URL, so this emoji's download progress and completion reach
        // onEmojiProgress and onEmojiLoaded.
        MessageManager.getInstance().addListener(emojiInfo.getEmoUrl(), this);
      }
    
    // Stored after both branches. These are the values that later callbacks and the handler read.
    this.emojiInfo = emojiInfo;
    this.forceLoad = forceLoad;
  }
  
  public final void showEmojiState(EmojiInfo emojiInfo, boolean forceLoad) {
    // A decoded emoji shows the gif view directly. Otherwise the placeholder is inflated if needed
    // and shown in place of the gif view.
    if (emojiInfo != null && emojiInfo.isDecoded()) {
      ViewUtil.hide(getPlaceholderView(false));
      ViewUtil.show(getEmojiViewControl());
    } else {
      ViewUtil.show(getPlaceholderView(true));
      ViewUtil.hide(getEmojiViewControl());
    }
    
    // The gif view receives the emoji in both cases, and the large-GIF controls are hidden here
    // every time.
    getEmojiViewControl().setEmojiInfo(emojiInfo);
    coverImageView.setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);
    playButton.setVisibility(View.GONE);
  }
  
  public void updateProgress(int progress, int max) {
    // Negative values mark a failed load: the ring resets and the play button returns with the
    // retry image so the user can tap again.
    if (progress >= 0 && max >= 0) {
      // A finished download such as 1048576 of 1048576 hides the size label, while 0 of 0 does not
      // count as finished.
      if (progress > 0 && progress == max) {
        if (sizeTextView != null) {
          sizeTextView.setVisibility(View.GONE);
        }
      }
      
      if (playButton != null && playButton.getVisibility() != View.GONE) {
        playButton.setVisibility(View.GONE);
      }
      
      progressBar.setProgress(progress);
    } else {
      progressBar.setProgress(0);
      playButton.setVisibility(View.VISIBLE);
      playButton.setImageResource(DrawableRes.emoji_play_retry);
    }
  }
  
  public final void initHandler() {
    // Bound to the main looper so that progress and completion posted from any thread update the
    // views on the UI thread.
    handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
        case progressMessage:
          updateProgress(msg.arg1, msg.arg2);
          break;
        case completeMessage:
          // Uses the fields as they are when the message runs, so a newer setEmojiInfo call made
          // before then wins.
          applyEmojiInfo(MessageListDynamicExpressionContentView.this, emojiInfo, forceLoad);
          break;
        default:
          break;
        }
      }
    };
  }
  
  public static void applyEmojiInfo(MessageListDynamicExpressionContentView msgContentView, EmojiInfo emojiInfo, boolean forceLoad) {
    msgContentView.showEmojiState(emojiInfo, forceLoad);
  }
}
