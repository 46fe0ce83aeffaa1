// Stand-in for AndroidX FragmentActivity (androidx.fragment:fragment): only the members this project calls.
package androidx.fragment.app

import android.app.Activity
import android.os.Bundle

/** An activity that hosts fragments; its start, stop, state saving and destroy reach them. */
open class FragmentActivity : Activity() {
    val supportFragmentManager: FragmentManager by lazy { FragmentManager(this) }

    override fun onStart() {
        super.onStart()
        supportFragmentManager.dispatchStart()
    }

    override fun onStop() {
        supportFragmentManager.dispatchStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        supportFragmentManager.dispatchSaveInstanceState(outState)
    }

    override fun onDestroy() {
        supportFragmentManager.dispatchDestroy()
        super.onDestroy()
    }

    /** Back closes the top screen of the back stack first. */
    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        if (!supportFragmentManager.popBackStack()) super.onBackPressed()
    }
}
