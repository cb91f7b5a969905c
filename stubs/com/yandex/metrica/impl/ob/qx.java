// Stand-in for AppMetrica's state messages: qx.a_2 keeps the bytes it was read from.
package com.yandex.metrica.impl.ob;

public final class qx {
	public static final class a_2 extends e_2 {
		public byte[] bytes = new byte[0];

		public static a_2 a(byte[] data) {
			a_2 state = new a_2();
			state.bytes = data.clone();
			return state;
		}
	}
}
