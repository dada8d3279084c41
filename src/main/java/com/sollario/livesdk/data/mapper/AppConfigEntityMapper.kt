/*
 * Converts between the stored AppConfigEntity row and the AppConfig model by copying each
 * configuration section by name, in both directions, through the EntityMapper interface. The two
 * methods mirror each other. The entity's id goes into the model as its first positional argument,
 * and the model's dbId goes back as the entity's first positional argument, next to configId.
 */
package com.sollario.livesdk.data.mapper

import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.data.entity.AppConfigEntity
import com.sollario.livesdk.util.EntityMapper

class AppConfigEntityMapper :  EntityMapper<AppConfigEntity, AppConfig> {
    /**
     * Builds the model with the entity's id as the first positional argument, then configId and
     * every section by name. No field is transformed or defaulted, so whatever the entity holds
     * reaches the model unchanged.
     */
    override fun mapEntityToModel(model: AppConfigEntity) : AppConfig {
      return  AppConfig(
            model.id,
          configId = model.configId,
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
     * This is the reverse of mapEntityToModel: dbId and configId go in positionally as the
     * entity's first two arguments, then the same sections by name. A section added to AppConfig
     * must be listed here and in mapEntityToModel, or it is not carried across.
     */
    override fun mapModelToEntity(model: AppConfig):AppConfigEntity {
        return AppConfigEntity(
            model.dbId,
            model.configId,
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
