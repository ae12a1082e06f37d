/*
 * Builds a fixed-width vertical tile that shows a topic's thumbnail image above its bold white
 * title, both read from the record TopicListSingleton returns for a data file name. The image is
 * found at runtime by looking up the record's "imageThumb" name among drawable resources.
 * setThumbAlpha later dims or restores the tile, using setImageAlpha on API 16 and later and the
 * older setAlpha below that. The data file name is kept so callers can map a tile back to its
 * topic.
 */
package com.lanrario.gedlite.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.views.dao.TopicListSingleton;

import org.json.JSONObject;

// Thumbnail view showing a topic's image and title
public class ThumbView extends LinearLayout {

    /**
     * Assigned before the try, so it is set even when building the layout fails.
     */
    private String dataFile = null;
    private TextView titleView = null;
    private ImageView imageView = null;

    public ThumbView(Context context, String topicDataFile) {
        super(context);
        dataFile = topicDataFile;

        // Any exception, such as a missing record or key, is swallowed, so the tile can end up
        // with no children and with imageView and titleView still null.
        try {
            setOrientation(LinearLayout.VERTICAL);

            // Fixed width of 55 scaled units; the height fills the parent.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (55 * Constants.scale), LayoutParams.MATCH_PARENT);
            setLayoutParams(layoutParams);

            TopicListSingleton topicList = TopicListSingleton.getInstance(context);
            JSONObject topicData = topicList.getTopicDataForFile(topicDataFile);

            setGravity(Gravity.CENTER_HORIZONTAL);

            // getIdentifier returns 0 when no drawable has this name.
            int resID = getResources().getIdentifier(topicData.getString("imageThumb"), "drawable", "com.lanrario.gedlite");

            // Image View
            imageView = new ImageView(context);
            int width = (int) (7 * Constants.scale);
            imageView.setPadding(width, 0, width, 0);
            imageView.setImageResource(resID);

            // Title TextView
            titleView = new TextView(context);
            titleView.setTextColor(Color.WHITE);
            // Long titles wrap to at most two lines.
            titleView.setMaxLines(2);
            titleView.setTextSize(8 * Constants.textScale);
            titleView.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
            titleView.setText(topicData.getString("title"));
            titleView.setGravity(Gravity.CENTER_HORIZONTAL);

            addView(imageView);
            addView(titleView);
        } catch (Exception e) {
        }
    }


    // Dim or un dim thumb View
    public void setThumbAlpha(boolean isDim) {
        // 125 of 255 for the image and 0x80 (128 of 255) for the text both give roughly half
        // opacity.
        if (isDim) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                blurrImageAPI16(imageView, 125);
            } else {
                imageView.setAlpha(125);
            }
            titleView.setTextColor(0x80FFFFFF);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                blurrImageAPI16(imageView, 255);
            } else {
                imageView.setAlpha(255);
            }
            titleView.setTextColor(Color.WHITE);
        }
    }

    /**
     * Called only behind an SDK_INT check in setThumbAlpha.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void blurrImageAPI16(ImageView imageView, int imgAlpha) {
        imageView.setImageAlpha(imgAlpha);
    }

    public String getDataFile() {
        return dataFile;
    }

}
