package ru.rustore.sdk.core.tasks

/** A task's registered listener; S kind 5 removes it through [removal]'s h(). */
class RegisteredTaskListener(@JvmField val removal: androidx.activity.x)
