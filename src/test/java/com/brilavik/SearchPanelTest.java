/*
 * Checks the search panel's text field when the keyboard's search action fires. A query with
 * spaces around it opens the results screen with the trimmed text and finishes the panel. A blank
 * query starts nothing, keeps the panel open, and shows a hint toast.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchPanelTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    @Test
    public void theImeSearchActionOpensSearchWithTheQuery() {
        SearchPanel panel = Robolectric.buildActivity(SearchPanel.class).setup().get();
        EditText field = panel.findViewById(R.id.serach_content_searchtext);
        field.setText("  durand cup ");
        // onEditorAction sends the action as the keyboard would, so it reaches the field's editor
        // action listener.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent next = shadowOf(panel).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("durand cup", next.getStringExtra("search"));
        // The panel finishes once the search has started, so back does not return to it.
        assertTrue(panel.isFinishing());
    }

    @Test
    public void anEmptyQueryKeepsThePanelOpenWithAHint() {
        SearchPanel panel = Robolectric.buildActivity(SearchPanel.class).setup().get();
        EditText field = panel.findViewById(R.id.serach_content_searchtext);
        // Spaces alone count as empty, since trimming leaves nothing.
        field.setText("   ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // getNextStartedActivity returns null when no activity was started.
        assertNull(shadowOf(panel).getNextStartedActivity());
        assertFalse(panel.isFinishing());
        assertEquals("Please enter a phrase to search.", ShadowToast.getTextOfLatestToast());
    }
}
