/*
 * Opens the home screen, picks the last main-menu section marked as a microsite, and selects the
 * tab whose text equals that section's name. It then waits for a MicroSiteFragment whose view
 * exists, and checks that the fragment's WebView loaded the section's api URL with JavaScript
 * enabled.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.brilavik.entity.MainMenuSectionEntity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MicroSiteFragmentTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    @Test
    public void micrositeTabLoadsItsPageInItsWebView() throws Exception {
        HomeActivity home = Harness.startHome().get();
        MainMenuSectionEntity site = null;
        // The loop does not break, so if several sections are microsites, the last one is used.
        for (MainMenuSectionEntity section : ((AppData) home.getApplication()).getMainMenuList()) {
            if (section.isMicroSite()) {
                site = section;
            }
        }
        assertNotNull(site);
        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares the name with the tab's CharSequence text. If no tab matches,
            // nothing is selected and the wait below fails.
            if (site.getName().contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // This is a one-element array because a lambda may capture only effectively final locals;
        // the condition stores the fragment it finds here.
        Fragment[] tab = new Fragment[1];
        assertTrue(Harness.waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // Requiring a non-null view ensures the fragment has built its layout before
                // findViewById is called on it.
                if (f instanceof MicroSiteFragment && f.getView() != null) {
                    tab[0] = f;
                }
            }
            return tab[0] != null;
        }));
        WebView page = tab[0].getView().findViewById(R.id.microSiteWebView);
        // Robolectric's WebView shadow records the URL last passed to loadUrl, so this checks the
        // page that was asked for.
        assertEquals(site.getApiUrl(), shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }
}
