package com.lanrario.gedlite.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.views.dao.PracticeDataSingleton;
import com.lanrario.gedlite.views.dao.TopicGroupSingleton;
import com.lanrario.gedlite.views.dao.TopicListSingleton;

import org.json.JSONArray;
import org.json.JSONObject;

// View used to create custom view for graphs to display 
// performance for a give category in BarGraph views
// This view also does drawing of color codes for questions
// based on status

public class TopicBarGraph extends View {

    private Paint paint = null;
    private String groupName = null;
    private Context context = null;

    private String currentBarText = null;
    private float currentBarTextX = 0.0f;
    private float currentBarTextY = 0.0f;

    private String previousBarText = null;
    private float previousBarTextX = 0.0f;
    private float previousBarTextY = 0.0f;

    private float padding = 0f;

    public TopicBarGraph(Context context, String groupName) {
        super(context);

        // Preserver context and group info
        this.groupName = groupName;
        this.context = context;

        int resID = getResources().getIdentifier("status_background", "drawable", "com.lanrario.gedlite");
        setBackgroundResource(resID);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Recomputed on each draw before drawSpecs, which sizes the legend from it.
        padding = 5 * Constants.scale;

        int yMin = 15;
        int xMin = 15;

        // Draw question status spec for color coding
        drawSpecs(canvas, yMin);

        int height = getHeight();
        int width = getWidth();

        // y position for horizontal X axis
        float y = (height * 75) / 100;

        // y position for top of graph area
        float yMax = (height * yMin) / 100;

        // x position of left end of x axis
        float xXaxisLeft = (width * xMin) / 100;

        // x possition of right end of dx axis
        float xXaxisRight = (width * 95) / 100;

        // y position for topic title labels
        float yIndicatorTop = (height * 88) / 100;

        TopicGroupSingleton topicGroup = TopicGroupSingleton.getInstance(context);
        JSONArray topicList = topicGroup.getTopicListForGroup(groupName);

        PracticeDataSingleton practiceData = PracticeDataSingleton.getInstance(context);
        TopicListSingleton topicListSingleton = TopicListSingleton.getInstance(context);

        int topicCount = topicList.length();

        // Compute relative sizes
        float barWidth = 2 * (xXaxisRight - xXaxisLeft) / (3 * topicCount - 1);
        float xGap = barWidth / 2;
        int maxQuestionCount = topicListSingleton.getMaxQuestionCountForPractice(topicList);

        paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        // This area is used to draw handgraph like Axis and Specs
        // Drawn for left edge
        {
            paint.setColor(Color.DKGRAY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            // width*30/300 puts the left edge at 10% of the width. It runs from 7.5% down to 88%
            // of the height.
            canvas.drawLine((width * xMin * 2) / 300, (height * yMin) / 200, (width * xMin * 2) / 300, (height * 88) / 100, paint);
        }

        // Draw horizontal phantom line to End the x-dimension and set the x-axis reference
        {
            // Starts at 5% of the width and sits xGap below the axis.
            canvas.drawLine((width * xMin) / 300, y + xGap, (width * 95) / 100, y + xGap, paint);
        }

        // Draw hand-drawn x axis by putting down a trapezium
        {
            paint.setStyle(Paint.Style.FILL);
            Path path = new Path();
            paint.setColor(Color.GRAY);
            path.moveTo((width * xMin * 2) / 300, y + xGap);
            // The top edge of the trapezium is 3*xGap above its base, at y - 2*xGap.
            path.lineTo((width * xMin * 2) / 300 + 3 * xGap, y + xGap - 3 * xGap);
            path.lineTo(width, y + xGap - 3 * xGap);
            path.lineTo((width * 95) / 100, y + xGap);
            path.close();
            canvas.drawPath(path, paint);
        }

        // Draw last y value for sale of y axis < question count>
        // Draw string to indicate question count range
        {
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            canvas.drawLine((width * xMin * 2) / 300 - padding, yMax, (width * xMin * 2) / 300 + padding, yMax, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(true);
            int sizePX = (int) (12 * Constants.scale + 0.5f);
            paint.setTextSize(sizePX);

            // Scale marks the tallest topic's count at yMax, x at 3% of the width.
            canvas.drawText(Integer.toString(maxQuestionCount), (width * xMin) / 500, yMax + padding, paint);

            float textX = (width * xMin * 2) / 500;
            float textY = (4 * y) / 5;

            // The rotation is undone by restore, so only the axis caption is turned.
            canvas.save();
            canvas.rotate(-90, textX, textY);
            canvas.drawText("Question Count", textX, textY, paint);
            canvas.restore();
        }

        paint.setStyle(Paint.Style.FILL);

        // Main loop to draw the graph area using different bars for status
        for (int idx = 0; idx < topicCount; idx++) {
            try {
                int correctAnswered = 0;
                int incorrectAnswered = 0;
                int notAnswered = 0;
                int questionCount = 0;
                int answeredCount = 0;
                JSONObject practiceQuizInfo = practiceData.getPracticeQuizData(topicList.getString(idx));

                if (practiceQuizInfo != null) {
                    answeredCount = practiceQuizInfo.getInt("answerCount");
                    correctAnswered = practiceQuizInfo.getInt("correctCount");
                    questionCount = practiceQuizInfo.getInt("questionCount");
                    incorrectAnswered = answeredCount - correctAnswered;
                    notAnswered = questionCount - answeredCount;
                } else {
                    questionCount = topicListSingleton.getQuestionCountForFile(topicList.getString(idx));
                    notAnswered = questionCount;
                }

                // Full bar height for this topic, scaled so the topic with maxQuestionCount
                // reaches yMax. With an axis span of 240, a count of 20 and a maximum of 40, it is
                // 120.
                float bPlus = (y - yMax) * questionCount / maxQuestionCount;
                float currentY = y;
                float barHeight = 0.0f;

                // Draw correct answer count frame
                currentBarText = null;
                currentBarTextX = 0.0f;
                currentBarTextY = 0.0f;
                if (correctAnswered > 0) {
                    // Segments stack upward from the axis in the order correct, incorrect, not
                    // answered. Their counts sum to questionCount, so together they fill bPlus.
                    barHeight = (bPlus * correctAnswered) / questionCount;
                    // The front face is 3/4 of barWidth and the side depth is 1/4, so each bar
                    // covers exactly barWidth.
                    drawBar(canvas, xXaxisLeft + idx * (barWidth + xGap), currentY - barHeight,
                            (3 * barWidth / 4) + xXaxisLeft + (idx * (barWidth + xGap)), currentY,
                            barWidth / 4, barWidth / 4, Constants.QUIZ_CORRECT, Constants.GRAPH_CORRECT, Integer.toString(correctAnswered));

                    currentY = currentY - barHeight;
                }

                // Draw incorrect answered count frame
                if (incorrectAnswered > 0) {
                    barHeight = (bPlus * incorrectAnswered) / questionCount;

                    // Pull out details if any and draw if exist
                    if (currentBarText != null) {
                        previousBarText = currentBarText;
                        previousBarTextX = currentBarTextX;
                        previousBarTextY = currentBarTextY;
                    } else {
                        previousBarText = null;
                    }

                    drawBar(canvas, xXaxisLeft + idx * (barWidth + xGap), currentY - barHeight,
                            (3 * barWidth / 4) + xXaxisLeft + (idx * (barWidth + xGap)), currentY,
                            barWidth / 4, barWidth / 4, Constants.QUIZ_INCORRECT, Constants.GRAPH_INCORRECT, Integer.toString(incorrectAnswered));
                    currentY = currentY - barHeight;

                    if (previousBarText != null) {
                        drawPreviousBarText(canvas);
                    }
                }

                // Draw not attempted  count frame
                if (notAnswered > 0) {
                    barHeight = (bPlus * notAnswered) / questionCount;

                    // Pull out details if any and draw if exist
                    if (currentBarText != null) {
                        previousBarText = currentBarText;
                        previousBarTextX = currentBarTextX;
                        previousBarTextY = currentBarTextY;
                    } else {
                        previousBarText = null;
                    }

                    drawBar(canvas, xXaxisLeft + idx * (barWidth + xGap), currentY - barHeight,
                            (3 * barWidth / 4) + xXaxisLeft + (idx * (barWidth + xGap)), currentY,
                            barWidth / 4, barWidth / 4, Constants.QUIZ_UNSELECTED, Constants.GRAPH_UNSELECTED, Integer.toString(notAnswered));

                    if (previousBarText != null) {
                        drawPreviousBarText(canvas);
                    }
                }

                // Draw answered count for last pending bar
                previousBarText = currentBarText;
                previousBarTextX = currentBarTextX;
                previousBarTextY = currentBarTextY;

                if (previousBarText != null) {
                    drawPreviousBarText(canvas);
                }

                // Set values to draw topic name as label
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                paint.setAntiAlias(true);
                int size = (int) (10 * Constants.scale + 0.5f);
                paint.setTextSize(size);

                String topicTitle = topicListSingleton.getTopicTitleForFile(topicList.getString(idx));
                String dateRecord = practiceData.getPracticeCreateDtForPlist(topicList.getString(idx));

                Rect outBounds = new Rect();
                paint.getTextBounds(topicTitle, 0, topicTitle.length(), outBounds);

                // Centres the title under the bar's full width before the 45 degree turn.
                float xPosTitle = xXaxisLeft + idx * (barWidth + xGap) + barWidth / 2 - (outBounds.width() / 2);
                float yPosTitle = yIndicatorTop;

                canvas.save();
                // The date is drawn inside the same rotation, so it stays aligned with the title.
                canvas.rotate(-45, xPosTitle + outBounds.exactCenterX(), yPosTitle + outBounds.exactCenterY());
                canvas.drawText(topicTitle, xPosTitle, yPosTitle, paint);

                // Draw practive date if exist just below label
                if (dateRecord != null) {
                    paint.setColor(Color.BLUE);
                    int size2 = (int) (8 * Constants.scale + 0.5f);
                    paint.setTextSize(size2);

                    paint.getTextBounds(dateRecord, 0, dateRecord.length(), outBounds);

                    float xPosDate = xXaxisLeft + idx * (barWidth + xGap) + barWidth / 2 - (outBounds.width() / 2);
                    // The date sits one date-text height below the title baseline.
                    float yPosDate = yIndicatorTop + outBounds.height();
                    canvas.drawText(dateRecord, xPosDate + (padding / 2), yPosDate + (padding / 2), paint);
                }
                canvas.restore();


            } catch (Exception e) {
                // A failure on one topic leaves it out; later topics are still drawn.
                continue;
            }
        }
    }


    // Function to draw a bar with a frame of certain color
    private void drawBar(Canvas canvas, float x1, float y1, float x2, float y2, float xSep, float ySep, int color, int darkGraphColor, String text) {
        // Draw Bar
        paint.setColor(color);
        canvas.drawRect(x1, y1, x2, y2, paint);

        // Draw top slanting surface
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x1 + xSep, y1 - ySep);
        path.lineTo(x2 + xSep, y1 - ySep);
        path.lineTo(x2, y1);
        path.close();
        canvas.drawPath(path, paint);

        // Draw right side surface
        path.reset();
        path.moveTo(x2, y1);
        path.lineTo(x2 + xSep, y1 - ySep);
        path.lineTo(x2 + xSep, y2 - ySep);
        path.lineTo(x2, y2);
        path.close();
        paint.setColor(darkGraphColor);
        canvas.drawPath(path, paint);

        // Label goes just inside the left edge, at the vertical middle plus padding to lower the
        // baseline.
        currentBarText = text;
        currentBarTextX = x1 + 1.0f;
        currentBarTextY = y2 - (y2 - y1) / 2 + padding;
    }


    // Draw the count label of the pending bar
    private void drawPreviousBarText(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        int sizePX = (int) (12 * Constants.scale + 0.5f);
        paint.setTextSize(sizePX);
        canvas.drawText(previousBarText, previousBarTextX, previousBarTextY, paint);
    }

    // Spec detail for performance graph. yMin= 15 for 15% area
    private void drawSpecs(Canvas canvas, int yMin) {
        paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        int size = (int) (8 * Constants.scale + 0.5f);
        paint.setTextSize(size);
        paint.setAntiAlias(true);

        // With scale 1, padding is 5 and the box is about 8.3. The text baseline (yStart +
        // 5*padding/3) lines up with the box bottom.
        float boxSize = (5 * padding) / 3;

        // Draw Question status specs to be displayed in one of top corners
        float xStart = 2.0f * Constants.SCREEN_WIDTH / 3;
        float yStart = padding;

        paint.setColor(Constants.QUIZ_UNSELECTED);
        canvas.drawRect(xStart, yStart, xStart + boxSize, yStart + boxSize, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText("Not-Attempted", xStart + boxSize + padding, yStart + 5 * padding / 3, paint);

        // Rows are stacked one box height plus padding apart.
        yStart = yStart + boxSize + padding;
        paint.setColor(Constants.QUIZ_CORRECT);
        canvas.drawRect(xStart, yStart, xStart + boxSize, yStart + boxSize, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText("Correct", xStart + boxSize + padding, yStart + 5 * padding / 3, paint);

        yStart = yStart + boxSize + padding;
        paint.setColor(Constants.QUIZ_INCORRECT);
        canvas.drawRect(xStart, yStart, xStart + boxSize, yStart + boxSize, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText("Incorrect", xStart + boxSize + padding, yStart + 5 * padding / 3, paint);
    }
}
