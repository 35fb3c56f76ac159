/*
 * Sets up the Java side of a name-keyed message bridge to native code. initialize creates a
 * main-thread Handler and then registers handlers, running the subclass's registerExtraHandlers
 * before the five built-in ones. Each handler reads its arguments in order from a
 * JniMessage.Reader and answers with a JniMessage.Writer, or with null when there is no reply or
 * reading failed. getDeviceInfo maps a numeric type to one field of AppEnvironment's cached device
 * info. initialize must run before native code calls "runOnUIThread", since that handler posts
 * through mainHandler.
 */
package com.tencent.tcd.jni;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.IOException;

import com.tencent.tcd.device.Logger2;
import unnamed.AppEnvironment;
import unnamed.PathUtil;

public abstract class BaseJ2CppService {

    /**
     * Bound to the main looper in initialize and null until then.
     */
    public Handler mainHandler;

    /**
     * register service handlers except the ones registered in {@link #registerHandlers}
     */
    public abstract void registerExtraHandlers();

    /**
     * init service
     */
    public void initialize() {
        mainHandler = new Handler(Looper.getMainLooper());
        registerHandlers();
    }

    /**
     * register service handlers
     */
    public void registerHandlers() {
        // Subclass handlers are registered before the built-in names; whether a later registration
        // under the same name replaces an earlier one depends on NativeBridge.registerHandler.
        registerExtraHandlers();
        NativeBridge.registerHandler("GetXCastConfig", new NativeBridge.NativeHandler() {
            @Override
            public JniMessage.Writer handle(JniMessage.Reader request) {
                try {
                    JniMessage.Writer result = new JniMessage.Writer();
                    // The config is returned as a single string; an IOException while building the
                    // reply gives null.
                    result.writeString(PathUtil.getXCastConfig(NativeBridge.getContext()));
                    return result;
                } catch (IOException e) {
                    return null;
                }
            }
        });

        NativeBridge.registerHandler("runOnUIThread", new NativeBridge.NativeHandler() {
            @Override
            public JniMessage.Writer handle(JniMessage.Reader request) {
                try {
                    // The request must hold one long, the native callback pointer; a value of
                    // another type throws ClassCastException, which this handler does not catch.
                    final long nativeCallbackPtr = (Long) request.readValue();
                    final JniMessage.Writer result = new JniMessage.Writer();
                    result.writeLong(nativeCallbackPtr);
                    // The main thread sends the pointer back to native under "runMainLooper",
                    // while this handler returns null at once, so native gets no direct reply.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            NativeBridge.postToNative("runMainLooper", result);
                        }
                    });
                } catch (IOException e) {
                    Logger2.getLogger("BaseJ2CppService").log("runOnUIThread exception: ", e);
                }
                return null;
            }
        });


        NativeBridge.registerHandler("GetDirByType", new NativeBridge.NativeHandler() {
            @Override
            public JniMessage.Writer handle(JniMessage.Reader request) {
                try {
                    int dirType = (Integer) request.readValue();

                    JniMessage.Writer result = new JniMessage.Writer();
                    // The reply holds one string for types 0, 1 and any unknown type, three for
                    // type 2 (cache, data, "wmp" subdirectory) and two for type 3 (data, "wmp").
                    // The native reader must therefore know how many strings to read for each
                    // type; type 7, for example, gets only the "wmp" path.
                    switch (dirType) {
                        case 0:
                            result.writeString(PathUtil.getAppDir(AppEnvironment.getAppContext()));
                            break;
                        case 1:
                            result.writeString(PathUtil.getExternalDir());
                            break;
                        case 2:
                            result.writeString(PathUtil.getCacheDir(AppEnvironment.getAppContext()));
                            result.writeString(PathUtil.getDataDir(AppEnvironment.getAppContext()));
                            result.writeString(PathUtil.getSubDir(AppEnvironment.getAppContext(), "wmp"));
                            break;
                        case 3:
                            result.writeString(PathUtil.getDataDir(AppEnvironment.getAppContext()));
                            result.writeString(PathUtil.getSubDir(AppEnvironment.getAppContext(), "wmp"));
                            break;
                        default:
                            result.writeString(PathUtil.getSubDir(AppEnvironment.getAppContext(), "wmp"));
                            break;
                    }

                    return result;
                } catch (IOException e) {
                    Logger2.getLogger("BaseJ2CppService").log("[dir] GetDirByType exception: ", e);
                    return null;
                }
            }
        });


        NativeBridge.registerHandler("isPackageNameExist", new NativeBridge.NativeHandler() {
            @Override
            public JniMessage.Writer handle(JniMessage.Reader request) {
                try {
                    String packageName = (String) request.readValue();
                    // An empty or null name gets no reply at all rather than 0.
                    if (TextUtils.isEmpty(packageName)) {
                        Logger2.getLogger("BaseJ2CppService").log("params packageName is null");
                        return null;
                    }
                    PackageManager pm = AppEnvironment.getAppContext().getPackageManager();
                    // A package that is not installed makes getPackageInfo throw
                    // NameNotFoundException, which is answered with 0.
                    PackageInfo pi;
                    try {
                        pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException e) {
                        pi = null;
                    }
                    JniMessage.Writer result = new JniMessage.Writer();
                    // The reply is one int: 1 when the package is installed, 0 when it is not.
                    if (pi == null) {
                        Logger2.getLogger("BaseJ2CppService").log("packageName:" + packageName + " is not exist");
                        result.writeInt(0);
                    } else {
                        result.writeInt(1);
                        Logger2.getLogger("BaseJ2CppService").log("packageName:" + packageName + " is exist");
                    }
                    return result;
                } catch (IOException e) {
                    Logger2.getLogger("BaseJ2CppService").log("isPackageNameExist exception: ", e.toString());
                }
                return null;
            }
        });
        // Uses NativeVoidHandler and always returns null; if the message cannot be read, no toast
        // is shown.
        NativeBridge.registerHandler("showToast", new NativeBridge.NativeVoidHandler() {
            @Override
            public JniMessage.Writer handle(JniMessage.Reader request) {
                try {
                    // The message is the first request value cast to String, shown for LENGTH_LONG
                    // with NativeBridge's context.
                    Toast.makeText(NativeBridge.getContext(), (String) request.readValue(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    // ignore
                }
                return null;
            }
        });
    }

    /**
     * get device info
     *
     * @param type device info type
     * @return device info
     */
    public JniMessage.Writer getDeviceInfo(int type) {
        try {
            JniMessage.Writer result = new JniMessage.Writer();
            // Types 0, 1 and 3 to 11 return one cached field each, type 2 always gives "unknown",
            // and any other code gives "unknown(<code>)", for example "unknown(12)".
            switch (type) {
                case 1:
                    result.writeString(AppEnvironment.getCachedDeviceInfo().osVersion);
                    break;
                case 3:
                    result.writeString(AppEnvironment.getCachedDeviceInfo().gpu);
                    break;
                case 4:
                    result.writeString(AppEnvironment.getCachedDeviceInfo().cpu);
                    break;
                case 5:
                    result.writeString(AppEnvironment.getCachedDeviceInfo().netType);
                    break;
                case 6:
                    result.writeString(AppEnvironment.getCachedDeviceInfo().mac);
                    break;
                case 7:
                    result.writeString(AppEnvironment.getCachedDeviceInfo().wfSSID);
                    break;
                case 8:
                    result.writeString(AppEnvironment.getCachedDeviceInfo().wfMac);
                    break;
                case 9:
                    result.writeString(AppEnvironment.getCachedDeviceInfo().wiredMac);
                    break;
                case 10:
                    result.writeString(AppEnvironment.getCachedDeviceInfo().ram);
                    break;
                case 11:
                    // Dots are removed from the package name, which is appended to the Android ID.
                    // "com.example.app" with ID "abc123" gives "abc123comexampleapp", and a longer
                    // result is cut to its first 255 characters. A null ID appears as the text
                    // "null".
                    String pkgName = AppEnvironment.getAppContext().getPackageName().replace(".", "");
                    String androidIdPlusPkgName = AppEnvironment.getCachedDeviceInfo().androidId + pkgName;
                    if (androidIdPlusPkgName.length() > 255) {
                        androidIdPlusPkgName = androidIdPlusPkgName.substring(0, 255);
                    }
                    result.writeString(androidIdPlusPkgName);
                    break;
                case 0:
                    result.writeString(AppEnvironment.getCachedDeviceInfo().model);
                    break;
                case 2:
                    result.writeString("unknown");
                    break;
                default:
                    result.writeString("unknown(" + type + ")");
                    break;
            }
            return result;
        } catch (IOException e) {
            // An IOException while writing is logged, and null is returned instead of a reply.
            Logger2.getLogger("BaseJ2CppService").log("[device] getDeviceInfo exception: ", e);
        }
        return null;
    }
}
