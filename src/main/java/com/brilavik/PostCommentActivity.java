/*
 * Lets a user post a comment on the thread whose id arrives in the launching intent. A click
 * handler checks connectivity, then validates name, email and comment text before starting
 * FetchFromApi. The background task sends the comment through the Parse singleton and stores the
 * reply in the shared comment field. onPostExecute reads that field on the UI thread to pick a
 * toast and whether to close the screen.
 */
package com.brilavik;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brilavik.entity.CommentPostData;
import com.brilavik.util.Utils;
import com.parse.parser.Parse;

import java.util.regex.Pattern;

public class PostCommentActivity extends BaseActivity{
    /**
     * Hold the last entered name and email; both begin empty.
     */
    private String sharedName = "";
    private String sharedMailId = "";
    private final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    /**
     * When this is null, no request is sent.
     */
    private String threadId;
    /**
     * Written by doInBackground and read by onPostExecute; holds the latest reply.
     */
    private CommentPostData comment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.postcomment);
        setDefaultbehaviour();
    }

    private void setDefaultbehaviour() {
        Utils.getInstance().checkConfigSettings(this);
        final EditText commentArea = findViewById(R.id.postcomment_commenttextarea);
        final EditText userName = findViewById(R.id.postcomment_nameedittext);
        final EditText emailId = findViewById(R.id.postcomment_emailid_edittext);
        final View authenticationView = findViewById(R.id.postcomment_authentication);
        View submitButton = findViewById(R.id.postcomment_send);
        userName.setText(sharedName);
        emailId.setText(sharedMailId);
        threadId = getIntent().getStringExtra(getResources().getString(R.string.string_slideshow_articleDetail_videoDetail_postId));
        // This runs from onCreate while both fields are still empty, so the authentication view
        // ends up visible.
        if (sharedName != null && sharedName.length() > 0 && sharedMailId != null && sharedMailId.length() > 0) {
            authenticationView.setVisibility(View.GONE);
        } else {
            authenticationView.setVisibility(View.VISIBLE);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.getInstance().isOnline(getApplicationContext())) {
                    sharedName = userName.getText().toString().trim();
                    // The email is trimmed and must match the email address pattern.
                    sharedMailId = emailId.getText().toString().trim();
                    String textEntered = commentArea.getText().toString().trim();
                    // Name and email are checked before the comment text, so a bad email is
                    // reported even when the comment is also empty.
                    if (sharedName == null || sharedMailId == null || sharedName.length() <= 0 || sharedMailId.length() <= 0
                            || !checkEmail(sharedMailId)) {
                        Toast.makeText(PostCommentActivity.this, getResources().getString(R.string.api_disqus_authenticate_message),
                                Toast.LENGTH_LONG).show();
                    } else if (textEntered == null || textEntered.length() <= 1) {
                        Toast.makeText(PostCommentActivity.this, getResources().getString(R.string.api_disqus_comment_message),
                                Toast.LENGTH_LONG).show();
                        commentArea.requestFocus();
                    } else {
                        postAComment(sharedName, sharedMailId, textEntered);
                    }
                } else {
                    Toast.makeText(PostCommentActivity.this,
                            getResources().getString(R.string.alert_need_internet_connection), Toast.LENGTH_LONG).show();
                }

            }

            private void postAComment(String sharedName, String sharedMailId, String textEntered) {
                // The arguments go in the order name, email, text, which doInBackground reads as
                // params[0], params[1] and params[2].
                new FetchFromApi().execute(sharedName, sharedMailId, textEntered);
            }
        });
    }

    class FetchFromApi extends AsyncTask<String, String, String> {
        protected void fetchFromApiOnPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            if (threadId != null) {
                comment = Parse.getInstance().postArticleComment(getApplicationContext(), params[0].toString(), params[1].toString(), threadId, params[2].toString());

            }
            // The result is always null; the outcome travels through the comment field instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null reply keeps the activity open for another try; the other two branches close
            // it.
            if (comment == null) {
                // No thread to post to, or the request gave no result
                Toast.makeText(PostCommentActivity.this, "Please Try after some time.", Toast.LENGTH_LONG).show();
            } else if (comment.getRespnseErrorMessage() != null) {
                Toast.makeText(PostCommentActivity.this, comment.getRespnseErrorMessage(),
                        Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(PostCommentActivity.this, getResources().getString(R.string.api_disqus_errorcode_0_message),
                        Toast.LENGTH_LONG).show();
                // Closing the page
                finish();
            }

        }
    }

    private boolean checkEmail(String email) {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }
}
