// Replacement for the maker's reader library (com.sollario.psreadersdk): the reader's downloads screen (plain stand-in).
package com.sollario.psreadersdk.activity.bookmarks;

import android.app.Activity;

public class PSDownloadsContainerActivity extends Activity {
}
