/*
 * Maps a star rating to the string resource id of the hint shown in the comment box.
 */
package com.quarivo.f2c.ui.utils;

import com.quarivo.f2c.R;

public class ObjectUtils {

	/**
	 * The comment hint for a star rating: one star or none gets the first hint, five the last.
	 */
	public static int getJudgeCommentSize(int rate) {
		switch (rate) {
		case 0:
		case 1:
			return R.string.judge_comment_hint_1;
		case 2:
			return R.string.judge_comment_hint_2;
		case 3:
			return R.string.judge_comment_hint_3;
		case 4:
			return R.string.judge_comment_hint_4;
		// Any rating above 4, and any negative one, lands here, so both 5 and -1 get the fifth
		// hint.
		default:
			return R.string.judge_comment_hint_5;
		}
	}
}
