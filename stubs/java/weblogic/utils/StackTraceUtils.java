package weblogic.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/*
 * Stand-in for the application server's class of this name (the server can't be had here): writes
 * a throwable's stack trace as text.
 */
public final class StackTraceUtils
{
  public static String throwable2StackTrace(Throwable t)
  {
    StringWriter trace = new StringWriter();
    t.printStackTrace(new PrintWriter(trace, true));
    return trace.toString();
  }
}
