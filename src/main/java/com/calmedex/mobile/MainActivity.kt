package com.calmedex.mobile

import android.app.Activity

/**
 * The app's one screen: the current activity that the modules read.
 */
class MainActivity : Activity()
