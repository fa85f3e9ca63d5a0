/*
 * Gives each thread its own SimpleDateFormat for yyyy-MM-dd HH:mm:ss timestamps.
 */
package com.tordafen.app.util;

import java.text.SimpleDateFormat;

final class DateTimeFormatHolder extends ThreadLocal
{
  protected Object initialValue()
  {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  }
}
