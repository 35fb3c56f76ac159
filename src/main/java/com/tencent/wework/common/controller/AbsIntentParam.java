package com.tencent.wework.common.controller;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parameters that a screen receives in its intent, carried as one Parcelable extra.
 */
public abstract class AbsIntentParam implements Parcelable {

    public static final String EXTRA_PARAM = "extra_intent_param";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public Intent putIntent(Intent intent) {
        intent.putExtra(EXTRA_PARAM, this);
        return intent;
    }

    /**
     * The param that putIntent stored in the intent, or null when there is none.
     */
    public static AbsIntentParam parse(Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.getParcelableExtra(EXTRA_PARAM);
    }

    @SuppressWarnings("unchecked")
    public static <T extends AbsIntentParam> T fromIntent(Intent intent) {
        return (T) parse(intent);
    }

    /**
     * Writes the array with its element class, so readArray gives back an array of that class.
     * Elements are written as Parcel values (Parcelable, Serializable, strings ...).
     */
    public static void writeArray(Parcel dest, Object[] array) {
        if (array == null) {
            dest.writeString(null);
            return;
        }
        dest.writeString(array.getClass().getComponentType().getName());
        dest.writeInt(array.length);
        for (Object item : array) {
            dest.writeValue(item);
        }
    }

    public static Object[] readArray(Parcel in) {
        String componentName = in.readString();
        if (componentName == null) {
            return null;
        }
        try {
            Class<?> component = Class.forName(componentName, false, AbsIntentParam.class.getClassLoader());
            int length = in.readInt();
            Object[] array = (Object[]) java.lang.reflect.Array.newInstance(component, length);
            for (int i = 0; i < length; i++) {
                array[i] = in.readValue(component.getClassLoader());
            }
            return array;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("unknown array class " + componentName, e);
        }
    }
}
