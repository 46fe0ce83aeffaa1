package ru.ok.tracer.lite;

/** One configured value (d), e.g. the API URL or the library token. */
public final class TracerSetting<T> {
    public final T d;

    public TracerSetting(T value) {
        this.d = value;
    }
}
