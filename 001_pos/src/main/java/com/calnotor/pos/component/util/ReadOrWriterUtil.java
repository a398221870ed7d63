/*
 * Saves text strings as .txt files in one folder, keyed by a flow number, and reads, lists and
 * deletes them again. The folder path is relative, so it is resolved against the process working
 * directory. write, read and delete pass the key through resolveFile, which keeps the file inside
 * that folder; getFileList returns the same keys by stripping the extension.
 */
package com.calnotor.pos.component.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadOrWriterUtil {
	private static final Logger logger = LoggerFactory.getLogger(ReadOrWriterUtil.class);
	private static String filePath = "src/main/resources/ddbh";
	
	public static void write(String in, String flowno) {
		// 创建存放目录
		File f = new File(filePath);
		// mkdirs also creates missing parent folders, so a fresh working directory still gets the
		// full path.
		if (!f.exists()) {
			f.mkdirs();
		}
		// Blank keys such as null, "" or "  " are logged and rejected before any path is built.
		if (!StringUtils.isNotBlank(flowno)) {
			logger.error("文件创建失败:flowno为空");
			return;
		}
		File file = resolveFile(flowno);
		if (file == null) {
			logger.error("文件创建失败:flowno无效");
			return;
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				logger.error("文件创建失败:", e);
			}
		}
		// 写入文件
		FileWriter writer = null;
		try {
			// false means truncate, so a second write for the same key replaces the content
			// instead of appending.
			writer = new FileWriter(file, false);
			writer.write(in);
		} catch (IOException e) {
			logger.error("文件写入失败:", e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					logger.error("文件关闭异常:", e);
				}
			}
		}
	}

	public static List<String> getFileList() {
		File folder = new File(filePath);
		if (!folder.exists()) {
			// Returns null, not an empty list, when the folder was never created; an existing
			// empty folder gives an empty list.
			return null;
		}
		File[] listFiles = folder.listFiles((pathname) -> {
			if (pathname.isFile()) {
				return true;
			}
			return false;
		});
		List<String> list = new ArrayList<String>();
		for (File file : listFiles) {
			// Only the last extension is stripped, so "123.txt" is listed as "123", the key that
			// read and delete take.
			list.add(FilenameUtils.removeExtension(file.getName()));
		}
		return list;
	}

	public static String read(String fileName) {
		String s = "";
		BufferedReader br = null;
		try {
			File folder = resolveFile(fileName);
			if (folder == null || !folder.exists()) {
				return null;
			}
			br = new BufferedReader(new FileReader(folder));
			// Lines are joined with their line breaks dropped, so "a\nb" comes back as "ab"; a
			// missing file or any read error yields null.
			while (br.ready()) {
				s += br.readLine();
			}
			br.close();
		} catch (Exception e) {
			return null;
		}
		return s;
	}
	
	public static void delete(String flowno) {
		File folder = resolveFile(flowno);
		if (folder == null || !folder.exists()) {
			return;
		}
		try {
			folder.delete();
		} catch (Exception e) {
			logger.error("删除文件失败:", e);
		}
	}

	private static File resolveFile(String name) {
		try {
			File base = new File(filePath).getCanonicalFile();
			File file = new File(base, name + ".txt").getCanonicalFile();
			// Canonical paths resolve ".." and links, so "123" maps to ddbh/123.txt while "../x"
			// lands outside base and returns null.
			if (file.equals(base) || !file.toPath().startsWith(base.toPath())) {
				return null;
			}
			return file;
		} catch (IOException e) {
			logger.error("文件路径解析失败:", e);
			return null;
		}
	}

	public static void main(String[] args) {
		delete("");
	}
}
