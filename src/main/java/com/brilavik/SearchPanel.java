/*
 * Shows a slide-down search bar that collects a phrase and hands it to SearchActivity. Submitting
 * from the keyboard with non-blank text hides the keyboard, closes the panel and starts
 * SearchActivity with the trimmed text in the "search" extra; blank text only shows a centred
 * toast. The cancel button, a tap on the empty area and the back key all close the panel with the
 * push-up animation. A text watcher shows the clear button only while the field holds non-blank
 * text.
 */
package com.brilavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * This is the Search panel. Search panel would be flat bar and will contain search functionality only.
 */
public class SearchPanel extends Activity implements TextView.OnEditorActionListener {
    private EditText ev_search = null;
    private View clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_panel);
        // Slides in from the top; each closing path pairs this with the push-up exit animation.
        overridePendingTransition(R.anim.pull_down_in, 0);
        clear = findViewById(R.id.search_content_clear);
        ev_search = (EditText) findViewById(R.id.serach_content_searchtext);
        ev_search.setOnEditorActionListener(this);
        // Hidden at start because the field begins empty; the text watcher toggles it from then
        // on.
        clear.setVisibility(View.GONE);
        findViewById(R.id.search_content_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, R.anim.push_up_out);
            }
        });
        // Tapping the area outside the bar dismisses the panel in the same way as cancel.
        findViewById(R.id.searchPanel_ll_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, R.anim.push_up_out);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_search.setText("");
            }
        });
        ev_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so it hides the clear button.
                if (ev_search.getText() != null && !ev_search.getText().toString().trim().equals("")) {
                    if (clear.getVisibility() != View.VISIBLE)
                        clear.setVisibility(View.VISIBLE);
                } else {
                    if (clear.getVisibility() == View.VISIBLE) {
                        clear.setVisibility(View.GONE);
                        // The keyboard is requested only on the change from visible to hidden,
                        // such as after the clear button empties the field, so the user can type
                        // again at once.
                        showKeyBoard();
                    }
                }
            }
        });
    }

    /**
     * Closes the panel on back; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Compares the event's key code, which for a key-down matches keyCode.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.push_up_out);
            return true;
        }
        // Other keys fall through to the default Activity key handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This will start the search acitivity after searching.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions pass through unchanged.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!"".equals(ev_search.getText().toString().trim())) {
                hideKeyBoard();
                // The panel is closed and its exit animation set before SearchActivity starts. The
                // query goes as the "search" extra that SearchActivity reads in
                // setDefaultBehaviour.
                finish();
                overridePendingTransition(0, R.anim.push_up_out);
                startActivity(new Intent(getApplicationContext(), SearchActivity.class)
                        .putExtra("search", ev_search.getText().toString().trim()));
            } else {
                Toast toast = Toast.makeText(this, "Please enter a phrase to search.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        // Returning false leaves the editor's default action handling in place as well.
        return false;
    }

    /**
     * This will show the keyboard.
     */
    private void showKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(ev_search, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This will hide the keyboard.
     */
    private void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // If no view has focus, getCurrentFocus returns null and this call throws. The catch
            // prints the error, and the soft input mode line is then skipped.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Keeps the keyboard hidden for this window while it closes.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
