// Replacement for the maker's reader UI library (com.sollario.readerui): the archive screen (plain stand-in).
package com.sollario.readerui.activity;

import android.app.Activity;

public class PSArchiveActivity extends Activity {
}
