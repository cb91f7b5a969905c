/*
 * Exposes natively implemented functions as static Java methods, with strings and byte arrays
 * passed across the boundary. The class's static block loads the native library and then calls
 * _init before any of these methods can run.
 */
package mobileapi;

import go.Seq;

public abstract class Mobileapi {
	/**
	 * Has an empty body, so calling it only forces class loading and the static block.
	 */
	public static void touch() {}
	
	public static native void _init();
	
	static {
        Seq.touch(); // for loading the native library
        // Has to follow Seq.touch(), because a native method can only bind once its library is
        // loaded.
        _init();
	}
	
	
	public static native String initialize(String s, String s1, String s2, String s3);
	
	public static native String push(String packageName, String userId);
	
	public static native String bonus(String s, String s1);
	
	public static native String notifyRecieve(String s, String s1, String s2);
    
    public static native String notifyOpen(String packageName, String userId, String pushId);
    
    public static native String getDeposit(String userId);
    
    public static native byte[] decrypt(byte[] data, byte[] key);
    
    public static native String setRegPageURL(String packageName, String userId, String pageUrl);
    
    public static native String pushInApp(String packageName, String userId);
    
    public static native byte[] encrypt(byte[] data, byte[] key);
}
