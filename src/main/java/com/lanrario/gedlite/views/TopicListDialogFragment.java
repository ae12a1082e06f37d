/*
 * Shows a list dialog for resetting practice history in the current topic group, with entries from
 * TopicGroupSingleton for the host screen's title. Picking the first entry deletes all practice
 * data; picking entry n deletes the record for the group's topic at index n-1. After either
 * deletion the data is saved, the host's topic list adapter is notified and its graphs are
 * redrawn.
 */
package com.lanrario.gedlite.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.lanrario.gedlite.views.dao.PracticeDataSingleton;
import com.lanrario.gedlite.views.dao.TopicGroupSingleton;

public class TopicListDialogFragment extends DialogFragment {

    /**
     * Static, so every instance shares it; onCreateDialog points it at the screen that shows the
     * dialog, also after a rotation.
     */
    private static TopicMainView topicMainActivity = null;

    public static TopicListDialogFragment newInstance(TopicMainView topicMainActivityP) {

        TopicListDialogFragment frag = new TopicListDialogFragment();
        topicMainActivity = topicMainActivityP;

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast throws ClassCastException if the hosting activity is not a TopicMainView.
        topicMainActivity = (TopicMainView) getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        TopicGroupSingleton topicGroup = TopicGroupSingleton.getInstance(getActivity());
        CharSequence[] itemArray = topicGroup.getTopicTitleArray(topicMainActivity.title);
        builder.setTitle("Reset Attempt History");

        builder.setItems(itemArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                PracticeDataSingleton practiceData = PracticeDataSingleton.getInstance(getActivity());
                if (item == 0) {
                    practiceData.deletePracticeData();
                } else {
                    // Entry 3, for example, maps to group index 2.
                    practiceData.deleteRecordForPlist(TopicGroupSingleton.getInstance(getActivity()).getTopicAtGroupIndex(topicMainActivity.title,item-1));
                }

                // Saving right after the deletion keeps the change in the stored data.
                practiceData.saveToFile();
                ((BaseAdapter) topicMainActivity.topicListView.getAdapter()).notifyDataSetChanged();

                topicMainActivity.refreshGraphs();
            }
        });

        AlertDialog alert = builder.create();
        // Tapping outside cancels the dialog and leaves the data unchanged.
        alert.setCanceledOnTouchOutside(true);

        return alert;
    }

}
