/*
 * Downloads text or files over HTTP. download reads the whole response as text, and downFile saves
 * a response to disk through getInputStreamFromUrl and the file helpers. Failures are printed
 * rather than thrown. Each call overwrites the shared url field.
 */
package com.galvovex.mobile.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {
	/**
	 * Holds the URL last parsed by any method here; each call replaces it.
	 */
	private URL url = null;

	/**
	 * 根据URL下载文字
	 * @return
	 */
	public String download(String urlStr) {
		StringBuffer sb = new StringBuffer();
		System.out.println("down start");
		BufferedReader buffer = null;
		String line = null;
		try {
			url = new URL(urlStr);
			System.out.println(1);
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			System.out.println(2);
			System.out.println("urlConn=" + urlConn);
			buffer = new BufferedReader(new InputStreamReader(urlConn
					.getInputStream()));
			System.out.println("buffer=" + buffer);
			// readLine drops line terminators and lines are appended with nothing between them, so
			// a body of "a\nb" comes back as "ab".
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
				System.out.println("----" + line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (buffer != null) {
					buffer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// On an IOException the text gathered so far is returned, which may be empty, instead of
		// an exception.
		return sb.toString();
	}

	/**
	 * 文件下载
	 * @param urlStr
	 * @param dirPath
	 * @param fileName
	 * @return
	 */
	public int downFile(String urlStr, String dirPath, String fileName) {
		InputStream stream = null;
		// Result codes: -1 failure, 0 written, 1 already present. It stays -1 if any exception
		// occurs or writeFile returns false.
		int state = -1;
		try {
			String filePath = dirPath + File.separator + fileName;
			FileUtil fileUtil = new FileUtil();

			// An existing file short-circuits the download entirely, so no connection is opened.
			if (fileUtil.isFileExist(filePath)) {
				state = 1;
			} else {
				stream = getInputStreamFromUrl(urlStr);
				if (FileUtils.writeFile(
						com.galvovex.product.helper.FileUtils.readBytes(stream), dirPath, fileName)) {
					state = 0;
				}
			}
		} catch (Exception me) {
			me.printStackTrace();
		} finally {
			// The stream is opened only in the download branch, hence the null check before
			// closing.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return state;
	}

	/**
	 * 根据URL得到输入流
	 * 
	 * @param urlStr
	 * @return
	 * @throws IOException
	 */
	public InputStream getInputStreamFromUrl(String urlStr)
			throws IOException {
		url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url
				.openConnection();
		return urlConn.getInputStream();
	}
}
