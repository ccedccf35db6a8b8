/*
 * Keeps the Activity passed to its constructor in a field and does nothing else.
 */
package com.britemex.poaandroidnative.notifications;

import android.app.Activity;

public class NotificationManager
{
    private Activity context;

    public NotificationManager(Activity context)
    {
        this.context = context;
    }
}
