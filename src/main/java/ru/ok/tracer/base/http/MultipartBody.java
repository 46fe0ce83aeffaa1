/*
 * Builds a multipart/form-data body from a boundary and a list of MultipartPart objects, working
 * out its byte length once in the constructor and writing the same layout in writeTo. Each part is
 * framed by dashes, the boundary and a line break, then its content disposition, a line break, the
 * raw content and another line break. The body ends with dashes, the boundary and dashes again.
 * The parts list is held by reference, so length reflects the list as it stood at construction.
 */
package ru.ok.tracer.base.http;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

public final class MultipartBody {
    public final String boundary;
    public final List parts;
    public final long length;
    public final String contentType;

    public MultipartBody(String boundary, List parts) {
        this.boundary = boundary;
        this.parts = parts;
        this.contentType = "multipart/form-data; boundary=".concat(boundary);
        long total = -1;
        if (!parts.isEmpty()) {
            Iterator it = parts.iterator();
            while (it.hasNext()) {
                // A part of unknown size leaves the whole body length unknown (-1).
                if (((MultipartPart) it.next()).body.content.length < 0) {
                    this.length = total;
                    return;
                }
            }
        }
        // Seeds the total with one dashes, boundary and line-break run before any part is counted;
        // with an empty list this is the final length.
        total = MultipartEncoding.DASHES.length + MultipartEncoding.byteLength(this.boundary)
                + MultipartEncoding.LINE_BREAK.length;
        Iterable<MultipartPart> iterable = this.parts;
        for (MultipartPart part : iterable) {
            // Example with a 3-byte boundary, a 20-byte disposition, 100 content bytes, D dash
            // bytes and L line-break bytes: this part adds D+3+L, then 20+L+100+L.
            long length = total + MultipartEncoding.DASHES.length + MultipartEncoding.byteLength(this.boundary)
                    + MultipartEncoding.LINE_BREAK.length;
            byte[] content = part.body.content;
            long partLength;
            if (content.length < 0) {
                partLength = -1;
            } else {
                long headerLength = MultipartEncoding.byteLength(part.contentDisposition)
                        + MultipartEncoding.LINE_BREAK.length;
                partLength = content.length + headerLength + MultipartEncoding.LINE_BREAK.length;
            }
            total = length + partLength;
        }
        this.length = total;
    }

    public final void writeTo(OutputStream outputStream) throws IOException {
        Iterator it = this.parts.iterator();
        while (it.hasNext()) {
            MultipartPart part = (MultipartPart) it.next();
            byte[] dashes = MultipartEncoding.DASHES;
            byte[] lineBreak = MultipartEncoding.LINE_BREAK;
            outputStream.write(dashes);
            MultipartEncoding.writeString(outputStream, this.boundary);
            outputStream.write(lineBreak);
            part.getClass();
            MultipartEncoding.writeString(outputStream, part.contentDisposition);
            outputStream.write(lineBreak);
            outputStream.write(part.body.content);
            outputStream.write(lineBreak);
        }
        byte[] closingDashes = MultipartEncoding.DASHES;
        outputStream.write(closingDashes);
        MultipartEncoding.writeString(outputStream, this.boundary);
        outputStream.write(closingDashes);
    }
}
