// Stand-in for the host app's SDK (plug-in context holder).
package plugin

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Resources

/**
 * The plug-in's context, set by PluginBaseApp.onCreate. This plug-in runs in its own Application,
 * so its context, PackageInfo and Resources are that Application's; other plug-in ids give null.
 */
object AppContextHolder {

    private const val PLUGIN_ID = "pluginwebdiff_tv_store"

    @Volatile
    private var app: Application? = null

    internal fun attach(app: Application) {
        this.app = app
    }

    @JvmStatic
    fun getContext(): Context = app ?: throw IllegalStateException("the plug-in Application is not created yet")

    @JvmStatic
    fun getContext(pluginId: String?): Context? = if (pluginId == PLUGIN_ID) getContext() else null

    @JvmStatic
    fun getPluginContext(): Context = getContext()

    @JvmStatic
    fun getPackageInfo(pluginId: String?): PackageInfo? {
        val context = getContext(pluginId) ?: return null
        return context.packageManager.getPackageInfo(context.packageName, 0)
    }

    @JvmStatic
    fun getResources(pluginId: String?): Resources? = getContext(pluginId)?.resources

    /** Starts [className] (an activity of [plugin]) with [intent]. */
    @JvmStatic
    fun startPluginActivity(context: Context, intent: Intent, plugin: String, className: String) {
        intent.setClassName(context, className)
        context.startActivity(intent)
    }
}
