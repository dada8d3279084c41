/*
 * An empty interface that declares no members for callers to call.
 */
package com.sollario.livesdk.util.deserialisation

interface ArticleListDeserializer
