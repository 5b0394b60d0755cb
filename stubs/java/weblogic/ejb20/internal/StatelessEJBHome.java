package weblogic.ejb20.internal;

import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.util.concurrent.ConcurrentLinkedDeque;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/*
 * Stand-in for the application server's class of this name (the server can't be had here): the
 * base of a generated stateless session home. It fills the home's method descriptors as the
 * server's deployment does, makes the EJBObjects and keeps the pool of bean instances.
 */
public abstract class StatelessEJBHome implements EJBHome
{
  private final Class<?> eoImplClass;
  private final Class<?> beanClass;
  private final ConcurrentLinkedDeque<Object> pool = new ConcurrentLinkedDeque<Object>();

  public StatelessEJBHome(Class<?> eoImplClass)
  {
    this.eoImplClass = eoImplClass;
    try
    {
      for (Field field : getClass().getFields())
      {
        if (field.getType() == MethodDescriptor.class)
        {
          field.set(this, new MethodDescriptor());
        }
      }
      // The generated bean class sits beside the generated home.
      beanClass = Class.forName(getClass().getName().replace("_HomeImpl", "_Impl"));
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot deploy " + getClass().getName(), e);
    }
  }

  protected EJBObject create(MethodDescriptor md) throws Exception
  {
    StatelessEJBObject eo = (StatelessEJBObject)eoImplClass.getDeclaredConstructor().newInstance();
    eo.home = this;
    return eo;
  }

  public void remove(MethodDescriptor md, Handle handle) throws RemoteException, RemoveException
  {
    handle.getEJBObject().remove();
  }

  public void remove(MethodDescriptor md, Object primaryKey) throws RemoteException, RemoveException
  {
    throw new RemoveException("A session object has no primary key");
  }

  public EJBMetaData getEJBMetaData() throws RemoteException
  {
    throw new RemoteException("The application-server stand-in has no EJBMetaData");
  }

  public HomeHandle getHomeHandle() throws RemoteException
  {
    throw new RemoteException("The application-server stand-in has no HomeHandle");
  }

  /**
   * A pooled instance, or a new one that has had setSessionContext and ejbCreate.
   */
  Object takeBean() throws Exception
  {
    Object bean = pool.poll();
    if (bean == null)
    {
      bean = beanClass.getDeclaredConstructor().newInstance();
      ((SessionBean)bean).setSessionContext(null);
      beanClass.getMethod("ejbCreate").invoke(bean);
    }
    return bean;
  }

  void returnBean(Object bean)
  {
    pool.push(bean);
  }
}
