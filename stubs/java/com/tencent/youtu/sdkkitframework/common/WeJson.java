/* Stand-in for the face SDK's JSON writer: writes an object's fields as JSON. */
package com.tencent.youtu.sdkkitframework.common;

import com.google.gson.Gson;

public class WeJson {
    public String toJson(Object value) {
        return new Gson().toJson(value);
    }
}
