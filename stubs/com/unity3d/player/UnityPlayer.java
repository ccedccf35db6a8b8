/*
 * Stand-in for Unity's UnityPlayer, which the Unity host brings at run time and which is left out
 * of the plug-in jar. It only writes each message to the Android log under the tag "Unity", as
 * GameObject.Method(message).
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
    public static void UnitySendMessage(String gameObject, String methodName, String message)
    {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
