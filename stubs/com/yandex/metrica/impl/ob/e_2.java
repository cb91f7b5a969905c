// Stand-in for AppMetrica's message base class.
package com.yandex.metrica.impl.ob;

public abstract class e_2 {
}
