// Stand-in for the host app's SDK (network).
package com.torbedor.app.net.api

class HttpResponse(val body: Body) {

    class Body(val string: String)
}
