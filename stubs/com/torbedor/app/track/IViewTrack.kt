// Stand-in for the host app's SDK (tracking).
package com.torbedor.app.track

/** A view's track; [page] names the page it belongs to, when there is one. */
interface IViewTrack : ITrackable {
    val page: ITrackPage?
}
