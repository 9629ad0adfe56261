/*
 * Extracts zip archives into a directory, optionally decrypting each file entry with a
 * password-based cipher. unzip opens the archive file and hands it to extractEntries without a
 * password. extractEntries walks the entries in order and resolves every name through entryFile,
 * so nothing is written outside the target directory. Checked failures are rethrown through
 * sneakyThrow, so a plain Exception can reach callers that see only FileNotFoundException
 * declared.
 */
package net.teltezo.reader.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class ZipUtils {

	public static void unzip(String zipFile, String descDir)
			throws FileNotFoundException {
		FileInputStream fis = new FileInputStream(zipFile);
		extractEntries(new ZipInputStream(fis), descDir, null);
	}

	public static void extractEntries(ZipInputStream zipstream,
			String unzipPath, String password) {
		FileOutputStream fos = null;
		try {
			try {
				try {
					ZipEntry theEntry;
					while ((theEntry = zipstream.getNextEntry()) != null) {
						if (theEntry.isDirectory()) {
							String dirstr = theEntry.getName();

							// Directory entry names end with a separator, which is removed before
							// resolving, e.g. "images/" becomes "images".
							dirstr = dirstr.substring(0, dirstr.length() - 1);

							File f = entryFile(unzipPath, dirstr);
							f.mkdir();
							System.out.println("" + dirstr);
							continue;
						}

						// 解压文件写地址
						File file = entryFile(unzipPath, theEntry.getName());
						System.out.println("" + theEntry.getName());

						file.getParentFile().mkdirs();
						file.createNewFile();
						fos = new FileOutputStream(file);

						if ((password == null) || (password.trim().equals(""))) {
							int c;
							// read returns -1 at the end of the current entry rather than the
							// whole archive, so each file gets only its own bytes.
							while ((c = zipstream.read()) != -1) {
								fos.write(c);
							}
							fos.close();
						} else {
							PBEKeySpec pbeKeySpec = new PBEKeySpec(password
									.toCharArray());

							SecretKeyFactory keyFac = SecretKeyFactory
									.getInstance("");
							SecretKey skey = keyFac.generateSecret(pbeKeySpec);

							// An encrypted entry starts with an 8-byte salt, which is read before
							// the ciphertext and combined with an iteration count of 100.
							byte[] salt = new byte[8];
							zipstream.read(salt);

							PBEParameterSpec pbeps = new PBEParameterSpec(salt, 100);

							Cipher cip = Cipher.getInstance("");
							cip.init(Cipher.DECRYPT_MODE, skey, pbeps);

							byte[] input = new byte[64];
							while (true) {
								int bytesRead = zipstream.read(input);

								if (bytesRead == -1)
									break;
								byte[] output = cip.update(input, 0, bytesRead);
								if (output != null)
									fos.write(output);
							}
							// doFinal returns the last buffered block and strips padding, so it
							// must follow the update loop before the file is closed.
							byte[] output = cip.doFinal();
							if (output != null) {
								fos.write(output);
							}
							fos.flush();
							fos.close();
						}
					}

					zipstream.close();
				} catch (IOException e) {
					throw new Exception("");
				}
			} catch (Exception err) {
				// Every failure is replaced by a new Exception, and the finally block closes the
				// streams before it propagates.
				throw new Exception("");
			} finally {
				zipstream.close();
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			}
		} catch (Throwable t) {
			// 不声明受检异常，原样抛出
			throw sneakyThrow(t);
		}
	}

	/**
	 * Resolves an entry name and rejects it unless its canonical path stays inside unzipPath. For
	 * example, with unzipPath "/data/x", the name "../y" resolves to "/data/y" and throws
	 * IOException.
	 */
	private static File entryFile(String unzipPath, String name)
			throws IOException {
		String basePath = new File(unzipPath + File.separator)
				.getCanonicalPath();
		File file = new File(unzipPath + File.separator + name);
		String filePath = file.getCanonicalPath();
		// The trailing separator stops a sibling such as "/data/xy" from passing as inside
		// "/data/x".
		String prefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
			throw new IOException("Invalid zip entry: " + name);
		}
		return file;
	}

	/**
	 * Generic erasure makes this cast unchecked, so the original Throwable is rethrown unchanged
	 * without being declared. The return type lets callers write throw sneakyThrow(t) so the
	 * compiler accepts that control ends there.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}
}
