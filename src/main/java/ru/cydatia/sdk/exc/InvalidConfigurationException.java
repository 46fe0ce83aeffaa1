/*
 * Unchecked exception that keeps a rejected configuration key and value; getMessage always builds
 * its text from both with Locale.US instead of using a stored message.
 */
package ru.cydatia.sdk.exc;

import java.util.Locale;

public class InvalidConfigurationException extends RuntimeException {
    public final String value;
    public final String key;

    public InvalidConfigurationException(final String key, final String value) {
        super();
        this.value = value;
        this.key = key;
    }

    @Override
    public String getMessage() {
        return String.format(Locale.US, "Tried to set invalid value '%s' for key '%s' ", value, key);
    }
}
