/*
 * Robolectric tests drive the breeding calculator through its Choose dialog and check what the
 * offspring list shows. Each test gets a fresh activity from setUp. The breed helper opens the
 * dialog, picks a target and presses OK, then polls until either a list adapter or a toast
 * appears. The results helper flattens the adapter into names, turning null entries into "-"
 * separators. Row clicks, owned state and polling reuse the static helpers and OWNED colour from
 * CreatureListTest.
 */
package com.prinovex.guide;

import static com.prinovex.guide.CreatureListTest.background;
import static com.prinovex.guide.CreatureListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BreedingCalculatorTest {
	/**
	 * Recreated before every test, so no search result or dialog carries over between tests.
	 */
	private BreedingCalculator activity;
	/**
	 * The offspring ListView; its adapter stays null until a search finishes with a list, which
	 * the tests use as the "nothing shown" signal.
	 */
	private ListView list;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(BreedingCalculator.class);
		list = (ListView) activity.findViewById(R.id.listViewOffspring);
	}

	/**
	 * Returns the most recent dialog the shadow recorded, so the button click must build and show
	 * its dialog synchronously.
	 */
	private AlertDialog choose() {
		activity.findViewById(R.id.buttonChoose).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Picks the target in the Choose dialog, presses OK and waits for the search to end. */
	private void breed(String target) throws InterruptedException {
		AlertDialog dialog = choose();
		CreatureListTest.select((Spinner) dialog.findViewById(R.id.SpinnerDragon1), target);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waiting on either condition lets searches that end in a toast ("Parents unknown") return
		// too; waiting on the adapter alone would fail those tests after waitFor's roughly 2000
		// polls.
		waitFor(() -> list.getAdapter() != null || ShadowToast.getLatestToast() != null);
	}

	/**
	 * Null adapter items become "-", the separator the tests expect between parent pairs.
	 */
	private List<String> results() {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Dragon d = (Dragon) list.getAdapter().getItem(i);
			names.add(d == null ? "-" : d.getName());
		}
		return names;
	}

	@Test
	public void chooseDialogListsBreedableNamesAndSwitchesMode() {
		AlertDialog dialog = choose();
		assertEquals("Breeding calculator", shadowOf(dialog).getTitle());
		Spinner first = (Spinner) dialog.findViewById(R.id.SpinnerDragon1);
		Spinner second = (Spinner) dialog.findViewById(R.id.SpinnerDragon2);
		TextView action = (TextView) dialog.findViewById(R.id.TextViewAction);
		List<String> names = new ArrayList<>();
		for (int p = 0; p < first.getCount(); p++)
			names.add((String) first.getItemAtPosition(p));
		List<String> sorted = new ArrayList<>(names);
		// Sorting with a null comparator uses String natural order, so equality with the unsorted
		// copy proves the spinner already lists names alphabetically, case-sensitively.
		sorted.sort(null);
		assertEquals(sorted, names);
		assertTrue(names.containsAll(Arrays.asList("Smoke", "Mystic", "Pixel", "Archangel")));
		for (String name : new String[] {"Fire", "Golden", "Bonehead", "Korloth"})
			assertFalse(name, names.contains(name));
		// The second spinner offers the same number of names, even while it is hidden in obtain
		// mode.
		assertEquals(names.size(), second.getCount());

		assertEquals("Choose the dragon to obtain", action.getText());
		assertEquals(View.GONE, second.getVisibility());
		((RadioButton) dialog.findViewById(R.id.radioBreed)).setChecked(true);
		assertEquals("Choose the two dragons to breed", action.getText());
		assertEquals(View.VISIBLE, second.getVisibility());
		((RadioButton) dialog.findViewById(R.id.radioObtain)).setChecked(true);
		assertEquals("Choose the dragon to obtain", action.getText());
		assertEquals(View.GONE, second.getVisibility());

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the dismissal before isShowing is checked; cancelling must
		// start no search, so the adapter stays null.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(list.getAdapter());
	}

	@Test
	public void legendaryShowsTheMapsParentPairs() throws InterruptedException {
		breed("Pixel");
		assertEquals("Pixel", ((TextView) activity.findViewById(R.id.textViewDragons)).getText());
		// Eight parent pairs, each followed by "-" except the last, giving 23 entries: the list
		// never ends with a separator.
		assertEquals(Arrays.asList("Tribal", "Metal", "-", "Tribal", "War", "-", "Tribal",
				"Black Armor", "-", "Black Armor", "Fire", "-", "Bee", "Minotaur", "-", "Bee",
				"Black Armor", "-", "Dust", "War", "-", "Dust", "Golden"), results());
	}

	@Test
	public void legendaryTheMapDoesNotKnowLeavesTheList() throws InterruptedException {
		breed("Yin Yang");
		assertEquals("Parents unknown", ShadowToast.getTextOfLatestToast());
		// waitFor returned on the toast alone; no adapter was set.
		assertNull(list.getAdapter());
	}

	@Test
	public void twoColourTargetShowsThePureDragonsOfEachColour() throws InterruptedException {
		breed("Smoke");
		// A two-colour target lists two single dragons with no separator, rather than pairs.
		assertEquals(Arrays.asList("Wind", "Fire"), results());
	}

	/**
	 * Collapses duplicate colours and drops "No color", so a dragon coloured Fire, Fire, No color
	 * yields {Fire} of size 1.
	 */
	private static Set<String> colors(Dragon d) {
		Set<String> colors = new HashSet<>(Arrays.asList(d.getColor1(), d.getColor2(), d.getColor3()));
		colors.remove("No color");
		return colors;
	}

	@Test
	public void threeColourTargetShowsEachDisjointPairOnce() throws InterruptedException {
		breed("Mystic");
		Set<String> target = new HashSet<>(Arrays.asList("Fire", "Wind", "Earth"));
		Set<Set<String>> expected = new HashSet<>();
		DataBaseHelper db = new DataBaseHelper(activity);
		for (Dragon a : db.getAllDragons(false))
			for (Dragon b : db.getAllDragons(false)) {
				Set<String> both = new HashSet<>(colors(a));
				both.addAll(colors(b));
				// Sizes summing to 3 while the union is the three-colour target means the two sets
				// are disjoint, e.g. {Fire} with {Wind, Earth}. A dragon paired with itself gives
				// an even sum, so it is never counted. Storing unordered sets merges (a, b) with
				// (b, a).
				if (both.equals(target) && colors(a).size() + colors(b).size() == 3)
					expected.add(new HashSet<>(Arrays.asList(a.getName(), b.getName())));
			}
		List<String> shown = results();
		Set<Set<String>> pairs = new HashSet<>();
		// Entries come in groups of three: two parents and a separator. The last group has no
		// separator, hence the bound check before asserting "-".
		for (int i = 0; i < shown.size(); i += 3) {
			pairs.add(new HashSet<>(shown.subList(i, i + 2)));
			if (i + 2 < shown.size())
				assertEquals("-", shown.get(i + 2));
		}
		// k pairs take 3k-1 entries, e.g. 3 pairs give 8 and (8+1)/3 = 3; this count catches
		// repeated pairs that the set comparison below would hide.
		assertEquals(expected.size(), (shown.size() + 1) / 3);
		assertEquals(expected, pairs);
	}

	@Test
	public void resultRowOpensItsDialogAndTogglesOwnedButSeparatorsOpenNothing()
			throws InterruptedException {
		breed("Mystic");
		assertEquals(Arrays.asList("Fire", "Dust", "-", "Fire"), results().subList(0, 4));
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// Position 2 is a separator; the latest dialog is still the Choose dialog, proving the
		// click opened nothing.
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertEquals(choose, ShadowAlertDialog.getLatestAlertDialog());

		// Position 3 is the second Fire row. getChildAt matches adapter positions only while the
		// list is scrolled to the top. Got it must store 1 and paint the row OWNED, and Lost it
		// must undo both.
		View[] buttons = CreatureListTest.openRow(list, 3, "Fire");
		assertFalse(buttons[1].isEnabled());
		buttons[0].performClick();
		assertFalse(buttons[0].isEnabled());
		assertEquals(CreatureListTest.OWNED, background(list.getChildAt(3)));
		assertEquals(1, CreatureListTest.stored(activity, "Fire"));
		buttons[1].performClick();
		assertTrue(buttons[0].isEnabled());
		assertFalse(CreatureListTest.OWNED == background(list.getChildAt(3)));
		assertEquals(0, CreatureListTest.stored(activity, "Fire"));
	}
}
