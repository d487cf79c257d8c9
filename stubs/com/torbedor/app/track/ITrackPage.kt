// Stand-in for the host app's SDK (tracking).
package com.torbedor.app.track

/** A page that names itself in tracked events. */
interface ITrackPage {
    val pageName: String
    val pageType: String
}
