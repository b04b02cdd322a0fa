package com.brilavik.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.brilavik.CricketUpcomingActivity;
import com.brilavik.CricketUpcomingActivityTest;
import com.brilavik.Harness;
import com.brilavik.R;
import com.brilavik.entity.MainMenuSectionEntity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryAdapterTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    @Test
    public void liveScoreRowOpensTheMatch() throws Exception {
        Activity drawer = Robolectric.buildActivity(Activity.class).setup().get();
        MainMenuSectionEntity row = new MainMenuSectionEntity();
        row.setName("Live score");
        row.setLogo("http://images.example/menu/live-score.png");
        row.setApiUrl(CricketUpcomingActivityTest.SUMMARY);
        ArrayList<MainMenuSectionEntity> menu = new ArrayList<>();
        menu.add(row);

        new CategoryAdapter(drawer, menu).getView(0, null, new FrameLayout(drawer))
                .findViewById(R.id.category_cotainer).performClick();

        Intent started = shadowOf(drawer).getNextStartedActivity();
        assertEquals(CricketUpcomingActivity.class.getName(), started.getComponent().getClassName());
        CricketUpcomingActivity match = Robolectric.buildActivity(CricketUpcomingActivity.class, started).setup().get();
        assertTrue(CricketUpcomingActivityTest.page(match).contains("India vs Australia"));
    }
}
