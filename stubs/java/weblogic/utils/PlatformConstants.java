package weblogic.utils;

/*
 * Stand-in for the application server's class of this name (the server can't be had here): the
 * line separator that the generated classes put into their messages.
 */
public interface PlatformConstants
{
  public static final String EOL = System.lineSeparator();
}
