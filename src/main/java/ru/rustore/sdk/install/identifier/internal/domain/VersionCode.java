/*
 * Value object around a long version code: equality compares only the number, hashCode uses
 * Long.hashCode to match it, and toString prints VersionCode(value=N).
 */
package ru.rustore.sdk.install.identifier.internal.domain;

public final class VersionCode {
    public final long value;

    public VersionCode(long value) {
        this.value = value;
    }

    public boolean equals(Object other){
        if (this == other) return true;
        if (!(other instanceof VersionCode)) return false;
        VersionCode that = (VersionCode) other;
        return value == that.value;
    }

    public int hashCode(){
        return Long.hashCode(value);
    }

    @Override
    public final String toString() {
        return "VersionCode(value=" + value + ")";
    }
}
