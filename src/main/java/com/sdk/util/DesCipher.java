/*
 * Decodes a Base64 string, decrypts it with DES/CBC/PKCS5Padding using a fixed key and IV, and
 * returns the text in the platform default charset. Every failure is rethrown as the original
 * throwable.
 */
package com.sdk.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

	public static String decrypt(String encrypted)
	{
	  try{
	      byte[] byteMi = android.util.Base64.decode(encrypted,
					android.util.Base64.DEFAULT);
		  // DES requires an 8-byte IV and an 8-byte key.
		  IvParameterSpec zeroIv = new IvParameterSpec( "19175027".getBytes());
		  SecretKeySpec key = new SecretKeySpec("CHANGEME".getBytes(), "DES");
		  Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
	      cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
	      byte decryptedData[] = cipher.doFinal(byteMi);
	       return new String(decryptedData);
	  }catch(Throwable t){
		  // This throw is never reached because sneakyThrow always throws; it only tells the
		  // compiler that the method ends here.
		  throw DesCipher.<RuntimeException>sneakyThrow(t);
	  }
	}

	// Rethrows any throwable, checked or not, without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
