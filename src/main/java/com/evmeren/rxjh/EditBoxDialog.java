/*
 * Shows a modal text box for the native engine. The constructor builds an EditText and a confirm
 * button, maps the engine's mode, flag and return-type codes onto Android input settings, and caps
 * the length. Confirming by button or by the keyboard's action key hands the text to the engine on
 * the GL thread and dismisses the dialog. Every dismissal, confirmed or not, reports to the close
 * listener.
 */
package com.evmeren.rxjh;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EditBoxDialog extends Dialog {
	public interface EditBoxDialogCloseListener {
		void onEditBoxDialogClose(EditBoxDialog dialog);
	}

	private final MainRXJHActivity mActivity;
	private final EditText mEditText;

	public EditBoxDialog(final EditBoxDialogCloseListener listener, MainRXJHActivity activity, String title, String content,
			int inputMode, int inputFlag, int returnType, int maxLength) {
		super(activity);
		mActivity = activity;
		setTitle(title);

		mEditText = new EditText(activity);
		mEditText.setInputType(inputType(inputMode, inputFlag));
		// The index is returnType: 0 and 1 give Done, 2 Send, 3 Search and 4 Go. Any other value,
		// negatives included, falls back to Done. NO_EXTRACT_UI keeps the keyboard from replacing
		// the dialog with a full-screen editor in landscape.
		int[] actions = { EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_SEND,
				EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_GO };
		mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI
				| (returnType >= 0 && returnType < actions.length ? actions[returnType] : EditorInfo.IME_ACTION_DONE));
		// A maxLength of 0 or below leaves the length unlimited.
		if (maxLength > 0)
			mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		if (content != null) {
			mEditText.setText(content);
			// Puts the cursor after the preset text so typing appends to it.
			mEditText.setSelection(mEditText.getText().length());
		}
		mEditText.setOnEditorActionListener((v, actionId, event) -> {
			// Any IME action id confirms. IME_NULL is the hardware Enter key, which confirms only
			// on key down so that the matching key up does not confirm a second time.
			if (actionId != EditorInfo.IME_NULL || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
				confirm();
				return true;
			}
			return false;
		});

		Button ok = new Button(activity);
		ok.setText("确定");
		ok.setOnClickListener(v -> confirm());

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(mEditText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// Runs on every dismissal, including back or an outside touch, so the listener cannot tell
		// whether text was sent.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null)
					listener.onEditBoxDialogClose(EditBoxDialog.this);
			}
		});
	}

	// cocos2d-x conventions: mode 0 any, 1 email, 2 numeric, 3 phone, 4 url, 5 decimal, 6 single line;
	// flag 0 password, 1 sensitive, 2 caps word, 3 caps sentence, 4 caps all.
	static int inputType(int inputMode, int inputFlag) {
		int type;
		switch (inputMode) {
		case 1: type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS; break;
		case 2: type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED; break;
		case 3: type = InputType.TYPE_CLASS_PHONE; break;
		case 4: type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI; break;
		case 5: type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED; break;
		case 6: type = InputType.TYPE_CLASS_TEXT; break;
		default: type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE; break;
		}
		// TYPE_MASK_CLASS isolates the class bits. Flags 1 to 4 only add text flags, so numeric
		// and phone types pass through unchanged.
		boolean text = (type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT;
		switch (inputFlag) {
		// Password replaces the whole type instead of adding to it. Mode 0 with flag 0 gives a
		// text password and drops the multi-line flag, and mode 2 with flag 0 gives a numeric
		// password without the signed flag.
		case 0:
			return text ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
					: InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
		case 1: return text ? type | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS : type;
		case 2: return text ? type | InputType.TYPE_TEXT_FLAG_CAP_WORDS : type;
		case 3: return text ? type | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES : type;
		case 4: return text ? type | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS : type;
		default: return type;
		}
	}

	private void confirm() {
		// The text is read on the UI thread and captured as final, so the GL thread gets it as it
		// stood at confirm time.
		final String text = mEditText.getText().toString();
		mActivity.runOnGLThread(() -> ModMudEngine.setInputString(text));
		closeEditBoxKeyboard();
	}

	public void closeEditBoxKeyboard() {
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
		dismiss();
	}
}
