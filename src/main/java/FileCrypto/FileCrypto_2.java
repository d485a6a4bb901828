package FileCrypto;

import FileCrypto.CryptoBean.CryptoBean;
import Utils.ByteArrayInputStreamEx;
import Utils.intByteConvertor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encrypted exchange format, little-endian header first:
 * int MAGIC, byte VERSION, long plain length, 16-byte AES key, 16-byte IV,
 * then the body, the plain content under AES/CTR (as long as the plain content).
 */
public class FileCrypto_2 {
	public static final int MAGIC = 0x32464744; // "DGF2"
	public static final byte VERSION = 2;
	private static final int KEY_SIZE = 16;
	private static final int HEADER_SIZE = 4 + 1 + 8 + KEY_SIZE + KEY_SIZE;

	/**
	 * True only for a file that starts with the exchange-format header.
	 */
	public static boolean isFileCrypto(String path) throws Exception {
		return header(path) != null;
	}

	/**
	 * With plainText true decrypts the exchange-format source into target; a source that is not
	 * in the format or whose body does not match its header throws. With plainText false
	 * encrypts the plain source into an exchange-format target.
	 */
	public static void makeFile(String source, String target, CryptoBean bean) throws Exception {
		if (bean.isPlainText()) {
			decrypt(source, target);
		} else {
			encrypt(source, target);
		}
	}

	private static void decrypt(String source, String target) throws Exception {
		ByteArrayInputStreamEx header = header(source);
		if (header == null) {
			throw new IOException("not an exchange-format file: " + source);
		}
		long length = header.readl();
		byte[] key = new byte[KEY_SIZE];
		byte[] iv = new byte[KEY_SIZE];
		header.read(key);
		header.read(iv);
		if (new File(source).length() - HEADER_SIZE != length) {
			throw new IOException("damaged exchange-format file: " + source);
		}
		InputStream in = new FileInputStream(source);
		try {
			in.skip(HEADER_SIZE);
			copy(in, new CipherOutputStream(new FileOutputStream(target), cipher(Cipher.DECRYPT_MODE, key, iv)));
		} finally {
			in.close();
		}
	}

	private static void encrypt(String source, String target) throws Exception {
		SecureRandom random = new SecureRandom();
		byte[] key = new byte[KEY_SIZE];
		byte[] iv = new byte[KEY_SIZE];
		random.nextBytes(key);
		random.nextBytes(iv);
		OutputStream out = new FileOutputStream(target);
		out.write(intByteConvertor.int2Byte(MAGIC));
		out.write(intByteConvertor.byte2Bytes(VERSION));
		out.write(intByteConvertor.long2Byte(new File(source).length()));
		out.write(key);
		out.write(iv);
		InputStream in = new FileInputStream(source);
		try {
			copy(in, new CipherOutputStream(out, cipher(Cipher.ENCRYPT_MODE, key, iv)));
		} finally {
			in.close();
		}
	}

	private static Cipher cipher(int mode, byte[] key, byte[] iv) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher;
	}

	/** Copies in to out and closes out. */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			out.close();
		}
	}

	/** The header, read past its magic and version, or null when the file does not start with them. */
	private static ByteArrayInputStreamEx header(String path) throws Exception {
		byte[] bytes = readHeader(path);
		if (bytes == null) {
			return null;
		}
		ByteArrayInputStreamEx in = new ByteArrayInputStreamEx(bytes);
		return in.readi() == MAGIC && in.readb() == VERSION ? in : null;
	}

	/** The header bytes, or null when the file is shorter than a header. */
	private static byte[] readHeader(String path) throws IOException {
		byte[] header = new byte[HEADER_SIZE];
		InputStream in = new FileInputStream(path);
		try {
			int total = 0;
			int read;
			while (total < HEADER_SIZE && (read = in.read(header, total, HEADER_SIZE - total)) != -1) {
				total += read;
			}
			return total == HEADER_SIZE ? header : null;
		} finally {
			in.close();
		}
	}
}
