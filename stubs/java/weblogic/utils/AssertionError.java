package weblogic.utils;

/*
 * Stand-in for the application server's class of this name (the server can't be had here): the
 * unchecked error that a generated class throws when its bean class does not match it.
 */
public class AssertionError extends java.lang.AssertionError
{
  public AssertionError(String message)
  {
    super(message);
  }
}
