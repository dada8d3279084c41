/*
 * Declares the one read-only entitlement flag that an external login system exposes.
 */
package com.app.parentapp.logins

interface IExternalLoginSystem {
    val userEntitlements: Boolean
}
