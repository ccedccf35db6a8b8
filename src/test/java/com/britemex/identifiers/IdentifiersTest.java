/*
 * Checks Identifiers under Robolectric with the app context. The installation id is a UUID that
 * repeats across calls, comes back as whatever an earlier run left on disk, and fails with a
 * RuntimeException when its file can't be read. The device id is the ANDROID_ID secure setting.
 */
package com.britemex.identifiers;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class IdentifiersTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void installationIdIsOneUuidOnRepeatedCalls()
    {
        String id = Identifiers.installationId(context);

        // Parsing and printing give back the same text only when the id is a canonical lower-case
        // UUID string.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, Identifiers.installationId(context));
    }

    @Test
    public void installationIdReturnsWhatAnEarlierRunWrote() throws IOException
    {
        Identifiers.installationId(context);
        // The first call creates the stored id, and overwriting every file in the files folder
        // reaches it without naming it.
        for (File file : context.getFilesDir().listFiles())
        {
            try (FileOutputStream out = new FileOutputStream(file))
            {
                out.write("earlier-id".getBytes("UTF-8"));
            }
        }

        assertEquals("earlier-id", Identifiers.installationId(context));
    }

    @Test(expected = RuntimeException.class)
    public void unreadableInstallationFileThrows()
    {
        // A directory at that path can't be read as a file, so the call fails.
        new File(context.getFilesDir(), "INSTALLATION").mkdirs();

        Identifiers.installationId(context);
    }

    @Test
    public void deviceIdIsTheAndroidIdSetting()
    {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        assertEquals("9774d56d682e549c", Identifiers.deviceId(context));
    }
}
