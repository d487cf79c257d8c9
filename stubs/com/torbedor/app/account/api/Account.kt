// Stand-in for the host app's SDK (account): a device account that becomes a guest on register().
package com.torbedor.app.account.api

import kotlin.random.Random

interface IAccount {

    enum class AccountStatus { LOGIN, LOGOUT }

    /** The account name; empty until registered. */
    val name: String

    val status: AccountStatus

    /** Gives the device a guest account. */
    fun register()
}

fun account(): IAccount = GuestAccount

private object GuestAccount : IAccount {

    @Volatile
    override var name: String = ""
        private set

    override val status: IAccount.AccountStatus
        get() = if (name.isEmpty()) IAccount.AccountStatus.LOGOUT else IAccount.AccountStatus.LOGIN

    @Synchronized
    override fun register() {
        if (name.isEmpty()) name = "guest-%04x".format(Random.nextInt(0x10000))
    }
}
