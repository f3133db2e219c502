/*
 * Home screen: tapping a muscle-group image opens ExercisesActivity for that group, and a link
 * opens an external web page through ACTION_VIEW.
 */
package com.galratix.resistancebandsexercises;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.galratix.resistancebandexercises.R;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	//when an image (muscle group) is clicked
	public void imgClicked(View view) {
		Intent i = new Intent(this, ExercisesActivity.class);
		// The image's tag is the category key, such as "chest", which ExercisesActivity
		// capitalizes for its title and matches against its category arrays.
		i.putExtra("id", view.getTag().toString());
		startActivity(i);
	}

	//when the website link is clicked
	public void urlClicked(View view) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://fitnessvendor.example"));
		startActivity(i);
	}
}
