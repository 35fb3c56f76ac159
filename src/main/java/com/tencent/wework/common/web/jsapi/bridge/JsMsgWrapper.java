/*
 * Encodes and decodes the JSON messages passed between native code and a web page's JS bridge.
 * buildMessage builds outgoing callbacks and events as an object with __msg_type, an id key and
 * __params. With digest verification on, that object is wrapped together with a SHA-1 hex of its
 * text joined with the app id. parseMsgList turns incoming text into a list of messages, checking
 * the same kind of digest first when enabled. fromString and parseParams turn each entry into
 * msgType, callbackId, func and a map of string or string-array params, and bundleToMap and
 * mapToBundle move that map to and from an Android Bundle.
 */
package com.tencent.wework.common.web.jsapi.bridge;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtil;

public class JsMsgWrapper {
  /**
   * These fields are filled only by fromString; param values are Strings, or String arrays for
   * keys listed in arrayKeys.
   */
  public String msgType;
  public String callbackId;
  public String func;
  public Map<String, Object> params;
  /**
   * Param keys whose text parseParams parses into a String array instead of keeping it as a
   * string.
   */
  public final static Set<String> arrayKeys = new HashSet<String>();

  static {
    arrayKeys.add("imageUrls");
    arrayKeys.add("items");
    arrayKeys.add("button_descs");
    arrayKeys.add("selected_vid");
    arrayKeys.add("fixed_vid");
    arrayKeys.add("imageUrls");
    arrayKeys.add("fileIds");
  }

  /**
   * Copies each entry with its typed value as is.
   */
  public static Map<String, Object> bundleToMap(Bundle bundle) {
    if (bundle == null) {
      return null;
    }
    Set<String> keys = bundle.keySet();
    if (keys == null) {
      return null;
    }
    Map<String, Object> map = new HashMap<String, Object>();
    for (String key : keys) {
      map.put(key, bundle.get(key));
    }
    return map;
  }

  /**
   * A null or empty map gives null rather than an empty Bundle. String arrays stay arrays, and
   * every other value becomes its String.valueOf text, so a null value becomes "null" and numbers
   * lose their type.
   */
  public static Bundle mapToBundle(Map<String, Object> map) {
    if (map == null || map.size() == 0) {
      return null;
    }
    Bundle bundle = new Bundle();
    for (String key : map.keySet()) {
      Object value = map.get(key);
      if (value instanceof String[]) {
        bundle.putStringArray(key, (String[]) value);
      } else {
        bundle.putString(key, String.valueOf(value));
      }
    }
    return bundle;
  }

  public static String sha1Hex(String paramJsonStr)
      throws NoSuchAlgorithmException, UnsupportedEncodingException, IOException {
    // Hashes the UTF-8 bytes with SHA-1 and returns 40 lowercase hex digits, two for each of the
    // 20 digest bytes.
    MessageDigest md = MessageDigest.getInstance("SHA1");
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    bos.write(paramJsonStr.getBytes("UTF-8"));
    byte[] bs = bos.toByteArray();
    return bytesToHex(md.digest(bs));
  }

  public static String bytesToHex(byte[] data) {
    StringBuffer sb = new StringBuffer(100);
    int len = data.length;
    for (int i = 0; i < len; i++) {
      // Masking makes the byte unsigned: byte -1 becomes 255 and prints ff. Values below 16 get a
      // leading zero, so 10 prints 0a and every byte takes exactly two digits.
      int intVal = data[i] & 0xff;
      if (intVal < 0x10) {
        sb.append("0");
      }
      sb.append(Integer.toHexString(intVal));
    }
    return sb.toString();
  }

  public static class JsMsgHelper {
    /**
     * Sentinel that wrapValue returns for null; it prints as null and equals itself or null.
     */
    public static final Object NULL_VALUE = new Object() {
      @Override
      public boolean equals(Object o) {
        return o == this || o == null;
      }

      @Override
      public String toString() {
        return "null";
      }
    };

    /**
     * Turns collections and arrays into JSONArray and maps into JSONObject. JSON types, the
     * sentinel, boxed primitives and strings pass through unchanged, and anything else becomes its
     * toString text. A conversion that throws gives null.
     */
    public static Object wrapValue(Object o) {
      if (o == null) return NULL_VALUE;
      if (o instanceof JSONArray || o instanceof JSONObject) {
        return o;
      }
      if (o.equals(NULL_VALUE)) {
        return o;
      }
      try {
        if (o instanceof Collection) {
          return new JSONArray((Collection) o);
        } else if (o.getClass().isArray()) {
          return arrayToJson(o);
        }
        if (o instanceof Map) {
          return new JSONObject((Map) o);
        }
        if (o instanceof Boolean ||
            o instanceof Byte ||
            o instanceof Character ||
            o instanceof Double ||
            o instanceof Float ||
            o instanceof Integer ||
            o instanceof Long ||
            o instanceof Short ||
            o instanceof String) {
          return o;
        }
        return o.toString();
      } catch (Exception ignored) {
      }
      return null;
    }

    /**
     * Uses reflection so that primitive and object arrays alike work, wrapping each element:
     * int[]{1,2} gives [1,2]. Anything that is not an array throws JSONException.
     */
    public static JSONArray arrayToJson(Object array) throws JSONException {
      if (!array.getClass().isArray()) {
        throw new JSONException("Not a primitive array: " + array.getClass());
      }
      final int length = Array.getLength(array);
      JSONArray result = new JSONArray();
      for (int i = 0; i < length; ++i) {
        result.put(wrapValue(Array.get(array, i)));
      }
      return result;
    }

    /**
     * Null or empty input gives an empty object, and a throw during conversion is logged and gives
     * null. The key jsapi_callback_json_special_key names another key whose string value is parsed
     * as JSON array text, and the naming key itself is dropped. For example, special key "list"
     * with list "[1,2]" gives {"list":[1,2]}. Object arrays go through arrayToJson, and other
     * values through JSONObject.wrap, keeping the raw value when wrap returns null.
     */
    public static JSONObject mapToJson(Map<String, Object> paramMap) {
      if (paramMap == null || paramMap.size() == 0) return new JSONObject();
      try {
        String specialKey = (String) paramMap.get("jsapi_callback_json_special_key");
        JSONObject json = new JSONObject();

        for (String key : paramMap.keySet()) {
          if (key != null && !key.equals("jsapi_callback_json_special_key")) {
            if (specialKey != null && key.equals(specialKey)) {
              json.put(specialKey, new JSONArray((String) paramMap.get(specialKey)));
            } else {
              Object o = paramMap.get(key);
              if (o instanceof Object[]) {
                json.put(key, arrayToJson(o));
              } else {
                // Lists and maps go to the page as JSON arrays and objects; other values as they are.
                Object wrapped = JSONObject.wrap(o);
                json.put(key, wrapped != null ? wrapped : o);
              }
            }
          }
        }
        return json;
      } catch (Exception ex) {
        LogUtil.error("JsMsgWrapper", "convertMapToJSON fail, exception = " + ex.getMessage());
        return null;
      }
    }

    /**
     * A msgType other than callback or event gets no id key. When jsonParams is given it is used
     * as is and paramMap is ignored. A failure while building gives null.
     */
    public static String buildMessage(String msgType, String id, Map<String, Object> paramMap, JSONObject jsonParams, boolean enableDigestVerification, String appId) {
      JSONObject json = new JSONObject();
      try {
        json.put("__msg_type", msgType);
        if (msgType.equals("callback")) {
          json.put("__callback_id", id);
        } else if (msgType.equals("event")) {
          json.put("__event_id", id);
        }
        if (jsonParams == null) {
          json.put("__params", mapToJson(paramMap));
        } else {
          json.put("__params", jsonParams);
        }
      } catch (Exception ex) {
        LogUtil.error("JsMsgWrapper", "build fail, exception = " + ex.getMessage());
        return null;
      }
      if (enableDigestVerification) {
        return buildSignedMessage(json, appId);
      }
      return json.toString();
    }

    public static String buildCallbackMessage(String callbackId, Map<String, Object> paramMap, boolean enableDigestVerification, String appId) {
      return buildMessage("callback", callbackId, paramMap, null, enableDigestVerification, appId);
    }

    public static String buildEventMessage(String eventId, Map<String, Object> paramMap, boolean enableDigestVerification, String appId) {
      return buildMessage("event", eventId, paramMap, null, enableDigestVerification, appId);
    }

    /**
     * Output is {__json_message: the object, __sha_key: hex}. The hashed text is the object's text
     * with every \/ turned back into /, followed directly by appId: {"a":"x\/y"} with appId k
     * hashes {"a":"x/y"}k.
     */
    public static String buildSignedMessage(JSONObject jo, String appId) {
      JSONObject newJo = new JSONObject();
      try {
        newJo.put("__json_message", jo);
        String joStr = jo.toString().replaceAll("\\\\/", "/");
        LogUtil.debug("JsMsgWrapper", "js digest verification contentStr = ", joStr);
        joStr = joStr + appId;
        String shaStr = sha1Hex(joStr);
        LogUtil.debug("JsMsgWrapper", "js digest verification shaStr = ", shaStr);
        newJo.put("__sha_key", shaStr);
      } catch (Exception ex) {
        LogUtil.error("JsMsgWrapper", "build fail, exception = " + ex.getMessage());
        return null;
      }
      return newJo.toString();
    }

    /**
     * Every value is read through getString, so numbers and booleans arrive as text. Keys in
     * arrayKeys are parsed from that text into String[], and one whose text is not an array is
     * left out, with only an error logged. Any other failure ends the loop, and the entries
     * gathered so far are returned.
     */
    public static HashMap<String, Object> parseParams(JSONObject jo) {
      HashMap paramMap = new HashMap();
      try {
        Iterator keys = jo.keys();
        while (keys.hasNext()) {
          String key = (String) keys.next();
          String value = jo.getString(key);
          if (value == null) {
            value = "";
          }
          if (isArrayKey(key)) {
            LogUtil.info("JsMsgWrapper", "key is JSONArray, %s", key);
            try {
              JSONArray jArray = new JSONArray(value);
              String[] array = new String[jArray.length()];
              for (int i = 0; i < jArray.length(); ++i) {
                array[i] = jArray.getString(i);
              }
              paramMap.put(key, array);
            } catch (Exception ex) {
              LogUtil.error("JsMsgWrapper", "parse JSONArray fail, ex = %s", ex.getMessage());
            }
          } else {
            paramMap.put(key, value);
          }
        }
      } catch (Throwable ex) {
      }

      return paramMap;
    }

    /**
     * All four of __msg_type, __callback_id, func and params must be present; if any is missing,
     * the error is logged and null is returned.
     */
    public static JsMsgWrapper fromString(String src) {
      if (src == null || src.length() == 0) {
        LogUtil.error("JsMsgWrapper", "fromString fail, src is null");
        return null;
      }
      JsMsgWrapper msg = new JsMsgWrapper();
      try {
        JSONObject json = new JSONObject(src);
        msg.msgType = json.getString("__msg_type");
        msg.callbackId = json.getString("__callback_id");
        msg.func = json.getString("func");
        msg.params = parseParams(json.getJSONObject("params"));
        return msg;
      } catch (Exception ex) {
        LogUtil.error("JsMsgWrapper", "fromString fail, exception = " + ex.getMessage());
        return null;
      }
    }


    /**
     * With verification on, src must be an object holding the __json_message array and __sha_key.
     * The array text, unescaped and joined with appId as in buildSignedMessage, must hash to
     * __sha_key, or null is returned. Without verification, src is a bare array. An empty array
     * gives null, and entries that fail fromString appear as null elements.
     */
    public static List<JsMsgWrapper> parseMsgList(String src, boolean enableDigestVerification, String appId) {
      if (src == null || src.length() == 0) {
        LogUtil.error("JsMsgWrapper", "getMsgList fail, src is null");
        return null;
      }
      try {
        JSONArray jsonArray;
        if (enableDigestVerification) {
          JSONObject jo = new JSONObject(src);
          jsonArray = jo.getJSONArray("__json_message");
          String joStr = jsonArray.toString().replaceAll("\\\\/", "/");
          joStr = joStr + appId;
          String shaStr = sha1Hex(joStr);
          String sha1Str = jo.getString("__sha_key");
          if (!sha1Str.equals(shaStr)) {
            LogUtil.error("JsMsgWrapper", "fromString SHA1 verification failed, sha1Str = %s, calSha1Str = %s, jsonList = %s",
                sha1Str, shaStr, jsonArray.toString().replaceAll("\\\\/", "/"));
            return null;
          }
        } else {
          jsonArray = new JSONArray(src);
        }
        if (jsonArray.length() == 0) {
          return null;
        } else {
          List<JsMsgWrapper> msgList = new LinkedList<JsMsgWrapper>();
          for (int i = 0; i < jsonArray.length(); ++i) {
            msgList.add(fromString(jsonArray.getString(i)));
          }
          return msgList;
        }
      } catch (Exception ex) {
        if (enableDigestVerification) {
          LogUtil.error("JsMsgWrapper", "getMsgList SHA1 verification fail, exception = " + ex.getMessage());
          return null;
        }
        // Without verification, text that is not an array is tried as a single message, so a lone
        // object yields a one-element list that may hold null.
        try {
          List<JsMsgWrapper> msgList = new LinkedList<JsMsgWrapper>();
          msgList.add(fromString(src));
          return msgList;
        } catch (Throwable fallbackError) {
          LogUtil.error("JsMsgWrapper", "dealMsgQueue fail, exception = " + fallbackError.getMessage());
          return null;
        }
      }
    }

    public static boolean isArrayKey(String key) {
      return arrayKeys.contains(key);
    }
  }

  /** The helper under the name its Kotlin callers gave it (JsMsgWrapper.Companion.parseMsgList …). */
  public static final JsMsgHelper Companion = new JsMsgHelper();
}
