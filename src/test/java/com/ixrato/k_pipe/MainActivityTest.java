/*
 * Robolectric tests that drive MainActivity through its widgets: each test gets a freshly created
 * activity, picks a material, size and schedule through the spinners, presses search, and checks
 * the shown text, toasts, dialogs, share intents and the favourites strip. Every click or
 * selection is followed by draining the main looper, so work the activity posts has run before any
 * assertion. Favourites are checked both on screen and through the cursors PipeDbHelper hands out.
 * The bundled piping.json asset is also cross-checked against the size and schedule lists the
 * spinners offer.
 */
package com.ixrato.k_pipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrato.k_pipe.data.PipeDbHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Rebuilt before every test by start, so state such as saved favourites begins from a new
     * activity each time.
     */
    private MainActivity activity;

    @Before
    public void start() {
        // setupActivity takes the activity through create, start and resume, so its views and
        // listeners exist before the first lookup.
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
    }

    private void idle() {
        // The main looper does not run queued tasks by itself here; idle runs everything that is
        // due, including work posted by listeners.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast to T is unchecked, so asking for the wrong view type fails with a
     * ClassCastException at the caller, not here.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private Object selected(int spinnerId) {
        return ((Spinner) view(spinnerId)).getSelectedItem();
    }

    /**
     * Labels are matched with equals, so they must be exact, for example "1 1/2" with its space.
     */
    private void select(int spinnerId, String label) {
        Spinner spinner = view(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(label)) {
                // Idling after setSelection lets the selection listener fire; for the size
                // spinner, that listener reloads the schedule list.
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        // Failing loudly stops a mistyped label from leaving the previous selection in place and
        // passing by accident.
        throw new AssertionError(label + " is not in the list");
    }

    /** Picks material, size and schedule on the input screen and presses search. */
    private void lookUp(int material, String nps, String sch) {
        // Order matters: a material click reloads the size list and a size choice reloads the
        // schedules, so choosing in any other order would be undone.
        click(material);
        select(R.id.npsSpinner, nps);
        select(R.id.schSpinner, sch);
        click(R.id.floatingSearchButton);
    }

    private boolean starOn() {
        ImageView star = view(R.id.addToFavorites);
        // The star state is read from the drawable resource it was created from, not from any flag
        // on the view.
        return shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_on;
    }

    private String dialogMessage() {
        // Only the most recent dialog is read; if none was shown, the calls that follow throw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void startShowsCarbonFirstSizeAndScheduleWithBanner() {
        assertEquals("1/8", selected(R.id.npsSpinner));
        assertEquals("10", selected(R.id.schSpinner));
        assertEquals(6, ((Spinner) view(R.id.schSpinner)).getCount());
        assertEquals(Color.BLACK, ((Button) view(R.id.carbonMaterial)).getCurrentTextColor());
        assertEquals(View.VISIBLE, view(R.id.adView).getVisibility());
        assertEquals(View.GONE, view(R.id.favoritesTitle).getVisibility());
        assertEquals(View.GONE, view(R.id.savedView).getVisibility());
    }

    @Test
    public void materialSwitchLoadsItsSizesAndFallsBackToThirty() {
        // Size 26 is chosen first so that the later switch to stainless has to fall back, since
        // stainless offers only 25 sizes and its list yields "30".
        select(R.id.npsSpinner, "26");
        click(R.id.stainlessMaterial);
        assertEquals(25, ((Spinner) view(R.id.npsSpinner)).getCount());
        assertEquals("30", selected(R.id.npsSpinner));
        assertEquals("5S", selected(R.id.schSpinner));
        assertEquals(Color.BLACK, ((Button) view(R.id.stainlessMaterial)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((Button) view(R.id.carbonMaterial)).getCurrentTextColor());

        click(R.id.carbonMaterial);
        assertEquals(36, ((Spinner) view(R.id.npsSpinner)).getCount());
        assertEquals("30", selected(R.id.npsSpinner));
        assertEquals(Color.WHITE, ((Button) view(R.id.stainlessMaterial)).getCurrentTextColor());
    }

    @Test
    public void sizeLoadsItsSchedulesAndKeepsTheIndexOrFallsBackToTheFirst() {
        // Size 4 has ten schedules. "120" sits at a position that, under size 8, holds "60", which
        // shows that the schedule index carries over from one size to the next.
        select(R.id.npsSpinner, "4");
        assertEquals(10, ((Spinner) view(R.id.schSpinner)).getCount());
        select(R.id.schSpinner, "120");
        select(R.id.npsSpinner, "8");
        assertEquals("60", selected(R.id.schSpinner));

        // When the kept index does not exist under the new size, for example XXS moving to 26, the
        // selection falls back to the first schedule, "10".
        select(R.id.schSpinner, "XXS");
        select(R.id.npsSpinner, "26");
        assertEquals("10", selected(R.id.schSpinner));
    }

    private void assertShown(String... values) {
        // The ids follow the same order as the expected values, and values must hold all eleven
        // entries or the loop throws.
        int[] ids = {R.id.materialValue, R.id.reference, R.id.npsValue, R.id.dnValue, R.id.schValue, R.id.odValue,
                R.id.odmmValue, R.id.wtValue, R.id.wtmmValue, R.id.peValue, R.id.pemmValue};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], text(ids[i]));
        }
    }

    @Test
    public void searchShowsTheDimensionsOfCarbonAndStainless() {
        lookUp(R.id.carbonMaterial, "2", "40");
        assertShown("Carbon Steel", "ASME B36.10M", "2", "50", "40", "2.375", "60.3", "0.154", "3.91", "3.66", "5.44");

        click(R.id.backArrow);
        lookUp(R.id.stainlessMaterial, "4", "10S");
        assertShown("Stainless Steel", "ASME B36.19M", "4", "100", "10S", "4.500", "114.3", "0.120", "3.05", "5.62",
                "8.37");
    }

    @Test
    public void backArrowAndBackKeyReturnToTheSameChoice() {
        // The back arrow, and the back key pressed once on the result screen, both restore the
        // material's size list and the earlier picks without finishing the activity.
        lookUp(R.id.stainlessMaterial, "1 1/2", "40S");
        click(R.id.backArrow);
        assertEquals(25, ((Spinner) view(R.id.npsSpinner)).getCount());
        assertEquals("1 1/2", selected(R.id.npsSpinner));
        assertEquals("40S", selected(R.id.schSpinner));

        lookUp(R.id.carbonMaterial, "6", "XS");
        activity.onBackPressed();
        idle();
        assertEquals(36, ((Spinner) view(R.id.npsSpinner)).getCount());
        assertEquals("6", selected(R.id.npsSpinner));
        assertEquals("XS", selected(R.id.schSpinner));
        assertFalse(activity.isFinishing());

        // A second back press while on the input screen finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void starSavesRemovesAndStopsAtThree() {
        lookUp(R.id.carbonMaterial, "2", "40");
        assertFalse(starOn());
        click(R.id.addToFavorites);
        assertEquals("Saved to Favorites!", ShadowToast.getTextOfLatestToast());
        assertTrue(starOn());
        click(R.id.addToFavorites);
        assertEquals("Removed from Favorites!", ShadowToast.getTextOfLatestToast());
        assertFalse(starOn());

        // Three favourites fill the limit. A fourth is refused with a toast and its star stays
        // off, while a saved one such as 2/80 still shows as on.
        String[] sizes = {"1", "2", "3"};
        for (String size : sizes) {
            click(R.id.backArrow);
            lookUp(R.id.carbonMaterial, size, "80");
            click(R.id.addToFavorites);
        }
        click(R.id.backArrow);
        lookUp(R.id.carbonMaterial, "4", "80");
        click(R.id.addToFavorites);
        assertEquals("Max saved reached!", ShadowToast.getTextOfLatestToast());
        assertFalse(starOn());

        click(R.id.backArrow);
        lookUp(R.id.carbonMaterial, "2", "80");
        assertTrue(starOn());
    }

    @Test
    public void favouritesStripShowsCirclesThatOpenTheirResult() {
        lookUp(R.id.stainlessMaterial, "3/4", "40S");
        click(R.id.addToFavorites);
        click(R.id.backArrow);
        lookUp(R.id.carbonMaterial, "10", "STD");
        click(R.id.addToFavorites);
        click(R.id.backArrow);

        assertEquals(View.VISIBLE, view(R.id.favoritesTitle).getVisibility());
        RecyclerView strip = view(R.id.savedView);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Each saved entry appears as one laid-out child, so two saves give two circles, in the
        // order they were saved.
        assertEquals(2, strip.getChildCount());
        View first = strip.getChildAt(0);
        assertEquals("SS", ((TextView) first.findViewById(R.id.materialPic)).getText().toString());
        assertEquals("3/4\"", ((TextView) first.findViewById(R.id.npsSave)).getText().toString());
        assertEquals("SCH 40S", ((TextView) first.findViewById(R.id.schSave)).getText().toString());
        View second = strip.getChildAt(1);
        assertEquals("CS", ((TextView) second.findViewById(R.id.materialPic)).getText().toString());
        assertEquals("STD", ((TextView) second.findViewById(R.id.schSave)).getText().toString());

        // Opening a circle shows that entry's stored result, here the 3/4 40S wall thickness, with
        // its star already on.
        first.performClick();
        idle();
        assertEquals("Stainless Steel", text(R.id.materialValue));
        assertEquals("0.113", text(R.id.wtValue));
        assertTrue(starOn());
    }

    @Test
    public void showListsSavedRowsOrNoData() {
        // Show before any save gives the empty message; after one save it lists the row's columns.
        lookUp(R.id.carbonMaterial, "1/2", "160");
        click(R.id.show);
        assertEquals("No Data Found", dialogMessage());

        click(R.id.addToFavorites);
        click(R.id.show);
        // Specs joins the Material, the NPS key and SCH_Position: wroughtSteel, oneHalf and 5.
        assertTrue(dialogMessage().contains("Specs: wroughtSteeloneHalf5\nMaterial: wroughtSteel\nNPS: oneHalf\n"
                + "NPS_Converted: 1/2\nSCH: 160\nSCH_Position: 5"));
    }

    /** The star, the show button and the favourites strip each close the cursor they read. */
    @Test
    public void starShowAndStripCloseTheirCursors() {
        List<Cursor> cursors = new ArrayList<>();
        // The helper is swapped in by field name, so renaming pipeDbHelper breaks this test. The
        // subclass records every cursor it hands out.
        ReflectionHelpers.setField(activity, "pipeDbHelper", new PipeDbHelper(activity) {
            @Override
            public Cursor getAllData() {
                Cursor cursor = super.getAllData();
                cursors.add(cursor);
                return cursor;
            }

            @Override
            public Cursor fetchData(String specs) {
                Cursor cursor = super.fetchData(specs);
                cursors.add(cursor);
                return cursor;
            }
        });
        lookUp(R.id.carbonMaterial, "2", "40");
        click(R.id.addToFavorites);
        click(R.id.show);
        click(R.id.backArrow);
        // Exactly four reads are expected across the star, show and return steps; a changed read
        // count fails here, and any cursor left open fails below.
        assertEquals(4, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void shareSendsTheSummaryInTheChosenUnits() throws Exception {
        // Registers an activity that accepts plain-text ACTION_SEND, so a share target is present
        // when the chooser is built.
        ComponentName receiver = new ComponentName("test.share", "test.share.Receiver");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(receiver);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(receiver, filter);
        lookUp(R.id.stainlessMaterial, "8", "80S");

        // The assertions tie each unit option to its output: option 0 gives metric only, option 1
        // imperial only, and option 2 both blocks.
        for (int which = 0; which < 3; which++) {
            click(R.id.shareView);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
            idle();
            // getNextStartedActivity removes the recorded intent, so each pass of the loop sees
            // only its own share.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the actual send intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("SS Pipe Dimension", send.getStringExtra(Intent.EXTRA_SUBJECT));
            String summary = send.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(summary, summary.startsWith("Pipe Material: Stainless Steel\nNPS: 8\nDN: 200\nSCH: 80S"));
            assertEquals(summary, which != 1, summary.contains(
                    "Outside Diameter: 219.1 mm\nWall Thickness: 12.70 mm\nPlain End Mass: 64.64 kg/m"));
            assertEquals(summary, which != 0, summary.contains(
                    "Outside Diameter: 8.625 in\nWall Thickness: 0.500 in\nPlain End Weight: 43.43 lb/ft"));
        }
    }

    /** A missing or shifted entry would break the lookup silently. */
    @Test
    public void dataHoldsEverySizeAndScheduleInListOrder() throws Exception {
        InputStream in = activity.getAssets().open("piping.json");
        // The "\\A" delimiter makes Scanner return the whole stream as a single token.
        JSONObject data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        // Carbon comes first because it is the material shown at start; the click then switches
        // the spinner lists to stainless.
        checkData(data.getJSONObject("wroughtSteel"), 36);
        click(R.id.stainlessMaterial);
        checkData(data.getJSONObject("stainlessSteel"), 25);
    }

    /**
     * For each size position, selects it and then finds the JSON key whose converted NPS equals
     * the label. If no key matches, schedules stays null and the loop throws; if several match,
     * the last one wins.
     */
    private void checkData(JSONObject sizes, int count) throws Exception {
        Spinner npsSpinner = view(R.id.npsSpinner);
        assertEquals(count, npsSpinner.getCount());
        assertEquals(count, sizes.length());
        Conversion conversion = new Conversion();
        for (int i = 0; i < count; i++) {
            String label = npsSpinner.getItemAtPosition(i).toString();
            npsSpinner.setSelection(i);
            idle();
            JSONArray schedules = null;
            for (java.util.Iterator<String> keys = sizes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (conversion.convertedNps(key).equals(label)) {
                    schedules = sizes.getJSONArray(key);
                }
            }
            Spinner schSpinner = view(R.id.schSpinner);
            // The label is the assertion message, so a failure names the size whose schedule count
            // differs.
            assertEquals(label, schSpinner.getCount(), schedules.length());
            for (int s = 0; s < schedules.length(); s++) {
                // Each schedule must sit at the same index as in the JSON, and each entry's nps
                // must equal the spinner label.
                assertEquals(label, schSpinner.getItemAtPosition(s), schedules.getJSONObject(s).getString("sch"));
                assertEquals(label, schedules.getJSONObject(s).getString("nps"));
            }
        }
    }
}
