/*
 * Screen where the user pastes or receives exported theme text and applies it. On each resume it
 * fills the field from the launching intent's data URI or, failing that, from the clipboard,
 * keeping only text that starts with a known export prefix. Every text change checks validity
 * again and relabels the import button. Pressing the enabled button hands the text to the
 * subclass, returns RESULT_OK, and clears the recent theme title.
 */
package com.allarix.wp.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.allarix.wp.lib.gl.BaseListActivity;
import com.allarix.wp.lib.gl.R;
import com.allarix.wp.lib.gl.ShareManager;
import com.allarix.wp.lib.gl.Util;

abstract public class ImportActivityBase extends BaseListActivity implements View.OnClickListener {

	Button mImportButton = null;
	TextView mImportField = null;
	/**
	 * Result of the last validity check. onClick and applyImportTheme rely on this value and do
	 * not check the text again.
	 */
	private boolean mValidData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.import_lt);
		mImportField = (TextView) findViewById(R.id.import_edit_text);
		mImportField.addTextChangedListener(mTextChangedListener);
		mImportButton = (Button) findViewById(R.id.import_button_import);
		mImportButton.setOnClickListener(this);
		mImportButton.setEnabled(false);
		mImportButton.setText("No import information");

		// Runs once for the empty field; after that the text watcher keeps the button current.
		refreshButtons();
	}

	private TextWatcher mTextChangedListener = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			refreshButtons();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
	};

	protected void refreshButtons() {
		String text = mImportField.getText().toString();
		boolean hasText = !TextUtils.isEmpty(text);

		// Three labels: valid text, non-empty but invalid text, or empty text.
		mValidData = getIsValid(text);
		mImportButton.setEnabled(mValidData);
		String buttonText;
		if (mValidData) {
			buttonText = "Use this theme";
		} else {
			if (hasText) {
				buttonText = "Invalid data";
			} else {
				buttonText = "No import data";
			}
		}
		mImportButton.setText(buttonText);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Because the check runs on every resume, clipboard text copied while the screen was in
		// the background is picked up when the user returns.
		checkClipboardAndIntent();
	}

	private void checkClipboardAndIntent() {
		String statusMsg = null;
		String str = null;
		Uri uri = getIntent().getData();
		if (uri != null) {
			str = uri.toString();
			boolean isValid = getIsValid(str);
			if (isValid) {
				statusMsg = "Grabbed theme data from link";
			} else {
				// An invalid link is dropped so that the clipboard is tried next.
				str = null;
			}
		}
		if (TextUtils.isEmpty(str)) {
			ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			try {
				CharSequence clip = cm.getText();
				String tmp = clip == null ? null : clip.toString();
				boolean isValid = getIsValid(tmp);
				if (isValid) {
					str = tmp;
					statusMsg = "Grabbed theme data from clipboard";
				}
			} catch (Exception e) {
				// Any clipboard failure becomes a toast instead of an error.
				statusMsg = "Couldn't use clipboard data";
			}
		}
		if (str != null) {
			mImportField.setText(str);
			refreshButtons();
		}

		if (!TextUtils.isEmpty(statusMsg)) {
			Toast.makeText(this, statusMsg, Toast.LENGTH_SHORT).show();
		}
	}

	private boolean getIsValid(String str) {
		// Null or empty text is invalid; both the old and the current export prefix are accepted.
		return !TextUtils.isEmpty(str) && (str.startsWith(ShareManager.getExportPrefixOld(this)) || str.startsWith(ShareManager.getExportPrefix(this)));
	}

	@Override
	public void onClick(View view) {
		if (view == mImportButton) {
			if (mValidData) {
				applyImportTheme();
				setResult(RESULT_OK);
				finish();
				// Runs after finish() has been requested, so the title is cleared only once the
				// import is applied.
				Util.clearRecentThemeTitle();
			}
		}
	}

	public SharedPreferences applyImportTheme() {

		// Returns null without applying anything when the current text did not pass validation.
		if (!mValidData) {
			return null;
		}
		return applyImportTheme(this, mImportField.getText().toString());
	}

	abstract protected SharedPreferences applyImportTheme(Context localContext, String str);
}
