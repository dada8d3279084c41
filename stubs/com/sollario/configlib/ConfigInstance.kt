// Replacement for the maker's config library (com.sollario.configlib): the reader manager the
// config parsers work for.
package com.sollario.configlib

import com.sollario.reader_sdk.IReaderManager

class ConfigInstance(val readerManager: IReaderManager)
