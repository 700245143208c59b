/*
 * Streams a file as an OkHttp request body and reports upload progress as it goes. writeTo copies
 * the file into the sink in 2 KB chunks. After each chunk it calls the owning MultipartRequest's
 * listener with the file length and the number of bytes sent so far.
 */
package com.sdk.net.upload;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okio.BufferedSink;

class FileRequestBody extends RequestBody {
    private final File file;
    /**
     * The owner's listener is read on every chunk, so it must be set before the body is written.
     */
    final MultipartRequest owner;
    FileRequestBody(MultipartRequest owner,File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final FileInputStream stream = new FileInputStream(file);
        byte[] buffer = new byte[1024 * 2];
        int bytesRead;
        int total = 0;
        try {
            // read returns -1 at the end of the file, which ends the loop.
            while ((bytesRead = stream.read(buffer)) > 0) {
                sink.outputStream().write(buffer,0,bytesRead);
                // Each chunk is flushed before progress is reported; a 5000-byte file reports
                // progress of 2048, then 4096, then 5000.
                sink.outputStream().flush();
                total+=bytesRead;
                owner.listener.onProgress(owner,contentLength(),total);
            }
        } finally {
            // The stream is closed even if a write or the listener throws.
            stream.close();
        }
    }

    @Override
    public MediaType contentType() {
        // The type is always image/jpeg, whatever the file contains.
        return MediaType.parse("image/jpeg");
    }

    @Override
    public long contentLength() {
        return file.length();
    }
}
