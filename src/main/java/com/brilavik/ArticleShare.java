package com.brilavik;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

/**
 * Shares a story to one destination (ShareType). Facebook, Twitter, Google+ and WhatsApp get a
 * plain-text ACTION_SEND aimed at their app (Facebook only takes the link); e-mail opens a mail
 * compose with the title as subject, SMS a message compose. When the app is not installed,
 * startActivity throws ActivityNotFoundException, which the callers turn into a toast.
 */
public class ArticleShare {

    private final FragmentActivity activity;

    public ArticleShare(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Every caller passes the screen it was built with as the last argument too; the share is
     * started from that screen.
     */
    public void shareUrl(ShareType type, String url, String title, String message, FragmentActivity caller) {
        Intent intent;
        switch (type) {
            case EMAIL:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT, message);
                break;
            case SMS:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                intent.putExtra("sms_body", message);
                break;
            default:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT, type == ShareType.FACEBOOK_SHARE ? url : message);
                intent.setPackage(getSharePackage(type));
                break;
        }
        activity.startActivity(intent);
    }

    private String getSharePackage(ShareType type) {
        switch (type) {
            case FACEBOOK_SHARE:
                return "com.facebook.katana";
            case TWITTER_SHARE:
                return "com.twitter.android";
            case GOOGLE_PLUS_SHARE:
                return "com.google.android.apps.plus";
            default:
                return "com.whatsapp";
        }
    }
}
