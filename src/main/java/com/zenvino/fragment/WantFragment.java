/*
 * Declares a fragment with no members, so it keeps Fragment's default behavior and creates no view
 * of its own.
 */
package com.zenvino.fragment;

import android.support.v4.app.Fragment;

public class WantFragment extends Fragment {
}
