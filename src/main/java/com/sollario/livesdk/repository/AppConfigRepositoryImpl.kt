package com.sollario.livesdk.repository

import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.data.dao.AppConfigDao
import com.sollario.livesdk.data.entity.AppConfigEntity
import com.sollario.livesdk.data.mapper.AppConfigEntityMapper
import com.sollario.livesdk.data.mapper.AppConfigResponseMapper
import com.sollario.livesdk.network.volley.SollaRioApi

class AppConfigRepositoryImpl(
    private val api: SollaRioApi,
    private val appConfigDao: AppConfigDao,
    private val entityMapper: AppConfigEntityMapper,
    private val responseMapper: AppConfigResponseMapper
) : AppConfigRepository  {

    /**
     * Performs a network operation to get the appConfig.json for the supplied
     * [shortcode] and [cb] (cache bust), falling back to the stored config.
     *
     * Upsert the fetched appConfig.json if [storeConfig] is true
     */

    override suspend fun getAppConfig(
        shortcode: String,
        cb: Long?,
        storeConfig: Boolean
    ): AppConfig? {
        var requestedConfig: AppConfig? = null

        // The stored config is read first so that it is returned when the request yields null or
        // anything below throws.
        return try {
            val storeAppConfig = getAppConfigFromStore()

            if(storeAppConfig != null) {
                requestedConfig = entityMapper.mapEntityToModel(storeAppConfig)
            }

            // A null response leaves the stored config as the result and writes nothing.
            api.GetAppConfig(shortcode, cb)?.also { responseConfigDto ->
                val responseConfig = responseMapper.mapEntityToModel(responseConfigDto)
                // Set before storing, so if the store write throws, the catch still returns the
                // fetched config, not the stored one.
                requestedConfig = responseConfig

                if(storeConfig) {
                    val configToStore = entityMapper.mapModelToEntity(responseConfig)
                    storeAppConfig(configToStore)
                }
            }

            requestedConfig
        } catch(ex: Throwable) {
            ex.printStackTrace()

            requestedConfig
        }
    }

    /**
     * Upserts an [AppConfigEntity] into the specified data store
     */

    override suspend fun storeAppConfig(config: AppConfigEntity) {
        appConfigDao.upsertAppConfig(config)
    }

    /**
     * Attempts to retrieve a [AppConfigEntity] from a persistent storage medium.
     *
     * If the entity is not present [null] will be returned.
     */

    override suspend fun getAppConfigFromStore(): AppConfigEntity? {
        var appConfig: AppConfigEntity? = null

        try {
            val storedData =appConfigDao.getAppConfig()

            // Only the first stored row is used; a failing read is swallowed and treated as no
            // config.
            if(storedData.isNotEmpty()) {
                appConfig = storedData.first()
            }
        } catch(ex: Exception) {

        }

        return appConfig
    }

    /**
     * Attemps to delete a @[AppConfigEntity]
     *
     * Return true if the appConfig was successfully deleted, else return false if
     * the AppConfig is still in the store.
     */


    override suspend fun deleteAppConfig(): Boolean {
        appConfigDao.deleteConfig()

        // Success is judged by reading the store back.
        return getAppConfigFromStore() == null
    }

    /**
     * No cache bust and no fallback to the stored config; failures propagate to the caller.
     */
    override suspend fun refreshAppConfig(shortcode: String) : AppConfig? {
        val response = api.GetAppConfig(shortcode)
            ?: return null

        // The old row is deleted only after a non-null response, so a null response keeps it.
        appConfigDao.deleteConfig()

        val config = responseMapper.mapEntityToModel(response)
        val entity = entityMapper.mapModelToEntity(config)
        storeAppConfig(entity)

        return config
    }

    override suspend fun getAppTranslations(languageCode: String, appGuid: String): String {
        return api.getAppTranslations(languageCode, appGuid)
    }
}
