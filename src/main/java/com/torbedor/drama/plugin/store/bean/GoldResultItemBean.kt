/*
 * Immutable result entry holding an id, a type and a nullable list of SubTaskListItemBean
 * sub-tasks.
 */
package com.torbedor.drama.plugin.store.bean

data class GoldResultItemBean(
    val id: String?,
    val type: String?,
    val sub_task_list: List<SubTaskListItemBean>?
)
