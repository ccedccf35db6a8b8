package com.britemex.identifiers;

import android.content.Context;
import android.provider.Settings;

public class Identifiers
{
    /**
     * Returns the ID of this app installation, as provided by {@code Installation}.
     *
     * @param context (Context): Android context
     * @return An ID for this app installation
     */
    public static String installationId(Context context)
    {
        return Installation.id(context);
    }

    /**
     * Returns the device's {@code ANDROID_ID} secure setting.
     *
     * @param context (Context): Android context
     * @return A {@code String} representing this device ID
     */
    public static String deviceId(Context context) {
        // Reads ANDROID_ID through the content resolver on every call; nothing is cached, and a
        // null from Settings is returned unchanged.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
