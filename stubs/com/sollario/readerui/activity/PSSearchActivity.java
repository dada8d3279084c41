// Replacement for the maker's reader UI library (com.sollario.readerui): the reader's search screen (plain stand-in).
package com.sollario.readerui.activity;

import android.app.Activity;

public class PSSearchActivity extends Activity {
}
