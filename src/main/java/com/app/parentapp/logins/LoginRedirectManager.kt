package com.app.parentapp.logins

/** The redirect manager that MainActivity hands to browser logins. */
class LoginRedirectManager : ILoginRedirectManager
