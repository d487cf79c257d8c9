/*
 * Response wrapper in which code "0" means success. hasData additionally needs a non-null body,
 * and a List body must also be non-empty; for example, code "0" with an empty list gives false.
 */
package com.torbedor.drama.plugin.store.base

data class BaseResult<T>(
    val body: T?,
    val msg: String?,
    val code: String?
) {

    fun isSuccess(): Boolean {
        return code == "0"
    }

    fun hasData(): Boolean {
        if (code == "0") {
            if (body != null) {
                if (body is List<*>) {
                    if (body.size != 0) {
                        return true
                    }
                } else {
                    return true
                }
            }
        }
        return false
    }
}
