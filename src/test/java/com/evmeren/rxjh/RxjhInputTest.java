/*
 * Tests that touches, keys, game-controller motion, soft-keyboard text, edit-box dialogs and
 * message dialogs reach the engine. Each test launches the app, waits for the first engine step,
 * then finds the GameView in the activity's view tree. Events are dispatched straight to views and
 * the activity. Results are read from ShadowModMudEngine's recorded calls made after setup,
 * waiting where delivery is asynchronous.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.evmeren.rxjh.stubs.ShadowModMudEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class RxjhInputTest {
	private AppHost host;
	private MainRXJHActivity rx;
	private GameView view;
	private int from;

	@Before
	public void start() throws Exception {
		host = AppHost.launch();
		host.pick(0);
		assertTrue(host.runUntil(() -> ShadowModMudEngine.stepCount() > 0, 60000));
		rx = host.find(MainRXJHActivity.class);
		view = (GameView) find(rx.getWindow().getDecorView(), GameView.class);
		from = ShadowModMudEngine.calls().size();
	}

	/**
	 * Depth-first search of the view tree; returns the first view that is an instance of c, or
	 * null if none is.
	 */
	static View find(View v, Class<?> c) {
		if (c.isInstance(v)) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), c);
			if (f != null) return f;
		}
		return null;
	}

	// Runs r on the GL thread, as the engine calls its listener.
	private void gl(Runnable r) throws Exception {
		FutureTask<Object> f = new FutureTask<>(r, null);
		rx.runOnGLThread(f);
		assertTrue(host.runUntil(f::isDone, 5000));
		f.get();
	}

	private List<String> engine(String regex) {
		List<String> out = new ArrayList<>();
		List<String> c = ShadowModMudEngine.calls();
		for (String s : c.subList(from, c.size())) if (s.matches(regex)) out.add(s);
		return out;
	}

	/**
	 * Waits up to 5 seconds for n matches but ignores a timeout, so a shortfall shows up as a
	 * clear list mismatch in the caller's assert.
	 */
	private List<String> engine(String regex, int n) throws Exception {
		host.runUntil(() -> engine(regex).size() >= n, 5000);
		return engine(regex);
	}

	/**
	 * xy holds x,y pairs, one per pointer, and pointer i gets id i. The event has source as its
	 * input source, a pressure and size of 1, and zero times, meta state, device and flags.
	 */
	private static MotionEvent event(int action, int source, float... xy) {
		int n = xy.length / 2;
		PointerProperties[] p = new PointerProperties[n];
		PointerCoords[] c = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			p[i] = new PointerProperties();
			p[i].id = i;
			c[i] = new PointerCoords();
			c[i].x = xy[2 * i];
			c[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, source, 0);
	}

	@Test
	public void touchesReachEngine() throws Exception {
		// Shifting 1 into the pointer-index bits makes the pointer-down and pointer-up actions
		// refer to the second pointer, id 1.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, ts = InputDevice.SOURCE_TOUCHSCREEN;
		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, ts, 10, 20));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | second, ts, 10, 20, 30, 40));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, ts, 11, 21, 31, 41));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | second, ts, 11, 21, 31, 41));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, ts, 12, 22));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_CANCEL, ts, 13, 23));
		// Single-pointer changes report one id and position; moves and cancels report arrays of
		// ids, xs and ys for every pointer in the event.
		assertEquals(Arrays.asList("nativeTouchesBegin(0, 10.0, 20.0)", "nativeTouchesBegin(1, 30.0, 40.0)",
				"nativeTouchesMove([0, 1], [11.0, 31.0], [21.0, 41.0])", "nativeTouchesEnd(1, 31.0, 41.0)",
				"nativeTouchesEnd(0, 12.0, 22.0)", "nativeTouchesCancel([0], [13.0], [23.0])"), engine("nativeTouches.*", 6));
	}

	@Test
	public void keysJoystickAndDpadReachEngine() throws Exception {
		view.requestFocus();
		for (int code : new int[] { KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_A }) {
			rx.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			rx.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		}
		// enter and delete map to the engine's codes with a down, char and up; other keys send their char on release
		assertEquals(Arrays.asList("keyEvent(4, 28, 13)", "keyEvent(6, 28, 13)", "keyEvent(5, 28, 13)", "keyEvent(4, 14, 8)",
				"keyEvent(6, 14, 8)", "keyEvent(5, 14, 8)", "keyEvent(6, 29, 97)"), engine("keyEvent.*", 7));
		MotionEvent stick = event(MotionEvent.ACTION_MOVE, InputDevice.SOURCE_JOYSTICK, 0.5f, -0.25f);
		PointerCoords c = new PointerCoords();
		c.setAxisValue(MotionEvent.AXIS_HAT_X, 1);
		// a d-pad hat move goes to the default dispatch, a stick move to the engine
		rx.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new PointerProperties[] { new PointerProperties() },
				new PointerCoords[] { c }, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_JOYSTICK, 0));
		rx.dispatchGenericMotionEvent(stick);
		// The six onJoyKeyEvent calls are the earlier key presses, Android codes 66, 67 and 29
		// with down (0) then up (1). The hat move adds nothing, and only the stick reports its two
		// axes.
		assertEquals(Arrays.asList("onJoyKeyEvent(66, 0)", "onJoyKeyEvent(66, 1)", "onJoyKeyEvent(67, 0)", "onJoyKeyEvent(67, 1)",
				"onJoyKeyEvent(29, 0)", "onJoyKeyEvent(29, 1)", "onJoyStickEvent(0.5, -0.25)"), engine("onJoy.*", 7));
	}

	@Test
	public void keyboardAndEditBoxTextReachEngine() throws Exception {
		InputMethodManager imm = rx.getSystemService(InputMethodManager.class);
		gl(MainActivity::triggerShowInputView);
		assertTrue(host.runUntil(() -> shadowOf(imm).isSoftInputVisible(), 5000));
		InputConnection ic = view.onCreateInputConnection(new EditorInfo());
		// An empty commit sends nothing, so the engine's only keyboard string is 你好.
		ic.commitText("", 1);
		ic.commitText("你好", 1);
		gl(MainActivity::triggerHideInputView);
		assertTrue(host.runUntil(() -> !shadowOf(imm).isSoftInputVisible(), 5000));

		gl(() -> rx.showEditTextDialog("名字", "ab", 6, 1, 0, 5));
		assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof EditBoxDialog && ShadowDialog.getLatestDialog().isShowing(), 5000));
		Dialog box = ShadowDialog.getLatestDialog();
		EditText edit = (EditText) find(box.getWindow().getDecorView(), EditText.class);
		assertEquals("ab", edit.getText().toString());
		edit.setText("abcdefgh");
		find(box.getWindow().getDecorView(), Button.class).performClick();
		assertFalse(box.isShowing());
		// Eight characters were typed but the engine receives abcde, the first five.
		assertEquals(Arrays.asList("setInputString(你好)", "setInputString(abcde)"), engine("setInputString.*", 2));

		gl(() -> rx.showEditTextDialog("t", null, 0, 0, 0, 0));
		assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != box && ShadowDialog.getLatestDialog().isShowing(), 5000));
		gl(rx::closeEditTextDialog);
		assertTrue(host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
		host.run(200);
		// Closing the dialog from code sends no string, so the count stays at two.
		assertEquals(2, engine("setInputString.*").size());
	}

	@Test
	public void messageDialogShows() throws Exception {
		gl(() -> rx.showDialog("提示", "网络已断开"));
		assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 5000));
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("提示", shadowOf(d).getTitle().toString());
		assertEquals("网络已断开", shadowOf(d).getMessage().toString());
	}
}
