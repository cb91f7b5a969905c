/*
 * Expects ll's b to give a qx.a_2 holding the three given bytes, and its c to give one holding an
 * empty array.
 */
package com.yandex.metrica.impl.ob;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class llTest {
    @Test
    public void readsStateFromBytesOrMakesANewOne() {
        byte[] data = {1, 2, 3};
        assertArrayEquals(data, ((qx.a_2) new ll().b(data)).bytes);
        assertArrayEquals(new byte[0], ((qx.a_2) new ll().c()).bytes);
    }
}
