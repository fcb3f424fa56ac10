/*
 * Creates, deletes, hashes, reads and writes files, either at full paths through static methods or
 * under an instance base path that is simply prefixed to each name. Download data goes through
 * writeFromInput: offset 0 rebuilds the file, and a larger offset reopens it and writes from that
 * byte. The private overload copies the stream in chunks and reports progress to an optional
 * listener. Paths are joined by plain concatenation, so directory arguments need their trailing
 * separator.
 */
package nd.erp.android.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import nd.erp.android.app.NDLog;
import nd.erp.android.util.net.DownloadProgressListener;

/**
 * 
 * File系列操作工具集
 */
public class FileHelper {
	private final static String TAG = "ERPMobile_FileHelper";

	private static final int FILESIZE = 4 * 1024;

	private String basePath = "";

	private String SDPATH = Environment.getExternalStorageDirectory() + "/";

	/**
	 * 
	 * @param basePath
	 *            基本路径
	 * @param isSDPath
	 *            是否设置基本路径为SD卡下
	 */
	public FileHelper(String basePath, boolean isSDPath) {
		this.basePath = isSDPath ? SDPATH + basePath : basePath;
	}

	/**
	 * 获取SD卡所在的路径
	 */
	public String getSDPATH() {
		return SDPATH;
	}

	public String getBasePATH() {
		return this.basePath;
	}

	public FileHelper() {
		this("", true);// 默认基路径为SD卡根
	}

	/**
	 * 在指定路径下创建文件
	 */
	public static File createFile(String fileName) {
		// createNewFile returns false for an existing file and throws if the parent directory is
		// missing. Either way the File object is returned, so check exists() where it matters.
		File file = new File(fileName);

		try {
			// 在指定的文件夹中创建文件
			file.createNewFile();
		} catch (IOException e) {
			NDLog.e(TAG, "[createFile]:"+e.getStackTrace().toString());
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 在BasePath指定路径下创建文件
	 */
	public File createFileWithBasePath(String fileName) {
		return createFile(this.basePath + fileName);
	}

	/**
	 * Writes each byte as two lowercase hex digits, high nibble first, because the do-while runs
	 * twice per byte. For 0xFF (-1), >>> 4 on the sign-extended int is masked to 0x0F, giving
	 * "ff"; 0x0A gives "0a".
	 */
	private static String convertToHex(byte[] data) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			int halfbyte = (data[i] >>> 4) & 0x0F;
			int two_halfs = 0;
			do {
				if ((0 <= halfbyte) && (halfbyte <= 9)) {
					buf.append((char) ('0' + halfbyte));
				} else {
					buf.append((char) ('a' + (halfbyte - 10)));
				}
				halfbyte = data[i] & 0x0F;
			} while (two_halfs++ < 1);
		}
		return buf.toString();
	}

	/**
	 * 获取SHA1值
	 */
	public static String getFileSha1(String filePath) throws OutOfMemoryError,
			IOException {
		File file = new File(filePath);
		return getFileSha1(file);
	}

	/**
	 * 获取SHA1值
	 */
	public static String getFileSha1(File file) throws OutOfMemoryError,
			IOException {

		// The stream is opened before the try, so a missing file throws FileNotFoundException out
		// of the method. The file is hashed in 10 KB chunks into a 40-character hex string. Null
		// comes back only if SHA-1 is unavailable.
		FileInputStream in = new FileInputStream(file);
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");

			byte[] buffer = new byte[10 * 1024];

			int len = 0;

			while ((len = in.read(buffer)) > 0) {
				messagedigest.update(buffer, 0, len);
			}
			return convertToHex(messagedigest.digest());
		} catch (NoSuchAlgorithmException e) {
			NDLog.e(TAG, "[getFileSha1]:"+e.getStackTrace().toString());
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			NDLog.e(TAG, "[getFileSha1]:"+e.getStackTrace().toString());
			e.printStackTrace();
			throw e;
		} finally {
			in.close();
		}
		return null;
	}

	/**
	 * 在BasePath指定路径下创建文件夹
	 */
	public void createDirWithBasePath(String dirName) {
		createDir(this.basePath + dirName);
	}

	/**
	 * 在指定路径下创建文件夹
	 */
	public static File createDir(String dirName) {
		File dir = new File(dirName);
		// mkdir creates only the last path level, so the parent must already exist.
		dir.mkdir();
		return dir;
	}

	/**
	 * 删除BasePath指定目录下的文件
	 */
	public void delFileWithBasePath(String fileName) {
		delFile(this.basePath + fileName);
	}

	/**
	 * 删除指定路径的文件
	 * @param path 文件路径
	 */
	public static void delFile(String path) {
		File file = new File(path);
		file.delete();
	}

	/**
	 * 判断BasePath指定目录下文件是否存在
	 */
	public boolean isFileExist(String fileName) {
		File file = new File(this.basePath + fileName);
		return file.exists();
	}

	public File writeFromInputWithBasePath(String path, String fileName,
			InputStream input, long totalSize, long startPos,
			DownloadProgressListener listener) {

		return writeFromInput(this.basePath + path, fileName, input, totalSize,
				startPos, listener);
	}

	/**
	 * 
	 * 在给定目录和文件名重新写文件 当原先文件已存在时则删除此文件 创建并写入数据 然后跳过开始字节数据在次写入
	 * 
	 * @param fileFullName
	 *            文件路径
	 * @param input
	 *            数据起
	 * @param startPos
	 *            起始字节号
	 */
	public static File trancStart(String fileFullName, InputStream input,
			long totalSize, long startPos) throws IOException {
		delFile(fileFullName);
		File file = new File(fileFullName);
		file.createNewFile();
		// skip may return 0 before the stream ends, so one byte is read to tell a stall from the
		// end. With startPos 100, skips of 60 and then 0, followed by a successful read, leave 39
		// to skip.
		long remaining = startPos;
		while (remaining > 0) {
			long skipped = input.skip(remaining);
			if (skipped <= 0) {
				if (input.read() == -1)
					break;
				skipped = 1;
			}
			remaining -= skipped;
		}
		// Writes the rest from offset 0 without a listener, so the file holds only the bytes after
		// startPos.
		return writeFromInput(file, input, totalSize, 0, null);
	}

	private static File writeFromInput(File file, InputStream input,
			long totalSize, long startPos, DownloadProgressListener listener) {
		RandomAccessFile raf = null;
		try {

			raf = new RandomAccessFile(file, "rw");
			// Seeking to startPos lets a resumed transfer continue after the bytes already stored.
			// downloadSize starts there too, so the listener sees the running total for the whole
			// file.
			raf.seek(startPos);

			long downloadSize = startPos;
			int count;
			byte[] buffer = new byte[FILESIZE];
			// Each read fills at most 4095 bytes of the 4096-byte buffer, and the loop stops when
			// read returns -1 or 0. Any exception returns null and leaves the bytes written so far
			// in the file.
			while ((count = input.read(buffer, 0, FILESIZE - 1)) > 0) {
				raf.write(buffer, 0, count);
				downloadSize = downloadSize + count;
				if (listener != null)
					listener.transferred(count, downloadSize, totalSize);
			}
		} catch (Exception ex) {
			NDLog.e(TAG, "[writeFromInput]:"+ex.getStackTrace().toString());
			ex.printStackTrace();
			return null;
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					NDLog.e(TAG, "[writeFromInput]:"+e.getStackTrace().toString());
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	public static File writeFromInput(String path, String fileName,
			InputStream input, long totalSize, long startPos,
			DownloadProgressListener listener) {
		File file;
		// Offset 0 means a fresh download: the directory is made and any old file is replaced.
		// Otherwise the existing file is reopened; RandomAccessFile in "rw" mode creates it if it
		// is absent.
		if (startPos == 0) {
			createDir(path);
			delFile(path + fileName);
			// create new file
			file = createFile(path + fileName);
		} else {
			file = new File(path + fileName);
		}

		return writeFromInput(file, input, totalSize, startPos, listener);
	}

	/**
	 * 将数据写到制定文件下
	 * 
	 * @param FileFullName
	 *            文件路径
	 * @param data
	 *            字符串数据
	 */
	public boolean writeStringToFileWithBasePath(String FileFullName,
			String data) {
		return writeStringToFile(this.basePath + FileFullName, data);
	}

	/**
	 * 同上
	 */
	public static boolean writeStringToFile(String FileFullName, String data) {
		FileOutputStream out = null;
		Boolean result = true;
		try {

			File file = new File(FileFullName);
			if (file.exists())
				file.delete();
			file.createNewFile();

			out = new FileOutputStream(file);
			// getBytes uses the platform default charset. On IOException the result is false, and
			// by then any existing file has already been deleted.
			out.write(data.getBytes());
			out.flush();
		} catch (IOException ex) {
			NDLog.e(TAG, "[writeStringToFile]:"+ex.getStackTrace().toString());
			ex.printStackTrace();
			result = false;
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
				}
		}
		return result;
	}

	public String readStringFromFileWithBasePath(String path) {
		return readStringFromFile(basePath+path);
	}

	/**
	 * 
	 * @param path
	 *            要读取文件的路径
	 * @return 返回字符串
	 */
	public static String readStringFromFile(String path) {

		FileReader reader = null;
		String result = null;

		try {
			reader = new FileReader(path);

			BufferedReader buf = new BufferedReader(reader);
			// Only the first line is kept, without its line terminator, so an empty or unreadable
			// file yields null.
			String line = buf.readLine();
			result = line;
		} catch (Exception ex) {

			ex.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (Exception ex) {
				NDLog.e(TAG, "[readStringFromFile]:"+ex.getStackTrace().toString());
				ex.printStackTrace();
			}
		}
		return result;
	}
}
