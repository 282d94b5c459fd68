package com.dalnenor.fw.obj;

/**
 * A button looks pressed while a pointer held by its ButtonList lies in its bounds. A button
 * outside any list never looks pressed.
 */
public class Button extends StaticObject {
	boolean enabled = true;
	boolean touched;

	public Button(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public Button(ButtonList list, float x, float y, float width, float height) {
		this(x, y, width, height);
		list.add(this);
	}

	/**
	 * As of the list's last update_After.
	 */
	public boolean isTouch() {
		return enabled && touched;
	}

	/**
	 * Ends the pressed look at once, for a tap that hit the button.
	 */
	public void setUp() {
		touched = false;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
