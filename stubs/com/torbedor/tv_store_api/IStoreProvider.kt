// Stand-in for the host app's SDK (store plug-in API).
package com.torbedor.tv_store_api

import androidx.fragment.app.Fragment

interface IStoreProvider {
    /** The host's store tab was tapped while [fragment] shows it. */
    fun clickHomeStore(fragment: Fragment)
}
