/*
 * Copies one file's bytes into another through an 8 KB buffer and reports the outcome as a boolean
 * instead of throwing.
 */
package org.prilarex.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VFileUtil {

	/**
	 * Copies source over dest; false when either cannot be read or written.
	 */
	public static boolean copyFile(File source, File dest) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int count;
			// FileInputStream.read blocks until it has at least one byte and gives -1 only at the
			// end, so this loop stops only when the source is used up.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
