/*
 * A Hilt module in the app-wide component that gives the JSON parser, the shared-preferences
 * helper and the app's SharedPreferences.
 */
package com.app.parentapp.di

import android.content.Context
import android.content.SharedPreferences
import com.app.parentapp.util.SharedPrefsHelper
import com.app.parentapp.util.SharedPrefsHelperImpl
import com.google.gson.Gson
import com.sollario.livesdk.util.GsonParser
import com.sollario.livesdk.util.JsonParser
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Unscoped: each injection point gets a new GsonParser around a new Gson.
     */
    @Provides
    fun providesJsonParser(): JsonParser = GsonParser(Gson())

    @Provides
    @Singleton
    fun providesSharedPrefsHelper(@ApplicationContext context: Context): SharedPrefsHelper =
        SharedPrefsHelperImpl(context)

    /**
     * The app's preferences file, the one that holds the reader preference (PS_PREFS_KEY).
     */
    @Provides
    @Singleton
    fun providesSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences(SharedPrefsConstants.PS_PREFS_KEY.name, Context.MODE_PRIVATE)
}
