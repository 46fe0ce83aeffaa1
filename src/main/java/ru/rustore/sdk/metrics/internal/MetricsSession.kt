package ru.rustore.sdk.metrics.internal

/** The metrics session of this component; held by the pipeline holder (k.f). */
class MetricsSession
