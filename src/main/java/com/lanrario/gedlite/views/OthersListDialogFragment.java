/*
 * Shows a dialog listing bookmark or saved-quiz titles, where tapping a title deletes that entry,
 * writes the store back to file and refreshes the host list's adapter. The host OthersListView's
 * mode picks the store: 3 means bookmarks, and any other value means the saved list. The host is
 * kept in a static field that newInstance sets and onCreateDialog sets again from the attached
 * activity.
 */
package com.lanrario.gedlite.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lanrario.gedlite.views.dao.BookmarkDataSingleton;
import com.lanrario.gedlite.views.dao.SavedListDataSingleton;

public class OthersListDialogFragment extends DialogFragment {

	private static OthersListView othersListView;
	
	public static OthersListDialogFragment newInstance(OthersListView listView) {
		OthersListDialogFragment frag = new OthersListDialogFragment();
		othersListView = listView;
    	return frag;
    }
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reading the host from the attached activity means a dialog rebuilt by the framework
        // without newInstance still finds it; the host must be an OthersListView or the cast
        // fails.
        othersListView = (OthersListView) getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String[] titles = null;
        
        if (othersListView.mode == 3) {
            BookmarkDataSingleton bookMarkData =  BookmarkDataSingleton.getInstance(getActivity());
        	titles = bookMarkData.getTitleArray();
        } else {
        	SavedListDataSingleton savedData = SavedListDataSingleton.getInstance(getActivity());
        	titles = savedData.getTitleArray();
        }
        
        final CharSequence[] items = titles;

        builder.setTitle("Choose to Delete");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            // item is the index within the titles shown when the dialog was built, and it is
            // passed straight to the delete call of the same store.
            public void onClick(DialogInterface dialog, int item) {
                if (othersListView.mode == 3) {
                	BookmarkDataSingleton bookMarkData =  BookmarkDataSingleton.getInstance(getActivity());
                	bookMarkData.deleteBookmarkAtIndex(item);
                    bookMarkData.saveToFile();
                } else {
                	SavedListDataSingleton savedData = SavedListDataSingleton.getInstance(getActivity());
                	savedData.deleteSavedAtIndex(item);
                    savedData.saveToFile();
                }

            	// The host's adapter is told to redraw only after the file save, so the list shows
            	// the entry removed.
            	othersListView.listAdapter.notifyDataSetChanged();
            }
        });
        
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        return alert;
    }

}
