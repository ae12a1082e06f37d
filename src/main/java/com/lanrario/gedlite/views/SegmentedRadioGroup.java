package com.lanrario.gedlite.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.lanrario.gedlite.R;

/**
 * RadioGroup drawn as one segmented control: once inflated, its first, middle and last buttons
 * get the left, middle and right segment backgrounds, which differ when checked.
 */
public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		int count = getChildCount();
		for(int i = 0; i < count; i++) {
			int resID = R.drawable.segment_radio_middle;
			if(i == 0) {
				resID = R.drawable.segment_radio_left;
			} else if(i == count - 1) {
				resID = R.drawable.segment_radio_right;
			}
			getChildAt(i).setBackgroundResource(resID);
		}
	}
}
