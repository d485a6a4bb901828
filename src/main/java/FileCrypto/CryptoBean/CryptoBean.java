package FileCrypto.CryptoBean;

/**
 * Options of FileCrypto_2.makeFile: plainText true makes the plain file out of an exchange-format
 * one, false the exchange-format file out of a plain one.
 */
public class CryptoBean {
	private boolean plainText;

	public boolean isPlainText() {
		return plainText;
	}

	public void setPlainText(boolean plainText) {
		this.plainText = plainText;
	}
}
