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
   * Built on first call and then reused for the rest of the process, so the REQ_HEAD requester is
   * registered only once.
   */
  public static WRequestManager getRequestManager()
  {
    if (REQUEST_MANAGER == null)
    {
      REQUEST_MANAGER = new WRequestManager();
      REQUEST_MANAGER.add(WRequestManager.REQ_HEAD, new VHttpPostRequester(getServerUrl("http://203.0.113.10:8080/WParent/prilarex")));
    }
    return REQUEST_MANAGER;
  }
  
  /**
   * The server's address: the system property wt.server (scheme, host and port) takes the place of
   * the fixed one's, which stays the default.
   */
  public static String getServerUrl(String url)
  {
    String server = System.getProperty("wt.server");
    return server == null ? url : url.replaceFirst("^http://[^/]+", server);
  }
}
