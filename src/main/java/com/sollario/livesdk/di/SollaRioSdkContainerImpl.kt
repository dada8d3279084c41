/*
 * Builds the SDK's object graph by hand: a Room database and its DAOs, the network API, parsers
 * and mappers, then repositories, use cases and ViewModel factories layered on top of them. init()
 * must run first, because it stores the Context and the database in companion-object fields that
 * later initializers read. Most dependencies are `by lazy` properties created on the first call to
 * their public getter. Each initializer pulls in its own dependencies through the other getters,
 * so asking for one factory builds only the chain beneath it. Cached objects live once per
 * container instance, while the Context and database are shared by all instances. Three getters
 * build a fresh object on every call instead of caching one.
 */
package com.sollario.livesdk.di

import android.content.Context
import android.util.Log

import androidx.room.Room

import com.google.gson.Gson
import com.sollario.livesdk.data.LiveSdkDatabase
import com.sollario.livesdk.data.dao.AppConfigDao
import com.sollario.livesdk.data.dao.ArticleDao
import com.sollario.livesdk.data.dao.BookmarkDao
import com.sollario.livesdk.data.dao.DownloadsDao
import com.sollario.livesdk.data.dao.PodcastDao
import com.sollario.livesdk.data.dao.PuzzlerPuzzlesDao
import com.sollario.livesdk.data.dao.PuzzlesDao
import com.sollario.livesdk.data.dao.ReceiptDao
import com.sollario.livesdk.data.dao.WebviewPuzzleDao
import com.sollario.livesdk.data.entity.typeConverters.Converters
import com.sollario.livesdk.data.mapper.AppConfigEntityMapper
import com.sollario.livesdk.data.mapper.AppConfigResponseMapper
import com.sollario.livesdk.data.mapper.ArticleEntityMapper
import com.sollario.livesdk.data.mapper.ArticleListReponseMapper
import com.sollario.livesdk.data.mapper.DownloadPodcastEpisodeEntityMapper
import com.sollario.livesdk.data.mapper.MediaItemToContentTabMapper
import com.sollario.livesdk.data.mapper.NewsSectionMapper
import com.sollario.livesdk.data.mapper.NewsSubsectionMapper
import com.sollario.livesdk.data.mapper.PodcastEntityMapper
import com.sollario.livesdk.data.mapper.PodcastEpisodeEntityMapper
import com.sollario.livesdk.data.mapper.PuzzlerPuzzlesEntityMapper
import com.sollario.livesdk.data.mapper.PuzzlesEntityMapper
import com.sollario.livesdk.data.mapper.WebviewPuzzleEntityMapper
import com.sollario.livesdk.data.migrations.DatabaseMigrations
import com.sollario.livesdk.data.model.BookmarkRepository
import com.sollario.livesdk.media.SDKAudioHelper
import com.sollario.livesdk.media.SDKAudioHelperImpl
import com.sollario.livesdk.messaging.push.DeepLinkManager
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.repository.AppConfigRepository
import com.sollario.livesdk.repository.AppConfigRepositoryImpl
import com.sollario.livesdk.repository.ArticleRepository
import com.sollario.livesdk.repository.ArticleRepositoryImpl
import com.sollario.livesdk.repository.BookmarkRepositoryImpl
import com.sollario.livesdk.repository.DownloadRepositoryImpl
import com.sollario.livesdk.repository.DownloadsRepository
import com.sollario.livesdk.repository.PodcastRepository
import com.sollario.livesdk.repository.PodcastRepositoryImpl
import com.sollario.livesdk.repository.PuzzlerPuzzlesRepository
import com.sollario.livesdk.repository.PuzzlerPuzzlesRepositoryImpl
import com.sollario.livesdk.repository.PuzzlesRepository
import com.sollario.livesdk.repository.PuzzlesRepositoryImpl
import com.sollario.livesdk.repository.ReceiptRepository
import com.sollario.livesdk.repository.ReceiptRepositoryImpl
import com.sollario.livesdk.repository.WebviewPuzzleRepository
import com.sollario.livesdk.repository.WebviewPuzzleRepositoryImp
import com.sollario.livesdk.screens.searchscreen.SearchEntityMapper
import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.BookmarkWebviewPuzzleUsecase
import com.sollario.livesdk.usecases.ClearAllBookmarkUseCase
import com.sollario.livesdk.usecases.ClearAllDownloadUseCase
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetAppConfigUseCase
import com.sollario.livesdk.usecases.GetArticleByIdUseCase
import com.sollario.livesdk.usecases.GetArticlesForFeedInDBUseCase
import com.sollario.livesdk.usecases.GetArticlesForFeedUseCase
import com.sollario.livesdk.usecases.GetBookmarkWebviewPuzzleUsecase
import com.sollario.livesdk.usecases.GetBookmarkedArticlesUseCase
import com.sollario.livesdk.usecases.GetBookmarkedPuzzlerPuzzlesUseCase
import com.sollario.livesdk.usecases.GetBookmarkedPuzzlesUseCase
import com.sollario.livesdk.usecases.GetDownloadsUseCase
import com.sollario.livesdk.usecases.GetHtmlForCurrentPageUseCase
import com.sollario.livesdk.usecases.GetMyContentTabsUseCase
import com.sollario.livesdk.usecases.GetNewsSectionsUseCase
import com.sollario.livesdk.usecases.GetPodcastDataUseCase
import com.sollario.livesdk.usecases.GetPodcastEpisodeFromDBUseCase
import com.sollario.livesdk.usecases.GetPodcastEpisodesForPodcastUseCase
import com.sollario.livesdk.usecases.GetPuzzleUseCase
import com.sollario.livesdk.usecases.GetPuzzlerPuzzleUseCase
import com.sollario.livesdk.usecases.GetPuzzlerPuzzlesUseCase
import com.sollario.livesdk.usecases.GetPuzzlesUseCase
import com.sollario.livesdk.usecases.GetReplicaArticleUseCase
import com.sollario.livesdk.usecases.GetSingleArticleUseCase
import com.sollario.livesdk.usecases.GetWebviewPuzzleDataUsecase
import com.sollario.livesdk.usecases.LoadPuzzlerPuzzleUseCase
import com.sollario.livesdk.usecases.PerformSearchPagesUseCase
import com.sollario.livesdk.usecases.PerformSearchUseCase
import com.sollario.livesdk.usecases.PuzzlerUserCase
import com.sollario.livesdk.usecases.RemoveSearchResultFromDatabaseUsecase
import com.sollario.livesdk.usecases.StoreSearchResultIntoDatabaseUsecase
import com.sollario.livesdk.usecases.UpdateDownloadPodcastEpisodesList
import com.sollario.livesdk.usecases.UpdatePuzzleUseCase
import com.sollario.livesdk.usecases.UpdatePuzzlerPuzzleUseCase
import com.sollario.livesdk.util.DateFormatter
import com.sollario.livesdk.util.DateFormatterImpl
import com.sollario.livesdk.util.GsonParser
import com.sollario.livesdk.util.JsonFileHelper
import com.sollario.livesdk.util.JsonFileHelperImpl
import com.sollario.livesdk.util.JsonParser
import com.sollario.livesdk.util.XmlPodcastParser
import com.sollario.livesdk.util.XmlPodcastParserImpl
import com.sollario.livesdk.util.XmlPuzzleParser
import com.sollario.livesdk.util.XmlPuzzleParserImpl
import com.sollario.livesdk.util.deserialisation.ArticleListDeserializer
import com.sollario.livesdk.util.deserialisation.ArticleListDeserializerImpl
import com.sollario.livesdk.viewmodels.factory.ArticleViewerViewModelFactory
import com.sollario.livesdk.viewmodels.factory.ArticlesListViewModelFactory
import com.sollario.livesdk.viewmodels.factory.BookmarkArticlesListViewModelFactory
import com.sollario.livesdk.viewmodels.factory.BookmarkedPagesViewModelFactory
import com.sollario.livesdk.viewmodels.factory.CommentingViewModelFactory
import com.sollario.livesdk.viewmodels.factory.CustomTabScreenViewModelFactory
import com.sollario.livesdk.viewmodels.factory.DataCaptureViewModelFactory
import com.sollario.livesdk.viewmodels.factory.EditionsListViewModelFactory
import com.sollario.livesdk.viewmodels.factory.GalleryViewModelFactory
import com.sollario.livesdk.viewmodels.factory.HelperScreenViewModelFactory
import com.sollario.livesdk.viewmodels.factory.LiveScreenRevisitedViewModelFactory
import com.sollario.livesdk.viewmodels.factory.LiveScreenViewModelFactory
import com.sollario.livesdk.viewmodels.factory.MyContentViewModelFactory
import com.sollario.livesdk.viewmodels.factory.NewsSubsectionViewModelFactory
import com.sollario.livesdk.viewmodels.factory.PlayScreenViewModelFactory
import com.sollario.livesdk.viewmodels.factory.PodcastBookmarksViewModelFactory
import com.sollario.livesdk.viewmodels.factory.PodcastListScreenViewModelFactory
import com.sollario.livesdk.viewmodels.factory.PodcastViewerScreenViewModelFactory
import com.sollario.livesdk.viewmodels.factory.PodcastViewerViewModelFactory
import com.sollario.livesdk.viewmodels.factory.PuzzlerPuzzlesViewModelFactory
import com.sollario.livesdk.viewmodels.factory.PuzzlesViewModelFactory
import com.sollario.livesdk.viewmodels.factory.SearchScreenViewModelFactory
import com.sollario.livesdk.viewmodels.factory.TopicSelectorViewModelFactory
import com.sollario.livesdk.viewmodels.factory.WebviewPuzzleViewModelFactory

/**
 * Every override either returns a cached lazy instance or builds a new one. Getters whose chain
 * reaches appContext or database throw if init() has not run. Chains that touch neither, such as
 * getJsonParser(), getTypeConverter() and the mappers, work before init().
 */
class SollaRioSdkContainerImpl : SollaRioSdkContainer {

    /**
     * These fields belong to the class, not to one container. A second SollaRioSdkContainerImpl
     * sees the Context and database set by whichever init() ran last, but its lazy caches start
     * empty and rebuild everything from those shared values.
     */
    companion object {
        /**
         * lateinit: reading it before init() throws UninitializedPropertyAccessException. Because
         * the read happens inside the lazy initializers, the exception surfaces from
         * getSollaRioApi(), getJsonFileHelper() or getAudioHelper() rather than from init().
         */
        private lateinit var appContext : Context
        /**
         * Also lateinit; every DAO lazy dereferences it. The first DAO request, whether direct or
         * through a repository or use case, therefore throws if init() has not run.
         */
        private lateinit var database: LiveSdkDatabase
    }

    /**
     * Only these two assignments happen eagerly. Calling init() a second time replaces both
     * fields, but lazies that already resolved keep the objects built from the earlier values. For
     * example, DAOs taken from the previous database stay in every repository that captured them.
     */
    override fun init(context: Context) {
        appContext = context
        // getTypeConverter() can run here before database is assigned, because its chain
        // (Converters over a GsonParser) reads neither the Context nor the database. The same
        // Converters object handed to Room stays cached for any later caller of
        // getTypeConverter().
        database = initDatabase(context,getTypeConverter())
    }

    /**
     * Builds the Room database for the file named liveSdkDatabase; Room opens it on first real
     * access, not here. addTypeConverter registers this prebuilt Converters object, so Room uses
     * the instance that already carries the shared JsonParser. Only two upgrade steps are
     * registered, 1 to 2 and 33 to 34. Room upgrades only along a chain of registered migrations
     * from the installed version to the current schema version. A version 33 file can step to 34,
     * while an installed version with no such chain makes Room throw when it opens the database.
     */
    private fun initDatabase(context: Context,typeConverters: Converters) =
        Room.databaseBuilder(context,LiveSdkDatabase::class.java,"liveSdkDatabase")
            .addTypeConverter(typeConverters)
            .addMigrations(DatabaseMigrations.MIGRATION_1_2, DatabaseMigrations.MIGRATION_33_34)
            .build()

    /**
     * Reads appContext on first use, so the first getSollaRioApi() must come after init(). This
     * one instance is shared by every repository and use case below that takes an api.
     */
    @get:JvmName("sollaRioApiLazy") private val sollaRioApi by lazy {
        SollaRioApi(appContext)
    }

    override fun getSollaRioApi(): SollaRioApi {
        return sollaRioApi
    }


    /**
     * One instance is passed to the podcast and article repositories, PerformSearchUseCase,
     * GetAppConfigUseCase and GetAppConfigResponseUseCase. All of them therefore work through one
     * object backed by the single AppConfigDao and the shared response and entity mappers.
     */
    @get:JvmName("appConfigRepositoryLazy") private val appConfigRepository by lazy {
        AppConfigRepositoryImpl(
            getSollaRioApi(),
            getAppConfigDao(),
            getAppConfigEntityMapper(),
            getAppConfigResponseMapper()
        )
    }

    override fun getAppConfigRepository(): AppConfigRepository {
        return appConfigRepository
    }

    /**
     * Needs init() twice over: PodcastDao reads database and SollaRioApi reads appContext.
     * Resolving getAppConfigRepository() here also builds that repository if nothing asked for it
     * earlier. All collaborators come from cached getters, so the parser, date formatter and
     * mappers it holds are the same objects other consumers receive.
     */
    @get:JvmName("podcastRepositoryLazy") private val podcastRepository by lazy {
        PodcastRepositoryImpl(
            getPodcastDao(),
            getSollaRioApi(),
            getPodcastEntityMapper(),
            getPodcastEpisodeEntityMapper(),
            getDownloadedPodcastEpisodeEntityMapper(),
            getAppConfigRepository(),
            getXmlPodcastParser(),
            getDateFormatter()
        )
    }

    override fun getPodcastRepository(): PodcastRepository {
        return podcastRepository
    }

    /**
     * The only consumer of getArticleDao() in this container. The repository itself is reused by
     * the feed, feed-in-DB, by-id, bookmarked-articles, HTML, bookmark and both search-result use
     * cases, and by the gallery factory. Changing how it is built affects all of those paths at
     * once.
     */
    @get:JvmName("articleRepositoryLazy") private val articleRepository by lazy {
        ArticleRepositoryImpl(
            getArticleDao(),
            getSollaRioApi(),
            getAppConfigRepository(),
            getArticleListReponseMapper(),
            getArticleEntityMapper()
        )
    }

    override fun getArticleRepository(): ArticleRepository {
        return articleRepository
    }

    /**
     * Receives the same PodcastDao instance as podcastRepository, because both go through the
     * cached getPodcastDao(). Download data and podcast data are reached through one DAO object on
     * one Room database.
     */
    @get:JvmName("downloadRepositoryLazy") private val downloadRepository by lazy {
        DownloadRepositoryImpl(
            getDownloadsDao(),
            getPodcastDao()
        )
    }

    override fun getDownloadRepository(): DownloadsRepository {
        return downloadRepository
    }

    /**
     * Takes no SollaRioApi, unlike the two puzzle repositories. Both BookmarkWebviewPuzzleUsecase
     * and GetBookmarkWebviewPuzzleUsecase wrap this single instance.
     */
    @get:JvmName("webviewPuzzleRepositoryLazy") private val webviewPuzzleRepository by lazy {
        WebviewPuzzleRepositoryImp(
            getWebviewPuzzleDao(), getWebviewPuzzleEntityMapper()
        )    }

    override fun getWebviewPuzzleRepository(): WebviewPuzzleRepository {
        return webviewPuzzleRepository
    }

    /**
     * Built in the same shape as puzzlesRepository below, but over its own DAO and mapper. Both
     * receive the one XmlPuzzleParserImpl from getXmlPuzzleParser(). Five use cases in this
     * container wrap this instance.
     */
    @get:JvmName("puzzlerPuzzlesRepositoryLazy") private val puzzlerPuzzlesRepository by lazy {
        PuzzlerPuzzlesRepositoryImpl(
            getPuzzlerPuzzlesDao(),getSollaRioApi(),getPuzzlerPuzzlesEntityMapper(),getXmlPuzzleParser()
        )
    }

    override fun getPuzzlerPuzzlesRepository(): PuzzlerPuzzlesRepository {
        return puzzlerPuzzlesRepository
    }

    /**
     * Wraps the cached BookmarkDao. The same DAO is also handed directly to PerformSearchUseCase,
     * so search and the bookmark-related use cases work against one DAO object, one of them
     * without this repository in between.
     */
    @get:JvmName("bookmarkRepositoryLazy") private val bookmarkRepository by lazy {
        BookmarkRepositoryImpl(getBookmarkDao())
    }

    override fun getBookmarkRepository(): BookmarkRepository {
        return bookmarkRepository
    }

    /**
     * Within this container, receipt storage is consumed only by DataCaptureViewModelFactory.
     */
    @get:JvmName("receiptRepositoryLazy") private val receiptRepository by lazy {
        ReceiptRepositoryImpl(getReceiptDao())
    }

    override fun getReceiptRepository(): ReceiptRepository {
        return receiptRepository
    }

    /**
     * PuzzlerUserCase and LoadPuzzlerPuzzleUseCase both wrap the shared puzzler repository. In
     * this container each one is passed only to PuzzlerPuzzlesViewModelFactory.
     */
    @get:JvmName("puzzlerUseCaseLazy") private val puzzlerUseCase by lazy {
        PuzzlerUserCase(getPuzzlerPuzzlesRepository())
    }

    override fun getPuzzlerUseCase(): PuzzlerUserCase {
        return puzzlerUseCase
    }

    @get:JvmName("loadPuzzleUseCaseLazy") private val loadPuzzleUseCase by lazy {
        LoadPuzzlerPuzzleUseCase(getPuzzlerPuzzlesRepository())
    }

    override fun getLoadPuzzleUseCase(): LoadPuzzlerPuzzleUseCase {
        return loadPuzzleUseCase
    }

    /**
     * Built from its own DAO, the shared API, its mapper and the shared XML puzzle parser. Four
     * use cases sit on it: list, single puzzle, bookmarked puzzles and update.
     */
    @get:JvmName("puzzlesRepositoryLazy") private val puzzlesRepository by lazy {
        PuzzlesRepositoryImpl(getPuzzlesDao(),getSollaRioApi(),getPuzzlesEntityMapper(),getXmlPuzzleParser())
    }

    override fun getPuzzlesRepository(): PuzzlesRepository {
        return puzzlesRepository
    }

    /**
     * Reads appContext, so it must also wait for init(). Its only consumer in this container is
     * the article list deserializer.
     */
    @get:JvmName("jsonFileHelperLazy") private val jsonFileHelper by lazy {
        JsonFileHelperImpl(appContext)
    }

    override fun getJsonFileHelper(): JsonFileHelper {
        return jsonFileHelper
    }

    /**
     * Reads through the cached JsonFileHelperImpl, so it inherits that helper's need for init() to
     * have run.
     */
    @get:JvmName("articleListDeserializerLazy") private val articleListDeserializer by lazy {
        ArticleListDeserializerImpl(getJsonFileHelper())
    }

    override fun getArticleListDeserializer(): ArticleListDeserializer {
        return articleListDeserializer
    }

    /**
     * A default Gson is wrapped once. The same GsonParser backs Converters, so Room's type
     * conversions and every other caller of getJsonParser() serialize with identical Gson
     * settings.
     */
    @get:JvmName("jsonParserLazy") private val jsonParser by lazy {
        GsonParser(Gson())
    }

    override fun getJsonParser(): JsonParser {
        return jsonParser
    }

    /**
     * Resolved during init() itself, before database is assigned. This works only because nothing
     * in this chain reads the companion fields.
     */
    @get:JvmName("typeConverterLazy") private val typeConverter by lazy {
        Converters(getJsonParser())
    }

    override fun getTypeConverter(): Converters {
        return typeConverter
    }

    /**
     * Each DAO lazy calls its accessor on database at most once per container and caches the
     * result. All nine throw if init() has not run. Since the result is cached, a later init()
     * does not change which database these DAOs belong to.
     */
    @get:JvmName("appConfigDaoLazy") private val appConfigDao by lazy {
        database.appConfigDao()
    }

    override fun getAppConfigDao(): AppConfigDao {
        return appConfigDao
    }

    /**
     * The single PodcastDao serves both podcastRepository and downloadRepository.
     */
    @get:JvmName("podcastDaoLazy") private val podcastDao by lazy {
        database.podcastDao()
    }

    override fun getPodcastDao(): PodcastDao {
        return podcastDao
    }

    @get:JvmName("articleDaoLazy") private val articleDao by lazy {
        database.articleDao()
    }

    override fun getArticleDao(): ArticleDao {
        return articleDao
    }

    /**
     * Reached two ways: inside BookmarkRepositoryImpl and directly by PerformSearchUseCase.
     */
    @get:JvmName("bookmarkDaoLazy") private val bookmarkDao by lazy {
        database.bookmarkDao()
    }

    override fun getBookmarkDao(): BookmarkDao {
        return bookmarkDao
    }

    /**
     * The database accessor here is downloadDao() while the interface getter is getDownloadsDao().
     * The object flows only into DownloadRepositoryImpl.
     */
    @get:JvmName("downloadsDaoLazy") private val downloadsDao by lazy {
        database.downloadDao()
    }

    override fun getDownloadsDao(): DownloadsDao {
        return downloadsDao
    }

    @get:JvmName("receiptDaoLazy") private val receiptDao by lazy {
        database.receiptDao()
    }

    override fun getReceiptDao(): ReceiptDao {
        return receiptDao
    }

    @get:JvmName("puzzlesDaoLazy") private val puzzlesDao by lazy {
        database.puzzlesDao()
    }

    override fun getPuzzlesDao(): PuzzlesDao {
        return puzzlesDao
    }

    @get:JvmName("puzzlerPuzzlesDaoLazy") private val puzzlerPuzzlesDao by lazy {
        database.puzzlerPuzzlesDao()
    }

    override fun getPuzzlerPuzzlesDao(): PuzzlerPuzzlesDao {
        return puzzlerPuzzlesDao
    }

    @get:JvmName("webviewPuzzleDaoLazy") private val webviewPuzzleDao by lazy {
        database.webviewPuzzleDao()
    }

    override fun getWebviewPuzzleDao(): WebviewPuzzleDao {
        return webviewPuzzleDao
    }

    /**
     * The mapper lazies take no arguments and need neither Context nor database, so they can be
     * fetched before init(). Each is cached, so every consumer that takes the same mapper type
     * receives the same instance. SearchEntityMapper, further down, is the exception.
     */
    @get:JvmName("appConfigEntityMapperLazy") private val appConfigEntityMapper by lazy {
        AppConfigEntityMapper()
    }

    override fun getAppConfigEntityMapper(): AppConfigEntityMapper {
        return appConfigEntityMapper
    }

    /**
     * Shared by the app-config repository and both app-config use cases.
     */
    @get:JvmName("appConfigResponseMapperLazy") private val appConfigResponseMapper by lazy {
        AppConfigResponseMapper()
    }

    override fun getAppConfigResponseMapper(): AppConfigResponseMapper {
        return appConfigResponseMapper
    }

    @get:JvmName("podcastEntityMapperLazy") private val podcastEntityMapper by lazy {
        PodcastEntityMapper()
    }

    override fun getPodcastEntityMapper(): PodcastEntityMapper {
        return podcastEntityMapper
    }

    @get:JvmName("puzzlesEntityMapperLazy") private val puzzlesEntityMapper by lazy {
        PuzzlesEntityMapper()
    }

    override fun getPuzzlesEntityMapper(): PuzzlesEntityMapper {
        return puzzlesEntityMapper
    }

    @get:JvmName("puzzlerPuzzlesEntityMapperLazy") private val puzzlerPuzzlesEntityMapper by lazy {
        PuzzlerPuzzlesEntityMapper()
    }

    override fun getPuzzlerPuzzlesEntityMapper(): PuzzlerPuzzlesEntityMapper {
        return puzzlerPuzzlesEntityMapper
    }

    @get:JvmName("podcastEpisodeEntityMapperLazy") private val podcastEpisodeEntityMapper by lazy {
        PodcastEpisodeEntityMapper()
    }

    override fun getPodcastEpisodeEntityMapper(): PodcastEpisodeEntityMapper {
        return podcastEpisodeEntityMapper
    }

    /**
     * Within this container, only podcastRepository consumes it.
     */
    @get:JvmName("downloadedPodcastEpisodeEntityMapperLazy") private val downloadedPodcastEpisodeEntityMapper by lazy {
        DownloadPodcastEpisodeEntityMapper()
    }

    override fun getDownloadedPodcastEpisodeEntityMapper(): DownloadPodcastEpisodeEntityMapper {
        return downloadedPodcastEpisodeEntityMapper
    }

    @get:JvmName("articleListReponseMapperLazy") private val articleListReponseMapper by lazy {
        ArticleListReponseMapper()
    }

    override fun getArticleListReponseMapper(): ArticleListReponseMapper {
        return articleListReponseMapper
    }

    @get:JvmName("articleEntityMapperLazy") private val articleEntityMapper by lazy {
        ArticleEntityMapper()
    }

    override fun getArticleEntityMapper(): ArticleEntityMapper {
        return articleEntityMapper
    }

    /**
     * Built from getNewsSubsectionMapper(), which is declared just below. Textual order does not
     * matter, because the subsection mapper's lazy is created on demand when this initializer
     * first runs.
     */
    @get:JvmName("newsSectionMapperLazy") private val newsSectionMapper by lazy {
        NewsSectionMapper(getNewsSubsectionMapper())
    }

    override fun getNewsSectionMapper(): NewsSectionMapper {
        return newsSectionMapper
    }

    @get:JvmName("newsSubsectionMapperLazy") private val newsSubsectionMapper by lazy {
        NewsSubsectionMapper()
    }

    override fun getNewsSubsectionMapper(): NewsSubsectionMapper {
        return newsSubsectionMapper
    }

    /**
     * Its only consumer here is GetMyContentTabsUseCase.
     */
    @get:JvmName("mediaItemToContentTabMapperLazy") private val mediaItemToContentTabMapper by lazy {
        MediaItemToContentTabMapper()
    }

    override fun getMediaItemToContentTabMapper(): MediaItemToContentTabMapper {
        return mediaItemToContentTabMapper
    }

    /**
     * Within this container, DateFormatterImpl is handed only to podcastRepository.
     */
    @get:JvmName("dateFormatterLazy") private val dateFormatter by lazy {
        DateFormatterImpl()
    }

    override fun getDateFormatter(): DateFormatter {
        return dateFormatter
    }

    /**
     * Reuses the cached app-config response, feed, single-article and replica-article use cases.
     * LiveScreenViewModelFactory receives those very instances plus this manager, so deep links
     * and the live screen act on the same use-case objects.
     */
    @get:JvmName("deepLinkHelperLazy") private val deepLinkHelper by lazy {
        DeepLinkManager(
            getGetAppConfigResponseUseCase(),
            getGetArticlesForFeedUseCase(),
            getGetSingleArticleUseCase(),
            getGetReplicaArticleUseCase()
        )
    }

    override fun getDeepLinkHelper(): DeepLinkManager {
        return deepLinkHelper
    }



    /**
     * This use case and the DB variant below both wrap the one PodcastRepositoryImpl, so they act
     * on the same repository object.
     */
    @get:JvmName("getPodcastEpisodesForPodcastUseCaseLazy") private val getPodcastEpisodesForPodcastUseCase by lazy {
        GetPodcastEpisodesForPodcastUseCase(getPodcastRepository())
    }

    override fun getGetPodcastEpisodesForPodcastUseCase(): GetPodcastEpisodesForPodcastUseCase {
        return getPodcastEpisodesForPodcastUseCase
    }

    @get:JvmName("getPodcastEpisodeFromDBUseCaseLazy") private val getPodcastEpisodeFromDBUseCase by lazy {
        GetPodcastEpisodeFromDBUseCase(getPodcastRepository())
    }

    override fun getGetPodcastEpisodeFromDBUseCase(): GetPodcastEpisodeFromDBUseCase {
        return getPodcastEpisodeFromDBUseCase
    }

    /**
     * The XML parsers take no constructor arguments and are cached. The podcast parser goes to
     * podcastRepository, and the puzzle parser goes to both puzzle repositories.
     */
    @get:JvmName("xmlPodcastParserLazy") private val xmlPodcastParser by lazy {
        XmlPodcastParserImpl()
    }

    override fun getXmlPodcastParser(): XmlPodcastParser {
        return xmlPodcastParser
    }

    @get:JvmName("xmlPuzzleParserLazy") private val xmlPuzzleParser by lazy {
        XmlPuzzleParserImpl()
    }

    override fun getXmlPuzzleParser(): XmlPuzzleParser {
        return xmlPuzzleParser
    }
    /**
     * Passed only to PodcastViewerViewModelFactory within this container.
     */
    @get:JvmName("getPodcastDataUseCaseLazy") private val getPodcastDataUseCase by lazy {
        GetPodcastDataUseCase(getPodcastRepository())
    }

    override fun getGetPodcastDataUseCase(): GetPodcastDataUseCase {
        return getPodcastDataUseCase
    }

    /**
     * Needs the podcast repository alongside the app-config pieces. Its first call therefore
     * builds the whole podcast chain, including PodcastDao and SollaRioApi, and so requires
     * init().
     */
    @get:JvmName("getAppConfigUseCaseLazy") private val getAppConfigUseCase by lazy {
        GetAppConfigUseCase(
            getAppConfigRepository(),
            getAppConfigResponseMapper(),

            getPodcastRepository()
        )
    }

    override fun getGetAppConfigUseCase(): GetAppConfigUseCase {
        return getAppConfigUseCase
    }

    /**
     * Calls the API directly and receives the raw BookmarkDao rather than the bookmark repository.
     * getSearchEntityMapper() runs once here, so this use case keeps its own SearchEntityMapper,
     * separate from the ones handed to the store and remove use cases.
     */
    @get:JvmName("performSearchUseCaseLazy") private val performSearchUseCase by lazy {
        PerformSearchUseCase(
            getSollaRioApi(),
            getAppConfigRepository(),
            getSearchEntityMapper(),
            getBookmarkDao()
        )
    }

    override fun getPerformSearchUseCase(): PerformSearchUseCase {
        return performSearchUseCase
    }

    /**
     * Not cached: every call builds a new use case with a new SearchEntityMapper, while the
     * article repository and article entity mapper are the shared instances.
     * searchScreenViewModelFactory is lazy, so that factory keeps whichever instance existed at
     * its first build.
     */
    override fun getStoreSearchResultIntoDatabaseUsecase(): StoreSearchResultIntoDatabaseUsecase {
        return StoreSearchResultIntoDatabaseUsecase(
            getArticleRepository(),
            getSearchEntityMapper(),
            getArticleEntityMapper()
        )

    }

    /**
     * Same construction as the store use case, and likewise rebuilt on every call.
     */
    override fun getRemoveSearchResultFromDatabaseUsecase(): RemoveSearchResultFromDatabaseUsecase {
        return RemoveSearchResultFromDatabaseUsecase(
            getArticleRepository(),
            getSearchEntityMapper(),
            getArticleEntityMapper()
        )
    }

    /**
     * Returns a new mapper on each call. The first build of the search factory therefore leads to
     * three separate SearchEntityMapper objects: one inside PerformSearchUseCase and one in each
     * of the store and remove use cases.
     */
    override fun getSearchEntityMapper(): SearchEntityMapper {
        return SearchEntityMapper()
    }



    /**
     * The getter sits above its backing property. That is fine because getters only run after
     * construction, by which point every lazy delegate already exists.
     */
    override fun getWebviewPuzzleEntityMapper(): WebviewPuzzleEntityMapper {
        return webviewPuzzleEntityMapper

    }

    @get:JvmName("webviewPuzzleEntityMapperLazy") private val webviewPuzzleEntityMapper by lazy {
        WebviewPuzzleEntityMapper()
    }



    /**
     * Combines the article and bookmark repositories. Seven ViewModel factories take this one
     * instance, so a bookmark change made from any of those screens goes through the same object.
     */
    @get:JvmName("bookmarkArticleUsecaseLazy") private val bookmarkArticleUsecase by lazy {
        BookmarkArticleUsecase(
            getArticleRepository(),
            getBookmarkRepository()
        )
    }

    override fun getBookmarkArticleUsecase(): BookmarkArticleUsecase {
        return bookmarkArticleUsecase
    }

    /**
     * Feeds PodcastBookmarksViewModelFactory. It reads through the shared DownloadRepositoryImpl
     * that ClearAllDownloadUseCase also wraps.
     */
    @get:JvmName("getDownloadsUseCaseLazy") private val getDownloadsUseCase by lazy {
        GetDownloadsUseCase(getDownloadRepository())
    }

    override fun getGetDownloadsUseCase(): GetDownloadsUseCase {
        return getDownloadsUseCase
    }

    /**
     * Needs only the app-config response use case. Building it still resolves the whole app-config
     * chain (API, AppConfigDao, mappers), so it requires init().
     */
    @get:JvmName("editionsPagerViewModelFactoryLazy") private val editionsPagerViewModelFactory by lazy {
        EditionsListViewModelFactory(
            getGetAppConfigResponseUseCase()
        )
    }

    override fun getEditionsPagerViewModelFactory(): EditionsListViewModelFactory {
        return editionsPagerViewModelFactory
    }

    /**
     * The feed use case and the DB variant below sit on the same ArticleRepositoryImpl. The live
     * screen factory receives both; other factories take only this one.
     */
    @get:JvmName("getArticlesForFeedUseCaseLazy") private val getArticlesForFeedUseCase by lazy {
        GetArticlesForFeedUseCase(getArticleRepository())
    }

    override fun getGetArticlesForFeedUseCase(): GetArticlesForFeedUseCase {
        return getArticlesForFeedUseCase
    }

    @get:JvmName("getArticlesForFeedInDBUseCaseLazy") private val getArticlesForFeedInDBUseCase by lazy {
        GetArticlesForFeedInDBUseCase(getArticleRepository())
    }

    override fun getGetArticlesForFeedInDBUseCase(): GetArticlesForFeedInDBUseCase {
        return getArticlesForFeedInDBUseCase
    }

    /**
     * Shared by the live screen, article viewer, play screen and commenting factories.
     */
    @get:JvmName("getArticleByIdUseCaseLazy") private val getArticleByIdUseCase by lazy {
        GetArticleByIdUseCase(getArticleRepository())
    }

    override fun getGetArticleByIdUseCase(): GetArticleByIdUseCase {
        return getArticleByIdUseCase
    }

    @get:JvmName("getBookmarkedArticlesUseCaseLazy") private val getBookmarkedArticlesUseCase by lazy {
        GetBookmarkedArticlesUseCase(getArticleRepository())
    }

    override fun getGetBookmarkedArticlesUseCase(): GetBookmarkedArticlesUseCase {
        return getBookmarkedArticlesUseCase
    }

    /**
     * These four puzzle use cases are passed together, and only, to PuzzlesViewModelFactory.
     */
    @get:JvmName("getPuzzlesUseCaseLazy") private val getPuzzlesUseCase by lazy {
        GetPuzzlesUseCase(getPuzzlesRepository())
    }

    override fun getGetPuzzlesUseCase(): GetPuzzlesUseCase {
        return getPuzzlesUseCase
    }

    @get:JvmName("getPuzzleUseCaseLazy") private val getPuzzleUseCase by lazy {
        GetPuzzleUseCase(getPuzzlesRepository())
    }

    override fun getGetPuzzleUseCase(): GetPuzzleUseCase {
        return getPuzzleUseCase
    }

    @get:JvmName("getPuzzlerPuzzlesUseCaseLazy") private val getPuzzlerPuzzlesUseCase by lazy {
        GetPuzzlerPuzzlesUseCase(getPuzzlerPuzzlesRepository())

    }

    override fun getGetPuzzlerPuzzlesUseCase(): GetPuzzlerPuzzlesUseCase {
        return getPuzzlerPuzzlesUseCase
    }

    /**
     * Unlike the other webview-puzzle use cases, this one takes only the API and has no
     * WebviewPuzzleRepository.
     */
    @get:JvmName("getWebviewPuzzleDataUsecaseLazy") private val getWebviewPuzzleDataUsecase by lazy {
        GetWebviewPuzzleDataUsecase(getSollaRioApi())
    }

    override fun getGetWebviewPuzzleDataUsecase(): GetWebviewPuzzleDataUsecase {
        return getWebviewPuzzleDataUsecase
    }

    @get:JvmName("bookmarkWebviewPuzzleUseCaseLazy") private val bookmarkWebviewPuzzleUseCase by lazy {
        BookmarkWebviewPuzzleUsecase(getWebviewPuzzleRepository())
    }

    override fun getBookmarkWebviewPuzzleUseCase(): BookmarkWebviewPuzzleUsecase {
        return bookmarkWebviewPuzzleUseCase
    }

    /**
     * Shares the WebviewPuzzleRepository instance with BookmarkWebviewPuzzleUsecase above, so both
     * use cases act on one repository object.
     */
    @get:JvmName("getWebviewPuzzleUseCaseLazy") private val getWebviewPuzzleUseCase by lazy {
        GetBookmarkWebviewPuzzleUsecase(getWebviewPuzzleRepository())
    }

    override fun getGetWebviewPuzzleUseCase(): GetBookmarkWebviewPuzzleUsecase {
        return getWebviewPuzzleUseCase
    }

    @get:JvmName("getPuzzlerPuzzleUseCaseLazy") private val getPuzzlerPuzzleUseCase by lazy {
        GetPuzzlerPuzzleUseCase(getPuzzlerPuzzlesRepository())
    }

    override fun getGetPuzzlerPuzzleUseCase(): GetPuzzlerPuzzleUseCase {
        return getPuzzlerPuzzleUseCase
    }

    @get:JvmName("getBookmarkedPuzzlesUseCaseLazy") private val getBookmarkedPuzzlesUseCase by lazy {
        GetBookmarkedPuzzlesUseCase(getPuzzlesRepository())
    }

    override fun getGetBookmarkedPuzzlesUseCase(): GetBookmarkedPuzzlesUseCase {
        return getBookmarkedPuzzlesUseCase
    }

    @get:JvmName("getBookmarkedPuzzlerPuzzlesUseCaseLazy") private val getBookmarkedPuzzlerPuzzlesUseCase by lazy {
        GetBookmarkedPuzzlerPuzzlesUseCase(getPuzzlerPuzzlesRepository())
    }

    override fun getGetBookmarkedPuzzlerPuzzlesUseCase(): GetBookmarkedPuzzlerPuzzlesUseCase {
        return getBookmarkedPuzzlerPuzzlesUseCase
    }

    /**
     * Takes the bookmark repository as well as the puzzles repository. The puzzler variant below
     * uses the same pairing with its own repository.
     */
    @get:JvmName("updatePuzzleUseCaseLazy") private val updatePuzzleUseCase by lazy {
        UpdatePuzzleUseCase(getPuzzlesRepository(),getBookmarkRepository())
    }

    override fun getUpdatePuzzleUseCase(): UpdatePuzzleUseCase {
        return updatePuzzleUseCase
    }

    @get:JvmName("updatePuzzlerPuzzleUseCaseLazy") private val updatePuzzlerPuzzleUseCase by lazy {
        UpdatePuzzlerPuzzleUseCase(getPuzzlerPuzzlesRepository(),getBookmarkRepository())
    }

    override fun getUpdatePuzzlerPuzzleUseCase(): UpdatePuzzlerPuzzleUseCase {
        return updatePuzzlerPuzzleUseCase
    }

    /**
     * Within this container, it serves only ArticleViewerViewModelFactory.
     */
    @get:JvmName("getHtmlForCurrentPageUseCaseLazy") private val getHtmlForCurrentPageUseCase by lazy {
        GetHtmlForCurrentPageUseCase(getArticleRepository())
    }

    override fun getGetHtmlForCurrentPageUseCase(): GetHtmlForCurrentPageUseCase {
        return getHtmlForCurrentPageUseCase
    }

    /**
     * Built from the cached GetPodcastDataUseCase, so building it builds podcastRepository and
     * with it the app-config repository.
     */
    @get:JvmName("podcastViewerViewModelFactoryLazy") private val podcastViewerViewModelFactory by lazy {
        PodcastViewerViewModelFactory(
            getGetPodcastDataUseCase()
        )
    }

    override fun getPodcastViewerViewModelFactory(): PodcastViewerViewModelFactory {
        return podcastViewerViewModelFactory
    }

    /**
     * Also needs getGetAppConfigResponseUseCase(), so opening the podcast list builds the
     * app-config response chain next to the podcast chain.
     */
    @get:JvmName("podcastListViewModelFactoryLazy") private val podcastListViewModelFactory by lazy {
        PodcastListScreenViewModelFactory(
            getGetPodcastEpisodesForPodcastUseCase(),
            getUpdateDownloadPodcastEpisodesList(),
            getGetAppConfigResponseUseCase()
        )
    }

    override fun getPodcastListViewModelFactory(): PodcastListScreenViewModelFactory {
        return podcastListViewModelFactory
    }

    /**
     * Declared after the list factory that consumes it. Lazy delegation resolves it on demand when
     * that factory is first built.
     */
    @get:JvmName("updateDownloadPodcastEpisodesListLazy") private val updateDownloadPodcastEpisodesList by lazy {
        UpdateDownloadPodcastEpisodesList(getPodcastRepository())
    }

    override fun getUpdateDownloadPodcastEpisodesList(): UpdateDownloadPodcastEpisodesList {
        return updateDownloadPodcastEpisodesList
    }

    /**
     * Consumes the cached DB episode use case, which wraps the same podcast repository as the list
     * factory's use cases.
     */
    @get:JvmName("podcastViewerScreenViewModelFactoryLazy") private val podcastViewerScreenViewModelFactory by lazy {
        PodcastViewerScreenViewModelFactory(getGetPodcastEpisodeFromDBUseCase())
    }

    override fun getPodcastViewerScreenViewModelFactory(): PodcastViewerScreenViewModelFactory {
        return podcastViewerScreenViewModelFactory
    }





    /**
     * Bundles the four puzzle use cases with the app-config response use case. All five are
     * cached, so every ViewModel made by this factory works with the same objects.
     */
    @get:JvmName("puzzlesViewModelFactoryLazy") private val puzzlesViewModelFactory by lazy {
        PuzzlesViewModelFactory(getGetPuzzlesUseCase(),getGetPuzzleUseCase(),getGetBookmarkedPuzzlesUseCase(),getUpdatePuzzleUseCase(),getGetAppConfigResponseUseCase())
    }

    override fun getPuzzlesViewModelFactory(): PuzzlesViewModelFactory {
        return puzzlesViewModelFactory
    }
    /**
     * Takes seven cached use cases: four that mirror the puzzles factory, plus PuzzlerUserCase,
     * LoadPuzzlerPuzzleUseCase and the app-config response use case. Six of them wrap the one
     * puzzler repository.
     */
    @get:JvmName("puzzlerPuzzlesViewModelFactoryLazy") private val puzzlerPuzzlesViewModelFactory by lazy {
        PuzzlerPuzzlesViewModelFactory( getGetPuzzlerPuzzlesUseCase(),getGetPuzzlerPuzzleUseCase(),getGetBookmarkedPuzzlerPuzzlesUseCase(),getUpdatePuzzlerPuzzleUseCase(),getPuzzlerUseCase(),getLoadPuzzleUseCase(),getGetAppConfigResponseUseCase())
    }

    override fun getPuzzlerPuzzlesViewModelFactory(): PuzzlerPuzzlesViewModelFactory {
        return puzzlerPuzzlesViewModelFactory
    }

    /**
     * Joins the app-config repository with both app-config mappers. It is passed to 15 of the 24
     * ViewModel factories, the deep-link manager, and the news-section and content-tab use cases,
     * so its construction affects most screens.
     */
    @get:JvmName("getAppConfigResponseUseCaseLazy") private val getAppConfigResponseUseCase by lazy {
        GetAppConfigResponseUseCase(
            getAppConfigRepository(),
            getAppConfigResponseMapper(),
            getAppConfigEntityMapper()
        )
    }

    override fun getGetAppConfigResponseUseCase(): GetAppConfigResponseUseCase {
        return getAppConfigResponseUseCase
    }

    /**
     * Pairs the app-config response use case with NewsSectionMapper, which carries its own
     * NewsSubsectionMapper. Its consumer here is LiveScreenRevisitedViewModelFactory.
     */
    @get:JvmName("getNewsSectionsUseCaseLazy") private val getNewsSectionsUseCase by lazy {
        GetNewsSectionsUseCase(
            getGetAppConfigResponseUseCase(),
            getNewsSectionMapper()
        )
    }

    override fun getGetNewsSectionsUseCase(): GetNewsSectionsUseCase {
        return getNewsSectionsUseCase
    }

    /**
     * Pairs the app-config response use case with the cached MediaItemToContentTabMapper. It is
     * passed only to MyContentViewModelFactory.
     */
    @get:JvmName("getMyContentTabsUseCaseLazy") private val getMyContentTabsUseCase by lazy {
        GetMyContentTabsUseCase(
            getGetAppConfigResponseUseCase(),
            getMediaItemToContentTabMapper()
        )
    }

    override fun getGetMyContentTabsUseCase(): GetMyContentTabsUseCase {
        return getMyContentTabsUseCase
    }

    /**
     * This use case and the replica one below take only the API. Both are shared by the deep-link
     * manager and the live screen factory.
     */
    @get:JvmName("getSingleArticleUseCaseLazy") private val getSingleArticleUseCase by lazy {
        GetSingleArticleUseCase(getSollaRioApi())
    }

    override fun getGetSingleArticleUseCase(): GetSingleArticleUseCase {
        return getSingleArticleUseCase
    }

    @get:JvmName("getReplicaArticleUseCaseLazy") private val getReplicaArticleUseCase by lazy {
        GetReplicaArticleUseCase(getSollaRioApi())
    }

    override fun getGetReplicaArticleUseCase(): GetReplicaArticleUseCase {
        return getReplicaArticleUseCase
    }

    /**
     * Takes only the API; consumed here only by the search screen factory.
     */
    @get:JvmName("performSearchPagesUseCaseLazy") private val performSearchPagesUseCase by lazy {
        PerformSearchPagesUseCase(getSollaRioApi())
    }

    override fun getPerformSearchPagesUseCase(): PerformSearchPagesUseCase {
        return performSearchPagesUseCase
    }

    /**
     * Reads appContext, so it must come after init(). Its first resolution writes a verbose log
     * line tagged createNotificationChannel, and that happens only once per container because the
     * lazy initializer runs at most once. Four factories share this one helper.
     */
    @get:JvmName("audioHelperLazy") private val audioHelper by lazy {
        Log.v("createNotificationChannel","lazy audioHelper")
        SDKAudioHelperImpl(appContext)
    }

    override fun getAudioHelper(): SDKAudioHelper {
        return audioHelper
    }



    /**
     * Building it forces the audio helper, the deep-link manager, and the app-config, article and
     * bookmark chains. Its first call therefore needs init() and creates most of the article side
     * of the graph.
     */
    @get:JvmName("liveScreenViewModelFactoryLazy") private val liveScreenViewModelFactory by lazy {
        LiveScreenViewModelFactory(
            getAudioHelper(),
            getDeepLinkHelper(),
            getGetAppConfigResponseUseCase(),
            getBookmarkArticleUsecase(),
            getGetArticlesForFeedUseCase(),
            getGetSingleArticleUseCase(),
            getGetReplicaArticleUseCase(),
            getGetArticlesForFeedInDBUseCase(),
            getGetArticleByIdUseCase()
        )
    }

    override fun getLiveScreenViewModelFactory(): LiveScreenViewModelFactory {
        return liveScreenViewModelFactory
    }

    /**
     * Needs only the audio helper and the news-sections use case; its audio helper is the same
     * object the live screen factory holds.
     */
    @get:JvmName("liveScreenRevisitedViewModelFactoryLazy") private val liveScreenRevisitedViewModelFactory by lazy {
        LiveScreenRevisitedViewModelFactory(
            getAudioHelper(),
            getGetNewsSectionsUseCase()
        )
    }

    override fun getLiveScreenRevisitedViewModelFactory(): LiveScreenRevisitedViewModelFactory {
        return liveScreenRevisitedViewModelFactory
    }

    /**
     * Takes no arguments; caching means every caller gets the same factory object.
     */
    @get:JvmName("newsSubsectionViewModelFactoryLazy") private val newsSubsectionViewModelFactory by lazy {
        NewsSubsectionViewModelFactory()
    }

    override fun getNewsSubsectionViewModelFactory(): NewsSubsectionViewModelFactory {
        return newsSubsectionViewModelFactory
    }

    /**
     * Takes the shared feed and bookmark use cases, not the app-config response use case.
     */
    @get:JvmName("articlesListViewModelFactoryLazy") private val articlesListViewModelFactory by lazy {
        ArticlesListViewModelFactory(
            getGetArticlesForFeedUseCase(),
            getBookmarkArticleUsecase()
        )
    }

    override fun getArticlesListViewModelFactory(): ArticlesListViewModelFactory {
        return articlesListViewModelFactory
    }

    /**
     * Receives the article repository itself, not a use case built on it.
     */
    @get:JvmName("galleryViewModelFactoryLazy") private val galleryViewModelFactory by lazy {
        GalleryViewModelFactory(
            getGetAppConfigResponseUseCase(),
            getArticleRepository()
        )
    }

    override fun getGalleryViewModelFactory(): GalleryViewModelFactory {
        return galleryViewModelFactory
    }

    /**
     * Builds on the article DB, HTML and by-id use cases plus the shared audio helper. It does not
     * take the network feed use case.
     */
    @get:JvmName("articleViewerViewModelFactoryLazy") private val articleViewerViewModelFactory by lazy {
        ArticleViewerViewModelFactory(
            getAudioHelper(),
            getGetAppConfigResponseUseCase(),
            getBookmarkArticleUsecase(),
            getGetArticlesForFeedInDBUseCase(),
            getGetHtmlForCurrentPageUseCase(),
            getGetArticleByIdUseCase()
        )
    }

    override fun getArticleViewerViewModelFactory(): ArticleViewerViewModelFactory {
        return articleViewerViewModelFactory
    }

    /**
     * The custom tab and bookmarked pages factories each need only the app-config response use
     * case.
     */
    @get:JvmName("customTabScreenViewModelFactoryLazy") private val customTabScreenViewModelFactory by lazy {
        CustomTabScreenViewModelFactory(
            getGetAppConfigResponseUseCase()
        )
    }

    override fun getCustomTabScreenViewModelFactory(): CustomTabScreenViewModelFactory {
        return customTabScreenViewModelFactory
    }

    @get:JvmName("bookmarkedPagesViewModelFactoryLazy") private val bookmarkedPagesViewModelFactory by lazy {
        BookmarkedPagesViewModelFactory(
            getGetAppConfigResponseUseCase()
        )
    }

    override fun getBookmarkedPagesViewModelFactory(): BookmarkedPagesViewModelFactory {
        return bookmarkedPagesViewModelFactory
    }

    /**
     * Picks up the two uncached search-result use cases once, at its own first build. Later calls
     * to their getters produce separate instances that this factory never sees.
     */
    @get:JvmName("searchScreenViewModelFactoryLazy") private val searchScreenViewModelFactory by lazy {
        SearchScreenViewModelFactory(
            getPerformSearchUseCase(),
            getGetAppConfigResponseUseCase(),
            getPerformSearchPagesUseCase(),
            getBookmarkArticleUsecase(),
            getStoreSearchResultIntoDatabaseUsecase(),
            getRemoveSearchResultFromDatabaseUsecase()
        )
    }

    override fun getSearchScreenViewModelFactory(): SearchScreenViewModelFactory {
        return searchScreenViewModelFactory
    }

    /**
     * Depends only on the content-tabs use case, and so on the app-config chain beneath it.
     */
    @get:JvmName("myContentViewModelFactoryLazy") private val myContentViewModelFactory by lazy {
        MyContentViewModelFactory(
            getGetMyContentTabsUseCase()
        )
    }

    override fun getMyContentViewModelFactory(): MyContentViewModelFactory {
        return myContentViewModelFactory
    }

    /**
     * Built from GetDownloadsUseCase, so its first call reaches PodcastDao through
     * DownloadRepositoryImpl and needs init().
     */
    @get:JvmName("podcastsBookmarksViewModelFactoryLazy") private val podcastsBookmarksViewModelFactory by lazy {
        PodcastBookmarksViewModelFactory(
            getGetDownloadsUseCase()
        )
    }

    override fun getPodcastsBookmarksViewModelFactory(): PodcastBookmarksViewModelFactory {
        return podcastsBookmarksViewModelFactory
    }

    /**
     * Takes the shared audio helper and five cached article and app-config use cases. Bookmarks on
     * this screen go through the same BookmarkArticleUsecase as the live screen.
     */
    @get:JvmName("bookmarkArticlesListViewModelFactoryLazy") private val bookmarkArticlesListViewModelFactory by lazy {
        BookmarkArticlesListViewModelFactory(
            getGetBookmarkedArticlesUseCase(),
            getBookmarkArticleUsecase(),
            getGetArticlesForFeedUseCase(),
            getGetAppConfigResponseUseCase(),
            getGetSingleArticleUseCase(),
            getAudioHelper()
        )
    }

    override fun getBookmarkArticlesListViewModelFactory(): BookmarkArticlesListViewModelFactory {
        return bookmarkArticlesListViewModelFactory
    }

    /**
     * Needs only the app-config response use case.
     */
    @get:JvmName("topicSelectorViewModelFactoryLazy") private val topicSelectorViewModelFactory by lazy {
        TopicSelectorViewModelFactory(
            getGetAppConfigResponseUseCase()
        )
    }

    override fun getTopicSelectorViewModelFactory(): TopicSelectorViewModelFactory {
        return topicSelectorViewModelFactory
    }

    /**
     * Combines app config with the receipt repository and the raw API. It needs init() on two
     * counts: ReceiptDao reads database, and SollaRioApi reads appContext.
     */
    @get:JvmName("dataCaptureViewModelFactoryLazy") private val dataCaptureViewModelFactory by lazy {
        DataCaptureViewModelFactory(
            getGetAppConfigResponseUseCase(),
            getReceiptRepository(),
            getSollaRioApi()
        )
    }

    override fun getDataCaptureViewModelFactory(): DataCaptureViewModelFactory {
        return dataCaptureViewModelFactory
    }

    /**
     * Reuses the feed, by-id, bookmark and app-config use cases that the live screen factory also
     * holds.
     */
    @get:JvmName("playScreenViewModelFactoryLazy") private val playScreenViewModelFactory by lazy {
        PlayScreenViewModelFactory(
            getGetArticlesForFeedUseCase(),
            getGetArticleByIdUseCase(),
            getBookmarkArticleUsecase(),
            getGetAppConfigResponseUseCase()
        )
    }

    override fun getPlayScreenViewModelFactory(): PlayScreenViewModelFactory {
        return playScreenViewModelFactory
    }

    /**
     * The only factory that mixes article bookmarking with the webview-puzzle use cases. Three of
     * its four arguments go through either WebviewPuzzleRepository or the API.
     */
    @get:JvmName("webviewPuzzleViewModelFactoryLazy") private val webviewPuzzleViewModelFactory by lazy {
        WebviewPuzzleViewModelFactory(
            getBookmarkArticleUsecase(),
            getGetWebviewPuzzleDataUsecase(),
            getBookmarkWebviewPuzzleUseCase(),
            getGetWebviewPuzzleUseCase()
        )
    }

    override fun getWebviewPuzzleViewModelFactory(): WebviewPuzzleViewModelFactory {
        return webviewPuzzleViewModelFactory
    }

    /**
     * Wraps the same bookmark repository shared by the article bookmark and puzzle update use
     * cases.
     */
    @get:JvmName("clearAllBookmarkUseCaseLazy") private val clearAllBookmarkUseCase by lazy {
        ClearAllBookmarkUseCase(getBookmarkRepository())
    }

    override fun getClearAllBookmarkUseCase(): ClearAllBookmarkUseCase {
        return clearAllBookmarkUseCase
    }

    /**
     * Works through the DownloadRepositoryImpl whose PodcastDao is shared with podcastRepository.
     */
    @get:JvmName("clearAllDownloadUseCaseLazy") private val clearAllDownloadUseCase by lazy {
        ClearAllDownloadUseCase(getDownloadRepository())
    }

    override fun getClearAllDownloadUseCase(): ClearAllDownloadUseCase {
        return clearAllDownloadUseCase
    }

    /**
     * Takes no arguments; it is cached like the other factories.
     */
    @get:JvmName("helperScreenViewModelFactoryLazy") private val helperScreenViewModelFactory by lazy {
        HelperScreenViewModelFactory()
    }

    override fun getHelperScreenViewModelFactory(): HelperScreenViewModelFactory {
        return helperScreenViewModelFactory
    }

    /**
     * Uses only the app-config response and by-id article use cases, both shared with other
     * factories.
     */
    @get:JvmName("commentingViewModelFactoryLazy") private val commentingViewModelFactory by lazy {
        CommentingViewModelFactory(
            getGetAppConfigResponseUseCase(),
            getGetArticleByIdUseCase()
        )
    }

    override fun getCommentingViewModelFactory(): CommentingViewModelFactory {
        return commentingViewModelFactory
    }



}
