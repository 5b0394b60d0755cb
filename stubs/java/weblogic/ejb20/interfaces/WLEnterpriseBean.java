package weblogic.ejb20.interfaces;

/*
 * Stand-in for the application server's interface of this name (the server can't be had here):
 * what the generated EJBObject calls on the generated bean class.
 */
public interface WLEnterpriseBean
{
  public int __WL_getMethodState();

  public void __WL_setMethodState(int state);
}
