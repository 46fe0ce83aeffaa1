package ru.ok.tracer.base.http;

/**
 * One part of a multipart body. MultipartBody writes no blank line after the header, so
 * contentDisposition holds the whole header block: its lines, each ended by CRLF except the last.
 */
public final class MultipartPart {
    public final String contentDisposition;
    public final FormPart body;

    public MultipartPart(String contentDisposition, FormPart body) {
        this.contentDisposition = contentDisposition;
        this.body = body;
    }

    /** A form-data part; filename and the body's content type are added when non-null. */
    public static MultipartPart formData(String name, String filename, FormPart body) {
        StringBuilder header = new StringBuilder("Content-Disposition: form-data; name=\"").append(name).append('"');
        if (filename != null) {
            header.append("; filename=\"").append(filename).append('"');
        }
        if (body.contentType != null) {
            header.append("\r\nContent-Type: ").append(body.contentType);
        }
        // MultipartBody adds the line break that ends this line; the extra one here closes the header block.
        return new MultipartPart(header.append("\r\n").toString(), body);
    }
}
