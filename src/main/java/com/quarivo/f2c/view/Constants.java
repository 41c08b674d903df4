package com.quarivo.f2c.view;

/**
 * Message codes of the record buttons' handlers.
 */
public class Constants {
	/**
	 * The last seconds before a recording reaches its limit; as an icon level it shows the
	 * elapse frame.
	 */
	public static final int RECORD_WILL_CANCEL = 5;
}
