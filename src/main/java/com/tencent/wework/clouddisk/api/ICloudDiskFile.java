package com.tencent.wework.clouddisk.api;

/**
 * A file or folder of the cloud disk, as the disk's screens hand it on.
 */
public interface ICloudDiskFile {
}
