// Stand-in for the gomobile runtime's go.Seq: it only loads the native library "gojni"
// (built from stubs/jni/gojni.c, the backend stand-in's bridge).
package go;

public abstract class Seq {
	static {
		System.loadLibrary("gojni");
	}

	public static void touch() {}
}
