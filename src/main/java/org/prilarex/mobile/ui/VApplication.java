package org.prilarex.mobile.ui;

import android.app.Application;

/**
 * Base application of the framework's apps.
 */
public class VApplication extends Application {
}
