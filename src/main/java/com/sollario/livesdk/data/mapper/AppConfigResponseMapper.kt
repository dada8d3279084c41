/*
 * Rebuilds an AppConfig from another AppConfig by copying every named configuration section.
 * Neither the database id nor configId is passed, so the new object takes the AppConfig
 * constructor's defaults for them. Both directions list the same fields, so each gives the same
 * result for the same input.
 */
package com.sollario.livesdk.data.mapper

import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.util.EntityMapper

class AppConfigResponseMapper :  EntityMapper<AppConfig, AppConfig> {
    /**
     * The result keeps the source's sections, but its id and configId are the constructor defaults
     * whatever the input held. Code that needs the stored key must not rely on it surviving this
     * mapping.
     */
    override fun mapEntityToModel(model: AppConfig) : AppConfig {
      return  AppConfig(
            app= model.app,
            settings = model.settings,
            subscriptions = model.subscriptions,
            puzzles = model.puzzles,
            replica = model.replica,
            footer = model.footer,
            tabs = model.tabs,
            archive = model.archive,
            language = model.language,
            media = model.media,
            video = model.video,
            advertising = model.advertising,
            menu = model.menu,
            sections = model.sections,
            tabspwa  = model.tabspwa,
            podcasts = model.podcasts,
            fonts = model.fonts,
            editionrules = model.editionrules,
            masthead = model.masthead,
            header = model.header,
            kiosk = model.kiosk,
            apprating = model.apprating,
            mycontent = model.mycontent,
            localisation = model.localisation,
            searchOptionsOverride = model.searchOptionsOverride
        )
    }

    /**
     * Identical to mapEntityToModel, field for field, because both sides of this mapper are
     * AppConfig.
     */
    override fun mapModelToEntity(model: AppConfig):  AppConfig {
        return AppConfig(
            app = model.app,
            settings = model.settings,
            subscriptions = model.subscriptions,
            puzzles = model.puzzles,
           replica =  model.replica,
           footer =  model.footer,
           tabs =  model.tabs,
           archive =  model.archive,
           language =  model.language,
           media =  model.media,
           video =  model.video,
           advertising =  model.advertising,
           menu =  model.menu,
           sections =  model.sections,
            tabspwa = model.tabspwa,
            podcasts =  model.podcasts,
            fonts =  model.fonts,
            editionrules =  model.editionrules,
           masthead =   model.masthead,
           header =  model.header,
           kiosk =  model.kiosk,
           apprating = model.apprating,
           mycontent = model.mycontent,
           localisation =  model.localisation,
            searchOptionsOverride = model.searchOptionsOverride
        )
    }
}
