/*
 * Extends FileEntity so that the file body is written through a counting stream, which reports the
 * running byte total to an optional listener as each chunk goes out.
 */
package nd.erp.android.util.net;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.FileEntity;

/**
 * File entity that reports the number of written bytes to an upload
 * progress listener.
 * 
 */
public class NdFileEntity extends FileEntity {

	private CountingOutputStream outputStream;
	private OutputStream wrappedOutputStream;
	private OutputStream lastOutputStream;
	private final UploadProgressListener listener;
	private long transferred = 0;
	private long startPosition = 0;
	private File file;

	public NdFileEntity(File file, String contentType, long startPosition,
			UploadProgressListener listener) throws IOException {
		super(file, contentType);
		this.file = file;
		this.listener = listener;
		this.startPosition = startPosition;
	}

	public NdFileEntity(File file, String contentType) throws IOException {
		// With no listener, bytes are still counted but nothing is reported.
		this(file, contentType, 0, null);
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// A new counter is built for each writeTo call, so a write that is repeated starts again
		// from zero.
		super.writeTo(new CountingOutputStream(outstream, listener, file,
				startPosition));
	}

	/**
	 * Output stream that counts the written bytes and passes the count to
	 * the listener.
	 * 
	 */
	public static class CountingOutputStream extends FilterOutputStream {

		private File file;
		private long startPosition;
		private final UploadProgressListener listener;
		private long transferred;

		public CountingOutputStream(OutputStream out, UploadProgressListener listener,
				File file, long startPosition) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
			this.startPosition = startPosition;
			this.file = file;
		}

		/**
		 * The override passes whole arrays to the wrapped stream. FilterOutputStream would
		 * otherwise write them one byte at a time through write(int).
		 */
		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			// The bytes are written before they are counted, so a failed write throws before the
			// listener sees them.
			out.write(b, off, len);
			// The total is cumulative. Writes of 4096 and then 1000 bytes report 4096 and then
			// 5096.
			this.transferred += len;
			if (this.listener != null){
				listener.transferred(this.transferred, file);
			}
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			this.transferred++;
			if (this.listener != null){
				listener.transferred(this.transferred, file);
			}
		}
	}
}
