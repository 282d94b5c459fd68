package com.dalnenor.fw.obj;

import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.util.OverlapTester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a screen's buttons and the world points of the pointers that are down.
 */
public class ButtonList {
	final List<Button> buttons = new ArrayList<Button>();
	final Map<Integer, Vector2> pointers = new HashMap<Integer, Vector2>();

	void add(Button button) {
		buttons.add(button);
	}

	/**
	 * Keeps a copy, so the caller may reuse its point.
	 */
	public void putPointer(int pointer, Vector2 worldPoint) {
		pointers.put(pointer, new Vector2(worldPoint.x, worldPoint.y));
	}

	public void removePointer(int pointer) {
		pointers.remove(pointer);
	}

	public void pointerClear() {
		pointers.clear();
	}

	/**
	 * Sets each button's pressed look from the pointers held now.
	 */
	public void update_After(float deltaTime) {
		for (Button button : buttons) {
			button.touched = false;
			for (Vector2 point : pointers.values()) {
				if (OverlapTester.pointInRectangle(button.bounds, point)) {
					button.touched = true;
					break;
				}
			}
		}
	}
}
