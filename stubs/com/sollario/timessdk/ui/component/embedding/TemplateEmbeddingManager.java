// Replacement for the maker's times SDK (com.sollario.timessdk): the manager of content embedded in template pages (plain stand-in).
package com.sollario.timessdk.ui.component.embedding;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager;

public class TemplateEmbeddingManager implements IEmbeddingManager {
    public TemplateEmbeddingManager(IReaderManager readerManager) {
    }
}
