/*
 * Runs a zero-argument action chosen by d on the stored value e: removing a file's absolute path
 * from Y.c under the Y.d lock, building and checking the Flutter shared-preferences datastore
 * file, relaunching the app at its launch activity, forming a share-provider authority, or
 * delegating to Sentry. Kind 2 needs e to be another X that returns a File, such as the kind-1
 * instance the secondary constructor makes.
 */
package androidx.datastore.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.sentry.flutter.SafeReplayRecorderCallbacks
import io.sentry.flutter.SentryFlutterPlugin
import java.io.File

class X(@JvmField val d: Int, @JvmField val e: Any?) : () -> Any? {

  constructor(context: Context, delegate: androidx.datastore.preferences.a) : this(1, context)

  // The behaviour is chosen by the kind passed at construction.
  override fun invoke(): Any? {
    when (d) {
      0 -> {
        val file = e as File
        synchronized(Y.d) { Y.c.remove(file.absolutePath) }
        return Unit
      }
      1 -> {
        val context = e as Context
        val fileName = "FlutterSharedPreferences.preferences_pb"
        // applicationContext gives the same path for any Context of the app:
        // <filesDir>/datastore/FlutterSharedPreferences.preferences_pb.
        return File(context.applicationContext.filesDir, "datastore/$fileName")
      }
      2 -> {
        val file = (e as X).invoke() as File
        // A name with no dot yields "" and fails with IllegalStateException; the kind-1 file
        // passes.
        check(file.name.substringAfterLast('.', "") == "preferences_pb") {
          "File extension for file: $file does not match required extension for Preferences" +
            " file: preferences_pb"
        }
        return file.absoluteFile
      }
      3 -> {
        val activity = e as Activity
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        intent?.setPackage(null)
        intent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(intent)
        return Unit
      }
      4 -> {
        val activity = e as androidx.lifecycle.Y
        // Falls back to the stored context when no activity is attached.
        val authority =
          "${((activity.f_2 as Activity?) ?: (activity.e as Context)).packageName}.flutter.share_provider"
        return authority
      }
      else -> return SentryFlutterPlugin.Companion.b(e as SafeReplayRecorderCallbacks)
    }
  }
}
