/*
 * Exposes the store plugin to the router at /store/provider. A home-store click is forwarded to
 * track() only when the fragment is a HomeFragment; any other fragment is ignored.
 */
package com.torbedor.drama.plugin.store

import androidx.fragment.app.Fragment
import com.torbedor.drama.plugin.store.ui.fragment.HomeFragment
import com.torbedor.router.annotation.Provider
import com.torbedor.router.api.IProvider
import com.torbedor.tv_store_api.IStoreProvider

@Provider(path = "/store/provider")
class PluginProvider : IStoreProvider, IProvider {

    override fun clickHomeStore(fragment: Fragment) {
        if (fragment is HomeFragment) {
            fragment.track()
        }
    }

}
