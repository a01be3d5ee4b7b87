/*
 * Checks navigation: the welcome and main menu screens hide their ad banner view, and their
 * buttons start the menu, the creature list and the breeding calculator.
 */
package com.prinovex.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	/**
	 * getNextStartedActivity removes the intent it returns, so two calls in a row see two
	 * successive starts; if nothing was started it returns null and this throws.
	 */
	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void welcomeHidesItsBannerAndStartOpensTheMenu() {
		Welcome welcome = Robolectric.setupActivity(Welcome.class);
		assertEquals(View.GONE, welcome.findViewById(R.id.adView).getVisibility());
		welcome.findViewById(R.id.buttonStart).performClick();
		assertEquals(MainMenu.class.getName(), next(welcome));
	}

	@Test
	public void menuButtonsOpenTheListAndTheCalculator() {
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		assertEquals(View.GONE, menu.findViewById(R.id.adView).getVisibility());
		menu.findViewById(R.id.buttonEggs).performClick();
		assertEquals(CreatureList.class.getName(), next(menu));
		menu.findViewById(R.id.buttonBreedingCalculator).performClick();
		assertEquals(BreedingCalculator.class.getName(), next(menu));
	}
}
