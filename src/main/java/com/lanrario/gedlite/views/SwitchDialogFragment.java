/*
 * Shows a "Quiz Action" list dialog offering save-then-restart, restart or cancel, and routes each
 * choice to the hosting activity, which must implement SwitchViewController. Choosing save opens a
 * second, non-cancelable dialog with a name field. Saving a non-blank name stores it in quizData
 * before preRestartAlert, while cancel resumes the timer for an incomplete quiz.
 */
package com.lanrario.gedlite.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;

public class SwitchDialogFragment extends DialogFragment {

	/**
	 * Static, so every instance shares it; onCreateDialog points it at the screen that shows the
	 * dialog, also after a rotation.
	 */
	private static SwitchViewController switchController = null;
	/**
	 * Rebuilt each time the save dialog opens and read by its SAVE handler.
	 */
	private EditText savedQuizNameTXT = null;
	CountDownTimer timer = null;
	
	public static SwitchDialogFragment newInstance(SwitchViewController switchControllerP) {
		SwitchDialogFragment frag = new SwitchDialogFragment();
		switchController = switchControllerP; 
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Casting the activity throws ClassCastException if the host does not implement
		// SwitchViewController.
		switchController = (SwitchViewController) getActivity();
		//create alert box
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final CharSequence[] items = {"Save before Restart", "Restart", "Cancel"};
        builder.setTitle("Quiz Action");
        
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

            	// The item index follows the order of the items array: 0 save first, 1 restart,
            	// anything else cancel.
            	switch (item){
            		case 0:

            			savedQuizNameTXT = null;
            			
            			AlertDialog.Builder alt_bld2 = new AlertDialog.Builder(getActivity());
            			alt_bld2.setMessage("Enter Save Quiz name")
            					.setCancelable(false)
            					.setPositiveButton("Cancel",
            							new DialogInterface.OnClickListener() {
            								public void onClick(DialogInterface dialog, int id) {
            									if (!switchController.quizData.isComplete)
            							       	    switchController.runTimer();
            									dialog.cancel();
            								}
            							})
            					.setNegativeButton("SAVE",
            							new DialogInterface.OnClickListener() {
            								public void onClick(DialogInterface dialog, int id) {

            									String savedQuizName = String.valueOf(savedQuizNameTXT.getText());
            									// A blank or whitespace-only name skips saving, but
            									// preRestartAlert still runs.
            									if (savedQuizName.trim().length() > 0) {
            										if (!switchController.quizData.isOriginalComplete)
            										    switchController.quizData.updateQuestionDuration();
            										switchController.quizData.savedTitle = savedQuizName;
            									 	switchController.quizData.saveAnswerData();
            									}
            									switchController.preRestartAlert();
            								}
            							});
            			
            			AlertDialog alert = alt_bld2.create();

            			// The field is attached after create() but before show(), which setView on
            			// an AlertDialog requires.
            			savedQuizNameTXT = new EditText(getActivity());
            			savedQuizNameTXT.setText(null);
                        alert.setView(savedQuizNameTXT);
                        alert.show();
            			break;

            		case 1:
                       switchController.restartQuiz();
            			break;
            		default:

            			if (!switchController.quizData.isComplete)
            				switchController.runTimer();
            			
            	}
            }
        });
        
        AlertDialog alert = builder.create();
        // Touching outside cancels the dialog without reaching the item handler, so the timer is
        // not restarted on that path.
        alert.setCanceledOnTouchOutside(true);
        
		return alert;
	}
}
