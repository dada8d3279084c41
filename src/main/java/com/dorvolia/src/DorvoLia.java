package com.dorvolia.src;

import android.content.Context;

import com.dorvolia.src.services.logging.LoggingService;
import com.dorvolia.src.services.logging.LoggingServiceImplementation;
import com.dorvolia.src.services.users.VFUsersService;

/**
 * The comments service's settings and shared services, set by the app before the services run.
 */
public class DorvoLia {
    public static Context context;
    public static String siteDomain;
    public static String siteUUID;
    /** Base URLs of the comments API and of its notifications API (each ends with '/'). */
    public static String apiUrl;
    public static String notificationsUrl;
    public static boolean isLoggingEnabled = false;
    public static LoggingService loggingService = LoggingServiceImplementation.getInstance();
    public static VFUsersService usersService = new VFUsersService();
}
