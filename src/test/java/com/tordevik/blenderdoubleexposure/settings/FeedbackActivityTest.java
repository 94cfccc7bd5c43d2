/*
 * Robolectric tests of the feedback screen. They cover its toolbar and topic spinner, a message
 * passed in as an extra, and the checks that refuse a placeholder topic or a blank message. They
 * also cover the mail intent it starts, either through a chooser or straight to a mail app's
 * compose screen when that package is installed. open starts the screen and lets the main looper
 * run, and send drives the toolbar's send item and returns whatever the screen started for a
 * result.
 */
package com.tordevik.blenderdoubleexposure.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.tordevik.blenderdoubleexposure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static FeedbackActivity open(String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class);
        if (message != null) {
            intent.putExtra("message", message);
        }
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // Runs anything posted to the main looper during setup before a test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks a topic, types a message and taps the toolbar's send item. */
    private static IntentForResult send(FeedbackActivity activity, int topic, String message) {
        activity.topicSpinner.setSelection(topic);
        activity.messageEditText.setText(message);
        assertTrue(activity.toolbar.getMenu().performIdentifierAction(R.id.action_feedback, 0));
        // This is null when the screen started nothing for a result, which is how the refusal test
        // detects a rejected send.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void showsTopicsInAssetFontUnderToolbar() {
        FeedbackActivity activity = open(null);
        ActionBar actionBar = activity.getSupportActionBar();
        // The home-as-up bit is set in the display options, so the toolbar shows an up arrow.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(activity.getColor(R.color.colorPrimary),
                ((ColorDrawable) activity.toolbar.getBackground()).getColor());

        // Position 0 is the placeholder and positions 1 to 4 are real topics; their labels
        // reappear in the mail subject, for example topic 1 gives "Question".
        String[] topics = {"Select a topic", "Question", "Request", "Bug report", "Other message"};
        assertEquals(topics.length, activity.topicSpinner.getAdapter().getCount());
        for (int i = 0; i < topics.length; i++) {
            // Each row is built through the adapter with no recycled view, so this checks that the
            // adapter applies the screen's typeface to every row, the placeholder included.
            TextView row = (TextView) activity.topicSpinner.getAdapter().getView(i, null, activity.topicSpinner);
            assertEquals(topics[i], row.getText().toString());
            assertNotNull(activity.typeface);
            assertEquals(activity.typeface, row.getTypeface());
        }
        assertEquals(0, activity.topicSpinner.getSelectedItemPosition());
        assertEquals("", activity.messageEditText.getText().toString());
    }

    @Test
    public void messageExtraFillsTextAndPicksOtherTopic() {
        FeedbackActivity activity = open("The blend is too dark");
        assertEquals("The blend is too dark", activity.messageEditText.getText().toString());
        // A preset message selects position 4, the last topic in the list.
        assertEquals(4, activity.topicSpinner.getSelectedItemPosition());
    }

    @Test
    public void refusesPlaceholderTopicThenBlankMessage() {
        FeedbackActivity activity = open("Hello");
        // Topic 0 is refused even with a valid message, and the select-topic toast is shown.
        assertNull(send(activity, 0, "Hello"));
        assertEquals(activity.getString(R.string.select_topic), ShadowToast.getTextOfLatestToast());
        // A message of only spaces and a newline counts as blank.
        assertNull(send(activity, 2, " \n "));
        assertEquals(activity.getString(R.string.enter_valid_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendsThroughChooserWithoutGmail() {
        FeedbackActivity activity = open(null);
        // The surrounding spaces are trimmed before the message goes into the body, as the
        // endsWith check below shows.
        IntentForResult started = send(activity, 1, "  How do I save?  ");
        assertEquals(4103, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        assertEquals(activity.getString(R.string.send_mail), started.intent.getStringExtra(Intent.EXTRA_TITLE));

        Intent mail = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertEquals("feedback@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject is the app name, then -Android, then the label of the chosen topic, here
        // topic 1.
        assertEquals(activity.getString(R.string.app_name) + "-Android : Question",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("App : " + activity.getString(R.string.app_name) + "\nVersion : 1.0\n"));
        // The CLIENT line holds six letters or digits followed by a 0; only that shape is checked,
        // and (?s) lets .* cross line breaks.
        assertTrue(body, body.matches("(?s).*\nCLIENT : [0-9A-Za-z]{6}0\n.*"));
        assertTrue(body, body.endsWith("\nMessage : How do I save?\n"));

        // Even a cancelled result shows the feedback-response toast and closes the screen, so the
        // screen does not check what the mail app reported.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.str_feedback_response), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendsToGmailWhenInstalled() {
        PackageInfo gmail = new PackageInfo();
        gmail.packageName = "com.google.android.gm";
        ResolveInfo compose = new ResolveInfo();
        compose.activityInfo = new ActivityInfo();
        compose.activityInfo.packageName = gmail.packageName;
        compose.activityInfo.name = "com.google.android.gm.ComposeActivityGmail";
        // Installing the package and registering a resolver for plain-text sends makes the screen
        // see that mail app as available.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gmail);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), compose);

        FeedbackActivity activity = open("Crash on export");
        // send's result is used without a null check, so this also requires the mail to be started
        // for a result.
        Intent mail = send(activity, 3, "Crash on export").intent;
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The send intent names that package's compose activity directly, so no chooser is shown.
        assertEquals(compose.activityInfo.name, mail.getComponent().getClassName());
        assertEquals(activity.getString(R.string.app_name) + "-Android : Bug report",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nMessage : Crash on export\n"));
    }

    @Test
    public void homeAndUpCloseScreen() {
        FeedbackActivity home = open(null);
        // The home menu item and the support Up action each close the screen.
        assertTrue(shadowOf(home).clickMenuItem(android.R.id.home));
        assertTrue(home.isFinishing());

        FeedbackActivity up = open(null);
        assertFalse(up.isFinishing());
        up.onSupportNavigateUp();
        assertTrue(up.isFinishing());
    }
}
