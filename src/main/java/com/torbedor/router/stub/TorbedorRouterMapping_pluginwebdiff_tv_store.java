/*
 * Registers the routes of the "pluginwebdiff_tv_store" group with PluginRouterClient. map adds
 * five paths: one activity, three fragments and one provider. Each path is registered twice, first
 * with its Class object through the call for its kind, then through addPath with the class name as
 * a string. Router.getInstance() is called before every registration.
 */
package com.torbedor.router.stub;

import com.torbedor.drama.plugin.store.PluginProvider;
import com.torbedor.drama.plugin.store.ui.activity.MoreActivity;
import com.torbedor.drama.plugin.store.ui.fragment.HomeFragment;
import com.torbedor.drama.plugin.store.ui.fragment.HomeItemFragment;
import com.torbedor.drama.plugin.store.ui.fragment.MoreFragment;
import com.torbedor.modulep.router.PluginRouterClient;
import com.torbedor.router.api.IBinder;
import com.torbedor.router.api.Router;

public class TorbedorRouterMapping_pluginwebdiff_tv_store implements IBinder {
    @Override
    public void map() {
        Router.getInstance();
        // Activity routes use add, fragment routes use addFragment, and the provider uses
        // addProvider, all under the same group string.
        PluginRouterClient.add("pluginwebdiff_tv_store", "/store/MoreActivity", MoreActivity.class);
        Router.getInstance();
        // The matching addPath call pairs the same group and path with the fully qualified class
        // name instead of the Class object.
        PluginRouterClient.addPath("pluginwebdiff_tv_store", "/store/MoreActivity", MoreActivity.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_tv_store", "/store/maintab", HomeFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_tv_store", "/store/maintab", HomeFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_tv_store", "/store/HomeItemFragment", HomeItemFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_tv_store", "/store/HomeItemFragment", HomeItemFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_tv_store", "/store/MoreFragment", MoreFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_tv_store", "/store/MoreFragment", MoreFragment.class.getName());
        Router.getInstance();
        // The provider goes in under the "/store/provider" path, not under a screen path.
        PluginRouterClient.addProvider("pluginwebdiff_tv_store", "/store/provider", PluginProvider.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_tv_store", "/store/provider", PluginProvider.class.getName());
    }
}
