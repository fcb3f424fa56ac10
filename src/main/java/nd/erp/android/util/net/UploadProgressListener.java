package nd.erp.android.util.net;

import java.io.File;

/**
 * Upload progress: bytes of file sent so far.
 */
public interface UploadProgressListener {
	void transferred(long transferredSoFar, File file);
}
