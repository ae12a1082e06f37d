/*
 * Supplies the rows of a topic list for one group. The row count and each position's topic file
 * name come from TopicGroupSingleton. Each row is a TopicListRowView showing that name, marked
 * active when the stored isPro preference is true, or otherwise when TopicListSingleton flags the
 * topic as a sample.
 */
package com.lanrario.gedlite.views.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanrario.gedlite.views.TopicListRowView;

public class TopicListAdapter extends BaseAdapter {

	private Context context = null;
	private String groupName = null;
	
	public TopicListAdapter(Context ctx, String grpName) {
		context = ctx;
		groupName = grpName;
	}

	@Override
	public int getCount() {
		// The count is looked up again on every call rather than cached, so it follows whatever
		// the group singleton currently holds.
		int cnt = TopicGroupSingleton.getInstance(context).getTopicCountForGroup(groupName);
		return cnt;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String topicDataFile = TopicGroupSingleton.getInstance(context).getTopicAtGroupIndex(groupName, position);

		TopicListRowView rowView;
        
        // A recycled row handed back by the list is reused and only its text and active state are
        // reset; any other view type passed here would fail the cast.
        if (convertView == null) {
            rowView = new TopicListRowView(context);
        } else {
        	rowView = (TopicListRowView) convertView;
        }
        
        boolean isActive = false;
		TopicListSingleton topicData = TopicListSingleton.getInstance(context);
		SharedPreferences prefs = context.getSharedPreferences("EDU03_PREF", Context.MODE_PRIVATE);
		// Pro users get every topic; otherwise only sample topics are active
		if(prefs.getBoolean("isPro", false)) {
			isActive = true;
		} else {
			isActive = topicData.isSample(topicDataFile);
		}
        
        rowView.updateText(topicDataFile, isActive);

        return rowView;
	}

}
