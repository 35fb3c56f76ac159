// Stand-in for the camera capture handler of the zxing scanner screen (com.mining.app.zxing), a copy of zxing's
// Android sample that no registry serves: the files only hand it on to the scan interceptors (null when the code
// was not scanned by the camera), so it is a plain Handler here.
package com.mining.app.zxing.decoding;

public class CaptureActivityHandler extends android.os.Handler {
}
