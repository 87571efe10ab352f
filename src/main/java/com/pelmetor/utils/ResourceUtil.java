/*
 * Resolves a resource name and type to its id in the context's own package. Every other method
 * passes through getIdentifier, either with the caller's type or with a fixed one such as layout
 * or drawable.
 */
package com.pelmetor.utils;

import android.content.Context;

/**
 * Finds the SDK's resources by name at run time. ResUtils and ResourceUtils are this class under
 * other names.
 */
public class ResourceUtil {
    public static int getIdentifier(Context context, String name, String type) {
        // Resources.getIdentifier returns 0 when no such resource exists, so callers get 0 rather
        // than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name, String type) {
        return getIdentifier(context, name, type);
    }

    public static int getResourceId(Context context, String name, String type) {
        return getIdentifier(context, name, type);
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDimenId(Context context, String name) {
        return getIdentifier(context, name, "dimen");
    }
}
