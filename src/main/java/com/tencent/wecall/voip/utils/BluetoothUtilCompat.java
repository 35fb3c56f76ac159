package com.tencent.wecall.voip.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Bluetooth audio checks for calls, across Android versions. From Android 12 the checks need the
 * BLUETOOTH_CONNECT permission; without it a headset counts as not connected.
 */
public final class BluetoothUtilCompat {
    public static final int REQUEST_CODE_BLUETOOTH = 0x6b1;

    private BluetoothUtilCompat() {
    }

    private static boolean hasConnectPermission() {
        if (Build.VERSION.SDK_INT < 31) {
            return true;
        }
        Context context = WwUtil.appContext;
        return context != null && context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    /** A headset (HFP) or A2DP device is connected. */
    @SuppressLint("MissingPermission")
    public static boolean isConnectBluetoothHeadset() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !hasConnectPermission()) {
            return false;
        }
        try {
            if (!adapter.isEnabled()) {
                return false;
            }
            return adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
                    || adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Name and address of the device for the log; "null" for none. */
    @SuppressLint("MissingPermission")
    public static String bluetoothDeviceToString(BluetoothDevice device) {
        if (device == null) {
            return "null";
        }
        String name = null;
        if (hasConnectPermission()) {
            try {
                name = device.getName();
            } catch (SecurityException e) {
                name = null;
            }
        }
        return "BluetoothDevice{name=" + name + ", address=" + device.getAddress() + "}";
    }

    /** LE audio is supported (Android 13 and up). */
    public static boolean isLeAudioSupported(BluetoothAdapter adapter) {
        return adapter != null && Build.VERSION.SDK_INT >= 33
                && adapter.isLeAudioSupported() == BluetoothStatusCodes.FEATURE_SUPPORTED;
    }

    /** LE audio broadcast as a source is supported (Android 13 and up). */
    public static boolean isLeAudioBroadcastSourceSupported(BluetoothAdapter adapter) {
        return adapter != null && Build.VERSION.SDK_INT >= 33
                && adapter.isLeAudioBroadcastSourceSupported() == BluetoothStatusCodes.FEATURE_SUPPORTED;
    }

    /** Asks for BLUETOOTH_CONNECT where it is needed and not granted; true when already granted. */
    public static boolean requestBluetoothPermissions(Activity activity) {
        if (hasConnectPermission()) {
            return true;
        }
        if (activity != null) {
            activity.requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_CODE_BLUETOOTH);
        }
        return false;
    }

    /** Ends the Bluetooth SCO link of the call audio, if one is up. */
    public static void stopBluetoothSco() {
        Context context = WwUtil.appContext;
        AudioManager am = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        if (am.isBluetoothScoOn()) {
            am.setBluetoothScoOn(false);
            am.stopBluetoothSco();
        }
    }

    private static final class BluetoothStatusCodes {
        static final int FEATURE_SUPPORTED = android.bluetooth.BluetoothStatusCodes.FEATURE_SUPPORTED;
    }

    /** The name of a BluetoothAdapter STATE_* value for the log. */
    public static String adapterStateNameForState(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                return "STATE_OFF";
            case BluetoothAdapter.STATE_TURNING_ON:
                return "STATE_TURNING_ON";
            case BluetoothAdapter.STATE_ON:
                return "STATE_ON";
            case BluetoothAdapter.STATE_TURNING_OFF:
                return "STATE_TURNING_OFF";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }

    /** The same for an element of an untyped device set. */
    public static String bluetoothDeviceToString(Object device) {
        return device instanceof BluetoothDevice ? bluetoothDeviceToString((BluetoothDevice) device) : String.valueOf(device);
    }
}
