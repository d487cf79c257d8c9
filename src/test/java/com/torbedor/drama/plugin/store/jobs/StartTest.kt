/*
 * Checks how the plug-in starts inside the host: the application class, the routes and the
 * provider it registers with the router, and the context it gives the shared utilities. It also
 * checks the resource look-up the host uses to reach plug-in layouts and colours. Both tests run
 * after HostTest's setup, so the router already holds the host's fetcher.
 */
package com.torbedor.drama.plugin.store.jobs

import com.torbedor.drama.plugin.store.HostTest
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.torbedor.drama.plugin.store.APP
import com.torbedor.drama.plugin.store.PluginProvider
import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.ui.activity.MoreActivity
import com.torbedor.drama.plugin.store.ui.fragment.HomeFragment
import com.torbedor.drama.plugin.store.ui.fragment.HomeItemFragment
import com.torbedor.drama.plugin.store.ui.fragment.MoreFragment
import com.torbedor.modulep.router.PluginRouterClient
import com.torbedor.router.api.Router
import com.torbedor.utils.ContextUtils
import com.torbedor.utils.ToastUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import plugin.PluginViewLoader

/** Jobs 1 and 11: the plug-in's start in the host, and the resource look-up the host uses. */
class StartTest : HostTest() {

    @Test
    fun appMapsTheFiveRoutesAndHandsOnItsContext() {
        // The test application is the plug-in's APP; the routes below map paths to the plug-in's
        // screen and fragment classes.
        assertTrue(RuntimeEnvironment.getApplication() is APP)
        val router = Router.getInstance()
        assertEquals(MoreActivity::class.java, router.getRoute("/store/MoreActivity"))
        assertEquals(HomeFragment::class.java, router.getRoute("/store/maintab"))
        assertEquals(HomeItemFragment::class.java, router.getRoute("/store/HomeItemFragment"))
        assertEquals(MoreFragment::class.java, router.getRoute("/store/MoreFragment"))
        // The provider found by plug-in name through PluginRouterClient is the same object the
        // router holds, so both look-ups share one instance.
        val provider = PluginRouterClient.getProvider("pluginwebdiff_tv_store", "/store/provider")
        assertTrue(provider is PluginProvider)
        assertSame(provider, router.getProvider("/store/provider"))
        // ContextUtils holds this app's context: the host's toasts can show
        assertSame(RuntimeEnvironment.getApplication(), ContextUtils.context)
        ToastUtil.showShort("hello")
        // Idling the main looper runs any work the toast call posted, before the latest toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hello", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun viewLoaderGivesPluginResourcesToTheHost() {
        val plugin = "pluginwebdiff_tv_store"
        // Names take the form type/name. A known name gives the plug-in's R id; an unknown name,
        // or the name of another plug-in, gives 0.
        assertEquals(R.layout.layout_empty, PluginViewLoader.getResourceId(plugin, "layout/layout_empty"))
        assertEquals(R.color.color_e35f37, PluginViewLoader.getResourceId(plugin, "color/color_e35f37"))
        assertEquals(0, PluginViewLoader.getResourceId(plugin, "layout/no_such_layout"))
        assertEquals(0, PluginViewLoader.getResourceId("another_plugin", "layout/layout_empty"))

        val root = FrameLayout(RuntimeEnvironment.getApplication())
        // inflateLayout takes the bare layout name, attaches the layout to root and returns root
        // itself; an unknown layout gives null.
        val inflated: View = PluginViewLoader.inflateLayout(plugin, "layout_empty", root)
        assertSame(root, inflated)
        assertNotNull(root.findViewById<View>(R.id.btn_renet))
        assertNull(PluginViewLoader.inflateLayout<View>(plugin, "no_such_layout", root))
    }
}
