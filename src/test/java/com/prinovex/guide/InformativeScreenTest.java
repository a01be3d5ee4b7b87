/*
 * Launches the informative screen with an "option" extra and a fixed "dragons" extra of "Fire,
 * Wind". Option 1 must show its own Infinity notice, ignoring the dragons text, and option 2 must
 * show the dragons text as given. Both cases must also set the dragon image and raise no toast.
 */
package com.prinovex.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InformativeScreenTest {
	/**
	 * Builds a fresh activity for each call, so the two cases share no state.
	 */
	private Activity start(int option) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformativeScreen.class)
				.putExtra("option", option).putExtra("dragons", "Fire, Wind");
		return Robolectric.buildActivity(InformativeScreen.class, intent).setup().get();
	}

	/**
	 * toString is needed because getText returns a CharSequence.
	 */
	private static void assertShows(Activity screen, String text) {
		assertEquals(text, ((TextView) screen.findViewById(R.id.textViewCause)).getText().toString());
		assertNotNull(((ImageView) screen.findViewById(R.id.imageViewDragon)).getDrawable());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void optionOneShowsTheInfinityNoticeAndOptionTwoTheGivenDragons() {
		assertShows(start(1), "Breeding with Infinity only makes Fire dragons");
		assertShows(start(2), "Fire, Wind");
	}
}
