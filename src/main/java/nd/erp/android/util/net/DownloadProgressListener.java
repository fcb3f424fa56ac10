package nd.erp.android.util.net;

/**
 * Download progress: count bytes just written, downloadedLength in total so far, fileSize the
 * expected length.
 */
public interface DownloadProgressListener {
	void transferred(long count, long downloadedLength, long fileSize);
}
