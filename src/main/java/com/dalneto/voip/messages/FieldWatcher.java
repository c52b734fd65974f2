/*
 * Links text edits to a SubmitButtonEnabler, so each finished edit of a watched field makes the
 * enabler recompute its button.
 */
package com.dalneto.voip.messages;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the enabler's button on every change of a watched field.
 */
class FieldWatcher implements TextWatcher {

	final SubmitButtonEnabler enabler;

	FieldWatcher(SubmitButtonEnabler enabler) {
		this.enabler = enabler;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		enabler.updateButton();
	}
}
