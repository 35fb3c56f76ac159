/*
 * Engine callback: an error code and an array of vids.
 */
package com.tencent.weworklocal.foundation.callback;

public interface IGetWorkLogReportersCallback {
    void onResult(int errorcode, long[] vids);
}
