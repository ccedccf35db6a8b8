/*
 * Collects facts about the running app's own package and sends them to Unity as one delimited
 * string. The constructor looks up PackageInfo once and keeps it. loadPackageInfo then reads that
 * info through one getter per field. When the lookup failed, each getter logs and returns 0 or an
 * empty string, so a message is still sent. The values are joined in a fixed order with
 * POAAndroidNative.DATA_SEPERATOR and delivered to OnPackageInfoLoaded, which has to split them in
 * the same order.
 */
package com.britemex.poaandroidnative.info;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.britemex.poaandroidnative.main.POAAndroidNative;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class Package
{
    private static String UNITY_GAMEOBJECT_NAME = "PackageInfo";
    private static String UNITY_FUNCTION_NAME = "OnPackageInfoLoaded";

    private Activity context;
    private PackageInfo packageInfo;

    public Package(Activity context)
    {
        this.context = context;
        // Fetched only here, so every later loadPackageInfo call reports the values as they were
        // when this object was built.
        packageInfo = getPackageInfo(context);
    }

    public void loadPackageInfo()
    {
        if(POAAndroidNative.LOG_ENABLED)
            Log.d(this.getClass().getSimpleName(), "Loading package info");

        // Unity reads fields by position: first install time, last update time, package name,
        // shared user id, shared user label, version code, version name, then country.
        List<String> packageInfoData = new ArrayList<String>();

        // Times are milliseconds since the epoch, written as decimal text, or 0 when package info
        // is missing.
        packageInfoData.add(String.valueOf(getFirstInstallTime(packageInfo)));
        packageInfoData.add(String.valueOf(getLastUpdateTime(packageInfo)));
        packageInfoData.add(getPackageName(packageInfo));
        packageInfoData.add(getSharedUserId(packageInfo));
        packageInfoData.add(String.valueOf(getSharedUserLabel(packageInfo)));
        packageInfoData.add(String.valueOf(getVersionCode(packageInfo)));
        packageInfoData.add(getVersionName(packageInfo));

        packageInfoData.add(getCountry(context));

        // Empty fields still keep their separators, so positions stay fixed. For example, a
        // package without a shared user id yields "...|name||0|..." with the default "|".
        String data = TextUtils.join(POAAndroidNative.DATA_SEPERATOR, packageInfoData);
        UnityPlayer.UnitySendMessage(UNITY_GAMEOBJECT_NAME, UNITY_FUNCTION_NAME, data);
    }

    private PackageInfo getPackageInfo(Context context)
    {
        // Stays null when context is null or the package manager cannot find this package. Every
        // getter below handles that null.
        PackageInfo pInfo = null;

        if(context == null)
        {
            if(POAAndroidNative.LOG_ENABLED)
                Log.e(this.getClass().getSimpleName(), "getPackageInfo - context is null");
        }
        else
        {
            try
            {
                // Flags 0 request only the basic fields, which are all that the getters read.
                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                if(POAAndroidNative.LOG_ENABLED)
                    Log.e(this.getClass().getSimpleName(), "getPackageInfo - Name not found");
            }
        }

        return pInfo;
    }

    private long getFirstInstallTime(PackageInfo packageInfo)
    {
        long timeStamp = 0;

        if(packageInfo == null)
        {
            if(POAAndroidNative.LOG_ENABLED)
                Log.e(this.getClass().getSimpleName(), "getFirstInstallTime - packageInfo is null");
        }
        else
        {
            timeStamp = packageInfo.firstInstallTime;
        }

        return timeStamp;
    }

    private long getLastUpdateTime(PackageInfo packageInfo)
    {
        long timeStamp = 0;

        if(packageInfo == null)
        {
            if(POAAndroidNative.LOG_ENABLED)
                Log.e(this.getClass().getSimpleName(), "getLastUpdateTime - packageInfo is null");
        }
        else
        {
            timeStamp = packageInfo.lastUpdateTime;
        }

        return timeStamp;
    }

    private String getPackageName(PackageInfo packageInfo)
    {
        String name = "";

        if(packageInfo == null)
        {
            if(POAAndroidNative.LOG_ENABLED)
                Log.e(this.getClass().getSimpleName(), "getPackageName - packageInfo is null");
        }
        else
        {
            name = packageInfo.packageName;
        }

        return name;
    }

    private String getSharedUserId(PackageInfo packageInfo)
    {
        String id = "";

        if(packageInfo == null)
        {
            if(POAAndroidNative.LOG_ENABLED)
                Log.e(this.getClass().getSimpleName(), "getSharedUserId - packageInfo is null");
        }
        else if(packageInfo.sharedUserId != null)
        {
            // sharedUserId is null when the package declares no shared user. Leaving id empty
            // keeps the text "null" out of the joined string.
            id = packageInfo.sharedUserId;
        }

        return id;
    }

    private int getSharedUserLabel(PackageInfo packageInfo)
    {
        int label = 0;

        if(packageInfo == null)
        {
            if(POAAndroidNative.LOG_ENABLED)
                Log.e(this.getClass().getSimpleName(), "getSharedUserLabel - packageInfo is null");
        }
        else
        {
            // sharedUserLabel is a resource id, and 0 means no label.
            label = packageInfo.sharedUserLabel;
        }

        return label;
    }

    private int getVersionCode(PackageInfo packageInfo)
    {
        int code = 0;

        if(packageInfo == null)
        {
            if(POAAndroidNative.LOG_ENABLED)
                Log.e(this.getClass().getSimpleName(), "getVersionCode - packageInfo is null");
        }
        else
        {
            code = packageInfo.versionCode;
        }

        return code;
    }

    private String getVersionName(PackageInfo packageInfo)
    {
        String name = "";

        if(packageInfo == null)
        {
            if(POAAndroidNative.LOG_ENABLED)
                Log.e(this.getClass().getSimpleName(), "getVersionName - packageInfo is null");
        }
        else if(packageInfo.versionName != null)
        {
            // A null versionName is left as an empty string for the same reason as the shared user
            // id.
            name = packageInfo.versionName;
        }

        return name;
    }

    private String getCountry(Context context)
    {
        String country = "";

        if(context != null)
        {
            // Gives the country's display name, not a code, in the default locale's language. It
            // can be empty when the configured locale has no country.
            country = context.getApplicationContext().getResources().getConfiguration().locale.getDisplayCountry();
        }

        return country;
    }
}
