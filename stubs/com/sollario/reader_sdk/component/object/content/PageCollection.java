// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the pages of a downloaded edition.
package com.sollario.reader_sdk.component.object.content;

public class PageCollection {
}
