/*
 * Downloads a file over HTTP into a directory handled by FileHelper, resuming from a partial file
 * and checking the result against a SHA-1 value the server sends in a "sha1" response header. That
 * SHA-1 is stored beside the file in a ".sha1" file, so a later call can send it back and decide
 * whether the partial data still belongs to the same content. Requests go through an
 * NDHttpRequest, and failed attempts are retried by calling downFile again.
 */
package nd.erp.android.util.net;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import nd.erp.android.util.FileHelper;

import org.apache.http.Header;

public class HttpDownloader {
	private URL url = null;
	private NDHttpRequest ndHttpRequest = null;
	
	public HttpDownloader(){
		// Uses an empty default header map and the shared client from NDHttpRequest.getClient.
		ndHttpRequest=new NDHttpRequest(new HashMap<String, String>());
	}
	
	public HttpDownloader(NDHttpRequest ndHttpRequest){
		this.ndHttpRequest=ndHttpRequest;
	}
	
	
	/**
	 * 根据URL下载文件，支持断点续传，并用sha1校验下载结果
	 * 
	 * @param urlStr
	 * @return 0表示成功，-1表示下载失败，-2表示sha1校验失败
	 */
	public int downFile(String urlStr,String basePath,String relativeSavePath,Boolean isForceOverwrite,int retryTimes,DownloadProgressListener listener) {
		InputStream inputStream = null;
		ResponsedResult result=null;
		try {
			FileHelper fh = new FileHelper(basePath, true);
			String filePath=relativeSavePath;
			String sha1Str = fh.readStringFromFileWithBasePath(filePath + ".sha1");
			long startPosition = 0;
			File file = new File(fh.getBasePATH() + filePath);
			if (file.exists() && !isForceOverwrite) {
				// Resumes 512 bytes before the end of the partial file, so those bytes are fetched
				// again. A file of 512 bytes or less restarts at 0.
				startPosition = file.length() - 512;
				if (startPosition <= 0) {
					startPosition = 0;
				}
			}
			result=ndHttpRequest.send(urlStr, new HttpParams().add("sha1", sha1Str).add("startPosition", String.valueOf(startPosition)).toNameValuePairs(), "GET", null);
			inputStream = result.getInputStream();
			Header contentLength = result.getHttpResponse().getFirstHeader("Content-Length");
			if (contentLength==null){
				contentLength=result.getHttpResponse().getFirstHeader("ContentLength");
			}
			Header header = result.getHttpResponse().getFirstHeader("sha1");
			if (header != null) {
				fh.writeStringToFileWithBasePath(filePath + ".sha1", header.getValue());
			}
			// A forced overwrite, no stored SHA-1, or a stored SHA-1 that differs from the
			// server's means the partial data is discarded, and writing starts at offset 0.
			if (isForceOverwrite || TextUtils.isEmpty(sha1Str) || !sha1Str.equals(header.getValue())) {
				fh.delFileWithBasePath(filePath);
				startPosition=0;
			}
			sha1Str=header.getValue();
			// Stays -1 when no parsable length header arrives, which skips the size comparison
			// below.
			long length=-1;
			if (contentLength!=null && !TextUtils.isEmpty(contentLength.getValue())){
				try{
					length=Long.parseLong(contentLength.getValue());
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			file=fh.writeFromInputWithBasePath("",relativeSavePath, inputStream, length, startPosition, listener);
			if (file == null || (length >= 0 && file.length() != length)) {
				if(file.length()>length){
					fh.delFileWithBasePath(filePath);
				}
				// Each retry passes retryTimes - 1. A value of 3 gives up to three attempts, and 1
				// or less gives a single attempt before the error code is returned.
				return retryTimes > 1 ? downFile(urlStr, basePath, relativeSavePath, isForceOverwrite, retryTimes - 1, listener) : -1;
			}
			if(!sha1Str.equalsIgnoreCase(FileHelper.getFileSha1(file))){
				fh.delFileWithBasePath(filePath);
				return retryTimes > 1 ? downFile(urlStr, basePath, relativeSavePath, isForceOverwrite, retryTimes - 1, listener) : -2;
			}
			return 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			return retryTimes > 1 ? downFile(urlStr, basePath, relativeSavePath, isForceOverwrite, retryTimes - 1, listener) : -1;
		}finally{
			try {
				if(inputStream!=null){
					inputStream.close();
				}
				if(result!=null){
					result.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	

}
