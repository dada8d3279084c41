// Replacement for the maker's reader library (com.sollario.psreadersdk): the reader's page browser (plain stand-in).
package com.sollario.psreadersdk.activity.pagebrowser;

import android.app.Activity;

public class PSPageBrowserActivity extends Activity {
}
