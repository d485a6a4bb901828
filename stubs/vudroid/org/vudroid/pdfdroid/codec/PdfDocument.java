// Stand-in for the vudroid PDF codec: the page count is read from the file's page objects.
package org.vudroid.pdfdroid.codec;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfDocument {
	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
	private final int pageCount;

	PdfDocument(String fileName) {
		int count = 0;
		try {
			String text = new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.ISO_8859_1);
			Matcher matcher = PAGE.matcher(text);
			while (matcher.find()) {
				count++;
			}
		} catch (IOException e) {
			throw new RuntimeException("cannot open " + fileName, e);
		}
		pageCount = count;
	}

	public int getPageCount() {
		return pageCount;
	}

	public PdfPage getPage(int pageNumber) {
		return new PdfPage();
	}

	/** Frees the document; the stand-in holds nothing native. */
	public void recycle() {
	}
}
