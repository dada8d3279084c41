/*
 * Turns the entities' object, list and map fields into JSON text for Room and parses them back,
 * all through one injected JsonParser. Each type has a pair of @TypeConverter methods, one writing
 * text and one reading it, and every pair delegates to the two private generic helpers, so all
 * these columns share one format. Because the class is @ProvidedTypeConverter, Room does not
 * create it: the database builder must be given an instance, which fixes the parser used. Room
 * chooses a pair by the field's declared type.
 */
package com.sollario.livesdk.data.entity.typeConverters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.sollario.configlib.model.Archive
import com.sollario.livesdk.appconfig.Advertising
import com.sollario.livesdk.appconfig.App
import com.sollario.livesdk.appconfig.Apprating
import com.sollario.livesdk.appconfig.Editionrules
import com.sollario.livesdk.appconfig.Fonts
import com.sollario.livesdk.appconfig.Footer
import com.sollario.livesdk.appconfig.Header
import com.sollario.livesdk.appconfig.Kiosk
import com.sollario.livesdk.appconfig.Language
import com.sollario.livesdk.appconfig.Localisation
import com.sollario.livesdk.appconfig.Masthead
import com.sollario.livesdk.appconfig.MediaItem
import com.sollario.livesdk.appconfig.Menu
import com.sollario.livesdk.appconfig.Mycontent
import com.sollario.livesdk.appconfig.Podcasts
import com.sollario.livesdk.appconfig.Puzzles
import com.sollario.livesdk.appconfig.Replica
import com.sollario.livesdk.appconfig.SectionsItem
import com.sollario.livesdk.appconfig.Settings
import com.sollario.livesdk.appconfig.Subscriptions
import com.sollario.livesdk.appconfig.TabsItem
import com.sollario.livesdk.appconfig.TabspwaItem
import com.sollario.livesdk.appconfig.Video
import com.sollario.livesdk.article.ImagesItem
import com.sollario.livesdk.article.VideoItem
import com.sollario.livesdk.data.entity.PuzzleImage
import com.sollario.livesdk.data.entity.Technology
import com.sollario.livesdk.data.model.CardInfo
import com.sollario.livesdk.util.JsonParser

/**
 * Stores the config sections, lists and maps of the entities as JSON text. A null value is stored as
 * SQL NULL and reads back as null.
 */
@ProvidedTypeConverter
class Converters(private val jsonParser: JsonParser) {

    /**
     * Each inlined call site builds its own anonymous TypeToken subclass, so the full generic
     * type, such as List<TabsItem?>, reaches the parser even though erasure would drop it from a
     * plain class reference. A null value skips the parser and gives null.
     */
    private inline fun <reified T> write(value: T?): String? =
        value?.let { jsonParser.toJson(it, object : TypeToken<T>() {}.type) }

    /**
     * The reverse of write: the same TypeToken tells the parser which concrete type to build,
     * element types included. Null text gives null without parsing, and any failure thrown by
     * jsonParser.fromJson is not caught here, so it reaches the Room read.
     */
    private inline fun <reified T> read(json: String?): T? =
        json?.let { jsonParser.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    /**
     * AppConfigEntity columns: the pairs from here through localisation serve its fields. For
     * example, app goes out through appToString and comes back through jsonToApp.
     */
    @TypeConverter fun appToString(value: App?) = write(value)
    @TypeConverter fun jsonToApp(json: String?): App? = read(json)
    @TypeConverter fun settingsToString(value: Settings?) = write(value)
    @TypeConverter fun jsonToSettings(json: String?): Settings? = read(json)
    @TypeConverter fun subscriptionsToString(value: Subscriptions?) = write(value)
    @TypeConverter fun jsonToSubscriptions(json: String?): Subscriptions? = read(json)
    @TypeConverter fun puzzlesToString(value: Puzzles?) = write(value)
    @TypeConverter fun jsonToPuzzles(json: String?): Puzzles? = read(json)
    @TypeConverter fun replicaToString(value: Replica?) = write(value)
    @TypeConverter fun jsonToReplica(json: String?): Replica? = read(json)
    @TypeConverter fun footerToString(value: Footer?) = write(value)
    @TypeConverter fun jsonToFooter(json: String?): Footer? = read(json)
    /**
     * List pairs pass the whole List type to the helpers, so on reading the parser is told to
     * build TabsItem elements rather than untyped values.
     */
    @TypeConverter fun tabsItemsToString(value: List<TabsItem?>?) = write(value)
    @TypeConverter fun jsonToTabsItemsList(json: String?): List<TabsItem?>? = read(json)
    @TypeConverter fun archiveItemsToString(value: List<Archive>?) = write(value)
    @TypeConverter fun jsonToArchiveItemsList(json: String?): List<Archive>? = read(json)
    @TypeConverter fun languageToString(value: Language?) = write(value)
    @TypeConverter fun jsonToLanguage(json: String?): Language? = read(json)
    @TypeConverter fun mediaItemsToString(value: List<MediaItem?>?) = write(value)
    @TypeConverter fun jsonToMediaItemsList(json: String?): List<MediaItem?>? = read(json)
    @TypeConverter fun videoToString(value: Video?) = write(value)
    @TypeConverter fun jsonToVideo(json: String?): Video? = read(json)
    @TypeConverter fun advertisingToString(value: Advertising?) = write(value)
    @TypeConverter fun jsonToAdvertising(json: String?): Advertising? = read(json)
    @TypeConverter fun menuToString(value: Menu?) = write(value)
    @TypeConverter fun jsonToMenu(json: String?): Menu? = read(json)
    @TypeConverter fun sectionsListToString(value: List<SectionsItem?>?) = write(value)
    @TypeConverter fun jsonToSectionsList(json: String?): List<SectionsItem?>? = read(json)
    @TypeConverter fun tabsPwaListToString(value: List<TabspwaItem?>?) = write(value)
    @TypeConverter fun jsonToTabspwaList(json: String?): List<TabspwaItem?>? = read(json)
    @TypeConverter fun podcastsToString(value: Podcasts?) = write(value)
    @TypeConverter fun jsonToPodcasts(json: String?): Podcasts? = read(json)
    @TypeConverter fun fontsToString(value: Fonts?) = write(value)
    @TypeConverter fun jsonToFonts(json: String?): Fonts? = read(json)
    @TypeConverter fun editionRulesToString(value: Editionrules?) = write(value)
    @TypeConverter fun jsonToEditionRules(json: String?): Editionrules? = read(json)
    @TypeConverter fun mastheadToString(value: Masthead?) = write(value)
    @TypeConverter fun jsonToMasthead(json: String?): Masthead? = read(json)
    @TypeConverter fun headerToString(value: Header?) = write(value)
    @TypeConverter fun jsonToHeader(json: String?): Header? = read(json)
    @TypeConverter fun kioskToString(value: Kiosk?) = write(value)
    @TypeConverter fun jsonToKiosk(json: String?): Kiosk? = read(json)
    @TypeConverter fun appratingToString(value: Apprating?) = write(value)
    @TypeConverter fun jsonToApprating(json: String?): Apprating? = read(json)
    @TypeConverter fun myContentToString(value: List<Mycontent?>?) = write(value)
    @TypeConverter fun jsonToMyContent(json: String?): List<Mycontent?>? = read(json)
    @TypeConverter fun localisationToString(value: Localisation?) = write(value)
    @TypeConverter fun jsonTolocalisation(json: String?): Localisation? = read(json)
    /**
     * One List<String> pair serves every such column: AppConfigEntity.searchOptionsOverride,
     * ArticleEntity.entitlements and PuzzleEntity.categories, so a change here affects all three.
     * For example, entitlements listOf("a", "b") is stored as one JSON text value and read back as
     * a two-element list.
     */
    @TypeConverter fun listOfStringsToJson(value: List<String>?) = write(value)
    @TypeConverter fun jsonToListOfStrings(json: String?): List<String>? = read(json)
    /**
     * ArticleEntity columns: videos, images and cardInfo use this pair and the next two.
     */
    @TypeConverter fun videoItemsToString(value: List<VideoItem?>?) = write(value)
    @TypeConverter fun jsonToVideoItemsList(json: String?): List<VideoItem?>? = read(json)
    @TypeConverter fun imageItemsToString(value: List<ImagesItem?>?) = write(value)
    @TypeConverter fun jsonToImageItemsList(json: String?): List<ImagesItem?>? = read(json)
    @TypeConverter fun cardInfoToString(value: CardInfo?) = write(value)
    @TypeConverter fun jsonToCardInfo(json: String?): CardInfo? = read(json)
    /**
     * DownloadEntity.metadata: the token names HashMap<String, String>, so reading asks the parser
     * for that exact map type.
     */
    @TypeConverter fun fromHashMap(value: HashMap<String, String>?) = write(value)
    @TypeConverter fun toHashMap(json: String?): HashMap<String, String>? = read(json)
    /**
     * PuzzleEntity.images and screenshots share this pair. technologies uses the Technology pair
     * below, whose class has a no-argument constructor and mutable fields.
     */
    @TypeConverter fun puzzleImagesListToString(value: List<PuzzleImage>?) = write(value)
    @TypeConverter fun jsonToPuzzleImagesList(json: String?): List<PuzzleImage>? = read(json)
    @TypeConverter fun technologyListToString(value: List<Technology>?) = write(value)
    @TypeConverter fun jsonToTechnologyList(json: String?): List<Technology>? = read(json)
}
