package com.altano.base.utils.richtext;

/**
 * The name the login screens import for the appresource span: the same class (drawn without
 * underline, a click passes text, id and type to the listener; the constants and
 * NoLineClickInterface are inherited).
 */
public class NoLineClickSpan extends com.altano.appresource.util.richtext.NoLineClickSpan {

	/**
	 * Adds nothing; all drawing and click handling are in the superclass.
	 */
	public NoLineClickSpan(String text, String id, int type) {
		super(text, id, type);
	}
}
