/*
 * Keeps a button enabled only while every watched EditText holds non-whitespace text. One
 * TextWatcher instance is added to each watched field. watch and unwatch check the button again at
 * once.
 */
package com.dalneto.voip.messages;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Enables the button when all registered text fields are non-empty. Disables
 * otherwise.
 * 
 */
public class SubmitButtonEnabler {

	public SubmitButtonEnabler(View submitButton) {
		this.button = submitButton;
	}

	public void watch(EditText field) {
		field.addTextChangedListener(watcher);
		watchedFields.add(field);
		updateButton();
	}

	/**
	 * A field that was never watched is ignored. Otherwise its listener is removed and the button
	 * is checked again.
	 */
	public void unwatch(EditText field) {
		if (watchedFields.contains(field)) {
			field.removeTextChangedListener(watcher);
			watchedFields.remove(field);
			updateButton();
		}
	}

	final void updateButton() {
		if (allFilled()) {
			button.setEnabled(true);
		} else {
			button.setEnabled(false);
		}
	}

	/**
	 * Whitespace-only text counts as empty. With no watched fields the loop never runs, so the
	 * result is true and the button is enabled.
	 */
	private boolean allFilled() {
		for (EditText field : watchedFields) {
			if (field.getText().toString().trim().equals("")) {
				return false;
			}
		}
		return true;
	}

	private final Set<EditText> watchedFields = new CopyOnWriteArraySet<EditText>();

	private View button;

	private final TextWatcher watcher = new FieldWatcher(this);

}
