package wrox.webservices;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/*
 * StockQuoteServiceEJB_fbvyvl_EOImpl
 *
 * EJBObject implementation for EJB StockQuoteServiceEJB.
 *
 */
public final class StockQuoteServiceEJB_fbvyvl_EOImpl extends StatelessEJBObject
  implements StockQuoteService, PlatformConstants
{
  /**
   * Constructor
   *
   */
  public StockQuoteServiceEJB_fbvyvl_EOImpl()
  {
    super();
  }

  /**
   * Business method getQuote() EO implementation
   *
   * @exception java.rmi.RemoteException Remote or communication failure
   */
  public java.lang.String getQuote(java.lang.String parm1)
    throws java.rmi.RemoteException
  {
    StockQuoteServiceEJB_fbvyvl_HomeImpl eoHome = (StockQuoteServiceEJB_fbvyvl_HomeImpl)this.getEJBHome();
    // preInvoke on the superclass
    MethodDescriptor md = eoHome.md_eo_getQuote_S;
    InvocationWrapper invokeWrapper = super.preInvoke(md);
    // Invoke the bean method
    java.lang.String returnValue = null;
    Throwable ex = null;
    WLEnterpriseBean bean = (WLEnterpriseBean)invokeWrapper.getBean();
    // The bean's current method state is saved so that it can be restored even if getQuote throws.
    int oldState = bean.__WL_getMethodState();
    try
    {
// State 128 holds only while getQuote runs.
bean.__WL_setMethodState(128);
      returnValue = ((StockQuoteServiceEJB)bean).getQuote(parm1);
    }
    catch (Throwable ex1)
    {
      // The Throwable is kept instead of rethrown, so postInvoke always runs and sees how the call
      // ended.
      ex = ex1;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    // postInvoke on the superclass
    try
    {
      // postInvoke runs after the state is restored and receives any exception from the bean.
      // Anything it throws is what reaches the caller.
      super.postInvoke(invokeWrapper, ex);

      // Return the result of the bean invocation
      return returnValue;
    }
    catch (Exception passEx)
    {
      // Pass unexpected exceptions to client
      if (passEx instanceof java.rmi.RemoteException)
      {
        throw (java.rmi.RemoteException) passEx;
      }
      // Other exceptions are wrapped so that the caller only sees RemoteException types. The stack
      // trace text goes into the message.
      throw new java.rmi.UnexpectedException(
          "Unexpected exception in wrox.webservices.StockQuoteServiceEJB.getQuote():" + EOL +
          StackTraceUtils.throwable2StackTrace(passEx)
          , passEx);
    }
  }

  /**
   * remove() EO implementation
   *
   * @exception java.rmi.RemoteException Remote or communication failure
   */
  public void remove()
    throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    StockQuoteServiceEJB_fbvyvl_HomeImpl eoHome = (StockQuoteServiceEJB_fbvyvl_HomeImpl)this.getEJBHome();
    // Delegate to StatelessEJBObject.remove(md)
    MethodDescriptor md = eoHome.md_eo_remove;
    // Removal uses the remove descriptor held by the home.
    super.remove(md);
  }
}
