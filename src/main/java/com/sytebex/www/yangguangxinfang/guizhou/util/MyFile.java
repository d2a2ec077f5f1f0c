/*
 * File helpers rooted at MyConstants.FILE_PATH: creating directories and files, checking
 * existence, and keeping a line log in the download directory. appendFile and readFile work as a
 * pair. appendFile writes UTF-8 text with later messages separated by CRLF, and readFile returns
 * the file as a list of lines. Paths join SDPATH and the directory name with no separator added.
 */
package com.sytebex.www.yangguangxinfang.guizhou.util;

import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MyFile {
	/**
	 * Static, so every instance and static method shares one root.
	 */
	private static String SDPATH = MyConstants.FILE_PATH;

	public String getSDPATH() {
		return SDPATH;
	}
	
	public static File createSDDir(String dirName) {

		File dir = new File(SDPATH + dirName);
		dir.mkdirs();
		return dir;
	}

	public static File createSDFile(String dirName, String fileName) throws IOException {
		if (!isDirExist(dirName)) {
			createSDDir(dirName);
		}
		File file = new File(SDPATH + dirName, fileName);
		// Leaves an existing file as it is, and throws IOException if creation fails.
		file.createNewFile();
		return file;
	}

	public static boolean isDirExist(String dirName) {
		File file = new File(SDPATH + dirName);
		return file.exists();
	}

	public static boolean isFileExist(String dirName, String fileName) {
		File file = new File(SDPATH + dirName, fileName);
		return file.exists();
	}

	/**
	 * Looks only in the download directory. It returns false both when the file is absent and when
	 * deletion fails.
	 */
	public static boolean deleteFile(String fileName) {
		File file = new File(SDPATH + MyConstants.DOWNLOAD_DIR_NAME, fileName);
		if (file.exists()) {
			return file.delete();
		}
		return false;
	}

	public static void appendFile(String fileName, String message) throws IOException {
		// A new file gets the message with no leading break, and an existing one gets CRLF and
		// then the message, so the file never ends in a newline. Appending "a" then "b" gives
		// "a\r\nb".
		if (!isFileExist(MyConstants.DOWNLOAD_DIR_NAME, fileName)) {
			File f = createSDFile(MyConstants.DOWNLOAD_DIR_NAME, fileName);
			FileOutputStream fos = new FileOutputStream(f);
			byte[] bytes = message.getBytes("UTF-8");
			try {
				fos.write(bytes);
			} finally {
				fos.close();
			}
		} else {
			BufferedWriter bw = null;
			try {
				File file = new File(SDPATH + MyConstants.DOWNLOAD_DIR_NAME, fileName);
				bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true),"UTF-8"));
				bw.write("\r\n" + message);
				bw.flush();

			} catch (Exception e) {
				e.printStackTrace();
				// The throws IOException clause still compiles because Java's precise rethrow
				// narrows e to the IOExceptions the try block can raise.
				throw e;
			} finally {
				try{
				if (bw != null) {
					bw.close();
				}
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null, not an empty list, when the file is missing, cannot be opened or a read fails;
	 * an empty file gives an empty list. readLine drops the CRLF that appendFile writes, so each
	 * message comes back as one element unless it has line breaks of its own.
	 */
	public static List<String> readFile(String fileName) throws UnsupportedEncodingException {
		List<String> list = new ArrayList<String>();
		if(!isFileExist(MyConstants.DOWNLOAD_DIR_NAME, fileName)){
			return null;
		}else{
			File file = new File(SDPATH + MyConstants.DOWNLOAD_DIR_NAME, fileName);
			InputStream in = null;
			BufferedReader br = null;
			try {
				in = new BufferedInputStream(new FileInputStream(file));
				br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return null;
			}

			String tmp = null;
			try {
				while ((tmp = br.readLine()) != null) {
					list.add(tmp);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
				list = null;
			}
			try {
				br.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

}
