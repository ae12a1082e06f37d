package com.lanrario.gedlite.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.views.dao.QuizDataSingleton;
import com.lanrario.gedlite.views.dao.QuizListAdapter;

public class QuizListView extends ListView {

	/** Creates a new instance of QuizListView. */
	public QuizListView(Context context) {
		super(context);

		int borderId = getResources().getIdentifier("border1", "drawable", "com.lanrario.gedlite");
		setBackgroundResource(borderId);

		// Create some padding around the list
		int padding = (int) (3 * Constants.scale + 0.5f);
		// Adding 0.5 rounds to the nearest pixel instead of truncating. With a scale of 1.5, 4.5
		// becomes 5, not 4.
		setPadding(padding, padding, padding, padding);

		// Set up some properties for this ListView
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);

		// All the data preparing and rendering are done within the Adapter class
		QuizListAdapter myListAdapter = new QuizListAdapter(context, 1);
		setAdapter(myListAdapter);
		setOnItemClickListener(itemClickedHandler);
	}

	/** This listener will be called when an item(row) of the on screen list is clicked by the user */
	private OnItemClickListener itemClickedHandler = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
			QuizDataSingleton quizData = QuizDataSingleton.getInstance(parent.getContext());
			// Get Shared Preference
			SharedPreferences sptxt = parent.getContext().getSharedPreferences("EDU03_PREF", android.content.Context.MODE_PRIVATE);
			boolean isPro = sptxt.getBoolean("isPro", false);
			boolean isActive = false;

			// When no "isPro" value is stored, the free version applies, and only the first row
			// opens a quiz. Taps on other rows do nothing.
			if (!isPro) {
				// Free version
				if (position == 0) {
					// First mode is active
					isActive = true;
				}
			}
			else {
				isActive = true;
			}

			if (isActive) {

				Intent intent = new Intent();

				// The row position indexes QuizDataSingleton directly, so its entries must be in
				// the same order as the adapter's rows.
				String dataFileName = quizData.getFileName(position);

				// Copy the quiz configuration from the data store to the new intent
				intent.putExtra("SAVED_COUNTER", -1);
				// MODE 1 matches the mode passed to the list adapter above.
				intent.putExtra("MODE", 1);
				intent.putExtra("NAV_TITLE", "Quiz");

				intent.putExtra("TITLE", quizData.getTitle(position));
				intent.putExtra("DATA_FILE_NAME", dataFileName);
				intent.putExtra("COUNT", quizData.getQuestionCount(position));
				intent.putExtra("DURATION", quizData.getDuration(position));

				intent.setClassName("com.lanrario.gedlite", "com.lanrario.gedlite.views.SwitchViewController");
				parent.getContext().startActivity(intent);
			}
		}
	};
}
