/*
 * Lets the user file the current quiz question into a bookmark group. The first dialog lists the
 * group titles with a create entry at index 0. Picking a group adds the question and saves at
 * once. Picking the create entry opens a second dialog that asks for a name, creates the group,
 * adds the question and saves. The question comes from the static quizData, which onCreateDialog
 * refreshes from the host activity.
 */
package com.lanrario.gedlite.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.lanrario.gedlite.views.dao.BookmarkDataSingleton;
import com.lanrario.gedlite.views.dao.QuizData;

public class QuestionDialogFragment extends DialogFragment {

	/**
	 * Static, so every instance shares it; onCreateDialog takes it from the screen that shows the
	 * dialog, also after a rotation.
	 */
	static private QuizData quizData = null;
	
    public static QuestionDialogFragment newInstance(QuizData quizDataP) {
    	
    	QuestionDialogFragment frag = new QuestionDialogFragment();
    	quizData = quizDataP;
    	return frag;
    }
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Requires the host activity to be a SwitchViewController; any other host throws
		// ClassCastException here.
		quizData = ((SwitchViewController) getActivity()).quizData;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		BookmarkDataSingleton bkMarkSingleton = BookmarkDataSingleton.getInstance(this.getActivity());
		CharSequence[] items1 = bkMarkSingleton.getTitleArrayWithCreate();
		
		builder.setTitle("Choose Group");
		builder.setItems(items1, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		       
		    	if (item == 0) {
		    		showBookmarkSaveAlert();
		    	} else {
		    		BookmarkDataSingleton bookmarkData = BookmarkDataSingleton.getInstance(QuestionDialogFragment.this.getActivity());
		    		// Titles are shifted by one because of the create entry, so list item 2 maps
		    		// to group index 1.
		    		bookmarkData.addQuestion(item-1, quizData.getQuestionData());
		    		bookmarkData.saveToFile();
		    	}
		    }
		});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		return alert;
	}
	
	private void showBookmarkSaveAlert() {
		
		final EditText savedNameTXT = new EditText(this.getActivity());
		
		AlertDialog.Builder alt_bld2 = new AlertDialog.Builder(this.getActivity());
		alt_bld2.setMessage("Enter new Group name")
		.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				})
		.setNegativeButton("Create & Add word", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						String savedQuizName = String.valueOf(savedNameTXT.getText());
						
						// A name that is empty or only whitespace closes the dialog without
						// creating anything.
						if (savedQuizName.trim().length() > 0) {
							BookmarkDataSingleton bookmarkData = BookmarkDataSingleton.getInstance(QuestionDialogFragment.this.getActivity());
							bookmarkData.createAndAddQuestion(savedQuizName, quizData.getQuestionData());
							bookmarkData.saveToFile();	
						}
					}
				});
		AlertDialog alert = alt_bld2.create();
		alert.setCanceledOnTouchOutside(true);
		savedNameTXT.setText(null);
		// The text field becomes the dialog body, and the button handler reads the typed name from
		// it.
		alert.setView(savedNameTXT);
		alert.show();
	}
}
