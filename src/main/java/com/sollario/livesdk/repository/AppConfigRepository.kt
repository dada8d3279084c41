/*
 * Declares how the config is fetched, stored locally, read back, deleted and refreshed, and how
 * translations are fetched.
 */
package com.sollario.livesdk.repository

import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.data.entity.AppConfigEntity

interface AppConfigRepository {
    suspend fun getAppConfig(shortcode: String, cb: Long?, storeConfig: Boolean): AppConfig?

    suspend fun storeAppConfig(config: AppConfigEntity)

    suspend fun getAppConfigFromStore(): AppConfigEntity?

    suspend fun deleteAppConfig(): Boolean

    suspend fun refreshAppConfig(shortcode: String): AppConfig?

    suspend fun getAppTranslations(languageCode: String, appGuid: String): String
}
