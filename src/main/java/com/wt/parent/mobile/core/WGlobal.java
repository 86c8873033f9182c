package com.wt.parent.mobile.core;

import com.wt.parent.protocol.WRequestManager;

import org.prilarex.comm.request.VHttpPostRequester;

public class WGlobal
{
  private static WRequestManager REQUEST_MANAGER = null;
  /**
   * Stays false until startAppRunning is called. Activities read it to stop a launch that skipped
   * the normal start path.
   */
  private static boolean hasAppRunning = false;
  
  public static boolean isAppRunning()
  {
    return hasAppRunning;
  }
  
  public static void startAppRunning()
  {
    hasAppRunning = true;
  }
  
  /**
   * Built on first call and then reused for the rest of the process, so the "p" requester is
   * registered only once.
   */
  public static WRequestManager getRequestManager()
  {
    if (REQUEST_MANAGER == null)
    {
      REQUEST_MANAGER = new WRequestManager();
      REQUEST_MANAGER.add("p", new VHttpPostRequester("http://203.0.113.10:8080/WParent/prilarex"));
    }
    return REQUEST_MANAGER;
  }
}
