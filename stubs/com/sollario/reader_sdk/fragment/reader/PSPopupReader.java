// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the popup reader fragment (plain stand-in).
package com.sollario.reader_sdk.fragment.reader;

import androidx.fragment.app.Fragment;

public class PSPopupReader extends Fragment {
}
