/*
 * Holds a fixed list of scheme prefixes and relative-path starts named as blocked.
 */
package ru.rustore.sdk.imaging.internal;

import java.util.List;

public final class UrlSafety {

    public static final List BLOCKED_PREFIXES = kotlin.collections.CollectionsKt.listOf(new String[]{"javascript:", "data:", "vbscript:", "file://", "ftp://", "../", "./"});
}
