/*
 * Tests the home screen's first-run dialog and its privacy-policy link. The dialog is taken as the
 * latest one Robolectric recorded, and ok presses its positive button and idles. Afterwards
 * isShowing tells whether the input was accepted. The organisation choice is checked against
 * FirebaseDatabase by comparing the "organizations" children before and after saving. The link
 * test runs on both home screens.
 */
package com.sm.haatekhorisonkha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SMHomeActivityTest {

    @Before
    public void setUp() {
        Screens.decodeSounds();
    }

    /**
     * Fails with a ClassCastException if the latest dialog is not an androidx AlertDialog.
     */
    private static AlertDialog firstRunDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void individualClosesTheDialogAndTheNextStartShowsNone() {
        Screens.open(SMHomeActivity.class);
        AlertDialog dialog = firstRunDialog();
        // With the radio group left unchanged, OK is accepted and closes the dialog.
        ok(dialog);
        assertFalse(dialog.isShowing());

        // Clearing recorded dialogs means a null result proves the second start showed no dialog,
        // because the first answer was remembered.
        ShadowDialog.reset();
        Screens.open(SMHomeActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void organisationNeedsANameAndAValidEmailThenIsStored() {
        Screens.open(SMHomeActivity.class);
        AlertDialog dialog = firstRunDialog();
        ((RadioGroup) dialog.findViewById(R.id.userTypeRadioGroup)).check(R.id.organizationRadioButton);
        // Choosing the organisation option shows both the name and the email fields.
        TextInputLayout name = dialog.findViewById(R.id.organizationNameLayout);
        TextInputLayout email = dialog.findViewById(R.id.organizationEmailLayout);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(View.VISIBLE, email.getVisibility());

        // A valid email with an empty name is refused, keeping the dialog open with the name error
        // set.
        email.getEditText().setText("office@school.example");
        ok(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("প্রতিষ্ঠানের নাম লিখুন", name.getError().toString());

        name.getEditText().setText("Shishu School");
        // "office@" has no domain, so the email error is set instead.
        email.getEditText().setText("office@");
        ok(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("সঠিক ইমেল লিখুন", email.getError().toString());

        // getChildren builds a new map on each call, so removing the earlier keys from the later
        // map leaves exactly the new record.
        Map<String, Object> before = FirebaseDatabase.getInstance().getReference("organizations").getChildren();
        email.getEditText().setText("office@school.example");
        ok(dialog);
        assertFalse(dialog.isShowing());
        Map<String, Object> after = FirebaseDatabase.getInstance().getReference("organizations").getChildren();
        assertEquals(before.size() + 1, after.size());
        after.keySet().removeAll(before.keySet());
        // The stored object comes back as a map keyed by its getter names, so the record is read
        // under "name" and "email".
        Map<?, ?> record = (Map<?, ?>) after.values().iterator().next();
        assertEquals("Shishu School", record.get("name"));
        assertEquals("office@school.example", record.get("email"));
    }

    @Test
    public void privacyPolicyOpensTheBrowser() {
        // Runs the same check on both screens that show the privacy-policy link.
        for (Class<? extends android.app.Activity> screen : new Class[] {SMHomeActivity.class, SMDigitHomeActivity.class}) {
            android.app.Activity activity = Screens.open(screen);
            activity.findViewById(R.id.privacyPolicyTextView).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // Only the https scheme is checked, not a particular address.
            assertTrue(intent.getData().toString().startsWith("https://"));
        }
    }
}
