/*
 * Static helpers that decode, resize, rotate, encode and save Android bitmaps, sniff image types
 * from file headers and copy EXIF tags between files. Most file pipelines follow the same order.
 * First a bounds-only decode reads the size, then a sampled decode, rotation by the angle from
 * getExifRotation, and a final scale through scaleBitmap or resizeBitmap. Last comes
 * writeBitmapToFile or saveBitmapToDisk, then copyExif with orientation reset because the pixels
 * are already upright. An intermediate bitmap is recycled only once a distinct replacement exists,
 * so results are compared by identity before recycling. Failures mostly become null, an empty
 * string or false after logging, and drawToBitmap shares one static Canvas through getCanvasFor.
 */
package com.tencent.wework.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.google.common.util.concurrent.AtomicDouble;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppLogger;
import unnamed.BitmapUtil;
import unnamed.ColorIds;
import unnamed.DrawableTintHelper;
import unnamed.ExifHelper;
import unnamed.MediaStoreHelper;
import unnamed.NotificationStringIds;
import unnamed.PermissionHelper;
import unnamed.ToastUtil;
import unnamed.WwLog;

public class ImageUtils
{
  /**
   * One Canvas shared by drawToBitmap and every getCanvasFor caller. It is created on first use
   * and rebound to each new target, so a Canvas obtained earlier draws into whatever bitmap was
   * bound last.
   */
  public static Canvas sharedCanvas = null;
  
  /**
   * Returns the drawable's intrinsic width and height, or 0 × 0 when no drawable comes back for
   * the resource; a drawable without an intrinsic size reports -1 on that axis.
   */
  public static Point getDrawableSize(int resId)
  {
    Drawable localDrawable = WwUtil.getDrawable(resId);
    Point localPoint = new Point(0, 0);
    if (localDrawable != null)
    {
      localPoint.x = localDrawable.getIntrinsicWidth();
      localPoint.y = localDrawable.getIntrinsicHeight();
    }
    return localPoint;
  }
  
  /**
   * Copies every EXIF tag that ExifInterface exposes as a public TAG constant from the source file
   * to the destination, then saves the destination. Any error, such as an unreadable file, is only
   * logged and the destination keeps its old tags.
   */
  public static void copyExif(String sourcePath, String destPath, boolean clearOrientation)
  {
    try
    {
      ExifInterface sourceExif = new ExifInterface(sourcePath);
      if (clearOrientation) {
        // The change lives only in the in-memory source copy, which is never saved, so the loop
        // carries 0 to the destination while the source file keeps its own value.
        sourceExif.setAttribute("Orientation", String.valueOf(0));
      }
      ExifInterface destExif = new ExifInterface(destPath);
      // Tag names are read by reflection, so the list follows whatever constants the platform
      // class declares; fields whose names don't start with TAG are skipped.
      Field[] arrayOfField = ExifInterface.class.getFields();
      int i = 0;
      while (i < arrayOfField.length)
      {
        String localName = arrayOfField[i].getName();
        if ((!TextUtils.isEmpty(localName)) && (localName.startsWith("TAG")))
        {
          arrayOfField[i].setAccessible(true);
          // These fields are static, so the class argument to get is ignored; each yields the tag
          // name passed to getAttribute.
          String localTag = arrayOfField[i].get(ExifInterface.class).toString();
          String localValue = sourceExif.getAttribute(localTag);
          // Tags absent in the source are skipped, so the destination keeps its own value for
          // them.
          if (localValue != null) {
            destExif.setAttribute(localTag, localValue);
          }
        }
        i += 1;
      }
      destExif.saveAttributes();
    }
    catch (Throwable localThrowable)
    {
      WwLog.logDebug("ImageUtils", "copyExif", new Object[] { localThrowable });
    }
  }
  
  /**
   * Bitmap.createBitmap wrapped so that any Throwable, including OutOfMemoryError or an
   * IllegalArgumentException for a zero or negative size, is logged and turned into null.
   */
  public static Bitmap createBlankBitmap(int width, int height, Bitmap.Config config)
  {
    try
    {
      return Bitmap.createBitmap(width, height, config);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("log", new Object[] { localThrowable });
    }
    return null;
  }
  
  /**
   * Crop of the given rectangle; a rectangle reaching outside the source, or any other failure,
   * gives null instead of an exception.
   */
  public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height)
  {
    try
    {
      return Bitmap.createBitmap(bitmap, x, y, width, height);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("log", new Object[] { localThrowable });
    }
    return null;
  }
  
  /**
   * Shared by rotateBitmap and rotateBitmapRecycle. It applies the matrix to the region and
   * returns null on failure, so callers compare the result with the source before recycling.
   */
  public static Bitmap createTransformedBitmap(Bitmap bitmap, int x, int y, int width, int height, Matrix matrix, boolean filter)
  {
    try
    {
      return Bitmap.createBitmap(bitmap, x, y, width, height, matrix, filter);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("log", new Object[] { localThrowable });
    }
    return null;
  }
  
  /**
   * Renders one line of text into a transparent ARGB_8888 bitmap just large enough for it; empty
   * or null text gives null.
   */
  public static Bitmap textToBitmap(String text, Paint paint)
  {
    if (TextUtils.isEmpty(text)) {
      return null;
    }
    Paint localPaint = paint;
    // Without a Paint, the default typeface, anti-aliasing, the app's default text colour and 18
    // sp are used.
    if (paint == null)
    {
      localPaint = new Paint();
      localPaint.setTypeface(Typeface.DEFAULT);
      localPaint.setAntiAlias(true);
      localPaint.setColor(WwUtil.getColorFallback(ColorIds.defaultText));
      localPaint.setTextSize(WwUtil.spToPixel(18.0F));
    }
    Paint.FontMetrics localFontMetrics = localPaint.getFontMetrics();
    // ascent is negative, so descent − ascent is the line height. With ascent −20 and descent 5
    // the bitmap is 27 px high, and the baseline below sits at 22, leaving room for descenders.
    int height = (int)(Math.ceil(localFontMetrics.descent - localFontMetrics.ascent) + 2.0D);
    int width = (int)localPaint.measureText(text);
    Bitmap localBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas localCanvas = new Canvas(localBitmap);
    localCanvas.drawColor(0);
    localCanvas.drawText(text, 0.0F, height - localFontMetrics.descent, localPaint);
    localCanvas.save();
    localCanvas.restore();
    return localBitmap;
  }
  
  /**
   * drawToBitmap without forcing, so the drawable's intrinsic size overrides width and height
   * wherever it has one.
   */
  public static Bitmap drawableToBitmapSized(Drawable drawable, int width, int height)
  {
    return drawToBitmap(drawable, width, height, false);
  }
  
  /**
   * A BitmapDrawable hands back its own bitmap, ignoring width, height and forceSize, so that
   * result still belongs to the drawable. Other drawables are rendered into a new bitmap through
   * the shared canvas.
   */
  public static Bitmap drawToBitmap(Drawable drawable, int width, int height, boolean forceSize)
  {
    if (drawable == null) {
      return null;
    }
    Bitmap localBitmap;
    if ((drawable instanceof BitmapDrawable))
    {
      localBitmap = ((BitmapDrawable)drawable).getBitmap();
    }
    else
    {
      // intrinsic size wins unless the caller forces its own size
      int intrinsicWidth = drawable.getIntrinsicWidth();
      if ((intrinsicWidth >= 1) && (!forceSize)) {
        width = intrinsicWidth;
      } else if (width <= 0) {
        width = 1;
      }
      int intrinsicHeight = drawable.getIntrinsicHeight();
      if ((intrinsicHeight >= 1) && (!forceSize)) {
        height = intrinsicHeight;
      } else if (height <= 0) {
        height = 1;
      }
      drawable.setBounds(0, 0, width, height);
      // -1 is PixelFormat.OPAQUE: fully opaque drawables get the alpha-less RGB_565 config, and
      // everything else gets ARGB_8888.
      localBitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
      // getCanvasFor rebinds the static canvas to the new bitmap before the drawable paints into
      // it.
      drawable.draw(getCanvasFor(localBitmap));
    }
    return localBitmap;
  }
  
  /**
   * Width and height of the bitmap, or 0 × 0 for null.
   */
  public static Point getBitmapSize(Bitmap bitmap)
  {
    Point localPoint = new Point();
    if (bitmap != null)
    {
      localPoint.x = bitmap.getWidth();
      localPoint.y = bitmap.getHeight();
    }
    return localPoint;
  }
  
  /**
   * Reads only the header through a bounds-only decode, so no pixel memory is allocated. A missing
   * file gives 0 × 0, and an exception is logged and returns whatever was filled in.
   */
  public static Point getBitmapSizeFromFile(String path)
  {
    Point localPoint = new Point();
    try
    {
      if (FileUtil.fileExists(path))
      {
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, localOptions);
        localPoint.x = localOptions.outWidth;
        localPoint.y = localOptions.outHeight;
      }
      return localPoint;
    }
    catch (Exception localException)
    {
      WwLog.logWarnDev("ImageUtils", "getBitmapSize", new Object[] { localException });
    }
    return localPoint;
  }
  
  /**
   * mutate gives the drawable its own state, so the tint doesn't reach other drawables loaded from
   * the same resource. The returned instance is the one to use, and null passes through.
   */
  public static Drawable tintDrawable(Drawable drawable, int color)
  {
    if (drawable != null)
    {
      drawable = drawable.mutate();
      DrawableTintHelper.setTint(drawable, color);
    }
    return drawable;
  }
  
  /**
   * A null bitmap leaves the current binding as it is, and exceptions from setBitmap are
   * swallowed, so the returned canvas may still be bound to an earlier bitmap.
   */
  public static Canvas getCanvasFor(Bitmap bitmap)
  {
    if (sharedCanvas == null) {
      sharedCanvas = new Canvas();
    }
    if (bitmap != null)
    {
      try
      {
        sharedCanvas.save();
        sharedCanvas.setBitmap(bitmap);
        sharedCanvas.restore();
      }
      catch (Exception localException) {}
    }
    return sharedCanvas;
  }
  
  /**
   * Copies a recognised image, GIF included, to a new media-store path whose extension follows the
   * sniffed content rather than the source name, then notifies the media scanner. Unrecognised
   * content or a failed copy gives false.
   */
  public static boolean importImage(String path)
  {
    String localType = detectImageFormat(path, true);
    if (!StringUtil.isEmpty(localType))
    {
      String localPath = MediaStoreHelper.newImagePath(localType);
      if (FileUtil.copyFile(path, localPath))
      {
        MediaStoreHelper.notifyMediaScanner(localPath, WwUtil.appContext);
        return true;
      }
    }
    return false;
  }
  
  /**
   * Full-quality encoding into memory, where a null bitmap gives null; PNG is lossless, so the
   * quality value only matters for lossy formats.
   */
  public static byte[] bitmapToBytes(Bitmap.CompressFormat format, Bitmap bitmap)
  {
    if (bitmap == null) {
      return null;
    }
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    bitmap.compress(format, 100, localByteArrayOutputStream);
    byte[] bytes = localByteArrayOutputStream.toByteArray();
    try
    {
      localByteArrayOutputStream.close();
    }
    catch (Throwable localThrowable) {}
    return bytes;
  }
  
  /**
   * Same as bitmapToBytes with a chosen quality, except that a failure is logged and gives null
   * instead of propagating.
   */
  public static byte[] compressToBytes(Bitmap.CompressFormat format, Bitmap bitmap, int quality)
  {
    byte[] bytes = null;
    if (bitmap == null) {
      return null;
    }
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      bitmap.compress(format, quality, localByteArrayOutputStream);
      bytes = localByteArrayOutputStream.toByteArray();
      localByteArrayOutputStream.close();
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("kdq", new Object[] { localThrowable });
    }
    return bytes;
  }
  
  /**
   * Sniffs the type from the file's leading bytes, ignoring the extension. It returns jpg, png,
   * webp, bmp, gif or heic, or null for a missing file or unknown content.
   */
  public static String detectImageFormat(String path, boolean allowGif)
  {
    if (!FileUtil.fileExists(path)) {
      return null;
    }
    String type = null;
    File localFile = new File(path);
    try
    {
      // Each test below may overwrite an earlier match, so the later test wins when several match;
      // the GIF test comes last.
      byte[] header = FileUtil.readFileHeader8(localFile);
      if (FileUtil.isJpegBytes(header)) {
        type = "jpg";
      }
      if (FileUtil.isPngBytes(header)) {
        type = "png";
      }
      if (FileUtil.isRiffBytes(header)) {
        type = "webp";
      }
      if (FileUtil.isBmpBytes(header)) {
        type = "bmp";
      }
      // GIF is reported only when allowGif is set; otherwise a GIF yields null.
      if ((allowGif) && (FileUtil.isGifBytes(header))) {
        type = "gif";
      }
      if (type == null)
      {
        // HEIC needs a longer header to be recognised
        header = FileUtil.readFileHeader12(localFile);
        if (FileUtil.isHeicBytes(header)) {
          type = "heic";
        }
      }
      // The header and result are logged on every successful read. On a read failure, the catch
      // logs the path and returns whatever type was found before the throw.
      WwLog.logWarnDev("ImageUtils", "getImageFileTypeFormPath", new Object[] { StringUtil.bytesToString(header), type });
      return type;
    }
    catch (Throwable localThrowable)
    {
      WwLog.logAssert("ImageUtils", "getImageFileTypeFormPath fail:", new Object[] { path, localThrowable.getMessage() });
    }
    return type;
  }
  
  /**
   * Decodes through decodeScaledBitmap and writes PNG at quality 85 when the source name ends in
   * png, otherwise JPEG at 85. decodeScaledBitmap uses a sample size of at least 1 and caps the
   * size at twice the screen. Nothing is written when the source is missing or can't be decoded.
   */
  public static void compressFile(String srcPath, String destPath, float scale)
  {
    if (new File(srcPath).exists())
    {
      Bitmap localBitmap = decodeScaledBitmap(srcPath, 1, scale);
      if (localBitmap != null)
      {
        if ("png".equalsIgnoreCase(FileUtil.getFileExtension(srcPath))) {
          saveBitmapToDisk(localBitmap, Bitmap.CompressFormat.PNG, 85, destPath);
        } else {
          saveBitmapToDisk(localBitmap, Bitmap.CompressFormat.JPEG, 85, destPath);
        }
        // The decoded bitmap is owned here and is recycled whether or not the save succeeded.
        localBitmap.recycle();
      }
    }
  }
  
  /**
   * Upload preset: requested longest side 2560 and quality 30, passed through the 1920 limit rule
   * of saveCompressedImage.
   */
  public static void compressForUpload(String srcPath, String destPath)
  {
    saveCompressedImage(srcPath, destPath, 30, 2560);
  }
  
  /**
   * Decodes within maxPixels, rotated upright, and writes PNG. The quality argument is used only
   * when the image had to be shrunk (factor above 1); otherwise 100 is passed.
   */
  public static void compressImageToPng(String srcPath, String destPath, int quality, long maxPixels)
  {
    AtomicDouble shrinkFactor = new AtomicDouble();
    Bitmap localBitmap = decodeBitmapWithPixelLimit(srcPath, maxPixels, shrinkFactor);
    if (localBitmap != null) {
      writeBitmapToFile(destPath, Bitmap.CompressFormat.PNG, shrinkFactor.get() > 1.0D ? quality : 100, localBitmap);
    }
    if ((localBitmap != null) && (!localBitmap.isRecycled())) {
      localBitmap.recycle();
    }
    // Runs even when nothing was decoded; orientation is reset because decodeBitmapWithPixelLimit
    // already rotated the pixels, and copyExif only logs its errors.
    copyExif(srcPath, destPath, true);
  }
  
  /**
   * Returns destPath on success and "" on failure. An existing destPath is returned without
   * re-encoding, which lets thumbnail names act as a cache. The format follows the source's
   * sniffed content: PNG for png, JPEG for anything else.
   */
  public static String compressImageToFile(String srcPath, String destPath, int maxLength, int quality)
  {
    try
    {
      if (!FileUtil.fileExists(srcPath)) {
        return "";
      }
      if (FileUtil.fileExists(destPath)) {
        return destPath;
      }
      // maxLength is the target longest side and quality the quality.
      Bitmap localBitmap = decodeBitmapFromPath(srcPath, maxLength, null);
      if (localBitmap != null) {
        writeBitmapToFile(destPath, getCompressFormat(srcPath), quality, localBitmap);
      }
      if ((localBitmap != null) && (!localBitmap.isRecycled())) {
        localBitmap.recycle();
      }
      // writeBitmapToFile only logs its errors, so success is judged by the file existing
      // afterwards.
      if (FileUtil.fileExists(destPath)) {
        return destPath;
      }
    }
    catch (Throwable localThrowable)
    {
      AppLogger.logInfo("ImageUtils", "getBitmap t: ", new Object[] { localThrowable });
    }
    return "";
  }
  
  /**
   * Decodes with the sample size raised to calculateInSampleSize's screen-based value when that is
   * larger, then hands off to decodeBitmapScaled. A sampleSize outside 1..32 throws
   * IllegalArgumentException, and a null or empty path gives null.
   */
  public static Bitmap decodeScaledBitmap(String path, int sampleSize, float scale)
  {
    Bitmap localBitmap = null;
    if ((path != null) && (!"".equals(path)))
    {
      if ((sampleSize < 1) || (sampleSize > 32)) {
        throw new IllegalArgumentException("sample out of range: " + sampleSize);
      }
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      localOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, localOptions);
      int screenSampleSize = calculateInSampleSize(localOptions);
      if (screenSampleSize > sampleSize) {
        sampleSize = screenSampleSize;
      }
      localOptions.inJustDecodeBounds = false;
      while (sampleSize <= 32)
      {
        localOptions.inSampleSize = sampleSize;
        try
        {
          localBitmap = decodeBitmapScaled(path, localOptions, scale);
          break;
        }
        catch (OutOfMemoryError localOutOfMemoryError)
        {
          // retry with a coarser sample size
          System.gc();
          sampleSize += 1;
        }
      }
      // Null when all attempts up to sample 32 ran out of memory or the file couldn't be decoded.
      return localBitmap;
    }
    return null;
  }
  
  /**
   * Decodes with the given options and rescales by scale, recycling the decoded bitmap once a
   * distinct scaled copy exists. Returns null when decoding fails or the scaled size would not be
   * positive.
   */
  public static Bitmap decodeBitmapScaled(String path, BitmapFactory.Options options, float scale)
  {
    Bitmap decoded = BitmapFactory.decodeFile(path, options);
    Bitmap scaled = null;
    if (decoded == null) {
      return null;
    }
    int width = decoded.getWidth();
    int height = decoded.getHeight();
    if ((width > 0) && (height > 0))
    {
      DisplayMetrics localDisplayMetrics = new DisplayMetrics();
      ((WindowManager)WwUtil.appContext.getSystemService("window")).getDefaultDisplay().getMetrics(localDisplayMetrics);
      int screenWidth = localDisplayMetrics.widthPixels;
      // never keep more than twice the screen size
      if ((width >= screenWidth * 2) || (height >= localDisplayMetrics.heightPixels * 2))
      {
        // The caller's scale is replaced here, even when it was smaller. On a 1080 × 2340 screen,
        // a 4000 × 3000 image gives min(1, 2160/4000, 4680/3000) = 0.54, so 2160 × 1620.
        scale = Math.min(1.0F, Math.min(screenWidth * 2.0F / width, localDisplayMetrics.heightPixels * 2.0F / height));
        WwLog.logVerbose("jdq", "scale " + scale);
      }
      // A scale within 1e-4 of 1 keeps the decoded bitmap as it is.
      if (Math.abs(scale - 1.0F) < 1.0E-4D) {
        return decoded;
      }
      Matrix localMatrix = new Matrix();
      float scaledWidth = width * scale;
      float scaledHeight = height * scale;
      localMatrix.postScale(scaledWidth, scaledHeight);
      if ((!(scaledWidth <= 0.0F)) && (!(scaledHeight <= 0.0F)))
      {
        // Both sides are truncated to whole pixels.
        scaled = Bitmap.createScaledBitmap(decoded, (int)scaledWidth, (int)scaledHeight, true);
        if (decoded != scaled) {
          decoded.recycle();
        }
      }
    }
    return scaled;
  }
  
  /**
   * decodeBitmapFromFile with a truncated, not rounded, sample size.
   */
  public static Bitmap decodeBitmapFromPath(String path, float maxLength, AtomicInteger originalLength)
  {
    return decodeBitmapFromFile(path, maxLength, originalLength, false);
  }
  
  /**
   * Decodes the file so its longest side ends at most maxLength, rotated by its EXIF angle, and
   * reports the original longest side through originalLength when given. Any Throwable is logged
   * and gives null.
   */
  public static Bitmap decodeBitmapFromFile(String path, float maxLength, AtomicInteger originalLength, boolean roundSample)
  {
    try
    {
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      localOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, localOptions);
      // After the bounds pass, outWidth and outHeight hold the file's size without any pixels
      // being decoded.
      int longestSide = localOptions.outWidth;
      int height = localOptions.outHeight;
      if (longestSide <= height) {
        longestSide = height;
      }
      if (originalLength != null) {
        originalLength.set(longestSide);
      }
      int sampleSize;
      if (roundSample) {
        // maxLength is the target length of the longest side, so sampleSize is a sample size. A 5000 px
        // side with a 2560 target gives 1 here by truncation, or 2 when rounding is requested. A
        // target larger than the image gives 0, which is clamped to 1 below.
        sampleSize = Math.round(longestSide / maxLength);
      } else {
        sampleSize = (int)(longestSide / maxLength);
      }
      localOptions.inJustDecodeBounds = false;
      localOptions.inSampleSize = (sampleSize >= 1 ? sampleSize : 1);
      Bitmap bitmap = BitmapFactory.decodeFile(path, localOptions);
      // Rotation comes before the final scale. It can swap width and height but keeps the longest
      // side, so the scale target still holds.
      int rotation = getExifRotation(path);
      if ((rotation != 0) && (bitmap != null))
      {
        Bitmap rotated = rotateBitmap(rotation, bitmap);
        if ((rotated != null) && (rotated != bitmap))
        {
          bitmap.recycle();
          bitmap = rotated;
        }
      }
      // A sampleSize of 0 means the image is already under maxLength, so no scaling happens. With
      // rounding, a 5000 px side and a 2560 target decodes at sample 2 to about 2500 px, which
      // scaleBitmapBy then leaves alone because it is under 2560.
      if ((sampleSize >= 1) && (bitmap != null))
      {
        Bitmap scaled = scaleBitmapBy(bitmap, maxLength);
        if ((scaled != null) && (scaled != bitmap))
        {
          bitmap.recycle();
          bitmap = scaled;
        }
      }
      return bitmap;
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("getBitmap", new Object[] { "getBitmap error: ", localThrowable });
    }
    return null;
  }
  
  /**
   * Same pipeline as decodeBitmapFromFile for in-memory data, but without EXIF rotation and always
   * with a truncated sample size. Null data or any other failure is logged and gives null.
   */
  public static Bitmap decodeBitmapFromBytes(byte[] data, float maxLength, AtomicInteger originalLength)
  {
    try
    {
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      localOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(data, 0, data.length, localOptions);
      int longestSide = Math.max(localOptions.outWidth, localOptions.outHeight);
      if (originalLength != null) {
        originalLength.set(longestSide);
      }
      // Here the result is rescaled only when this sample size is above 1, i.e. the longest side
      // is at least twice maxLength. A 3000 px image with a 1920 target comes back at 3000 px.
      int sampleSize = (int)(longestSide / maxLength);
      if (sampleSize <= 0) {
        sampleSize = 1;
      }
      localOptions.inJustDecodeBounds = false;
      localOptions.inSampleSize = sampleSize;
      WwLog.logDebug("ImageUtils", "getBitmap data", new Object[] { Integer.valueOf(localOptions.outWidth), Integer.valueOf(localOptions.outHeight), Integer.valueOf(longestSide), Integer.valueOf(sampleSize) });
      // Example: 4000 px with a 1920 target gives sample 2, decodes about 2000 px, and
      // scaleBitmapBy then brings it down to 1920.
      Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, localOptions);
      if ((sampleSize > 1) && (bitmap != null))
      {
        Bitmap scaled = scaleBitmapBy(bitmap, maxLength);
        if ((scaled != null) && (scaled != bitmap))
        {
          bitmap.recycle();
          bitmap = scaled;
        }
      }
      return bitmap;
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("getBitmap", new Object[] { localThrowable });
    }
    return null;
  }
  
  /**
   * Decodes the file rotated by its EXIF angle and scaled so width × height stays within
   * maxPixels, reporting the linear shrink factor through factorOut. Any Throwable is logged and
   * gives null.
   */
  public static Bitmap decodeBitmapWithPixelLimit(String path, long maxPixels, AtomicDouble factorOut)
  {
    try
    {
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      localOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, localOptions);
      int width = localOptions.outWidth;
      int height = localOptions.outHeight;
      float shrinkFactor;
      if (width * 1L * height > maxPixels) {
        // shrinkFactor is the linear shrink factor that brings width × height down to maxPixels. 4000 × 3000
        // = 12,000,000 with a 3,000,000 limit gives shrinkFactor = 2 and a 2000 × 1500 result.
        shrinkFactor = (float)Math.sqrt((float)(width * height) / maxPixels);
      } else {
        shrinkFactor = 1.0F;
      }
      if (factorOut != null) {
        factorOut.set(shrinkFactor);
      }
      localOptions.inJustDecodeBounds = false;
      localOptions.inSampleSize = 1;
      // A sampled decode at 2 is used only when the factor is at least 10, that is, when the image
      // holds at least 100 times the pixel limit, to cut the memory of the first decode.
      if (shrinkFactor >= 10.0F) {
        localOptions.inSampleSize = 2;
      }
      Bitmap bitmap = BitmapFactory.decodeFile(path, localOptions);
      int rotation = getExifRotation(path);
      if ((rotation != 0) && (bitmap != null))
      {
        Bitmap rotated = rotateBitmap(rotation, bitmap);
        if ((rotated != null) && (rotated != bitmap))
        {
          bitmap.recycle();
          bitmap = rotated;
        }
      }
      if ((shrinkFactor > 1.0F) && (bitmap != null))
      {
        // Dividing by shrinkFactor / inSampleSize gives the same final size whether or not the
        // decode was sampled. Width 40000 with factor 12 decodes at 20000 and is divided by 6,
        // giving 3333, which equals 40000 / 12.
        Bitmap resized = resizeBitmap(bitmap, (int)Math.floor(bitmap.getWidth() / (shrinkFactor / localOptions.inSampleSize)), (int)Math.floor(bitmap.getHeight() / (shrinkFactor / localOptions.inSampleSize)));
        if ((resized != null) && (resized != bitmap))
        {
          bitmap.recycle();
          bitmap = resized;
        }
      }
      return bitmap;
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("getBitmap", new Object[] { "getBitmap error: ", localThrowable });
    }
    return null;
  }
  
  /**
   * Returns a BitmapDrawable unchanged. Any other drawable is wrapped around a bitmap rendered at
   * its intrinsic size, using the app's resources; null gives null.
   */
  public static BitmapDrawable toBitmapDrawable(Drawable drawable)
  {
    if (drawable == null) {
      return null;
    }
    if ((drawable instanceof BitmapDrawable)) {
      return (BitmapDrawable)drawable;
    }
    return new BitmapDrawable(WwUtil.appContext.getResources(), drawableToBitmap(drawable));
  }
  
  /**
   * Passing -1 × -1 leaves the size to the drawable's intrinsic size, or 1 px on any axis without
   * one.
   */
  public static Bitmap drawableToBitmap(Drawable drawable)
  {
    return drawableToBitmapSized(drawable, -1, -1);
  }
  
  /**
   * Draws overlay centred on a new ARGB_8888 copy of base, after scaling overlay so its longest
   * side is at most base's width. A 200 × 300 base with a 400 × 400 overlay draws a 200 × 200
   * overlay at (0, 50). A null base, a null overlay or a failed scale gives null.
   */
  public static Bitmap overlayBitmap(Bitmap base, Bitmap overlay)
  {
    if (base == null) {
      return null;
    }
    int baseWidth = base.getWidth();
    int baseHeight = base.getHeight();
    overlay = scaleBitmapBy(overlay, baseWidth);
    if (overlay == null) {
      return null;
    }
    int overlayWidth = overlay.getWidth();
    int overlayHeight = overlay.getHeight();
    Bitmap localBitmap = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888);
    Canvas localCanvas = new Canvas(localBitmap);
    localCanvas.drawBitmap(base, 0.0F, 0.0F, null);
    localCanvas.drawBitmap(overlay, (baseWidth - overlayWidth) / 2, (baseHeight - overlayHeight) / 2, null);
    localCanvas.save();
    localCanvas.restore();
    return localBitmap;
  }
  
  /**
   * Decodes through decodeBitmapFromPath, then either copies a small upright jpg byte for byte or
   * re-encodes it as JPEG; the EXIF tags follow with orientation reset. When decoding fails, the
   * error is logged and nothing is written.
   */
  public static void saveCompressedImage(String srcPath, String destPath, int qualityLimit, int maxLength)
  {
    AtomicInteger originalLength = new AtomicInteger();
    float requestedLength = maxLength;
    Bitmap localBitmap = decodeBitmapFromPath(srcPath, requestedLength, originalLength);
    if (localBitmap == null)
    {
      AppLogger.logError("ImageUtils", "saveBitmap2FileByWework bitmap is null");
      return;
    }
    // The length limit is 1920 when the original's longest side is under 5120, and the requested
    // length otherwise. With compressForUpload (2560, quality 30): an unrotated 1500 px .jpg is copied
    // untouched, a 4000 px image is re-encoded at quality 30 from the 2560 px decode, and a 1500
    // px .png is re-encoded at quality 100.
    int lengthLimit = (int)getImageLengthLimit(requestedLength, originalLength.get());
    if ((FileUtil.getFileExtension(srcPath).equals("jpg")) && (originalLength.get() <= lengthLimit) && (getExifRotation(srcPath) == 0))
    {
      // The plain copy keeps the original bytes; the decoded bitmap is still recycled below.
      FileUtil.copyFile(srcPath, destPath);
      AppLogger.logWarn("ImageUtils", "no change, length atomic.get(): " + originalLength.get() + ",imageLengthLimit:" + lengthLimit);
    }
    else
    {
      int quality;
      if (originalLength.get() > lengthLimit) {
        quality = qualityLimit;
      } else {
        quality = 100;
      }
      AppLogger.logWarn("length atomic.get(): " + originalLength.get() + ",imageLengthLimit:" + lengthLimit + ",imageQuanlityLimit:" + qualityLimit + ", quanlity: " + quality);
      writeBitmapToFile(destPath, Bitmap.CompressFormat.JPEG, quality, localBitmap);
    }
    if (!localBitmap.isRecycled()) {
      localBitmap.recycle();
    }
    // Runs after either branch. For the copied file it rewrites the tags with orientation 0, which
    // matches because only unrotated images are copied.
    copyExif(srcPath, destPath, true);
  }
  
  /**
   * With a requested 2560, an original of 4000 px gives 1920 and one of 6000 px gives 2560;
   * exactly 5120 counts as large.
   */
  public static float getImageLengthLimit(float requestedLength, int originalLength)
  {
    if (originalLength < 5120) {
      requestedLength = 1920.0F;
    }
    return requestedLength;
  }
  
  /**
   * Encodes the whole bitmap at quality 100 into memory and returns a stream over those bytes; the
   * bitmap must not be null.
   */
  public static InputStream bitmapToInputStream(Bitmap bitmap, Bitmap.CompressFormat format)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    bitmap.compress(format, 100, localByteArrayOutputStream);
    return new ByteArrayInputStream(localByteArrayOutputStream.toByteArray());
  }
  
  /**
   * compressImageToFile at quality 100.
   */
  public static String compressImageWithQuality(String srcPath, String destPath, int maxLength)
  {
    return compressImageToFile(srcPath, destPath, maxLength, 100);
  }
  
  /**
   * The format follows the sniffed content, not the extension: only detected png gives PNG. Other
   * content, including unrecognised or missing files, gives JPEG.
   */
  public static Bitmap.CompressFormat getCompressFormat(String path)
  {
    return TextUtils.equals(getImageFileType(path), "png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
  }
  
  /**
   * scaleBitmap without forcing, so a bitmap with both sides under the target comes back unchanged
   * and is never enlarged.
   */
  public static Bitmap scaleBitmapBy(Bitmap bitmap, float maxLength)
  {
    return scaleBitmap(bitmap, maxLength, false);
  }
  
  public static Bitmap scaleBitmap(Bitmap bitmap, float maxLength, boolean forceScale)
  {
    Bitmap localBitmap = null;
    if (bitmap == null) {
      return null;
    }
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // maxLength is the target longest side. Without forceScale, a bitmap with both sides under
    // it is returned unchanged. Otherwise 4000 × 3000 with target 2560 becomes 2560 × 1920.
    // Failure returns null, so callers compare identity before recycling.
    if ((!forceScale) && (width < maxLength) && (height < maxLength)) {
      return bitmap;
    }
    // With forceScale, a small bitmap grows: 1000 × 500 with target 2560 becomes 2560 × 1280.
    float scale = maxLength / (width > height ? width : height);
    try
    {
      Matrix localMatrix = new Matrix();
      localMatrix.postScale(scale, scale);
      // The input is not recycled here; the caller decides what to do with both bitmaps.
      localBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, localMatrix, true);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logDebug("dana", new Object[] { localThrowable });
    }
    return localBitmap;
  }
  
  /**
   * Shrinks so width × height fits within maxPixels, keeping the aspect ratio. 2000 × 2000 with a
   * 1,000,000 limit gives factor 2 and 1000 × 1000. Within the limit the same bitmap comes back,
   * and a failure gives null.
   */
  public static Bitmap scaleBitmapToPixelLimit(Bitmap bitmap, int maxPixels)
  {
    Bitmap localBitmap = null;
    if (bitmap == null) {
      return null;
    }
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int pixels = width * height;
    float shrinkFactor;
    if (pixels > maxPixels) {
      shrinkFactor = (float)Math.sqrt((float)pixels / maxPixels);
    } else {
      shrinkFactor = 1.0F;
    }
    if (shrinkFactor <= 1.0F) {
      return bitmap;
    }
    try
    {
      Matrix localMatrix = new Matrix();
      float scale = 1.0F / shrinkFactor;
      localMatrix.postScale(scale, scale);
      localBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, localMatrix, true);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logDebug("dana", new Object[] { localThrowable.getMessage() });
    }
    return localBitmap;
  }
  
  /**
   * Scales each axis independently to the target size, so the aspect ratio can change. A failure
   * gives null, and the input is never recycled.
   */
  public static Bitmap resizeBitmap(Bitmap bitmap, int targetWidth, int targetHeight)
  {
    Bitmap localBitmap = null;
    if (bitmap == null) {
      return null;
    }
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    float f1 = targetWidth;
    float f2 = width;
    float f3 = targetHeight;
    float f4 = height;
    try
    {
      Matrix localMatrix = new Matrix();
      localMatrix.postScale(f1 / f2, f3 / f4);
      localBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, localMatrix, true);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logDebug("dana", new Object[] { localThrowable.getMessage() });
    }
    return localBitmap;
  }
  
  /**
   * Returns the input only when both targets are at least the current size. Otherwise both axes
   * are scaled to the targets, so one axis can grow: 1000 × 500 with targets 800 × 1000 becomes
   * 800 × 1000.
   */
  public static Bitmap shrinkBitmap(Bitmap bitmap, int targetWidth, int targetHeight)
  {
    Bitmap localBitmap = null;
    if (bitmap == null) {
      return null;
    }
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    float scaleX = (float)targetWidth / width;
    float scaleY = (float)targetHeight / height;
    if ((scaleX >= 1.0F) && (scaleY >= 1.0F)) {
      return bitmap;
    }
    try
    {
      Matrix localMatrix = new Matrix();
      localMatrix.postScale(scaleX, scaleY);
      localBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, localMatrix, true);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logDebug("dana", new Object[] { localThrowable.getMessage() });
    }
    return localBitmap;
  }
  
  /**
   * Encodes into memory first, then creates missing parent directories and writes the bytes.
   * Returns false for a null or recycled bitmap or any exception, and true otherwise; the bitmap
   * stays with the caller.
   */
  public static boolean saveBitmapToDisk(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String path)
  {
    if ((bitmap == null) || (bitmap.isRecycled()))
    {
      WwLog.logWarnDev("ImageUtils", new Object[] { "saveBitmapToDisk bitmap isRecycled" });
      return false;
    }
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    FileOutputStream localFileOutputStream = null;
    try
    {
      bitmap.compress(format, quality, localByteArrayOutputStream);
      File localFile = new File(path);
      // A bare file name has no parent, so getParentFile is null here and the resulting exception
      // ends in false.
      if (!localFile.getParentFile().exists()) {
        localFile.getParentFile().mkdirs();
      }
      localFileOutputStream = new FileOutputStream(localFile);
      localByteArrayOutputStream.writeTo(localFileOutputStream);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logDebug("dana", new Object[] { "saveBitmapToDisk ", localThrowable });
      return false;
    }
    finally
    {
      // Both streams are closed on every path; errors from closing are only logged and don't
      // change the result.
      if (localFileOutputStream != null)
      {
        try
        {
          localFileOutputStream.close();
        }
        catch (Throwable localThrowable)
        {
          WwLog.logDebug("dana", new Object[] { "saveBitmapToDisk ", localThrowable });
        }
      }
      try
      {
        localByteArrayOutputStream.close();
      }
      catch (Throwable localThrowable)
      {
        WwLog.logDebug("dana", new Object[] { "saveBitmapToDisk ", localThrowable });
      }
    }
    return true;
  }
  
  /**
   * Renders the view through its drawing cache. With both width and height, the view is first laid
   * out at that size; otherwise its measured size is used, which is only meaningful once it has
   * been measured.
   */
  public static Bitmap viewToBitmap(View view, Integer width, Integer height)
  {
    if (view == null) {
      return null;
    }
    if ((width != null) && (height != null))
    {
      view.layout(0, 0, width.intValue(), height.intValue());
    }
    else
    {
      width = Integer.valueOf(view.getMeasuredWidth());
      height = Integer.valueOf(view.getMeasuredHeight());
    }
    // Dropping the old cache first makes buildDrawingCache render the current state; the cache
    // bitmap it returns is owned by the view.
    view.destroyDrawingCache();
    view.setDrawingCacheEnabled(true);
    view.buildDrawingCache();
    Bitmap localBitmap = view.getDrawingCache();
    WwLog.logDebug("ImageUtils", "viewToBitmap bitmap is null?", new Object[] { localBitmap == null ? "true" : "isRecycled " + localBitmap.isRecycled() });
    // fall back to drawing the view by hand when the drawing cache is unusable
    if ((localBitmap == null) || (localBitmap.isRecycled()))
    {
      localBitmap = BitmapUtil.createBitmap(width.intValue(), height.intValue(), Bitmap.Config.ARGB_8888);
      if (localBitmap != null) {
        // The view draws itself at its current layout into the fresh bitmap.
        view.draw(new Canvas(localBitmap));
      }
    }
    return localBitmap;
  }
  
  /**
   * Sniffed type with GIF not reported, so GIF content gives null.
   */
  public static String getImageFileType(String path)
  {
    return detectImageFormat(path, false);
  }
  
  /**
   * For bmp or heic content, swaps the extension for jpg, so "/a/b.bmp" becomes "/a/b.jpg". Other
   * content, including an unrecognised file, keeps the path; no file is written.
   */
  public static String toJpgPathIfNeeded(String path)
  {
    String str = getImageFileType(path);
    if ((StringUtil.isEqual("bmp", str)) || (StringUtil.isEqual("heic", str)))
    {
      str = FileUtil.getFileExtension(path);
      StringBuilder localStringBuilder = new StringBuilder(path.substring(0, path.length() - str.length()));
      localStringBuilder.append("jpg");
      WwLog.logWarnDev("ImageUtils", "getNotBmpPath", new Object[] { path, localStringBuilder.toString() });
      return localStringBuilder.toString();
    }
    return path;
  }
  
  /**
   * Same mapping as toJpgPathIfNeeded.
   */
  public static String getNotBmpPath(String path)
  {
    String str = getImageFileType(path);
    if ((StringUtil.isEqual("bmp", str)) || (StringUtil.isEqual("heic", str)))
    {
      str = FileUtil.getFileExtension(path);
      StringBuilder localStringBuilder = new StringBuilder(path.substring(0, path.length() - str.length()));
      localStringBuilder.append("jpg");
      WwLog.logWarnDev("ImageUtils", "getNotBmpPath", new Object[] { path, localStringBuilder.toString() });
      return localStringBuilder.toString();
    }
    return path;
  }
  
  /**
   * For bmp or heic content, re-encodes the file with compressFile at scale 1 into the temporary
   * image cache under the jpg-named file name and returns that path. Other files come back as
   * given. compressFile still caps the size at twice the screen.
   */
  public static String transToNotBmpFormat(String path)
  {
    String str = getImageFileType(path);
    WwLog.logWarnDev("ImageUtils", "transToNotBmpFormat type", new Object[] { str });
    if ((StringUtil.isEqual("bmp", str)) || (StringUtil.isEqual("heic", str)))
    {
      str = toJpgPathIfNeeded(path);
      // A name already ending in jpg maps to itself, so such a file is returned untouched.
      if (TextUtils.equals(path, str)) {
        return path;
      }
      str = ((FileUtil.CachePaths)null).tempImageCachePath + FileUtil.getFileName(str);
      compressFile(path, str, 1.0F);
      return str;
    }
    return path;
  }
  
  /** The picture of a file at full size; null when it can't be read. */
  public static Bitmap decodeFile(String path)
  {
    return BitmapFactory.decodeFile(path);
  }

  /**
   * Full-size decode rotated by the EXIF angle, recycling the unrotated decode once rotation made
   * a new bitmap. Any Throwable is swallowed, and whatever was decoded so far is returned,
   * possibly null.
   */
  public static Bitmap decodeRotatedBitmap(String path)
  {
    Bitmap bitmap = null;
    try
    {
      bitmap = BitmapFactory.decodeFile(path);
      int rotation = getExifRotation(path);
      if ((rotation != 0) && (bitmap != null))
      {
        Bitmap rotated = rotateBitmap(rotation, bitmap);
        if ((rotated != null) && (rotated != bitmap))
        {
          bitmap.recycle();
          bitmap = rotated;
        }
      }
    }
    catch (Throwable localThrowable) {}
    return bitmap;
  }
  
  /**
   * Rotation in degrees as read by ExifHelper; every rotation step in this class is skipped when
   * it is 0.
   */
  public static int getExifRotation(String path)
  {
    return ExifHelper.readRotation(path);
  }
  
  /**
   * Compares against the screen width alone, even for the height. A 4000 × 3000 image on a 1080 px
   * wide screen gives round(3000 / 1080) = 3. A thin 5000 × 400 image gives 0, which
   * decodeScaledBitmap ignores because it only uses a larger value.
   */
  public static int calculateInSampleSize(BitmapFactory.Options options)
  {
    int height = options.outHeight;
    int width = options.outWidth;
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    ((WindowManager)WwUtil.appContext.getSystemService("window")).getDefaultDisplay().getMetrics(localDisplayMetrics);
    int screenWidth = localDisplayMetrics.widthPixels;
    if ((height < screenWidth * 2) && (width < screenWidth * 2)) {
      return 1;
    }
    if (width > height) {
      return Math.round((float)height / screenWidth);
    }
    return Math.round((float)width / screenWidth);
  }
  
  /**
   * Fits a display size into the min/max box, treating a zero width or height as a square of
   * maxWidth. The final clamps can break the aspect ratio: 1200 × 100 with max 300 × 300 and min
   * 60 × 60 shrinks to 300 × 25, then is raised to 300 × 60. If a minimum exceeds its maximum, the
   * maximum wins.
   */
  public static Point getScaledImageSize(int width, int height, int maxWidth, int maxHeight, int minWidth, int minHeight)
  {
    if (width * height == 0)
    {
      width = maxWidth;
      height = width;
    }
    Point localPoint = new Point();
    // Landscape images test height against the minimum and width against the maximum; portrait and
    // square images test the other way round.
    if (height < width)
    {
      if (height < minHeight)
      {
        localPoint = computeScaledSize(width, height, minHeight, false);
      }
      else if (width > maxWidth)
      {
        localPoint = computeScaledSize(width, height, maxWidth, true);
      }
      else
      {
        localPoint.x = width;
        localPoint.y = height;
      }
    }
    else if (width < minWidth)
    {
      localPoint = computeScaledSize(width, height, minWidth, false);
    }
    else if (height > maxHeight)
    {
      localPoint = computeScaledSize(width, height, maxHeight, true);
    }
    else
    {
      localPoint.x = width;
      localPoint.y = height;
    }
    localPoint.x = Math.max(localPoint.x, minWidth);
    localPoint.x = Math.min(localPoint.x, maxWidth);
    localPoint.y = Math.max(localPoint.y, minHeight);
    localPoint.y = Math.min(localPoint.y, maxHeight);
    WwLog.logVerbose("ImageUtils", "getScaledImageSize", new Object[] { Integer.valueOf(localPoint.x), Integer.valueOf(localPoint.y) });
    return localPoint;
  }
  
  /**
   * With shrink true, the image shrinks so both sides fit within limit. With false, it
   * grows so the smaller side reaches limit: 50 × 100 grown to 120 becomes 120 × 240. A limit
   * below 1 returns the input truncated to int.
   */
  public static Point computeScaledSize(float width, float height, int limit, boolean shrink)
  {
    Point localPoint = new Point((int)width, (int)height);
    if ((limit >= 1) && ((!shrink) || ((!(width < 1.0F)) && (!(height < 1.0F)))))
    {
      float f1 = limit;
      float ratio;
      // shrinking fits the larger side into the limit, growing fits the smaller side
      if ((shrink) && ((width > f1) || (height > f1))) {
        // Shrinking: 400 × 200 with limit 100 gives ratio 4 and 100 × 50.
        ratio = Math.max(width / f1, height / f1);
      } else if ((!shrink) && ((width < f1) || (height < f1))) {
        ratio = Math.min(width / f1, height / f1);
      } else {
        // Already within the limit when shrinking, or both sides at least the limit when growing,
        // so the size is kept.
        ratio = 1.0F;
      }
      localPoint.x = ((int)Math.max(width / ratio, 1.0F));
      localPoint.y = ((int)Math.max(height / ratio, 1.0F));
      if (localPoint.x * localPoint.y == 0) {
        localPoint.set(limit, limit);
      }
    }
    return localPoint;
  }
  
  /**
   * Rotates by degrees into a new bitmap and leaves the input alone. The input must not be null,
   * because its size is read before the guarded call; a failure gives null.
   */
  public static Bitmap rotateBitmap(int degrees, Bitmap bitmap)
  {
    Matrix localMatrix = new Matrix();
    localMatrix.postRotate(degrees);
    return createTransformedBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), localMatrix, true);
  }
  
  /**
   * As rotateBitmap, but the input is recycled once a distinct rotated bitmap was made; on failure
   * the input itself comes back, still usable.
   */
  public static Bitmap rotateBitmapRecycle(int degrees, Bitmap bitmap)
  {
    Matrix localMatrix = new Matrix();
    localMatrix.postRotate(degrees);
    Bitmap localBitmap = createTransformedBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), localMatrix, true);
    if ((localBitmap != null) && (localBitmap != bitmap))
    {
      bitmap.recycle();
      return localBitmap;
    }
    return bitmap;
  }
  
  /**
   * When the source has an EXIF rotation, writes an upright JPEG copy at quality 97 to destPath
   * and returns destPath. With no rotation, or when decoding or saving fails, srcPath is returned
   * and destPath may not exist.
   */
  public static String rotateImageFile(String srcPath, String destPath)
  {
    try
    {
      int rotation = getExifRotation(srcPath);
      if (rotation == 0) {
        return srcPath;
      }
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      localOptions.inJustDecodeBounds = false;
      // Full-size decode with no sampling, so the whole image must fit in memory; a null result or
      // an OutOfMemoryError ends in the catch and srcPath.
      Bitmap bitmap = BitmapFactory.decodeFile(srcPath, localOptions);
      Bitmap rotated = rotateBitmap(rotation, bitmap);
      if ((rotated != null) && (rotated != bitmap))
      {
        bitmap.recycle();
        bitmap = rotated;
      }
      boolean saved = saveBitmapToDisk(bitmap, Bitmap.CompressFormat.JPEG, 97, destPath);
      if ((bitmap != null) && (!bitmap.isRecycled())) {
        bitmap.recycle();
      }
      if (!saved) {
        return srcPath;
      }
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("ImageUtils", "rotateImageWithoutScale", new Object[] { localThrowable });
      return srcPath;
    }
    try
    {
      // The encoded JPEG holds only pixels, so the source's tags are copied over with orientation
      // set to 0 to match the rotated image.
      copyExif(srcPath, destPath, true);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("ImageUtils", "rotateImageWithoutScale", new Object[] { localThrowable });
    }
    return destPath;
  }
  
  /**
   * The resource drawable rendered at its intrinsic size; a bitmap resource returns the drawable's
   * own bitmap.
   */
  public static Bitmap getResourceBitmap(int resId)
  {
    return drawableToBitmap(WwUtil.appContext.getResources().getDrawable(resId));
  }
  
  /**
   * Shrinks to the avatar size: 50 dp below API level 11 and 48 dp otherwise, so 144 px at density
   * 3. Smaller bitmaps come back unchanged.
   */
  public static Bitmap scaleToAvatarSize(Bitmap bitmap)
  {
    if (bitmap == null) {
      return null;
    }
    float density = WwUtil.getDensity();
    float avatarDp = WwUtil.getSdkVersion() < 11 ? 50.0F : 48.0F;
    return scaleBitmapBy(bitmap, avatarDp * density);
  }
  
  /**
   * Returns a new bitmap decoded from the last encoding, so any lossy artefacts are part of it;
   * null stays null, and the input is not recycled.
   */
  public static Bitmap compressBitmapToLimit(Bitmap.CompressFormat format, Bitmap bitmap, int limit)
  {
    if (bitmap == null) {
      return bitmap;
    }
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    bitmap.compress(format, 100, localByteArrayOutputStream);
    int quality = 80;
    // The byte budget is limit / 8. Quality starts at 100, then steps 80, 70 and so on until
    // the encoding fits. The result is decoded back from those bytes.
    while ((localByteArrayOutputStream.toByteArray().length > limit / 8) && (quality >= 0))
    {
      localByteArrayOutputStream.reset();
      bitmap.compress(format, quality, localByteArrayOutputStream);
      quality -= 10;
    }
    return BitmapFactory.decodeStream(new ByteArrayInputStream(localByteArrayOutputStream.toByteArray()), null, null);
  }
  
  /**
   * Encodes and writes like saveBitmapToDisk but reports nothing. It returns the same bitmap
   * whenever one was given, even if writing failed, so callers check the file; the bitmap is not
   * recycled.
   */
  public static Bitmap writeBitmapToFile(String path, Bitmap.CompressFormat format, int quality, Bitmap bitmap)
  {
    if ((bitmap == null) || (bitmap.isRecycled())) {
      return null;
    }
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    FileOutputStream localFileOutputStream = null;
    try
    {
      bitmap.compress(format, quality, localByteArrayOutputStream);
      File localFile = new File(path);
      File localParentFile = localFile.getParentFile();
      if (!localParentFile.exists())
      {
        localParentFile.mkdirs();
      }
      else if (localParentFile.isFile())
      {
        // a plain file is in the way of the parent directory
        localParentFile.delete();
        localParentFile.mkdirs();
      }
      localFileOutputStream = new FileOutputStream(localFile);
      localByteArrayOutputStream.writeTo(localFileOutputStream);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logDebug("dana", new Object[] { "saveBitmapTo: ", localThrowable });
    }
    finally
    {
      if (localFileOutputStream != null)
      {
        try
        {
          localFileOutputStream.close();
        }
        catch (Throwable localThrowable)
        {
          WwLog.logDebug("dana", new Object[] { "saveBitmapTo: ", localThrowable });
        }
      }
      try
      {
        localByteArrayOutputStream.close();
      }
      catch (Throwable localThrowable)
      {
        WwLog.logDebug("dana", new Object[] { "saveBitmapTo: ", localThrowable });
      }
    }
    return bitmap;
  }
  
  /**
   * Saves as JPEG at quality 95 to a new media-store path and notifies the media scanner. Without
   * storage permission, a toast is shown and the result has no path. Past that check the path is
   * always set, and saved tells whether writing threw.
   */
  public static SaveResult saveQrCode(Bitmap bitmap)
  {
    SaveResult localSaveResult = new SaveResult();
    if (!PermissionHelper.hasStoragePermission(WwUtil.appContext))
    {
      ToastUtil.showToastWithDuration(WwUtil.getStringRes(NotificationStringIds.storagePermissionDenied), 1);
      localSaveResult.saved = false;
      return localSaveResult;
    }
    String path = MediaStoreHelper.newImagePath("jpg");
    FileOutputStream localFileOutputStream = null;
    localSaveResult.path = path;
    try
    {
      localFileOutputStream = new FileOutputStream(path);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 95, localFileOutputStream);
      MediaStoreHelper.notifyMediaScanner(path, WwUtil.appContext);
      localSaveResult.saved = true;
    }
    catch (Exception localException)
    {
      localSaveResult.saved = false;
      ToastUtil.showToastWithDuration(WwUtil.getStringRes(NotificationStringIds.saveFailed), 1);
      WwLog.logWarnDev("ImageUtils", "saveMyQRCode: ", new Object[] { localException });
    }
    finally
    {
      if (localFileOutputStream != null)
      {
        try
        {
          localFileOutputStream.close();
        }
        catch (Exception localException) {}
      }
    }
    return localSaveResult;
  }
  
  /**
   * Result holder; saved starts true and path null until saveQrCode picks a destination.
   */
  public static class SaveResult
  {
    public String path = null;
    public boolean saved = true;

    /** Whether the image was saved. */
    public boolean getSuccess() {
      return saved;
    }
  }

  /** A JPEG/PNG copy of the image, its longest side at most maxLength, at the quality; in the "thumb" cache dir. "" on failure. */
  public static String createThumbnail(String path, int quality, int maxLength)
  {
    // Null or empty path gives "".
    if (android.text.TextUtils.isEmpty(path)) {
      return "";
    }
    String name = new java.io.File(path).getName();
    // The settings are part of the name, so one source can have thumbnails of several sizes:
    // "/x/a.jpg" at 200 px and quality 80 becomes 200_80_a.jpg. compressImageToFile returns an
    // existing one without re-encoding.
    String dst = FileUtil.getCacheDir("thumb") + java.io.File.separator + maxLength + "_" + quality + "_" + name;
    return compressImageToFile(path, dst, maxLength, quality);
  }

  /** As above, the longest side the smaller of the wanted dimension and maxLength. */
  public static String createThumbnail(String path, int dimension, int maxLength, int quality)
  {
    // A dimension of 0 or below leaves maxLength alone; dimension 300 with maxLength 200 gives
    // 200.
    return createThumbnail(path, quality, dimension > 0 ? Math.min(dimension, maxLength) : maxLength);
  }

  /**
   * Mid-size preset at quality 90.
   */
  public static String createMidThumbnail(String path, int dimension, int maxLength)
  {
    return createThumbnail(path, dimension, maxLength, 90);
  }

  /** Makes the file readable in place: a file kept encrypted is decrypted where it lies. */
  public static boolean prepareFile(String filePath)
  {
    // A path that is not a regular file, such as a missing file or a directory, gives false.
    File file = new File(filePath);
    if (!file.isFile()) {
      return false;
    }
    File plain = new File(filePath + ".plain");
    // Decrypts to a sibling ".plain" file. When that worked and produced bytes, it renames the
    // result over the original and returns the rename's result.
    if (com.tencent.wework.common.encript.WwFileCrypto.decryptFile(file, plain, false) && plain.length() > 0) {
      return plain.renameTo(file);
    }
    // Otherwise the temporary file is removed, the original is left as it was, and true is
    // returned.
    plain.delete();
    return true;
  }

  /** Writes the bitmap to path in the format; false when there is none or it can't be written. */
  public static boolean saveBitmap(String path, Bitmap.CompressFormat format, int quality, Bitmap bitmap)
  {
    if (bitmap == null) {
      return false;
    }
    File file = new File(path);
    if (file.getParentFile() != null) {
      file.getParentFile().mkdirs();
    }
    // try-with-resources closes the stream on every path. The result is compress's own success
    // flag, and an IOException from opening or closing gives false.
    try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
      return bitmap.compress(format, quality, out);
    } catch (java.io.IOException e) {
      return false;
    }
  }
  /** The bitmap compressed at full quality. */
  public static byte[] compressToBytes(Bitmap.CompressFormat format, Bitmap bitmap) {
    return compressToBytes(format, bitmap, 100);
  }

  /**
   * The picture of the file scaled down so its longer side is at most maxSide (never scaled up);
   * null when it can't be read.
   */
  public static Bitmap getBitmap(String path, int maxSide, BitmapFactory.Options options)
  {
    // Null path or non-positive maxSide gives null; the caller's options, when given, are reused
    // for the real decode and changed.
    if ((path == null) || (maxSide <= 0)) {
      return null;
    }
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, bounds);
    if ((bounds.outWidth <= 0) || (bounds.outHeight <= 0)) {
      return null;
    }
    BitmapFactory.Options decode = options == null ? new BitmapFactory.Options() : options;
    decode.inJustDecodeBounds = false;
    int sample = 1;
    // The sample doubles while halving again would keep the longer side at or above maxSide. 4000
    // px with maxSide 1000 stops at 4. 3000 px stops at 2, decodes about 1500 px, and is then
    // scaled to 1000.
    while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
      sample *= 2;
    }
    decode.inSampleSize = sample;
    Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
    if (bitmap == null) {
      return null;
    }
    int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
    if (longer <= maxSide) {
      return bitmap;
    }
    float scale = (float) maxSide / longer;
    // Each side is rounded and kept at least 1 px.
    return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
  }

    /** The scheme app icon addresses come without. */
    public static final String URL_PRIFIX_NORMAL = "https://";

    /**
     * The text with the image of the address before it, scaled to the height (and no wider than
     * maxWidth), then the suffix. An image that is not on this device leaves the text alone.
     */
    public static CharSequence getRoundImageSpanTextSimple(String url, int maxWidth, int height, CharSequence text, String suffix) {
        android.text.SpannableStringBuilder sb = new android.text.SpannableStringBuilder();
        // Only a leading http, https or file scheme is stripped and the rest is read as a local
        // path, so the image appears only when that path is a file on this device.
        String path = url == null ? "" : url.replaceFirst("^(https?|file)://", "");
        android.graphics.Bitmap bitmap = new java.io.File(path).isFile() ? android.graphics.BitmapFactory.decodeFile(path) : null;
        if (bitmap != null && height > 0) {
            // Width follows the bitmap's aspect ratio at the given height and is capped at
            // maxWidth, which squashes wide images: 200 × 100 at height 40 gives 80, or 60 with
            // maxWidth 60.
            int width = Math.min(maxWidth, Math.max(1, bitmap.getWidth() * height / Math.max(1, bitmap.getHeight())));
            sb.append(com.tencent.wework.common.utils.StringUtil.toImageSpan(android.graphics.Bitmap.createScaledBitmap(bitmap, width, height, true), "ICON", 1));
            // The space separates the image span from the text.
            sb.append(" ");
        }
        if (text != null) {
            sb.append(text);
        }
        if (suffix != null) {
            sb.append(suffix);
        }
        return sb;
    }

  /** As scaleBitmapBy(Bitmap, float): the longest side brought down to limit pixels. */
  public static Bitmap scaleBitmapBy(Bitmap bitmap, int limit)
  {
    return scaleBitmapBy(bitmap, (float) limit);
  }

  /**
   * A thumbnail of the image at path whose longer edge is at most size pixels (sampled down while decoding), or null
   * when the path is empty or not an image. options, when given, carries the caller's decode settings.
   */
  public static Bitmap decodeThumbnail(String path, int size, BitmapFactory.Options options)
  {
    if (path == null || path.length() == 0 || size <= 0) {
      return null;
    }
    // Unlike getBitmap, the caller's options also receive the bounds pass, so their outWidth and
    // outHeight are filled and inJustDecodeBounds and inSampleSize are overwritten.
    BitmapFactory.Options opts = options != null ? options : new BitmapFactory.Options();
    opts.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, opts);
    if (opts.outWidth <= 0 || opts.outHeight <= 0) {
      return null;
    }
    int sample = 1;
    // Same power-of-two search as getBitmap: 4000 px with size 1000 gives sample 4.
    while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= size) {
      sample *= 2;
    }
    opts.inJustDecodeBounds = false;
    opts.inSampleSize = sample;
    Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
    if (bitmap == null) {
      return null;
    }
    int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
    if (longer <= size) {
      return bitmap;
    }
    float scale = size / (float) longer;
    return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
  }

  /** The drawable resource resId decoded as a bitmap (null for a non-bitmap resource). */
  public static Bitmap decodeResource(int resId)
  {
    return BitmapFactory.decodeResource(com.tencent.wework.common.utils.WwUtil.appContext.getResources(), resId);
  }

  /** Saves the image to the phone's gallery folder as saveQrCode does; the result says whether it was saved. */
  public static SaveResult saveToGallery(Bitmap bitmap)
  {
    return saveQrCode(bitmap);
  }
    /** A picture file's size in pixels, read from its header (0 x 0 when it is no picture). */
    public static android.graphics.Point getImageSize(String path) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        // Any negative outWidth or outHeight from an unreadable file is clamped to 0.
        return new android.graphics.Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

  /** The drawable tinted with the colour. */
  public static Drawable tint(Drawable drawable, int color) {
    return tintDrawable(drawable, color);
  }

  /** The bitmap compressed in the format at the quality; null for no bitmap. */
  public static byte[] compressBitmapToBytes(Bitmap.CompressFormat format, Bitmap bitmap, int quality) {
    // Like compressToBytes, except that exceptions from compress propagate instead of being
    // logged.
    if (bitmap == null) {
      return null;
    }
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    bitmap.compress(format, quality, out);
    return out.toByteArray();
  }
}
