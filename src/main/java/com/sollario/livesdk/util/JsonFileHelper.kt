/*
 * An empty interface that declares no members for callers to use.
 */
package com.sollario.livesdk.util

interface JsonFileHelper
