package com.galvovex.product.helper;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {
   

	public static int extractZip(File zipFile,String unzipPath) {

		String toLocation = unzipPath;
		// First open the zip file for reading
		ZipFile zipfile = null;
		int result = 0;
		try {
			zipfile = new ZipFile(zipFile);
			// Enumerate all entries from the zip file
			BufferedOutputStream fout = null;
			BufferedInputStream fin = null;
			Enumeration<ZipEntry> e = (Enumeration<ZipEntry>) zipfile
					.entries();
			byte[] buffer = new byte[1024];
			while (e.hasMoreElements()) {
				ZipEntry entry = e.nextElement();
				// If the entry is a file, write the decompressed file to
				// the disk
				// and close streams that we opened

				if (!entry.isDirectory()) {
					try {
						// open output streams for writing files
						fout = new BufferedOutputStream(new FileOutputStream(buildOutputFile(
								toLocation, entry.getName())));

						 fin = new BufferedInputStream(
								zipfile.getInputStream(entry));
						int len;
						while( (len=fin.read(buffer,0,1024))!= -1){
							fout.write(buffer,0,len);
						}

					} catch (Exception ex) {
						result = -1;
						Log.e("log", ex.toString());
					} finally { 
						// CLOSE ALL STREAMS
						if (fin != null)
							try {
								fin.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						if (fout != null)
							try {
								 fout.close(); 
							} catch (IOException e1) {
								e1.printStackTrace();
							} 
					}
				}
			}
		} catch (IOException e1) {
			result = -1;
			e1.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		// Returns 0 on success, -1 if any entry failed or the archive could not be read.
		return result;
	}

	public static File buildOutputFile(String root, String name) {
		// 文件次级目录
		String[] folders = name.split("/");
		File base = new File(root);
		File dir = base;
		// 移动到最次路径
		if (folders.length >= 1) {
			for (int i = 0; i < folders.length - 1; i++) {
				String item;
				try {
					// Entry names are used as already decoded by the zip reader.
					item = folders[i];
				} catch (Exception e) {
					item = folders[i];
					e.printStackTrace();
				}
				
				dir = new File(dir, item);
			}
			// Directories are checked before mkdirs, so a name with ".." parts can't create
			// folders outside root; a failing check throws IllegalArgumentException.
			requireWithin(base, dir, true);
			// 检查是否存在改目录，如无则新建
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String fileName;
			try {
				fileName = folders[folders.length - 1];
			} catch (Exception e) {
				 fileName = folders[folders.length - 1];
				e.printStackTrace();
			}
			
			
			File outFile = new File(dir, fileName);
			// The base itself is not allowed as the file, so an entry that resolves to root is
			// rejected.
			requireWithin(base, outFile, false);
			return outFile;
		}
		return dir;
	}

	private static void requireWithin(File base, File target, boolean allowBase) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			if (allowBase && targetPath.equals(basePath)) {
				return;
			}
			// A trailing separator is added before the prefix test so a sibling such as
			// "/data/out2" does not pass as inside "/data/out".
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			if (targetPath.startsWith(prefix)) {
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		throw new IllegalArgumentException("Entry is outside of the target dir: " + target.getPath());
	}

}
