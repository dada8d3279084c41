/*
 * Immutable record of an article's guids, encoded JSON, category, section name and integer
 * indices.
 */
package com.sollario.livesdk

public data class LastArticle(val guid: String, val encodedJsonString: String, val feedguid: String, val category: String, val sectionName: String, val index: Int, val section: Int, val subSection: Int)
