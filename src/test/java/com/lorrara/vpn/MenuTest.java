/*
 * Drives the menu screen and the screens it opens through Robolectric, checking what each button
 * starts, saves or shows. Most tests reach the menu as a user would, by launching the app and
 * clicking the menu button via menu(); others build MenuActivity or ContactActivity directly when
 * only that screen matters. Started activities are read from the shadow one at a time with
 * getNextStartedActivity, so each read must follow the click that started it. Review and
 * email-client outcomes are set up beforehand with ReviewManager.setStoreAvailable and
 * checkActivities.
 */
package com.lorrara.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.play.core.review.ReviewManager;
import com.lorrara.vpn.view.ContactActivity;
import com.lorrara.vpn.view.FaqActivity;
import com.lorrara.vpn.view.MenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppHost {

    /**
     * Reaches the menu from the main screen. The slide-in-left check proves the click ran its
     * transition before follow hands over the activity it started, which the tests then treat as
     * the menu.
     */
    private Activity menu() throws Exception {
        Activity main = launchApp();
        main.findViewById(R.id.menuBttn).performClick();
        assertEquals(R.anim.anim_slide_in_left, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        return follow(main);
    }

    /**
     * Returns the intent the click started, or null if it started none. getNextStartedActivity
     * also takes the intent off the queue, so a later call sees the next one.
     */
    private Intent clickAndGetIntent(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void themeChoiceIsAppliedSavedAndShown() throws Exception {
        Activity menu = menu();
        assertTrue(menu instanceof MenuActivity);
        // With no theme chosen yet, the label reads the system default.
        assertEquals(menu.getString(R.string.system_default), text(menu, R.id.selectedThemeTxt));
        menu.findViewById(R.id.themeBttn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks item 0, which the checks below show is the dark mode.
        dialog.getListView().performItemClick(null, 0, 0);
        // Runs idle() before asserting, so work posted by the choice has finished.
        idle();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // A missing key reads -1, which differs from MODE_NIGHT_YES, so this passes only if the
        // choice was saved.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, menu.getSharedPreferences("AppPrefs", 0).getInt("theme", -1));
        assertEquals(menu.getString(R.string.dark), text(menu, R.id.selectedThemeTxt));
    }

    @Test
    public void rateFallsBackToTheStorePageAndShareAndPrivacyOpenTheirTargets() throws Exception {
        Activity menu = menu();
        // Before setStoreAvailable(true), the review request fails and rating opens the store web
        // page instead.
        Intent rate = clickAndGetIntent(menu, R.id.rateUsBttn);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.lorrara.vpn"), rate.getData());

        // The flag is static and read on each request, so the menu built next gets a granted flow.
        // Task runs its listeners as they are added, so the toast is there without idling.
        ReviewManager.setStoreAvailable(true);
        menu = build(MenuActivity.class, new Intent(context, MenuActivity.class)).get();
        menu.findViewById(R.id.rateUsBttn).performClick();
        assertEquals(menu.getString(R.string.review_completed), ShadowToast.getTextOfLatestToast());

        Intent share = clickAndGetIntent(menu, R.id.shareBttn);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Checks only that the shared text carries the app's store id, not the whole message.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.lorrara.vpn"));

        Intent privacy = clickAndGetIntent(menu, R.id.privacyPolicyBttn);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://vpn-app.example/privacy_policy.html", privacy.getDataString());
    }

    @Test
    public void faqShowsItsQuestionsAndBackCloses() throws Exception {
        Activity menu = menu();
        menu.findViewById(R.id.faqBttn).performClick();
        Activity faq = follow(menu);
        assertTrue(faq instanceof FaqActivity);
        assertEquals(faq.getString(R.string.faq_how_q), text(faq, R.id.How_1));
        assertEquals(faq.getString(R.string.faq_how_a), text(faq, R.id.How_2));
        faq.findViewById(R.id.backBttn).performClick();
        // isFinishing shows that finish() was called on the FAQ screen.
        assertTrue(faq.isFinishing());
    }

    @Test
    public void backButtonsCloseMenuAndContact() throws Exception {
        Activity menu = menu();
        // System back finishes the menu with a slide-in-right enter animation. The on-screen back
        // button, checked next, sets slide-out-left as the exit animation.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        assertEquals(R.anim.anim_slide_in_right, shadowOf(menu).getPendingTransitionEnterAnimationResourceId());

        // A fresh menu is built because the first one is already finishing.
        menu = build(MenuActivity.class, new Intent(context, MenuActivity.class)).get();
        menu.findViewById(R.id.backBttn).performClick();
        assertTrue(menu.isFinishing());
        assertEquals(R.anim.anim_slide_out_left, shadowOf(menu).getPendingTransitionExitAnimationResourceId());

        // Contact is checked both ways too, each on its own instance for the same reason.
        Activity contact = build(ContactActivity.class, new Intent(context, ContactActivity.class)).get();
        contact.findViewById(R.id.backBttn).performClick();
        assertTrue(contact.isFinishing());
        contact = build(ContactActivity.class, new Intent(context, ContactActivity.class)).get();
        contact.onBackPressed();
        assertTrue(contact.isFinishing());
    }

    @Test
    public void contactBuildsTheSupportMailForAnEmailApp() throws Exception {
        Activity menu = menu();
        menu.findViewById(R.id.contactUsBttn).performClick();
        Activity contact = follow(menu);
        ((CheckBox) contact.findViewById(R.id.checkbox_speed)).setChecked(true);
        ((CheckBox) contact.findViewById(R.id.checkbox_crashed)).setChecked(true);
        ((EditText) contact.findViewById(R.id.messageField)).setText("Too slow at night");
        ((EditText) contact.findViewById(R.id.email_field)).setText("me@example.com");
        ((EditText) contact.findViewById(R.id.name_field)).setText("Sam");

        // Send wraps a mailto SENDTO intent in a chooser, so the mail is read from EXTRA_INTENT.
        // Its body names the ticked issues (speed and crashed, but not ads), then the message, and
        // ends with the email and then the name.
        Intent chooser = clickAndGetIntent(contact, R.id.sendBttn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("VPN servers connection speed") && body.contains("The app keeps crashing"));
        assertTrue(!body.contains("App ads") && body.contains("Too slow at night"));
        assertTrue(body.endsWith("Email: me@example.com\n Name: Sam"));

        // checkActivities(true) makes startActivity throw when nothing resolves the intent. No
        // email app is registered, so the same send now ends in the no-client toast.
        shadowOf(contact.getApplication()).checkActivities(true);
        contact.findViewById(R.id.sendBttn).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
