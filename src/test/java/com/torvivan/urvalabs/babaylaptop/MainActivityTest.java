/*
 * Drives MainActivity under Robolectric to check what taps on its three grids, touches on r1, the
 * help button, the back key and phone call states do to the shown picture, text, speech and sound.
 * Each test starts from a fresh activity built in startApp. Small helpers idle the paused main
 * looper before acting and read results back as resource ids through shadows. Sound that follows
 * speech appears only after aSecondLater moves the looper clock on by one second.
 */
package com.torvivan.urvalabs.babaylaptop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that tests can drive later lifecycle steps such as pause, stop and destroy on the
     * same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() {
        // Every media source reports a 3000 ms length and no preparation delay, so players made
        // from raw resources can be prepared and started without real audio data.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // setup() runs create, start, resume and makes the activity visible, so the grids have
        // adapters and views before any test reads them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Builds a fresh item view from the adapter rather than reading an on-screen child, so
     * positions that may not be laid out, such as 9 in gv3, can still be checked. It returns the
     * resource id that Robolectric records when the drawable is loaded from a resource.
     */
    private static int pictureAt(GridView grid, int position, int imageId) {
        ImageView image = grid.getAdapter().getView(position, null, grid).findViewById(imageId);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static void tap(GridView grid, int position) {
        // Idling first lets the grid lay out, so getChildAt(position) returns a view.
        // performItemClick then calls the grid's item-click listener with that position and id 0.
        shadowOf(Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    private int shown() {
        return shadowOf(activity.i1.getDrawable()).getCreatedFromResId();
    }

    private static void aSecondLater() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String spoken() {
        return shadowOf(activity.ttSpeech).getLastSpokenText();
    }

    private int playing() {
        // Fails unless the current player has been started, so a prepared but silent player is not
        // mistaken for a playing one.
        assertEquals(State.STARTED, shadowOf(activity.mr).getState());
        return shadowOf(activity.mr).getSourceResId();
    }

    @Test
    public void startShowsBothTopGridsAndTheAnimals() {
        assertEquals(6, activity.gv1.getAdapter().getCount());
        assertEquals(6, activity.gv2.getAdapter().getCount());
        assertEquals(R.drawable.icon7, pictureAt(activity.gv2, 0, R.id.imageView2));
        assertEquals(10, activity.gv3.getAdapter().getCount());
        assertEquals(R.drawable.cat, pictureAt(activity.gv3, 0, R.id.imageView3));
        assertEquals(R.drawable.panda, pictureAt(activity.gv3, 9, R.id.imageView3));
    }

    @Test
    public void firstGridTileShowsSpeaksAndRefillsTheThirdGrid() {
        tap(activity.gv1, 1);

        assertEquals(R.drawable.icon2, shown());
        assertEquals("Toys", activity.t1.getText().toString());
        assertEquals("Toys", spoken());
        assertEquals(R.drawable.t1, pictureAt(activity.gv3, 0, R.id.imageView3));
    }

    @Test
    public void secondGridTileShowsSpeaksAndRefillsTheThirdGrid() {
        tap(activity.gv2, 2);

        assertEquals(R.drawable.icon9, shown());
        assertEquals("Fruits", activity.t1.getText().toString());
        assertEquals("Fruits", spoken());
        assertEquals(R.drawable.f1, pictureAt(activity.gv3, 0, R.id.imageView3));
    }

    @Test
    public void thirdGridPictureOfAFirstGridCategoryPlaysItsSound() {
        // Before any top tile is tapped, the third grid counts as Animals.
        tap(activity.gv3, 0);
        assertEquals(R.drawable.cat, shown());
        assertEquals("Cat", spoken());
        // The tap returns at once, and the sound follows the name a second later.
        assertNull(activity.mr);
        aSecondLater();
        assertEquals(R.raw.cat_ani, playing());

        // Position 2 of gv1 switches the third grid to a category whose item 8 is Violin, with its
        // sound also delayed by a second.
        tap(activity.gv1, 2);
        tap(activity.gv3, 8);
        assertEquals(R.drawable.m9, shown());
        assertEquals("Violin", activity.t1.getText().toString());
        aSecondLater();
        assertEquals(R.raw.violinsound, playing());
    }

    @Test
    public void thirdGridPictureOfVehiclesPlaysItsSound() {
        tap(activity.gv2, 1);
        tap(activity.gv3, 7);

        // No aSecondLater is needed here: the vehicle sound is already started when the tap
        // returns.
        assertEquals(R.drawable.chopper, shown());
        assertEquals("Helicopter", spoken());
        assertEquals(R.raw.chopper, playing());
    }

    @Test
    public void otherCategoriesPlayNoSound() {
        tap(activity.gv1, 3);
        tap(activity.gv3, 1);
        assertEquals("Carrot", spoken());
        // mr stays null, so no player is created for these categories.
        assertNull(activity.mr);

        tap(activity.gv2, 2);
        tap(activity.gv3, 6);
        assertEquals(R.drawable.f7, shown());
        assertEquals("Apple", spoken());
        assertNull(activity.mr);
    }

    @Test
    public void eachTouchOfTheBackgroundTurnsToTheNextLaptop() {
        // Five touches walk lapi2 to lapi5 and then wrap to lapi1. The sixth touch shows that the
        // cycle starts again at lapi2.
        int[] expected = {R.drawable.lapi2, R.drawable.lapi3, R.drawable.lapi4, R.drawable.lapi5,
                R.drawable.lapi1, R.drawable.lapi2};
        for (int laptop : expected) {
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // A full down, move, up gesture at (1,1) counts as one touch, and the check after
                // each gesture shows the background moves on by exactly one step.
                activity.r1.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
            }
            assertEquals(laptop, shadowOf(activity.r1.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void helpStopsTheSoundAndItsBackButtonClosesIt() {
        tap(activity.gv3, 0);
        aSecondLater();
        MediaPlayer sound = activity.mr;
        activity.b3.performClick();
        // State.END means the click called release() on the player.
        assertEquals(State.END, shadowOf(sound).getState());

        // getNextStartedActivity pops the intent recorded by startActivity. Nothing is launched,
        // so Help is built from that intent by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Help.class.getName(), intent.getComponent().getClassName());
        Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
        assertEquals("help", ShadowToast.getTextOfLatestToast());
        help.findViewById(R.id.back).performClick();
        assertTrue(help.isFinishing());
    }

    private AlertDialog exitDialog() {
        // Idling lets the dialog show. getLatestAlertDialog returns the most recently created
        // dialog, so each call after onBackPressed gets the new one.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to close application?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void backKeyAsksBeforeClosingFirstThroughTheAdThenStraight() {
        List<MediaPlayer> created = new ArrayList<>();
        // Records every player created from here on, so the exit sound can be found even if
        // activity.mr does not hold it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
        activity.onBackPressed();
        exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs any work the button posted before checking that the negative answer left the
        // activity running.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The exit sound plays on after the app has closed.
        controller.pause().stop().destroy();
        // Takes the most recently created player as the exit sound.
        MediaPlayer exitSound = created.get(created.size() - 1);
        assertEquals(R.raw.b8, shadowOf(exitSound).getSourceResId());
        assertEquals(State.STARTED, shadowOf(exitSound).getState());
    }

    @Test
    public void ringingPausesTheSoundOnceSpeechHasInitialised() {
        tap(activity.gv3, 0);
        aSecondLater();
        // Like a device, the player refuses calls that its state doesn't allow.
        shadowOf(activity.mr).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // This first ringing comes before the speech engine's init callback, and it leaves the
        // player started.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(State.STARTED, shadowOf(activity.mr).getState());

        // Calling the stored OnInitListener by hand plays the part of the engine finishing
        // start-up. After it, a move from idle to ringing pauses the player.
        shadowOf(activity.ttSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(State.PAUSED, shadowOf(activity.mr).getState());

        // A first-grid tile releases the sound; a later call finds nothing to pause.
        tap(activity.gv1, 0);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
    }

    @Test
    public void stopReleasesThePlayer() {
        tap(activity.gv3, 0);
        aSecondLater();
        MediaPlayer sound = activity.mr;
        // Pausing and stopping the activity is enough to release the player without destroying it.
        controller.pause().stop();
        assertEquals(State.END, shadowOf(sound).getState());
    }
}
