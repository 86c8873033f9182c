/*
 * Application entry class; onCreate only runs VApplication's own startup and adds nothing.
 */
package com.wt.parent.mobile.core;

import org.prilarex.mobile.ui.VApplication;

public class WApplication
  extends VApplication
{
  public void onCreate()
  {
    super.onCreate();
  }
}
