/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package ru.ok.tracer.manifest;

public interface ManifestEntry {
}
