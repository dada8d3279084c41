/*
 * Implements the member-less ArticleListDeserializer, holding a JsonFileHelper given at
 * construction.
 */
package com.sollario.livesdk.util.deserialisation

import com.sollario.livesdk.util.JsonFileHelper

class ArticleListDeserializerImpl(private val jsonFileHelper: JsonFileHelper) : ArticleListDeserializer
