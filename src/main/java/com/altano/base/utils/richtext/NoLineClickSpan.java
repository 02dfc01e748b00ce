package com.altano.base.utils.richtext;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span drawn without underline; a click is passed to the listener with the text, id and
 * type given at construction, and does nothing while no listener is set.
 */
public class NoLineClickSpan extends ClickableSpan {

	public static final int LINKTYPE = 0;
	public static final int CHATLISTTYPE = 1;
	public static final int ORGTYPE = 2;
	public static final int EMOJI = 5;

	private String text;
	private String id;

	private int type;

	public NoLineClickSpan(String text, String id, int type) {
		super();
		this.text = text;
		this.type = type;
		this.id = id;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Chat-list spans are drawn grey, every other type blue.
		ds.setColor(Color.parseColor(type == CHATLISTTYPE ? "#808080" : "#4680ff"));
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
		if (lineClick != null) {
			lineClick.nolineClick(text, id, type);
		}
	}

	private NoLineClickInterface lineClick;

	public void setLineClick(NoLineClickInterface lineClick) {
		this.lineClick = lineClick;
	}

	public interface NoLineClickInterface {

		void nolineClick(String text, String id, int type);

	}

}
