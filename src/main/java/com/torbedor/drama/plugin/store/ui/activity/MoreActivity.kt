/*
 * Hosts a more-list screen that is opened through the static access entry, which packs type, title
 * and id into the intent. onCreate styles the window and system bars. For the matched type, it
 * passes title and id to a MoreFragment placed directly in the window's content view. A repeat
 * launch while the activity is on top arrives at onNewIntent, which rebuilds the activity around
 * the new extras.
 */
package com.torbedor.drama.plugin.store.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import com.gyf.immersionbar.ImmersionBar
import com.torbedor.base.FragmentBase
import com.torbedor.drama.plugin.store.base.BaseVMActivity
import com.torbedor.drama.plugin.store.base.BaseViewModel
import com.torbedor.drama.plugin.store.ui.fragment.MoreFragment
import com.torbedor.router.annotation.Route
import plugin.AppContextHolder

@Route(path = "/store/MoreActivity")
class MoreActivity : BaseVMActivity<BaseViewModel>() {

    companion object {
        /**
         * Starts the screen from the application context, so callers need no Activity of their
         * own.
         */
        fun access(type: String, title: String, id: String) {
            val intent = Intent(AppContextHolder.getContext(), MoreActivity::class.java)
            // A start from a non-Activity context needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // SINGLE_TOP with CLEAR_TOP reuses an existing instance, which then receives the
            // intent in onNewIntent instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("type", type)
            intent.putExtra("title", title)
            intent.putExtra("id", id)
            AppContextHolder.getContext().startActivity(intent)
        }

    }

    /**
     * A more-list opened while this one is in the task arrives here: the screen is rebuilt from
     * the new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // setIntent must run first: recreate calls onCreate again, and onCreate reads intent, so
        // without it the old extras would be shown.
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature is requested before super.onCreate, ahead of any content being
        // attached.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarColorInt(Color.TRANSPARENT)
            .statusBarDarkFont(true)
            .navigationBarColorInt(Color.WHITE)
            .navigationBarDarkIcon(true)
            .init()
        val type = intent.getStringExtra("type")
        // Only the type value matched below builds a screen. Any other type, or a missing extra,
        // leaves the content area empty.
        when (type) {
            "更多" -> {
                val transaction = supportFragmentManager.beginTransaction()
                val fragment: FragmentBase = MoreFragment()
                val bundle = Bundle()

                bundle.putSerializable("title", intent.getStringExtra("title"))
                bundle.putSerializable("id", intent.getStringExtra("id"))
                fragment.arguments = bundle
                // The fragment goes straight into android.R.id.content, so the activity inflates
                // no layout of its own.
                transaction.replace(android.R.id.content, fragment)
                transaction.commit()
            }
        }

    }
}
