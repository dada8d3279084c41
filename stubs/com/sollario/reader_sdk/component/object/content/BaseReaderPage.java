// Replacement for the maker's reader SDK (com.sollario.reader_sdk): a page of an edition.
package com.sollario.reader_sdk.component.object.content;

public class BaseReaderPage {
}
