/*
 * GL10 calls draw nothing and return zero, false, null or empty strings; glGenTextures hands out
 * names from 1.
 */
package com.dalnenor.stub;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/** Stand-in for the GPU: a GL10 that does nothing except hand out fresh texture names. */
public final class GLStub {
	private GLStub() {
	}

	public static GL10 create() {
		final int[] next = {1};
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
			String name = method.getName();
			if (name.equals("glGenTextures") && args[1] instanceof int[]) {
				int[] ids = (int[]) args[1];
				synchronized (next) {
					for (int i = 0; i < (Integer) args[0]; i++) {
						ids[(Integer) args[2] + i] = next[0]++;
					}
				}
				return null;
			}
			switch (name) {
				case "equals":
					return proxy == args[0];
				case "hashCode":
					return System.identityHashCode(proxy);
				case "toString":
					return "GLStub";
				case "glGetString":
					return "";
			}
			Class<?> t = method.getReturnType();
			if (t == boolean.class) {
				return false;
			}
			if (t == int.class) {
				return 0;
			}
			if (t == long.class) {
				return 0L;
			}
			if (t == float.class) {
				return 0f;
			}
			return null;
		});
	}
}
