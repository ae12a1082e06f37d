/*
 * Lists either saved quizzes or question groups, depending on the home icon that opened the
 * screen. onCreate reads ICON_POSITION, takes the bar title and raw data for that icon from
 * IconsDataSingleton, parses the data as the integer mode, and builds a ListView backed by a
 * QuizListAdapter for that mode. An empty list shows an alert whose OK button closes the screen.
 * Tapping a row starts SwitchViewController with that entry's details. The delete action opens
 * OthersListDialogFragment, which reaches back into mode and listAdapter.
 */
package com.lanrario.gedlite.views;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.R;
import com.lanrario.gedlite.views.dao.IconsDataSingleton;
import com.lanrario.gedlite.views.dao.QuizListAdapter;
import com.lanrario.gedlite.views.dao.QuizListDataSingleton;

public class OthersListView extends Activity implements 
DialogInterface.OnClickListener {

	/**
	 * Judging by the display strings, 2 means saved quizzes and 3 means question groups; the field
	 * is package-visible so the delete dialog can read it.
	 */
	int mode = 0;
	private RelativeLayout rootLayout = null;
	QuizListAdapter listAdapter = null;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.otherslist_action, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;

		case R.id.action_delete:
			showDialog();
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		ActionBar bar = getActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setDisplayHomeAsUpEnabled(true);

		GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				Constants.NAVIGATION_COLOR_LIGHT,Constants.NAVIGATION_COLOR});
		bar.setBackgroundDrawable(grad);

		int position = getIntent().getExtras().getInt("ICON_POSITION");

		IconsDataSingleton iconData = IconsDataSingleton.getInstance(this);

		bar.setTitle(iconData.getTitle(position));

		// The raw data must be a String that holds an integer, or the cast or parseInt throws.
		String modeStr = (String) iconData.getRawData(position);
		mode = Integer.parseInt(modeStr);

		rootLayout = new RelativeLayout(this);
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));

		ListView listView = new ListView(this);
		int resId = getResources().getIdentifier("border1", "drawable","com.lanrario.gedlite");
		listView.setBackgroundResource(resId);

		// Converts 3dp to pixels, with +0.5 for rounding: at scale 2.0 this gives 6.5, which
		// becomes 6.
		int dpPadding = (int) (3 * Constants.scale + 0.5f);
		listView.setPadding(dpPadding, dpPadding, dpPadding, dpPadding);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		listView.setLayoutParams(params);
		listView.setVerticalScrollBarEnabled(false);
		listView.setHorizontalScrollBarEnabled(false);
		listAdapter = new QuizListAdapter(this, mode);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(itemClickedHandler);

		rootLayout.addView(listView);
		setContentView(rootLayout);

		// The alert is not cancelable, so only OK dismisses it, and OK goes to onClick, which
		// finishes the activity.
		if (listAdapter.getCount() < 1) {
			String displayStr = "Saved Quiz";
			if (mode == 3)
				displayStr = "Question Groups";

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(displayStr + " list is empty").setCancelable(false)
			.setPositiveButton("OK", this);

			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * The empty-list alert is the only dialog using this listener.
	 */
	@Override
	public void onClick(DialogInterface dialog, int item) {
		dialog.cancel();
		finish();
	}

	private AdapterView.OnItemClickListener itemClickedHandler = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			final QuizListDataSingleton quizListData = QuizListDataSingleton.getInstance(parent.getContext());
			Intent curIntent = new Intent();

			String title = "Question Groups";
			// Saved quizzes pass the tapped position as SAVED_COUNTER; other modes pass -1 and
			// ignore groups whose count is below 1.
			if (mode == 2) {
				title = "Saved Quiz";
				curIntent.putExtra("SAVED_COUNTER", position);
			} else {
				curIntent.putExtra("SAVED_COUNTER", -1);

				// Nothing to open when the group has no questions
				if (quizListData.getIntCount(position, mode) < 1) {
					return;
				}
			}

			curIntent.putExtra("MODE", mode);
			curIntent.putExtra("NAV_TITLE", title);

			curIntent.putExtra("TITLE", quizListData.getLabel(position, mode));

			curIntent.putExtra("DATA_FILE_NAME", quizListData.getDataFile(position, mode));
			curIntent.putExtra("COUNT", quizListData.getIntCount(position, mode));
			curIntent.putExtra("DURATION", quizListData.getDuration(position, mode));
			// The target activity is named explicitly by package and class name.
			curIntent.setClassName("com.lanrario.gedlite", "com.lanrario.gedlite.views.SwitchViewController");
			parent.getContext().startActivity(curIntent);
		}
	};

	/**
	 * Refreshes the adapter each time the screen returns to view, so it shows the singleton data
	 * as it stands then.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		listAdapter.notifyDataSetChanged();
	}

	private void showDialog()
	{
		// The fragment is handed this activity so its static field can reach mode and listAdapter.
		DialogFragment newFragment = OthersListDialogFragment.newInstance(this);
		newFragment.show(getFragmentManager(), "dialog");
	}
}
