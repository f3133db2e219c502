/*
 * Shows one resistance band exercise: a title, a text description and a two-frame image animation,
 * chosen by the category tag and 1-based position passed in the starting Intent. selectResource
 * and selectImageResource map a tag such as "legs_4" to a string resource and a pair of drawable
 * resources, using -1 when a tag is unknown. onCreate starts two repeating Runnables on the UI
 * thread. One swaps the image frames every 700 ms; the other moves to the next exercise of the
 * same category every 30 seconds and wraps back to the first. Both read the position, exerciseTag
 * and imageIds fields, the second also writes them, and onDestroy cancels both.
 */
package com.galratix.resistancebandsexercises;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galratix.resistancebandexercises.R;

public class ExerciseActivity extends ActionBarActivity {
	/**
	 * 1-based index of the shown exercise within its category; the cycle Runnable increments it
	 * and resets it to 1 on wrap, and it indexes the category's name array as position - 1.
	 */
	int position;
	/**
	 * Built as category + "_" + position, e.g. "back" and 2 give "back_2"; the category part is
	 * recovered with split("_")[0], so a category key must not contain an underscore.
	 */
	String exerciseTag;
	/**
	 * Two drawable ids shown alternately; replaced when the exercise advances, and the animation
	 * reads this field on every tick so it picks up the new pair.
	 */
	int[] imageIds;
	/**
	 * Kept in fields so onDestroy can remove exactly these instances from the views they were
	 * posted to.
	 */
	Runnable animation;
	Runnable cycle;

	/**
	 * Looks up the description string for a tag by exact match and returns -1 for any tag not
	 * listed, which the cycle uses to detect running past a category's last exercise. Listed
	 * counts: arms 12, abs 5, shoulders 8, back 5, legs 10, chest 10.
	 */
	public int selectResource(String tag) {
		int details = -1;
		switch (tag) {
		case "arms_1":
			details = R.string.arms_1;
			break;
		case "arms_2":
			details = R.string.arms_2;
			break;
		case "arms_3":
			details = R.string.arms_3;
			break;
		case "arms_4":
			details = R.string.arms_4;
			break;
		case "arms_5":
			details = R.string.arms_5;
			break;
		case "arms_6":
			details = R.string.arms_6;
			break;
		case "arms_7":
			details = R.string.arms_7;
			break;
		case "arms_8":
			details = R.string.arms_8;
			break;
		case "arms_9":
			details = R.string.arms_9;
			break;
		case "arms_10":
			details = R.string.arms_10;
			break;
		case "arms_11":
			details = R.string.arms_11;
			break;
		case "arms_12":
			details = R.string.arms_12;
			break;
		case "abs_1":
			details = R.string.abs_1;
			break;
		case "abs_2":
			details = R.string.abs_2;
			break;
		case "abs_3":
			details = R.string.abs_3;
			break;
		case "abs_4":
			details = R.string.abs_4;
			break;
		case "abs_5":
			details = R.string.abs_5;
			break;
		case "shoulders_1":
			details = R.string.shoulder_1;
			break;
		case "shoulders_2":
			details = R.string.shoulder_2;
			break;
		case "shoulders_3":
			details = R.string.shoulder_3;
			break;
		case "shoulders_4":
			details = R.string.shoulder_4;
			break;
		case "shoulders_5":
			details = R.string.shoulder_5;
			break;
		case "shoulders_6":
			details = R.string.shoulder_6;
			break;
		case "shoulders_7":
			details = R.string.shoulder_7;
			break;
		case "shoulders_8":
			details = R.string.shoulder_8;
			break;
		case "back_1":
			details = R.string.back_1;
			break;
		case "back_2":
			details = R.string.back_2;
			break;
		case "back_3":
			details = R.string.back_3;
			break;
		case "back_4":
			details = R.string.back_4;
			break;
		case "back_5":
			details = R.string.back_5;
			break;
		case "legs_1":
			details = R.string.legs_1;
			break;
		case "legs_2":
			details = R.string.legs_2;
			break;
		case "legs_3":
			details = R.string.legs_3;
			break;
		case "legs_4":
			details = R.string.legs_4;
			break;
		case "legs_5":
			details = R.string.legs_5;
			break;
		case "legs_6":
			details = R.string.legs_6;
			break;
		case "legs_7":
			details = R.string.legs_7;
			break;
		case "legs_8":
			details = R.string.legs_8;
			break;
		case "legs_9":
			details = R.string.legs_9;
			break;
		case "legs_10":
			details = R.string.legs_10;
			break;
		case "chest_1":
			details = R.string.chest_1;
			break;
		case "chest_2":
			details = R.string.chest_2;
			break;
		case "chest_3":
			details = R.string.chest_3;
			break;
		case "chest_4":
			details = R.string.chest_4;
			break;
		case "chest_5":
			details = R.string.chest_5;
			break;
		case "chest_6":
			details = R.string.chest_6;
			break;
		case "chest_7":
			details = R.string.chest_7;
			break;
		case "chest_8":
			details = R.string.chest_8;
			break;
		case "chest_9":
			details = R.string.chest_9;
			break;
		case "chest_10":
			details = R.string.chest_10;
			break;
		default:
			break;
		}
		return details;
	}

	/**
	 * Returns the two animation frames for a tag, or {-1, -1} when the tag is unknown; callers
	 * test only element 0. chest_4 to chest_10 list the same drawable twice, so those exercises
	 * show a still image while the animation keeps running.
	 */
	public int[] selectImageResource(String tag) {
		int[] id = { -1, -1 };
		switch (tag) {
		case "arms_1":
			id = new int[] { R.drawable.arms1_1, R.drawable.arms1_2 };
			break;
		case "arms_2":
			id = new int[] { R.drawable.arms2_1, R.drawable.arms2_2 };
			break;
		case "arms_3":
			id = new int[] { R.drawable.arms3_1, R.drawable.arms3_2 };
			break;
		case "arms_4":
			id = new int[] { R.drawable.arms4_1, R.drawable.arms4_2 };
			break;
		case "arms_5":
			id = new int[] { R.drawable.arms5_1, R.drawable.arms5_2 };
			break;
		case "arms_6":
			id = new int[] { R.drawable.arms6_1, R.drawable.arms6_2 };
			break;
		case "arms_7":
			id = new int[] { R.drawable.arms7_1, R.drawable.arms7_2 };
			break;
		case "arms_8":
			id = new int[] { R.drawable.arms8_1, R.drawable.arms8_2 };
			break;
		case "arms_9":
			id = new int[] { R.drawable.arms9_1, R.drawable.arms9_2 };
			break;
		case "arms_10":
			id = new int[] { R.drawable.arms10_1, R.drawable.arms10_2 };
			break;
		case "arms_11":
			id = new int[] { R.drawable.arms11_1, R.drawable.arms11_2 };
			break;
		case "arms_12":
			id = new int[] { R.drawable.arms12_1, R.drawable.arms12_2 };
			break;
		case "abs_1":
			id = new int[] { R.drawable.abs1_1, R.drawable.abs1_2 };
			break;
		case "abs_2":
			id = new int[] { R.drawable.abs2_1, R.drawable.abs2_2 };
			break;
		case "abs_3":
			id = new int[] { R.drawable.abs3_1, R.drawable.abs3_2 };
			break;
		case "abs_4":
			id = new int[] { R.drawable.abs4_1, R.drawable.abs4_2 };
			break;
		case "abs_5":
			id = new int[] { R.drawable.abs5_1, R.drawable.abs5_2 };
			break;
		case "shoulders_1":
			id = new int[] { R.drawable.shoulders1_1, R.drawable.shoulders1_2 };
			break;
		case "shoulders_2":
			id = new int[] { R.drawable.shoulders2_1, R.drawable.shoulders2_2 };
			break;
		case "shoulders_3":
			id = new int[] { R.drawable.shoulders3_1, R.drawable.shoulders3_2 };
			break;
		case "shoulders_4":
			id = new int[] { R.drawable.shoulders4_1, R.drawable.shoulders4_2 };
			break;
		case "shoulders_5":
			id = new int[] { R.drawable.shoulders5_1, R.drawable.shoulders5_2 };
			break;
		case "shoulders_6":
			id = new int[] { R.drawable.shoulders6_1, R.drawable.shoulders6_2 };
			break;
		case "shoulders_7":
			id = new int[] { R.drawable.shoulders7_1, R.drawable.shoulders7_2 };
			break;
		case "shoulders_8":
			id = new int[] { R.drawable.shoulders8_1, R.drawable.shoulders8_2 };
			break;
		case "back_1":
			id = new int[] { R.drawable.back1_1, R.drawable.back1_2 };
			break;
		case "back_2":
			id = new int[] { R.drawable.back2_1, R.drawable.back2_2 };
			break;
		case "back_3":
			id = new int[] { R.drawable.back3_1, R.drawable.back3_2 };
			break;
		case "back_4":
			id = new int[] { R.drawable.back4_1, R.drawable.back4_2 };
			break;
		case "back_5":
			id = new int[] { R.drawable.back5_1, R.drawable.back5_2 };
			break;
		case "legs_1":
			id = new int[] { R.drawable.legs1_1, R.drawable.legs1_2 };
			break;
		case "legs_2":
			id = new int[] { R.drawable.legs2_1, R.drawable.legs2_2 };
			break;
		case "legs_3":
			id = new int[] { R.drawable.legs3_1, R.drawable.legs3_2 };
			break;
		case "legs_4":
			id = new int[] { R.drawable.legs4_1, R.drawable.legs4_2 };
			break;
		case "legs_5":
			id = new int[] { R.drawable.legs5_1, R.drawable.legs5_2 };
			break;
		case "legs_6":
			id = new int[] { R.drawable.legs6_1, R.drawable.legs6_2 };
			break;
		case "legs_7":
			id = new int[] { R.drawable.legs7_1, R.drawable.legs7_2 };
			break;
		case "legs_8":
			id = new int[] { R.drawable.legs8_1, R.drawable.legs8_2 };
			break;
		case "legs_9":
			id = new int[] { R.drawable.legs9_1, R.drawable.legs9_2 };
			break;
		case "legs_10":
			id = new int[] { R.drawable.legs10_1, R.drawable.legs10_2 };
			break;
		case "chest_1":
			id = new int[] { R.drawable.chest1_1, R.drawable.chest1_2 };
			break;
		case "chest_2":
			id = new int[] { R.drawable.chest2_1, R.drawable.chest2_2 };
			break;
		case "chest_3":
			id = new int[] { R.drawable.chest3_1, R.drawable.chest3_2 };
			break;
		case "chest_4":
			id = new int[] { R.drawable.chest4, R.drawable.chest4 };
			break;
		case "chest_5":
			id = new int[] { R.drawable.chest5, R.drawable.chest5 };
			break;
		case "chest_6":
			id = new int[] { R.drawable.chest6, R.drawable.chest6 };
			break;
		case "chest_7":
			id = new int[] { R.drawable.chest7, R.drawable.chest7 };
			break;
		case "chest_8":
			id = new int[] { R.drawable.chest8, R.drawable.chest8 };
			break;
		case "chest_9":
			id = new int[] { R.drawable.chest9, R.drawable.chest9 };
			break;
		case "chest_10":
			id = new int[] { R.drawable.chest10, R.drawable.chest10 };
			break;
		default:
			break;
		}
		return id;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		TextView exercise_name = (TextView) findViewById(R.id.exercise_name);
		TextView details = (TextView) findViewById(R.id.details);
		Intent receivedIntent = getIntent();
		// The list screen sends position as a 1-based decimal string; it must be present and
		// numeric for parseInt to succeed.
		position = Integer.parseInt(receivedIntent.getStringExtra("position"));
		// E.g. tag "chest" and position 3 give "chest_3", the key both lookup methods switch on.
		exerciseTag = receivedIntent.getStringExtra("tag") + "_"
				+ position;
		final int res = selectResource(exerciseTag);
		exercise_name.setText(receivedIntent.getStringExtra("name"));
		// The incoming tag and position must match a case in selectResource, since getString on -1
		// throws Resources.NotFoundException.
		details.setText(getResources().getString(res));
		final ImageSwitcher imageSwitcher = (ImageSwitcher) findViewById(R.id.imgSwitcher);
		// The factory supplies the ImageViews the ImageSwitcher alternates between; FIT_CENTER
		// scales each frame to fit the view without cropping.
		imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				ImageView iv = new ImageView(ExerciseActivity.this);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				return iv;
			}
		});
		imageIds = selectImageResource(exerciseTag);
		animation = new Runnable() {
			int i = 0;

			@Override
			public void run() {
				// i counts ticks: even ticks show frame 0 and odd ticks frame 1, so ticks 0, 1, 2
				// show frames 0, 1, 0. Reading the imageIds field here lets an exercise change
				// take effect on the next tick.
				imageSwitcher.setImageResource(i++ % 2 == 0 ? imageIds[0]
						: imageIds[1]);
				// Reposts itself, so the frames keep alternating every 700 ms until onDestroy
				// removes it.
				imageSwitcher.postDelayed(this, 700);
			}

		};
		// The first frame appears after 700 ms, not at once.
		imageSwitcher.postDelayed(animation, 700);

		cycle = new Runnable() {
			int i = 0;
			int detID = -1;
			String name = "";

			@Override
			public void run() {
				// Only the number in the tag changes; the category part is kept, e.g. "arms_3"
				// becomes "arms_4".
				position++;
				exerciseTag = exerciseTag.split("_")[0] + "_"
						+ position;
				detID = selectResource(exerciseTag);
				imageIds = selectImageResource(exerciseTag);
				// A -1 from either lookup means the new position is past the category's last
				// exercise, e.g. abs_5 advances to abs_6, which is unknown, so position resets to
				// 1 and abs_1 is loaded.
				if (imageIds[0] == -1 || detID == -1) {
					position = 1;
					exerciseTag = exerciseTag.split("_")[0] + "_"
							+ position;
					imageIds = selectImageResource(exerciseTag);
					detID = selectResource(exerciseTag);
				}
				String category = exerciseTag.split("_")[0];
				// Names come from the category's string array indexed by position - 1, so each
				// array must list exercises in the same order as the numbered tags, with at least
				// as many entries.
				switch (category) {
				case "arms":
					name = getResources().getStringArray(R.array.arms)[position - 1];
					exercise_name.setText(name);
					break;
				case "shoulders":
					name = getResources().getStringArray(R.array.shoulders)[position - 1];
					exercise_name.setText(name);
					break;
				case "chest":
					name = getResources().getStringArray(R.array.chest)[position - 1];
					exercise_name.setText(name);
					break;
				case "abs":
					name = getResources().getStringArray(R.array.abs)[position - 1];
					exercise_name.setText(name);
					break;
				case "back":
					name = getResources().getStringArray(R.array.back)[position - 1];
					exercise_name.setText(name);
					break;
				case "legs":
					name = getResources().getStringArray(R.array.legs)[position - 1];
					exercise_name.setText(name);
					break;
				}
				// After the wrap check detID refers to a listed tag for each of the six
				// categories, since each has an exercise 1.
				details.setText(getResources().getString(detID));
				imageIds = selectImageResource(exerciseTag);
				// Reposts itself on the title view; because View.postDelayed runs on the UI
				// thread, the animation never reads the fields while this tick is changing them.
				exercise_name.postDelayed(this, 30000 /* 30 Seconds. */);
			}

		};
		// The first advance happens 30 seconds after the screen opens.
		exercise_name.postDelayed(cycle, 30000 /* 30 Seconds */);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// removeCallbacks matches the same Runnable instance on the view it was posted to; without
		// these calls both Runnables would keep reposting themselves after the activity is
		// destroyed.
		findViewById(R.id.imgSwitcher).removeCallbacks(animation);
		findViewById(R.id.exercise_name).removeCallbacks(cycle);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent i = new Intent(this, ExercisesActivity.class);
			// The category key, e.g. "legs" from "legs_7", goes in the "id" extra that
			// ExercisesActivity reads to rebuild its list, so up navigation returns to this
			// exercise's category.
			i.putExtra("id", exerciseTag.split("_")[0].toLowerCase());
			NavUtils.navigateUpTo(this, i);
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

}
