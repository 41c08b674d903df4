package com.quarivo.f2c.view;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker dialog that ignores the onStop signal.
 */
public class StoplessDatePickerDialog extends DatePickerDialog {
    /**
     * The arguments are passed straight to DatePickerDialog. monthOfYear follows its 0-based
     * convention.
     */
    public StoplessDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
                                    int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }

    /**
     * Overridden so that the superclass stop handling never runs.
     */
    @Override
    protected void onStop() {
        //Purposely do nothing
    }

}
