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

/**
 * Static bitmap helpers. Most decode failures return null instead of throwing. A method that
 * replaces a bitmap recycles the old one only when a different instance came back.
 */
public class ImageUtils
{
  /**
   * A single Canvas reused by getCanvasFor. It is created lazily and stays bound to the last
   * bitmap passed in.
   */
  public static Canvas sharedCanvas = null;
  
  public static Point getDrawableSize(int paramInt)
  {
    Drawable localDrawable = WwUtil.getDrawable(paramInt);
    // Stays (0, 0) when the resource cannot be loaded. Intrinsic sizes are -1 for drawables that
    // have none.
    Point localPoint = new Point(0, 0);
    if (localDrawable != null)
    {
      localPoint.x = localDrawable.getIntrinsicWidth();
      localPoint.y = localDrawable.getIntrinsicHeight();
    }
    return localPoint;
  }
  
  public static void copyExif(String paramString1, String paramString2, boolean paramBoolean)
  {
    try
    {
      ExifInterface localExifInterface2 = new ExifInterface(paramString1);
      // Orientation is changed only on the in-memory source object; the source file is never
      // saved.
      if (paramBoolean) {
        localExifInterface2.setAttribute("Orientation", String.valueOf(0));
      }
      ExifInterface localExifInterface1 = new ExifInterface(paramString2);
      // Every public ExifInterface field whose name starts with "TAG" is read as a static tag
      // name, so all such tags are copied without listing them.
      Field[] arrayOfField = ExifInterface.class.getFields();
      int i = 0;
      while (i < arrayOfField.length)
      {
        String localName = arrayOfField[i].getName();
        if ((!TextUtils.isEmpty(localName)) && (localName.startsWith("TAG")))
        {
          arrayOfField[i].setAccessible(true);
          String localTag = arrayOfField[i].get(ExifInterface.class).toString();
          String localValue = localExifInterface2.getAttribute(localTag);
          // Tags absent from the source keep their current value in the destination.
          if (localValue != null) {
            localExifInterface1.setAttribute(localTag, localValue);
          }
        }
        i += 1;
      }
      localExifInterface1.saveAttributes();
    }
    catch (Throwable localThrowable)
    {
      // Any failure, such as a missing file or an unwritable destination, is only logged.
      WwLog.logDebug("ImageUtils", "copyExif", new Object[] { localThrowable });
    }
  }
  
  public static Bitmap createBlankBitmap(int paramInt1, int paramInt2, Bitmap.Config paramConfig)
  {
    try
    {
      // Any failure, including OutOfMemoryError, returns null.
      return Bitmap.createBitmap(paramInt1, paramInt2, paramConfig);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("log", new Object[] { localThrowable });
    }
    return null;
  }
  
  public static Bitmap cropBitmap(Bitmap paramBitmap, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    try
    {
      return Bitmap.createBitmap(paramBitmap, paramInt1, paramInt2, paramInt3, paramInt4);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("log", new Object[] { localThrowable });
    }
    return null;
  }
  
  public static Bitmap createTransformedBitmap(Bitmap paramBitmap, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Matrix paramMatrix, boolean paramBoolean)
  {
    try
    {
      return Bitmap.createBitmap(paramBitmap, paramInt1, paramInt2, paramInt3, paramInt4, paramMatrix, paramBoolean);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("log", new Object[] { localThrowable });
    }
    return null;
  }
  
  public static Bitmap textToBitmap(String paramString, Paint paramPaint)
  {
    // Null or empty text returns null. A null paint is replaced by an antialiased 18 sp default in
    // the default text color.
    if (TextUtils.isEmpty(paramString)) {
      return null;
    }
    Paint localPaint = paramPaint;
    if (paramPaint == null)
    {
      localPaint = new Paint();
      localPaint.setTypeface(Typeface.DEFAULT);
      localPaint.setAntiAlias(true);
      localPaint.setColor(WwUtil.getColorFallback(ColorIds.defaultText));
      localPaint.setTextSize(WwUtil.spToPixel(18.0F));
    }
    Paint.FontMetrics localFontMetrics = localPaint.getFontMetrics();
    // The height covers ascent to descent plus 2 px, and the baseline sits one descent above the
    // bottom. An ascent of -40 and a descent of 10 give a 52 px bitmap drawn at y = 42.
    int i = (int)(Math.ceil(localFontMetrics.descent - localFontMetrics.ascent) + 2.0D);
    int j = (int)localPaint.measureText(paramString);
    Bitmap localBitmap = Bitmap.createBitmap(j, i, Bitmap.Config.ARGB_8888);
    Canvas localCanvas = new Canvas(localBitmap);
    localCanvas.drawColor(0);
    localCanvas.drawText(paramString, 0.0F, i - localFontMetrics.descent, localPaint);
    localCanvas.save();
    localCanvas.restore();
    return localBitmap;
  }
  
  public static Bitmap drawableToBitmapSized(Drawable paramDrawable, int paramInt1, int paramInt2)
  {
    return drawToBitmap(paramDrawable, paramInt1, paramInt2, false);
  }
  
  public static Bitmap drawToBitmap(Drawable paramDrawable, int paramInt1, int paramInt2, boolean paramBoolean)
  {
    if (paramDrawable == null) {
      return null;
    }
    Bitmap localBitmap;
    if ((paramDrawable instanceof BitmapDrawable))
    {
      // A BitmapDrawable yields its own backing bitmap, so recycling the result also affects the
      // drawable.
      localBitmap = ((BitmapDrawable)paramDrawable).getBitmap();
    }
    else
    {
      // intrinsic size wins unless the caller forces its own size
      int i = paramDrawable.getIntrinsicWidth();
      // With drawableToBitmap's -1 sizes, a drawable that has no intrinsic size becomes 1 × 1.
      if ((i >= 1) && (!paramBoolean)) {
        paramInt1 = i;
      } else if (paramInt1 <= 0) {
        paramInt1 = 1;
      }
      int j = paramDrawable.getIntrinsicHeight();
      if ((j >= 1) && (!paramBoolean)) {
        paramInt2 = j;
      } else if (paramInt2 <= 0) {
        paramInt2 = 1;
      }
      paramDrawable.setBounds(0, 0, paramInt1, paramInt2);
      // Opacity -1 is PixelFormat.OPAQUE and gets the alpha-less RGB_565 config; any other opacity
      // keeps ARGB_8888.
      localBitmap = Bitmap.createBitmap(paramInt1, paramInt2, paramDrawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
      // This draws through the static shared canvas, so callers on different threads use one
      // Canvas instance.
      paramDrawable.draw(getCanvasFor(localBitmap));
    }
    return localBitmap;
  }
  
  public static Point getBitmapSize(Bitmap paramBitmap)
  {
    Point localPoint = new Point();
    if (paramBitmap != null)
    {
      localPoint.x = paramBitmap.getWidth();
      localPoint.y = paramBitmap.getHeight();
    }
    return localPoint;
  }
  
  public static Point getBitmapSizeFromFile(String paramString)
  {
    Point localPoint = new Point();
    try
    {
      if (FileUtil.fileExists(paramString))
      {
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inJustDecodeBounds = true;
        // An undecodable file reports -1 for both sides; a missing file gives 0 × 0.
        BitmapFactory.decodeFile(paramString, localOptions);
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
  
  public static Drawable tintDrawable(Drawable paramDrawable, int paramInt)
  {
    if (paramDrawable != null)
    {
      // mutate() keeps the tint from spreading to other drawables that share the same constant
      // state.
      paramDrawable = paramDrawable.mutate();
      DrawableTintHelper.setTint(paramDrawable, paramInt);
    }
    return paramDrawable;
  }
  
  public static Canvas getCanvasFor(Bitmap paramBitmap)
  {
    if (sharedCanvas == null) {
      sharedCanvas = new Canvas();
    }
    // A null bitmap returns the canvas still bound to its previous bitmap. A failing setBitmap is
    // ignored the same way.
    if (paramBitmap != null)
    {
      try
      {
        sharedCanvas.save();
        sharedCanvas.setBitmap(paramBitmap);
        sharedCanvas.restore();
      }
      catch (Exception localException) {}
    }
    return sharedCanvas;
  }
  
  public static boolean importImage(String paramString)
  {
    // GIFs are accepted here because the flag is true, unlike in getImageFileType.
    String localType = detectImageFormat(paramString, true);
    if (!StringUtil.isEmpty(localType))
    {
      String localPath = MediaStoreHelper.newImagePath(localType);
      // Nothing reaches the media store when the type is unknown or the copy fails.
      if (FileUtil.copyFile(paramString, localPath))
      {
        MediaStoreHelper.notifyMediaScanner(localPath, WwUtil.appContext);
        return true;
      }
    }
    return false;
  }
  
  public static byte[] bitmapToBytes(Bitmap.CompressFormat paramCompressFormat, Bitmap paramBitmap)
  {
    if (paramBitmap == null) {
      return null;
    }
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    paramBitmap.compress(paramCompressFormat, 100, localByteArrayOutputStream);
    byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
    try
    {
      localByteArrayOutputStream.close();
    }
    catch (Throwable localThrowable) {}
    return arrayOfByte;
  }
  
  public static byte[] compressToBytes(Bitmap.CompressFormat paramCompressFormat, Bitmap paramBitmap, int paramInt)
  {
    byte[] arrayOfByte = null;
    if (paramBitmap == null) {
      return null;
    }
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      paramBitmap.compress(paramCompressFormat, paramInt, localByteArrayOutputStream);
      arrayOfByte = localByteArrayOutputStream.toByteArray();
      localByteArrayOutputStream.close();
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("kdq", new Object[] { localThrowable });
    }
    return arrayOfByte;
  }
  
  public static String detectImageFormat(String paramString, boolean paramBoolean)
  {
    if (!FileUtil.fileExists(paramString)) {
      return null;
    }
    String str = null;
    File localFile = new File(paramString);
    try
    {
      byte[] arrayOfByte = FileUtil.readFileHeader8(localFile);
      if (FileUtil.isJpegBytes(arrayOfByte)) {
        str = "jpg";
      }
      if (FileUtil.isPngBytes(arrayOfByte)) {
        str = "png";
      }
      // Any RIFF header is reported as webp.
      if (FileUtil.isRiffBytes(arrayOfByte)) {
        str = "webp";
      }
      if (FileUtil.isBmpBytes(arrayOfByte)) {
        str = "bmp";
      }
      // GIF is reported only when paramBoolean is set; otherwise a GIF yields null.
      if ((paramBoolean) && (FileUtil.isGifBytes(arrayOfByte))) {
        str = "gif";
      }
      if (str == null)
      {
        // HEIC needs a longer header to be recognised
        arrayOfByte = FileUtil.readFileHeader12(localFile);
        if (FileUtil.isHeicBytes(arrayOfByte)) {
          str = "heic";
        }
      }
      WwLog.logWarnDev("ImageUtils", "getImageFileTypeFormPath", new Object[] { StringUtil.bytesToString(arrayOfByte), str });
      return str;
    }
    catch (Throwable localThrowable)
    {
      WwLog.logAssert("ImageUtils", "getImageFileTypeFormPath fail:", new Object[] { paramString, localThrowable.getMessage() });
    }
    // On a read failure, whatever type was found so far is returned, usually null.
    return str;
  }
  
  public static void compressFile(String paramString1, String paramString2, float paramFloat)
  {
    // A missing source writes nothing and reports nothing.
    if (new File(paramString1).exists())
    {
      // Sample size 1 is only a minimum: large images may still be subsampled and cut to twice the
      // screen size.
      Bitmap localBitmap = decodeScaledBitmap(paramString1, 1, paramFloat);
      if (localBitmap != null)
      {
        // A source ending in png, in any case, is written as PNG. Everything else is written as
        // JPEG at quality 85.
        if ("png".equalsIgnoreCase(FileUtil.getFileExtension(paramString1))) {
          saveBitmapToDisk(localBitmap, Bitmap.CompressFormat.PNG, 85, paramString2);
        } else {
          saveBitmapToDisk(localBitmap, Bitmap.CompressFormat.JPEG, 85, paramString2);
        }
        localBitmap.recycle();
      }
    }
  }
  
  public static void compressForUpload(String paramString1, String paramString2)
  {
    saveCompressedImage(paramString1, paramString2, 30, 2560);
  }
  
  public static void compressImageToPng(String paramString1, String paramString2, int paramInt, long paramLong)
  {
    AtomicDouble localAtomicDouble = new AtomicDouble();
    Bitmap localBitmap = decodeBitmapWithPixelLimit(paramString1, paramLong, localAtomicDouble);
    if (localBitmap != null) {
      // The caller's quality is used only when the image was shrunk; otherwise 100 is passed.
      // Android ignores the quality argument for PNG output.
      writeBitmapToFile(paramString2, Bitmap.CompressFormat.PNG, localAtomicDouble.get() > 1.0D ? paramInt : 100, localBitmap);
    }
    if ((localBitmap != null) && (!localBitmap.isRecycled())) {
      localBitmap.recycle();
    }
    copyExif(paramString1, paramString2, true);
  }
  
  public static String compressImageToFile(String paramString1, String paramString2, int paramInt1, int paramInt2)
  {
    try
    {
      // Returns "" when the source is missing or on failure. An existing destination is returned
      // at once without re-encoding.
      if (!FileUtil.fileExists(paramString1)) {
        return "";
      }
      if (FileUtil.fileExists(paramString2)) {
        return paramString2;
      }
      // paramInt1 is the target longest side and paramInt2 the quality.
      Bitmap localBitmap = decodeBitmapFromPath(paramString1, paramInt1, null);
      if (localBitmap != null) {
        writeBitmapToFile(paramString2, getCompressFormat(paramString1), paramInt2, localBitmap);
      }
      if ((localBitmap != null) && (!localBitmap.isRecycled())) {
        localBitmap.recycle();
      }
      // Success is judged by the destination existing, because writeBitmapToFile returns its input
      // even when writing fails.
      if (FileUtil.fileExists(paramString2)) {
        return paramString2;
      }
    }
    catch (Throwable localThrowable)
    {
      AppLogger.logInfo("ImageUtils", "getBitmap t: ", new Object[] { localThrowable });
    }
    return "";
  }
  
  public static Bitmap decodeScaledBitmap(String paramString, int paramInt, float paramFloat)
  {
    Bitmap localBitmap = null;
    if ((paramString != null) && (!"".equals(paramString)))
    {
      // The range is checked only for a non-empty path; a null or empty path returns null without
      // validation.
      if ((paramInt < 1) || (paramInt > 32)) {
        throw new IllegalArgumentException("sample out of range: " + paramInt);
      }
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      localOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(paramString, localOptions);
      // The sample size is the larger of the caller's minimum and the screen-based estimate. On
      // OutOfMemoryError it is raised by one, up to 32. If every attempt fails, null is returned.
      int i = calculateInSampleSize(localOptions);
      if (i > paramInt) {
        paramInt = i;
      }
      localOptions.inJustDecodeBounds = false;
      while (paramInt <= 32)
      {
        localOptions.inSampleSize = paramInt;
        try
        {
          localBitmap = decodeBitmapScaled(paramString, localOptions, paramFloat);
          break;
        }
        catch (OutOfMemoryError localOutOfMemoryError)
        {
          // retry with a coarser sample size
          System.gc();
          paramInt += 1;
        }
      }
      return localBitmap;
    }
    return null;
  }
  
  public static Bitmap decodeBitmapScaled(String paramString, BitmapFactory.Options paramOptions, float paramFloat)
  {
    Bitmap localBitmap1 = BitmapFactory.decodeFile(paramString, paramOptions);
    Bitmap localBitmap2 = null;
    if (localBitmap1 == null) {
      return null;
    }
    int i = localBitmap1.getWidth();
    int j = localBitmap1.getHeight();
    if ((i > 0) && (j > 0))
    {
      DisplayMetrics localDisplayMetrics = new DisplayMetrics();
      ((WindowManager)WwUtil.appContext.getSystemService("window")).getDefaultDisplay().getMetrics(localDisplayMetrics);
      int k = localDisplayMetrics.widthPixels;
      // never keep more than twice the screen size
      if ((i >= k * 2) || (j >= localDisplayMetrics.heightPixels * 2))
      {
        paramFloat = Math.min(1.0F, Math.min(k * 2.0F / i, localDisplayMetrics.heightPixels * 2.0F / j));
        WwLog.logVerbose("jdq", "scale " + paramFloat);
      }
      // A factor within 1e-4 of 1 returns the decoded bitmap itself rather than a copy.
      if (Math.abs(paramFloat - 1.0F) < 1.0E-4D) {
        return localBitmap1;
      }
      Matrix localMatrix = new Matrix();
      float f1 = i * paramFloat;
      float f2 = j * paramFloat;
      localMatrix.postScale(f1, f2);
      if ((!(f1 <= 0.0F)) && (!(f2 <= 0.0F)))
      {
        localBitmap2 = Bitmap.createScaledBitmap(localBitmap1, (int)f1, (int)f2, true);
        // createScaledBitmap may hand back its own input, which then must not be recycled.
        if (localBitmap1 != localBitmap2) {
          localBitmap1.recycle();
        }
      }
    }
    return localBitmap2;
  }
  
  public static Bitmap decodeBitmapFromPath(String paramString, float paramFloat, AtomicInteger paramAtomicInteger)
  {
    return decodeBitmapFromFile(paramString, paramFloat, paramAtomicInteger, false);
  }
  
  public static Bitmap decodeBitmapFromFile(String paramString, float paramFloat, AtomicInteger paramAtomicInteger, boolean paramBoolean)
  {
    try
    {
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      localOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(paramString, localOptions);
      int i = localOptions.outWidth;
      int j = localOptions.outHeight;
      if (i <= j) {
        i = j;
      }
      if (paramAtomicInteger != null) {
        // Receives the longest side as stored in the file, before sampling or rotation. After a
        // failed bounds decode it receives the -1 that BitmapFactory reports.
        paramAtomicInteger.set(i);
      }
      int k;
      if (paramBoolean) {
        // paramFloat is the target length of the longest side, so k is a sample size. A 5000 px
        // side with a 2560 target gives 1 here by truncation, or 2 when rounding is requested. A
        // target larger than the image gives 0, which is clamped to 1 below.
        k = Math.round(i / paramFloat);
      } else {
        k = (int)(i / paramFloat);
      }
      localOptions.inJustDecodeBounds = false;
      localOptions.inSampleSize = (k >= 1 ? k : 1);
      Bitmap localBitmap1 = BitmapFactory.decodeFile(paramString, localOptions);
      // Rotation runs before scaling. scaleBitmapBy looks only at the longest side, so this order
      // does not change the final size.
      int m = getExifRotation(paramString);
      if ((m != 0) && (localBitmap1 != null))
      {
        Bitmap localBitmap2 = rotateBitmap(m, localBitmap1);
        if ((localBitmap2 != null) && (localBitmap2 != localBitmap1))
        {
          localBitmap1.recycle();
          localBitmap1 = localBitmap2;
        }
      }
      // This step only shrinks: scaleBitmapBy returns the bitmap as it is when both sides are
      // under the target.
      if ((k >= 1) && (localBitmap1 != null))
      {
        Bitmap localBitmap2 = scaleBitmapBy(localBitmap1, paramFloat);
        if ((localBitmap2 != null) && (localBitmap2 != localBitmap1))
        {
          localBitmap1.recycle();
          localBitmap1 = localBitmap2;
        }
      }
      return localBitmap1;
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("getBitmap", new Object[] { "getBitmap error: ", localThrowable });
    }
    return null;
  }
  
  public static Bitmap decodeBitmapFromBytes(byte[] paramArrayOfByte, float paramFloat, AtomicInteger paramAtomicInteger)
  {
    try
    {
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      localOptions.inJustDecodeBounds = true;
      // A null array throws here, and the catch below turns that into a null return.
      BitmapFactory.decodeByteArray(paramArrayOfByte, 0, paramArrayOfByte.length, localOptions);
      int i = Math.max(localOptions.outWidth, localOptions.outHeight);
      if (paramAtomicInteger != null) {
        paramAtomicInteger.set(i);
      }
      // Here the result is rescaled only when this sample size is above 1, i.e. the longest side
      // is at least twice paramFloat. A 3000 px image with a 1920 target comes back at 3000 px.
      int j = (int)(i / paramFloat);
      if (j <= 0) {
        j = 1;
      }
      localOptions.inJustDecodeBounds = false;
      localOptions.inSampleSize = j;
      WwLog.logDebug("ImageUtils", "getBitmap data", new Object[] { Integer.valueOf(localOptions.outWidth), Integer.valueOf(localOptions.outHeight), Integer.valueOf(i), Integer.valueOf(j) });
      Bitmap localBitmap1 = BitmapFactory.decodeByteArray(paramArrayOfByte, 0, paramArrayOfByte.length, localOptions);
      if ((j > 1) && (localBitmap1 != null))
      {
        Bitmap localBitmap2 = scaleBitmapBy(localBitmap1, paramFloat);
        if ((localBitmap2 != null) && (localBitmap2 != localBitmap1))
        {
          localBitmap1.recycle();
          localBitmap1 = localBitmap2;
        }
      }
      return localBitmap1;
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("getBitmap", new Object[] { localThrowable });
    }
    return null;
  }
  
  public static Bitmap decodeBitmapWithPixelLimit(String paramString, long paramLong, AtomicDouble paramAtomicDouble)
  {
    try
    {
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      localOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(paramString, localOptions);
      int i = localOptions.outWidth;
      int j = localOptions.outHeight;
      float f;
      if (i * 1L * j > paramLong) {
        // f is the linear shrink factor that brings width × height down to paramLong. 4000 × 3000
        // = 12,000,000 with a 3,000,000 limit gives f = 2 and a 2000 × 1500 result.
        f = (float)Math.sqrt((float)(i * j) / paramLong);
      } else {
        f = 1.0F;
      }
      if (paramAtomicDouble != null) {
        // Callers read this factor back; compressImageToPng uses it to choose its quality.
        paramAtomicDouble.set(f);
      }
      localOptions.inJustDecodeBounds = false;
      localOptions.inSampleSize = 1;
      // A factor of 10 or more also halves the image during decoding, before the resize below.
      if (f >= 10.0F) {
        localOptions.inSampleSize = 2;
      }
      Bitmap localBitmap1 = BitmapFactory.decodeFile(paramString, localOptions);
      int k = getExifRotation(paramString);
      if ((k != 0) && (localBitmap1 != null))
      {
        Bitmap localBitmap2 = rotateBitmap(k, localBitmap1);
        if ((localBitmap2 != null) && (localBitmap2 != localBitmap1))
        {
          localBitmap1.recycle();
          localBitmap1 = localBitmap2;
        }
      }
      if ((f > 1.0F) && (localBitmap1 != null))
      {
        Bitmap localBitmap2 = resizeBitmap(localBitmap1, (int)Math.floor(localBitmap1.getWidth() / (f / localOptions.inSampleSize)), (int)Math.floor(localBitmap1.getHeight() / (f / localOptions.inSampleSize)));
        if ((localBitmap2 != null) && (localBitmap2 != localBitmap1))
        {
          localBitmap1.recycle();
          localBitmap1 = localBitmap2;
        }
      }
      return localBitmap1;
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("getBitmap", new Object[] { "getBitmap error: ", localThrowable });
    }
    return null;
  }
  
  public static BitmapDrawable toBitmapDrawable(Drawable paramDrawable)
  {
    if (paramDrawable == null) {
      return null;
    }
    if ((paramDrawable instanceof BitmapDrawable)) {
      return (BitmapDrawable)paramDrawable;
    }
    return new BitmapDrawable(WwUtil.appContext.getResources(), drawableToBitmap(paramDrawable));
  }
  
  public static Bitmap drawableToBitmap(Drawable paramDrawable)
  {
    return drawableToBitmapSized(paramDrawable, -1, -1);
  }
  
  public static Bitmap overlayBitmap(Bitmap paramBitmap1, Bitmap paramBitmap2)
  {
    if (paramBitmap1 == null) {
      return null;
    }
    int j = paramBitmap1.getWidth();
    int k = paramBitmap1.getHeight();
    // An overlay smaller than the base width is left as it is. A scaling failure makes the whole
    // call return null.
    paramBitmap2 = scaleBitmapBy(paramBitmap2, j);
    if (paramBitmap2 == null) {
      return null;
    }
    int i = paramBitmap2.getWidth();
    int m = paramBitmap2.getHeight();
    Bitmap localBitmap = Bitmap.createBitmap(j, k, Bitmap.Config.ARGB_8888);
    Canvas localCanvas = new Canvas(localBitmap);
    localCanvas.drawBitmap(paramBitmap1, 0.0F, 0.0F, null);
    // The overlay is centered over the base, and the result always has the base's size in
    // ARGB_8888.
    localCanvas.drawBitmap(paramBitmap2, (j - i) / 2, (k - m) / 2, null);
    localCanvas.save();
    localCanvas.restore();
    return localBitmap;
  }
  
  public static void saveCompressedImage(String paramString1, String paramString2, int paramInt1, int paramInt2)
  {
    AtomicInteger localAtomicInteger = new AtomicInteger();
    float f = paramInt2;
    Bitmap localBitmap = decodeBitmapFromPath(paramString1, f, localAtomicInteger);
    if (localBitmap == null)
    {
      AppLogger.logError("ImageUtils", "saveBitmap2FileByWework bitmap is null");
      return;
    }
    // The length limit is 1920 when the original's longest side is under 5120, and the requested
    // length otherwise. With compressForUpload (2560, quality 30): an unrotated 1500 px .jpg is copied
    // untouched, a 4000 px image is re-encoded at quality 30 from the 2560 px decode, and a 1500
    // px .png is re-encoded at quality 100.
    int i = (int)getImageLengthLimit(f, localAtomicInteger.get());
    // The extension test is exact and case-sensitive, so only a lower-case "jpg" source can be
    // copied byte for byte. Every other name is re-encoded as JPEG.
    if ((FileUtil.getFileExtension(paramString1).equals("jpg")) && (localAtomicInteger.get() <= i) && (getExifRotation(paramString1) == 0))
    {
      FileUtil.copyFile(paramString1, paramString2);
      AppLogger.logWarn("ImageUtils", "no change, length atomic.get(): " + localAtomicInteger.get() + ",imageLengthLimit:" + i);
    }
    else
    {
      int j;
      if (localAtomicInteger.get() > i) {
        j = paramInt1;
      } else {
        j = 100;
      }
      AppLogger.logWarn("length atomic.get(): " + localAtomicInteger.get() + ",imageLengthLimit:" + i + ",imageQuanlityLimit:" + paramInt1 + ", quanlity: " + j);
      writeBitmapToFile(paramString2, Bitmap.CompressFormat.JPEG, j, localBitmap);
    }
    if (!localBitmap.isRecycled()) {
      localBitmap.recycle();
    }
    // EXIF from the source is copied onto the output with Orientation written as 0. This runs
    // after both the copy branch and the re-encode branch.
    copyExif(paramString1, paramString2, true);
  }
  
  public static float getImageLengthLimit(float paramFloat, int paramInt)
  {
    if (paramInt < 5120) {
      paramFloat = 1920.0F;
    }
    return paramFloat;
  }
  
  public static InputStream bitmapToInputStream(Bitmap paramBitmap, Bitmap.CompressFormat paramCompressFormat)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    paramBitmap.compress(paramCompressFormat, 100, localByteArrayOutputStream);
    return new ByteArrayInputStream(localByteArrayOutputStream.toByteArray());
  }
  
  public static String compressImageWithQuality(String paramString1, String paramString2, int paramInt)
  {
    // The int is used as the target longest side, and quality is fixed at 100.
    return compressImageToFile(paramString1, paramString2, paramInt, 100);
  }
  
  public static Bitmap.CompressFormat getCompressFormat(String paramString)
  {
    // Only a detected PNG stays PNG. GIF, WebP, BMP, HEIC and unknown types are encoded as JPEG.
    return TextUtils.equals(getImageFileType(paramString), "png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
  }
  
  public static Bitmap scaleBitmapBy(Bitmap paramBitmap, float paramFloat)
  {
    return scaleBitmap(paramBitmap, paramFloat, false);
  }
  
  public static Bitmap scaleBitmap(Bitmap paramBitmap, float paramFloat, boolean paramBoolean)
  {
    Bitmap localBitmap = null;
    if (paramBitmap == null) {
      return null;
    }
    int j = paramBitmap.getWidth();
    int k = paramBitmap.getHeight();
    // paramFloat is the target longest side. Without paramBoolean, a bitmap with both sides under
    // it is returned unchanged. Otherwise 4000 × 3000 with target 2560 becomes 2560 × 1920.
    // Failure returns null, so callers compare identity before recycling.
    if ((!paramBoolean) && (j < paramFloat) && (k < paramFloat)) {
      return paramBitmap;
    }
    float f = paramFloat / (j > k ? j : k);
    try
    {
      Matrix localMatrix = new Matrix();
      localMatrix.postScale(f, f);
      localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0, j, k, localMatrix, true);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logDebug("dana", new Object[] { localThrowable });
    }
    return localBitmap;
  }
  
  public static Bitmap scaleBitmapToPixelLimit(Bitmap paramBitmap, int paramInt)
  {
    Bitmap localBitmap = null;
    if (paramBitmap == null) {
      return null;
    }
    int i = paramBitmap.getWidth();
    int j = paramBitmap.getHeight();
    int k = i * j;
    float f1;
    // A linear factor derived from the pixel count: 12,000,000 pixels with a 3,000,000 limit gives
    // 2, so the bitmap is scaled by 0.5 to 2000 × 1500.
    if (k > paramInt) {
      f1 = (float)Math.sqrt((float)k / paramInt);
    } else {
      f1 = 1.0F;
    }
    if (f1 <= 1.0F) {
      return paramBitmap;
    }
    try
    {
      Matrix localMatrix = new Matrix();
      float f2 = 1.0F / f1;
      localMatrix.postScale(f2, f2);
      localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0, i, j, localMatrix, true);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logDebug("dana", new Object[] { localThrowable.getMessage() });
    }
    return localBitmap;
  }
  
  public static Bitmap resizeBitmap(Bitmap paramBitmap, int paramInt1, int paramInt2)
  {
    Bitmap localBitmap = null;
    if (paramBitmap == null) {
      return null;
    }
    int i = paramBitmap.getWidth();
    int j = paramBitmap.getHeight();
    float f1 = paramInt1;
    float f2 = i;
    float f3 = paramInt2;
    float f4 = j;
    try
    {
      Matrix localMatrix = new Matrix();
      // Each axis is scaled on its own, so the aspect ratio follows the requested size.
      localMatrix.postScale(f1 / f2, f3 / f4);
      localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0, i, j, localMatrix, true);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logDebug("dana", new Object[] { localThrowable.getMessage() });
    }
    return localBitmap;
  }
  
  public static Bitmap shrinkBitmap(Bitmap paramBitmap, int paramInt1, int paramInt2)
  {
    Bitmap localBitmap = null;
    if (paramBitmap == null) {
      return null;
    }
    int i = paramBitmap.getWidth();
    int j = paramBitmap.getHeight();
    float f1 = (float)paramInt1 / i;
    float f2 = (float)paramInt2 / j;
    // The original is kept only when both targets are at least the current size. Otherwise both
    // ratios are applied, so 1000 × 500 with a target of 800 × 800 becomes 800 × 800.
    if ((f1 >= 1.0F) && (f2 >= 1.0F)) {
      return paramBitmap;
    }
    try
    {
      Matrix localMatrix = new Matrix();
      localMatrix.postScale(f1, f2);
      localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0, i, j, localMatrix, true);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logDebug("dana", new Object[] { localThrowable.getMessage() });
    }
    return localBitmap;
  }
  
  public static boolean saveBitmapToDisk(Bitmap paramBitmap, Bitmap.CompressFormat paramCompressFormat, int paramInt, String paramString)
  {
    if ((paramBitmap == null) || (paramBitmap.isRecycled()))
    {
      WwLog.logWarnDev("ImageUtils", new Object[] { "saveBitmapToDisk bitmap isRecycled" });
      return false;
    }
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    FileOutputStream localFileOutputStream = null;
    try
    {
      // Encoding into memory first means the destination is opened only after compression
      // succeeded.
      paramBitmap.compress(paramCompressFormat, paramInt, localByteArrayOutputStream);
      File localFile = new File(paramString);
      // A bare file name has no parent, and the resulting exception is caught and reported as
      // false.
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
  
  public static Bitmap viewToBitmap(View paramView, Integer paramInteger1, Integer paramInteger2)
  {
    if (paramView == null) {
      return null;
    }
    // When both sizes are given, the view is laid out at that size. Otherwise its measured size is
    // used, so it must already have been measured.
    if ((paramInteger1 != null) && (paramInteger2 != null))
    {
      paramView.layout(0, 0, paramInteger1.intValue(), paramInteger2.intValue());
    }
    else
    {
      paramInteger1 = Integer.valueOf(paramView.getMeasuredWidth());
      paramInteger2 = Integer.valueOf(paramView.getMeasuredHeight());
    }
    paramView.destroyDrawingCache();
    paramView.setDrawingCacheEnabled(true);
    paramView.buildDrawingCache();
    Bitmap localBitmap = paramView.getDrawingCache();
    WwLog.logDebug("ImageUtils", "viewToBitmap bitmap is null?", new Object[] { localBitmap == null ? "true" : "isRecycled " + localBitmap.isRecycled() });
    // fall back to drawing the view by hand when the drawing cache is unusable
    if ((localBitmap == null) || (localBitmap.isRecycled()))
    {
      localBitmap = BitmapUtil.createBitmap(paramInteger1.intValue(), paramInteger2.intValue(), Bitmap.Config.ARGB_8888);
      if (localBitmap != null) {
        paramView.draw(new Canvas(localBitmap));
      }
    }
    return localBitmap;
  }
  
  public static String getImageFileType(String paramString)
  {
    return detectImageFormat(paramString, false);
  }
  
  public static String toJpgPathIfNeeded(String paramString)
  {
    // Only bmp and heic paths get their extension swapped for jpg, e.g. "a.heic" becomes "a.jpg".
    // The file itself is not touched.
    String str = getImageFileType(paramString);
    if ((StringUtil.isEqual("bmp", str)) || (StringUtil.isEqual("heic", str)))
    {
      str = FileUtil.getFileExtension(paramString);
      StringBuilder localStringBuilder = new StringBuilder(paramString.substring(0, paramString.length() - str.length()));
      localStringBuilder.append("jpg");
      WwLog.logWarnDev("ImageUtils", "getNotBmpPath", new Object[] { paramString, localStringBuilder.toString() });
      return localStringBuilder.toString();
    }
    return paramString;
  }
  
  public static String getNotBmpPath(String paramString)
  {
    String str = getImageFileType(paramString);
    if ((StringUtil.isEqual("bmp", str)) || (StringUtil.isEqual("heic", str)))
    {
      str = FileUtil.getFileExtension(paramString);
      StringBuilder localStringBuilder = new StringBuilder(paramString.substring(0, paramString.length() - str.length()));
      localStringBuilder.append("jpg");
      WwLog.logWarnDev("ImageUtils", "getNotBmpPath", new Object[] { paramString, localStringBuilder.toString() });
      return localStringBuilder.toString();
    }
    return paramString;
  }
  
  public static String transToNotBmpFormat(String paramString)
  {
    String str = getImageFileType(paramString);
    WwLog.logWarnDev("ImageUtils", "transToNotBmpFormat type", new Object[] { str });
    if ((StringUtil.isEqual("bmp", str)) || (StringUtil.isEqual("heic", str)))
    {
      str = toJpgPathIfNeeded(paramString);
      // A path that already ends in jpg maps to itself and is returned without conversion.
      if (TextUtils.equals(paramString, str)) {
        return paramString;
      }
      str = ((FileUtil.CachePaths)null).tempImageCachePath + FileUtil.getFileName(str);
      // The converted copy is written into the temp image cache at factor 1.0.
      compressFile(paramString, str, 1.0F);
      return str;
    }
    return paramString;
  }
  
  /** The picture of a file at full size; null when it can't be read. */
  public static Bitmap decodeFile(String path)
  {
    return BitmapFactory.decodeFile(path);
  }

  public static Bitmap decodeRotatedBitmap(String paramString)
  {
    Bitmap localBitmap1 = null;
    try
    {
      // A full-resolution decode with no sampling; any failure yields null.
      localBitmap1 = BitmapFactory.decodeFile(paramString);
      int i = getExifRotation(paramString);
      if ((i != 0) && (localBitmap1 != null))
      {
        Bitmap localBitmap2 = rotateBitmap(i, localBitmap1);
        if ((localBitmap2 != null) && (localBitmap2 != localBitmap1))
        {
          localBitmap1.recycle();
          localBitmap1 = localBitmap2;
        }
      }
    }
    catch (Throwable localThrowable) {}
    return localBitmap1;
  }
  
  public static int getExifRotation(String paramString)
  {
    return ExifHelper.readRotation(paramString);
  }
  
  public static int calculateInSampleSize(BitmapFactory.Options paramOptions)
  {
    int n = paramOptions.outHeight;
    int m = paramOptions.outWidth;
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    ((WindowManager)WwUtil.appContext.getSystemService("window")).getDefaultDisplay().getMetrics(localDisplayMetrics);
    int i = localDisplayMetrics.widthPixels;
    // Returns 1 unless either side reaches twice the screen width. Otherwise it is the shorter
    // side divided by the screen width, rounded: 4000 × 3000 on a 1080 px-wide screen gives
    // round(3000 / 1080) = 3.
    if ((n < i * 2) && (m < i * 2)) {
      return 1;
    }
    if (m > n) {
      return Math.round((float)n / i);
    }
    return Math.round((float)m / i);
  }
  
  /**
   * The parameters are width, height, max width, max height, min width and min height, as the
   * final clamps show.
   */
  public static Point getScaledImageSize(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6)
  {
    // A zero width or height turns the image into a square with the max-width size.
    if (paramInt1 * paramInt2 == 0)
    {
      paramInt1 = paramInt3;
      paramInt2 = paramInt1;
    }
    Point localPoint = new Point();
    // Landscape images are grown to the min height or shrunk to the max width. Portrait and square
    // images are grown to the min width or shrunk to the max height. Example: 4000 × 3000 with a
    // 600 × 600 max shrinks to 600 × 450.
    if (paramInt2 < paramInt1)
    {
      if (paramInt2 < paramInt6)
      {
        localPoint = computeScaledSize(paramInt1, paramInt2, paramInt6, false);
      }
      else if (paramInt1 > paramInt3)
      {
        localPoint = computeScaledSize(paramInt1, paramInt2, paramInt3, true);
      }
      else
      {
        localPoint.x = paramInt1;
        localPoint.y = paramInt2;
      }
    }
    else if (paramInt1 < paramInt5)
    {
      localPoint = computeScaledSize(paramInt1, paramInt2, paramInt5, false);
    }
    else if (paramInt2 > paramInt4)
    {
      localPoint = computeScaledSize(paramInt1, paramInt2, paramInt4, true);
    }
    else
    {
      localPoint.x = paramInt1;
      localPoint.y = paramInt2;
    }
    // The clamps run last, so they can change the aspect ratio computed above.
    localPoint.x = Math.max(localPoint.x, paramInt5);
    localPoint.x = Math.min(localPoint.x, paramInt3);
    localPoint.y = Math.max(localPoint.y, paramInt6);
    localPoint.y = Math.min(localPoint.y, paramInt4);
    WwLog.logVerbose("ImageUtils", "getScaledImageSize", new Object[] { Integer.valueOf(localPoint.x), Integer.valueOf(localPoint.y) });
    return localPoint;
  }
  
  /**
   * With paramBoolean true, the image shrinks so both sides fit within paramInt. With false, it
   * grows so the smaller side reaches paramInt: 50 × 100 grown to 120 becomes 120 × 240. A limit
   * below 1 returns the input truncated to int.
   */
  public static Point computeScaledSize(float paramFloat1, float paramFloat2, int paramInt, boolean paramBoolean)
  {
    Point localPoint = new Point((int)paramFloat1, (int)paramFloat2);
    if ((paramInt >= 1) && ((!paramBoolean) || ((!(paramFloat1 < 1.0F)) && (!(paramFloat2 < 1.0F)))))
    {
      float f1 = paramInt;
      float f2;
      // shrinking fits the larger side into the limit, growing fits the smaller side
      if ((paramBoolean) && ((paramFloat1 > f1) || (paramFloat2 > f1))) {
        f2 = Math.max(paramFloat1 / f1, paramFloat2 / f1);
      } else if ((!paramBoolean) && ((paramFloat1 < f1) || (paramFloat2 < f1))) {
        f2 = Math.min(paramFloat1 / f1, paramFloat2 / f1);
      } else {
        f2 = 1.0F;
      }
      localPoint.x = ((int)Math.max(paramFloat1 / f2, 1.0F));
      localPoint.y = ((int)Math.max(paramFloat2 / f2, 1.0F));
      if (localPoint.x * localPoint.y == 0) {
        localPoint.set(paramInt, paramInt);
      }
    }
    return localPoint;
  }
  
  public static Bitmap rotateBitmap(int paramInt, Bitmap paramBitmap)
  {
    Matrix localMatrix = new Matrix();
    localMatrix.postRotate(paramInt);
    // The input stays alive. A failed transform returns null, and a null input throws before the
    // transform.
    return createTransformedBitmap(paramBitmap, 0, 0, paramBitmap.getWidth(), paramBitmap.getHeight(), localMatrix, true);
  }
  
  public static Bitmap rotateBitmapRecycle(int paramInt, Bitmap paramBitmap)
  {
    Matrix localMatrix = new Matrix();
    localMatrix.postRotate(paramInt);
    Bitmap localBitmap = createTransformedBitmap(paramBitmap, 0, 0, paramBitmap.getWidth(), paramBitmap.getHeight(), localMatrix, true);
    // The input is recycled only when a distinct rotated bitmap came back; on failure the input
    // itself is returned.
    if ((localBitmap != null) && (localBitmap != paramBitmap))
    {
      paramBitmap.recycle();
      return localBitmap;
    }
    return paramBitmap;
  }
  
  public static String rotateImageFile(String paramString1, String paramString2)
  {
    try
    {
      int i = getExifRotation(paramString1);
      // With no EXIF rotation, the source path is returned and nothing is written. Any failure
      // while decoding or writing also returns the source path.
      if (i == 0) {
        return paramString1;
      }
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      localOptions.inJustDecodeBounds = false;
      Bitmap localBitmap1 = BitmapFactory.decodeFile(paramString1, localOptions);
      Bitmap localBitmap2 = rotateBitmap(i, localBitmap1);
      if ((localBitmap2 != null) && (localBitmap2 != localBitmap1))
      {
        localBitmap1.recycle();
        localBitmap1 = localBitmap2;
      }
      boolean bool = saveBitmapToDisk(localBitmap1, Bitmap.CompressFormat.JPEG, 97, paramString2);
      if ((localBitmap1 != null) && (!localBitmap1.isRecycled())) {
        localBitmap1.recycle();
      }
      if (!bool) {
        return paramString1;
      }
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("ImageUtils", "rotateImageWithoutScale", new Object[] { localThrowable });
      return paramString1;
    }
    try
    {
      // The pixels are already rotated, so the copied EXIF carries Orientation 0 to keep viewers
      // from rotating them again.
      copyExif(paramString1, paramString2, true);
    }
    catch (Throwable localThrowable)
    {
      WwLog.logWarnDev("ImageUtils", "rotateImageWithoutScale", new Object[] { localThrowable });
    }
    return paramString2;
  }
  
  public static Bitmap getResourceBitmap(int paramInt)
  {
    return drawableToBitmap(WwUtil.appContext.getResources().getDrawable(paramInt));
  }
  
  public static Bitmap scaleToAvatarSize(Bitmap paramBitmap)
  {
    if (paramBitmap == null) {
      return null;
    }
    float f1 = WwUtil.getDensity();
    // The longest side is 48 dp (50 below API 11) times density, so 144 px at density 3. Smaller
    // bitmaps are returned unchanged.
    float f2 = WwUtil.getSdkVersion() < 11 ? 50.0F : 48.0F;
    return scaleBitmapBy(paramBitmap, f2 * f1);
  }
  
  public static Bitmap compressBitmapToLimit(Bitmap.CompressFormat paramCompressFormat, Bitmap paramBitmap, int paramInt)
  {
    if (paramBitmap == null) {
      return paramBitmap;
    }
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    paramBitmap.compress(paramCompressFormat, 100, localByteArrayOutputStream);
    int i = 80;
    // The byte budget is paramInt / 8. Quality starts at 100, then steps 80, 70 and so on until
    // the encoding fits. The result is decoded back from those bytes.
    while ((localByteArrayOutputStream.toByteArray().length > paramInt / 8) && (i >= 0))
    {
      localByteArrayOutputStream.reset();
      paramBitmap.compress(paramCompressFormat, i, localByteArrayOutputStream);
      i -= 10;
    }
    return BitmapFactory.decodeStream(new ByteArrayInputStream(localByteArrayOutputStream.toByteArray()), null, null);
  }
  
  public static Bitmap writeBitmapToFile(String paramString, Bitmap.CompressFormat paramCompressFormat, int paramInt, Bitmap paramBitmap)
  {
    // Returns null only for a null or recycled bitmap. After a write failure it still returns the
    // bitmap.
    if ((paramBitmap == null) || (paramBitmap.isRecycled())) {
      return null;
    }
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    FileOutputStream localFileOutputStream = null;
    try
    {
      paramBitmap.compress(paramCompressFormat, paramInt, localByteArrayOutputStream);
      File localFile = new File(paramString);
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
    return paramBitmap;
  }
  
  public static SaveResult saveQrCode(Bitmap paramBitmap)
  {
    SaveResult localSaveResult = new SaveResult();
    // Without storage permission a toast is shown, nothing is written, and path stays null.
    if (!PermissionHelper.hasStoragePermission(WwUtil.appContext))
    {
      ToastUtil.showToastWithDuration(WwUtil.getStringRes(NotificationStringIds.storagePermissionDenied), 1);
      localSaveResult.saved = false;
      return localSaveResult;
    }
    String str = MediaStoreHelper.newImagePath("jpg");
    FileOutputStream localFileOutputStream = null;
    // path is set before writing, so it is present even when saving fails.
    localSaveResult.path = str;
    try
    {
      localFileOutputStream = new FileOutputStream(str);
      paramBitmap.compress(Bitmap.CompressFormat.JPEG, 95, localFileOutputStream);
      MediaStoreHelper.notifyMediaScanner(str, WwUtil.appContext);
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
  
  public static class SaveResult
  {
    public String path = null;
    /**
     * saved starts true; saveQrCode sets it explicitly on every path.
     */
    public boolean saved = true;

    /** Whether the image was saved. */
    public boolean getSuccess() {
      return saved;
    }
  }

  /** A JPEG/PNG copy of the image, its longest side at most maxLength, at the quality; in the "thumb" cache dir. "" on failure. */
  public static String createThumbnail(String path, int quality, int maxLength)
  {
    if (android.text.TextUtils.isEmpty(path)) {
      return "";
    }
    String name = new java.io.File(path).getName();
    String dst = FileUtil.getCacheDir("thumb") + java.io.File.separator + maxLength + "_" + quality + "_" + name;
    return compressImageToFile(path, dst, maxLength, quality);
  }

  /** As above, the longest side the smaller of the wanted dimension and maxLength. */
  public static String createThumbnail(String path, int dimension, int maxLength, int quality)
  {
    return createThumbnail(path, quality, dimension > 0 ? Math.min(dimension, maxLength) : maxLength);
  }

  public static String createMidThumbnail(String path, int dimension, int maxLength)
  {
    return createThumbnail(path, dimension, maxLength, 90);
  }

  /** Makes the file readable in place: a file kept encrypted is decrypted where it lies. */
  public static boolean prepareFile(String filePath)
  {
    File file = new File(filePath);
    if (!file.isFile()) {
      return false;
    }
    File plain = new File(filePath + ".plain");
    if (com.tencent.wework.common.encript.WwFileCrypto.decryptFile(file, plain, false) && plain.length() > 0) {
      return plain.renameTo(file);
    }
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
        String path = url == null ? "" : url.replaceFirst("^(https?|file)://", "");
        android.graphics.Bitmap bitmap = new java.io.File(path).isFile() ? android.graphics.BitmapFactory.decodeFile(path) : null;
        if (bitmap != null && height > 0) {
            int width = Math.min(maxWidth, Math.max(1, bitmap.getWidth() * height / Math.max(1, bitmap.getHeight())));
            sb.append(com.tencent.wework.common.utils.StringUtil.toImageSpan(android.graphics.Bitmap.createScaledBitmap(bitmap, width, height, true), "ICON", 1));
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
  public static Bitmap scaleBitmapBy(Bitmap paramBitmap, int limit)
  {
    return scaleBitmapBy(paramBitmap, (float) limit);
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
    BitmapFactory.Options opts = options != null ? options : new BitmapFactory.Options();
    opts.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, opts);
    if (opts.outWidth <= 0 || opts.outHeight <= 0) {
      return null;
    }
    int sample = 1;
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
        return new android.graphics.Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

  /** The drawable tinted with the colour. */
  public static Drawable tint(Drawable drawable, int color) {
    return tintDrawable(drawable, color);
  }

  /** The bitmap compressed in the format at the quality; null for no bitmap. */
  public static byte[] compressBitmapToBytes(Bitmap.CompressFormat format, Bitmap bitmap, int quality) {
    if (bitmap == null) {
      return null;
    }
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    bitmap.compress(format, quality, out);
    return out.toByteArray();
  }
}
