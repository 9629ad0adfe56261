/*
 * Encrypts and decrypts strings with DES and carries the ciphertext as lowercase hex text. The
 * constructor derives one key from the passphrase and sets up a paired encrypting and decrypting
 * Cipher that every later call reuses, so each instance is bound to one passphrase. toHex and
 * fromHex are the static encodings that encrypt and decrypt wrap around the byte-level methods.
 */
package net.teltezo.reader.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 
 * des加密
 */

public class DesCipher {

	private Cipher m_ecipher;
	private Cipher m_dcipher;
	private static String strDefaultKey = "";

	public DesCipher(String passPhrase) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		Key key = toDesKey(passPhrase.getBytes());
		m_ecipher = Cipher.getInstance("DES");
		m_ecipher.init(Cipher.ENCRYPT_MODE, key);
		m_dcipher = Cipher.getInstance("DES");
		m_dcipher.init(Cipher.DECRYPT_MODE, key);
	}

	/**
	 * Expects an even-length string of hex digit pairs, and each pair becomes one byte, e.g.
	 * "0aff" gives 0x0A then 0xFF.
	 */
	public static byte[] fromHex(String s) {
		byte bytes[] = s.getBytes();
		int len = bytes.length;
		byte data[] = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			String item = new String(bytes, i, 2);
			data[i / 2] = (byte) Integer.parseInt(item, 16);
		}

		return data;
	}

	/**
	 * Takes at most the first 8 passphrase bytes as key material and zero-fills the rest, so "abc"
	 * becomes a, b, c followed by five zero bytes, and passphrases that share their first 8 bytes
	 * give the same key.
	 */
	private Key toDesKey(byte b[]) {
		byte newbytes[] = new byte[8];
		for (int i = 0; i < b.length && i < newbytes.length; i++) {
			newbytes[i] = b[i];
		}

		Key desKey = new SecretKeySpec(newbytes, "DES");
		return desKey;
	}

	public String encrypt(String str) throws BadPaddingException,
			IllegalBlockSizeException {
		return toHex(encryptbytes(str.getBytes()));
	}

	public byte[] encryptbytes(byte buf[]) throws BadPaddingException,
			IllegalBlockSizeException {
		return m_ecipher.doFinal(buf);
	}

	/**
	 * Any failure in hex parsing or decryption is swallowed, and the initial res is returned.
	 */
	public String decrypt(String str) {
		String res = "";
		try {
			res = new String(decryptbytes(fromHex(str)));

		} catch (Exception ex) {
		}
		return res;
	}

	public byte[] decryptbytes(byte buf[]) throws BadPaddingException,
			IllegalBlockSizeException {
		return m_dcipher.doFinal(buf);
	}

	/**
	 * Adds 256 to negative bytes to get 0..255 and pads values below 16 with a leading zero, so
	 * byte -1 gives "ff" and byte 10 gives "0a".
	 */
	public static String toHex(byte buf[]) {
		StringBuffer strbuf = new StringBuffer(buf.length * 2);
		for (int i = 0; i < buf.length; i++) {
			int intTmp = buf[i];
			while (intTmp < 0)
				intTmp += 256;
			if (intTmp < 16)
				strbuf.append("0");
			strbuf.append(Integer.toString(intTmp, 16));
		}

		return strbuf.toString();
	}
}
