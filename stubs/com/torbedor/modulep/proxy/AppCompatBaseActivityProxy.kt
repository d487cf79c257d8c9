// Stand-in for the host app's SDK (plug-in activity base).
package com.torbedor.modulep.proxy

import androidx.appcompat.app.AppCompatActivity

open class AppCompatBaseActivityProxy : AppCompatActivity()
