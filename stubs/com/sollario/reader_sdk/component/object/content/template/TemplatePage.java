// Replacement for the maker's reader SDK (com.sollario.reader_sdk): a page laid out from a template.
package com.sollario.reader_sdk.component.object.content.template;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;

public class TemplatePage extends BaseReaderPage {
}
