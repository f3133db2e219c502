/*
 * Tests start MainActivity from the launcher intent that the package manager resolves from the
 * manifest. They check the six group views, found by tag, and the single website link, found by
 * its text. They follow the intent from a group to its exercise list and from the link to a view
 * action. GROUPS and the list helper are shared with ExerciseActivityTest.
 */
package com.galratix.resistancebandsexercises;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.galratix.resistancebandexercises.R;

/** Starts the app from its launcher, as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * These names serve both as view tags on the main screen and as names of string arrays.
	 */
	static final String[] GROUPS = { "chest", "arms", "abs", "shoulders", "back", "legs" };

	static MainActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		// A null result here, meaning no launcher entry, makes the next line throw.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	static View websiteLink(Activity activity) {
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText matches on the shown text. Asserting exactly one view makes a missing
		// or duplicated link fail.
		activity.getWindow().getDecorView().findViewsWithText(found,
				activity.getString(R.string.website), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		return found.get(0);
	}

	@Test
	public void launchShowsSixGroupsAndTheLink() {
		MainActivity main = launch();
		View root = main.getWindow().getDecorView();
		for (String group : GROUPS)
			assertEquals(View.VISIBLE, root.findViewWithTag(group).getVisibility());
		assertEquals(View.VISIBLE, websiteLink(main).getVisibility());
	}

	@Test
	public void pickingAGroupListsItsExercises() {
		MainActivity main = launch();
		main.getWindow().getDecorView().findViewWithTag("arms").performClick();
		// Robolectric records started intents without starting them, and getNextStartedActivity
		// takes the oldest one off that record.
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(ExercisesActivity.class.getName(), sent.getComponent().getClassName());
		assertEquals("arms", sent.getStringExtra("id"));

		ExercisesActivity list = Robolectric.buildActivity(ExercisesActivity.class, sent).setup().get();
		assertEquals("Arms", ExerciseActivityTest.text(list, R.id.tv));
		ListView lv = (ListView) list.findViewById(R.id.listView);
		// Items are read back through the adapter and compared in order with the arms array.
		String[] names = new String[lv.getCount()];
		for (int i = 0; i < names.length; i++)
			names[i] = (String) lv.getItemAtPosition(i);
		assertArrayEquals(list.getResources().getStringArray(R.array.arms), names);
	}

	@Test
	public void websiteLinkOpensTheSiteFromBothScreens() {
		MainActivity main = launch();
		ExercisesActivity list = ExerciseActivityTest.list("back");
		// Each screen's shadow keeps its own started intents, so both screens are checked the same
		// way.
		for (Activity screen : new Activity[] { main, list }) {
			websiteLink(screen).performClick();
			Intent sent = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, sent.getAction());
			assertEquals(Uri.parse("http://fitnessvendor.example"), sent.getData());
		}
	}
}
