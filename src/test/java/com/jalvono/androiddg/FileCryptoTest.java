/*
 * Checks FileCrypto_2 end to end on temporary files. A round trip through encryption and
 * decryption must give back the same bytes, and only the encrypted output may pass isFileCrypto.
 * Decryption must refuse both a plain file that is too short to be in the format and an encrypted
 * file cut short by one byte.
 */
package com.jalvono.androiddg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import FileCrypto.CryptoBean.CryptoBean;
import FileCrypto.FileCrypto_2;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The exchange format that opening a listed file decrypts. */
public class FileCryptoTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * true asks makeFile to decrypt, false to encrypt.
	 */
	private static CryptoBean bean(boolean plainText) {
		CryptoBean bean = new CryptoBean();
		bean.setPlainText(plainText);
		return bean;
	}

	@Test
	public void roundTripKeepsTheContentAndOnlyTheFormatCountsAsEncrypted() throws Exception {
		byte[] content = new byte[6000];
		// The fixed seed 1 gives the same content on every run.
		new Random(1).nextBytes(content);
		File plain = folder.newFile("plain.bin"), encrypted = folder.newFile("enc"), back = folder.newFile("back.bin");
		Files.write(plain.toPath(), content);
		FileCrypto_2.makeFile(plain.getPath(), encrypted.getPath(), bean(false));
		assertTrue(FileCrypto_2.isFileCrypto(encrypted.getPath()));
		assertFalse(FileCrypto_2.isFileCrypto(plain.getPath()));
		// The body starts after the 45-byte header (4+1+8+16+16), so bytes 45 to 6045 hold the
		// 6000 encrypted bytes, which must differ from the plain ones.
		assertFalse(Arrays.equals(content, Arrays.copyOfRange(Files.readAllBytes(encrypted.toPath()), 45, 6045)));
		FileCrypto_2.makeFile(encrypted.getPath(), back.getPath(), bean(true));
		assertArrayEquals(content, Files.readAllBytes(back.toPath()));
	}

	@Test
	public void shortPlainFileIsNotEncryptedAndTruncatedOrForeignOneThrows() throws Exception {
		File tiny = folder.newFile("tiny.txt"), encrypted = folder.newFile("enc");
		// Four bytes are fewer than the 45-byte header, so readHeader returns null and
		// isFileCrypto is false.
		Files.write(tiny.toPath(), "%PDF".getBytes());
		assertFalse(FileCrypto_2.isFileCrypto(tiny.getPath()));
		FileCrypto_2.makeFile(tiny.getPath(), encrypted.getPath(), bean(false));
		byte[] bytes = Files.readAllBytes(encrypted.toPath());
		// Dropping the last byte leaves a body of 3 bytes while the header still records a length
		// of 4, so decrypt throws.
		Files.write(encrypted.toPath(), Arrays.copyOf(bytes, bytes.length - 1));
		for (File source : new File[] {encrypted, tiny}) {
			try {
				FileCrypto_2.makeFile(source.getPath(), folder.getRoot() + "/out", bean(true));
				// This is reached only when makeFile did not throw; the file name shows which
				// source was accepted.
				fail(source.getName());
			} catch (Exception expected) {
			}
		}
	}
}
