package com.sollario.livesdk.appconfig

/**
 * Config section that the app stores with the rest of the config but does not read.
 */
class Editionrules
