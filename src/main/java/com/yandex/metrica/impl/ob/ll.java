/*
 * Overrides lm to yield qx.a_2 objects: b(byte[]) parses bytes through qx.a_2.a, while b() and c()
 * create empty ones.
 */
package com.yandex.metrica.impl.ob;

public class ll extends lm
{



	@Override
	public Object b(byte[] data) {
		return a(data);
	}

	@Override
	public e_2 b() {
		return a();
	}

	@Override
	public Object c() {
		return a();
	}

	public qx.a_2 a(byte[] data) {
		return qx.a_2.a(data);
	}

	public qx.a_2 a() {
		return new qx.a_2();
	}

}
