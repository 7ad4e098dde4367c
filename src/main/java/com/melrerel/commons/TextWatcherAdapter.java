/*
 * Gives every TextWatcher callback an empty body, so a subclass overrides only the callbacks it
 * needs.
 */
package com.melrerel.commons;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 필요한 메소드만 재정의할 수 있도록 빈 구현을 제공하는 TextWatcher
 */
public abstract class TextWatcherAdapter implements TextWatcher {
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
