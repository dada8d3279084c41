// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the activity that holds reader popups (plain stand-in).
package com.sollario.reader_sdk.activity.popups;

import android.app.Activity;

public class PSPopupContainerActivity extends Activity {
}
