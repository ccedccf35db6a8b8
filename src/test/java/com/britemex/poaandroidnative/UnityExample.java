/*
 * Walks through the plug-in as the game's caller would and prints results instead of asserting
 * them. It closes three dialogs with one button each, loads package info, then reads both
 * identifiers. ShadowLog writes to standard out, so each message sent toward Unity shows in the
 * console next to the printed ids.
 */
package com.britemex.poaandroidnative;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;

import com.britemex.identifiers.Identifiers;
import com.britemex.poaandroidnative.main.POAAndroidNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: creates POAAndroidNative with the current Activity and calls through it, as
 * the game's C# side does. Run with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample
{
    @Test
    public void play()
    {
        // Without this, Robolectric keeps log lines in memory and nothing prints.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        POAAndroidNative plugin = new POAAndroidNative(activity);

        plugin.dialogManager().popup("Save", "Save the game?", "Later", "No", "Yes");
        press(AlertDialog.BUTTON_NEUTRAL);
        plugin.dialogManager().dialog("Quit", "Quit the game?", "No", "Yes");
        press(AlertDialog.BUTTON_POSITIVE);
        plugin.dialogManager().message("Level up", "You reached level 2", "OK");
        press(AlertDialog.BUTTON_POSITIVE);

        plugin.packageInfo().loadPackageInfo();

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // It is called twice so the console shows that the id stays the same.
        System.out.println("installationId: " + Identifiers.installationId(activity));
        System.out.println("installationId: " + Identifiers.installationId(activity));
        System.out.println("deviceId: " + Identifiers.deviceId(activity));
    }

    /**
     * Clicks a button on the newest AlertDialog, then idles the main looper so any work the click
     * posted runs before the next call.
     */
    private static void press(int button)
    {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
