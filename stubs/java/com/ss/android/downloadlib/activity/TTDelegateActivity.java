// Plain stand-in for the CSJ downloader (com.ss.android) SDK (not served by any registry): only the members this project calls.
package com.ss.android.downloadlib.activity;

import android.app.Activity;

public class TTDelegateActivity extends Activity {
}
