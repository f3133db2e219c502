/*
 * Robolectric tests for the exercise list screen and the single-exercise screen. Helpers build
 * activities from intents carrying an "id" extra, or "tag", "position" and "name" extras, and
 * advance the main looper's clock so posted frame and cycle tasks run. Two shadows take the place
 * of ImageSwitcher and Activity. One keeps each frame resource handed to the switcher, and the
 * other keeps the intent given to navigateUpTo. Tests idle for set times, then check the recorded
 * frames, the shown texts and the Up intent.
 */
package com.galratix.resistancebandsexercises;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageSwitcher;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewAnimator;

import com.galratix.resistancebandexercises.R;

/** The exercise list, one exercise, its 30-second cycle and the Up buttons. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {

	// Both recorders are set for all tests in robolectric.properties, so no test class sees them
	// change.

	/** Records the frames handed to the switcher (Robolectric's switcher never shows them). */
	@Implements(ImageSwitcher.class)
	public static class FrameRecorder extends ShadowViewAnimator {
		/**
		 * Frames pile up for the whole life of the activity, so tests compare either the full list
		 * or only its tail.
		 */
		final List<Integer> frames = new ArrayList<>();

		@Implementation
		protected void setImageResource(int resid) {
			// No super call is made, so the frame is only recorded.
			frames.add(resid);
		}
	}

	/** Records the intent that Up hands to Activity.navigateUpTo, which Robolectric doesn't carry out. */
	@Implements(Activity.class)
	public static class UpRecorder extends ShadowActivity {
		/**
		 * Stays null until Up is handled, so a test that reads it without a navigateUpTo call
		 * fails with a NullPointerException.
		 */
		Intent up;

		@Implementation
		protected boolean navigateUpTo(Intent upIntent) {
			up = upIntent;
			// Returning true reports that the navigation succeeded.
			return true;
		}
	}

	/**
	 * idleFor moves the paused main looper's clock forward and runs each task that falls due in
	 * that span, so every timing check depends on the millisecond counts passed here.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * setup() takes the activity through create, start and resume, so its list is filled before
	 * the caller reads it.
	 */
	static ExercisesActivity list(String id) {
		return Robolectric.buildActivity(ExercisesActivity.class, new Intent().putExtra("id", id)).setup().get();
	}

	static ActivityController<ExerciseActivity> open(String tag, int position, String name) {
		// The position travels as a string, so 4 becomes "4". It is the one-based number the
		// exercise screen reads.
		Intent intent = new Intent().putExtra("tag", tag).putExtra("position", position + "")
				.putExtra("name", name);
		return Robolectric.buildActivity(ExerciseActivity.class, intent).setup();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static List<Integer> frames(Activity activity) {
		// extract returns a FrameRecorder only because that shadow is applied to ImageSwitcher.
		// With any other shadow the cast fails.
		FrameRecorder recorder = Shadow.extract(activity.findViewById(R.id.imgSwitcher));
		return recorder.frames;
	}

	@Test
	public void pickingAnExerciseShowsItAndAnimatesItsTwoFrames() {
		ExercisesActivity list = list("arms");
		ListView lv = (ListView) list.findViewById(R.id.listView);
		// The item at index 2 is the third row, and the list sends position "3", so the exercise
		// resolves arms_3.
		lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
		Intent sent = shadowOf(list).getNextStartedActivity();
		assertEquals(ExerciseActivity.class.getName(), sent.getComponent().getClassName());
		assertEquals("arms", sent.getStringExtra("tag"));
		assertEquals("3", sent.getStringExtra("position"));

		ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, sent).setup().get();
		assertEquals("Triceps Extension", text(exercise, R.id.exercise_name));
		assertEquals(exercise.getString(R.string.arms_3), text(exercise, R.id.details));
		// Frames change every 700 ms. After 700 ms one frame has been set, and after 1400 ms both.
		idle(700);
		assertEquals(List.of(R.drawable.arms3_1), frames(exercise));
		idle(700);
		assertEquals(List.of(R.drawable.arms3_1, R.drawable.arms3_2), frames(exercise));
	}

	@Test
	public void cycleShowsTheNextExerciseEvery30SecondsAndWraps() {
		ExerciseActivity exercise = open("back", 4, "Pull-Apart").get();
		// Starting at back 4, one 30-second step shows back 5.
		idle(30000);
		assertEquals("Deadlift", text(exercise, R.id.exercise_name));
		assertEquals(exercise.getString(R.string.back_5), text(exercise, R.id.details));
		idle(1400);
		List<Integer> shown = frames(exercise);
		assertEquals(List.of(R.drawable.back5_1, R.drawable.back5_2),
				shown.subList(shown.size() - 2, shown.size()).stream().sorted().toList());
		// 30000 + 1400 + 28600 = 60000 ms, the second step. Back 5 is the last mapped case, so the
		// cycle wraps to back 1.
		idle(28600);
		assertEquals("Seated Row", text(exercise, R.id.exercise_name));
		assertEquals(exercise.getString(R.string.back_1), text(exercise, R.id.details));
	}

	@Test
	public void leavingTheExerciseStopsItsAnimationAndCycle() {
		ActivityController<ExerciseActivity> controller = open("abs", 1, "Crunch");
		ExerciseActivity exercise = controller.get();
		idle(700);
		// The activity is destroyed after one frame. The later 30 s idle must add no frame and
		// change no name, which shows the posted tasks were removed.
		controller.pause().stop().destroy();
		idle(30000);
		assertEquals(1, frames(exercise).size());
		assertEquals("Crunch", text(exercise, R.id.exercise_name));
	}

	@Test
	public void upFromTheListGoesToTheMainScreen() {
		ExercisesActivity list = list("abs");
		// android.R.id.home is the menu id the Up button sends.
		list.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		UpRecorder recorder = Shadow.extract(list);
		assertEquals(MainActivity.class.getName(), recorder.up.getComponent().getClassName());
	}

	@Test
	public void upFromAnExerciseGoesToItsCategoryList() {
		ExerciseActivity exercise = open("legs", 10, "Fire Hydrant").get();
		// After the cycle has moved once, Up must still lead to the "legs" list, carried as the
		// "id" extra.
		idle(30000);
		exercise.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		UpRecorder recorder = Shadow.extract(exercise);
		assertEquals(ExercisesActivity.class.getName(), recorder.up.getComponent().getClassName());
		assertEquals("legs", recorder.up.getStringExtra("id"));
	}

	@Test
	public void categoryRules() {
		ExercisesActivity legs = list("legs");
		assertEquals("Legs / Booty", text(legs, R.id.tv));

		ExerciseActivity exercise = new ExerciseActivity();
		// Keys take the form group_number. A number with no case gives -1 and an image pair of two
		// -1s, and chest 5 uses the same drawable for both frames.
		assertEquals(R.string.shoulder_3, exercise.selectResource("shoulders_3"));
		assertArrayEquals(new int[] { R.drawable.chest5, R.drawable.chest5 },
				exercise.selectImageResource("chest_5"));
		assertEquals(-1, exercise.selectResource("arms_13"));
		assertArrayEquals(new int[] { -1, -1 }, exercise.selectImageResource("arms_13"));
		// The cycle wraps where the mapped cases end, so each list must hold exactly that many names.
		for (String group : MainActivityTest.GROUPS) {
			// getIdentifier finds the string array named after the group. For example, 12 names
			// means group_12 must map and group_13 must not.
			int count = legs.getResources().getStringArray(
					legs.getResources().getIdentifier(group, "array", legs.getPackageName())).length;
			assertNotEquals(-1, exercise.selectResource(group + "_" + count));
			assertNotEquals(-1, exercise.selectImageResource(group + "_" + count)[0]);
			assertEquals(-1, exercise.selectResource(group + "_" + (count + 1)));
		}
	}
}
