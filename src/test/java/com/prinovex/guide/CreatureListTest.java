/*
 * Robolectric tests for the creature list activity: the initial sorted list, owned toggling that
 * persists across a reload, the sort dialog's colour filters and orderings, a database version
 * downgrade, and the meanings dialog. load builds the activity and polls until the list adapter is
 * set. The sort helper fills the sort dialog and waits for a different adapter instance. shown,
 * names and has compare what the list displays against a predicate applied to an unfiltered
 * snapshot. waitFor, select, background, openRow, stored and OWNED are static so
 * BreedingCalculatorTest can reuse them.
 */
package com.prinovex.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CreatureListTest {
	/**
	 * ARGB colour of the ColorDrawable that a row's background is expected to carry once it is
	 * marked owned; shared with BreedingCalculatorTest.
	 */
	static final int OWNED = 0xAA333333;
	private CreatureList activity;
	private ListView list;

	/**
	 * Each of at most 2000 rounds runs pending main-looper tasks and sleeps 10 ms so other threads
	 * can progress, about 20 seconds in all. The final idle and assert make a timeout fail the
	 * test instead of letting it continue on stale state.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Casts without checking, so a row whose background is not a ColorDrawable throws
	 * ClassCastException.
	 */
	static int background(View row) {
		return ((ColorDrawable) row.getBackground()).getColor();
	}

	/**
	 * Also used to reload mid-test: it replaces both fields, and views obtained earlier still
	 * belong to the old activity.
	 */
	private void load() throws InterruptedException {
		activity = Robolectric.setupActivity(CreatureList.class);
		list = (ListView) activity.findViewById(R.id.listViewDragons);
		waitFor(() -> list.getAdapter() != null);
	}

	/** Selects the spinner's entry with that text, as a user picks it. */
	static void select(Spinner spinner, String text) {
		// With duplicate texts the last match wins. If nothing matches, the selection stays where
		// it was and the assert fails.
		for (int p = 0; p < spinner.getCount(); p++)
			if (spinner.getItemAtPosition(p).equals(text))
				spinner.setSelection(p);
		assertEquals(text, spinner.getSelectedItem());
	}

	private Dragon item(int position) {
		return (Dragon) list.getAdapter().getItem(position);
	}

	@Before
	public void setUp() throws InterruptedException {
		load();
	}

	@Test
	public void listShowsEveryCreatureByNameWithItsDetails() {
		// 291 creatures are expected. The pairwise check (compareTo ≤ 0) is case-sensitive
		// ascending order by name.
		assertEquals(291, list.getAdapter().getCount());
		for (int i = 1; i < 291; i++)
			assertTrue(item(i - 1).getName().compareTo(item(i).getName()) <= 0);
		// Rows 0 and 1 are read through getChildAt, which works because the list starts scrolled
		// to the top.
		TextView abyssPrice = (TextView) list.getChildAt(0).findViewById(R.id.textViewPrice);
		TextView abyssIncub = (TextView) list.getChildAt(0).findViewById(R.id.textViewIncub);
		assertEquals("?", abyssPrice.getText());
		assertEquals("31.0", abyssIncub.getText());
		View row = list.getChildAt(1);
		assertEquals("Academic", ((TextView) row.findViewById(R.id.textViewName)).getText());
		assertEquals("Epic (Limited)", ((TextView) row.findViewById(R.id.textViewLvl)).getText());
		assertEquals("?", ((TextView) row.findViewById(R.id.textViewPrice)).getText());
		assertEquals("?", ((TextView) row.findViewById(R.id.textViewIncub)).getText());
		for (int id : new int[] {R.id.imageViewColor1, R.id.imageViewColor2, R.id.imageViewColor3})
			assertNotNull(((ImageView) row.findViewById(id)).getDrawable());
		// The two rows carry different background colours; 0xAAFF7B5A is also the colour row 1
		// returns to after Lost it.
		assertEquals(0xAAD4EC53, background(list.getChildAt(0)));
		assertEquals(0xAAFF7B5A, background(row));
	}

	/** Taps the row, checks its dialog's title and baby image and gives Got it and Lost it. */
	static View[] openRow(ListView list, int position, String name) {
		// Clicking must show a dialog synchronously for getLatestAlertDialog to return it. The
		// array returned is always {Got it, Lost it}.
		list.performItemClick(list.getChildAt(position), position, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(name, shadowOf(dialog).getTitle());
		assertNotNull(((ImageView) dialog.findViewById(R.id.imageViewBaby)).getDrawable());
		return new View[] {dialog.findViewById(R.id.ButtonGotIt),
				dialog.findViewById(R.id.buttonLostIt)};
	}

	/**
	 * Reads haveIt through a new helper straight from the database, so the check does not depend
	 * on the activity's adapter.
	 */
	static int stored(Context context, String name) {
		DataBaseHelper db = new DataBaseHelper(context);
		return db.getDragonByName(name, db.getWritableDatabase()).getHaveIt();
	}

	@Test
	public void gotItAndLostItToggleTheOwnedStateThatSurvivesAReload() throws InterruptedException {
		View[] buttons = openRow(list, 1, "Academic");
		assertTrue(buttons[0].isEnabled());
		assertFalse(buttons[1].isEnabled());

		buttons[0].performClick();
		assertFalse(buttons[0].isEnabled());
		assertTrue(buttons[1].isEnabled());
		assertEquals(OWNED, background(list.getChildAt(1)));
		assertEquals(1, stored(activity, "Academic"));

		// Rebuilding the activity shows the owned flag came back from storage, not from in-memory
		// state.
		load();
		assertEquals(1, item(1).getHaveIt());
		assertEquals(OWNED, background(list.getChildAt(1)));
		buttons = openRow(list, 1, "Academic");
		assertFalse(buttons[0].isEnabled());
		buttons[1].performClick();
		assertEquals(0xAAFF7B5A, background(list.getChildAt(1)));
		assertEquals(0, stored(activity, "Academic"));
	}

	/** Opens the sort dialog, picks the colours by name and the checked boxes, and presses OK. */
	private void sort(String color1, String color2, String color3, int... boxes)
			throws InterruptedException {
		activity.findViewById(R.id.buttonSort).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String[] colors = {color1, color2, color3};
		int[] spinners = {R.id.SpinnerColor1, R.id.SpinnerColor2, R.id.SpinnerColor3};
		// Each colour spinner must offer exactly as many entries as getColors returns.
		int colorCount = new DataBaseHelper(activity).getColors().size();
		for (int i = 0; i < 3; i++) {
			Spinner spinner = (Spinner) dialog.findViewById(spinners[i]);
			assertEquals(colorCount, spinner.getCount());
			select(spinner, colors[i]);
		}
		for (int box : boxes)
			((CheckBox) dialog.findViewById(box)).setChecked(true);
		// Waiting for a different adapter instance requires OK to install a new adapter, even when
		// the filtered contents are the same.
		ListAdapter old = list.getAdapter();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getAdapter() != old);
	}

	@Test
	public void sortFiltersByColourAndOrdersByPrice() throws InterruptedException {
		sort("Fire", "Not selected", "Not selected", R.id.CheckBoxPriceAsc);
		// More than one row is required so the price ordering check is not vacuous.
		assertTrue(list.getAdapter().getCount() > 1);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertEquals("Fire", item(i).getColor1());
			if (i > 0)
				assertTrue(item(i - 1).getPrice() <= item(i).getPrice());
		}
	}

	@Test
	public void theBoxesOfOnePairExcludeEachOtherButNotTheOtherPair() {
		activity.findViewById(R.id.buttonSort).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		int[][] pairs = {{R.id.CheckBoxIncubAsc, R.id.CheckBoxIncubDesc},
				{R.id.CheckBoxPriceAsc, R.id.CheckBoxPriceDesc}};
		for (int[] pair : pairs) {
			CheckBox first = (CheckBox) dialog.findViewById(pair[0]);
			CheckBox second = (CheckBox) dialog.findViewById(pair[1]);
			// Checking the second box of a pair clears the first, and checking the first again
			// clears the second.
			first.setChecked(true);
			second.setChecked(true);
			assertFalse(first.isChecked());
			first.setChecked(true);
			assertFalse(second.isChecked());
		}
		// Incubation ascending is still checked after the price pair was toggled, so the pairs do
		// not clear each other.
		assertTrue(((CheckBox) dialog.findViewById(R.id.CheckBoxIncubAsc)).isChecked());
	}

	private List<String> names(Predicate<Dragon> keep, List<Dragon> from) {
		List<String> names = new ArrayList<>();
		for (Dragon d : from)
			if (keep.test(d))
				names.add(d.getName());
		// Sorting makes the comparison independent of the order the list uses.
		Collections.sort(names);
		return names;
	}

	private List<Dragon> shown() {
		List<Dragon> shown = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			shown.add(item(i));
		return shown;
	}

	/**
	 * True when the colour appears in any of the three colour columns.
	 */
	private static boolean has(Dragon d, String color) {
		return d.getColor1().equals(color) || d.getColor2().equals(color)
				|| d.getColor3().equals(color);
	}

	@Test
	public void colourClausesFilterTheirColumnsAndNothingChosenListsAll()
			throws InterruptedException {
		// Snapshot of the unfiltered list, taken before any sort, against which each filter's
		// expected names are computed.
		List<Dragon> all = shown();
		sort("Not selected", "Water", "Not selected");
		// A colour chosen in the second spinner matches only the second colour column.
		assertEquals(names(d -> d.getColor2().equals("Water"), all), names(d -> true, shown()));
		sort("Not selected", "Not selected", "Shadow");
		// A colour chosen in the third spinner matches any column.
		assertEquals(names(d -> has(d, "Shadow"), all), names(d -> true, shown()));
		sort("Fire", "Wind", "Earth");
		// With all three chosen: the first colour column must equal Fire, the second Wind, and
		// Earth may appear in any column.
		assertEquals(names(d -> d.getColor1().equals("Fire") && d.getColor2().equals("Wind")
				&& has(d, "Earth"), all), names(d -> true, shown()));
		// Guards against the combined filter passing only because both sides are empty.
		assertFalse(shown().isEmpty());
		// "Not selected" in all three spinners removes every filter and restores all 291 rows.
		sort("Not selected", "Not selected", "Not selected");
		assertEquals(291, list.getAdapter().getCount());
	}

	@Test
	public void incubationOrdersFirstAndPriceSecond() throws InterruptedException {
		// Incubation time sorts first, ascending; price sorts descending only among rows with
		// equal incubation time.
		sort("Not selected", "Not selected", "Plant", R.id.CheckBoxIncubAsc, R.id.CheckBoxPriceDesc);
		List<Dragon> shown = shown();
		for (int i = 1; i < shown.size(); i++) {
			Dragon a = shown.get(i - 1), b = shown.get(i);
			assertTrue(a.getIncubTime() <= b.getIncubTime());
			if (a.getIncubTime() == b.getIncubTime())
				assertTrue(a.getPrice() >= b.getPrice());
		}
		sort("Not selected", "Not selected", "Not selected", R.id.CheckBoxIncubDesc);
		shown = shown();
		for (int i = 1; i < shown.size(); i++)
			assertTrue(shown.get(i - 1).getIncubTime() >= shown.get(i).getIncubTime());
	}

	@Test
	public void anUpgradeAddsNoSecondRowForAStoredCreature() throws InterruptedException {
		SQLiteDatabase db = new DataBaseHelper(activity).getWritableDatabase();
		// Marks the stored database as version 3 and closes it, so the next load opens it at that
		// older version.
		db.setVersion(3);
		db.close();
		load();
		// Still 291 rows after reopening: whatever runs for version 3 adds no duplicate row for a
		// creature already stored.
		assertEquals(291, list.getAdapter().getCount());
	}

	@Test
	public void meaningsShowsTheTenIcons() {
		activity.findViewById(R.id.buttonMeanings).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Meanings", shadowOf(dialog).getTitle());
		// All ten icon views must have a drawable set.
		for (int id : new int[] {R.id.ImageViewFire, R.id.ImageViewWind, R.id.ImageViewEarth,
				R.id.ImageViewNoColor, R.id.ImageViewWater, R.id.ImageViewPlant, R.id.ImageViewMetal,
				R.id.ImageViewEnergy, R.id.ImageViewVoid, R.id.ImageViewLegendary})
			assertNotNull(((ImageView) dialog.findViewById(id)).getDrawable());
	}
}
