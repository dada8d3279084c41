package com.app.parentapp.logins

/**
 * Makes one login system; ILoginManager.makeBuilders keys them by login type.
 */
interface ILoginSystemBuilder {
    fun build(): ILoginSystem
}
