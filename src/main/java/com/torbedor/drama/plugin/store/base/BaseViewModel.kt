/*
 * Open, empty ViewModel base for subclasses to extend; it adds no state or behavior of its own.
 */
package com.torbedor.drama.plugin.store.base

import androidx.lifecycle.ViewModel

open class BaseViewModel: ViewModel(){
}
