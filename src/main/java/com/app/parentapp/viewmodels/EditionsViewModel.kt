/*
 * Turns a fetched app config and publication list into an archive fragment that observers receive
 * through todaysPaperFragment. setupArchiveFragment collects the config, reuses the four typefaces
 * cached in DownloadableFonts or requests them in a nested chain, then calls updateArchiveConfig.
 * That method registers brand colours, moves work onto PSThreadManager to collect publications,
 * and builds the archive fragment on the UI thread. The fragment's ready listener fills the
 * publication list through buildArchive. refreshArchiveFragment reruns setup only once the refresh
 * timestamp, set on each config success, is six hours old, and the tracking methods send screen
 * events to the reader's tracking manager.
 */
package com.app.parentapp.viewmodels

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.parentapp.R
import com.app.parentapp.text.DownloadableFonts
import com.app.parentapp.ui.fragment.LiveAppEditionTabArchive
import com.app.parentapp.usecase.GetKnownAppConfigUseCase
import com.app.parentapp.usecase.GetPublicationsUseCase
import com.sollario.configlib.model.Archive
import com.sollario.livesdk.data.entity.AppConfigEntity
import com.sollario.livesdk.presentation.Resource
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericReaderSettings
import com.sollario.reader_sdk.component.styling.PSColor
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.fragment.MultiPublicationFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager
import com.sollario.utilities.ColourUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Responsible for loading the archive view.
 *
 * Takes the Dagger injected use cases for loading the app config
 * and the publications. When ready, builds the archive fragment
 * and publishes it through [todaysPaperFragment].
 *
 * @param getPublicationsUseCase Use Case responsible for returning publications.
 * @param getKnownAppConfigUseCase Use Case responsible for returning app configs.
 */
open class EditionsViewModel @Inject constructor(
    private val getPublicationsUseCase : GetPublicationsUseCase,
    private val getKnownAppConfigUseCase: GetKnownAppConfigUseCase
) : ViewModel() {

    /**
     * Reloaded from the bundled R.font.primary resource on every updateArchiveConfig call,
     * whatever typefaces were passed in.
     */
    var mPrimaryFont: Typeface? = null

    /**
     * Timestamp since last refresh.
     */
    private var timeStampSinceLastRefresh: Long = 0L

    /**
     * Live data holding the fragment shown for today's paper.
     */
    protected open var _todaysPaperFragment = MutableLiveData<Fragment?>(null)

    /**
     * Simple getter for this live data.
     */
    val todaysPaperFragment: MutableLiveData<Fragment?> get() = _todaysPaperFragment

    /**
     * Represents the maximum time allowed between refreshing the
     * archive fragment in MILLISECONDS. This is set at 6 hours by default.
     */
    private val maximumTimeAllowedBetweenRefresh: Long = 6 * 60 * 60 * 1000

    /**
     * Flattens archives into one PublicationModel per non-null item that has an id, so an archive
     * with three items adds three models. A null list returns null, and an empty list returns an
     * empty list.
     */
    open fun buildArchive(
        data: List<Archive?>?,
        saveEditionLastViewedPage: Boolean?,
        editionDateFormat: String?
    ): ArrayList<PublicationModel>? {
        var publicationsList: ArrayList<PublicationModel>? = null

        data?.let { data ->
            publicationsList = arrayListOf()

            data.forEach {
                // return@forEach acts like continue: a null archive is skipped and the loop moves
                // on to the next one.
                if(it == null) return@forEach

                    // The "MM/yyyy" start date is parsed in UTC to epoch milliseconds. For
                    // example, "03/2020" becomes midnight on 1 March 2020 UTC. A string that does
                    // not match throws ParseException out of buildArchive.
                    val limitStartDate = it.dateselectorstartdate?.let { minStartDate ->
                        val format1 = SimpleDateFormat(
                            "MM/yyyy",
                            Locale.getDefault()
                        )
                        format1.timeZone = TimeZone.getTimeZone("UTC")
                        format1.parse(minStartDate)?.time
                    }

                    val versions = it.items

                    // An archive with no item list contributes no publications.
                    if (versions == null) return@forEach

                    versions.forEach { version ->
                        if(version == null) return@forEach

                        // The item guid is preferred and applicationGUID is the fallback. An item
                        // with neither is dropped.
                        val publicationId = version.guid ?: version.applicationGUID
                        if(publicationId == null) return@forEach

                        var publicationName = version.name ?: ""
                        // The archive name replaces the item name when the archive has a single
                        // item or the item is unnamed. For example, an archive "Daily" whose only
                        // item is "Daily Print" yields "Daily".
                        if(versions.size == 1 || publicationName.isEmpty())
                            publicationName = it.name ?: ""

                        // Items without a type are treated as "replica".
                        val mediaType = version.type ?: "replica"
                        val dateAdded = version.datepicker
                        // The archive's limit, or 30 when unset, becomes numberOfEditions for
                        // every item in that archive.
                        val archiveLimit = it.archiveLimit ?: 30

                        val publication = PublicationModel(id = publicationId,
                        name = publicationName,
                            mediaType = mediaType, numberOfEditions = archiveLimit, dateAdded = dateAdded, archiveLimitStartDate = limitStartDate, dateFormat = editionDateFormat, returnToLastViewedPage = saveEditionLastViewedPage)

                        // The list was assigned a non-null value at the start of the let block, so
                        // this add always runs.
                        publicationsList?.add(publication)
                    }
            }
        }
        return publicationsList
    }

    /**
     * Refresh the archive so that bookmarks, dates, etc. are all updated.
     * Also checks that we have not had an updated archive within the
     * maximum time allowed between refreshes, otherwise do nothing.
     *
     * @param context The context to get open fonts file.
     */
     fun refreshArchiveFragment(context: Context) {
        // The timestamp starts at 0, so the first call always goes through. If the config last
        // succeeded at 10:00, a call at 14:00 (4 hours) returns early and a call at 16:30
        // rebuilds. Failed config fetches never update the timestamp.
        if ((System.currentTimeMillis() - timeStampSinceLastRefresh) < maximumTimeAllowedBetweenRefresh) return
        setupArchiveFragment(context)
    }

    /**
     * Handles validating whether we have a valid app config to work with.
     */
    fun setupArchiveFragment(context: Context) {
        // Each call starts a new collection in viewModelScope. An exception is printed and ends
        // that collection without publishing a fragment.
        getKnownAppConfigUseCase.invoke()
            .catch { e -> e.printStackTrace() }
            .onEach {
                when (it) {
                    is Resource.Success -> {
                        // The refresh time is stamped as soon as the config arrives, before fonts
                        // load or the fragment is built.
                        timeStampSinceLastRefresh = System.currentTimeMillis()
                        val data = it.data
                        val primaryFontName = data?.app?.theme?.primaryfont

                        // Without a config or a primary font name, the fragment is built with no
                        // typefaces at all.
                        if (data != null && primaryFontName != null) {

                            // The cache is reused only when all four typefaces are present. If any
                            // one is missing, the whole chain is requested again.
                            if(DownloadableFonts.primaryTypeface != null && DownloadableFonts.primaryBoldTypeface != null && DownloadableFonts.secondaryTypeface != null && DownloadableFonts.secondaryBoldTypeface != null){
                                updateArchiveConfig(
                                    context,
                                    it.data,
                                    DownloadableFonts.primaryTypeface,
                                    DownloadableFonts.primaryBoldTypeface,
                                    DownloadableFonts.secondaryTypeface,
                                    DownloadableFonts.secondaryBoldTypeface
                                )
                            }
                            else {
                                // Requests run strictly in order: primary regular, primary bold
                                // (the weight=700 query), secondary regular, secondary bold. Each
                                // callback stores its result in DownloadableFonts, and
                                // updateArchiveConfig runs only inside the last callback.
                                DownloadableFonts.requestFont(context, primaryFontName) { typeFace ->
                                    DownloadableFonts.primaryTypeface = typeFace
                                    DownloadableFonts.requestFont(
                                        context,
                                        "name=$primaryFontName&weight=700"
                                    ) { selectedTypeface ->
                                        DownloadableFonts.primaryBoldTypeface = selectedTypeface
                                        // The secondary font is optional. Its absence takes the
                                        // run branch below.
                                        val secondaryFontName =
                                            data.app?.theme?.secondaryfont

                                        secondaryFontName?.let { secondaryFontName ->
                                            DownloadableFonts.requestFont(
                                                context,
                                                secondaryFontName
                                            ) { secondaryTypeface ->
                                                DownloadableFonts.secondaryTypeface =
                                                    secondaryTypeface
                                                DownloadableFonts.requestFont(
                                                    context,
                                                    "name=$secondaryFontName&weight=700"
                                                ) { secondarySelectedTypeface ->
                                                    DownloadableFonts.secondaryBoldTypeface =
                                                        secondarySelectedTypeface
                                                    updateArchiveConfig(
                                                        context,
                                                        it.data,
                                                        typeFace,
                                                        selectedTypeface,
                                                        secondaryTypeface,
                                                        secondarySelectedTypeface
                                                    )
                                                }
                                            }
                                        } ?: run {
                                            // Only the primary pair is passed, so the secondary
                                            // typefaces stay null. The all-four cache check above
                                            // will then fail on the next setup and trigger new
                                            // requests.
                                            updateArchiveConfig(
                                                context,
                                                it.data,
                                                typeFace,
                                                selectedTypeface
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            // Neither typeface nor font request is involved, so the fragment uses
                            // only its default fonts.
                            updateArchiveConfig(context, it.data)
                        }
                    }
                    else -> {
                        // Error and loading states are ignored
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Updates config with the data and fonts provided.
     */
    private fun updateArchiveConfig(
        context: Context,
        appConfigEntity: AppConfigEntity?,
        typeFace: Typeface? = null,
        selectedTypeface: Typeface? = null,
        secondaryTypeFace: Typeface? = null,
        secondarySelectedTypeface: Typeface? = null,
    ) {

        // Build reader configuration
        mPrimaryFont = context.resources.getFont(R.font.primary)

        // A null config publishes no fragment, and the live data keeps its previous value.
        appConfigEntity?.let {
            var primaryColor = "#ffffff"
            var secondaryColor = "#000000"
            // Without a brand colour, navColor falls back to secondaryColor's "#000000".
            var navColor = it.app?.theme?.brandcolor ?: secondaryColor

            // The colour is converted before the inversion below, so the registered "brand" colour
            // always uses the original brand value.
            val primaryDrawableColour = ColourUtils.convertRgbToColour(navColor)

            val stylingManager = ReaderManagerInstance.getInstance().stylingManager

            // Registers "brand" with white as its dark style. The reader_text_primary style on the
            // next line refers back to it.
            stylingManager?.addColor(
                PSColor.PSColorBuilder(
                    "brand",
                    primaryDrawableColour
                )
                    .addDarkStyle(Color.WHITE)
                    .build()
            )
            stylingManager?.addColorStyle("reader_text_primary", primaryDrawableColour, "brand")

            // Inverted ribbons swap the scheme. With brand "#c00000", the tab container becomes
            // "#c00000" and text and brand colour become "#ffffff". Otherwise the container is
            // white, the text black, and the brand colour stays "#c00000".
            if (it.app?.theme != null && it.app?.theme?.useinvertedribboncolors == true) {
                primaryColor = navColor
                secondaryColor = "#ffffff"
                navColor = "#ffffff"
            }
            // The runnable captures the colour values after inversion. It enables navbar overlay
            // mode before starting the publications collection.
            PSThreadManager.getInstance().submit(
                Runnable {
                    (SdkManagerInstance.getInstance()
                        ?.readerManager?.configManager?.config?.reader?.settings as? PSConfigGenericReaderSettings)?.let { ps ->
                        ps.navbarOverlayMode = true
                    }

                    // This collection is also tied to viewModelScope, so it stops when the view
                    // model is cleared.
                    getPublicationsUseCase.invoke()
                        .catch { e -> e.printStackTrace() }
                        .onEach {
                            when (it) {
                                is Resource.Success -> {
                                    // Fragment creation and setting the LiveData value must happen
                                    // on the main thread, because MutableLiveData.setValue throws
                                    // when called from a background thread.
                                    PSThreadManager.getInstance().submitOnUiThread {
                                        val archiveFragment = LiveAppEditionTabArchive(
                                            typeFace,
                                            selectedTypeface,
                                            secondaryTypeFace,
                                            secondarySelectedTypeface
                                        )

                                        // Every property is set before the fragment is published,
                                        // so observers never see a partly configured fragment.
                                        archiveFragment.mApiKey = appConfigEntity.app?.psreaderapikey
                                        archiveFragment.brandColour = navColor
                                        archiveFragment.tabContainerColour = primaryColor
                                        archiveFragment.tabTextColour = secondaryColor
                                        archiveFragment.inactiveTabTextColour = secondaryColor
                                        archiveFragment.archiveDateAsEditionName =
                                            appConfigEntity.app?.archiveDateAsEditionName
                                                ?: false
                                        archiveFragment.useSecondaryFont = appConfigEntity.app?.theme?.ribbontheme?.useSecondaryFont ?: false

                                        // The listener acts on whatever fragment the live data
                                        // holds when it fires, not necessarily this
                                        // archiveFragment, and only if that value is a
                                        // MultiPublicationFragment.
                                        archiveFragment.mReadyListener = {
                                            try {
                                                // Until the reader manager is initialized, the
                                                // listener does nothing and the publication list
                                                // stays unset.
                                                if (ReaderManagerInstance.getInstance().isInitialized) {
                                                    ReaderManagerInstance.getInstance()
                                                        .configManager.disableNativeShare(false)

                                                    (_todaysPaperFragment.value as? MultiPublicationFragment)?.let { fragment ->
                                                        fragment.publicationsList =
                                                            buildArchive(
                                                                it.data,
                                                                appConfigEntity.app?.saveEditionLastViewedPage,
                                                                appConfigEntity.app?.editionArchiveDateFormat)
                                                    }
                                                }
                                            } catch (t: Throwable) {
                                                // Any failure, including a date that buildArchive
                                                // cannot parse, is printed and leaves the fragment's
                                                // list unchanged.
                                                t.printStackTrace()
                                            }
                                        }

                                        // Publishing replaces any earlier fragment, so every
                                        // successful refresh hands observers a new instance.
                                        _todaysPaperFragment.value = archiveFragment
                                    }
                                }
                                else -> {
                                    // Error and loading states are ignored
                                }
                            }
                        }.launchIn(viewModelScope)
                })
        }
    }

    /**
     * Handles calling the tracking manager event to
     * track when the home screen is fired off.
     */
    fun trackHomeScreenEvent() {
        // A null manager, or one that is not an ISdkTrackingManager, fails the type check, so no
        // event is sent. The home event carries no substitutions.
        ReaderManagerInstance.getInstance()?.trackingManager.let { manager ->
            if (manager is ISdkTrackingManager) {
                manager.trackEvent(
                    "com.sollario.feedEdition.homeScreen",
                    HashMap()
                )
            }
        }
    }

    /**
     * Track the archive event by pulling out all required
     * substitutions and passing that to the tracking manager.
     */
    fun trackArchiveScreenEvent(data: List<Archive?>?) {
        // Substitution keys are wrapped in percent signs, and the tracking manager fills them into
        // the event.
        val map = HashMap<String, String>()
        // An empty string is sent when no name can be found, so the key is always present.
        map["%PUBLICATION_NAME%"] = getPublicationName(data)

        // As with the home event, tracking happens only when the manager is an
        // ISdkTrackingManager.
        ReaderManagerInstance.getInstance()?.trackingManager.let { manager ->
            if (manager is ISdkTrackingManager) {
                manager.trackEvent(
                    "com.sollario.feedEdition.archiveScreen",
                    map
                )
            }
        }
    }

    /**
     * Pulls the publication name out of the first archive entry. Any errors
     * are caught and an empty name is returned instead.
     */
    private fun getPublicationName(data: List<Archive?>?): String {
        // Applies the same naming rule as buildArchive, but only to the first item of the first
        // archive. For example, archive "Weekly" with items "Print" and "Digital" gives "Print".
        try {
            if (data != null && data.isNotEmpty()) {
                val obj = data[0]
                obj?.let { o ->
                    val versions = o.items
                    versions?.let { versions ->
                        var name = (if (versions.isEmpty()) null else versions[0]?.name) ?: ""
                        // A single item or an unnamed first item falls back to the archive name,
                        // and further to an empty string.
                        if (versions.size == 1 || name.isEmpty()) name = o.name ?: ""
                        // This returns from getPublicationName itself, not just from the let
                        // block.
                        return name
                    }
                }
            }
        } catch (t: Throwable) {
            // Any throwable is printed, and the method then falls through to the empty-name
            // result.
            t.printStackTrace()
        }
        // Also reached when the list is null or empty, the first archive is null, or it has no
        // item list.
        return ""
    }
}
