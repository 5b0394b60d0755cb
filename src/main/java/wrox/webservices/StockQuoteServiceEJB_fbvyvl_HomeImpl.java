/*
 * Serves as the home for the stateless quote bean. Its static block finds the bean class's
 * no-argument ejbCreate method by reflection when the class loads. The constructor hands the
 * EJB-object class to StatelessEJBHome. create and both remove overloads delegate to the
 * superclass, each with its matching method descriptor. Class objects are loaded through loadClass
 * and cached in static fields.
 */
package wrox.webservices;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

/*
 * StockQuoteServiceEJB_fbvyvl_HomeImpl
 *
 * Home Implementation for the Enterprise Bean StockQuoteServiceEJB.
 *
 */
public final class StockQuoteServiceEJB_fbvyvl_HomeImpl extends StatelessEJBHome
  implements StockQuoteServiceHome, PlatformConstants
{
  // Fields for the MethodDescriptors for all EO methods.
  public MethodDescriptor md_eo_getQuote_S;
  /**
   * create passes md_ejbCreate to StatelessEJBHome; the EJB-object class reads md_eo_getQuote_S
   * and md_eo_remove, and the remove overloads use the two md_ejbRemove fields.
   */
  public MethodDescriptor md_ejbCreate;
  private static java.lang.reflect.Method ejbCreateMethod;
  private static java.lang.reflect.Method postEjbCreateMethod;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_ejbRemove_Handle;
  public MethodDescriptor md_ejbRemove_O;
  static java.lang.Class stockQuoteServiceEjbClass;
  static java.lang.Class stockQuoteServiceEjbEOImplClass;


  /**
   * Look up the bean's ejbCreate method.
   */
  static
  {
    try
    {
      // The ternary loads the bean class only once and caches it; an empty parameter array makes
      // getMethod match only a public no-argument ejbCreate.
      ejbCreateMethod = (stockQuoteServiceEjbClass == null ? (stockQuoteServiceEjbClass = loadClass("wrox.webservices.StockQuoteServiceEJB")) : stockQuoteServiceEjbClass).getMethod("ejbCreate", new java.lang.Class[]{});
    }
    catch (Exception e)
    {
      // A missing method aborts class initialization here, while a missing class escapes as
      // NoClassDefFoundError from loadClass, because catch Exception does not catch Errors.
      throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
    }
  }

  /**
   * Constructor
   */
  public StockQuoteServiceEJB_fbvyvl_HomeImpl()
  {
    // Loads the EJB-object implementation class at most once across instances and passes it to
    // StatelessEJBHome.
    super((stockQuoteServiceEjbEOImplClass == null ? (stockQuoteServiceEjbEOImplClass = loadClass("wrox.webservices.StockQuoteServiceEJB_fbvyvl_EOImpl")) : stockQuoteServiceEjbEOImplClass));
  }

  /**
   * create() method, as specified in EJBHome
   */
  public StockQuoteService create()
    throws java.rmi.RemoteException, javax.ejb.CreateException
  {
    try
    {
      // The cast requires the superclass to return an object implementing StockQuoteService.
      return (wrox.webservices.StockQuoteService)super.create(this.md_ejbCreate);
    }
    catch (Exception ex)
    {
      if (ex instanceof java.rmi.RemoteException)
      {
        throw (java.rmi.RemoteException) ex;
      }
      else if (ex instanceof javax.ejb.CreateException)
      {
        throw (javax.ejb.CreateException) ex;
      }
      else
      {
        // Any other exception is wrapped, so callers see only the two declared types; the message
        // keeps ex.toString() but drops the stack trace and cause.
        throw new javax.ejb.CreateException("Error while creating bean: " + ex.toString());
      }
    }
  }

  /**
   * remove() method, as specified in EJBHome
   */
  public void remove(java.lang.Object primaryKey)
    throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    // Both remove overloads differ only in the descriptor field and argument they forward.
    super.remove(this.md_ejbRemove_O, primaryKey);
  }

  /**
   * remove() method, as specified in EJBHome
   */
  public void remove(javax.ejb.Handle handle)
    throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    super.remove(this.md_ejbRemove_Handle, handle);
  }

  private static java.lang.Class loadClass(java.lang.String className)
  {

    try
    {
      return java.lang.Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {

      // Rethrowing as an unchecked Error keeps the message but not the original exception as
      // cause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
