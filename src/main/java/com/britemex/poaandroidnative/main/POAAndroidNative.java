/*
 * Entry object that holds the host Activity and hands out one shared NotificationManager, Package
 * and DialogManager. Each of these is created on its first request and reused afterwards. The
 * static fields act as global settings that Package reads: the logging switch and the separator
 * for data sent to Unity.
 */
package com.britemex.poaandroidnative.main;

import android.app.Activity;

import com.britemex.poaandroidnative.dialogs.DialogManager;
import com.britemex.poaandroidnative.info.Package;
import com.britemex.poaandroidnative.notifications.NotificationManager;

public class POAAndroidNative
{
    public static boolean LOG_ENABLED = true;
    public static String DATA_SEPERATOR = "|";

    private Activity context = null;
    private NotificationManager notificationManager = null;
    private Package packageInfo = null;
    private DialogManager dialogManager = null;


    public POAAndroidNative(Activity context)
    {
        this.context = context;
    }

    public NotificationManager notificationManager()
    {
        // Lazy creation means constructor work, such as Package's package lookup, happens only
        // when that manager is first used.
        if (notificationManager == null)
            notificationManager = new NotificationManager(context);

        return notificationManager;
    }

    public Package packageInfo()
    {
        if (packageInfo == null)
            packageInfo = new Package(context);

        return packageInfo;
    }

    public DialogManager dialogManager()
    {
        if (dialogManager == null)
            dialogManager = new DialogManager(context);

        return dialogManager;
    }
}
