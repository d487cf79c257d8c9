// Stand-in for the host app's SDK (base fragment).
package com.torbedor.base

import androidx.fragment.app.Fragment

open class FragmentBase : Fragment()
