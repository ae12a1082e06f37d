/*
 * Builds the home screen in code: a scrolling grid of icon cells, three to a row, read from the
 * icon store, above a thumb strip that takes its own height. A tap on a cell starts the class name
 * the store gives for that index, passes the index as ICON_POSITION and, for the external web
 * controller, adds the entry's raw data as WEB_URL. The options menu opens the upgrade page or a
 * share chooser. The isPro preference is read in onCreate and again in each onResume, so a
 * purchase finished while away changes the strip once.
 */
package com.lanrario.gedlite;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrario.gedlite.views.ThumbScrollerView;
import com.lanrario.gedlite.views.dao.IconsDataSingleton;

/**
 * Home screen: an icon and title for each entry of the home resource, three to a row, and the
 * strip of topic thumbs under them. A tap starts the entry's controller with ICON_POSITION.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * A new row starts whenever the index is a multiple of this, so 12 entries give 4 full rows
	 * and 7 entries give 3 rows, the last holding one cell.
	 */
	private static final int ICONS_PER_ROW = 3;

	/**
	 * Kept so that onResume can call postUpgradeSetup on the same strip that onCreate built.
	 */
	private ThumbScrollerView thumbScroller = null;
	/**
	 * True while the thumb strip still shows the free version's dimmed thumbs.
	 */
	private boolean isFreeStrip = false;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_activity_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Starts the upgrade page by explicit class name; MainActivityTest expects exactly these
		// HTML_FILE and TITLE extras.
		case R.id.action_upgrade:
			Intent upgradeIntent = new Intent();
			upgradeIntent.putExtra("HTML_FILE", "upgrade");
			upgradeIntent.putExtra("TITLE", "Upgrade");
			upgradeIntent.setClassName("com.lanrario.gedlite", "com.lanrario.gedlite.views.InAppViewActivity");
			startActivity(upgradeIntent);
			return true;
		case R.id.action_shoutOut:
			// The send intent goes inside a chooser, so the user picks the target app and the
			// chooser carries the send intent as its EXTRA_INTENT.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "I am preparing for the GED math test with " + getString(R.string.app_name) + ".");
			startActivity(Intent.createChooser(shareIntent, "Share via"));
			return true;
		default:
			// Any other item, including the system Up item, gets the default handling.
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first
		// in onCreate.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		ActionBar actionBar = getActionBar();
		// Two-stop gradient, from the light navigation colour at the top to the darker one at the
		// bottom.
		GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Constants.NAVIGATION_COLOR_LIGHT, Constants.NAVIGATION_COLOR});
		actionBar.setBackgroundDrawable(grad);

		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// The background drawable is looked up by name at run time; getIdentifier gives 0 when no
		// such drawable exists, and a resource id of 0 leaves the layout with no background.
		rootLayout.setBackgroundResource(getResources().getIdentifier("mainbg", "drawable", "com.lanrario.gedlite"));

		// The icons scroll in the space the thumb strip leaves.
		ScrollView iconScroll = new ScrollView(this);
		// A height of 0 with weight 1 lets the icon scroll take all the height that the strip's
		// wrap_content height leaves.
		iconScroll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout iconLayout = new LinearLayout(this);
		iconLayout.setOrientation(LinearLayout.VERTICAL);
		iconScroll.addView(iconLayout);
		rootLayout.addView(iconScroll);

		// Converts 8 dp to pixels with rounding: at scale 2.0 this is (int) 16.5 = 16, at 1.5 it
		// is (int) 12.5 = 12.
		int pad8 = (int) (8 * Constants.scale + 0.5f);
		IconsDataSingleton iconData = IconsDataSingleton.getInstance(this);
		LinearLayout rowLayout = null;
		// rowLayout is never null at addView below, because index 0 is a multiple of ICONS_PER_ROW
		// and so opens the first row.
		for(int j = 0; j < iconData.getCount(); j++) {
			if(j % ICONS_PER_ROW == 0) {
				rowLayout = new LinearLayout(this);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				iconLayout.addView(rowLayout);
			}
			LinearLayout iconCell = new LinearLayout(this);
			iconCell.setOrientation(LinearLayout.VERTICAL);
			iconCell.setGravity(Gravity.CENTER_HORIZONTAL);
			// Width 0 with weight 1 shares a row equally among its cells, so in a full row each
			// gets a third; a last row with one cell lets that cell take the whole width.
			iconCell.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			iconCell.setPadding(0, pad8, 0, pad8);
			// The tag is the entry's index in the home resource.
			iconCell.setTag(Integer.valueOf(j));
			iconCell.setOnClickListener(this);

			ImageView iconImage = new ImageView(this);
			// The icon image is also resolved by the name the store gives for this entry.
			iconImage.setImageResource(getResources().getIdentifier(iconData.getImage(j), "drawable", "com.lanrario.gedlite"));
			iconCell.addView(iconImage);

			TextView iconTitle = new TextView(this);
			iconTitle.setText(iconData.getTitle(j));
			iconTitle.setTextColor(Color.BLACK);
			// 12 on a phone, 18 on a tablet, since textScale is 1.0 or 1.5.
			iconTitle.setTextSize(12 * Constants.textScale);
			iconTitle.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
			iconTitle.setGravity(Gravity.CENTER_HORIZONTAL);
			iconCell.addView(iconTitle);

			rowLayout.addView(iconCell);
		}

		thumbScroller = new ThumbScrollerView(this);
		thumbScroller.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		rootLayout.addView(thumbScroller);
		// A missing preference counts as the free version, so the strip starts dimmed until isPro
		// is stored as true.
		isFreeStrip = !getSharedPreferences("EDU03_PREF", 0).getBoolean("isPro", false);

		setContentView(rootLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A purchase made while away brightens the thumbs that were dimmed.
		if(isFreeStrip && getSharedPreferences("EDU03_PREF", 0).getBoolean("isPro", false)) {
			// The flag is cleared right after, so postUpgradeSetup runs at most once, however many
			// times the screen resumes later.
			thumbScroller.postUpgradeSetup();
			isFreeStrip = false;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the icon cells register this listener, and each has an Integer tag set in onCreate;
		// a view without one would fail this cast.
		int position = ((Integer) v.getTag()).intValue();
		IconsDataSingleton iconData = IconsDataSingleton.getInstance(this);
		// The controller is a fully qualified class name, started within this app's package.
		String controller = iconData.getController(position);

		Intent intent = new Intent();
		intent.setClassName("com.lanrario.gedlite", controller);
		intent.putExtra("ICON_POSITION", position);
		// The external page takes its address as WEB_URL.
		if(controller.endsWith(".WebViewExternalActivity")) {
			// getRawData returns an Object; for this controller it is cast to the String address.
			intent.putExtra("WEB_URL", (String) iconData.getRawData(position));
		}
		startActivity(intent);
	}
}
