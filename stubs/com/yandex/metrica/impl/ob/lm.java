// Stand-in for AppMetrica's converter base: bytes to a state message, or a new one.
package com.yandex.metrica.impl.ob;

public abstract class lm {
	public abstract Object b(byte[] data);

	public abstract e_2 b();

	public abstract Object c();
}
