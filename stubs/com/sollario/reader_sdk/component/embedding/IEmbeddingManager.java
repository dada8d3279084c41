// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the manager of embedded reader content.
package com.sollario.reader_sdk.component.embedding;

public interface IEmbeddingManager {
}
