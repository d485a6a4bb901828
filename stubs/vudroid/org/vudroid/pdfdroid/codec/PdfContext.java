// Stand-in for the vudroid PDF codec (native MuPDF, not served): only what TopdfActivity and
// PdfActivity call. It counts the document's pages; it renders no content.
package org.vudroid.pdfdroid.codec;

public class PdfContext {
	public PdfDocument openDocument(String fileName) {
		return new PdfDocument(fileName);
	}
}
