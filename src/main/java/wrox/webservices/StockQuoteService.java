/*
 * Remote interface whose single method returns quotes for space-separated stock symbols.
 */
package wrox.webservices;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface StockQuoteService extends EJBObject
{
  public String getQuote(String symbols) throws RemoteException;
}
