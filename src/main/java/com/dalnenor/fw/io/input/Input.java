/*
 * onTouch and onKey run on the UI thread and append pooled events to the buffer lists.
 * getTouchEvents and getKeyEvents, called from the game loop, return the previous batch to the
 * pools and swap in everything buffered since. Every touch of the buffer lists is synchronized on
 * this Input. Touch coordinates are multiplied by scaleX and scaleY when an event is recorded.
 */
package com.dalnenor.fw.io.input;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.dalnenor.fw.util.Pool;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the view's touches and keys on the UI thread and hands them to the render thread. The
 * lists returned by getTouchEvents and getKeyEvents stay valid until the next call of the same
 * method, whose events are then reused.
 */
public class Input implements View.OnTouchListener, View.OnKeyListener {

	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		/**
		 * Pixel position after scaling, truncated to int.
		 */
		public int x, y;
		/**
		 * The MotionEvent pointer id, which stays the same while that finger stays down.
		 */
		public int pointer;
	}

	public static class KeyEvent {
		public static final int KEY_DOWN = 0;
		public static final int KEY_UP = 1;

		public int type;
		public int keyCode;
	}

	final float scaleX;
	final float scaleY;

	final Pool<TouchEvent> touchEventPool;
	final Pool<KeyEvent> keyEventPool;
	/**
	 * touchEvents is the batch handed out last; touchEventsBuffer collects events until the next
	 * getTouchEvents.
	 */
	final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	final List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
	final List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();
	final List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();

	public Input(Context context, View view, float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		touchEventPool = new Pool<TouchEvent>(new Pool.PoolObjectFactory<TouchEvent>() {
			@Override
			public TouchEvent createObject() {
				return new TouchEvent();
			}
		}, 100);
		keyEventPool = new Pool<KeyEvent>(new Pool.PoolObjectFactory<KeyEvent>() {
			@Override
			public KeyEvent createObject() {
				return new KeyEvent();
			}
		}, 100);

		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		// The view must hold the focus for key events to reach it.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			// getActionMasked strips the pointer index, so a second finger going down arrives as
			// ACTION_POINTER_DOWN, with its index taken from getActionIndex.
			int action = event.getActionMasked();
			int index = event.getActionIndex();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				addTouchEvent(TouchEvent.TOUCH_DOWN, event, index);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			// A cancelled gesture is reported as an up, so no pointer stays held.
			case MotionEvent.ACTION_CANCEL:
				addTouchEvent(TouchEvent.TOUCH_UP, event, index);
				break;
			// A move event carries every pointer, so each one is reported as dragged.
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++) {
					addTouchEvent(TouchEvent.TOUCH_DRAGGED, event, i);
				}
				break;
			}
			// Consuming every touch keeps the view receiving the rest of the gesture.
			return true;
		}
	}

	private void addTouchEvent(int type, MotionEvent event, int index) {
		TouchEvent touchEvent = touchEventPool.newObject();
		touchEvent.type = type;
		touchEvent.pointer = event.getPointerId(index);
		// For example, with scaleX 0.5 a touch at x 301.7 is stored as 150.
		touchEvent.x = (int) (event.getX(index) * scaleX);
		touchEvent.y = (int) (event.getY(index) * scaleY);
		touchEventsBuffer.add(touchEvent);
	}

	/**
	 * The back key is consumed, so each screen decides what it does; other keys go on to the
	 * activity (the volume keys among them).
	 */
	@Override
	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		// ACTION_MULTIPLE events are passed on without being recorded.
		if (event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE) {
			return false;
		}
		synchronized (this) {
			KeyEvent keyEvent = keyEventPool.newObject();
			keyEvent.keyCode = keyCode;
			// Any action other than down counts as KEY_UP.
			keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
			keyEventsBuffer.add(keyEvent);
		}
		return keyCode == android.view.KeyEvent.KEYCODE_BACK;
	}

	public List<TouchEvent> getTouchEvents() {
		synchronized (this) {
			// Freeing the previous batch first lets the pool reuse those objects for the events
			// buffered next.
			for (TouchEvent event : touchEvents) {
				touchEventPool.free(event);
			}
			touchEvents.clear();
			// The buffered events move to touchEvents and the buffer is emptied, so an empty
			// buffer yields an empty list.
			touchEvents.addAll(touchEventsBuffer);
			touchEventsBuffer.clear();
			return touchEvents;
		}
	}

	public List<KeyEvent> getKeyEvents() {
		synchronized (this) {
			// The same swap as getTouchEvents, for keys.
			for (KeyEvent event : keyEvents) {
				keyEventPool.free(event);
			}
			keyEvents.clear();
			keyEvents.addAll(keyEventsBuffer);
			keyEventsBuffer.clear();
			return keyEvents;
		}
	}
}
