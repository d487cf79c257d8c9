// Stand-in for the host app's SDK (router).
package com.torbedor.router.api

/** A generated route table; [map] registers its routes. */
interface IBinder {
    fun map()
}
