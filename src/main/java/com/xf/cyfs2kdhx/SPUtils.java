/*
 * Stores and reads small strings and primitive values in private SharedPreferences files. A lazily
 * created singleton holds one Context and offers fixed cookie and localStorage slots. Each slot
 * lives in its own file, is written synchronously with commit, and reads back as an empty string
 * when nothing non-empty is stored. The static put and get work on any named file and pick the
 * typed call from the runtime class of the value or the default. put hands its edit to the nested
 * helper, which writes through apply when that method is found and otherwise with commit.
 */
package com.xf.cyfs2kdhx;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SharedPreferences工具类
 */
public class SPUtils {

    /**
     * volatile so the double-checked lock in getInstance never publishes a half-built instance to
     * another thread.
     */
    private static volatile SPUtils mSPUtils = null;
    private Context mContext;

    private SPUtils(Context context) {
        mContext = context;
    }

    /**
     * Only the first call's context is kept; contexts passed on later calls are ignored, so
     * whichever context arrives first is held for as long as the singleton lives.
     */
    public static SPUtils getInstance(Context context) {
        if (mSPUtils == null) {
            synchronized (SPUtils.class) {
                if (mSPUtils == null) {
                    mSPUtils = new SPUtils(context);
                }
            }
        }

        return mSPUtils;
    }

    //存取cookie
    public void setCookiePrefs(String cookie) {
        mContext.getSharedPreferences("cookie_msg.xml", Context.MODE_PRIVATE)
                .edit()
                .putString("cookie", cookie)
                .commit();
    }

    public String getCookiePrefs() {
        String cookie = mContext.getSharedPreferences("cookie_msg.xml", Context.MODE_PRIVATE)
                .getString("cookie", null);
        // A missing key (null) and a stored empty string both come back as "", so callers cannot
        // tell them apart.
        if (TextUtils.isEmpty(cookie)) {
            return "";
        }
        return cookie;
    }

    //存取localStorage
    public void setlocalStoragePrefs(String localStorage) {
        mContext.getSharedPreferences("localStorage_msg.xml", Context.MODE_PRIVATE)
                .edit()
                .putString("localStorage", localStorage)
                .commit();
    }

    public String getlocalStoragePrefs() {
        String localStorage = mContext.getSharedPreferences("localStorage_msg.xml", Context.MODE_PRIVATE)
                .getString("localStorage", null);
        if (TextUtils.isEmpty(localStorage)) {
            return "";
        }
        return localStorage;
    }

    /**
     * object must be non-null, because a null falls through to the last branch and its toString
     * call throws NullPointerException. Types other than the five handled, such as Double, are
     * saved as their toString text: 1.5d becomes "1.5" and can only be read back with a String
     * default.
     */
    public static void put(String fileName, Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * The class of defaultObject picks the typed getter, so it must match how the key was stored;
     * SharedPreferences throws ClassCastException when, for example, a key stored as a String is
     * read with an Integer default. A null or other-typed default returns null without reading.
     */
    public static Object get(String fileName, Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    private static class SharedPreferencesCompat {
        /**
         * Resolved once when the nested class first loads and reused for every apply call; it is
         * null if Editor has no public apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {}

            return null;
        }

        /**
         * A missing method or a failing reflective call drops through to commit, so the edit is
         * still written, just synchronously.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {}

            editor.commit();
        }
    }
}
