/*
 * Exception for loader lifecycle misuse: type 1 means the loader must be initialized first, and
 * any other type means an instance already exists. The constructor picks the message from the
 * type, passes it to Throwable with a null cause, and also stores it in a field that getMessage
 * returns.
 */
package ru.rustore.sdk.imaging.model;

public final class ImageLoaderException extends Throwable {
    // 1: the loader has not been initialized yet; any other value: an instance already exists
    public final int type;
    public final String message;

    public ImageLoaderException(int type) {
        super(type == 1
                ? "To get an instance of the ImageLoader, you must first initialize it"
                : "ImageLoader instance already exists", null);
        this.type = type;
        switch (type) {
            case 1:
                this.message = "To get an instance of the ImageLoader, you must first initialize it";
                return;
            default:
                this.message = "ImageLoader instance already exists";
                return;
        }
    }

    @Override
    public final Throwable getCause() {
        // Both branches return null, so no cause is reported for any type.
        switch (this.type) {
            case 0:
                return null;
            default:
                return null;
        }
    }

    @Override
    public final String getMessage() {
        switch (this.type) {
            case 0:
                return this.message;
            default:
                return this.message;
        }
    }
}
