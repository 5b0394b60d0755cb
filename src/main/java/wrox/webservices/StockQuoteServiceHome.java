/*
 * Home interface whose no-argument create hands clients a StockQuoteService remote reference.
 */
package wrox.webservices;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface StockQuoteServiceHome extends EJBHome
{
  public StockQuoteService create() throws RemoteException,CreateException;
}
