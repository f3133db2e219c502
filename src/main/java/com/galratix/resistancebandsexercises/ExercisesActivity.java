/*
 * Lists the exercises of one muscle-group category, read from the "id" Intent extra, and opens
 * ExerciseActivity for a tapped row. The category, the row's 1-based position and the row text are
 * passed along as extras. It also opens an external web page and handles up navigation to its
 * declared parent.
 */
package com.galratix.resistancebandsexercises;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galratix.resistancebandexercises.R;

public class ExercisesActivity extends ActionBarActivity {
	String category;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercises);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Intent intent = getIntent();
		TextView title = (TextView) findViewById(R.id.tv);
		String[] exercises = null;
		category = intent.getStringExtra("id");
		// Subtracting 32 turns a lowercase ASCII first letter into its capital for the title, e.g.
		// "abs" becomes "Abs"; the key must therefore start with a lowercase letter.
		String categoryUpp = ((char) (category.charAt(0) - 32)) + category.substring(1);
		// Lowercasing undoes the capital so the switch matches the lowercase keys; any other key
		// leaves exercises null.
		switch (categoryUpp.toLowerCase()) {
		case "chest":
			exercises = getResources().getStringArray(R.array.chest);
			break;
		case "arms":
			exercises = getResources().getStringArray(R.array.arms);
			break;
		case "abs":
			exercises = getResources().getStringArray(R.array.abs);
			break;
		case "shoulders":
			exercises = getResources().getStringArray(R.array.shoulders);
			break;
		case "back":
			exercises = getResources().getStringArray(R.array.back);
			break;
		case "legs":
			exercises = getResources().getStringArray(R.array.legs);
			break;
		}
		title.setText(categoryUpp);
			
		// The legs category gets a custom title instead of "Legs".
		if(categoryUpp.toLowerCase().contains("legs"))
			title.setText("Legs / Booty");
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
				R.layout.textv, exercises);
		ListView lv = (ListView) findViewById(R.id.listView);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(getApplicationContext(),
						ExerciseActivity.class);

				i.putExtra("tag", category);
				// The row index is 0-based, so the first row sends "1", matching tags such as
				// "chest_1"; it is sent as a string because ExerciseActivity parses it with
				// Integer.parseInt.
				i.putExtra("position", (position + 1) + "");
				i.putExtra("name", ((TextView) view).getText());
				startActivity(i);
			}
		});
		lv.setAdapter(adapter);
	}
	
	public void urlClicked(View view) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://fitnessvendor.example"));
		startActivity(i);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

}
