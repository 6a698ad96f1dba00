/*
 * Wraps a multipart HTTP entity so that each chunk it writes passes through ProgressOutputStream,
 * which keeps a running byte count and hands it to the listener after each write. writeTo makes a
 * fresh stream on every call, so the count restarts at zero each time the entity is sent.
 */
package com.galvovex.product.helper;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public  class ProgressMultipartEntity extends MultipartEntity {
    private final ProgressListener listener;

    public ProgressMultipartEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        super.writeTo(new ProgressOutputStream(outstream, listener));
    }

	/**
	 * Receives the total bytes written so far, not the size of the last chunk; it is called on the
	 * writing thread and must not be null.
	 */
	public static interface ProgressListener {
        void onBytesWritten(long bytes);
    }
    
    public static class ProgressOutputStream extends FilterOutputStream {
        private ProgressListener listener;
        private long bytesWritten;

        public ProgressOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
            bytesWritten = 0;
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            out.write(buffer, offset, length);
            bytesWritten += length;
            listener.onBytesWritten(bytesWritten);
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            bytesWritten += 1;
            listener.onBytesWritten(bytesWritten);
        }
    }
}
