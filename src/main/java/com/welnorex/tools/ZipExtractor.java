/*
 * Extracts every entry of a zip file under a target directory and skips entries that would resolve
 * outside it. Deletion of the zip is scheduled 200 ms later only if each entry was written without
 * error.
 */
package com.welnorex.tools;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractor {

	/**
	 * Created on first use of the class, so that thread needs a Looper, and the delete runs there.
	 */
	static Handler deleteHandler = new DeleteHandler();

	private static boolean isInside(String targetDir, File file) throws IOException {
		// Appending "x" and taking the parent gives the directory holding the target path: both
		// "/data/out/" and "/data/out/pre" give "/data/out".
		File base = new File(targetDir + "x").getAbsoluteFile().getParentFile();
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		// Canonical paths resolve "..", so entry "../other" under "/data/out/" becomes
		// "/data/other" and is rejected.
		return file.getCanonicalPath().startsWith(basePath);
	}
	
	public static void unzip(final String zipFile, final String targetDir) {
		int BUFFER = 4096;
		String strEntry;
		FileInputStream fis = null;
		ZipInputStream zis = null;
		try {
			Mtq_Application.syncPoint();
			fis = new FileInputStream(zipFile);
			String l = "@@fis==" + fis.toString();
			Mtq_Application.syncPoint();
			BufferedInputStream bis = new BufferedInputStream(fis);
			l = "@@stream==" + bis.toString();
			Mtq_Application.syncPoint();
			zis = new ZipInputStream(bis);
			ZipEntry entry;
			boolean ok = true;
				while ((entry = zis.getNextEntry()) != null) {
					try {
						int count;
						byte data[] = new byte[BUFFER];
						// image extensions are dropped from the extracted file names
						strEntry = entry.getName().replace(".jpg", "").replace(".png", "");
						// The name is appended directly, so targetDir needs a trailing separator
						// for entries to land inside it.
						File entryFile = new File(targetDir + strEntry);
						if (!isInside(targetDir, entryFile)) {
							continue;
						}
						if (entry.isDirectory()) {
							entryFile.mkdirs();
							continue;
						}
						File entryDir = new File(entryFile.getParent());
						if (!entryDir.exists()) {
							entryDir.mkdirs();
						}
						FileOutputStream fos = new FileOutputStream(entryFile);
						BufferedOutputStream bos = new BufferedOutputStream(fos,BUFFER);
						boolean written = false;
						try {
							while ((count = zis.read(data, 0, BUFFER)) != -1) {
								bos.write(data, 0, count);
							}
							bos.flush();
							written = true;
						} finally {
							bos.close();
							// A write that threw leaves no partial file.
							if (!written) {
								entryFile.delete();
							}
						}
					} catch (Exception ex) {
						// One bad entry does not stop the rest, but it keeps the zip file from
						// being deleted.
						ok = false;
						l = "@@eeeex=" + ex.toString();
						Mtq_Application.syncPoint();
					}
				}
			zis.close();
			File zf = new File(zipFile);
			if (ok && zf.exists()) {
				Message m = new Message();
				m.what = 291;
				m.obj = zf;
				deleteHandler.sendMessageDelayed(m, 200);
			}
		} catch (Exception cwj) {
			Mtq_Application.syncPoint();
		} finally {
			try {
				if (zis != null) {
					zis.close();
				} else if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
			}
		}
	}

}
