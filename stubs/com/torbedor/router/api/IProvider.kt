// Stand-in for the host app's SDK (router).
package com.torbedor.router.api

/** Marker for services handed out by [Router.getProvider]. */
interface IProvider
