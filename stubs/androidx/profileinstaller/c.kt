// Stand-in for AndroidX ProfileInstaller's direct executor under a shortened name (androidx.profileinstaller:profileinstaller): only the members this project calls.
package androidx.profileinstaller

import java.util.concurrent.Executor

/** Runs each task at once on the calling thread. */
class c : Executor {
    override fun execute(command: Runnable) = command.run()
}
