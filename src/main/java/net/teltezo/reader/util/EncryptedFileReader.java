/*
 * Opens book resources stored in a byte-shifted format, from the filesystem or from assets, and
 * returns their decoded content as an in-memory stream. Both openers first find the total length,
 * then pass the raw stream to decryptStream. decryptStream reads the stream in 1024-byte chunks,
 * undoes the shift, copies the result into one array and closes the source stream.
 */
package net.teltezo.reader.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 加密文件读取器
 */

public class EncryptedFileReader {

	/**
	 * The decoded size is the stream length less the key string's length. The whole result is held
	 * in memory, so that size must fit in an int.
	 */
	private static InputStream decryptStream(InputStream is,long flen) throws IOException
	{
		if (is == null) {
			System.out
					.println("BH:decryptFromStream error because input parameter is null");
			return null;
		}

		String keystring = "examplekey00000";
		int bsize = 1024;
		// 读缓存，解缓存再写到写缓存
		byte[] bufferIn = new byte[bsize];
		byte[] bufferOut = new byte[bsize];
		// 写缓存总字节数（有效字节数）
		long out_len = flen - keystring.length();
		// 解码后的流
		byte memOut[] = new byte[(int) out_len + 1];
		// 最后一段的字节数，为0表示正好读满
		int offset = (int) (out_len % bsize);
		// 分段读取的段数
		int loopcount = (int) (out_len >> 10);
		// Worked example: with out_len 2500, offset is 2500 % 1024 = 452 and loopcount is 2500 >>
		// 10 = 2, plus 1 for the partial chunk, so three reads are made and the third is cut to
		// 452 bytes.
		if (offset != 0) {
			loopcount += 1;
		}

		int j = 1, position = 0;
		while (j <= loopcount) { // 分段读和写
			int len = is.read(bufferIn); // 读数据
			if (len <= 0) {
				break;
			}

			if (offset != 0 && j == loopcount) {
				len = offset;
			}

			// 解码
			for (int i = 0; i < len; i++) {
				int icout = (int) bufferIn[i];
				// Undoes the encoding by subtracting one from each byte, with 0 mapping to -1,
				// i.e. 0xFF.
				if (icout == 0) {
					icout = -1;
				} else {
					icout -= 1;
				}

				bufferOut[i] = (byte) icout;
			}

			System.arraycopy(bufferOut, 0, memOut, position, len);
			j++;
			position += len;
		}

		is.close(); // 关闭输入流
		InputStream memIn = new ByteArrayInputStream(memOut);
		return memIn;
	}
	/**
	 * Returns null rather than throwing when the file does not exist.
	 */
	public static InputStream openDecryptedFile(String bkname) throws IOException {

		File file = new File(bkname);
		if (!file.exists()) {
			System.out.println(bkname + " is not exists in getImageFromFile");
			return null;
		}

		InputStream is = new FileInputStream(bkname);
		long flen = file.length();
		return decryptStream(is,flen);
	}

	public static InputStream openDecryptedAsset(String bkname, Context context)
			throws IOException {

		AssetManager am = context.getAssets();
		// The length comes from the asset descriptor, which openFd only gives for assets stored
		// uncompressed, and a separate stream is then opened for the data.
		AssetFileDescriptor fs = am.openFd(bkname);
		long flen = fs.getLength();
		fs.close();
		InputStream is = am.open(bkname);
		return decryptStream(is,flen);
	}
}
