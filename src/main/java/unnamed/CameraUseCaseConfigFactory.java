/*
 * Builds the default CameraX configuration for each capture type. It starts from an empty option
 * set and adds session and capture defaults chosen per type, a size cap for preview and the
 * current display rotation, then returns the assembled options.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.util.Size;
import android.view.WindowManager;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;

public final class CameraUseCaseConfigFactory implements UseCaseConfigFactory {

  /**
   * Upper bound for preview size, compared by pixel area in getCappedDisplaySize.
   */
  public static final Size MAX_PREVIEW_SIZE = new Size(1920, 1080);

  public final WindowManager windowManager;

  public CameraUseCaseConfigFactory(Context context) {
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
  }

  @Override
  public Config a(CaptureType captureType) {
    androidx.camera.core.impl.o opt = androidx.camera.core.impl.o.F();

    // The default session config
    SessionConfig.b builder = new SessionConfig.b();
    builder.q(1);

    // Only preview gets the extra session setup from PreviewSessionConfigurer.
    if (captureType == CaptureType.PREVIEW) {
      PreviewSessionConfigurer.apply(builder);
    }
    opt.v(androidx.camera.core.impl.t.m, builder.m());

    opt.v(androidx.camera.core.impl.t.o_2, SessionConfigUnpacker.INSTANCE);

    androidx.camera.core.impl.g.a predefinedBuilder = new androidx.camera.core.impl.g.a();

    // Set the default configurations for different capture types

    switch (captureType) {
      // Image capture gets 2 and the other three listed types get 1; any other capture type leaves
      // the builder at its default.
      case IMAGE_CAPTURE:
        predefinedBuilder.n(2);
        break;
      case PREVIEW:
      case IMAGE_ANALYSIS:
      case VIDEO_CAPTURE:
        predefinedBuilder.n(1);
        break;
    }

    opt.v(androidx.camera.core.impl.t.n, predefinedBuilder.h());

    // Image capture uses its own unpacker, and all other types share CaptureConfigUnpacker.
    opt.v(
            androidx.camera.core.impl.t.p,
            captureType == CaptureType.IMAGE_CAPTURE ? ImageCaptureConfigUnpacker.INSTANCE
                    : CaptureConfigUnpacker.INSTANCE);

    if (captureType == CaptureType.PREVIEW) {
      opt.v(androidx.camera.core.impl.m.k, getCappedDisplaySize());
    }

    // Read on every call, so each configuration reflects the display rotation at that moment.
    int rotation = windowManager.getDefaultDisplay().getRotation();
    opt.v(androidx.camera.core.impl.m.h, rotation);

    return androidx.camera.core.impl.p.D(opt);
  }

  /**
   * Orders the real display size as landscape and caps it by area. E.g. 1080x2400 becomes
   * 2400x1080, whose 2,592,000 pixels exceed 1920x1080's 2,073,600, so 1920x1080 is returned even
   * though the aspect ratio differs.
   */
  public final Size getCappedDisplaySize() {
    Size displaySize;
    Point outPoint = new Point();
    windowManager.getDefaultDisplay().getRealSize(outPoint);
    if (outPoint.x > outPoint.y) {
      displaySize = new Size(outPoint.x, outPoint.y);
    } else {
      displaySize = new Size(outPoint.y, outPoint.x);
    }

    if (displaySize.getWidth() * displaySize.getHeight()
            > MAX_PREVIEW_SIZE.getWidth() * MAX_PREVIEW_SIZE.getHeight()) {
      return MAX_PREVIEW_SIZE;
    }
    return displaySize;
  }

}
