package com.app.parentapp.logins

/**
 * Handles the redirects of a browser login; handed through the login calls.
 */
interface ILoginRedirectManager
