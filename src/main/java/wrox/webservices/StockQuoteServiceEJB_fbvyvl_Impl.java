/*
 * Subclasses the quote bean to hold per-instance container state: a busy flag, the EJB context, a
 * bean-managed transaction and a method-state number, each behind a plain getter and setter. Each
 * lifecycle override sets its own state value and calls the bean's method. It then restores the
 * previous value in finally, so the state is put back even when the callback throws. getQuote is
 * not overridden; the EJB object sets and restores the state around it through the accessors.
 */
package wrox.webservices;

/*
 * StockQuoteServiceEJB_fbvyvl_Impl
 *
 * Bean Implementation for the Enterprise Bean StockQuoteServiceEJB
 *
 */
public final class StockQuoteServiceEJB_fbvyvl_Impl extends StockQuoteServiceEJB
  implements weblogic.ejb20.interfaces.WLEnterpriseBean
{
  /**
   * Starts at zero until a callback or the EJB object sets it.
   */
  private int __WL_method_state;
  private boolean __WL_busy = false;
  private javax.ejb.EJBContext __WL_EJBContext;
  private javax.transaction.Transaction __WL_bmtx;

  public boolean __WL_isBusy()
  {
    return __WL_busy;
  }

  public void __WL_setBusy(boolean busy)
  {
    __WL_busy = busy;
  }

  public javax.transaction.Transaction __WL_getBeanManagedTransaction()
  {
    return __WL_bmtx;
  }

  public void __WL_setBeanManagedTransaction(javax.transaction.Transaction txn)
  {
    __WL_bmtx = txn;
  }

  public javax.ejb.EJBContext __WL_getEJBContext()
  {
    return __WL_EJBContext;
  }

  public void __WL_setEJBContext(javax.ejb.EJBContext ctx)
  {
    __WL_EJBContext = ctx;
  }

  public int __WL_getMethodState()
  {
    return __WL_method_state;
  }

  public void __WL_setMethodState(int state)
  {
    __WL_method_state = state;
  }

  /**
   * ejbActivate() method override
   */
  public void ejbActivate() 
  {
    // Saving first and restoring in finally means a callback run inside another call leaves the
    // caller's state as it found it.
    int oldState = __WL_method_state;
    try 
    {
      __WL_method_state = 32;
      super.ejbActivate();
    }
    finally 
    {
      __WL_method_state = oldState;
    }
  }

  /**
   * ejbPassivate() method override
   */
  public void ejbPassivate() 
  {
    int oldState = __WL_method_state;
    try 
    {
      __WL_method_state = 64;
      super.ejbPassivate();
    }
    finally 
    {
      __WL_method_state = oldState;
    }
  }

  /**
   * ejbRemove() method override
   */
  public void ejbRemove() 
  {
    int oldState = __WL_method_state;
    try 
    {
      __WL_method_state = 16;
      super.ejbRemove();
    }
    finally 
    {
      __WL_method_state = oldState;
    }
  }

  /**
   * setSessionContext() method override
   */
  public void setSessionContext(javax.ejb.SessionContext ctx) 
  {
    int oldState = __WL_method_state;
    try 
    {
      // Each callback uses a different value: 1 here, 4 for ejbCreate, 16 for ejbRemove, 32 for
      // ejbActivate and 64 for ejbPassivate.
      __WL_method_state = 1;
      super.setSessionContext(ctx);
    }
    finally 
    {
      __WL_method_state = oldState;
    }
  }

  /**
   * ejbCreate() method override
   */
  public void ejbCreate() 
  {
    int oldState = __WL_method_state;
    try 
    {
      __WL_method_state = 4;
      super.ejbCreate();
    }
    finally 
    {
      __WL_method_state = oldState;
    }
  }

}
