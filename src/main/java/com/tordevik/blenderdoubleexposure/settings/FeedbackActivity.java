/*
 * Lets the user pick a feedback topic, type a message and send it by email together with a block
 * of app and device details. onCreate fills the topic spinner, may prefill the message from the
 * launching intent, and builds feedbackInfo once. onOptionsItemSelected later checks the input,
 * appends the message to a copy of feedbackInfo, and starts a send intent for a result.
 * onActivityResult then shows a toast and finishes the activity when that request returns. The
 * inner TypefaceArrayAdapter applies the typeface loaded in onCreate to every spinner row, so that
 * field must be set before the spinner draws.
 */
package com.tordevik.blenderdoubleexposure.settings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import c.b.c.j_2;

import com.tordevik.blenderdoubleexposure.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FeedbackActivity extends j_2 {

    /**
     * Request code shared by both send paths, so onActivityResult can recognise the return from
     * the mail screen.
     */
    private static final int REQUEST_CODE_EMAIL = 4103;
    public Toolbar toolbar;
    public AppCompatSpinner topicSpinner;
    public AppCompatEditText messageEditText;
    public Typeface typeface;
    /**
     * App, version and device details, built once in onCreate and copied into each outgoing
     * message body.
     */
    public StringBuilder feedbackInfo;

    @Override
    public boolean F() {
        // Runs the normal back handling first, then returns the superclass result.
        onBackPressed();
        return super.F();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code and data are not inspected, so the toast and finish follow any return
        // for this request, whether sent or cancelled.
        if (requestCode == REQUEST_CODE_EMAIL) {
            Toast.makeText(getApplicationContext(), R.string.str_feedback_response, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Loaded before the adapter is created, because the adapter's getView and getDropDownView
        // read this field for every row.
        typeface = Typeface.createFromAsset(getAssets(), "AvenirNextLTPro-Demi.otf");
        ArrayList<String> spinnerArray = new ArrayList<String>();

        // Position 0 is a prompt, not a real topic, and sending is refused while it is selected;
        // this order also makes position 4 the last entry, which is the one used for prefilled
        // messages.
        spinnerArray.add(getString(R.string.txt_select_topic));
        spinnerArray.add(getString(R.string.txt_question));
        spinnerArray.add(getString(R.string.txt_request));
        spinnerArray.add(getString(R.string.txt_bug_report));
        spinnerArray.add(getString(R.string.txt_other_message));


        toolbar = findViewById(R.id.toolbar);
        topicSpinner = findViewById(R.id.spinner_topic);
        G(toolbar);
        if (B() != null) {
            B().m(true);
            B().n(true);
        }

        // Every branch colours the toolbar with colorPrimary. API 21 and up also colour the
        // navigation bar, only the 21–22 branch sets the status bar colour, and 23 and up reset
        // the decor view's system UI flags to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window w = getWindow();
            w.getDecorView().setSystemUiVisibility(0);
            w.setNavigationBarColor(c.i.c.a.b(getApplicationContext(), R.color.colorPrimary));
            toolbar.setBackgroundColor(c.i.c.a.b(getApplicationContext(), R.color.colorPrimary));
            if (B() != null) {
                B().p(0);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window w = getWindow();
            w.getDecorView().setSystemUiVisibility(0);
            w.setNavigationBarColor(c.i.c.a.b(getApplicationContext(), R.color.colorPrimary));
            toolbar.setBackgroundColor(c.i.c.a.b(getApplicationContext(), R.color.colorPrimary));
            if (B() != null) {
                B().p(0);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(c.i.c.a.b(getApplicationContext(), R.color.colorPrimary));
            toolbar.setBackgroundColor(c.i.c.a.b(getApplicationContext(), R.color.colorPrimary));
            window.setNavigationBarColor(c.i.c.a.b(getApplicationContext(), R.color.colorPrimary));

        } else {
            toolbar.setBackgroundColor(c.i.c.a.b(getApplicationContext(), R.color.colorPrimary));
        }

        TypefaceArrayAdapter topicsAdapter = new TypefaceArrayAdapter(
                getApplicationContext(), R.layout.item_feedback_spinner, spinnerArray);

        topicSpinner.setAdapter(topicsAdapter);

        messageEditText = findViewById(R.id.editTextMessage);

        // A "message" extra prefills the text box and selects position 4, the last topic in the
        // list above, so a caller's message can be sent without picking a topic.
        if (getIntent() != null) {
            if (getIntent().hasExtra("message")) {
                messageEditText.setText(getIntent().getStringExtra("message"));
                topicSpinner.setSelection(4);
            }
        }

        // Random client id sent along with the feedback
        StringBuilder clientId = new StringBuilder();
        // Six characters drawn uniformly from these 62 letters and digits, e.g. "aZ3k9Q"; a new id
        // is generated on every onCreate.
        String CHAR_LIST =
                "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        int RANDOM_STRING_LENGTH = 6;

        Random randomGen = new Random();
        for (int i = 0; i < RANDOM_STRING_LENGTH; i++) {
            clientId.append(CHAR_LIST.charAt(randomGen.nextInt(CHAR_LIST.length())));
        }

        feedbackInfo = new StringBuilder();

        // getPackageInfo runs before any append, so if it throws, feedbackInfo stays empty and
        // sent mail carries only the message line.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            feedbackInfo.append("App : " + getApplicationContext().getString(R.string.app_name) + "\n");
            feedbackInfo.append("Version : " + packageInfo.versionName + "\n");
            feedbackInfo.append("Version Code : " + packageInfo.versionCode + "\n");
            // The id is followed directly by 1 or 0 from the boolean c.t.a.x returns, e.g. "CLIENT
            // : aZ3k9Q1".
            feedbackInfo.append("CLIENT : " + clientId + (c.t.a.x(getApplicationContext()) ? 1 : 0) + "\n");

            feedbackInfo.append("MODEL : " + Build.MODEL + "\n");
            feedbackInfo.append("Manufacture : " + Build.MANUFACTURER + "\n");
            feedbackInfo.append("Brand : " + Build.BRAND + "\n");
            feedbackInfo.append("SDK : " + Build.VERSION.SDK_INT + "\n");
            feedbackInfo.append("BOARD : " + Build.BOARD + "\n");
            feedbackInfo.append("Android Version Code : " + Build.VERSION.RELEASE + "\n");

            // Runtime permission checks exist only from API 23, so older devices get no permission
            // lines.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                feedbackInfo.append("Permission Write : " + (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) + "\n");
                feedbackInfo.append("Permission Read : " + (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) + "\n");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home (up) button behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_feedback) {
            String message = messageEditText.getText().toString().trim();
            // A missing topic is reported before an empty message, so only one toast shows per
            // tap.
            if (topicSpinner.getSelectedItemPosition() == 0) {
                Toast.makeText(getApplicationContext(), R.string.select_topic, Toast.LENGTH_SHORT).show();
            } else if (message.length() <= 0) {
                Toast.makeText(getApplicationContext(), R.string.enter_valid_message, Toast.LENGTH_SHORT).show();
            } else {
                // A fresh builder keeps feedbackInfo unchanged, so repeated sends don't stack
                // message lines.
                StringBuilder sb = new StringBuilder();
                sb.append(feedbackInfo);
                sb.append("\n" + "Message : " + message + "\n");
                // The subject is the app name, then "-Android : ", then the selected spinner
                // label.
                String subject = getString(R.string.app_name) + "-Android" + " : " + topicSpinner.getSelectedItem().toString();
                boolean emailAppAvailable = false;
                // Only the presence of the hard-coded mail package is tested.
                // NameNotFoundException means it is absent, and the chooser path below is used
                // instead.
                try {
                    getApplicationContext().getPackageManager().getPackageInfo("com.google.android.gm", PackageManager.GET_ACTIVITIES);
                    emailAppAvailable = true;
                } catch (PackageManager.NameNotFoundException e) {
                }

                if (emailAppAvailable) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");

                    // Target the Gmail activity directly when it can be found
                    List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(emailIntent, 0);
                    ResolveInfo best = null;
                    for (final ResolveInfo info : resInfos)
                        if (info.activityInfo.packageName.endsWith(".gm") ||
                                info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
                    if (best != null)
                        emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@studio.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                    startActivityForResult(emailIntent, REQUEST_CODE_EMAIL);
                } else {
                    // Without that package, the same extras go through a chooser titled with
                    // send_mail, so the user can pick any app that handles plain text.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@studio.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());

                    emailIntent.setType("text/plain");
                    startActivityForResult(Intent.createChooser(emailIntent, getString(R.string.send_mail)), REQUEST_CODE_EMAIL);
                }
            }
        }

        // Returns true for every item, including ones not handled above, so the menu event is
        // always consumed.
        return true;
    }

    /**
     * Non-static so it can read the activity's typeface field. The item layout's root must be an
     * AppCompatTextView, or the casts below throw ClassCastException.
     */
    public class TypefaceArrayAdapter extends ArrayAdapter<String> {

        public TypefaceArrayAdapter(final Context context, int resource, List<String> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The typeface is set on every call, including recycled convertView rows, so all
            // drop-down items share one font.
            AppCompatTextView textView = (AppCompatTextView) super.getDropDownView(position, convertView, parent);
            textView.setTypeface(typeface);
            return textView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The collapsed spinner view gets the same font as the drop-down rows.
            AppCompatTextView textView = (AppCompatTextView) super.getView(position, convertView, parent);
            textView.setTypeface(typeface);
            return textView;
        }
    }

}
