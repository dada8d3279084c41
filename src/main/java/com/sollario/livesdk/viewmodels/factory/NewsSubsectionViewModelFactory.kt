/*
 * Declares a class with no constructor parameters, members or supertype.
 */
package com.sollario.livesdk.viewmodels.factory

class NewsSubsectionViewModelFactory
