package ru.rustore.sdk.metrics.internal

/** The metrics graph's dispatcher token, shared by the modules and the pipeline holder (k.g). */
class MetricsDispatcher
