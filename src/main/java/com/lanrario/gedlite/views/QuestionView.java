/*
 * Builds and drives a full-screen quiz question screen in code: a header with the question counter
 * and title, an HTML question area, four touchable answer rows, a font and solution tool row, a
 * bottom navigation bar with a progress bar, and a sliding solution panel. All state is read from
 * the shared QuizData, and updateDisplay repaints every widget from it after each navigation,
 * deletion or restart. Touches on an answer row go to onTouch, which paints the choice at once and
 * records it in QuizData. Buttons are told apart only by their Integer tags, which onClick
 * dispatches on. In mode 0 an answer is scored as soon as it is touched and then locked; in other
 * modes the choice can be changed or cleared until the quiz is complete.
 */
package com.lanrario.gedlite.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.views.dao.BookmarkDataSingleton;
import com.lanrario.gedlite.views.dao.QuizData;

/**
 * Acts as its own click and touch listener, so every button and answer row it creates routes back
 * into onClick or onTouch.
 */
public class QuestionView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
	
	/**
	 * View ids given to the main sections so RelativeLayout rules such as ABOVE and BELOW can
	 * refer to them; they must stay distinct from one another and from the literal ids 239 and 344
	 * used below.
	 */
	public static final int ID_TASK_BAR_LAYOUT = 111;
	public static final int ID_OPTIONS_LAYOUT = 112;
	public static final int ID_HEADER_LAYOUT =113;
	public static final int ID_PREVIOUS_BTN =131;
	public static final int ID_NEXT_BTN =132;
	public static final int ID_QUESTION_TOOL =133;
    /**
     * Tags set on buttons and read in onClick; the previous and next buttons in both the task bar
     * and the solution header share TAG_PREVIOUS and TAG_NEXT, so they behave the same.
     */
    public static final int TAG_NEXT = 241;
    public static final int TAG_PREVIOUS = 242;
    public static final int TAG_BOOKMARK = 243;
    public static final int TAG_SOLUTION = 244;
    public static final int TAG_HIDE = 245;
    public static final int TAG_FONT_INC = 246;
    public static final int TAG_FONT_DEC = 247;
    public static final int TAG_DELETE_QUESTION = 248;
    /**
     * Tags on the four answer rows, which onTouch maps to option indexes 0 to 3.
     */
    public static final int TAG_OPTION1_CONTAINER =251;
    public static final int TAG_OPTION2_CONTAINER =252;
    public static final int TAG_OPTION3_CONTAINER =253;
    public static final int TAG_OPTION4_CONTAINER =254;
    /**
     * When true, onInterceptTouchEvent makes this layout take every touch, so no child button or
     * answer row reacts; it is set once the last question is deleted and never cleared here.
     */
    private boolean isDisableTouchEvents=false;
	
    Context context=null;
    QuizData quizData = null;
	private QuestionTaskBarLayout taskLayout=null	;
	private LinearLayout optionMasterLayout =null;
	private RelativeLayout hdrContainer=null;
	private RelativeLayout solutionViewContainer=null;
	private RelativeLayout containerToolLayout=null;
	TextView text1HDR=null;
	TextView text2HDR=null;
	TextView text3HDR=null;
	WebView questionText=null;  
	WebView solutionText=null;
	TextView option1TXT=null;
	TextView option2TXT=null;
	TextView option3TXT=null;
	TextView option4TXT=null;
	TextView answerStatusLB=null;
	/**
	 * Index i in optionsArray and optionsImageArray is the same answer row, and QuizData's 1-based
	 * answer numbers map to index number minus 1, so answer 3 is index 2.
	 */
	TextView[] optionsArray=null;
	ImageView optionImg1=null;
	ImageView optionImg2=null;
	ImageView optionImg3=null;
	ImageView optionImg4=null;
	ImageView[] optionsImageArray = null;
	/**
	 * Drawable ids looked up by name in initializeImages; getIdentifier returns 0 when no drawable
	 * has that name.
	 */
	private int resID_Radio=0;
	private int resID_Radio_Selected=0;
	private int resID_Yes=0;
	private int resID_No=0;
	private int resID_Blank=0;
	ImageButton previousBTN=null;
	ImageButton nextBTN=null;
	ImageButton bookMKBTN=null;
	ImageButton fontIncBTN=null;
	ImageButton fontDecBTN=null;
	Button solutionBTN=null;
	ImageButton nextSolutionBTN=null;
	ImageButton previousSolutionBTN=null;
	ImageButton bookmarkSolutionBTN=null;
	ImageButton hideSolutionBTN=null;
	ProgressBar progressBar=null;
	TextView taskText1=null;
	TextView taskText2=null;

	
	/**
	 * True while the solution panel is shown; displaySolutionView sets it, hideSolutionView clears
	 * it, and updateDisplay keeps the solution button hidden while it is true.
	 */
	boolean isSolutionDisplay = false;
	
	 /**
     * Constructor
     *
     */
    public QuestionView(Context context,QuizData quizData) {
        // The build order matters: the options area is placed ABOVE the task bar, the tool row
        // ABOVE the options and the question BELOW the header, so each section must already exist
        // with its id when the next is built. The solution panel is added last so it is drawn over
        // the rest.
        super(context);
        setBackgroundColor(Color.WHITE);
      
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.context = context;
        this.quizData = quizData;
        // The header must be built before its title label can be set.
        buildHeaderBar();
        text2HDR.setText(quizData.quizTitle);
        initializeImages();
        buildTaskBar();
        buildCentral();
        buildSolutionView();
        
    }
    
    
    /**
     * Builds the solution panel: a gray header row with a label, a bookmark or remove button,
     * previous and next buttons and a hide button, above an HTML view for the solution text. The
     * whole panel starts GONE.
     */
    private void buildSolutionView() {
        solutionViewContainer = new RelativeLayout(context);
        // The panel is pinned to the bottom and is half of quizData.SCREEN_HEIGHT tall, so it
        // covers the lower part of the question screen.
        RelativeLayout.LayoutParams containerLayout4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, quizData.SCREEN_HEIGHT/2);
        containerLayout4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        solutionViewContainer.setLayoutParams(containerLayout4);
        
        LinearLayout solutionHdr = new LinearLayout(context);
        solutionHdr.setOrientation(LinearLayout.HORIZONTAL);
        solutionHdr.setBackgroundColor(Color.GRAY);
        RelativeLayout.LayoutParams containerLayout2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerLayout2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        solutionHdr.setLayoutParams(containerLayout2);
        // Gives the header row an id so the solution WebView can be placed BELOW it.
        solutionHdr.setId(344);
        
        LinearLayout.LayoutParams layoutPrms1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Multiplies by Constants.scale and adds 0.5 before truncating, which rounds to the
        // nearest pixel; with scale 1.5, 6 becomes 9.5 and then 9.
        final int pad6 = (int) (6* Constants.scale + 0.5f);
        final int pad3 = (int) (3* Constants.scale + 0.5f);
        layoutPrms1.setMargins(0,0,pad6,0);
        
        TextView staticTxt = new TextView(context);
        staticTxt.setLayoutParams(layoutPrms1);
        staticTxt.setGravity(Gravity.LEFT);
        staticTxt.setText(" Solution : ");
        staticTxt.setBackgroundColor(Constants.SOLUTION_LBL_BKGROUND);
        staticTxt.setTextColor(Color.WHITE);
        staticTxt.setTextSize(14*Constants.textScale);
        staticTxt.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
        solutionHdr.addView(staticTxt);
        
        LinearLayout.LayoutParams layoutPrms2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutPrms2.setMargins(pad6,0,pad6,0);
        bookmarkSolutionBTN = new ImageButton(context);
        bookmarkSolutionBTN.setLayoutParams(layoutPrms2);
        bookmarkSolutionBTN.setOnClickListener(this);
        int resID1 = 0;
        // A bookmarked quiz gets a remove button that opens the delete prompt; otherwise the
        // button opens the bookmark dialog. buildTaskBar makes the same choice for the task bar
        // button.
        if(quizData.isBookmark) {
        	bookmarkSolutionBTN.setTag(TAG_DELETE_QUESTION);
        	resID1 = context.getResources().getIdentifier("remove_solution_btn", "drawable", "com.lanrario.gedlite");	
        }else {
        	bookmarkSolutionBTN.setTag(TAG_BOOKMARK);
        	resID1 = context.getResources().getIdentifier("solution_bookmark", "drawable", "com.lanrario.gedlite");	
        }
        bookmarkSolutionBTN.setBackgroundResource(resID1);        
        solutionHdr.addView(bookmarkSolutionBTN);
        
        // Weight 1 on both the previous and next buttons makes them split the row's spare width
        // equally.
        LinearLayout.LayoutParams layoutPrms3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1);
        layoutPrms3.setMargins(pad6,0,pad3,0);
        previousSolutionBTN = new ImageButton(context);
        previousSolutionBTN.setLayoutParams(layoutPrms3);
        previousSolutionBTN.setOnClickListener(this);
        int resID2 = context.getResources().getIdentifier("prev_solution_btn", "drawable", "com.lanrario.gedlite");		
        previousSolutionBTN.setTag(TAG_PREVIOUS);
        previousSolutionBTN.setBackgroundResource(resID2);        
        solutionHdr.addView(previousSolutionBTN);
        
        LinearLayout.LayoutParams layoutPrms4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1);
        layoutPrms4.setMargins(pad3,0,pad6,0);
        nextSolutionBTN = new ImageButton(context);
        nextSolutionBTN.setLayoutParams(layoutPrms4);
        nextSolutionBTN.setOnClickListener(this);
        int resID3 = context.getResources().getIdentifier("next_solution_btn", "drawable", "com.lanrario.gedlite");		
        nextSolutionBTN.setTag(TAG_NEXT);
        nextSolutionBTN.setBackgroundResource(resID3);        
        solutionHdr.addView(nextSolutionBTN);
        
        // Added to the LinearLayout header with RelativeLayout parameters, so it gets no margins
        // or weight of its own.
        hideSolutionBTN = new ImageButton(context);
        hideSolutionBTN.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        hideSolutionBTN.setOnClickListener(this);
        int resID4 = context.getResources().getIdentifier("hide", "drawable", "com.lanrario.gedlite");		
        hideSolutionBTN.setTag(TAG_HIDE);
        hideSolutionBTN.setBackgroundResource(resID4);        
        solutionHdr.addView(hideSolutionBTN);
        solutionViewContainer.addView(solutionHdr);
        
        solutionText = new WebView(context);
        // USER_MODIFIED_FONT has already been set by buildCentral, which the constructor runs
        // before this method, so the solution text starts at the same size as the question.
        solutionText.getSettings().setDefaultFontSize(Constants.USER_MODIFIED_FONT);
        RelativeLayout.LayoutParams containerLayout3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        containerLayout3.addRule(RelativeLayout.BELOW,solutionHdr.getId());
        solutionText.setLayoutParams(containerLayout3);
        solutionViewContainer.addView(solutionText);
        // Hidden until displaySolutionView is called; it is added after the other sections so it
        // is drawn above them when shown.
        solutionViewContainer.setVisibility(View.GONE);
        addView(solutionViewContainer);
    }


	/**
	 * Slide-in for the solution panel: Y starts one full panel height below its place (1.0
	 * relative to self) and moves to 0 over 300 ms, speeding up as it goes.
	 */
	private Animation inFromBottomAnimation() {
		Animation inFromBottom = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, +1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		inFromBottom.setDuration(300);
		inFromBottom.setInterpolator(new AccelerateInterpolator());
		return inFromBottom;
	}

	/**
	 * Slide-out animation towards the bottom, used when hiding the solution panel.
	 */
	private Animation outFromBottomAnimation() {
		// Mirrors inFromBottomAnimation, moving Y from 0 to one full panel height with the same
		// duration and interpolator.
		Animation outFromBottom = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, +1.0f);
		outFromBottom.setDuration(300);
		outFromBottom.setInterpolator(new AccelerateInterpolator());
		return outFromBottom;
	}
    
    /**
     * Moves QuizData on one question and repaints; the next button is hidden on the last question,
     * so this is normally reached only when a next question exists.
     */
    private void nextAction()
    {
    	quizData.goToNextQuestion();
		updateDisplay();

    }
    
    /**
     * Moves QuizData back one question and repaints; the previous button is hidden on the first
     * question.
     */
    private void previousAction()
    {
    	quizData.goToPreviousQuestion();
    	updateDisplay();

    }


	/**
	 * Shows the bookmark dialog for the current quiz data.
	 */
	private void showDialog() {
	
	    DialogFragment dialogFragment = QuestionDialogFragment.newInstance(this.quizData);
	    // The cast means the view must be created with an Activity as its Context, or this throws
	    // ClassCastException.
	    dialogFragment.show(((Activity) context).getFragmentManager(), "dialog");

	}
    
    
    /**
     * Loads the current solution HTML before showing the panel, so it is up to date even if the
     * question changed while the panel was hidden.
     */
    public void displaySolutionView() {	
    	solutionText.loadDataWithBaseURL(null,quizData.getSolution(), "text/html", "UTF-8", null);
    	isSolutionDisplay=true;
		solutionViewContainer.setVisibility(View.VISIBLE);
		solutionViewContainer.startAnimation(inFromBottomAnimation());
	}
    
    /**
     * Resets the screen for a new run: picks the header title, closes any open solution panel, and
     * repaints from QuizData.
     */
    public void startQuiz() {
    	// Mode 2 shows savedTitle in the header; every other mode shows quizTitle.
    	if (quizData.mode==2) {
    		text2HDR.setText(quizData.savedTitle);
    	}else {
    		text2HDR.setText(quizData.quizTitle);
    	}
    	// Done before updateDisplay so isSolutionDisplay is false when updateDisplay decides
    	// whether to show the solution button.
    	hideSolutionView();
    	updateDisplay();    
    }

    /**
     * Repaints everything for quizData.currentCtr. Order matters: button states first, then
     * refreshLabels resets every row's color and icon, then the labels, HTML and progress are
     * filled in, and only then are the answer colors painted, so no color from the previous
     * question stays.
     */
    public void updateDisplay() {
      
    	// currentCtr is 0-based, so with currentCtr 2 and 10 questions the header reads "Ques: 3 /
    	// 10".
    	text1HDR.setText("Ques: "+Integer.toString(quizData.currentCtr+1)+" / "+Integer.toString(quizData.totalQuestionCount));
    	// On the first question (currentCtr 0) the task bar previous button is hidden and the
    	// panel's previous button is disabled.
    	if(quizData.currentCtr < 1)
    	{
    		previousBTN.setVisibility(View.INVISIBLE);
    		previousSolutionBTN.setEnabled(false);
    	}else
    	{
    		previousBTN.setVisibility(View.VISIBLE);
    		previousSolutionBTN.setEnabled(true);
    	}
    	
    	// On the last question, for example currentCtr 9 of 10, next is hidden in the task bar and
    	// disabled in the panel.
    	if(quizData.currentCtr == quizData.totalQuestionCount-1)
    	{
    		nextBTN.setVisibility(View.INVISIBLE);
    		nextSolutionBTN.setEnabled(false);
    	}else
    	{
    		nextBTN.setVisibility(View.VISIBLE);
    		nextSolutionBTN.setEnabled(true);
    	}
    	
    	// The solution button is offered only for bookmarked questions, completed quizzes or
    	// answered questions; when none holds, an open solution panel is closed too.
    	if(!quizData.isBookmark && !quizData.isComplete && !quizData.isAnswered() ) {
    		hideSolutionView();
    		solutionBTN.setVisibility(View.INVISIBLE);
    	}else {
    		solutionBTN.setVisibility(View.VISIBLE);
    	}
    	
    	// In modes other than 0 before completion, the same button clears the current choice, so
    	// its label becomes "Deselect".
    	if(quizData.mode!=0 && !quizData.isComplete)
    	{
    		solutionBTN.setText("Deselect");
    	}else {
    		solutionBTN.setText("Solution");
    	}
    	
    	// While the panel is open the button stays hidden, overriding the visibility set above;
    	// hideSolutionView shows it again.
    	if (isSolutionDisplay)
    	{
    		solutionBTN.setVisibility(View.INVISIBLE);

    	}
		// Resets every row to the unselected color, picks radio or blank icons and blacks out the
		// header before the answer state is painted.
		refreshLabels();
		
		// Default status text, for example "3 of 10"; setAnswerStatus may then replace it with
		// Correct, Incorrect or Omitted.
		answerStatusLB.setText(Integer.toString(quizData.currentCtr+1)+" of "+Integer.toString(quizData.totalQuestionCount));
		
		// Runs after refreshLabels so its header color is not reset to black afterwards.
		setAnswerStatus();//Header color and correct/incorrect label
		solutionText.loadDataWithBaseURL(null, quizData.getSolution(), "text/html", "UTF-8", null);

    	// The bar's maximum is the question count (set in buildTaskBar and after deletions), so
    	// question 3 of 10 fills 3/10 of it.
    	progressBar.setProgress(quizData.currentCtr+1);  
		questionText.loadDataWithBaseURL(null, quizData.getQuestionText(), "text/html", "UTF-8", null);

		
		// The time taken is shown only for completed quizzes outside mode 0.
		if (quizData.mode!=0) {
			if (quizData.isComplete) {
				text3HDR.setText(quizData.getQuestionDurationText());
			}
		}
		
		// Painting order handles a right answer: the chosen row is painted incorrect first and the
		// correct row second, so if the user chose 2 and the answer is 2, row index 1 ends up
		// correct with the yes icon.
		if (quizData.isAnswered()) {
			int tempOption = quizData.getSelectedAnswer();
			if (quizData.mode==0) {
	    	 	// Mode 0 always marks both the chosen and the correct row, since the answer was
	    	 	// scored when it was touched.
	    	 	optionsArray[tempOption-1].setBackgroundColor(Constants.QUIZ_INCORRECT);
	    	 	optionsImageArray[tempOption-1].setImageResource(resID_No);
	    	 	optionsArray[quizData.getAnswer()-1].setBackgroundColor(Constants.QUIZ_CORRECT);
	    	 	optionsImageArray[quizData.getAnswer()-1].setImageResource(resID_Yes);
	    	} else
	    	{
	    		// A completed quiz in another mode uses the same color order, but sets only one
	    		// icon: yes on the correct row when the choice was right, otherwise no on the
	    		// chosen row, leaving the correct row's icon blank.
	    		if(quizData.isComplete) {
	    			optionsArray[tempOption-1].setBackgroundColor(Constants.QUIZ_INCORRECT);
	    			optionsArray[quizData.getAnswer()-1].setBackgroundColor(Constants.QUIZ_CORRECT);
	    			// getAnswer() and getSelectedAnswer() are both 1-based, so they are compared
	    			// directly.
	    			if (tempOption==quizData.getAnswer()) {
	        			optionsImageArray[quizData.getAnswer()-1].setImageResource(resID_Yes);
	    			} else
	    			{
	    				optionsImageArray[tempOption-1].setImageResource(resID_No);
	    			}
	    		} else
	    		{
	    			optionsArray[tempOption-1].setBackgroundColor(Constants.QUIZ_SELECTED);
	    	 		optionsImageArray[tempOption-1].setImageResource(resID_Radio_Selected);
	    		}
	    	}
	    	
		} else
		{
			// A question left unanswered in a completed quiz still has its correct row
			// highlighted.
			if(quizData.isComplete) {
				optionsArray[quizData.getAnswer()-1].setBackgroundColor(Constants.QUIZ_CORRECT);
			}
		}
		
		
		// Sets the four option texts last; QuizData numbers options from 1, so index b reads
		// option b+1.
		for (int b = 0; b < optionsArray.length; b++) {
			optionsArray[b].setText(quizData.getOptionText(b+1));
		}
		
		
    }
    
    
   /**
    * Puts every answer row and the header back to their neutral look; updateDisplay then paints
    * the actual state over it.
    */
   public void refreshLabels() {
		int colorTemp = Constants.QUIZ_UNSELECTED;
	
		option1TXT.setBackgroundColor(colorTemp);
		option2TXT.setBackgroundColor(colorTemp);
		option3TXT.setBackgroundColor(colorTemp);
		option4TXT.setBackgroundColor(colorTemp);
		hdrContainer.setBackgroundColor(Color.BLACK);

		// Radio icons are shown only while a choice can still be made; once the quiz is complete,
		// or a mode 0 question is answered, all icons are blank until coloring sets yes or no.
		if(quizData.isComplete || (quizData.mode == 0 && quizData.isAnswered()) )
		{	
			optionImg1.setImageResource(resID_Blank);
			optionImg2.setImageResource(resID_Blank);
			optionImg3.setImageResource(resID_Blank);
			optionImg4.setImageResource(resID_Blank);

		}else
		{
			optionImg1.setImageResource(resID_Radio);
			optionImg2.setImageResource(resID_Radio);
			optionImg3.setImageResource(resID_Radio);
			optionImg4.setImageResource(resID_Radio);
		}
		
		// In mode 0 the status label is cleared, though updateDisplay sets it again right after
		// this call.
		if(quizData.mode == 0)
		{
			answerStatusLB.setText(null);
		}
	}
   
   /**
    * Shows the result in the status label and header color, but only when results are visible: in
    * mode 0 or once the quiz is complete.
    */
   public void setAnswerStatus() {
	   
		// In other modes before completion this method changes nothing, so the "x of y" text from
		// updateDisplay stays.
		if(quizData.isComplete || quizData.mode==0 ){
			
			if(quizData.isAnswered()) {
				if(quizData.isCorrect())
				{
					answerStatusLB.setText("Correct");
					hdrContainer.setBackgroundColor(Constants.QUIZ_CORRECT);
				}
				else{
					answerStatusLB.setText("Incorrect");
					hdrContainer.setBackgroundColor(Constants.QUIZ_INCORRECT);
				}
				
				
			}else {
				hdrContainer.setBackgroundColor(Color.BLACK);
				// Only a completed quiz outside mode 0 labels an unanswered question "Omitted"; in
				// mode 0 the label keeps its earlier text.
				if(quizData.mode != 0)
					answerStatusLB.setText("Omitted");
			}
			
		}
   }
   
   /**
    * Handler for the solution button, which serves two purposes as updateDisplay labels it: in
    * modes other than 0 before completion it clears the chosen answer, otherwise it opens the
    * solution panel.
    */
   private void deselectORSolution() {
	   // The chosen row is reset to the unselected color and radio icon before QuizData drops the
	   // answer, since getSelectedAnswer() is read for the row index.
	   if(quizData.mode != 0 && !quizData.isComplete) {
			optionsArray[quizData.getSelectedAnswer()-1].setBackgroundColor(Constants.QUIZ_UNSELECTED);
			optionsImageArray[quizData.getSelectedAnswer()-1].setImageResource(resID_Radio);
			quizData.deSelectAnswer();
	 	}else {
	 		displaySolutionView();
	 	}
	 	// Hidden in both cases: after a deselect nothing is chosen, and after opening the panel
	 	// hideSolutionView will show it again.
	 	solutionBTN.setVisibility(View.INVISIBLE);
	 }
   
   /**
    * Does nothing if the panel is already hidden, so it can be called freely from startQuiz and
    * updateDisplay.
    */
   public void hideSolutionView(){
   	if (isSolutionDisplay)	{			
   	    solutionViewContainer.setVisibility(View.GONE);
		// Visibility is set to GONE before the slide-out starts; the view still draws the
		// animation while it runs.
		solutionViewContainer.startAnimation(outFromBottomAnimation());
		isSolutionDisplay=false;
		solutionBTN.setVisibility(View.VISIBLE);
   	}
   }
   
   /**
    * Dispatches on the clicked view's tag; every view given this listener has an Integer tag, and
    * unknown tags are ignored.
    */
   @Override
	public void onClick(View v) {
		// Unboxes the tag, which would throw if a listening view had no tag.
		int actionTag = ((Integer) v.getTag());

		switch (actionTag) {
		case TAG_NEXT:
			nextAction();
			break;
			
		case TAG_PREVIOUS:
			previousAction();
			break;
			
		case TAG_BOOKMARK:
			showDialog();
			break;			
		case TAG_SOLUTION:
			deselectORSolution();
			break;		
			
		case TAG_HIDE:
			hideSolutionView();
			break;
			
		case TAG_FONT_INC:
			fontSizePlus();
			break;
		case TAG_FONT_DEC:
			fontSizeMinus();
			break;
		case TAG_DELETE_QUESTION:
			deleteQuestionAlert();
			break;

		}
	}

   /**
    * Asks for confirmation before removing the current question from the bookmarks; the dialog
    * cannot be dismissed without choosing a button.
    */
   void deleteQuestionAlert(){
	    AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
	    // The positive button is labeled "Cancel" and the negative one "Delete", so the button
	    // roles are swapped from their labels.
	    alt_bld.setMessage("Delete Question ?").setCancelable(
	        false).setPositiveButton("Cancel",
	        new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	        // Action for 'Cancel' Button
	            dialog.cancel();
	        }
	    }).setNegativeButton("Delete",
	        new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id){
	        // Action for 'Delete' Button
	        	BookmarkDataSingleton bookmarkData = BookmarkDataSingleton.getInstance(context);
	        	// Removes the question from the stored bookmarks first, using the file name and
	        	// current index, then from this screen's QuizData, and then writes the bookmark
	        	// store to file.
	        	bookmarkData.deleteQuestion(quizData.dataFileName, quizData.currentCtr);
	        	deleteQuestion(quizData.currentCtr);
	        	bookmarkData.saveToFile();
	            
	        }
	    });
	    final AlertDialog alert = alt_bld.create();
	    alert.show();

	}
   
   /**
    * While touch events are disabled, this layout intercepts every touch so no child sees it;
    * otherwise children handle touches as usual.
    */
   @Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	   return isDisableTouchEvents;
	}
   
   /**
    * After QuizData drops the question, repaints, then shrinks the progress bar's maximum to the
    * new count.
    */
   private void deleteQuestion(int questionCtr) {
   	quizData.deleteQuestion(questionCtr);
    	updateDisplay();
    	progressBar.setMax(quizData.totalQuestionCount);
    	// With no questions left, the bookmark buttons are hidden and every touch on the screen is
    	// blocked through isDisableTouchEvents.
    	if(quizData.totalQuestionCount==0) {
    		bookMKBTN.setVisibility(View.INVISIBLE);
    		bookmarkSolutionBTN.setVisibility(View.INVISIBLE);
    		isDisableTouchEvents = true;
    	}		
   }

   /**
    * Builds the options area and tool row before the question WebView, because the WebView's
    * layout rules refer to the tool row's id.
    */
   private void buildCentral() {
       buildOptionsArea();
       buildQuestionToolBar();
       questionText = new WebView(context);
       // The shared font size is set only once, from the WebView's default size times textScale;
       // with a default of 16 and textScale 1.5 it becomes 24. Later views reuse that value.
       if(Constants.USER_MODIFIED_FONT < 1)
       {
    	   Constants.USER_MODIFIED_FONT = (int)(questionText.getSettings().getDefaultFontSize() * Constants.textScale);
       }
       questionText.getSettings().setDefaultFontSize(Constants.USER_MODIFIED_FONT);
       RelativeLayout.LayoutParams containerLayout4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    
       // The question fills the space between the header and the tool row.
       containerLayout4.addRule(RelativeLayout.BELOW, hdrContainer.getId());
       containerLayout4.addRule(RelativeLayout.ABOVE,containerToolLayout.getId());
       questionText.setLayoutParams(containerLayout4);
       questionText.setVerticalScrollBarEnabled(false);
       addView(questionText);       
   }
   
   /**
    * Builds the row above the options holding the font size buttons on the left and the
    * Solution/Deselect button on the right.
    */
   private void buildQuestionToolBar() {
       containerToolLayout = new RelativeLayout(context);
       RelativeLayout.LayoutParams containerLayout3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
       
       // optionMasterLayout must already exist so this row can sit ABOVE it.
       containerLayout3.addRule(RelativeLayout.ABOVE,optionMasterLayout.getId());
       containerToolLayout.setLayoutParams(containerLayout3);
       containerToolLayout.setId(ID_QUESTION_TOOL);
       
       solutionBTN = new Button(context);
       solutionBTN.setTextColor(Color.WHITE);
       solutionBTN.setTextSize(14*Constants.textScale);
       solutionBTN.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));

       // getIdentifier returns 0 when no drawable has that name, and a background resource of 0
       // leaves the button with no background.
       int resID = getResources().getIdentifier("quiz_area_btn", "drawable", "com.lanrario.gedlite");  
       solutionBTN.setBackgroundResource(resID);
       
       final int pad4 = (int) (4* Constants.scale + 0.5f);
       solutionBTN.setPadding(pad4, 0, pad4, 0);
       
       solutionBTN.setOnClickListener(this);
       RelativeLayout.LayoutParams bottomNavParams4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       bottomNavParams4.addRule(RelativeLayout.CENTER_VERTICAL);
       bottomNavParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
       bottomNavParams4.setMargins(0,0,pad4,0);
       
       solutionBTN.setLayoutParams(bottomNavParams4);
       containerToolLayout.addView(solutionBTN);
       solutionBTN.setTag(TAG_SOLUTION);

       
       /***
        * FONT Increase/decrease
        * 
        */
       fontIncBTN = new ImageButton(context);
       RelativeLayout.LayoutParams bottomNavParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       bottomNavParams2.addRule(RelativeLayout.CENTER_VERTICAL); 
       bottomNavParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
       // Left margin is twice pad4, moving the first button further in from the screen edge.
       bottomNavParams2.setMargins(pad4*2,0,pad4,0);
       fontIncBTN.setLayoutParams(bottomNavParams2);
       fontIncBTN.setOnClickListener(this);
       // Id used only so fontDecBTN can be placed RIGHT_OF this button.
       fontIncBTN.setId(239);
       int resID1 = context.getResources().getIdentifier("font_inc", "drawable", "com.lanrario.gedlite");		
       fontIncBTN.setTag(TAG_FONT_INC);
       fontIncBTN.setBackgroundResource(resID1);
       containerToolLayout.addView(fontIncBTN);
       
       fontDecBTN = new ImageButton(context);
       RelativeLayout.LayoutParams bottomNavParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       bottomNavParams3.addRule(RelativeLayout.CENTER_VERTICAL); 
       bottomNavParams3.addRule(RelativeLayout.RIGHT_OF,fontIncBTN.getId()); 
       bottomNavParams3.setMargins(pad4,0,pad4,0);
       fontDecBTN.setLayoutParams(bottomNavParams3);
       fontDecBTN.setOnClickListener(this);
       int resID2 = context.getResources().getIdentifier("font_dec", "drawable", "com.lanrario.gedlite");		
       fontDecBTN.setTag(TAG_FONT_DEC);
       fontDecBTN.setBackgroundResource(resID2);
       containerToolLayout.addView(fontDecBTN);
       
       addView(containerToolLayout);
   }
   
   /**
    * Builds four horizontal answer rows, each an icon then a text view, stacked vertically just
    * above the task bar.
    */
   private void buildOptionsArea() {

   	final int pad4 = (int) (4* Constants.scale + 0.5f);
   	final int pad8 = (int) (8* Constants.scale + 0.5f);
   	final int pad10 = (int) (10* Constants.scale + 0.5f);
   	final int pad12 = (int) (12* Constants.scale + 0.5f);

       optionMasterLayout = new LinearLayout(context);
       optionMasterLayout.setOrientation(LinearLayout.VERTICAL);
       RelativeLayout.LayoutParams containerLayout3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
       // taskLayout must already exist so the options can sit ABOVE it.
       containerLayout3.addRule(RelativeLayout.ABOVE,taskLayout.getId());
       optionMasterLayout.setLayoutParams(containerLayout3);
       optionMasterLayout.setId(ID_OPTIONS_LAYOUT);

   	LinearLayout option1Layout = new LinearLayout(context);
   	option1Layout.setOrientation(LinearLayout.HORIZONTAL);
   	option1Layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
   	// The whole row listens for touches, so touching the icon or the text selects that option
   	// through onTouch.
   	option1Layout.setOnTouchListener(this);
   	option1Layout.setFocusableInTouchMode(true);
   	option1Layout.setTag(TAG_OPTION1_CONTAINER);
   	// The first row has more top padding and the last more bottom padding than the inner rows,
   	// adding space around the block as a whole.
   	option1Layout.setPadding(pad4,pad10,pad12,pad8);

   	LinearLayout option2Layout = new LinearLayout(context);
   	option2Layout.setOrientation(LinearLayout.HORIZONTAL);
   	option2Layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
   	option2Layout.setOnTouchListener(this);
   	option2Layout.setFocusableInTouchMode(true);
   	option2Layout.setTag(TAG_OPTION2_CONTAINER);
   	option2Layout.setPadding(pad4,pad8,pad12,pad8);

   	LinearLayout option3Layout = new LinearLayout(context);
   	option3Layout.setOrientation(LinearLayout.HORIZONTAL);
   	option3Layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
   	option3Layout.setOnTouchListener(this);
   	option3Layout.setFocusableInTouchMode(true);
   	option3Layout.setTag(TAG_OPTION3_CONTAINER);
   	option3Layout.setPadding(pad4,pad8,pad12,pad8);

   	LinearLayout option4Layout = new LinearLayout(context);
   	option4Layout.setOrientation(LinearLayout.HORIZONTAL);
   	option4Layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
   	option4Layout.setOnTouchListener(this);
   	option4Layout.setFocusableInTouchMode(true);
   	option4Layout.setTag(TAG_OPTION4_CONTAINER);
   	option4Layout.setPadding(pad4,pad8,pad12,pad12);
   	
   	int padRowY = (int) (2* Constants.scale + 0.5f);

       optionImg1 = new ImageView(context);
       optionImg1.setPadding(0,padRowY,pad4,padRowY);
       optionImg2 = new ImageView(context);
       optionImg2.setPadding(0,padRowY,pad4,padRowY);
       optionImg3 = new ImageView(context);
       optionImg3.setPadding(0,padRowY,pad4,padRowY);
       optionImg4 = new ImageView(context);
       optionImg4.setPadding(0,padRowY,pad4,padRowY);
       // Filled in row order so index 0 is the first option; onTouch and updateDisplay depend on
       // this order.
       optionsImageArray = new ImageView[]{optionImg1, optionImg2, optionImg3, optionImg4};

       option1TXT = new TextView(context);
       option1TXT.setTextColor(Color.BLACK);
       option1TXT.setTextSize(16*Constants.textScale);
       option1TXT.setBackgroundColor(Constants.QUIZ_UNSELECTED);
       option1TXT.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
       option1TXT.setPadding(pad4,padRowY,0,padRowY);
              
       option2TXT = new TextView(context);
       option2TXT.setTextSize(16*Constants.textScale);
       option2TXT.setTextColor(Color.BLACK);
       option2TXT.setBackgroundColor(Constants.QUIZ_UNSELECTED);
       option2TXT.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
       option2TXT.setPadding(pad4,padRowY,0,padRowY);

       option3TXT = new TextView(context);
       option3TXT.setTextSize(16*Constants.textScale);
       option3TXT.setTextColor(Color.BLACK);
       option3TXT.setBackgroundColor(Constants.QUIZ_UNSELECTED);
       option3TXT.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
       option3TXT.setPadding(pad4,padRowY,0,padRowY);
       
       option4TXT = new TextView(context);
       option4TXT.setTextSize(16*Constants.textScale);
       option4TXT.setTextColor(Color.BLACK);
       option4TXT.setBackgroundColor(Constants.QUIZ_UNSELECTED);
       option4TXT.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
       option4TXT.setPadding(pad4,padRowY,0,padRowY);
      
       // Same row order as optionsImageArray.
       optionsArray = new TextView[]{option1TXT,option2TXT,option3TXT,option4TXT};

       option1Layout.addView(optionImg1);
       option2Layout.addView(optionImg2);
       option3Layout.addView(optionImg3);
       option4Layout.addView(optionImg4);
       option1Layout.addView(option1TXT);
       option2Layout.addView(option2TXT);
       option3Layout.addView(option3TXT);
       option4Layout.addView(option4TXT);

       optionMasterLayout.addView(option1Layout);
       optionMasterLayout.addView(option2Layout);
       optionMasterLayout.addView(option3Layout);
       optionMasterLayout.addView(option4Layout);
       addView(optionMasterLayout);
   }

   
   /**
    * Builds the bottom bar: previous button, a block with the status label over the progress bar,
    * the bookmark or remove button, and the next button.
    */
   private void buildTaskBar() {
   	final int pad2 = (int) (2* Constants.scale + 0.5f);
   	final int pad4 = (int) (4* Constants.scale + 0.5f);
   	final int pad6 = (int) (6* Constants.scale + 0.5f);
       // Children are given LinearLayout parameters, and the progress block's weight of 1 lets it
       // take the width left between the buttons.
       taskLayout = new QuestionTaskBarLayout(context);
       RelativeLayout.LayoutParams containerLayout2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
       containerLayout2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
 
       taskLayout.setLayoutParams(containerLayout2);
       taskLayout.setBackgroundColor(Constants.NAVIGATION_COLOR);
       taskLayout.setId(ID_TASK_BAR_LAYOUT);

       int resID3 = context.getResources().getIdentifier("previous_task_img", "drawable", "com.lanrario.gedlite");
       previousBTN = new ImageButton(context);
       previousBTN.setBackgroundResource(resID3);
       previousBTN.setTag(TAG_PREVIOUS);
       previousBTN.setOnClickListener(this);
       LinearLayout.LayoutParams bottomNavParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       bottomNavParams.setMargins(pad4,pad6,pad4,pad6);
       previousBTN.setLayoutParams(bottomNavParams);
       taskLayout.addView(previousBTN);
       
       LinearLayout progressContainer = new LinearLayout(context);
       // Weight 1 makes the progress block stretch between the fixed-size buttons.
       LinearLayout.LayoutParams bottomNavParams5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1 ); 
       progressContainer.setOrientation(LinearLayout.VERTICAL);
       progressContainer.setLayoutParams(bottomNavParams5);
       progressContainer.setGravity(Gravity.TOP);
       
       
       LinearLayout.LayoutParams bottomNavParams8 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
       answerStatusLB = new TextView(context);
       answerStatusLB.setLayoutParams(bottomNavParams8);
       answerStatusLB.setTextColor(Color.BLACK);
       answerStatusLB.setTextSize(12*Constants.textScale);
       answerStatusLB.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
       answerStatusLB.setGravity(Gravity.CENTER_HORIZONTAL);
       progressContainer.addView(answerStatusLB);
       
       // The progress bar's height is a raw 14 pixels, not multiplied by Constants.scale like the
       // margins.
       LinearLayout.LayoutParams bottomNavParams7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 14 );
       bottomNavParams7.setMargins(pad6,pad2,pad6,pad2);
       // The horizontal style draws a bar from 0 to the max set here; updateDisplay sets the
       // progress value.
       progressBar = new ProgressBar(context,null, android.R.attr.progressBarStyleHorizontal);
       progressBar.setMax(quizData.totalQuestionCount);
       progressBar.setLayoutParams(bottomNavParams7);
       progressContainer.addView(progressBar);
       
       taskLayout.addView(progressContainer); 
       
       bookMKBTN = new ImageButton(context);
       bookMKBTN.setOnClickListener(this);
       bookMKBTN.setLayoutParams(bottomNavParams);
       taskLayout.addView(bookMKBTN);
       
       // For a bookmarked quiz this button deletes the current question; otherwise it opens the
       // bookmark dialog, as in the solution header.
       int resID;
       if(quizData.isBookmark) {
       	bookMKBTN.setTag(TAG_DELETE_QUESTION);
       	resID = context.getResources().getIdentifier("exit", "drawable", "com.lanrario.gedlite");		

       }else {
       	bookMKBTN.setTag(TAG_BOOKMARK);
       	resID = context.getResources().getIdentifier("barbutton_bookmark", "drawable", "com.lanrario.gedlite");
       }
       bookMKBTN.setBackgroundResource(resID);        
       
       int resID2 = context.getResources().getIdentifier("next_task_img", "drawable", "com.lanrario.gedlite");
       nextBTN = new ImageButton(context);
       nextBTN.setBackgroundResource(resID2);
       nextBTN.setTag(TAG_NEXT);
       nextBTN.setOnClickListener(this);
       nextBTN.setLayoutParams(bottomNavParams);
       taskLayout.addView(nextBTN);
       addView(taskLayout);   
   }

   /**
    * Builds the black top bar with three labels: the question counter on the left, the title
    * centered, and the duration on the right.
    */
   private void buildHeaderBar() {
	    hdrContainer = new RelativeLayout(context);
       RelativeLayout.LayoutParams containerLayout1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
       containerLayout1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
       hdrContainer.setLayoutParams(containerLayout1);
       hdrContainer.setBackgroundColor(Color.BLACK);
       // The id lets the question WebView be placed BELOW the header.
       hdrContainer.setId(ID_HEADER_LAYOUT);
       
       text1HDR = new TextView(context);
       text1HDR.setTextColor(Color.WHITE);
       text1HDR.setTextSize(14*Constants.textScale);
       text1HDR.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
       RelativeLayout.LayoutParams bottomNavParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       bottomNavParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
       bottomNavParams1.addRule(RelativeLayout.CENTER_VERTICAL);
       
       text1HDR.setLayoutParams(bottomNavParams1);
       hdrContainer.addView(text1HDR);
       
       text2HDR = new TextView(context);
       text2HDR.setTextColor(Color.WHITE);
       text2HDR.setTextSize(14*Constants.textScale);
       text2HDR.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));

       RelativeLayout.LayoutParams bottomNavParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       // The title is centered in the whole bar, not between the other two labels, so a long title
       // can overlap them.
       bottomNavParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
       
       text2HDR.setLayoutParams(bottomNavParams2);
       hdrContainer.addView(text2HDR);
       
       text3HDR = new TextView(context);
       text3HDR.setTextColor(Color.WHITE);
       text3HDR.setTextSize(14*Constants.textScale);
       text3HDR.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));

       RelativeLayout.LayoutParams bottomNavParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       bottomNavParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
       bottomNavParams3.addRule(RelativeLayout.CENTER_VERTICAL);
       
       text3HDR.setLayoutParams(bottomNavParams3);
       hdrContainer.addView(text3HDR);
       addView(hdrContainer);
   }


	/**
	 * Looks up the five row icons by name once, so painting can use the ids without further
	 * lookups.
	 */
	private void initializeImages() {
		resID_Radio = context.getResources().getIdentifier("radio_button", "drawable", "com.lanrario.gedlite");
		resID_Radio_Selected = context.getResources().getIdentifier("radio_button_selected", "drawable", "com.lanrario.gedlite");
		resID_Yes = context.getResources().getIdentifier("yes", "drawable", "com.lanrario.gedlite");
		resID_No = context.getResources().getIdentifier("no", "drawable", "com.lanrario.gedlite");
		resID_Blank = context.getResources().getIdentifier("blank20", "drawable", "com.lanrario.gedlite");
		
	}
	
    /**
     * Handles touches on the answer rows. The action type is not checked, so every event of a
     * gesture runs this path; in mode 0 the first event records the answer and the guard then
     * blocks the rest. It always returns true, consuming the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
		int selectedOption = -1;
		// Correct option as a 0-based index, for example 2 when getAnswer() returns 3.
		int answerP = quizData.getAnswer()-1;
		// A choice may be made only before completion, and in mode 0 only while the question is
		// still unanswered, so a mode 0 answer can't be changed.
		if (!quizData.isComplete && (quizData.mode!=0 || !quizData.isAnswered()))
		{	
			int actionTag = (Integer) v.getTag();
			switch(actionTag)
			{
			  case TAG_OPTION1_CONTAINER:
				  selectedOption = 0;
				  break;
			  case TAG_OPTION2_CONTAINER:
				  selectedOption = 1;
				  break;
			  case TAG_OPTION3_CONTAINER:
				  selectedOption = 2;
				  break;
			  case TAG_OPTION4_CONTAINER:
				  selectedOption = 3;
				  break;
			}
			
			if(selectedOption>-1)
			{
				
				// Mode 0 scores at once: all icons are blanked, then the correct row and, if
				// different, the chosen row are colored, the header turns green or red, and the
				// status label reads Correct or Incorrect.
				if(quizData.mode==0)
				{
					solutionBTN.setVisibility(View.VISIBLE);
					// Loops over optionsArray.length but clears icons, relying on both arrays
					// having four entries.
					for (int j = 0; j < optionsArray.length; j++) {
						optionsImageArray[j].setImageResource(resID_Blank);
					}
					
					// For example, touching the third row (index 2) when getAnswer() is 3 counts
					// as correct.
					if(answerP==selectedOption)
					{
						optionsArray[selectedOption].setBackgroundColor(Constants.QUIZ_CORRECT);
						optionsImageArray[selectedOption].setImageResource(resID_Yes);
						hdrContainer.setBackgroundColor(Constants.QUIZ_CORRECT);
						answerStatusLB.setText("Correct");
					}else{
						optionsArray[answerP].setBackgroundColor(Constants.QUIZ_CORRECT);
						optionsImageArray[answerP].setImageResource(resID_Yes);
						optionsArray[selectedOption].setBackgroundColor(Constants.QUIZ_INCORRECT);
						optionsImageArray[selectedOption].setImageResource(resID_No);
						hdrContainer.setBackgroundColor(Constants.QUIZ_INCORRECT);
						answerStatusLB.setText("Incorrect");
					}
					// Stored 1-based, so row index 2 is saved as answer 3.
					quizData.setAnswer(selectedOption+1);
				}else{
					
					quizData.printHashMap();
					
					// The old choice is reset first so only one row looks selected; if it is the
					// same row, the selected look is simply reapplied.
					if (quizData.isAnswered())
					{
						optionsArray[quizData.getSelectedAnswer()-1].setBackgroundColor(Constants.QUIZ_UNSELECTED);
						optionsImageArray[quizData.getSelectedAnswer()-1].setImageResource(resID_Radio);
					}
					optionsArray[selectedOption].setBackgroundColor(Constants.QUIZ_SELECTED);
					optionsImageArray[selectedOption].setImageResource(resID_Radio_Selected);
					// Saving a choice makes the Deselect button visible again.
					quizData.setAnswer(selectedOption+1);
					solutionBTN.setVisibility(View.VISIBLE);
				}
			}
		}
		// Returning true even when the touch is ignored means the rows never pass touches on to
		// other handlers.
		return true;
   }
    /**
     * The font size is shared through Constants, so a change here persists for views created
     * later; changeFontSize applies it to both WebViews at once.
     */
    private void fontSizePlus() {
		++Constants.USER_MODIFIED_FONT;
		changeFontSize();
	}
	
	private void fontSizeMinus() {
		--Constants.USER_MODIFIED_FONT;
		changeFontSize();
	}
	
	/**
	 * solutionText is checked for null because the font could be changed before the solution panel
	 * exists; questionText is created in buildCentral before any button is shown.
	 */
	private void changeFontSize() {
		questionText.getSettings().setDefaultFontSize(Constants.USER_MODIFIED_FONT);
		if(solutionText!= null) {
			solutionText.getSettings().setDefaultFontSize(Constants.USER_MODIFIED_FONT);
		}
	}
    
}
