package contentserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import javax.imageio.ImageIO
import kotlin.math.sin

/**
 * Replacement content server: a stand-in for the app's content and config server, which can't be
 * had. A JDK HttpServer that computes each answer from the small data set in
 * stubs/contentserver/data/ (on the class path as contentserver/data/):
 *
 *   GET /config/{shortcode}                      publication or kiosk config (data/config/{shortcode}.json)
 *   GET /translations/{language}?app={appGuid}   one app's translations, the defaults when app is empty
 *   GET /feed/{feedGuid}                         {"articles": [...]} of one feed
 *   GET /article?id={id}&theme={class}           article HTML (data/article.html filled with the article)
 *   GET /search?term=&start=&end=                articles holding the term, published in the date range
 *   GET /searchpages?term=&start=&end=&edition=  pages holding the term, of the edition if given
 *   GET /puzzler?date=                           the puzzler puzzles of one day
 *   GET /webviewpuzzles/{appGuid}?start=&end=    one app's web puzzles for each day of the range
 *   GET /audio/{name}.wav                        a one-second tone, generated (one per episode name)
 *   GET /image/{rrggbb}.png                      a placeholder picture of one colour, generated
 *   GET /files/{name}                            a data file as it is (podcast RSS, puzzle XML, puzzle page)
 *   GET /reader/publications/{pbid}              a publication's editions, newest first (the reader's list)
 *   POST /datacapture                            a filled-in data capture form (a JSON object of texts), kept
 *
 * Dates are yyyy-MM-dd; an empty bound is open. Anything else, and every lookup that finds
 * nothing, answers 404. "${'$'}{server}" in the data becomes this server's address as the request
 * reached it, so the URLs it hands out lead back to it.
 */
class ContentServer(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val articles = json("articles.json")
    private val tone: ByteArray by lazy { wav() }
    private val dataCaptures = mutableListOf<JsonObject>()

    /** The address to point the app's content_base_url setting at. */
    val baseUrl: String get() = "http://${server.address.hostString}:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    fun start(): ContentServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val name = path.getOrNull(1)
        val answer: Pair<String, Any>? = when {
            path.size == 2 && path[0] == "config" -> text("config/$name.json")?.let { JSON to it }
            path.size == 2 && path[0] == "translations" ->
                json("translations.json").obj(name)?.get(query["app"].orEmpty().ifEmpty { "default" })?.let { JSON to it }
            path.size == 2 && path[0] == "feed" -> feed(name!!)?.let { JSON to it }
            path[0] == "article" -> articleHtml(query["id"], query["theme"].orEmpty())?.let { HTML to it }
            path[0] == "search" -> JSON to search(query)
            path[0] == "searchpages" -> JSON to searchPages(query)
            path[0] == "puzzler" -> days(query["date"], query["date"])?.let { JSON to daily(json("puzzler.json").array("puzzles"), it) }
            path.size == 2 && path[0] == "webviewpuzzles" -> json("webview-puzzles.json").obj("apps")?.getAsJsonArray(name)
                ?.let { puzzles -> days(query["start"], query["end"])?.let { JSON to daily(puzzles, it) } }
            path.size == 2 && path[0] == "audio" && name!!.endsWith(".wav") -> "audio/wav" to tone
            path.size == 2 && path[0] == "image" -> image(name!!.removeSuffix(".png"))?.let { "image/png" to it }
            path.size == 2 && path[0] == "files" -> text(name!!)?.let { type(name) to it }
            path.size == 3 && path[0] == "reader" && name == "publications" -> publication(path[2])?.let { JSON to it }
            path[0] == "datacapture" && exchange.requestMethod == "POST" ->
                dataCapture(exchange.requestBody.readBytes().decodeToString())?.let { JSON to it }
            else -> null
        }
        val origin = "http://" + exchange.requestHeaders.getFirst("Host")
        val (type, body) = answer ?: ("text/plain; charset=utf-8" to "Not found")
        val bytes = when (body) {
            is ByteArray -> body
            is JsonElement -> gson.toJson(body).replace("\${server}", origin).toByteArray()
            else -> body.toString().replace("\${server}", origin).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** Takes a data capture form whose every field holds text; answers how many were taken so far. */
    private fun dataCapture(body: String): JsonObject? {
        val form = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull() ?: return null
        if (form.size() == 0 || form.entrySet().any { !it.value.isJsonPrimitive || it.value.asString.isBlank() }) return null
        dataCaptures.add(form)
        return JsonObject().apply { addProperty("received", dataCaptures.size) }
    }

    /** A feed lists its articles by id, in order. */
    private fun feed(guid: String): JsonObject? {
        val ids = articles.obj("feeds")?.obj(guid)?.getAsJsonArray("articles") ?: return null
        val items = JsonArray()
        ids.forEach { id -> article(id.asString)?.let { items.add(it) } }
        return JsonObject().apply { add("articles", items) }
    }

    private fun article(id: String?) = articles.array("articles").map { it.asJsonObject }
        .firstOrNull { it.str("uniqueID") == id }

    private fun articleHtml(id: String?, theme: String): String? {
        val article = article(id) ?: return null
        return text("article.html")!!.replace("{{theme}}", theme)
            .replace(Regex("\\{\\{(\\w+)\\}\\}")) { article.str(it.groupValues[1]) }
    }

    /**
     * Every article whose headline or textDescription holds the term (any case) and whose publish date lies
     * in the range, with the section and guid of the first feed that lists it.
     */
    private fun search(query: Map<String, String>): JsonArray {
        val results = JsonArray()
        articles.array("articles").map { it.asJsonObject }.filter { article ->
            matches(query, article.str("publishDateTime"), article.str("headline") + " " + article.str("textDescription"))
        }.forEach { article ->
            val result = article.deepCopy()
            articles.obj("feeds")!!.entrySet().firstOrNull { feed ->
                feed.value.asJsonObject.getAsJsonArray("articles").any { it.asString == article.str("uniqueID") }
            }?.let { feed ->
                result.addProperty("section", feed.value.asJsonObject.str("section"))
                result.addProperty("articleFeedGuid", feed.key)
                result.addProperty("feedUniqueId", feed.key)
            }
            results.add(result)
        }
        return results
    }

    private fun searchPages(query: Map<String, String>): JsonArray {
        val edition = query["edition"].orEmpty()
        val results = JsonArray()
        json("pages.json").array("pages").map { it.asJsonObject }.filter { page ->
            (edition.isEmpty() || page.str("eid") == edition) && matches(query, page.str("date"), page.str("text"))
        }.forEach { results.add(it) }
        return results
    }

    /** The editions of one publication: those its pages belong to, newest first. */
    private fun publication(id: String): JsonObject? {
        val pages = json("pages.json").array("pages").map { it.asJsonObject }.filter { it.str("pbid") == id }
        if (pages.isEmpty()) return null
        val editions = JsonArray()
        pages.distinctBy { it.str("eid") }.sortedByDescending { it.str("date") }.forEach { page ->
            editions.add(JsonObject().apply {
                addProperty("id", page.str("eid"))
                addProperty("name", page.str("date"))
                addProperty("date", page.str("date"))
                addProperty("cover", "\${server}/image/d8d8d8.png")
            })
        }
        return JsonObject().apply { addProperty("id", id); add("editions", editions) }
    }

    /** The app's date picker gives yyyy/MM/dd; both that and yyyy-MM-dd are taken. */
    private fun matches(query: Map<String, String>, date: String, text: String): Boolean {
        val day = date.take(10)
        val start = query["start"].orEmpty().replace('/', '-')
        val end = query["end"].orEmpty().replace('/', '-')
        return text.contains(query["term"].orEmpty().trim(), ignoreCase = true) &&
            (start.isEmpty() || day >= start) && (end.isEmpty() || day <= end)
    }

    /** The days from start to end, at most 31; null when a date is missing or not yyyy-MM-dd. */
    private fun days(start: String?, end: String?): List<String>? = runCatching {
        val from = LocalDate.parse(start)
        generateSequence(from) { it.plusDays(1) }.takeWhile { !it.isAfter(LocalDate.parse(end)) }
            .take(31).map { it.toString() }.toList()
    }.getOrNull()

    /** Daily puzzles: each puzzle once a day, with the day in its id, date and url. */
    private fun daily(puzzles: JsonArray, days: List<String>): JsonArray {
        val results = JsonArray()
        days.forEach { day ->
            puzzles.forEach { puzzle ->
                results.add(puzzle.asJsonObject.deepCopy().apply {
                    if (has("puzzleid")) addProperty("puzzleid", str("puzzleid") + "-" + day)
                    addProperty("url", str("url") + (if (str("url").contains("?")) "&" else "?") + "date=" + day)
                    addProperty("date", day)
                })
            }
        }
        return results
    }

    /** 8 kHz, 8-bit mono PCM: one second of a 440 Hz tone. */
    private fun wav(): ByteArray {
        val rate = 8000
        val out = ByteArrayOutputStream()
        fun int(value: Int, bytes: Int) = repeat(bytes) { out.write(value shr (8 * it) and 0xff) }
        out.write("RIFF".toByteArray()); int(36 + rate, 4); out.write("WAVEfmt ".toByteArray())
        int(16, 4); int(1, 2); int(1, 2); int(rate, 4); int(rate, 4); int(1, 2); int(8, 2)
        out.write("data".toByteArray()); int(rate, 4)
        repeat(rate) { out.write(128 + (100 * sin(2 * Math.PI * 440 * it / rate)).toInt()) }
        return out.toByteArray()
    }

    private fun image(colour: String): ByteArray? {
        val rgb = colour.takeIf { it.length == 6 }?.toIntOrNull(16) ?: return null
        val picture = BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB)
        picture.setRGB(0, 0, 160, 90, IntArray(160 * 90) { rgb }, 0, 160)
        return ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
    }

    private fun text(name: String): String? =
        ContentServer::class.java.getResourceAsStream("/contentserver/data/$name")?.use { it.readBytes().toString(Charsets.UTF_8) }

    private fun json(name: String): JsonObject = JsonParser.parseString(text(name)).asJsonObject

    private fun type(name: String) = when (name.substringAfterLast('.')) {
        "xml" -> "application/xml; charset=utf-8"
        "html" -> HTML
        else -> JSON
    }

    private fun JsonObject.obj(key: String?): JsonObject? = key?.let { get(it) as? JsonObject }

    private fun JsonObject.array(key: String): JsonArray = getAsJsonArray(key) ?: JsonArray()

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

    private companion object {
        val gson = GsonBuilder().disableHtmlEscaping().create()
        const val JSON = "application/json; charset=utf-8"
        const val HTML = "text/html; charset=utf-8"
    }
}

/** Starts the server on the port given (default 8089) until the process ends. */
fun main(args: Array<String>) {
    val server = ContentServer(args.firstOrNull()?.toInt() ?: 8089).start()
    println("Content server at ${server.baseUrl}")
}
