/*
 * Shows native Android alert dialogs for a Unity game and reports the pressed button back to it.
 * The three public variants all funnel into showDialogWindow, passing null for the buttons they
 * omit. showDialogWindow first records which titles are non-empty in shared fields, then turns
 * those into per-button index strings. It builds the dialog on the calling thread and shows it on
 * the UI thread. A click sends that button's index to the Unity object through
 * UnityPlayer.UnitySendMessage, so Unity learns the choice by its position among the buttons
 * present.
 */
package com.britemex.poaandroidnative.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

public class DialogManager
{
    /**
     * Unity receives every button click as a call to this method on this game object, with the
     * index string as the only argument.
     */
    private static String UNITY_GAMEOBJECT_NAME = "DialogManager";
    private static String UNITY_FUNCTION_NAME = "OnDialogWindowClosed";

    /**
     * Internal identifiers passed to getBtnIndex to select a button; they are never the values
     * sent to Unity.
     */
    private static int POSITIVE_BUTTON_ID = 1;
    private static int NEGATIVE_BUTTON_ID = 2;
    private static int NEUTRAL_BUTTON_ID = 3;

    private Activity context;

    /**
     * Overwritten by every showDialogWindow call; each dialog computes its button indexes from
     * these when it is built, so a later dialog does not change an earlier one's indexes.
     */
    private boolean positiveBtnExists;
    private boolean negativeBtnExists;
    private boolean neutralBtnExists;


    public DialogManager(Activity context)
    {
        this.context = context;
    }


    public void message(String title, String message, String btnTitle)
    {
        showDialogWindow(title, message, null, null, btnTitle);
    }

    public void dialog(String title, String message, String negativeBtnTitle, String positiveBtnTitle)
    {
        showDialogWindow(title, message, null, negativeBtnTitle, positiveBtnTitle);
    }

    public void popup(String title, String message, String neutralBtnTitle, String negativeBtnTitle, String positiveBtnTitle)
    {
        showDialogWindow(title, message, neutralBtnTitle, negativeBtnTitle, positiveBtnTitle);
    }

    public void showDialogWindow(final String title, final String message, final String neutralBtnTitle, final String negativeBtnTitle, final String positiveBtnTitle)
    {
        // Must run before the getBtnIndex calls, because those read the fields this call sets.
        initButtonsExistance(neutralBtnTitle, negativeBtnTitle, positiveBtnTitle);
        // Copied into final locals so each listener keeps this dialog's indexes. Example:
        // dialog("T", "M", "No", "Yes") has no neutral title, so neutral gets -1, negative 0 and
        // positive 1.
        final String positiveBtnIndex = getBtnIndex(POSITIVE_BUTTON_ID);
        final String negativeBtnIndex = getBtnIndex(NEGATIVE_BUTTON_ID);
        final String neutralBtnIndex = getBtnIndex(NEUTRAL_BUTTON_ID);

        AlertDialog.Builder dialogBuilder;
        // Below API 22 the legacy theme constant is used; from API 22 on, the device-default light
        // alert-dialog style resource is used.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            dialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        } else {
            dialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        }

        dialogBuilder.setTitle(title).setMessage(message);

        dialogBuilder.setPositiveButton(positiveBtnTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                UnityPlayer.UnitySendMessage(UNITY_GAMEOBJECT_NAME, UNITY_FUNCTION_NAME, positiveBtnIndex);
            }
        });
        dialogBuilder.setNegativeButton(negativeBtnTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                UnityPlayer.UnitySendMessage(UNITY_GAMEOBJECT_NAME, UNITY_FUNCTION_NAME, negativeBtnIndex);
            }
        });
        dialogBuilder.setNeutralButton(neutralBtnTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                UnityPlayer.UnitySendMessage(UNITY_GAMEOBJECT_NAME, UNITY_FUNCTION_NAME, neutralBtnIndex);
            }
        });

        // The back key and outside touches do not dismiss the dialog, so it normally closes only
        // through a button that messages Unity.
        dialogBuilder.setCancelable(false);

        //show dialog
        // The builder is set up on the calling thread, but the dialog is created and shown on the
        // UI thread.
        context.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                dialogBuilder.create().show();
            }
        });
    }

    /**
     * A title counts as present only when it is non-null and non-empty.
     */
    private void initButtonsExistance(String neutralBtnTitle, String negativeBtnTitle, String positiveBtnTitle)
    {
        neutralBtnExists = (neutralBtnTitle != null && !neutralBtnTitle.isEmpty());
        negativeBtnExists = (negativeBtnTitle != null && !negativeBtnTitle.isEmpty());
        positiveBtnExists = (positiveBtnTitle != null && !positiveBtnTitle.isEmpty());
    }

    // Index of the clicked button among the existing ones, counted neutral, negative, positive
    private String getBtnIndex(int whichBtnId)
    {
        // Starting at -1 lets the first existing button get 0. For popup with all three titles,
        // neutral gets 0, negative 1 and positive 2.
        int index = -1;

        if(neutralBtnExists)
            index++;

        if(whichBtnId == NEUTRAL_BUTTON_ID)
            return Integer.toString(index);

        if(negativeBtnExists)
            index++;

        if(whichBtnId == NEGATIVE_BUTTON_ID)
            return Integer.toString(index);

        if(positiveBtnExists)
            index++;

        if(whichBtnId == POSITIVE_BUTTON_ID)
            return Integer.toString(index);
        else
            return Integer.toString(index);
    }
}
