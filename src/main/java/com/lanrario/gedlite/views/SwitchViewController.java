/*
 * Runs one quiz, review or practice session as an activity; quizData.mode is 1 for quiz, 2 for
 * review and anything else for practice. onCreate builds a QuizData from the intent's extras plus
 * an empty body layout, and onCreateOptionsMenu then shows the first screen. Each of the two
 * action-bar buttons carries an integer tag, and a press sends it to performNavTask, which swaps
 * the screen and rewrites both buttons' titles and tags. Question and summary views are created
 * lazily and swapped with a two-stage 3D flip, while a CountDownTimer keeps quiz time in quizData.
 */
package com.lanrario.gedlite.views;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.R;
import com.lanrario.gedlite.util.EduUtil;
import com.lanrario.gedlite.views.dao.QuizData;

public class SwitchViewController extends Activity {

	/**
	 * Action tags stored in TAG_rtNavAction1/2 and dispatched by performNavTask; they only need to
	 * differ from each other and from 0, which an unhandled menu item passes.
	 */
	public static final int TAG_EXIT = 220;
	public static final int TAG_SUMMARY = 221;
	public static final int TAG_START = 222;
	public static final int TAG_RESUME = 223;
	public static final int TAG_FINISH = 224;
	public static final int TAG_REVIEW = 225;
	public static final int TAG_RESTART = 226;
	public static final int TAG_QUESTION = 227;
	public static final int TAG_SUMMARY_RESUME = 228;
	public static final int TAG_START_NEW = 229;
	
	/**
	 * Filled in by onCreateOptionsMenu; performNavTask, questionSelectionFromPicker and
	 * restartQuiz retitle these, so the menu must have been created before any of them runs.
	 */
	private MenuItem rtNavAction1;
	private MenuItem rtNavAction2;
	QuizData quizData = null;
	/**
	 * Tag that performNavTask receives when the matching button is pressed; it is always changed
	 * together with that button's title so label and action stay paired.
	 */
	private int TAG_rtNavAction1;
	private int TAG_rtNavAction2;

	/**
	 * Set as view tags on the question and summary views when they are added to bodyLayout.
	 */
	public static final int TAG_VIEW_QUESTION = 251;
	public static final int TAG_VIEW_SUMMARY = 252;

	/**
	 * At most one of these is true; they make the switch methods ignore a request for the view
	 * already showing, and both start false so the first switch always proceeds.
	 */
	boolean isCurrentQuestionView = false;
	boolean isCurrentSummaryView = false;	
    RelativeLayout bodyLayout = null;
	float centerX = 0, centerY = 0;
	
	QuestionView questionView = null;
	SummaryView summaryView = null;
	QuizInstructionView instructionView = null;
	LinearLayout primaryLayout = null;

    /**
     * timer is null whenever no countdown runs, which onResume checks; start is when the current
     * countdown began and tempInterval the latest total elapsed time computed from it.
     */
    CountDownTimer timer = null;
    private long	start = 0, tempInterval;


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.switch_actions, menu);

	    rtNavAction1 = menu.findItem(R.id.action_button1);
	    rtNavAction2 = menu.findItem(R.id.action_button2);
	    
		// The first screen is shown from here, not from onCreate, so bodyLayout stays empty until
		// the menu exists; each branch also sets the button titles and tags for that screen.
		switch(quizData.mode) {
		case 1:	// QUIZ
			if(quizData.isNewQuiz == true) {
			    rtNavAction1.setTitle("Start");
			    TAG_rtNavAction1 = SwitchViewController.TAG_START;
			    rtNavAction2.setVisible(false);
			    displayInstructionView();
			} else if(quizData.isComplete) {
			    rtNavAction1.setTitle("Restart");
			    rtNavAction2.setTitle("Review");
			    TAG_rtNavAction1 = SwitchViewController.TAG_RESTART;
			    TAG_rtNavAction2 = SwitchViewController.TAG_REVIEW;
				quizData.prepareForQuizStart();
				switchDisplayToSummary(false);
			} else {
			    rtNavAction1.setTitle("Resume");
			    rtNavAction2.setTitle("Start New");
			    TAG_rtNavAction1 = SwitchViewController.TAG_START;
			    TAG_rtNavAction2 = SwitchViewController.TAG_START_NEW;
				displayInstructionView();
			}
			break;
		case 2:	// REVIEW
		    rtNavAction1.setTitle("Review");
		    TAG_rtNavAction1 = SwitchViewController.TAG_REVIEW;
		    rtNavAction2.setVisible(false);
			quizData.prepareForQuizStart();
			switchDisplayToSummary(false);
			break;
		default:	// PRACTICE	
			quizData.prepareForQuizStart();
		    rtNavAction1.setTitle("Summary");
		    TAG_rtNavAction1 = SwitchViewController.TAG_SUMMARY;
		    rtNavAction2.setVisible(false);
		    switchDisplayToQuestion(false);
			break;
		}
		
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Stays 0 for any item other than the two action buttons, and performNavTask has no case
		// for 0, so such items do nothing there.
		int actionID = 0;
		// Handle presses on the action bar items
        switch (item.getItemId()) {
        case android.R.id.home:
        	finish();
            return true;
            
        case R.id.action_button1:
        	actionID = TAG_rtNavAction1;
      		break;
      		
        case R.id.action_button2:
      		actionID = TAG_rtNavAction2;
        	break;
        }

       	performNavTask(actionID);

        return super.onOptionsItemSelected(item);
    }
 
	/**
	 * Each case changes the visible view and rewrites both buttons' titles and tags for the new
	 * state, so the next press lands in the matching case.
	 */
	private void performNavTask(int actionTag){
		switch(actionTag) {
		// Flushing and then falling into TAG_START makes Start New differ from Resume only by
		// discarding unsaved progress.
		case TAG_START_NEW:
			quizData.startFreshQuizFlushUnsavedData();
			// falls through to start the quiz
		case TAG_START:
			quizData.prepareForQuizStart();
			instructionView.setVisibility(View.GONE);
			
			// the instruction view is removed once the quiz has started
			primaryLayout.removeView(instructionView);	
			instructionView = null;
			
		    // The second button is made visible again because a new quiz hid it in
		    // onCreateOptionsMenu.
		    rtNavAction2.setVisible(true);
		    rtNavAction2.setTitle("Summary");
		    TAG_rtNavAction2 = SwitchViewController.TAG_SUMMARY;
		    rtNavAction1.setTitle("Finish");
		    TAG_rtNavAction1 = SwitchViewController.TAG_FINISH;
			switchDisplayToQuestion(false);
			// Started after the question view exists, since each tick writes to
			// questionView.text3HDR.
			runTimer();
			break;
			
		case TAG_EXIT:
			finish();
			break;
			
		case TAG_SUMMARY:
			// A finished quiz offers Restart and Review; an unfinished one offers Finish and a
			// Resume that returns to the question without touching the timer.
			switch(quizData.mode) {
			case 1:	// QUIZ
				if(quizData.isComplete) {
				    rtNavAction1.setTitle("Restart");
				    TAG_rtNavAction1 = SwitchViewController.TAG_RESTART;
				    rtNavAction2.setTitle("Review");
				    TAG_rtNavAction2 = SwitchViewController.TAG_REVIEW;
				} else {
				    rtNavAction1.setTitle("Finish");
				    TAG_rtNavAction1 = SwitchViewController.TAG_FINISH;
				    rtNavAction2.setTitle("Resume");
				    TAG_rtNavAction2 = SwitchViewController.TAG_SUMMARY_RESUME;
				}
				break;
			case 2:	// REVIEW
			    rtNavAction1.setTitle("Review");
			    TAG_rtNavAction1 = SwitchViewController.TAG_REVIEW;
				break;
			default:	// PRACTICE	
			    rtNavAction1.setTitle("Question");
			    TAG_rtNavAction1 = SwitchViewController.TAG_QUESTION;
				break;
			}
			
			if(summaryView != null && quizData.isComplete == false){	// view already shown or initially in review mode
				summaryView.displayDataLabels();
			}
			switchDisplayToSummary(true);
			break;
		
		case TAG_SUMMARY_RESUME:
		    rtNavAction1.setTitle("Finish");
		    TAG_rtNavAction1 = SwitchViewController.TAG_FINISH;
		    rtNavAction2.setTitle("Summary");
		    TAG_rtNavAction2 = SwitchViewController.TAG_SUMMARY;
			switchDisplayToQuestion(true);
			break;
			
		// updateQuestionDuration runs before stopTimer, and stopTimer copies the last tick's
		// elapsed total into quizData.duration.
		case TAG_FINISH:
	    	quizData.updateQuestionDuration();	
	    	stopTimer();
		    rtNavAction1.setTitle("Restart");
		    TAG_rtNavAction1 = SwitchViewController.TAG_RESTART;
		    rtNavAction2.setTitle("Review");
		    TAG_rtNavAction2 = SwitchViewController.TAG_REVIEW;
		    quizData.isComplete = true;
			switchDisplayToSummary(true);
			// Called after the switch because switchDisplayToSummary creates summaryView if it
			// does not exist yet.
			summaryView.displayDataLabels();
			break;

		case TAG_REVIEW:
			// In review mode the second button stays hidden, so only the first is retargeted.
			if(quizData.mode == 2) {
			    rtNavAction1.setTitle("Summary");
			    TAG_rtNavAction1 = SwitchViewController.TAG_SUMMARY;
			} else {
			    rtNavAction1.setTitle("Restart");
			    TAG_rtNavAction1 = SwitchViewController.TAG_RESTART;
			    rtNavAction2.setTitle("Summary");
			    TAG_rtNavAction2 = SwitchViewController.TAG_SUMMARY;
			}
			switchDisplayToQuestion(true);
			break;

		case TAG_RESTART:
			// Restart goes through SwitchDialogFragment instead of calling restartQuiz directly.
			showDialog();
			break;
			
		case TAG_QUESTION:
			switchDisplayToQuestion(true);
		    rtNavAction1.setTitle("Summary");
		    TAG_rtNavAction1 = SwitchViewController.TAG_SUMMARY;
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM|ActionBar.DISPLAY_SHOW_TITLE|ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setDisplayHomeAsUpEnabled(true);

		GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Constants.NAVIGATION_COLOR_LIGHT,Constants.NAVIGATION_COLOR});
		actionBar.setBackgroundDrawable(grad);

		Bundle extras = getIntent().getExtras();
		
		quizData = new QuizData(this, extras);	// extras contain key values -- store into primitives

		// Screen size in pixels is stored on quizData for the views later built from it.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		quizData.SCREEN_HEIGHT = dm.heightPixels;
		quizData.SCREEN_WIDTH = dm.widthPixels;
	
		actionBar.setTitle(quizData.navTitle);
	
		primaryLayout = new LinearLayout(this);
		primaryLayout.setOrientation(LinearLayout.VERTICAL);
		primaryLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// bodyLayout holds the instruction, question and summary views and is the view that
		// rotates during a flip.
		bodyLayout = new RelativeLayout(this);
		bodyLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		primaryLayout.addView(bodyLayout);
		centerX = bodyLayout.getWidth() / 2.0f;
		centerY = bodyLayout.getHeight() / 2.0f;
		// Keeps the display awake while this layout is shown.
		primaryLayout.setKeepScreenOn(true);
		setContentView(primaryLayout);
	}
	
	/**
	 * Second half of the flip: once the first rotation has turned bodyLayout edge-on, swaps which
	 * view is visible and rotates back to 0 degrees; it reads both summaryView and questionView,
	 * so both must exist when it runs.
	 */
	private final class SwapViews implements Runnable
    {
        private final boolean doesFlipRight;

        public SwapViews(boolean doesFlipRight)
        {
            this.doesFlipRight = doesFlipRight;
        }

        public void run()
        {
            // Centre is taken at run time from bodyLayout's current size; these locals hide the
            // fields of the same name.
            final float centerX = bodyLayout.getWidth() / 2.0f;
            final float centerY = bodyLayout.getHeight() / 2.0f;
            Rotate3dAnimation rotation;

            // Flipping right shows the summary and turns in from -90 after the 0 to 90 first half,
            // so the motion continues one way; flipping left mirrors it with 0 to -90 then 90 to
            // 0.
            if (doesFlipRight)
            {
            	summaryView.setVisibility(View.VISIBLE);
            	questionView.setVisibility(View.GONE);
                rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f, false);            
            } else
            {
            	questionView.setVisibility(View.VISIBLE);
            	summaryView.setVisibility(View.GONE);
                rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
            }

            // 300 ms with deceleration after the 500 ms accelerating first half, 800 ms in all;
            // fill-after holds the final position.
            rotation.setDuration(300);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());

            bodyLayout.startAnimation(rotation);        	 
        }
    }

	/**
	 * Attached to the first half of the flip only; its end triggers the second half.
	 */
	private final class DisplayNextView implements Animation.AnimationListener
    {
        private final boolean doesFlipRight;

        private DisplayNextView(boolean doesFlipRight)
        {
            this.doesFlipRight = doesFlipRight;
        }

        public void onAnimationStart(Animation animation)
        {
        }

        public void onAnimationEnd(Animation animation)
        {

            // post queues SwapViews on the UI thread's message queue, so it runs after this
            // callback returns.
            bodyLayout.post(new SwapViews(doesFlipRight));
        }

        public void onAnimationRepeat(Animation animation)
        {
        }
    }
	
    /**
     * Adds the summary view once, hidden, then shows it directly or through the flip; on the
     * animated path it stays GONE until SwapViews runs about 500 ms later.
     */
    private void switchDisplayToSummary(boolean isAnimated){
    	if(isCurrentSummaryView == false){
        	if(summaryView == null) {
    			summaryView = new SummaryView(this, quizData, this);
    			summaryView.setTag(Integer.valueOf(TAG_VIEW_SUMMARY));
        		summaryView.setVisibility(View.GONE);
        		bodyLayout.addView(summaryView);
        	}
        	if(isAnimated) {
    	        applyRotation(true, 0, 90);
        	} else {
        		summaryView.setVisibility(View.VISIBLE);
        	}
        	
        	// The flags change at once, not when the animation ends, so a second request for the
        	// same view during the flip is ignored.
        	isCurrentSummaryView = true;
	        isCurrentQuestionView = false;
    	}
    }
    
    /**
     * Same pattern as switchDisplayToSummary, except updateDisplay refreshes the question view on
     * every switch, for example after questionSelectionFromPicker has called gotoQuestion.
     */
    private void switchDisplayToQuestion(boolean isAnimated){
    	if(isCurrentQuestionView == false){
        	if(questionView == null) {
    			questionView = new QuestionView(this, quizData);
    			questionView.setTag(Integer.valueOf(TAG_VIEW_QUESTION));
    			questionView.setVisibility(View.GONE);
    			bodyLayout.addView(questionView);
        	}
        	
        	questionView.updateDisplay();
        	
        	if(isAnimated) {
    	        applyRotation(false, 0, -90);
        	} else {
        		questionView.setVisibility(View.VISIBLE);
        	}
        	
	        isCurrentSummaryView = false;
        	isCurrentQuestionView = true;
	    }
    }

    /**
     * First half of the flip: rotates bodyLayout from start to end degrees about its centre (0 to
     * 90 for summary, 0 to -90 for question) and passes doesFlipRight on for the second half.
     */
    private void applyRotation(boolean doesFlipRight, float start, float end) {
        final float centerX = bodyLayout.getWidth() / 2.0f;
        final float centerY = bodyLayout.getHeight() / 2.0f;

        Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, true);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(doesFlipRight));

        bodyLayout.startAnimation(rotation);
    }
    
    /**
     * Added to bodyLayout; TAG_START later hides it and clears this reference.
     */
    private void displayInstructionView() {
    	instructionView = new QuizInstructionView(this, quizData);
    	bodyLayout.addView(instructionView);
    }

    /**
     * Counts quizData.runningDuration down in one-second ticks; callers show the question view
     * first, since each tick writes to questionView.text3HDR without a null check.
     */
    void runTimer() {
    	if(quizData.mode != 0){	// no timer in practice mode
	        start = System.currentTimeMillis(); // get start time
	
	        timer = new CountDownTimer(quizData.runningDuration, 1000) {
	
	            public void onTick(long millisUntilFinished) {
	   
	                // After an expiry the label shows time past the estimate: with
	                // inNegativeDuration 60000 and 45000 ms left it shows "- " and 15000 ms,
	                // growing as the remainder falls.
	                if(quizData.isNegativeTimer){
	                	questionView.text3HDR.setText("- "+EduUtil.formatTime(quizData.inNegativeDuration - millisUntilFinished));
	                	if(summaryView != null) {
	                		summaryView.durationData.setText("- "+EduUtil.formatTime(quizData.inNegativeDuration - millisUntilFinished));
	                	}
	                }
	                else {
	                	questionView.text3HDR.setText(EduUtil.formatTime(millisUntilFinished));
                		if(summaryView != null) {
                			summaryView.durationData.setText(EduUtil.formatTime(millisUntilFinished));
                		}
                	}
	                
	                // Elapsed total is this run's wall-clock time plus quizData.duration banked
	                // earlier, e.g. 120000 banked and 30000 ms since start gives 150000;
	                // runningDuration keeps the remainder so a later runTimer resumes from it.
	                long now = System.currentTimeMillis();
	                long interval = (now - start) + quizData.duration;
	                tempInterval = interval;
	                quizData.actualDuration = tempInterval; 
	                quizData.runningDuration = millisUntilFinished;
	            }
	
	            // On expiry, inNegativeDuration grows by estDuration, the elapsed total is banked
	            // in duration, and a fresh countdown of estDuration starts with a new start time,
	            // so overtime keeps counting up across runs.
	            public void onFinish() {
	                quizData.inNegativeDuration = quizData.inNegativeDuration+quizData.estDuration;
	                quizData.isNegativeTimer = true;
	                
	                long now = System.currentTimeMillis();
	                long interval = (now - start) + quizData.duration;
	                tempInterval = interval;
	                quizData.actualDuration = tempInterval; 
	                quizData.duration = tempInterval; 
	                quizData.runningDuration = quizData.estDuration;
	                
	                timer.cancel();
	                runTimer();
	            }
	        }.start();
    	}
    }

    /**
     * Banks tempInterval in quizData.duration so the next runTimer adds to it, and nulls timer so
     * onResume can see the countdown is stopped.
     */
    private void stopTimer(){
    	if(timer != null && quizData.mode != 0){
			quizData.duration = tempInterval;
	        timer.cancel();
	        timer = null;
		}
    }

	/**
	 * Jumps to a question chosen elsewhere, sets the buttons for the current mode and flips to the
	 * question view.
	 */
	public void questionSelectionFromPicker(int questionCtr){
		quizData.gotoQuestion(questionCtr);
		
    	if(quizData.mode == 0 || quizData.mode == 2){	// PRACTICE or REVIEW
		    rtNavAction1.setTitle("Summary");
		    TAG_rtNavAction1 = SwitchViewController.TAG_SUMMARY;
   	} else {
		    rtNavAction2.setTitle("Summary");
		    TAG_rtNavAction2 = SwitchViewController.TAG_SUMMARY;
		    if(quizData.isComplete == true) {
			    rtNavAction1.setTitle("Restart");
			    TAG_rtNavAction1 = SwitchViewController.TAG_RESTART;
		    } else {
			    rtNavAction1.setTitle("Finish");
			    TAG_rtNavAction1 = SwitchViewController.TAG_FINISH;
		    }
    	}
    	
    	switchDisplayToQuestion(true);
	}
	
	/**
	 * Saves progress by mode, and nothing when quesArray is null; quiz and review save only while
	 * isOriginalComplete is false, practice only when isBookmark is false.
	 */
	public void performExit() {
    	stopTimer();
		if(quizData.quesArray != null) {
			switch(quizData.mode){
			case 0:	// PRACTICE
				if(quizData.isBookmark == false){
					quizData.savePracticeData();	// save practice sample but not user bookmarked questions
				}
				break;
				
			case 1:	// QUIZ
				if(quizData.isOriginalComplete == false) {
		        	quizData.updateQuestionDuration();	
					quizData.savePracticeData();
				}
				break;
				
			case 2:	// REVIEW
				if(quizData.isOriginalComplete == false){
		        	quizData.updateQuestionDuration();	
					quizData.saveAnswerData();
				}
				break;
			}	    
		}
	}

	public void finishActivity() {
		finish();
	}
		
    /**
     * The positive button is labelled Cancel and only closes the dialog; the negative one,
     * labelled Restart, calls restartQuiz, and the dialog cannot be cancelled any other way.
     */
    void preRestartAlert(){
    	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
    	alt_bld.setMessage("Hit Restart when ready!").setCancelable(false)
    		        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
    		            public void onClick(DialogInterface dialog, int id) {
    		            	dialog.cancel();  // close the dialog
    		            }
    		        }).setNegativeButton("Restart", new DialogInterface.OnClickListener() {
    		        	public void onClick(DialogInterface dialog, int id) {
    		            	restartQuiz();
    		            }
    		        });
    		    AlertDialog alert = alt_bld.create();
    		    alert.show();
    }

   /**
    * Review mode saves answers if unfinished and becomes quiz mode 1, so runTimer will count;
    * other modes flush unsaved data. summaryView must already exist, since its time graph is
    * hidden here.
    */
   public void restartQuiz() {
	    rtNavAction1.setTitle("Finish");
	    TAG_rtNavAction1 = SwitchViewController.TAG_FINISH;
	    rtNavAction2.setTitle("Summary");
	    TAG_rtNavAction2 = SwitchViewController.TAG_SUMMARY;
	    
	    if(quizData.mode == 2){	// REVIEW
	    	if(quizData.isComplete == false) {
	    		quizData.saveAnswerData();
	    	}
	    	quizData.mode = 1;	// QUIZ
	    } else {
	    	quizData.startFreshQuizFlushUnsavedData();
	    }
	    
		summaryView.setHiddenTimeGraphView(true);
    	quizData.prepareForQuizStart();
		switchDisplayToQuestion(true);
	    questionView.startQuiz();
		runTimer();
    }
    
	@Override
	protected void onPause() {
		// performExit stops the timer, leaving timer null for the restart check in onResume.
		super.onPause();
		performExit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A started, unfinished quiz runs its timer again from the time that was left.
		if(timer == null && quizData.mode == 1 && questionView != null && quizData.isComplete == false) {
			runTimer();
		}
	}
	
	private void showDialog() {
	    DialogFragment dialogFragment = SwitchDialogFragment.newInstance(this);
	    dialogFragment.show(getFragmentManager(), "dialog");
	 }
	

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels any countdown still running when the activity is destroyed.
		stopTimer();
	}	
}
