/*
 * Drives DialogManager through a real Activity and reads back what it sends to Unity from log
 * entries tagged "Unity", for example DialogManager.OnDialogWindowClosed(1). The tests fix the
 * index each button reports. A popup numbers its neutral, negative and positive buttons 0, 1 and
 * 2. A dialog numbers negative 0 and positive 1, and a message numbers its positive button 0.
 */
package com.britemex.poaandroidnative.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.britemex.poaandroidnative.main.POAAndroidNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest
{
    private DialogManager dialogManager;

    @Before
    public void setUp()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialogManager = new POAAndroidNative(activity).dialogManager();
    }

    @Test
    public void popupSendsIndexOfEachButton()
    {
        // Pressing neutral, negative, then positive should give 0, 1, 2. A fresh popup opens each
        // round so that press always hits the newest one.
        for (int button : new int[] {AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE})
        {
            dialogManager.popup("Title", "Message", "Later", "No", "Yes");
            press(button);
        }
        assertEquals(List.of("DialogManager.OnDialogWindowClosed(0)", "DialogManager.OnDialogWindowClosed(1)",
                "DialogManager.OnDialogWindowClosed(2)"), unityMessages());
    }

    @Test
    public void dialogAndMessageCountOnlyTheirButtons()
    {
        dialogManager.dialog("Title", "Message", "No", "Yes");
        press(AlertDialog.BUTTON_NEGATIVE);
        dialogManager.dialog("Title", "Message", "No", "Yes");
        press(AlertDialog.BUTTON_POSITIVE);
        dialogManager.message("Title", "Message", "OK");
        press(AlertDialog.BUTTON_POSITIVE);
        // With an empty first label the popup reports No as 0, the same as dialog, rather than 1.
        dialogManager.popup("Title", "Message", "", "No", "Yes");
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("DialogManager.OnDialogWindowClosed(0)", "DialogManager.OnDialogWindowClosed(1)",
                "DialogManager.OnDialogWindowClosed(0)", "DialogManager.OnDialogWindowClosed(0)"), unityMessages());
    }

    @Test
    public void earlierDialogKeepsItsIndexesWhenAnotherIsShown()
    {
        dialogManager.dialog("Title", "Message", "No", "Yes");
        // This is kept before the popup opens, because getLatestAlertDialog would then return the
        // popup.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        dialogManager.popup("Title", "Message", "Later", "No", "Yes");
        // Yes on the two-button dialog must still report 1 even though the newer popup numbers its
        // buttons differently. Indexes belong to each dialog.
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("DialogManager.OnDialogWindowClosed(1)"), unityMessages());
    }

    @Test
    public void backDoesNotCloseTheDialog()
    {
        dialogManager.dialog("Title", "Message", "No", "Yes");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Back must neither dismiss the dialog nor send a button index.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertTrue(unityMessages().isEmpty());
    }

    private static void press(int button)
    {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gathers only the message text, in log order. The tests rely on the log starting empty in
     * each test.
     */
    private static List<String> unityMessages()
    {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            messages.add(item.msg);
        return messages;
    }
}
