package ru.ok.tracer.lite;

/** One configured value, e.g. the API URL or the library token. */
public final class TracerSetting<T> {
    public final T value;

    public TracerSetting(T value) {
        this.value = value;
    }
}
