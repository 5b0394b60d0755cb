package weblogic.ejb20.interfaces;

/*
 * Stand-in for the application server's class of this name (the server can't be had here): carries
 * the pooled bean instance that one call runs on.
 */
public final class InvocationWrapper
{
  private final Object bean;

  public InvocationWrapper(Object bean)
  {
    this.bean = bean;
  }

  public Object getBean()
  {
    return bean;
  }
}
