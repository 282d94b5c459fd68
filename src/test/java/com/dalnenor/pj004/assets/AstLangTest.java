package com.dalnenor.pj004.assets;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AstLangTest {
	@Test
	public void getStringFillsPlaceholdersLeftToRight() {
		assertEquals("A 1 vs 2", AstLang.getString("A [] vs []", new String[]{"1", "2"}));
		assertEquals("A 1 vs []", AstLang.getString("A [] vs []", new String[]{"1"}));
		assertEquals("x!", AstLang.getString("[]!", new String[]{"x", "y"}));
		assertEquals("A [] vs []", AstLang.getString("A [] vs []", null));
	}
}
