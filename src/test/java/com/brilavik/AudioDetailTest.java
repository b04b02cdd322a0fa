/*
 * Tests the audio story screen. setUp registers media info for the MP3 with ShadowMediaPlayer,
 * then opens AudioDetail with the story's rssurl and waits until the heading shows the podcast
 * title. Tests press the play button, advance time with Harness.idle, and check the player state,
 * seek bar progress and time labels. They also check each header icon's started intent and that
 * back after a notification leads to HomeScreen.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioDetailTest {

    /** The storyrssurl the listing gives audio 401. */
    static final String RSS = "http://cloudapi.example/global/getJsonData.php?app=FIRST_POST&url="
            + "http%3A%2F%2Fapi.news.example%2Fipad2%2FnewAPI%2Faudiosingle.php%3Fformat%3Djson%26postid%3D401";
    /**
     * Address the player must receive as its data source when play is tapped.
     */
    static final String MP3 = "http://media.example/audio/401.mp3";

    private AudioDetail audio;

    @Before
    public void setUp() throws Exception {
        Harness.reset();
        // Registers the MP3 as 600000 ms long with 0 ms preparation delay, so the end label reads
        // 10:00 and playback starts at once. It must run before the activity opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MP3), new ShadowMediaPlayer.MediaInfo(600000, 0));
        audio = open(new Intent(RuntimeEnvironment.getApplication(), AudioDetail.class).putExtra("rssurl", RSS));
    }

    private static AudioDetail open(Intent intent) throws Exception {
        AudioDetail audio = Robolectric.buildActivity(AudioDetail.class, intent).setup().get();
        TextView heading = audio.findViewById(R.id.audio_special_heading1);
        // Every test starts only after the story has loaded, as shown by the heading.
        assertTrue(Harness.waitFor(() -> heading.getText().toString().startsWith("Podcast: what the RBI")));
        return audio;
    }

    @Test
    public void showsTheStoryAndPlaysPausesTheAudioWithTheSeekBarFollowing() throws Exception {
        assertNotEquals("", ((TextView) audio.findViewById(R.id.audio_detail_title_text1)).getText().toString());
        assertNotEquals("", ((TextView) audio.findViewById(R.id.date1)).getText().toString());
        assertTrue(((TextView) audio.findViewById(R.id.audio_detail_footer_title_text)).getText().toString()
                .matches("\".+\""));

        audio.findViewById(R.id.audio_detail_play_button).performClick();
        // The activity's player field is read directly, and its data source must be exactly the
        // MP3.
        assertEquals(DataSource.toDataSource(MP3), shadowOf(audio.player).getDataSource());
        assertTrue(audio.player.isPlaying());
        SeekBar seek = audio.findViewById(R.id.seek_bar);
        Harness.idle(1000);
        // Two one-second steps: the first reading must already be above zero and the second
        // higher. After 2000 ms the start label reads 00:02 and the end label 10:00.
        int first = seek.getProgress();
        Harness.idle(1000);
        assertTrue(first + " then " + seek.getProgress(), seek.getProgress() > first && first > 0);
        assertEquals("00:02", ((TextView) audio.findViewById(R.id.startime)).getText().toString());
        assertEquals("10:00", ((TextView) audio.findViewById(R.id.endtime)).getText().toString());

        // The same button pauses a playing player and resumes a paused one.
        audio.findViewById(R.id.audio_detail_play_button).performClick();
        assertFalse(audio.player.isPlaying());
        audio.findViewById(R.id.audio_detail_play_button).performClick();
        assertTrue(audio.player.isPlaying());
    }

    @Test
    public void afterLeavingAndComingBackTheSeekBarFollowsANewStart() throws Exception {
        ActivityController<AudioDetail> controller = Robolectric.buildActivity(AudioDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioDetail.class).putExtra("rssurl", RSS)).setup();
        AudioDetail screen = controller.get();
        TextView heading = screen.findViewById(R.id.audio_special_heading1);
        assertTrue(Harness.waitFor(() -> heading.getText().length() > 0));
        // A pause/resume round trip comes before any playing, and a later play must still move the
        // seek bar within 2000 ms.
        controller.pause().resume();

        screen.findViewById(R.id.audio_detail_play_button).performClick();
        Harness.idle(2000);
        assertTrue(((SeekBar) screen.findViewById(R.id.seek_bar)).getProgress() > 0);
    }

    @Test
    public void leavingAndComingBackWithinASecondOfPlayingKeepsTheScreen() throws Exception {
        ActivityController<AudioDetail> controller = Robolectric.buildActivity(AudioDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioDetail.class).putExtra("rssurl", RSS)).setup();
        AudioDetail screen = controller.get();
        TextView heading = screen.findViewById(R.id.audio_special_heading1);
        assertTrue(Harness.waitFor(() -> heading.getText().length() > 0));
        screen.findViewById(R.id.audio_detail_play_button).performClick();
        // Here the round trip comes right after play. The second tap, after the queued tick has
        // run, must leave the player playing.
        controller.pause().resume();
        Harness.idle(1000); // the tick queued by the play tap runs
        screen.findViewById(R.id.audio_detail_play_button).performClick();
        assertTrue(screen.player.isPlaying());
    }

    @Test
    public void headerIcons() throws Exception {
        ShadowActivity shadow = shadowOf(audio);
        audio.findViewById(R.id.comment).performClick();
        Intent comments = shadow.getNextStartedActivity();
        assertEquals(CommentsListActivity.class.getName(), comments.getComponent().getClassName());
        // The post id "401" is stored under a key read from a string resource rather than a
        // literal.
        assertEquals("401", comments.getStringExtra(
                audio.getString(R.string.string_slideshow_articleDetail_videoDetail_postId)));

        audio.findViewById(R.id.news_detail_share).performClick();
        // The share intent appears only after a delay. Its text must be the title starting
        // "Podcast: ", two spaces, then a tinyurl.com link.
        assertTrue(Harness.waitFor(() -> shadow.peekNextStartedActivity() != null));
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT),
                send.getStringExtra(Intent.EXTRA_TEXT).matches("Podcast: .*  http://tinyurl\\.com/\\w+"));

        audio.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Both the home icon and the app logo open HomeScreen, and the back button finishes the
        // screen.
        audio.findViewById(R.id.home).performClick();
        assertEquals(HomeScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        audio.findViewById(R.id.app_logo).performClick();
        assertEquals(HomeScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        audio.findViewById(R.id.back_button).performClick();
        assertTrue(audio.isFinishing());
    }

    @Test
    public void backAfterANotificationOpensHomeScreen() throws Exception {
        // Reuses setUp's intent with comingFromNotification added. Back must then start HomeScreen
        // and finish the screen.
        AudioDetail pushed = open(new Intent(audio.getIntent()).putExtra("comingFromNotification", true));
        pushed.onBackPressed();
        assertEquals(HomeScreen.class.getName(), shadowOf(pushed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pushed.isFinishing());
    }
}
