// Stand-in for the host app's SDK (tracking).
package com.torbedor.app.track

/** Something events can be tracked from (see doTrackEvent). */
interface ITrackable
