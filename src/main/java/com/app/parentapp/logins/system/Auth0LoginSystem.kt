package com.app.parentapp.logins.system

import com.app.parentapp.logins.ILoginSystem

/**
 * Stand-in for the Auth0 login system: the Auth0 sign-in service is not part of this build, so
 * the login manager builds no instance of it and no one is signed in with an Auth0 token.
 */
abstract class Auth0LoginSystem : ILoginSystem {
    var mAuthToken: String? = null
}
