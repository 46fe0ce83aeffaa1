package ru.rustore.sdk.core.tasks

/** A task's registered listener; S kind 5 removes it through [a]'s h(). */
class a(@JvmField val a: androidx.activity.x)
