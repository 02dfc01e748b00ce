/*
 * An autocomplete field whose dropdown is driven by flags the caller sets rather than by typed
 * text. enoughToFilter returns only what isAvailableShow(boolean) last stored, and isPopupShowing
 * reports the value passed to setPopupShownStatus instead of the popup's real state. Gaining focus
 * re-runs filtering on the current text when an adapter is attached. Autofill is reported as none
 * on API 26, and on other levels unless setNeedAutoFill(true) was called.
 */
package com.galveza.component_login.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class AYAutoCompleteView extends AppCompatAutoCompleteTextView {
	private boolean isPopupShowing = false;
	private boolean needAutoFill = false;
	private boolean isAvailableShow = false;

	public AYAutoCompleteView(Context context) {
		super(context);
	}

	public AYAutoCompleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AYAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean enoughToFilter() {
		return isAvailableShow;
	}

	public void setPopupShownStatus(boolean status) {
		this.isPopupShowing = status;
	}

	@Override
	public boolean isPopupShowing() {
		return this.isPopupShowing;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent e) {
		// Returns false without calling super, so the base class's own pre-IME key handling is
		// skipped and the key goes on to the IME.
		return false;
	}

	@Override
	public int getAutofillType() {
	    if (Build.VERSION.SDK_INT == 26) {
	    	return View.AUTOFILL_TYPE_NONE;
	    } else {
			return needAutoFill ? super.getAutofillType() : View.AUTOFILL_TYPE_NONE;
	    }
	}

	public void setNeedAutoFill(boolean needAutoFill) {
		this.needAutoFill = needAutoFill;
	}

	public void isAvailableShow(boolean isAvailableShow) {
		this.isAvailableShow = isAvailableShow;
	}

	@Override
	public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// 获得焦点时重新过滤以显示下拉列表
		if (focused && getAdapter() != null) {
			performFiltering(getText() , 0);
		}
	}
}
