// Stand-in for the host app's SDK (plug-in base classes).
package com.torbedor.modulep.base

import com.torbedor.app.track.ITrackPage
import com.torbedor.app.track.IViewTrack
import com.torbedor.base.FragmentBase

/** A plug-in fragment with its view track; the track names this page when it is an [ITrackPage]. */
open class PluginFragment : FragmentBase() {

    val mViewTrack: IViewTrack = object : IViewTrack {
        override val page: ITrackPage?
            get() = this@PluginFragment as? ITrackPage
    }
}
