package weblogic.ejb20.internal;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.InvocationWrapper;

/*
 * Stand-in for the application server's class of this name (the server can't be had here): the
 * base of a generated stateless session EJBObject. Each call takes a bean from its home's pool and
 * gives it back when the call succeeded.
 */
public abstract class StatelessEJBObject implements EJBObject
{
  StatelessEJBHome home;
  private volatile boolean removed;

  public EJBHome getEJBHome()
  {
    return home;
  }

  protected InvocationWrapper preInvoke(MethodDescriptor md) throws RemoteException
  {
    if (removed)
    {
      throw new NoSuchObjectException("The EJBObject has been removed");
    }
    try
    {
      return new InvocationWrapper(home.takeBean());
    }
    catch (Exception e)
    {
      throw new RemoteException("Cannot create a bean instance", e);
    }
  }

  /**
   * A bean whose call failed is dropped, and the failure goes on to the caller.
   */
  protected void postInvoke(InvocationWrapper wrapper, Throwable ex) throws Exception
  {
    if (ex == null)
    {
      home.returnBean(wrapper.getBean());
    }
    else if (ex instanceof Error)
    {
      throw (Error)ex;
    }
    else
    {
      throw (Exception)ex;
    }
  }

  protected void remove(MethodDescriptor md) throws RemoteException, RemoveException
  {
    removed = true;
  }

  public Handle getHandle()
  {
    return () -> this;
  }

  public Object getPrimaryKey() throws RemoteException
  {
    throw new RemoteException("A session object has no primary key");
  }

  public boolean isIdentical(EJBObject obj)
  {
    return obj instanceof StatelessEJBObject && ((StatelessEJBObject)obj).home == home;
  }
}
