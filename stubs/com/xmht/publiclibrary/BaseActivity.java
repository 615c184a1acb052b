/*
 * Stand-in for the outside library's base activity, which no registry serves: a plain Activity,
 * nothing added. The app's screens call no member of their own on it.
 */
package com.xmht.publiclibrary;

import android.app.Activity;

public class BaseActivity extends Activity {
}
