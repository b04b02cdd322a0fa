/*
 * Builds a settings screen whose rows open rating, sharing, a feedback mail, an about screen and a
 * font-size dialog, plus a switch for notifications. onCreate opens two preference files and their
 * editors before setDefaultBehaviour wires the rows, because the switch and the font dialog read
 * and write them. Each preference write is committed at once. Analytics and Flurry sessions follow
 * the lifecycle: a Flurry session starts in onStart and ends in onStop, and tracking is paused and
 * resumed with onPause and onResume.
 */
package com.brilavik;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.flurry.android.FlurryAgent;

public class MoreActivity extends BaseActivity {

    /**
     * "pn" holds the notification flag and "appdata" holds the font-size choice; mode 0 is
     * Context.MODE_PRIVATE.
     */
    private SharedPreferences pnPreferences, appDataPreferences;
    /**
     * Created once and reused for every write; commit() writes synchronously on the calling
     * thread, which here is the UI thread.
     */
    private SharedPreferences.Editor pnEditor, appDataEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh bundle replaces null on first launch, so the "navigationDrawer" flag can always
        // be placed in the state handed to the base class's onCreate.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        savedInstanceState.putBoolean("navigationDrawer",true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);

        pnPreferences = getSharedPreferences("pn", 0);
        pnEditor = pnPreferences.edit();

        appDataPreferences = getSharedPreferences("appdata", 0);
        appDataEditor = appDataPreferences.edit();

        setDefaultBehaviour();
        AnalyticsTrack.analyticsSetPageView(this, this.getResources().getString(R.string.GA_SettingsView), "");
    }

    @Override
    protected void onPause() {
       super.onPause();
        AnalyticsTrack.pauseComscore();
    }

    @Override
    protected void onResume() {
       super.onResume();
        AnalyticsTrack.resumeComscore();
    }

    @Override
    protected void onDestroy() {
       super.onDestroy();
    }

    private void setDefaultBehaviour() {

        RelativeLayout layoutRate = findViewById(R.id.rate_app_parent);
        layoutRate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Rating starts only when the device is online; otherwise a toast asks for a
                // connection.
                if (Utils.getInstance().isOnline(getApplicationContext())) {
                    Utils.getInstance().rateThisApp(MoreActivity.this);
                } else {
                    Utils.getInstance().createTost(getApplicationContext(),
                            getResources().getString(R.string.alert_need_internet_connection));
                }

            }
        });

        RelativeLayout layoutShare = findViewById(R.id.share_app_parent);
        layoutShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The shared text is the fixed sentence followed directly by the app_web_url
                // string resource.
                String message = "Download Firstpost app for Breaking news, thought provoking articles and insightful opinion." + getResources().getString(R.string.app_web_url);
                Utils.getInstance().shareViaIntent(MoreActivity.this, "Download the FirstPost android app.", message);
            }
        });

        RelativeLayout layoutFeedBack = findViewById(R.id.feedback_parent);
        layoutFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getPackageInfo throws a checked exception if the package is not found. Because
                // it runs while the mail body is being built, a failure opens no mail screen and
                // only prints the trace.
                try {

                    Utils.getInstance().shareArticleWithMail(MoreActivity.this,
                            getResources().getString(R.string.mailid_feedback), "Feedback for Firstpost Android app",
                            "\n\nPhone Specifications: " + "\nDevice Model: " + Build.MODEL + "\nDevice Name: " + Build.MANUFACTURER + "" + "\nDevice OS version: " + Build.VERSION.RELEASE + "\nApplication version: v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        RelativeLayout layoutAbout = findViewById(R.id.about_us_parent);
        layoutAbout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (Utils.getInstance().isOnline(getApplicationContext())) {
                    startActivity(new Intent(getApplicationContext(), AboutFirstPostActivity.class));
                } else {
                    Utils.getInstance().createTost(getApplicationContext(),
                            getResources().getString(R.string.alert_need_internet_connection));
                }
            }
        });

        //On/Off Notification...
        final SwitchCompat myNoti =  findViewById(R.id.notificationBtn);
        // A missing key reads as true, so a fresh install shows notifications as on.
        if (pnPreferences.getBoolean("pncheck", true)) {
            myNoti.setChecked(true);
        } else {
            myNoti.setChecked(false);
        }
        myNoti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean response) {
                // isPressed lets only user taps through. The setChecked calls inside this listener
                // set the value the switch already has, so they neither save nor log a second
                // time.
                if (arg0.isPressed()) {
                    if (response) {
                        // on
                        myNoti.setChecked(true);
                        // Saved before the analytics event, so the choice is kept even if tracking
                        // fails.
                        pnEditor.putBoolean("pncheck", true).commit();
                        AnalyticsTrack.setGAEvents(MoreActivity.this,
                                getString(R.string.GA_Category_Notifications),
                                getString(R.string.GA_Action_Notifications),
                                getString(R.string.GA_Label_NotificationsOn));

                    } else {
                        myNoti.setChecked(false);
                        pnEditor.putBoolean("pncheck", false).commit();
                        AnalyticsTrack.setGAEvents(MoreActivity.this,
                                getString(R.string.GA_Category_Notifications),
                                getString(R.string.GA_Action_Notifications),
                                getString(R.string.GA_Label_NotificationsOff));

                    }
                }
            }
        });
        RelativeLayout zoomInAndZoomOutLayout = findViewById(R.id.zoomIn_zoomOut_layout);
        zoomInAndZoomOutLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("AAA", "--------AAA-------");
                // The activity, not the application context, is passed so that the dialog has a
                // window to attach to.
                CheckFontSize(MoreActivity.this);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Session started
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Session Ended
        FlurryAgent.onEndSession(this);
    }

    /**
     * Shows a single-choice dialog with the rows "Large" (index 0) and "Small" (index 1). The pick
     * is saved on the first tap, and the dialog then closes without a confirm button.
     */
    public void CheckFontSize(Context context) {
        final CharSequence[] singlelistitems = new CharSequence[]{"Large", "Small"};
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context, R.style.MaterialThemeDialog);
        builder.setTitle("Select Font Size");
        // The preselected row is rebuilt from "increased" on every open: true, which is the
        // default, preselects row 1, and false preselects row 0.
        if (appDataPreferences.getBoolean("increased",
                true)) {
            appDataEditor.putInt("radioitem", 1).commit();
        } else {
            appDataEditor.putInt("radioitem", 0).commit();
        }
        builder.setSingleChoiceItems(
                singlelistitems,
                appDataPreferences.getInt("radioitem", 1),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Picking row 0 stores radioitem 0 and increased false; row 1 stores
                        // radioitem 1 and increased true. Any other index changes neither value.
                        switch (which) {
                            case 0:
                                appDataEditor.putInt("radioitem", 0)
                                        .commit();
                                appDataEditor.putBoolean("increased", false)
                                        .commit();
                                break;
                            case 1:
                                appDataEditor.putInt("radioitem", 1)
                                        .commit();
                                appDataEditor.putBoolean("increased", true)
                                        .commit();
                                break;
                        }
                        // Written as 1 whatever row was picked, including a re-pick of the current
                        // row.
                        appDataEditor.putInt("MSTATUS", 1).commit();
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


}
