package com.app.parentapp.usecase

import com.app.parentapp.model.AppTranslations
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.AppConfigRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

class GetAppTranslationsUsecase @Inject constructor(
    private val repository: AppConfigRepository
) {
    /**
     * Fetches the translations for [lang]: the default ones without [appGuid], the app's own with
     * it. The answer is a JSON object of texts by key; a failed fetch or parse gives an Error.
     */
    operator fun invoke(lang: String, appGuid: String? = null): Flow<Resource<AppTranslations>> =
        flow<Resource<AppTranslations>> {
            val json = JSONObject(repository.getAppTranslations(lang, appGuid ?: ""))
            emit(Resource.Success(AppTranslations(json.keys().asSequence().associateWith { json.optString(it) })))
        }.catch { emit(Resource.Error(it.message)) }
}
