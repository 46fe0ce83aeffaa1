/*
 * Checked exception for failed server calls that can carry a status code; isRetriable checks that
 * code against a fixed list of non-retriable values.
 */
package ru.cydatia.sdk.exc;

public class ServerError extends Exception {
    public int statusCode;

    /**
     * Returns false only for 400, 401, 403, 404, 405 and 410. For example, 500 gives true, and so
     * does 0, the default left by the two constructors that take no code.
     */
    public boolean isRetriable() {
        return statusCode != 400 &&
                statusCode != 401 &&
                statusCode != 403 &&
                statusCode != 404 &&
                statusCode != 405 &&
                statusCode != 410;
    }

    public ServerError(String message) {
        super(message);
    }

    public ServerError(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public ServerError(String message, Throwable th) {
        super(message, th);
    }
}
