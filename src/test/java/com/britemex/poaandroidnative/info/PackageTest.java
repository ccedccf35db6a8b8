/*
 * Pins the single message that Package.loadPackageInfo sends to Unity. It holds eight fields
 * joined by "|" in a fixed order, uses zeros and empty strings when there is no context, and is
 * sent even while POAAndroidNative logging is off.
 */
package com.britemex.poaandroidnative.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.britemex.poaandroidnative.main.POAAndroidNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PackageTest
{
    @Test
    @Config(qualifiers = "fr-rFR")
    public void sendsEightFieldsInOrder()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric's stored PackageInfo for this app is edited in place so the install times
        // and version fields have known values.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.firstInstallTime = 1000L;
        info.lastUpdateTime = 2000L;
        info.versionCode = 7;
        info.versionName = "1.2";

        new POAAndroidNative(activity).packageInfo().loadPackageInfo();

        // The fields read: first install 1000, last update 2000, package name, an empty fourth
        // field, 0, version code 7, version name 1.2, then the country name for the fr-FR locale.
        assertEquals("PackageInfo.OnPackageInfoLoaded(1000|2000|" + activity.getPackageName() + "||0|7|1.2|France)",
                ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void nullContextSendsZerosAndEmptyFields()
    {
        new Package(null).loadPackageInfo();

        assertEquals("PackageInfo.OnPackageInfoLoaded(0|0|||0|0||)", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void logDisabledStillSendsButLogsNothing()
    {
        // The flag is static, so finally restores it and later tests don't run with logging off.
        POAAndroidNative.LOG_ENABLED = false;
        try
        {
            new Package(null).loadPackageInfo();
        }
        finally
        {
            POAAndroidNative.LOG_ENABLED = true;
        }

        assertTrue(ShadowLog.getLogsForTag("Package").isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("Unity").size());
    }
}
