/*
 * Turns a downloaded response into a ContactInfo list, picking a parser by the suffix of the URL
 * the data came from: XML, semicolon-separated CSV, or vCard for anything else. Each parser
 * collects a name (FN), a phone (TEL), a category name and number (CATEGORIES) and an id (UID).
 * Each passes missing or unparsable numbers through toLongOrDefault with 0 and drops entries
 * lacking a name or phone. The XML parser is one file-level object shared by all xmlParse calls.
 */
package org.cyberix.android.app.elph.contacts.data.api.util

import ezvcard.io.text.VCardReader
import ezvcard.property.Categories
import ezvcard.property.FormattedName
import ezvcard.property.StructuredName
import ezvcard.property.Telephone
import ezvcard.property.Uid
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.ResponseBody
import org.apache.commons.csv.CSVFormat
import org.cyberix.android.app.elph.contacts.domain.model.ContactInfo
import org.cyberix.android.app.elph.utils.StringExtensionsKt
import org.xmlpull.v1.XmlPullParser.END_DOCUMENT
import org.xmlpull.v1.XmlPullParser.END_TAG
import org.xmlpull.v1.XmlPullParser.START_TAG
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import retrofit2.Response

/**
 * Created once when the file loads and reused. Each xmlParse call replaces its input through
 * setInput.
 */
private val xmlParser = XmlPullParserFactory.newInstance()
        .apply { isNamespaceAware = true }
        .newPullParser()

fun Response<ResponseBody>.parseToContactInfoList(
        originUrl: String
): List<ContactInfo> {
    val originResp = raw()
    // Non-2xx responses throw an IOException carrying the HTTP code and message, so the body is
    // read only on success.
    if (!originResp.isSuccessful) throw IOException(
            "error response with code ${originResp.code} and message:" +
                    " '${originResp.message ?: ""}'"
    )
    val inputStream = body()!!.byteStream()
    // The suffix test is case-sensitive and sees the whole URL. For example, "list.XML" or
    // "list.xml?v=1" both fall through to the vCard parser.
    return when {
        originUrl.endsWith("xml") -> try {
            inputStream.xmlParse()
        } catch (e: XmlPullParserException) {
            // Wraps the pull parser's own exception so callers of this function only have to
            // handle IOException.
            throw IOException(e)
        }
        originUrl.endsWith("csv") -> inputStream.csvParse()
        else -> inputStream.ezvcardParse()
    }
}

@Throws(IOException::class, XmlPullParserException::class)
fun InputStream.xmlParse(): List<ContactInfo> {
    val contacts = mutableListOf<ContactInfo>()
    xmlParser.setInput(this, "UTF-8")
    var phoneNumber: String? = null
    var name: String? = null
    var category = ""
    var categoryNumber = 0L
    var id = 0L
    // Fields accumulate across start tags and are flushed into a contact only when an element
    // named BEGIN closes.
    while (xmlParser.eventType != END_DOCUMENT) {
        when (xmlParser.eventType) {
            START_TAG -> {
                // nextText moves the parser to that element's end tag, so the next() at the bottom
                // of the loop steps past it.
                when (xmlParser.name.uppercase()) {
                    "FN" -> name = xmlParser.nextText()
                    "TEL" -> phoneNumber = xmlParser.nextText()
                    "CATEGORIES" -> {
                        // Category name and its number, separated by ", "
                        val categories = xmlParser.nextText()
                        if (categories.isNotEmpty()) {
                            // For example, "Friends, 3" gives category "Friends" and number 3.
                            // "Friends" alone gives "Friends" for both, because substringAfter
                            // returns the whole string when ", " is missing.
                            category = categories.substringBefore(',')
                            categoryNumber = categories.substringAfter(", ")
                                    .toLongOrDefault(0L)
                        }
                    }
                    "UID" -> id = xmlParser.nextText().toLongOrDefault(0L)
                }
            }
            END_TAG -> {
                when (xmlParser.name.uppercase()) {
                    "BEGIN" -> {
                        // Incomplete contacts are skipped, but the fields are still reset below so
                        // their values cannot leak into the next contact.
                        if (!name.isNullOrEmpty() && !phoneNumber.isNullOrEmpty())
                            contacts.add(
                                    ContactInfo(
                                            id,
                                            name.toFixedString(),
                                            phoneNumber,
                                            category,
                                            categoryNumber,
                                            false
                                    )
                            )
                        // Resetting here keeps each BEGIN block independent; without it, a block
                        // lacking FN would reuse the previous contact's name.
                        phoneNumber = null
                        name = null
                        category = ""
                        categoryNumber = 0L
                        id = 0L
                    }
                }
            }
        }
        xmlParser.next()
    }
    return contacts
}

@Throws(IOException::class)
fun InputStream.csvParse(): List<ContactInfo> {
    val contacts = mutableListOf<ContactInfo>()
    // The first row is read as the header, and fields are split on ';'. Empty cells become null
    // through setNullString(""), which the null-or-empty checks below rely on.
    val csvFormat = CSVFormat.DEFAULT.builder()
            .setIgnoreSurroundingSpaces(true)
            .setIgnoreEmptyLines(true)
            .setAllowMissingColumnNames(true)
            .setNullString("")
            .setHeader()
            .setSkipHeaderRecord(false)
            .setDelimiter(';')
            .build()
    // Decodes with the platform default charset, unlike xmlParse, which reads UTF-8.
    val parser = csvFormat.parse(InputStreamReader(this, Charset.defaultCharset()))
    val headerMap = parser.headerMap
    parser.records
            .forEach { record ->
                val name = headerMap["FN"]?.let { record.get(it) }
                val phoneNumber = headerMap["TEL"]?.let { record.get(it) }
                val id = headerMap["UID"]?.let { record.get(it) }.toLongOrDefault(0L)
                var category = ""
                var categoryNumber = 0L
                val categoriesIndex = headerMap["CATEGORIES"]
                if (categoriesIndex != null) {
                    // Category name and its number, separated by ", "
                    val categories = record.get(categoriesIndex)
                    // Uses the same "name, number" split as the XML parser.
                    if (!categories.isNullOrEmpty()) {
                        category = categories.substringBefore(',')
                        categoryNumber = categories.substringAfter(", ").toLongOrDefault(0L)
                    }
                }
                if (!name.isNullOrEmpty() && !phoneNumber.isNullOrEmpty())
                    contacts.add(
                            ContactInfo(
                                    id, name.toFixedString(), phoneNumber, category, categoryNumber, false
                            )
                    )
            }
    return contacts
}

@Throws(IOException::class)
fun InputStream.ezvcardParse(): List<ContactInfo> =
        VCardReader(InputStreamReader(this)).apply {
            // Caret decoding is switched on for parameter values while reading.
            isCaretDecodingEnabled = true
        }
                .readAll()
                .map { vcard ->
                    val formattedName: String? = vcard.getProperty(FormattedName::class.java)
                            ?.value
                    // Without FN, the name is built as "family given additional" and then trimmed.
                    // For example, "Doe", "Jane" and no additional names give "Doe Jane". An empty
                    // given name with additional name "X" leaves a double space: "Doe  X".
                    val name = if (formattedName.isNullOrEmpty()) {
                        val structuredName = vcard.getProperty(StructuredName::class.java)
                        val nameList = listOf(
                                structuredName?.family.orEmpty(),
                                structuredName?.given.orEmpty(),
                                structuredName?.additionalNames?.joinToString(" ").orEmpty()
                        )
                        nameList.joinToString(" ").trim()
                    } else {
                        formattedName
                    }

                    // Only the first TEL is used, with all whitespace removed. For example, "+1
                    // 555 0100" becomes "+15550100". A vCard without TEL gives "", which the final
                    // filter removes.
                    val phoneNumber = vcard.getProperties(Telephone::class.java).firstOrNull()
                            ?.text
                            ?.replace("\\s+".toRegex(), "")
                            .orEmpty()

                    // The first CATEGORIES value is the name and the second is the number. For
                    // example, "Friends,3" gives "Friends" and 3.
                    val categories = vcard.getProperty(Categories::class.java)?.values
                    val category = categories?.firstOrNull().orEmpty()
                    val categoryNumber = categories?.getOrNull(1).toLongOrDefault(0L)

                    val id = vcard.getProperty(Uid::class.java)
                            ?.value
                            .toLongOrDefault(0L)

                    ContactInfo(
                            id,
                            name.toFixedString(),
                            phoneNumber,
                            category,
                            categoryNumber,
                            false
                    )
                }
                .filter { it.name.isNotEmpty() && it.phoneNumber.isNotEmpty() }

/**
 * Lets the parsers call the helper from StringExtensionsKt on nullable strings.
 */
private fun String?.toLongOrDefault(default: Long) = StringExtensionsKt.toLongOrDefault(this, default)
