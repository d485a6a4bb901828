/*
 * Binds two native file-decryption calls; the AndroidDG_Decode library loads when the class
 * initializes.
 */
package com.jalvono.androiddg.JavaNativeInter;

public class DGDecryptor {
	static {
        System.loadLibrary("AndroidDG_Decode");
    }
	
	public native boolean InitDGFileCoding();
	
	public native boolean DGDecryptFile(String sourcefile, String targetfile);
}
