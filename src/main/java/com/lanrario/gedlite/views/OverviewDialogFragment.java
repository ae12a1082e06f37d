package com.lanrario.gedlite.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lanrario.gedlite.views.dao.PracticeDataSingleton;
import com.lanrario.gedlite.views.dao.TopicGroupSingleton;

/**
 * Lists the groups; picking one resets its attempt history and redraws the overview graphs.
 */
public class OverviewDialogFragment extends DialogFragment
{
	/**
	 * Static, so it is shared by every instance. It is not stored in the fragment arguments, so
	 * onCreateDialog points it at the screen that shows the dialog, also after a rotation.
	 */
	private static TopicOverviewMain topicOverviewMain = null;
	
	public static OverviewDialogFragment newInstance(TopicOverviewMain topicOverviewMainP)
	{
		OverviewDialogFragment frag = new OverviewDialogFragment();
        topicOverviewMain = topicOverviewMainP;
		
        return frag;
    }
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
	    topicOverviewMain = (TopicOverviewMain) getActivity();
	    // Use the Builder class for convenient dialog construction
	    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    final TopicGroupSingleton topicGroup = TopicGroupSingleton.getInstance(getActivity());
	    final CharSequence[] items1 = topicGroup.formatGroupArray(topicOverviewMain.topicGroupsArr);
	    
	    builder.setTitle("Reset Attempt History");
	    builder.setItems(items1, new DialogInterface.OnClickListener()
	    {
	    	public void onClick(DialogInterface dialog, int item)
	    	{
	        	// The 'item' argument contains the index position
	        	// of the selected item
	        	if(item == 0)
		        {	
		        	PracticeDataSingleton practiceData = PracticeDataSingleton.getInstance(getActivity());
		        	practiceData.deletePracticeData();
		        	practiceData.saveToFile();
		        }
	        	else
	        	{
	        		TopicGroupSingleton.getInstance(getActivity()).
					deletePracticeDataForGroup(items1[item].toString());
	        	}
	        	
	        	// Runs after either branch so the graphs show the reset.
	        	topicOverviewMain.refreshGraphs();
	    	}
		});
	    
	    // Create the AlertDialog object and return it
	    AlertDialog alert = builder.create();
	    alert.setCanceledOnTouchOutside(true);
	    
	    return alert;
	}
}
