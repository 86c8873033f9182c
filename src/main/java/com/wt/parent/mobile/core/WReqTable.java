/*
 * Codes sent as Message.what from the submit dialogs to their caller's Handler.
 */
package com.wt.parent.mobile.core;

public class WReqTable
{
  public static final int SUBMIT_SUC = 1;
  public static final int SUBMIT_STA = 2;
  public static final int SUBMIT_FAIL = 3;
  public static final int SUBMIT_GIFT_SUC = 4;
  public static final int SUBMIT_DEMAND_SUC = 5;
}
