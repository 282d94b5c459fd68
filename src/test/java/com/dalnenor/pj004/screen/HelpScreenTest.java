/*
 * Walks the help screen from the main menu by tapping its arrows and close button, checking the
 * page number and the background texture's file name after each tap. The left arrow stops at page
 * 0 and the right at page 1, and once Info.lang is ja, page 1 loads its own background.
 */
package com.dalnenor.pj004.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.dalnenor.fw.Info;
import com.dalnenor.pj004.assets.AstBg;
import com.dalnenor.pj004.main.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 8: help pages, their backgrounds, the arrows and close.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {
	GameHost host;

	/**
	 * Frames for 0.2 s after each tap let the screen act on the touch before the checks read its
	 * state.
	 */
	void tap(float x, float y) {
		host.tap(x, y);
		host.run(0.2);
	}

	void page(int no, String bg) {
		assertEquals(no, ((HelpScreen) host.activity.getCurrentScreen()).nowScreenNo);
		assertEquals(bg, ReflectionHelpers.getField(AstBg.bg_Tx, "fileName"));
	}

	@Test
	public void pagesArrowsAndClose() {
		host = GameHost.toMainMenu();
		host.go(6.45f, 13.13f, "HelpScreen");
		page(0, "bg_help_1.png");
		tap(0.5f, 4.075f);
		page(0, "bg_help_1.png");
		tap(7.5f, 4.075f);
		page(1, "bg_help_2.png");
		tap(7.5f, 4.075f);
		page(1, "bg_help_2.png");
		Info.lang = "ja";
		tap(0.5f, 4.075f);
		page(0, "bg_help_1.png");
		tap(7.5f, 4.075f);
		page(1, "bg_help_2_jp.png");
		tap(7.5f, 13.13f);
		assertTrue(host.runUntil("MainMenuScreen"));
	}
}
