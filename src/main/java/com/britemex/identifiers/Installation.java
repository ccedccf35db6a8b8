package com.britemex.identifiers;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Keeps one random id per app installation in a file in the app's files folder. The first call
 * writes it; every later call returns what that file holds.
 */
public class Installation
{
    private static final String INSTALLATION_FILE_NAME = "INSTALLATION";

    public static synchronized String id(Context context)
    {
        File installation = new File(context.getFilesDir(), INSTALLATION_FILE_NAME);
        try
        {
            if (!installation.exists())
                writeInstallationFile(installation);

            return readInstallationFile(installation);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    private static String readInstallationFile(File installation) throws IOException
    {
        try (RandomAccessFile file = new RandomAccessFile(installation, "r"))
        {
            byte[] bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            return new String(bytes, "UTF-8");
        }
    }

    private static void writeInstallationFile(File installation) throws IOException
    {
        try (FileOutputStream out = new FileOutputStream(installation))
        {
            out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
        }
    }
}
