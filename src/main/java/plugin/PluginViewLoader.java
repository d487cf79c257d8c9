/*
 * Looks up named resources in a plugin's own package and inflates that plugin's layouts with its
 * context, giving 0 or null when the plugin or resource is missing.
 */
package plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PluginViewLoader {

    public static int getResourceId(String pluginId, String name) {
        PackageInfo packageInfo = AppContextHolder.getPackageInfo(pluginId);
        if (null == packageInfo) return 0;
        Resources resources = AppContextHolder.getResources(pluginId);
        if (null == resources) return 0;
        // The name must include its type, as "layout/main", since defType is null; the package
        // prefix takes precedence over the default package.
        return resources.getIdentifier(packageInfo.packageName + ":" + name, null,
                "com.torbedor.drama.plugin.store");
    }

    public static <T extends View> T inflateLayout(String pluginId, String name, ViewGroup root) {
        Context context = AppContextHolder.getContext(pluginId);
        int layoutId = getResourceId(pluginId, "layout/" + name);
        // Zero means no plugin info, no resources, or no match.
        if (0 >= layoutId) return null;
        // With a non-null root, inflate attaches the view and returns root itself, so T must match
        // root's type.
        return (T) LayoutInflater.from(context).inflate(layoutId, root);
    }
}
