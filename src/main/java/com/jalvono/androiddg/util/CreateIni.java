/*
 * Builds FileCodingCfg.ini on external storage from this device's row in the authorization table
 * and encrypts its text before writing. createCfgFile looks up the row by device id, joins four
 * columns into lines, runs the text through RC4 and writes the result, returning false only when
 * opening or writing the file throws.
 */
package com.jalvono.androiddg.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;

import com.jalvono.androiddg.dao.AuthorDAO;
import com.jalvono.androiddg.model.PhoneMessage;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 创建加密配置文件：FileCodingCfg.ini。
 */
public class CreateIni {
	private Context mcontext;
	private AuthorDAO authorDAO;

	public CreateIni(Context context) {
		this.mcontext = context;
	}

	/**
	 * @return false when the file could not be written
	 */
	public boolean createCfgFile() {
		authorDAO = new AuthorDAO(mcontext);
		
		// The file lives under Agile/AndroidDG on external storage, so the caller needs external
		// storage write access.
		String cfgFilePathStr = Environment.getExternalStorageDirectory()+"/Agile/AndroidDG";
		File cfgFilePath = new File(cfgFilePathStr);
		// mkdirs also returns false when the directory already exists, so the second log line does
		// not always mean failure.
		if(cfgFilePath.mkdirs()){
			Log.i("cfgFilePath", cfgFilePath.getAbsolutePath());
		}else{
			Log.i("cfgFilePath", "cfgFilePath can not be built");
		}

		String cfgFileName = "FileCodingCfg.ini";
		File cfgFile = new File(cfgFilePath, cfgFileName);
		// Removing an existing file means every call replaces the whole configuration.
		if (cfgFile.exists()) {
			cfgFile.delete();
			
		}
		try {
			if (cfgFile.createNewFile()) {
				Log.i("cfgFile", cfgFile.getAbsolutePath());
			} else {
				Log.i("cfgFile", "cfgFile can not  be created");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			OutputStream outputStream = new FileOutputStream(cfgFile);
			// Expects the device's row to exist; only the first matching row is used.
			Cursor innercursor = authorDAO.queryDevice(PhoneMessage.getDeviceID(mcontext));
	        innercursor.moveToFirst();
	        // The first line is the raw encodesecurity value, followed by key=value lines for
	        // security level, enterprise id and self code.
	        String text = "" 
	        		+ innercursor.getString(innercursor.getColumnIndex("encodesecurity")) 
	        		+ "\nDecryptSecurityLevel=" + innercursor.getString(innercursor.getColumnIndex("securitylevel"))	
	                + "\nEnterpriseID=" + innercursor.getString(innercursor.getColumnIndex("enterpriseid"))
	                + "\nSelfCode=" + innercursor.getString(innercursor.getColumnIndex("selfcode"));
	        
	        String m=RC4("",text); 
			DataOutputStream endos = new DataOutputStream(outputStream); 
			// writeBytes writes only the low byte of each char, so each char that RC4 returns
			// becomes one byte in the file.
			endos.writeBytes(m); 
			endos.close();
	        Log.d("sqlite", cfgFile.getAbsolutePath());
			innercursor.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
		
	/**
	 * RC4 stream cipher: key scheduling shuffles a 256-entry permutation using the key, then each
	 * input char is XORed with the next keystream value. Running it again with the same key
	 * restores the original text.
	 */
	static String RC4(String keys, String encrypt) {
		char key[] = new char[256];
		char cypher[] = new char[256];
		int i;
		for (i = 0; i < 256; i++) {
			key[i] = keys.charAt(i % keys.length());
			cypher[i] = (char) i;
		}
		int jump = 0;
		// Key scheduling: for example cypher[i]=3, jump=250 and key[i]=10 give (3+250+10)&0xFF =
		// 7, so entries i and 7 are swapped; masking with 0xFF keeps every index within 0..255.
		for (i = 0; i < 256; i++) {
			jump = (cypher[i] + jump + key[i]) & 0xFF;
			char temp = cypher[i];
			cypher[i] = cypher[jump];
			cypher[jump] = temp;
		}
		String Result = "";
		int x, t;
		i = 0;
		jump = 0;
		for (x = 0; x < encrypt.length(); x++) {
			// Keystream step: advance i, add cypher[i] to jump, swap the two entries and use their
			// sum as the index of the keystream value.
			i = ((i + 1) & 0xFF);
			char temp = cypher[i];
			jump = ((jump + temp) & 0xFF);
			t = ((cypher[jump] + temp) & 0xFF);
			cypher[i] = cypher[jump];
			cypher[jump] = temp;
			try {
				String keya = new String(
						new char[] { (char) (encrypt.charAt(x) ^ cypher[t]) });
				// Result的结果为加密后的内容。
				Result += keya;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} // end for
		return Result;
	}
	
}
