/*
 * Holds one mail attachment's metadata: name, paths, extension, remote key, URL, size, type, MIME
 * type, description, raw bytes, transfer progress and a thumbnail bitmap. All fields are public
 * with plain getters and setters, so callers may use either. The only logic is in getThumbnail,
 * which builds the thumbnail on first request and keeps it in the thumbnail field.
 */
package com.tencent.wework.enterprise.mail.model;

import android.graphics.Bitmap;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.utils.ImageUtils;

import unnamed.ActivityStack;
import unnamed.DimenRes;

public class AttachInfo
{
  /**
   * Read once when the class loads, from a dimension resource in pixels, and passed as the target
   * size when decoding a thumbnail.
   */
  public static final int THUMB_SIZE = WwUtil.getDimensionPixelSize(DimenRes.thumb_size);
  
  public enum FileType 
  { 
    FILE, 
    IMAGE, 
    VIDEO,
    FAVORITE,
    WWFTN,
  };
  
  /**
   * String fields start as empty strings rather than null, so getters return "" for values never
   * set; content and thumbnail start as null.
   */
  public String fileName = "";
  public String filePath = "";
  public String fileExtension = "";
  public String remoteKey = "";
  public String url = "";
  public long fileSize = 0;
  
  public String previewPath = "";
  public String localPath = "";
  public Bitmap thumbnail = null;
  public int progress = 0;
  /**
   * Stays FILE until setFileType is called.
   */
  public FileType fileType = FileType.FILE;
  public long modifiedTime = 0;
  public String mimeType = "";
  public String description = "";
  public byte[] content = null;
  public byte[] getContent()
  {
    return content;
  }
  
  public String getMimeType()
  {
    return mimeType;
  }
  
  public long getModifiedTime()
  {
    return modifiedTime;
  }
  
  public String getUrl()
  {
    return url;
  }
  
  public FileType getFileType()
  {
    return fileType;
  }
  
  public String getFileName()
  {
    return fileName;
  }
  
  public String getFilePath()
  {
    return filePath;
  }
  
  public String getFileExtension()
  {
    return fileExtension;
  }
  
  public long getFileSize()
  {
    return fileSize;
  }
  
  public String getPreviewPath()
  {
    return previewPath;
  }
  
  public String getLocalPath()
  {
    return localPath;
  }
  
  public int getProgress()
  {
    return progress;
  }
  
  public void setContent(byte[] bytes)
  {
    this.content = bytes;
  }
  
  public void setMimeType(String mimeType)
  {
    this.mimeType = mimeType;
  }
  
  public void setModifiedTime(long modifiedTime)
  {
    this.modifiedTime = modifiedTime;
  }
  
  public void setUrl(String url)
  {
    this.url = url;
  }
  
  public void setFileType(FileType fileType)
  {
    this.fileType = fileType;
  }
  
  public void setDescription(String description) {
    this.description = description;
  }
  
  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }
  
  public void setFilePath(String filePath)
  {
    this.filePath = filePath;
  }
  
  public void setFileExtension(String fileExtension)
  {
    this.fileExtension = fileExtension;
  }
  
  public void setFileSize(long fileSize)
  {
    this.fileSize = fileSize;
  }
  
  public void setPreviewPath(String previewPath)
  {
    this.previewPath = previewPath;
  }
  
  public void setThumbnail(Bitmap bitmap)
  {
    thumbnail = bitmap;
  }
  
  public void setProgress(int progress)
  {
    this.progress = progress;
  }
  
  public void setLocalPath(String newLocalPath)
  {
    localPath = newLocalPath;
  }
  
  /**
   * The first call fills the thumbnail field and later calls return that same bitmap; calling
   * setThumbnail(null) makes the next call decode again.
   */
  public Bitmap getThumbnail()
  {
    if (null == thumbnail) {
      // Decodes from localPath, so localPath must point at a readable image before the first call
      // or the type icon is used instead.
      thumbnail = ImageUtils.decodeThumbnail(localPath, THUMB_SIZE, null);
      if (null == thumbnail) {
        // fall back to the icon of the file type
        thumbnail = ImageUtils.decodeResource(ActivityStack.getInstance().getFileTypeImageResource(getFileExtension()));
      }
    }
    return thumbnail;
  }
  

}
