/*
 * Gathers static text helpers: null-safe conversion between strings and bytes (UTF-8, GBK, hex,
 * Base64), character-class checks, email and phone patterns, date parsing and formatting, width-
 * and byte-based truncation, masking, and work on Android Spanned text such as highlighting,
 * colouring, image spans and span lookup. Most byte-to-text overloads funnel into
 * bytesToStringOrEmpty, which decodes UTF-8 and then runs normalizeLineBreaks. A second group
 * decodes with new String(bytes, UTF_8) and leaves line breaks alone. The span helpers read
 * positions through getSpanStart and getSpanEnd, and several of them skip spans whose start is not
 * before their end. Apart from the public static fields, no state is kept between calls, so the
 * methods can be called in any order.
 */
package com.tencent.wework.common.utils;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Pair;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang3.time.FastDateFormat;
import org.apache.commons.lang3.time.FastDateParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.AppLogger;
import unnamed.NotificationStringIds;
import unnamed.StringUtil2;
import unnamed.StringUtilBase;
import unnamed.WwLog;

/**
 * Every member is static. Calls below to names not declared in this class, such as bytesToString,
 * asString, truncate(String, int) or bytesToHex, can only resolve through the superclass
 * StringUtilBase, since no static imports bring them in.
 */
public final class StringUtil extends StringUtilBase {
   /**
    * Tag passed to WwLog and AppLogger by the helpers here. It is public and not final, so
    * reassigning it changes the tag of every later log line from this class.
    */
   public static String logTag = "StringUtil";
   /**
    * Shared Charset used by bytesToUtf8 and utf8String; the Charset form of new String cannot
    * throw UnsupportedEncodingException, unlike the name-based calls with "utf-8" further down.
    */
   public static final Charset utf8 = StandardCharsets.UTF_8;
   /**
    * One zero-length array that toUtf8BytesOrEmpty returns for null input or an encoding failure,
    * so no new array is made in those cases.
    */
   public static final byte[] EMPTY_BYTES = new byte[0];
   /**
    * Outer SparseArray created with room for three entries, each holding an inner SparseArray of
    * strings; SparseArray is not synchronized, so use from several threads needs outside locking.
    */
   public static SparseArray<SparseArray<String>> stringCache = new SparseArray<>(3);

   @Deprecated
   public static int safeLength(CharSequence sequence) {
      // trimSequence, endsWithOption, lastN, splitNonEmpty, subSequenceSafe and
      // normalizeLineBreaks still take their lengths through this deprecated method.
      return StringUtil2.length(sequence);
   }

   public static boolean isNullOrEmpty(String string) {
      // Length test only: a string of spaces is not empty here; isNullOrBlank or isBlank treat it
      // as empty.
      return string == null || string.length() == 0;
   }

   /** Whether both texts are the same (two nulls count as the same). */
   public static boolean equalsString(String first, String second) {
      // Delegates to equalsNullable, so one null and one non-null argument give false.
      return equalsNullable(first, second);
   }

   public static boolean equalsNullable(String first, String second) {
      // A null first argument equals only null; otherwise String.equals decides, and it returns
      // false for a null second argument.
      return first == null ? second == null : first.equals(second);
   }

   public static boolean isHttpUrl(String url) {
      return startsWithIgnoreCase(url, "http") || startsWithIgnoreCase(url, "https");
   }

   public static String lineSeparator() {
      // Reads the line.separator system property on each call instead of caching it.
      return System.getProperty("line.separator");
   }

   public static String emptyIfBlank(String string) {
      // Only null actually changes: "" maps to "", and a string of spaces is returned unchanged.
      return isNullOrEmpty(string) ? "" : string;
   }

   public static String toStringOrEmpty(Object o) {
      // Unlike toDisplayString, null becomes "" rather than the text "null".
      return o == null ? "" : o.toString();
   }

   /** The UTF-8 text of the bytes; "" for none. */
   public static String toStringOrEmpty(byte[] bytes) {
      // Same path as bytesToStringOrEmpty: UTF-8 decoding followed by line-break normalization
      // with carriage-return merging.
      return bytesToStringOrEmpty(bytes);
   }

   public static String toDisplayString(Object o) {
      // Null gives the four letters "null", so it stays visible in log or debug text.
      return o == null ? "null" : o.toString();
   }

   /** The UTF-8 text of the bytes; "" for none. */
   public static String ensureNotNull(String s) {
      // Null becomes ""; any other string, blank ones included, is returned as the same instance.
      return s == null ? "" : s;
   }

   public static String ensureNotNull(byte[] bytes) {
      // Byte overload that goes through bytesToStringOrEmpty, so "\r\n" and lone '\r' in the
      // decoded text come back as '\n'.
      return bytesToStringOrEmpty(bytes);
   }

   /** The UTF-8 text of the bytes; "" for none. */
   public static String toStringSafely(byte[] bytes) {
      return bytesToStringOrEmpty(bytes);
   }

   public static String bytesToStringOrEmpty(byte[] bytes) {
      // Core of most byte-to-text overloads: null and empty arrays short-circuit to "" before any
      // decoding; otherwise decodeUtf8Normalized decodes UTF-8 and turns "\r\n", "\r\r" and lone
      // '\r' into '\n'. Example: the bytes of "a\r\nb" give "a\nb".
      return bytes != null && bytes.length != 0 ? decodeUtf8Normalized(bytes) : "";
   }

   // Parses sizes such as "1.5K" or "20M"; the unit letter ends the number.
   public static long parseSizeString(String text) {
      // Null or "" gives 0 without parsing. Digits and dots are collected until the first B, K, M
      // or G, or any other character. K, M and G set the multiplier to 1024, 1048576 and
      // 1073741824; B keeps 1. Only upper-case unit letters are recognised. Example: "1.5K"
      // collects "1.5", sets unit 1024 and returns 1536. The text must start with a number: "K"
      // alone leaves number empty, and Float.parseFloat then throws NumberFormatException to the
      // caller.
      if (text != null && !"".equals(text)) {
         String number = "";
         int unit = 1;

         for(int index = 0; index < text.length(); ++index) {
            char ch = text.charAt(index);
            if (ch == 'B') {
               break;
            }

            if (ch == 'K') {
               unit = 1024;
               break;
            }

            if (ch == 'M') {
               unit = 1048576;
               break;
            }

            if (ch == 'G') {
               unit = 1073741824;
               break;
            }

            if (!Character.isDigit(ch) && ch != '.') {
               break;
            }

            number = number + ch;
         }

         // The float product is cast to long, which drops any fraction rather than rounding:
         // "1.3K" gives 1331 from 1331.2.
         return (long)(Float.parseFloat(number) * (float)unit);
      } else {
         return 0L;
      }
   }

   public static long parseDefaultDate(String text) {
      // Date only, in the default time zone and locale, so the result is local midnight of that
      // day in milliseconds; unreadable text gives 0 through parseDate.
      return parseDate("yyyy-MM-dd", text);
   }

   public static long parseDate(String pattern, String text) {
      try {
         // Builds a FastDateParser reflectively through ReflecterHelper.newInstance, passing
         // pattern, default zone and default locale to its (String, TimeZone, Locale) constructor.
         // Any Throwable, from construction or parsing, becomes 0, so a failure cannot be told
         // apart from the epoch itself.
         return ((FastDateParser)ReflecterHelper.newInstance(FastDateParser.class.getName(), new Object[]{pattern, TimeZone.getDefault(), Locale.getDefault()}, new Class[]{String.class, TimeZone.class, Locale.class})).parse(text).getTime();
      } catch (Throwable e) {
         return 0L;
      }
   }

   public static String formatDateTime(long time) {
      // FastDateFormat.getInstance caches one thread-safe formatter per pattern, so repeated calls
      // are cheap; the default time zone applies.
      return FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss").format(new Date(time));
   }

   /**
    * Non-negative timestamps are milliseconds and are used as is. A negative one is divided down
    * to seconds, cut to an int, its low 31 bits kept and bit 31 set again, then scaled back to
    * milliseconds. Example: -1000 gives seconds -1, i.e. 0xFFFFFFFF, read as 4294967295 s, so
    * 4294967295000 ms. Any sub-second part of a negative input is lost.
    */
   public static String formatTimestamp(String pattern, long timestamp) {
      // negative values are read as unsigned 32-bit seconds
      long time = timestamp < 0L ? ((int)(timestamp / 1000L) & 0x7fffffffL | 0x80000000L) * 1000L : timestamp;
      return FastDateFormat.getInstance(pattern).format(new Date(time));
   }

   /**
    * Results go out through the three AtomicInteger holders, which must be non-null. Example: 3725
    * gives 62 minutes and 5 seconds, then 62 minutes split into 1 hour and 2 minutes. Hours are
    * not capped at 24. A negative input skips both branches and lands unchanged in
    * remainingSeconds, with 0 hours and minutes.
    */
   public static void splitSeconds(int seconds, AtomicInteger hours, AtomicInteger minutes, AtomicInteger remainingSeconds) {
      int hourCount = 0;
      int minuteCount;
      if (seconds >= 60) {
         minuteCount = seconds / 60;
         seconds -= minuteCount * 60;
      } else {
         minuteCount = 0;
      }

      if (minuteCount >= 60) {
         hourCount = minuteCount / 60;
         minuteCount -= hourCount * 60;
      }

      hours.set(hourCount);
      minutes.set(minuteCount);
      remainingSeconds.set(seconds);
   }

   public static String randomAlphanumeric(int length) {
      // Seeded from System.nanoTime; each character is drawn uniformly from the 62 letters and
      // digits below. A length of 0 or less gives "".
      Random random = new Random(System.nanoTime());
      StringBuffer buffer = new StringBuffer();
      String alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

      for(int index = 0; index < length; ++index) {
         buffer.append(alphabet.charAt(random.nextInt(alphabet.length())));
      }

      return buffer.toString();
   }

   public static String nullToEmpty(String text) {
      return text == null ? "" : text;
   }

   public static String toStringNonNull(CharSequence sequence) {
      // Null and empty both map to "" through nonNullCharSequence; spans are dropped by toString.
      return nonNullCharSequence(sequence).toString();
   }

   public static CharSequence nonNullCharSequence(CharSequence sequence) {
      // Any non-empty sequence comes back as the same instance, spans included.
      return TextUtils.isEmpty(sequence) ? "" : sequence;
   }

   public static byte[] toBytes(String text) {
      // String.getBytes() with no argument uses the platform default charset, UTF-8 on Android;
      // null or empty text gives an empty array.
      return toStringNonNull(text).getBytes();
   }

   public static boolean containsSpace(CharSequence sequence) {
      // Looks only for the ASCII space U+0020; tabs, line breaks and other white space do not
      // count. A null sequence throws NullPointerException.
      return sequence.toString().contains(" ");
   }

   public static boolean containsSymbol(CharSequence sequence) {
      // True as soon as any character appears in the fixed punctuation list; characters outside
      // it, such as '|', '<', '>' or any non-ASCII punctuation, do not count. A null sequence
      // throws on length().
      for(int index = 0; index < sequence.length(); ++index) {
         if ("@#$%^&*-_+=[]{}\\:',.?/`~\"();!".indexOf(sequence.charAt(index)) != -1) {
            return true;
         }
      }

      return false;
   }

   public static boolean containsDigit(CharSequence sequence) {
      // Only ASCII '0' to '9' count, through isDigit; null or empty gives false.
      if (TextUtils.isEmpty(sequence)) {
         return false;
      } else {
         for(int index = 0; index < sequence.length(); ++index) {
            if (isDigit(sequence.charAt(index))) {
               return true;
            }
         }

         return false;
      }
   }

   public static boolean containsLowerCase(CharSequence sequence) {
      // Character.isLowerCase is Unicode-aware, so accented letters such as 'é' count too, unlike
      // containsAsciiLetter.
      if (TextUtils.isEmpty(sequence)) {
         return false;
      } else {
         for(int index = 0; index < sequence.length(); ++index) {
            if (Character.isLowerCase(sequence.charAt(index))) {
               return true;
            }
         }

         return false;
      }
   }

   public static boolean containsUpperCase(CharSequence sequence) {
      // Unicode-aware like containsLowerCase: 'É' counts as upper case.
      if (TextUtils.isEmpty(sequence)) {
         return false;
      } else {
         for(int index = 0; index < sequence.length(); ++index) {
            if (Character.isUpperCase(sequence.charAt(index))) {
               return true;
            }
         }

         return false;
      }
   }

   public static boolean containsAsciiLetter(CharSequence sequence) {
      // Only 'a'..'z' and 'A'..'Z' count, through isAsciiLetter.
      if (TextUtils.isEmpty(sequence)) {
         return false;
      } else {
         for(int index = 0; index < sequence.length(); ++index) {
            if (isAsciiLetter(sequence.charAt(index))) {
               return true;
            }
         }

         return false;
      }
   }

   public static boolean isAllLetters(CharSequence sequence) {
      // The flag doubles as the result: null or empty input skips the loop and returns false.
      // Otherwise every character must be an ASCII letter, so "abC" is true while "ab1" or "é" is
      // false.
      boolean notEmpty = TextUtils.isEmpty(sequence) ^ true;
      if (notEmpty) {
         for(int index = 0; index < sequence.length(); ++index) {
            if (!isAsciiLetter(sequence.charAt(index))) {
               return false;
            }
         }
      }

      return notEmpty;
   }

   public static boolean isAsciiLetter(char ch) {
      return ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z';
   }

   public static boolean containsNonPrintable(CharSequence sequence) {
      // Uses isNonPrintableAscii, so the space, control characters and every non-ASCII character
      // count; "a b" gives true.
      if (TextUtils.isEmpty(sequence)) {
         return false;
      } else {
         for(int index = 0; index < sequence.length(); ++index) {
            if (isNonPrintableAscii(sequence.charAt(index))) {
               return true;
            }
         }

         return false;
      }
   }

   public static boolean containsSpecialChar(CharSequence sequence) {
      // A special character is printable ASCII that is neither digit nor letter, such as '!' or
      // '_'; the space and non-ASCII characters are not special.
      if (TextUtils.isEmpty(sequence)) {
         return false;
      } else {
         for(int index = 0; index < sequence.length(); ++index) {
            if (isSpecialChar(sequence.charAt(index))) {
               return true;
            }
         }

         return false;
      }
   }

   public static boolean isEmail(String text) {
      if (TextUtils.isEmpty(text)) {
         return false;
      } else {
         boolean result;
         if (Pattern.compile("^(\\w)+((\\.|-|%)(\\w)+)*@(\\w)+((\\.|-|%)(\\w)+)*((\\.\\w+)+)$").matcher(text).matches()) {
            result = true;
         } else if (isBlank(text)) {
            result = false;
         } else {
            result = false;
         }

         return result;
      }
   }

   public static boolean isPhoneLike(String text) {
      if (TextUtils.isEmpty(text)) {
         return false;
      } else {
         boolean result;
         // Accepts any non-empty mix of digits and the characters * , ; # + -; "+12-34" and "***"
         // both pass, and neither length nor order is checked.
         if (Pattern.compile("^[\\d\\*,;#+-]+$").matcher(text).matches()) {
            result = true;
         } else if (isBlank(text)) {
            result = false;
         } else {
            result = false;
         }

         return result;
      }
   }

   public static boolean isPhoneNumber11(String text) {
      // Exactly eleven ASCII digits: \d matches only [0-9] unless UNICODE_CHARACTER_CLASS is set.
      return TextUtils.isEmpty(text) ? false : Pattern.compile("^\\d{11}$").matcher(text).matches();
   }

   public static boolean isSpecialChar(char ch) {
      // The complement of the three other classes: printable ASCII that is not a digit or letter.
      return !isNonPrintableAscii(ch) && !isDigit(ch) && !isAsciiLetter(ch);
   }

   public static boolean isNonPrintableAscii(char ch) {
      // '!' is U+0021 and '~' is U+007E, so control characters, the space, DEL and every character
      // above U+007E count here.
      return ch < '!' || ch > '~';
   }

   public static boolean isDigit(char ch) {
      return ch >= '0' && ch <= '9';
   }

   public static boolean isAllDigits(String text) {
      if (TextUtils.isEmpty(text)) {
         return false;
      } else {
         // Scans backward from the last character; reaching index -1 means every character was
         // '0'..'9'. "123" returns true at the fourth decrement; "12a" stops at 'a' and returns
         // false.
         int index = text.length();

         char ch;
         do {
            --index;
            if (index < 0) {
               return true;
            }

            ch = text.charAt(index);
         } while(ch >= '0' && ch <= '9');

         return false;
      }
   }

   public static boolean isDigitsAndDashes(String text) {
      if (TextUtils.isEmpty(text)) {
         return false;
      } else {
         // "12-34" passes, and so do "-" and "--", because dashes may appear anywhere and in any
         // number.
         Pattern pattern = Pattern.compile("^[0-9-]+$");
         return pattern.matcher(text).matches();
      }
   }

   /**
    * Only Spannable input changes: spans of the type whose end is at or before their start are
    * removed in place. A failing removeSpan is logged for that span and the loop goes on with the
    * rest. The same instance is returned, and the debug line records how many spans of the type
    * are left.
    */
   public static <T> CharSequence removeInvalidSpans(CharSequence sequence, Class<T> type) {
      if (sequence instanceof Spannable) {
         Spannable spannable = (Spannable)sequence;
         Object[] spans = spannable.getSpans(0, spannable.length(), type);
         if (!WwUtil.isArrayEmpty(spans)) {
            for(int index = 0; index < spans.length; ++index) {
               int spanStart = spannable.getSpanStart(spans[index]);
               if (spannable.getSpanEnd(spans[index]) <= spanStart) {
                  try {
                     spannable.removeSpan(spans[index]);
                  } catch (Throwable e) {
                     WwLog.error(logTag, "removeInvalidSpans t", e);
                  }
               }
            }
         }
      }

      WwLog.debug(logTag, "removeInvalidSpans", countSpans(sequence, type));
      return sequence;
   }

   public static <T> void removeAllSpans(CharSequence sequence, Class<T> type) {
      // Keeps the text and removes only the spans, by passing removeText as false.
      removeSpans(sequence, type, false);
   }

   /**
    * Any Spanned is cast to Spannable; one that is not Spannable throws ClassCastException, which
    * the outer catch swallows, so nothing changes. With removeText set, the text under each
    * non-empty span is also deleted, but only for Editable input, with positions read fresh for
    * each span in getSpans order. Any failure ends the loop silently and keeps the removals
    * already done.
    */
   public static <T> void removeSpans(CharSequence sequence, Class<T> type, boolean removeText) {
      try {
         if (sequence instanceof Spanned) {
            Spannable spannable = (Spannable)sequence;
            Object[] spans = spannable.getSpans(0, spannable.length(), type);
            if (!WwUtil.isArrayEmpty(spans)) {
               for(int index = 0; index < spans.length; ++index) {
                  int spanStart = spannable.getSpanStart(spans[index]);
                  int spanEnd = spannable.getSpanEnd(spans[index]);
                  spannable.removeSpan(spans[index]);
                  if (removeText && spanEnd > spanStart && sequence instanceof Editable) {
                     ((Editable)sequence).delete(spanStart, spanEnd);
                  }
               }
            }
         }
      } catch (Throwable e) {
         // failures are ignored
      }
   }

   public static <T> int countSpans(CharSequence sequence, Class<T> type) {
      if (sequence instanceof Spanned) {
         Spanned spannable = (Spanned)sequence;
         // Zero-length spans are counted too, unlike hasSpanOfType; non-Spanned input gives 0.
         return WwUtil.lengthOf(spannable.getSpans(0, spannable.length(), type));
      } else {
         return 0;
      }
   }

   // Returns the non-empty spans of the given type, ordered by their start.
   public static <T> List<PositionedSpan<T>> listSpansByStart(CharSequence sequence, Class<T> type) {
      // The SparseArray keyed by start keeps its keys sorted, which gives the ordering. Two spans
      // with the same start overwrite each other, so only the later one in getSpans order is kept.
      // Each PositionedSpan stores the start in position.x and the end in position.y.
      List<PositionedSpan<T>> list = new ArrayList<>();
      if (!TextUtils.isEmpty(sequence) && sequence instanceof Spanned) {
         SparseArray<PositionedSpan<T>> byStart = new SparseArray<>();
         Spanned spanned = (Spanned)sequence;
         T[] spans = spanned.getSpans(0, sequence.length(), type);
         int count = WwUtil.lengthOf(spans);
         if (count > 0) {
            for(int index = 0; index < count; ++index) {
               int spanStart = spanned.getSpanStart(spans[index]);
               int spanEnd = spanned.getSpanEnd(spans[index]);
               if (spanStart < spanEnd) {
                  byStart.put(spanStart, new PositionedSpan<>(spanStart, spanEnd, spans[index]));
               }
            }

            if (byStart.size() > 0) {
               for(int index = 0; index < byStart.size(); ++index) {
                  list.add(byStart.valueAt(index));
               }
            }
         }
      }

      return list;
   }

   // Returns the non-empty drawable spans, ordered by their start.
   public static DynamicDrawableSpan[] getSortedDrawableSpans(CharSequence sequence) {
      // Same SparseArray-by-start approach as listSpansByStart: zero-length spans are skipped, and
      // a later span with an equal start replaces an earlier one. When nothing qualifies, the
      // fresh empty array is returned, never null.
      DynamicDrawableSpan[] result = new DynamicDrawableSpan[0];
      if (!TextUtils.isEmpty(sequence) && sequence instanceof Spanned) {
         SparseArray<DynamicDrawableSpan> byStart = new SparseArray<>();
         Spanned spanned = (Spanned)sequence;
         DynamicDrawableSpan[] spans = spanned.getSpans(0, sequence.length(), DynamicDrawableSpan.class);
         int count = WwUtil.lengthOf(spans);
         if (count > 0) {
            for(int index = 0; index < count; ++index) {
               int spanStart = spanned.getSpanStart(spans[index]);
               if (spanStart < spanned.getSpanEnd(spans[index])) {
                  byStart.put(spanStart, spans[index]);
               }
            }

            if (byStart.size() > 0) {
               result = new DynamicDrawableSpan[byStart.size()];
               for(int index = 0; index < byStart.size(); ++index) {
                  result[index] = byStart.valueAt(index);
               }
            }
         }
      }

      return result;
   }

   public static int countCharacters(CharSequence sequence) {
      // Counts grapheme clusters through BreakIterator's character instance, so a surrogate pair
      // counts once. Empty text gives 0 because next() returns DONE at once; a null sequence
      // throws on toString().
      BreakIterator iterator = BreakIterator.getCharacterInstance();
      iterator.setText(sequence.toString());

      int count = 0;
      while(iterator.next() != -1) {
         ++count;
      }

      return count;
   }

   // Length in which every drawable span counts as a single character.
   public static int visibleLength(CharSequence sequence) {
      if (TextUtils.isEmpty(sequence)) {
         return 0;
      } else {
         // Each non-empty drawable span covering n characters takes n-1 off the length, so it
         // counts as one. Example: "hi" followed by a 7-character placeholder under one image span
         // has length 9 and gives 9-6=3.
         int length = sequence.length();
         if (sequence instanceof Spanned) {
            Spanned spanned = (Spanned)sequence;
            Object[] spans = spanned.getSpans(0, spanned.length(), DynamicDrawableSpan.class);
            if (!WwUtil.isArrayEmpty(spans)) {
               for(int index = 0; index < spans.length; ++index) {
                  Object span = spans[index];
                  int spanStart = spanned.getSpanStart(span);
                  int spanEnd = spanned.getSpanEnd(span);
                  if (spanStart < spanEnd) {
                     length -= spanEnd - spanStart - 1;
                  }
               }
            }
         }

         return length;
      }
   }

   public static int visibleLengthTrimmed(CharSequence sequence) {
      // Trims first through trimSequence, so blank text gives 0 and leading or trailing blanks are
      // not counted.
      return visibleLength(trimSequence(sequence));
   }

   public static CharSequence trimSequence(CharSequence sequence) {
      // Empty or blank input short-circuits to "". Otherwise one character at a time is copied out
      // and tested with isNullOrBlank, which uses TextUtils.getTrimmedLength, so characters up to
      // U+0020 count as blank. If anything throws, the error is logged and the untrimmed sequence
      // is returned.
      if (!TextUtils.isEmpty(sequence) && TextUtils.getTrimmedLength(sequence) >= 1) {
         CharSequence result = nonNullCharSequence(sequence);

         try {
            int end = safeLength(sequence);
            char[] chars = new char[1];
            int start = 0;
            boolean startFound = false;
            boolean endFound = false;

            // Start moves right and end moves left in the same pass until both meet a non-blank
            // character. The continue after a decrement re-checks the new end. Example: "  ab "
            // ends with start 2 and end 4, giving "ab" through subSequence, which keeps the spans
            // of what remains.
            while(start < end && (!startFound || !endFound)) {
               if (!startFound) {
                  int next = start + 1;
                  TextUtils.getChars(sequence, start, next, chars, 0);
                  if (isNullOrBlank(String.valueOf(chars))) {
                     start = next;
                  } else {
                     startFound = true;
                  }
               }

               if (!endFound) {
                  TextUtils.getChars(sequence, end - 1, end, chars, 0);
                  if (isNullOrBlank(String.valueOf(chars))) {
                     --end;
                     continue;
                  }

                  endFound = true;
               }
            }

            result = sequence.subSequence(start, end);
         } catch (Exception e) {
            WwLog.error(logTag, "trim", "cs", sequence, "e", e);
         }

         return result;
      } else {
         return "";
      }
   }

   public static byte[] toUtf8BytesStrict(String text) {
      // Null in, null out. Both catches log under the tag "log" and return null; the second also
      // covers runtime failures from getBytes.
      if (text == null) {
         return null;
      } else {
         try {
            return text.getBytes("UTF-8");
         } catch (UnsupportedEncodingException e) {
            WwLog.error("log", e);
            return null;
         } catch (Exception e) {
            WwLog.error("log", e);
            return null;
         }
      }
   }

   public static byte[] toUtf8Bytes(String text) {
      // Null in, null out, so callers must handle a null result; toUtf8BytesOrEmpty gives an empty
      // array instead.
      if (text == null) {
         return null;
      } else {
         try {
            return text.getBytes("utf-8");
         } catch (UnsupportedEncodingException e) {
            WwLog.error("log", e);
            return null;
         }
      }
   }

   public static byte[] toUtf8BytesOrEmpty(String text) {
      // Never returns null: null input and encoding failures both give the shared EMPTY_BYTES.
      if (text == null) {
         return EMPTY_BYTES;
      } else {
         try {
            return text.getBytes("utf-8");
         } catch (UnsupportedEncodingException e) {
            WwLog.error("log", e);
            return EMPTY_BYTES;
         }
      }
   }

   public static boolean isEmptyString(String text) {
      // Same test as isNullOrEmpty; a string of spaces is not empty here.
      return text != null && !"".equals(text) ? false : true;
   }

   public static boolean isBlankText(String text) {
      // String.trim drops characters up to U+0020, so " \t\n" is blank while a text of only U+3000
      // ideographic spaces is not.
      return text != null && !"".equals(text.trim()) ? false : true;
   }

   public static boolean isBlank(String text) {
      // Same test as isBlankText. A String argument picks this overload over
      // isBlank(CharSequence), which uses Character.isWhitespace instead.
      return text != null && !"".equals(text.trim()) ? false : true;
   }

   public static String trimOrEmpty(String text) {
      // Null or "" gives ""; otherwise String.trim, which drops characters up to U+0020.
      return TextUtils.isEmpty(text) ? "" : text.trim();
   }

   public static boolean isNullOrBlank(String text) {
      // TextUtils.getTrimmedLength also trims characters up to U+0020, so this agrees with isBlank
      // for String input.
      return TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) < 1;
   }

   public static boolean isNullOrBlankSequence(CharSequence sequence) {
      return TextUtils.isEmpty(sequence) ? true : TextUtils.getTrimmedLength(sequence) < 1;
   }

   public static boolean containsSequence(CharSequence sequence, CharSequence part) {
      // A null part counts as found in any non-null sequence, and an empty part is found at index
      // 0, so both give true.
      if (sequence == null) {
         return false;
      } else if (part == null) {
         return true;
      } else {
         return TextUtils.indexOf(sequence, part) >= 0;
      }
   }

   public static boolean containsIgnoreCase(CharSequence sequence, CharSequence part) {
      if (sequence == null) {
         return false;
      } else if (part == null) {
         return true;
      } else {
         // Both sides are lower-cased with the default locale before the plain search, and
         // toString drops any spans.
         return containsSequence(sequence.toString().toLowerCase(), part.toString().toLowerCase());
      }
   }

   public static boolean startsWith(CharSequence sequence, CharSequence prefix, boolean caseSensitive) {
      // Null or empty sequence or prefix gives false, so an empty prefix never matches here. Both
      // branches search the whole sequence with indexOf and require the first hit to be at 0; the
      // case-insensitive one lower-cases both sides first.
      if (!TextUtils.isEmpty(sequence) && !TextUtils.isEmpty(prefix)) {
         return caseSensitive ? TextUtils.indexOf(sequence, prefix) == 0 : TextUtils.indexOf(toStringNonNull(sequence).toLowerCase(), toStringNonNull(prefix).toLowerCase()) == 0;
      } else {
         return false;
      }
   }

   public static boolean startsWithIgnoreCase(CharSequence sequence, CharSequence prefix) {
      return startsWith(sequence, prefix, false);
   }

   public static boolean endsWithIgnoreCase(CharSequence sequence, CharSequence suffix) {
      // Case-insensitive form of endsWithOption.
      return endsWithOption(sequence, suffix, false);
   }

   /**
    * Takes the last suffix-length characters through lastN and compares them with the suffix.
    * Example: ("photo.JPG", ".jpg", false) takes ".JPG", lower-cases both sides and returns true.
    * Null or empty sequence or suffix gives false.
    */
   public static boolean endsWithOption(CharSequence sequence, CharSequence suffix, boolean caseSensitive) {
      if (!TextUtils.isEmpty(sequence) && !TextUtils.isEmpty(suffix)) {
         return caseSensitive
               ? lastN(sequence, safeLength(suffix)).equals(suffix)
               : toStringNonNull(lastN(sequence, safeLength(suffix))).toLowerCase().equals(toStringNonNull(suffix).toLowerCase());
      } else {
         return false;
      }
   }

   public static CharSequence firstN(CharSequence sequence, int count) {
      // Start 0 and a count, with the bounds handled by subSequenceSafe.
      return subSequenceSafe(sequence, 0, count);
   }

   public static CharSequence lastN(CharSequence sequence, int count) {
      // The start is length minus count, and count characters are asked for from there; length 9
      // and count 4 give start 5 and characters 5 to 8.
      int length = safeLength(sequence);
      return subSequenceSafe(sequence, length - count, length);
   }

   /**
    * Walks the sequence from separator to separator; because subSequenceSafe takes a start and a
    * count, end-start is the piece length. Empty pieces, such as those between adjacent
    * separators, are dropped, and each kept piece is wrapped as a SpannableString, keeping spans.
    * Example: "a,,b" with "," gives "a" and "b".
    */
   public static CharSequence[] splitNonEmpty(CharSequence sequence, CharSequence separator) {
      int length = safeLength(sequence);
      List<CharSequence> parts = new ArrayList<>();

      int end;
      for(int start = 0; start < length; start = end + 1) {
         end = TextUtils.indexOf(sequence, separator, start);
         if (end < 0) {
            end = length;
         }

         CharSequence part = subSequenceSafe(sequence, start, end - start);
         if (!TextUtils.isEmpty(part)) {
            parts.add(SpannableString.valueOf(part));
         }
      }

      CharSequence[] result = new CharSequence[WwUtil.sizeOf(parts)];
      parts.toArray(result);
      return result;
   }

   public static int lengthOrZero(String text) {
      // Whitespace-only text gives 0 rather than its length, through isBlankText.
      return isBlankText(text) ? 0 : text.length();
   }

   public static int countNewlines(String text) {
      // Counts '\n' only; a lone '\r' is not counted. Null text throws NullPointerException.
      int count = 0;

      int found;
      for(int from = 0; (found = text.indexOf('\n', from)) != -1; from = found + 1) {
         ++count;
      }

      return count;
   }

   /**
    * Takes a start and a count, not an end. The start, and then start plus count, are each passed
    * through WwUtil.clamp with 0 and the length before subSequence is called on the non-null
    * sequence.
    */
   public static CharSequence subSequenceSafe(CharSequence sequence, int start, int count) {
      int length = safeLength(sequence);
      int begin = WwUtil.clamp(0, length, start);
      int end = WwUtil.clamp(0, length, count + begin);
      return nonNullCharSequence(sequence).subSequence(begin, end);
   }

   public static String bytesToUtf8(byte[] bytes) {
      // Plain decoding without line-break normalization, unlike bytesToStringOrEmpty; malformed
      // bytes become U+FFFD.
      return bytes == null ? "" : new String(bytes, utf8);
   }

   public static byte[] decodeBase16(String text) {
      try {
         // Two hex digits make one byte; an odd trailing digit is ignored because size is
         // length/2. Example: "0aff" gives the bytes 10 and -1. Null text, or a pair that does not
         // parse, is logged and gives null.
         int size = text.length() / 2;
         byte[] bytes = new byte[size];

         for(int index = 0; index < size; ++index) {
            int offset = index * 2;
            bytes[index] = (byte)Integer.parseInt(text.substring(offset, offset + 2), 16);
         }

         return bytes;
      } catch (Exception e) {
         WwLog.error(logTag, "decodeBase16 Exception. ", e);
         return null;
      }
   }

   public static boolean equalsNullSafe(CharSequence first, CharSequence second) {
      // Identity covers two nulls. Otherwise CharSequence.equals decides, so a String never equals
      // a non-String sequence with the same characters, since String.equals needs a String.
      if (first == second) {
         return true;
      } else {
         return first != null && second != null ? first.equals(second) : false;
      }
   }

   public static boolean equalsIgnoreCaseNullSafe(String first, String second) {
      // Identity covers two nulls; a single null gives false; otherwise String.equalsIgnoreCase.
      if (first == second) {
         return true;
      } else {
         return first != null && second != null ? first.equalsIgnoreCase(second) : false;
      }
   }

   public static boolean isCjkChar(char ch) {
      Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
      // True for characters in six Unicode blocks: the CJK unified ideographs, extension A and
      // compatibility ideographs, CJK symbols and punctuation, general punctuation and
      // halfwidth/fullwidth forms. General punctuation covers characters such as the em dash and
      // curly quotes, so these count too. Ideographs in extension B and later need surrogate
      // pairs, which a single char cannot hold.
      return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == Character.UnicodeBlock.GENERAL_PUNCTUATION || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
   }

   public static boolean allCjk(CharSequence sequence) {
      // Null or empty gives false; otherwise every char must pass isCjkChar.
      if (sequence != null && sequence.length() > 0) {
         for(int index = 0; index < sequence.length(); ++index) {
            if (!isCjkChar(sequence.charAt(index))) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public static boolean hasSpanOfType(CharSequence sequence, Class<?> type) {
      // Ignores zero-length spans, unlike hasSpans; a non-Spanned sequence gives false.
      if (sequence instanceof Spanned) {
         Spanned spanned = (Spanned)sequence;
         Object[] spans = spanned.getSpans(0, sequence.length(), type);
         int count = spans.length;

         for(int index = 0; index < count; ++index) {
            Object span = spans[index];
            if (spanned.getSpanStart(span) < spanned.getSpanEnd(span)) {
               return true;
            }
         }
      }

      return false;
   }

   public static byte[] aesDecryptEcb(byte[] data, byte[] key) {
      // AES in ECB mode with PKCS5 padding; the literal 2 passed to init is Cipher.DECRYPT_MODE. A
      // key that is not 16, 24 or 32 bytes long, bad padding, or any other failure is logged as a
      // warning and gives null.
      try {
         SecretKeySpec spec = new SecretKeySpec(key, "AES");
         Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
         cipher.init(2, spec);
         return cipher.doFinal(data);
      } catch (Exception e) {
         WwLog.warn("MicroMsg.AESUtils", e);
         return null;
      }
   }

   public static boolean isMostlyChinese(String text) {
      // Counts as other every char that lies outside U+4E00..U+9FA5 and outside U+0001..U+007F, so
      // ASCII counts as neither Chinese nor other. The result is true when others are at most half
      // the length, using integer division: 4 chars with 2 others gives 2 <= 2, true; 5 chars with
      // 3 others gives 3 <= 2, false. Empty text gives true, and null throws.
      int length = text.length();
      int otherCount = 0;

      for(int index = 0; index < length; ++index) {
         char ch = text.charAt(index);
         if ((ch < '\u4e00' || ch > '\u9fa5') && (ch <= '\0' || ch >= '\u0080')) {
            ++otherCount;
         }
      }

      WwLog.info("isChineseString", "isChineseString :" + otherCount + "|" + length);
      return otherCount <= length / 2;
   }

   /**
    * Empty or null input gives "" with no span. The literal 17 is
    * Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at the span's start takes the style while
    * text inserted at its end does not.
    */
   public static CharSequence textAppearance(CharSequence sequence, int style) {
      if (TextUtils.isEmpty(sequence)) {
         return toStringNonNull(sequence);
      } else {
         TextAppearanceSpan span = new TextAppearanceSpan(WwUtil.appContext, style);
         SpannableStringBuilder builder = new SpannableStringBuilder(sequence);
         builder.setSpan(span, 0, builder.length(), 17);
         return builder;
      }
   }

   public static CharSequence withForegroundColor(CharSequence sequence, int color) {
      if (TextUtils.isEmpty(sequence)) {
         return "";
      } else {
         // SpannableString.valueOf returns the input itself when it already is a SpannableString,
         // so the colour span is then added to the caller's object as well.
         SpannableString string = SpannableString.valueOf(sequence);
         setForegroundColor(string, 0, string.length(), color);
         return string;
      }
   }

   public static void setForegroundColor(Spannable spannable, int start, int end, int color) {
      // Flag 17, SPAN_INCLUSIVE_EXCLUSIVE, as in textAppearance; start and end must lie within the
      // spannable.
      spannable.setSpan(new ForegroundColorSpan(color), start, end, 17);
   }

   public static CharSequence imageText(int resourceId, CharSequence sequence) {
      // A resource id below 1 or empty text gives "". Otherwise the drawable is drawn in place of
      // the whole text, with ImageSpan's default bottom alignment and flag 17.
      if (resourceId >= 1 && !TextUtils.isEmpty(sequence)) {
         ImageSpan span = new ImageSpan(WwUtil.appContext, resourceId);
         SpannableString string = new SpannableString(sequence);
         string.setSpan(span, 0, string.length(), 17);
         return string;
      } else {
         return "";
      }
   }

   public static CharSequence imageTextWithAlign(int resourceId, CharSequence sequence, int alignment) {
      // As imageText, with the alignment passed to ImageSpan, such as
      // DynamicDrawableSpan.ALIGN_BASELINE.
      if (resourceId >= 1 && !TextUtils.isEmpty(sequence)) {
         ImageSpan span = new ImageSpan(WwUtil.appContext, resourceId, alignment);
         SpannableString string = new SpannableString(sequence);
         string.setSpan(span, 0, string.length(), 17);
         return string;
      } else {
         return "";
      }
   }

   public static CharSequence bitmapText(Bitmap bitmap, CharSequence sequence, int alignment) {
      // A null bitmap or empty text gives ""; the bitmap then stands in for the whole text.
      if (bitmap != null && !TextUtils.isEmpty(sequence)) {
         ImageSpan span = new ImageSpan(bitmap, alignment);
         SpannableString string = new SpannableString(sequence);
         string.setSpan(span, 0, string.length(), 17);
         return string;
      } else {
         return "";
      }
   }

   public static CharSequence removeText(CharSequence sequence, String text, CharSequence replacement) {
      // Goes through TextUtils.replace with an empty destination, which builds a new
      // SpannableStringBuilder, so the input sequence is left unchanged.
      return TextUtils.replace(sequence, new String[]{text}, new CharSequence[]{""});
   }

   public static SpannableStringBuilder highlightBackground(int color, SpannableStringBuilder builder, String[] keywords) {
      // Spans are added in place to the caller's builder, and that same builder is returned. Blank
      // keywords are skipped, and a failure logs and stops the remaining keywords.
      if (builder != null && WwUtil.countOf(keywords) > 0) {
         try {
            for(int index = 0; index < keywords.length; ++index) {
               if (!isBlank(keywords[index])) {
                  // Flag 18 is Pattern.CASE_INSENSITIVE | Pattern.LITERAL, so each trimmed keyword
                  // is matched as plain text ignoring case; regex characters in it such as '.' or
                  // '(' have no special meaning.
                  Matcher matcher = Pattern.compile(keywords[index].trim(), 18).matcher(builder);

                  while(matcher.find()) {
                     int start = matcher.start();
                     int end = matcher.end();
                     // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed next to a hit does not
                     // extend its highlight.
                     builder.setSpan(new BackgroundColorSpan(color), start, end, 33);
                  }
               }
            }
         } catch (Exception e) {
            WwLog.error(logTag, "findSearch Exception. ", e);
         }
      }

      return builder;
   }

   public static SpannableString highlightForeground(int color, CharSequence sequence, String keyword) {
      // Works on a copy, so the input keeps its spans unchanged; null gives an empty
      // SpannableString, and an empty text or blank keyword returns the copy with no new spans.
      if (sequence == null) {
         return new SpannableString("");
      } else {
         SpannableString string = new SpannableString(sequence);
         if (sequence.length() > 0 && !isBlank(keyword)) {
            try {
               Matcher matcher = Pattern.compile(keyword.trim(), 18).matcher(string);

               while(matcher.find()) {
                  int start = matcher.start();
                  int end = matcher.end();
                  string.setSpan(new ForegroundColorSpan(color), start, end, 33);
               }
            } catch (Exception e) {
               WwLog.error(logTag, "findSearch Exception. ", e);
            }
         }

         return string;
      }
   }

   /**
    * As highlightForeground for several keywords: overlapping hits each get their own span, and an
    * exception logs and ends the loop for the keywords after it.
    */
   public static SpannableString highlightForegroundAll(int color, CharSequence sequence, String[] keywords) {
      if (sequence == null) {
         return new SpannableString("");
      } else {
         SpannableString string = new SpannableString(sequence);
         if (sequence.length() > 0 && WwUtil.countOf(keywords) > 0) {
            try {
               for(int index = 0; index < keywords.length; ++index) {
                  if (!isBlank(keywords[index])) {
                     Matcher matcher = Pattern.compile(keywords[index].trim(), 18).matcher(string);

                     while(matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        string.setSpan(new ForegroundColorSpan(color), start, end, 33);
                     }
                  }
               }
            } catch (Exception e) {
               WwLog.error(logTag, "findSearch Exception. ", e);
            }
         }

         return string;
      }
   }

   // Wide characters count as 1, others as 0.5.
   public static float weightedLength(String text) {
      // Example: "ab" followed by two characters above U+0100 gives 0.5+0.5+1+1=3.0. Null or ""
      // gives 0.
      float length = 0.0F;
      if (text != null && !text.equals("")) {
         for(int index = 0; index < text.length(); ++index) {
            length += isWideChar(text.charAt(index)) ? 1.0F : 0.5F;
         }
      }

      return length;
   }

   // Counts ASCII characters as 1 and all others as 2.
   public static int displayWidth(String text) {
      // Blank input, spaces only included, gives 0. Characters U+0001..U+007E count one; '\0', DEL
      // and every non-ASCII character count two. Example: "ab" followed by two CJK characters
      // gives 2+4=6.
      if (isBlank(text)) {
         return 0;
      }

      int width = 0;
      for(int index = 0; index < text.length(); ++index) {
         char ch = text.charAt(index);
         if (ch > '\0' && ch < '\u007f') {
            ++width;
         } else {
            width += 2;
         }
      }

      return Math.round(width);
   }

   public static boolean isWideChar(char ch) {
      // The threshold is strictly above U+0100, so Latin-1 letters such as 'é' (U+00E9), and
      // U+0100 itself, count as narrow.
      return ch > '\u0100';
   }

   /**
    * Removes headWidth weighted units from the front, then tailWidth from the back, using the 1
    * and 0.5 weights of weightedLength. Either width at or above the char count or the weighted
    * length gives "". Example: "abcdef" with headWidth 1 cuts after 'b' (0.5+0.5), leaving "cdef";
    * tailWidth 1 then reaches 1.0 at 'e' and returns "cd".
    */
   public static String trimToWidth(String text, int headWidth, int tailWidth) {
      if (text != null && !text.equals("")) {
         if (headWidth > 0) {
            if (headWidth >= text.length()) {
               return "";
            }

            if ((float)headWidth >= weightedLength(text)) {
               return "";
            }

            float width = 0.0F;

            for(int index = 0; index < text.length(); ++index) {
               if (isWideChar(text.charAt(index))) {
                  ++width;
               } else {
                  width += 0.5F;
               }

               if (width >= (float)headWidth) {
                  // The character that reached the width is removed too, hence index + 1.
                  text = text.substring(index + 1);
                  break;
               }
            }
         }

         if (tailWidth > 0) {
            if (tailWidth >= text.length()) {
               return "";
            }

            if ((float)tailWidth >= weightedLength(text)) {
               return "";
            }

            float width = 0.0F;

            for(int index = text.length() - 1; index >= 0; --index) {
               if (isWideChar(text.charAt(index))) {
                  ++width;
               } else {
                  width += 0.5F;
               }

               if (width >= (float)tailWidth) {
                  // The character that reached the width is excluded by substring's end index, so
                  // it is removed along with everything after it.
                  return text.substring(0, index);
               }
            }

            return text;
         }

         return text;
      } else {
         return "";
      }
   }

   public static String getFileName(String path) {
      // Returns what follows the last '/'. Blank input, a path without '/' and a path ending in
      // '/' all give null; "/a/b.txt" gives "b.txt" while "b.txt" gives null.
      if (!isBlank(path)) {
         int index = path.lastIndexOf("/");
         if (index > -1 && index < path.length() - 1) {
            return path.substring(index + 1);
         }
      }

      return null;
   }

   public static String getFileExtension(String path) {
      // Takes the text after the last '.' anywhere in the path, so "/a.b/c" gives "b/c". Blank
      // input, no dot, or a trailing dot as in "x." gives null.
      if (!isBlank(path)) {
         int index = path.lastIndexOf(".");
         if (index > -1 && index < path.length() - 1) {
            return path.substring(index + 1);
         }
      }

      return null;
   }

   public static String formatFileSize(long size) {
      String result;
      // Below 1024 whole bytes are printed; below 102400 the size is shown in units of 1024 with a
      // lower-case 'k'; larger sizes use units of 1048576. Each value is first rounded to tenths
      // with Math.round, then printed by %.1f: 1536 gives 15 tenths, so "1.5k", and 150000 gives
      // "0.1M". String.format uses the default locale, so the decimal mark may be a comma.
      if (size < 1024L) {
         result = String.format("%dB", size);
      } else if (size < 102400L) {
         result = String.format("%.1fk", (double)Math.round((float)size / 1024.0F * 10.0F) / 10.0D);
      } else {
         result = String.format("%.1fM", (double)Math.round((float)size / 1048576.0F * 10.0F) / 10.0D);
      }

      return result;
   }

   public static String repeatCarriageReturn(int count) {
      // A count of 0 or less gives "".
      StringBuilder builder = new StringBuilder();

      for(int index = 0; index < count; ++index) {
         builder.append('\r');
      }

      return builder.toString();
   }

   public static String intArrayToString(int[] values) {
      // Example: {1, 2} builds "[1,2," and the trailing comma is deleted, giving "[1,2]" without
      // spaces, unlike Arrays.toString in arrayToString.
      if (values == null) {
         return "null";
      } else if (values.length == 0) {
         return "[]";
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("[");

         for(int value : values) {
            builder.append(value);
            builder.append(",");
         }

         builder.deleteCharAt(builder.length() - 1);
         builder.append("]");
         return builder.toString();
      }
   }

   // Returns the text before end, or the whole drawable span that covers that range.
   public static CharSequence getEndSequence(CharSequence sequence, int end, int count) {
      // By default the result is the range [end-count, end). Both end and start are checked with
      // WwUtil.isInRange against 0 and the length, and failing either check gives "".
      int start = end - count;
      if (!TextUtils.isEmpty(sequence)) {
         long length = sequence.length();
         long endPosition = end;
         if (WwUtil.isInRange(0L, length, endPosition)) {
            long startPosition = start;
            if (WwUtil.isInRange(0L, length, startPosition)) {
               SpannableStringBuilder builder = SpannableStringBuilder.valueOf(sequence);
               // Spans are fetched up to end. The first one in getSpans order that is non-empty
               // and whose range contains both positions replaces the default range with its whole
               // text, so the result never splits such a span.
               DynamicDrawableSpan[] spans = builder.getSpans(0, end, DynamicDrawableSpan.class);
               CharSequence result = "";
               if (!WwUtil.isArrayEmpty(spans)) {
                  for(DynamicDrawableSpan span : spans) {
                     int spanStart = builder.getSpanStart(span);
                     int spanEnd = builder.getSpanEnd(span);
                     if (spanEnd > spanStart
                           && WwUtil.isInRange(spanStart, spanEnd, endPosition)
                           && WwUtil.isInRange(spanStart, spanEnd, startPosition)) {
                        result = sequence.subSequence(spanStart, spanEnd);
                        WwLog.debug(logTag, "getEndSequence", "start", spanStart, "end", spanEnd, "ret", result);
                        break;
                     }
                  }
               }

               if (TextUtils.isEmpty(result)) {
                  result = sequence.subSequence(start, end);
                  WwLog.debug(logTag, "getEndSequence", "ret", result);
               }

               return result;
            }
         }
      }

      return "";
   }

   // Removes the first right-to-left override (U+202E) from the encoded text.
   public static String removeRtlOverride(CharSequence sequence) {
      try {
         // The text is encoded with the default charset and searched for the three-byte sequence
         // of the character named above. Only the first match is cut out, and any exception leaves
         // the input as it was.
         byte[] bytes = sequence.toString().getBytes();
         int index = 0;
         boolean found;
         while(true) {
            if (index < bytes.length) {
               if (bytes[index] != -30 || bytes[index + 1] != -128 || bytes[index + 2] != -82) {
                  ++index;
                  continue;
               }

               found = true;
            } else {
               index = 0;
               found = false;
            }

            break;
         }

         if (found) {
            // The new array is three bytes shorter: bytes before the match are copied as they are,
            // then everything after it is shifted left by three and decoded again.
            byte[] result = new byte[bytes.length - 3];
            System.arraycopy(bytes, 0, result, 0, index);
            int rest = index + 3;
            System.arraycopy(bytes, rest, result, index, bytes.length - rest);
            sequence = new String(result);
         }
      } catch (Throwable e) {
         // the text is returned unchanged
      }

      return sequence == null ? "" : sequence.toString();
   }

   public static Uri replaceUri(Uri uri, String target, String replacement) {
      // Plain replacement over the whole URI text, with scheme, host and path included, then a
      // fresh Uri.parse; replaceUriParam limits the change to the query. A null uri throws before
      // the try.
      String text = uri.toString().replace(target, replacement);

      Uri result;
      try {
         result = Uri.parse(text);
      } catch (NullPointerException e) {
         WwLog.warn(logTag, "Parse Uri error" + text);
         result = null;
      }

      return result;
   }

   public static String stripAllWhitespace(CharSequence sequence) {
      // Trims, then removes every white space character inside as well: " a b\tc " gives "abc".
      return removeWhitespace(toStringNonNull(sequence), "");
   }

   public static String removeWhitespace(String text, String replacement) {
      // The Java escapes \n, \r and \b put the actual newline, carriage return and backspace
      // (U+0008) into the pattern, so it removes white space and backspace characters; \s already
      // covers the first two. Each match is replaced by replacement, or by "" when that is null.
      return TextUtils.isEmpty(text) ? "" : text.trim().replaceAll("(\\s)|(\n)|(\r)|(\b)", toStringNonNull(nonNullCharSequence(replacement)));
   }

   public static String stripHtml(CharSequence sequence) {
      // Html.fromHtml parses the markup and toString drops the resulting spans, so "<b>x</b> &amp;
      // y" gives "x & y".
      return TextUtils.isEmpty(sequence) ? "" : toStringNonNull(Html.fromHtml(toStringNonNull(sequence)));
   }

   public static boolean matchesWhole(Pattern pattern, CharSequence sequence) {
      // True only when some find covers the whole trimmed length; such a match must start at 0, so
      // this acts like matches() on the trimmed text. Example: \d+ on " 123 " gives true, while on
      // "12a" the only find "12" is shorter and gives false.
      CharSequence trimmed = trimSequence(sequence);
      Matcher matcher = pattern.matcher(trimmed);
      boolean matches = false;

      while(matcher.find()) {
         matches = matcher.end() - matcher.start() == trimmed.length();
         if (matches) {
            break;
         }
      }

      return matches;
   }

   public static String replaceAll(String text, String regex, String replacement) {
      // Compiled on each call with String.replaceAll semantics: "$1" in replacement refers to a
      // group, and a literal '$' or '\' there must be escaped.
      return Pattern.compile(regex).matcher(text).replaceAll(replacement);
   }

   /**
    * Parses the whole text as XML from its default-charset bytes and takes the first element named
    * tagName anywhere in the document. Only non-blank requested names are read, and an absent
    * attribute gives "" as getAttribute returns it. The content is the element's text including
    * its descendants. Any failure, malformed XML included, is logged, keeping the attributes
    * gathered so far and content "".
    */
   public static Pair<String, Map<String, String>> parseXml(String xml, String tagName, Collection<String> attributeNames) {
      Map<String, String> attributes = new HashMap<>();
      String content = "";
      try {
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
         // external entities are not resolved
         try {
            // If the parser does not support one of these features, the exception is dropped and
            // parsing goes on without it.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         } catch (ParserConfigurationException ignored) {
         }
         // Entity references are kept as reference nodes instead of being replaced by their text.
         factory.setExpandEntityReferences(false);
         NodeList nodes = factory.newDocumentBuilder()
               .parse(new ByteArrayInputStream(xml.getBytes())).getElementsByTagName(tagName);
         if (nodes.getLength() > 0) {
            Node node = nodes.item(0);
            for(String name : WwUtil.safeIterable(attributeNames)) {
               if (!isNullOrBlank(name)) {
                  attributes.put(name, toStringNonNull(((Element)node).getAttribute(name)));
               }
            }

            content = node.getTextContent();
         }
      } catch (Exception e) {
         WwLog.error(logTag, "parseXml", e);
      }

      return new Pair<>(toStringNonNull(content), attributes);
   }

   // Joins all lines, leaving out those that start with '-'.
   public static String joinLinesSkippingDashes(String text) {
      // BufferedReader splits at \n, \r and \r\n, and kept lines are joined with no separator:
      // "a\n-x\nb" gives "ab". Null text throws inside the try, so the result is null.
      try {
         ByteArrayInputStream stream = new ByteArrayInputStream(text.getBytes("utf-8"));
         BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
         StringBuilder builder = new StringBuilder();

         while(true) {
            String line = reader.readLine();
            if (line == null) {
               return builder.toString();
            }

            if (line.startsWith("-")) {
               continue;
            }

            builder.append(line);
         }
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * A separator inside an item is replaced first, so splitting the result on the separator gives
    * one piece per item: ["a,b", "c"] with "," and ";" gives "a;b,c". Null input gives ""; a null
    * item throws NullPointerException.
    */
   public static String join(Iterable<?> items, String separator, String separatorReplacement) {
      if (items == null) {
         return "";
      } else {
         Iterator<?> iterator = items.iterator();
         StringBuilder builder = new StringBuilder();

         while(iterator.hasNext()) {
            builder.append(iterator.next().toString().replace(separator, separatorReplacement));
            if (iterator.hasNext()) {
               builder.append(separator);
            }
         }

         return builder.toString();
      }
   }

   public static String joinWithPipes(Object[] items) {
      // Every item is preceded by '|', so the result starts with one: ["a", null] gives
      // "|a|(null)". A Throwable contributes only getMessage, which appends as "null" when absent.
      // Null or empty arrays give "".
      if (items != null && items.length != 0) {
         StringBuffer buffer = new StringBuffer();

         for(Object item : items) {
            buffer.append("|");
            if (item != null) {
               if (item instanceof Throwable) {
                  buffer.append(((Throwable)item).getMessage());
               } else {
                  buffer.append(item.toString());
               }
            } else {
               buffer.append("(null)");
            }
         }

         return buffer.toString();
      } else {
         return "";
      }
   }

   public static String joinWithPipesVarargs(Object... items) {
      // Varargs form; a call with no arguments passes an empty array and gives "".
      return joinWithPipes(items);
   }

   /**
    * Width counts characters from U+00A1 up as 2 and all others as 1, measured on the trimmed
    * text; if it fits, the untrimmed text comes back. Otherwise characters are appended while
    * used+3 stays within maxWidth, keeping room for "...". Example: "abcdef" with maxWidth 5 has
    * width 6; 'a' gives 1+3 <= 5, 'b' 2+3 <= 5, 'c' 3+3 > 5 stops, giving "ab...". Null input
    * returns null.
    */
   public static String ellipsizeByWidth(String text, int maxWidth) {
      if (text == null) {
         return text;
      } else {
         StringBuffer buffer = new StringBuffer();
         char[] chars = text.trim().toCharArray();

         int width = 0;
         for(int index = 0; index < chars.length; ++index) {
            if (chars[index] >= '\u00a1') {
               width += 2;
            } else {
               ++width;
            }
         }

         if (width <= maxWidth) {
            return text;
         } else {
            int used = 0;
            for(int index = 0; index < chars.length; ++index) {
               if (chars[index] >= '\u00a1') {
                  used += 2;
                  if (used + 3 > maxWidth) {
                     break;
                  }

                  buffer.append(chars[index]);
               } else {
                  ++used;
                  if (used + 3 > maxWidth) {
                     break;
                  }

                  buffer.append(chars[index]);
               }
            }

            buffer.append("...");
            return buffer.toString();
         }
      }
   }

   /**
    * Blank text gives null, not "". The text is cut only when its GBK encoding exceeds maxBytes
    * and maxBytes is above 2. The string resource suffixResId is then appended when positive, and
    * its own bytes are not counted against maxBytes.
    */
   public static String truncateByGbk(String text, int maxBytes, int suffixResId) throws UnsupportedEncodingException {
      if (isBlank(text)) {
         return null;
      }

      if (text.getBytes("GBK").length > maxBytes && maxBytes > 2) {
         StringBuffer buffer = new StringBuffer();
         buffer.append(truncateGbkBytes(text, maxBytes));
         if (suffixResId > 0) {
            buffer.append(WwUtil.getString(suffixResId));
         }

         text = buffer.toString();
      }

      return text;
   }

   /**
    * Starts from the first maxBytes characters, or all of them, then shortens the end index one
    * step at a time until the GBK bytes fit. The end starts at maxBytes, so a pass may re-encode
    * unchanged text. Four two-byte characters with maxBytes 5 go from 8 bytes at end 4, to 6 at 3,
    * to 4 at 2, giving the first two. Cuts fall on char indexes, so no encoded character is split.
    */
   public static String truncateGbkBytes(String text, int maxBytes) throws UnsupportedEncodingException {
      if (text == null) {
         return "";
      } else {
         String result = text.substring(0, text.length() < maxBytes ? text.length() : maxBytes);
         int end = maxBytes;

         for(int length = result.getBytes("GBK").length; length > maxBytes; length = result.getBytes("GBK").length) {
            --end;
            result = text.substring(0, end > text.length() ? text.length() : end);
         }

         return result;
      }
   }

   public static String toHexUpper(byte[] bytes) {
      // Each byte is masked to 0..255 and padded to two digits: {10, -1} gives "0AFF". Null input
      // throws NullPointerException.
      StringBuffer buffer = new StringBuffer();

      for(int index = 0; index < bytes.length; ++index) {
         String hex = Integer.toHexString(bytes[index] & 255);
         if (hex.length() == 1) {
            hex = "0" + hex;
         }

         buffer.append(hex.toUpperCase());
      }

      return buffer.toString();
   }

   /**
    * A negative limit means no limit and a limit of 0 gives "". Null bytes give "". The format is
    * as toHexUpper: {10, -1} with limit 1 gives "0A".
    */
   public static String toHexUpperLimited(byte[] bytes, int limit) {
      if (bytes == null) {
         return "";
      } else {
         StringBuffer buffer = new StringBuffer();

         for(int index = 0; index < bytes.length; ++index) {
            if (limit >= 0 && index >= limit) {
               break;
            }

            String hex = Integer.toHexString(bytes[index] & 255);
            if (hex.length() == 1) {
               hex = "0" + hex;
            }

            buffer.append(hex.toUpperCase());
         }

         return buffer.toString();
      }
   }

   // Turns "\r\n" (and "\r\r" when asked) into one '\n' and lone '\r' into '\n'.
   public static String normalizeLineBreaks(String text, boolean mergeCarriageReturns) {
      // Empty text, and text without any '\r', come back as the same instance.
      if (safeLength(text) < 1) {
         return text;
      } else if (text.indexOf("\r") < 0) {
         return text;
      } else {
         // Works in place on the char array: removed counts dropped characters, so the live part
         // is chars[0, length - removed). On a matched pair, both cells become '\n' and everything
         // from index on shifts left by one, collapsing the pair into one '\n'; the loop then
         // resumes after it. A lone '\r' becomes '\n' without shifting. With merging, "a\r\rb"
         // gives "a\nb"; without it, "a\n\nb".
         char[] chars = text.toCharArray();
         int removed = 0;

         int next;
         for(int index = 0; index < chars.length - removed - 1; index = next) {
            char current = chars[index];
            next = index + 1;
            char following = chars[next];
            if (chars[index] == '\r' && (following == '\n' || mergeCarriageReturns && following == '\r')) {
               chars[next] = '\n';
               chars[index] = '\n';

               for(int shift = index; shift < chars.length - 1; ++shift) {
                  chars[shift] = chars[shift + 1];
               }

               ++removed;
            } else if (current == '\r') {
               chars[index] = '\n';
            }
         }

         // The loop stops before the last live character, so a trailing '\r' is converted here:
         // "x\r\ny\r" gives "x\ny\n".
         if ('\r' == chars[chars.length - removed - 1]) {
            chars[chars.length - removed - 1] = '\n';
         }

         return new String(chars, 0, chars.length - removed);
      }
   }

   /**
    * Null gives null here, while decodeUtf8 gives ""; decoding failures give "" after logging.
    */
   public static String decodeGbkNormalized(byte[] bytes) {
      if (bytes == null) {
         return null;
      } else {
         try {
            return normalizeLineBreaks(new String(bytes, "gbk"), true);
         } catch (UnsupportedEncodingException e) {
            WwLog.error("log", e);
            return "";
         } catch (Exception e) {
            WwLog.error("log", e);
            return "";
         }
      }
   }

   public static String decodeUtf8Normalized(byte[] bytes) {
      // Merging is on, so "\r\r" also collapses into a single '\n'.
      return decodeUtf8(bytes, true);
   }

   public static String decodeUtf8(byte[] bytes, boolean mergeCarriageReturns) {
      // Null gives ""; mergeCarriageReturns is handed to normalizeLineBreaks unchanged.
      if (bytes == null) {
         return "";
      } else {
         try {
            return normalizeLineBreaks(new String(bytes, "UTF-8"), mergeCarriageReturns);
         } catch (UnsupportedEncodingException e) {
            WwLog.error("log", e);
            return "";
         } catch (Exception e) {
            WwLog.error("log", e);
            return "";
         }
      }
   }

   /**
    * Only four escapes are undone, and '?' only in its lower-case form "%3f". "%25" is replaced
    * last, so "%2523" becomes "%23" and is not read a second time as '#'. Null text throws.
    */
   public static String decodeUrlSpecials(String text) {
      text = text.replace("%23", "#");
      text = text.replace("%27", "'");
      text = text.replace("%3f", "?");
      return text.replace("%25", "%");
   }

   /**
    * Every character but the last four becomes '*', so "abcdefgh" gives "****efgh" and values of
    * four characters or fewer come back unmasked. A non-blank prefix is combined with the masked
    * text through the format NotificationStringIds.maskedValueFormat; blank values give "".
    */
   public static String maskKeepLastFour(String prefix, String value) {
      if (isBlank(value)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder();
         int masked = 0;

         for(int index = 0; index < value.length(); ++index) {
            if (masked < value.length() - 4) {
               builder.append("*");
               ++masked;
            } else {
               builder.append(value.charAt(index));
            }
         }

         if (!isBlank(prefix)) {
            return WwUtil.formatString(NotificationStringIds.maskedValueFormat, prefix, builder.toString());
         }

         return builder.toString();
      }
   }

   public static String maskEmail(String email) {
      if (isBlank(email)) {
         return "";
      } else {
         String[] parts = email.split("@");
         if (parts != null && parts.length > 1) {
            int nameLength = parts[0].length();
            int maskCount = nameLength / 2;
            if (nameLength <= maskCount) {
               return email;
            } else {
               StringBuilder builder = new StringBuilder();
               int masked = 0;

               for(int index = 0; index < email.length(); ++index) {
                  if (index >= nameLength / 4 && masked < maskCount) {
                     builder.append("*");
                     ++masked;
                  } else {
                     builder.append(email.charAt(index));
                  }
               }

               return builder.toString();
            }
         } else {
            return email;
         }
      }
   }

   /**
    * Text after the last '/', or the whole text when there is none, because lastIndexOf gives -1
    * and start becomes 0; a trailing '/' gives "".
    */
   public static String getLastPathSegment(String text) {
      String path = StringUtil2.safeString(text);
      int start = TextUtils.lastIndexOf(path, '/') + 1;
      return toStringNonNull(subSequenceSafe(path, start, path.length() - start));
   }

   /**
    * Null, "12a" and values outside the int range all give 0 with a verbose log line, so 0 is also
    * what a failed parse looks like.
    */
   public static int parseIntSafe(String text) {
      int value = 0;
      try {
         value = Integer.valueOf(text);
      } catch (Exception e) {
         AppLogger.verbose(logTag, "toInteger", e);
      }

      return value;
   }

   /**
    * Each "\r\n" or "\n\r", each lone '\r' or '\n', the paragraph separator U+2029 and the form
    * feed become one space. "\n\n" gives two spaces, since only mixed pairs merge. Null passes
    * through.
    */
   public static String replaceLineBreaksWithSpace(String text) {
      if (text != null) {
         StringBuilder builder = new StringBuilder();
         int length = text.length();

         int step;
         for(int index = 0; index < length; index += step) {
            char ch = text.charAt(index);
            step = 1;
            if (ch == '\r') {
               // "\r\n" becomes a single space
               if (index < length - 1 && text.charAt(index + 1) == '\n') {
                  step = 2;
               }

               builder.append(' ');
            } else if (ch == '\n') {
               // "\n\r" becomes a single space
               if (index < length - 1 && text.charAt(index + 1) == '\r') {
                  step = 2;
               }

               builder.append(' ');
            } else if (ch != '\u2029' && ch != '\f') {
               builder.append(ch);
            } else {
               builder.append(' ');
            }
         }

         text = builder.toString();
      }

      return text;
   }

   /**
    * Language tags; desc holds each code, TW in Android's resource-qualifier form "zh-rTW".
    */
   public static enum StringLang {
      ZH("zh"),
      EN("en"),
      TW("zh-rTW");

      public final String desc;

      private StringLang(String desc) {
         this.desc = desc;
      }
   }

   /**
    * position.x holds the span start and position.y its end, as listSpansByStart fills them.
    */
   public static class PositionedSpan<T> {
      public Point position = new Point();
      public T span;

      public PositionedSpan(int start, int end, T span) {
         this.position = new Point(start, end);
         this.span = span;
      }
   }

   /** The bytes as UTF-8 text; "" for null. */
   public static String nullToEmpty(byte[] bytes) {
      return bytes == null ? "" : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
   }

   /**
    * Case-sensitive form; null or empty arguments give false.
    */
   public static boolean startsWith(CharSequence sequence, CharSequence prefix) {
      return startsWith(sequence, prefix, true);
   }

   /** Any value as text for a log: "" for null, its toString otherwise (byte arrays as UTF-8 text). */
   public static String toSafeString(Object value) {
       if (value == null) {
           return "";
       }
       if (value instanceof byte[]) {
           return toSafeString((byte[]) value);
       }
       return String.valueOf(value);
   }

   /** A URL as the caches key it: "" for null, surrounding blanks dropped. */
   public static String normalizeUrl(String url) {
       return url == null ? "" : url.trim();
   }

   /** Equal texts, null and "" counting as the same. */
   public static boolean isSameString(String first, String second) {
       // (null, "") gives true, while (" ", "") gives false since nothing is trimmed.
       return (first == null ? "" : first).equals(second == null ? "" : second);
   }

    // ---------------------------------------------------------------- more members callers use

    /** A time in "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" (device zone) in milliseconds; 0 when unreadable. */
    public static long parseTime(String text) {
        if (text == null) {
            return 0L;
        }
        // Patterns are tried longest first, because parse(String) accepts trailing text it does
        // not consume; with the date-only pattern first, a full date-time would be read as
        // midnight of its day. setLenient(false) rejects fields out of range, such as month 13.
        // The default time zone applies.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault());
                format.setLenient(false);
                return format.parse(text.trim()).getTime();
            } catch (java.text.ParseException ignored) {
                // try the next pattern
            }
        }
        return 0L;
    }

    /** "yyyy-MM-dd HH:mm:ss.SSS" of the time, for logs. */
    public static String formatMillis(long millis) {
        // A new SimpleDateFormat is made per call; sharing one across threads would need locking.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.getDefault()).format(new Date(millis));
    }

    /** The MD5 of the text's UTF-8 bytes as lower-case hex (a stable name for it); "" for null. */
    public static String getHashString(String text) {
        if (text == null) {
            return "";
        }
        try {
            return bytesToHex(java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            // Without MD5 the result falls back to the decimal text of String.hashCode, so callers
            // can receive either form.
            return String.valueOf(text.hashCode());
        }
    }

    public static String toDisplayText(byte[] bytes) {
        // Goes through bytesToStringOrEmpty, so line breaks in the decoded text are normalized.
        return bytesToStringOrEmpty(bytes);
    }

    public static String toDisplayText(CharSequence text) {
        return asString(text);
    }

    public static String toValidString(byte[] bytes) {
        // Same as toDisplayText(byte[]): normalized UTF-8 text, "" for null or empty.
        return bytesToStringOrEmpty(bytes);
    }

    public static String toValidString(CharSequence text) {
        return asString(text);
    }

    public static String asText(byte[] bytes) {
        // Same conversion as toDisplayText(byte[]).
        return bytesToStringOrEmpty(bytes);
    }

    public static String asText(CharSequence text) {
        return asString(text);
    }

    public static String getStringFromUTF8ByteString(byte[] bytes) {
        // Normalized UTF-8 text through bytesToStringOrEmpty.
        return bytesToStringOrEmpty(bytes);
    }

    public static String newString(byte[] bytes) {
        // Normalized, unlike nonNullString(byte[]) and fromUtf8, which decode without touching
        // line breaks.
        return bytesToStringOrEmpty(bytes);
    }

    /** A field the schema keeps as text already: as bytesToString(String). */
    public static String newString(String text) {
        return bytesToString(text);
    }

    /** The bytes as UTF-8 text; null for null. */
    public static String bytesToStringOrNull(byte[] bytes) {
        // Keeps null as null, unlike the many overloads here that turn it into "".
        return bytes == null ? null : bytesToString(bytes);
    }

    public static byte[] toBytesSafe(String text) {
        // Never null: null text gives a new empty array, and the encoding is always UTF-8.
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public static String safeToString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String toStringNotNull(CharSequence text) {
        return asString(text);
    }

    public static CharSequence toCharSequence(Object value) {
        // Any CharSequence, spans included, passes through unchanged; anything else becomes its
        // toString, and null becomes "".
        return value instanceof CharSequence ? (CharSequence) value : safeToString(value);
    }

    public static String nullAsEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String nullAsEmpty(byte[] bytes) {
        // Normalized UTF-8 text, "" for null or empty, through bytesToStringOrEmpty.
        return bytesToStringOrEmpty(bytes);
    }

    public static String nonNullString(String text) {
        return nullAsEmpty(text);
    }

    public static boolean isUrl(String text) {
        if (text == null) {
            return false;
        }
        String lower = text.trim().toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** The URL without surrounding white space; "" for null. */
    public static String formatUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /** A local path from a path or a file:// URL; "" for null. */
    public static String normalizePath(String path) {
        if (path == null) {
            return "";
        }
        return path.startsWith("file://") ? Uri.parse(path).getPath() : path;
    }

    /** The name with the characters file systems refuse replaced by '_'. */
    public static String toSafeFileName(String name) {
        // Backslash, '/', ':', '*', '?', '"', '<', '>', '|' and the control characters
        // U+0000..U+001F each become one '_': "a/b:c" gives "a_b_c".
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
    }

    public static boolean isLetter(char ch) {
        // Unicode-aware, so 'é' and CJK ideographs count as letters, unlike isAsciiLetter.
        return Character.isLetter(ch);
    }

    public static boolean isEqualIgnoreCase(String first, String second) {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    public static boolean equalsSafe(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /** The text drawn in the color (a color value). */
    public static CharSequence colorize(CharSequence text, int color) {
        // Null becomes an empty text; the span covers the whole text with
        // SPAN_EXCLUSIVE_EXCLUSIVE.
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static CharSequence applyColor(CharSequence text, int color) {
        return colorize(text, color);
    }

    /** "key=value, key=value …" of the pairs, for logs. */
    public static String joinKeyValues(Object... pairs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; pairs != null && i < pairs.length; i += 2) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(pairs[i]).append('=').append(i + 1 < pairs.length ? pairs[i + 1] : "");
        }
        return sb.toString();
    }

    public static String getLocalizedString(int resId) {
        return WwUtil.getStringRes(resId);
    }

    /** text with an image span over it showing bitmap; verticalAlignment as ImageSpan takes it. */
    public static CharSequence buildImageSpan(android.graphics.Bitmap bitmap, String text, int verticalAlignment) {
        // Without a bitmap the text comes back as a plain SpannableString; unlike bitmapText,
        // empty text is not turned into "", and the context-taking ImageSpan constructor is used.
        android.text.SpannableString span = new android.text.SpannableString(text);
        if (bitmap != null) {
            span.setSpan(new android.text.style.ImageSpan(WwUtil.appContext, bitmap, verticalAlignment), 0, text.length(),
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** text with an image span over it showing the drawable resource resId. */
    public static CharSequence buildResourceSpan(int resId, String text, int verticalAlignment) {
        // The span is always set: resId is not checked here, unlike imageTextWithAlign.
        android.text.SpannableString span = new android.text.SpannableString(text);
        span.setSpan(new android.text.style.ImageSpan(WwUtil.appContext, resId, verticalAlignment), 0, text.length(),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The text drawn as the bitmap (an image span with the alignment); "" without a bitmap or text. */
    public static CharSequence buildImageSpan(Bitmap bitmap, CharSequence text, int alignment) {
        // A String argument picks the more specific String overload above, so this one serves
        // other CharSequence types.
        return bitmapText(bitmap, text, alignment);
    }

    /** The text drawn as the drawable resource (an image span with the alignment). */
    public static CharSequence buildResourceSpan(int resId, CharSequence text, int alignment) {
        // As with buildImageSpan, a String argument selects the String overload; this one checks
        // resId >= 1 and empty text through imageTextWithAlign.
        return imageTextWithAlign(resId, text, alignment);
    }

    /** The bytes as Base64 text without line breaks; "" for none. */
    public static String bytesToBase64(byte[] bytes) {
        // NO_WRAP leaves out the line breaks the default flags insert every 76 characters.
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }
    /** The last part of the path without its extension ("/x/12.png" gives "12"); empty for null. */
    public static String getFileNameWithoutExtension(String path) {
        if (path == null) {
            return "";
        }
        // lastIndexOf gives -1 without a '/', so the whole path is the name. dot > 0 keeps names
        // that start with a dot whole: "/x/.hidden" gives ".hidden".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
    /** The values joined by commas (a log line). */
    public static String concat(long first, long second, long third, float fourth) {
        // The float is printed as Float.toString writes it, such as "1.5" or "1.0E10".
        return first + "," + second + "," + third + "," + fourth;
    }

    /** UTF-8 text of the bytes; null gives "". */
    public static String fromUtf8(byte[] bytes) {
        // Plain decoding, with line breaks left as they are.
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** Message text from its bytes; when asked, line breaks become spaces (a one-line preview). */
    public static CharSequence formatText(byte[] bytes, boolean singleLine) {
        String text = fromUtf8(bytes);
        // Only '\n' is replaced, so a '\r' from "\r\n" stays in the single-line form.
        return singleLine ? text.replace('\n', ' ') : text;
    }

    /** The drawable spans of the text in the order they stand in it. */
    public static DynamicDrawableSpan[] getOrderedSpans(SpannableStringBuilder text) {
        // Unlike getSortedDrawableSpans, zero-length spans and spans sharing a start are all kept.
        // Arrays.sort on objects is stable, so equal starts keep getSpans order.
        if (text == null) {
            return new DynamicDrawableSpan[0];
        }
        final SpannableStringBuilder source = text;
        DynamicDrawableSpan[] spans = source.getSpans(0, source.length(), DynamicDrawableSpan.class);
        Arrays.sort(spans, (a, b) -> Integer.compare(source.getSpanStart(a), source.getSpanStart(b)));
        return spans;
    }

    /** Digits only (an id written out), at least one. */
    public static boolean isNumber(String text) {
        // Character.isDigit is Unicode-aware, so full-width and other script digits pass here,
        // unlike isDigits and isAllDigits.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static CharSequence nonNullText(CharSequence text) {
        return text == null ? "" : text;
    }

    /** Windows and old Mac line breaks as plain line breaks; null gives "". Spans are kept. */
    public static CharSequence normalizeText(CharSequence text) {
        // Walks backward so deletions do not shift characters not yet visited. In "\r\n" the '\r'
        // is deleted and the '\n' kept; a lone '\r' is replaced in place, so "a\r\nb\r" gives
        // "a\nb\n". The input is copied into a new builder and stays unchanged.
        if (text == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (int i = builder.length() - 1; i >= 0; i--) {
            if (builder.charAt(i) == '\r') {
                if (i + 1 < builder.length() && builder.charAt(i + 1) == '\n') {
                    builder.delete(i, i + 1);
                } else {
                    builder.replace(i, i + 1, "\n");
                }
            }
        }
        return builder;
    }

    /** The first occurrence of target replaced; spans of the rest are kept. */
    public static CharSequence replaceText(CharSequence text, String target, String replacement) {
        // Empty text or target returns the input instance itself; a null replacement deletes the
        // match.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(target)) {
            return text;
        }
        int index = TextUtils.indexOf(text, target);
        if (index < 0) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.replace(index, index + target.length(), replacement == null ? "" : replacement);
        return builder;
    }

    public static CharSequence replace(CharSequence text, String target, String replacement) {
        // With String arguments, callers get this overload only when the text's static type is
        // CharSequence; a String text picks replace(String, String, String), which replaces every
        // occurrence.
        return replaceText(text, target, replacement);
    }

    /** Leading and trailing white space removed, spans kept; null gives "". */
    public static CharSequence trim(CharSequence text) {
        // Character.isWhitespace removes tabs and line breaks but keeps no-break spaces such as
        // U+00A0; subSequence of a Spanned keeps its spans.
        if (text == null) {
            return "";
        }
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    public static boolean isBlank(CharSequence text) {
        // A String argument selects isBlank(String), which trims with String.trim; this overload
        // applies to other CharSequence types.
        return TextUtils.isEmpty(trim(text));
    }

    /** A key as hex text; null or empty gives "". */
    public static String encodeKey(byte[] key) {
        if (key == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(key.length * 2);
        for (byte b : key) {
            // Each byte is masked before "%02x", so -1 gives "ff" and 10 gives "0a".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /** The space put around mentions; a character found in it counts as a space. */
    public static String getSpaceChars() {
        // A plain ASCII space, distinct from getSpaceMarker's U+2005.
        return " ";
    }

    /** At most maxChars characters of the text, with "..." when it was cut; "" for null. */
    public static String abbreviate(CharSequence text, int maxChars) {
        if (text == null) {
            return "";
        }
        // maxChars characters are kept and "..." is added, so the result can be three characters
        // longer than maxChars: ("abcdef", 4) gives "abcd...".
        return text.length() <= maxChars ? text.toString() : text.subSequence(0, maxChars) + "...";
    }

    /** Like {@link #abbreviate}, keeping the text's spans. */
    public static CharSequence ellipsize(CharSequence text, int maxChars) {
        // Adds the single ellipsis character U+2026; TextUtils.concat keeps the spans of the part
        // kept.
        if (text == null || text.length() <= maxChars) {
            return text == null ? "" : text;
        }
        return TextUtils.concat(text.subSequence(0, maxChars), "\u2026");
    }

    /** Text whose first count characters are drawn as the drawable resId (the rest stays text). */
    public static CharSequence buildIconText(int resId, String text, int count) {
        SpannableString span = new SpannableString(text);
        // getDrawable(int, Theme) with a null theme; setting the bounds to the intrinsic size
        // gives ImageSpan a size to draw with.
        android.graphics.drawable.Drawable d = WwUtil.appContext.getResources().getDrawable(resId, null);
        if (d != null) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // The span covers min(count, length) characters, so a count past the end covers the
            // whole text.
            span.setSpan(new ImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM), 0, Math.min(count, text.length()),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** UTF-8 text of the bytes; "" for null. */
    public static String decodeString(byte[] bytes) {
        // Trims by default, unlike fromUtf8.
        return decodeString(bytes, true);
    }

    /** UTF-8 text of the bytes, trimmed when asked; "" for null. */
    public static String decodeString(byte[] bytes, boolean trim) {
        if (bytes == null) {
            return "";
        }
        // Plain decoding without line-break normalization; trim uses String.trim.
        String s = new String(bytes, StandardCharsets.UTF_8);
        return trim ? s.trim() : s;
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** Text for display: line breaks kept as "\n", other control characters dropped. */
    public static String formatText(String text) {
        // Calls normalizeText(text, false): tabs are kept too, null gives "", and nothing is
        // trimmed.
        return normalizeText(text, false);
    }

    /** The markup of an inline picture of the given size. */
    public static String imageContent(String url, Point size) {
        // A null size gives 0 by 0; TextUtils.htmlEncode escapes the url, so a quote in it cannot
        // end the src attribute.
        int w = size == null ? 0 : size.x;
        int h = size == null ? 0 : size.y;
        return "<img src=\"" + TextUtils.htmlEncode(url == null ? "" : url) + "\" width=\"" + w + "\" height=\"" + h + "\"/>";
    }

    /** Non-empty and all ASCII digits. */
    public static boolean isDigits(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // ASCII digits only; full-width digits fail here, unlike isNumber.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    public static int length(CharSequence text) {
        return text == null ? 0 : text.length();
    }

    public static CharSequence normalizeContent(CharSequence text) {
        return text == null ? "" : text;
    }

    public static String normalizeText(String text) {
        // Trims the result, unlike formatText(String).
        return normalizeText(text, true);
    }

    /** "" for null; "\r\n" and "\r" become "\n", other control characters but tab go; trimmed when asked. */
    public static String normalizeText(String text, boolean trim) {
        if (text == null) {
            return "";
        }
        String s = text.replace("\r\n", "\n").replace('\r', '\n');
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\n' || c == '\t' || !Character.isISOControl(c)) {
                sb.append(c);
            }
        }
        return trim ? sb.toString().trim() : sb.toString();
    }

    public static String orDefault(String text, String def) {
        // Empty text gives def as well as null.
        return TextUtils.isEmpty(text) ? def : text;
    }

    /**
     * The first element tag of the html: its inner text and the attributes asked for (all when
     * names is null), as (text, name to value). No such element gives the html itself and no
     * attributes.
     */
    public static Pair<String, Map<String, String>> parseHtmlTag(String html, String tag, List<String> names) {
        Map<String, String> attrs = new HashMap<>();
        if (html == null) {
            return new Pair<>("", attrs);
        }
        // The tag name goes into the regex as is, so a plain name is expected; \b after it keeps
        // "<b" from matching "<br>". DOTALL lets the content span lines, and the lazy .*? stops at
        // the first closing tag.
        Matcher m = Pattern.compile("<" + tag + "\\b([^>]*)>(.*?)</" + tag + ">", Pattern.DOTALL).matcher(html);
        if (!m.find()) {
            return new Pair<>(html, attrs);
        }
        // Only double-quoted attributes are read; single-quoted or bare values are skipped, and
        // values and content both pass through unescape.
        Matcher a = Pattern.compile("([\\w-]+)\\s*=\\s*\"([^\"]*)\"").matcher(m.group(1));
        while (a.find()) {
            if (names == null || names.contains(a.group(1))) {
                attrs.put(a.group(1), unescape(a.group(2)));
            }
        }
        return new Pair<>(unescape(m.group(2)), attrs);
    }

    /** The text without its spans. */
    public static CharSequence toPlainText(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    /** HTML entities (&lt; &gt; &quot; &#39; &nbsp; &amp;) back to their characters. */
    public static String unescape(String text) {
        if (text == null) {
            return null;
        }
        // "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" and is not read again as '<'.
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&nbsp;", " ").replace("&amp;", "&");
    }

    public static String nullToEmpty(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    public static String toNonNullString(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    public static String nonNull(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    /**
     * Null stays null on the way to the String overload, which this class inherits.
     */
    public static String truncate(CharSequence text, int maxLength) {
        return truncate(text == null ? null : text.toString(), maxLength);
    }

    public static String getFileExtension(CharSequence path) {
        // A String argument selects the String overload directly; this one converts other
        // CharSequence types.
        return getFileExtension(path == null ? null : path.toString());
    }

    /** The texts one after the other. */
    public static String concat(String... parts) {
        // A null part appends as "null"; a null array throws NullPointerException.
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            sb.append(p);
        }
        return sb.toString();
    }
    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The bytes as Base64 text (no line breaks). */
    public static String encodeToString(byte[] data) {
        // Unlike bytesToBase64, an empty array goes to the encoder, which also gives "".
        return data == null ? "" : android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /** A file name as the SaaS client saves it: the UTF-8 name with path separators as "_". */
    public static String toSaasFileName(byte[] name) {
        // Only '/' and '\' are replaced, unlike toSafeFileName, which also covers ':', '*' and the
        // control characters.
        String text = name == null ? "" : new String(name, java.nio.charset.StandardCharsets.UTF_8);
        return text.replace('/', '_').replace('\\', '_');
    }
    /** The uri with every occurrence of target in its query replaced (before decoding). */
    public static android.net.Uri replaceUriParam(android.net.Uri uri, String target, String replacement) {
        // Works on the encoded query, so target must be written as it appears encoded, such as
        // "%20" for a space; a null uri, or one with no query, is returned as is.
        String query = uri == null ? null : uri.getEncodedQuery();
        if (query == null) {
            return uri;
        }
        return uri.buildUpon().encodedQuery(query.replace(target, replacement)).build();
    }

    /** The bytes of hex text ("0a1b…"); text that is not hex gives its UTF-8 bytes. */
    public static byte[] toByteArray(String text) {
        if (text == null) {
            return new byte[0];
        }
        // Only even-length text made of hex digits is decoded; "" matches too and gives an empty
        // array. Example: "0a1b" gives the bytes 10 and 27, while "0a1" has odd length and gives
        // its three UTF-8 bytes.
        if (text.length() % 2 == 0 && text.matches("[0-9a-fA-F]*")) {
            byte[] bytes = new byte[text.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            }
            return bytes;
        }
        return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public static boolean isEmptyOrNull(String text) {
        // The text "null" counts as empty too, compared case-sensitively; blank text does not.
        return text == null || text.isEmpty() || "null".equals(text);
    }

    /** Text that names no value: null, blank or "null". */
    public static boolean isInvalid(String text) {
        // Unlike isEmptyOrNull, the "null" check ignores case and surrounding blanks, so " NULL "
        // counts.
        return text == null || text.trim().isEmpty() || "null".equalsIgnoreCase(text.trim());
    }

    /** text with every target replaced; null text stays null. */
    public static String replace(String text, String target, String replacement) {
        // Replaces every occurrence; a null target or replacement throws NullPointerException from
        // String.replace.
        return text == null ? null : text.replace(target, replacement);
    }

    /** Null-safe String.endsWith. */
    public static boolean endsWith(String text, String suffix) {
        return text != null && suffix != null && text.endsWith(suffix);
    }

    /** Key/value pairs as "k1=v1, k2=v2" for logs (byte arrays as text). */
    public static String buildString(Object... keyValues) {
        StringBuilder sb = new StringBuilder();
        // Pairs are read only while both halves exist, so an odd trailing name is dropped: ("a",
        // 1, "b") gives "a=1". joinKeyValues keeps it with an empty value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            Object v = keyValues[i + 1];
            sb.append(keyValues[i]).append('=').append(v instanceof byte[] ? bytesToString((byte[]) v) : v);
        }
        return sb.toString();
    }

    /** Names and values as "name=value, name=value" for a log line (byte arrays read as UTF-8 text). */
    public static String formatPairs(Object... nameValues) {
        StringBuilder sb = new StringBuilder();
        // Same pairing as buildString, with byte arrays read through toSafeString.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            Object value = nameValues[i + 1];
            sb.append(nameValues[i]).append('=').append(value instanceof byte[] ? toSafeString((byte[]) value) : value);
        }
        return sb.toString();
    }

    /** Up to count characters right before end ("" at the start or for null). */
    public static CharSequence getPrecedingText(CharSequence text, int end, int count) {
        if (text == null || end <= 0 || count <= 0) {
            return "";
        }
        // An end past the length is cut back to it: ("abcdef", 4, 2) gives "cd" and ("ab", 9, 5)
        // gives "ab".
        int to = Math.min(end, text.length());
        return text.subSequence(Math.max(0, to - count), to);
    }

    /** True for a non-empty text of letters and digits only. */
    public static boolean isLetterOrDigit(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isLetterOrDigit is Unicode-aware, so "é1" and CJK text pass.
            if (!Character.isLetterOrDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** True when the text's last character is a special character (see isSpecialChar(char)). */
    public static boolean isSpecialChar(CharSequence text) {
        // Only the last character is tested, so "a!" is true and "!a" is false.
        return !TextUtils.isEmpty(text) && isSpecialChar(text.charAt(text.length() - 1));
    }

    /** The number of characters (code points) of the text; 0 for null. */
    public static int countChars(CharSequence text) {
        // Counts code points, so a surrogate pair counts once; a letter with a combining accent
        // counts twice, unlike countCharacters.
        return text == null ? 0 : Character.codePointCount(text, 0, text.length());
    }

    /** True when the text carries at least one span of the type. */
    public static <T> boolean hasSpans(CharSequence text, Class<T> type) {
        if (!(text instanceof Spanned)) {
            return false;
        }
        Spanned spanned = (Spanned) text;
        // Zero-length spans count too, unlike hasSpanOfType.
        return spanned.getSpans(0, spanned.length(), type).length > 0;
    }

    /** The parts as one log line, separated by spaces (null as "null"). */
    /** A text cut for a log line: its first keep characters and its length, so a log shows no whole subject. */
    public static CharSequence shortenForLog(CharSequence text, int keep) {
        if (text == null) {
            return "null";
        }
        // ("abcdef", 3) gives "abc…(6)" as a String; text that fits comes back as the same
        // instance.
        return text.length() <= keep ? text : text.subSequence(0, keep) + "…(" + text.length() + ")";
    }

    public static String joinForLog(Object... parts) {
        // Parts are appended as String.valueOf gives them, so null shows as "null"; a null array
        // throws.
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /** The schema keeps some texts as String already: the text itself, "" for null. */
    public static String fromBytes(String text) {
        return text == null ? "" : text;
    }

    /** The text of the UTF-8 bytes; "" for null. */
    public static String nonNullString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    public static String asString(long value) {
        return String.valueOf(value);
    }

    /** The bytes read as UTF-8; "" for none. */
    public static String utf8String(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, utf8);
    }

    /** Names and values as "name=value, name=value" (for logs). */
    public static String toKeyValueString(Object... namesAndValues) {
        // Same pairing as buildString, but byte arrays are not decoded: they print as their type
        // and hash.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(namesAndValues[i]).append('=').append(namesAndValues[i + 1]);
        }
        return sb.toString();
    }

   /** The placeholder text drawn as the bitmap (alignment as ImageSpan's: 0 bottom, 1 baseline). */
   public static CharSequence toImageSpan(android.graphics.Bitmap bitmap, String placeholder, int alignment) {
      // Same as buildImageSpan(Bitmap, String, int): without a bitmap the placeholder stays as
      // plain text.
      android.text.SpannableString text = new android.text.SpannableString(placeholder);
      if (bitmap != null) {
         text.setSpan(new ImageSpan(WwUtil.appContext, bitmap, alignment), 0, placeholder.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      return text;
   }

   /** A file id the server never gave (a local key of a file not yet uploaded), or none. */
   public static boolean isInvalidFileId(String fileId) {
      // Empty ids short-circuit before FileTransferEngine.isLocalFileKey is asked.
      return android.text.TextUtils.isEmpty(fileId) || unnamed.FileTransferEngine.isLocalFileKey(fileId);
   }

    /** The text after an icon (drawable resource, drawn at the text's size). */
    public static CharSequence withIcon(int iconRes, String text) {
        // The builder starts with one space that the icon span covers; another space separates it
        // from the text, which therefore starts at index 2. With iconRes 0 both spaces stay as
        // plain text.
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder(" ");
        if (iconRes != 0) {
            builder.setSpan(new android.text.style.ImageSpan(WwUtil.appContext, iconRes, android.text.style.DynamicDrawableSpan.ALIGN_BASELINE),
                    0, 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(' ').append(text == null ? "" : text);
        return builder;
    }

    public static String arrayToString(int[] values) {
        // Arrays.toString form with ", " separators and "null" for null, unlike intArrayToString's
        // comma-only form.
        return java.util.Arrays.toString(values);
    }

    /** The object's text for a log line ("null" for none). */
    public static String objectToString(Object o) {
        return String.valueOf(o);
    }

    /** The address as a Uri (an empty one for none). */
    public static android.net.Uri parseUrl(String url) {
        // Uri.parse does no validation; null becomes "", an empty relative Uri.
        return android.net.Uri.parse(url == null ? "" : url);
    }

    /** Key bytes as the text they carry ("" for none). */
    public static String toKeyString(byte[] key) {
        // Plain UTF-8 decoding, "" for null.
        return key == null ? "" : new String(key, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** An id the schema already keeps as text. */
    public static String bytesToUtf8(String text) {
        return text == null ? "" : text;
    }

    /** Whether both texts are the same (two nulls are). */
    public static boolean equals2(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
    /** "yyyy-MM-dd HH:mm:ss" of a time in ms, for log text. */
    public static String formatTime(long time) {
        // Same output as formatDateTime, in the default time zone.
        return formatDateTime(time);
    }

   /** The line break texts are split at. */
   public static String getLineBreak() {
      return "\n";
   }

   /** The pieces of text between the separators, empty ones kept ("a\n\nb" gives a, "", b). */
   public static java.util.List<CharSequence> split(CharSequence text, String separator) {
      // Unlike splitNonEmpty, empty pieces are kept and the separator may be several characters
      // long; pieces come from text.subSequence, so spans are kept. "a,,b," with "," gives "a",
      // "", "b", "". Null text gives an empty list, and an empty or null separator gives the text
      // as its only piece.
      java.util.List<CharSequence> parts = new java.util.ArrayList<>();
      if (text == null) {
         return parts;
      }
      if (separator == null || separator.isEmpty()) {
         parts.add(text);
         return parts;
      }
      String s = text.toString();
      int start = 0;
      int at;
      while ((at = s.indexOf(separator, start)) >= 0) {
         parts.add(text.subSequence(start, at));
         start = at + separator.length();
      }
      parts.add(text.subSequence(start, text.length()));
      return parts;
   }

    /** The text, or "" for null. */
    public static String safeString(String text) {
        return text == null ? "" : text;
    }

    /** The UTF-8 text of the bytes, "" for null. */
    public static String toStringNonNull(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A text field read where bytes were kept: the text itself, "" for null. */
    public static String bytesToStr(String text) {
        return text == null ? "" : text;
    }

    /** A url kept as UTF-8 bytes, without surrounding blanks ("" for none). */
    public static String bytesToUrlString(byte[] bytes) {
        // The decoded text is trimmed with String.trim.
        return bytes == null ? "" : bytesToString(bytes).trim();
    }

    public static String bytesToLogString(byte[] bytes) {
        return WwUtil.bytesToLogString(bytes);
    }

    /** The bytes as lower-case hex ("" for null). */
    public static String toHexString(byte[] bytes) {
        // Character.forDigit gives lower-case digits; (b >> 4) & 15 takes the high nibble of the
        // sign-extended byte, so -1 gives "ff" and 10 gives "0a".
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }

    /** A message's extra bytes as text (a disk file's id travels there); "" for none. */
    public static String extraToString(byte[] extra) {
        return extra == null ? "" : bytesToString(extra);
    }

   /** A date as "year-month-day" (month and day with or without a leading zero), at the day's start; 0 if unreadable. */
   public static long parseDate(String text) {
      // Delegates to the pattern overload, so an unreadable date gives 0 and the default time zone
      // applies.
      return parseDate("yyyy-M-d", text);
   }

   public static String formatDate(String pattern, long millis) {
      // FastDateFormat caches a formatter per pattern; the default time zone applies.
      return FastDateFormat.getInstance(pattern).format(new Date(millis));
   }

    /** Text as a message title: one line (line breaks become spaces, ends trimmed), UTF-8 bytes (empty for null). */
    public static byte[] toTitleText(String text) {
        // Each run of '\r' and '\n' becomes one space: "a\r\n\nb" gives "a b".
        return toUtf8BytesOrEmpty(text == null ? "" : text.replaceAll("[\\r\\n]+", " ").trim());
    }

    /** The text's UTF-8 bytes (null for null), as the customer label code names it. */
    public static byte[] getUTF8Bytes(String text) {
        return toUtf8Bytes(text);
    }

    /** The text in the colour of the resource colorRes. */
    public static CharSequence colorText(String text, int colorRes) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // The colour is resolved through WwUtil.getColor on each call.
        span.setSpan(new ForegroundColorSpan(WwUtil.getColor(colorRes)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Whether the text is null or only white space. */
    public static boolean isTrimEmpty(CharSequence text) {
        // Trims with String.trim, so characters up to U+0020 count as blank.
        return text == null || text.toString().trim().isEmpty();
    }

    /** Names and values side by side, "name value, name value …", as the logs print them. */
    public static String formatArguments(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            // Separators alternate: a space after each name and ", " before the next one, so ("a",
            // 1, "b", 2) gives "a 1, b 2".
            if (i > 0) sb.append(i % 2 == 0 ? ", " : " ");
            sb.append(args[i]);
        }
        return sb.toString();
    }

    /** A text id that the proto already holds as text: null reads as "". */
    public static String decodeBytes(String text) {
        return text == null ? "" : text;
    }

    /** The bytes as UTF-8 text ("" for none). */
    public static String formatBytes(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** No text, or only blanks. */
    public static boolean isNullOrEmptyText(CharSequence text) {
        // Same test as isTrimEmpty.
        return text == null || text.toString().trim().isEmpty();
    }

    /** The text drawn in the colour. */
    public static CharSequence coloredText(CharSequence text, int color) {
        // Unlike colorize, null is not replaced by an empty text before the SpannableString is
        // made.
        SpannableString colored = new SpannableString(text);
        colored.setSpan(new ForegroundColorSpan(color), 0, colored.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return colored;
    }

    /** The space that follows a mention in an edited text. */
    public static String getSpaceMarker() {
        // U+2005 is a four-per-em space, so matching it needs this exact character, not the ASCII
        // space from getSpaceChars.
        return "\u2005";
    }

    /** The count characters of the text just before start (fewer at its beginning). */
    public static CharSequence getLastSequence(CharSequence text, int start, int count) {
        if (text == null) {
            return "";
        }
        // A start below 0 becomes 0 and one past the length becomes the length: ("abcdef", 4, 2)
        // gives "cd".
        int end = Math.max(0, Math.min(start, text.length()));
        return text.subSequence(Math.max(0, end - count), end);
    }

    /** True when the text is not empty and holds only letters and digits. */
    public static boolean isAlphanumeric(String text) {
        // Unicode-aware like isLetterOrDigit, with the same result for every input.
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isLetterOrDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Removes the spans of the type, keeping the text. */
    public static <T> void removeSpans(CharSequence sequence, Class<T> type) {
        removeSpans(sequence, type, false);
    }

    /** As removeSpans(sequence, type): the text stays, its spans of the type go. */
    public static <T> void clearSpans(CharSequence sequence, Class<T> type) {
        removeSpans(sequence, type, false);
    }

   /** The text as a String, "" for null. */
   public static String toString(CharSequence text) {
      return text == null ? "" : text.toString();
   }

    /** The text as UTF-8 bytes, as messages carry it; null gives none. */
    public static byte[] encodeText(String text) {
        // Never null: null text gives a new empty array.
        return text == null ? new byte[0] : text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The UTF-8 text of the bytes, for display ("" for none). */
    public static String getDisplayString(byte[] bytes) {
        // Line breaks are normalized through bytesToStringOrEmpty.
        return bytesToStringOrEmpty(bytes);
    }

    /** The UTF-8 text of the bytes ("" for none). */
    public static String getStringValue(byte[] bytes) {
        // Same normalized decoding as getDisplayString.
        return bytesToStringOrEmpty(bytes);
    }

    /** As truncateByGbk: the text cut to maxBytes GBK bytes, the suffix string after a cut. */
    public static String truncate(String text, int maxBytes, int suffixResId) throws UnsupportedEncodingException {
        return truncateByGbk(text, maxBytes, suffixResId);
    }

    /** The text cut to maxChars characters, the string ellipsisRes ending a cut one. */
    public static String ellipsize(String text, int maxChars, int ellipsisRes) {
        // Text of exactly maxChars characters stays whole; the resource string is fetched only
        // when a cut happens.
        if (text == null || text.length() <= maxChars) {
            return text == null ? "" : text;
        }
        return text.substring(0, maxChars) + WwUtil.getStringRes(ellipsisRes);
    }
}
