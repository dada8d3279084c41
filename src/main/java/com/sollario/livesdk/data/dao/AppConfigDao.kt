/*
 * Room DAO for AppConfigEntity rows; all three calls suspend, so run them from a coroutine.
 */
package com.sollario.livesdk.data.dao

import androidx.room.Dao
import com.sollario.livesdk.data.entity.AppConfigEntity

@Dao
interface AppConfigDao {
    suspend fun upsertAppConfig(confg: AppConfigEntity)

    suspend fun getAppConfig(): List<AppConfigEntity>

    suspend fun deleteConfig()
}
