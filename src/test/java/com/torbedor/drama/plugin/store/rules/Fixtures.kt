package com.torbedor.drama.plugin.store.rules

import com.torbedor.drama.plugin.store.bean.PremiumBlockBean
import com.torbedor.drama.plugin.store.bean.PremiumItemBean

/** A show with only an id (and a local type when given). */
fun show(id: String?, type: Int? = null) =
    PremiumItemBean(id, null, null, null, null, null, null, null, null, null, type)

/** A block [id] of [resource]/[component] holding [shows]. */
fun block(id: String, resource: String?, component: String? = null, shows: List<PremiumItemBean?>? = null, history: Boolean = false) =
    PremiumBlockBean(
        id, resource, component, null, null, null, null, null, null, history, null,
        shows?.toMutableList(), null
    )
