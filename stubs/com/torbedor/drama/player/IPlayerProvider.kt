// Stand-in for the host app's SDK (player plug-in provider).
package com.torbedor.drama.player

import android.os.Bundle
import com.torbedor.router.api.IProvider

interface IPlayerProvider : IProvider {
    /** Opens the player on the show [id]; [from] names the caller. */
    fun gotoPlayPage(id: String, from: String, extra: Bundle?)
}
