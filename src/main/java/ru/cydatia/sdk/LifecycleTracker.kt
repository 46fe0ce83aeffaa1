/*
 * Counts activities that are started and not yet stopped, and remembers the class name of the one
 * started most recently. Each start also passes the activity to TouchCollector.hook. Both fields
 * are written only by these callbacks, and other threads read them through @Volatile.
 */
package ru.cydatia.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Follows the app's activities: how many are started, which came last, and hooks touch collection. */
object LifecycleTracker {
    @Volatile
    var startedActivities = 0
        private set

    @Volatile
    var currentActivity: String? = null
        private set

    val callbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            startedActivities++
            currentActivity = activity.javaClass.name
            TouchCollector.hook(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            // The guard keeps the count from going below zero when a stop arrives with no matching
            // counted start, for example for an activity that was already started when these
            // callbacks began to be delivered.
            if (startedActivities > 0) startedActivities--
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }
}
