import javax.naming.InitialContext;

import standin.Deployer;
import wrox.webservices.StockQuoteService;
import wrox.webservices.StockQuoteServiceHome;

/**
 * Deploys the bean with the application-server stand-in, then calls it as a client would and
 * prints the quotes of the symbols given as arguments.
 */
public class StockQuoteClient
{
  public static void main(String[] args) throws Exception
  {
    Deployer.deploy();
    StockQuoteServiceHome home = (StockQuoteServiceHome)new InitialContext().lookup("StockQuoteService");
    StockQuoteService service = home.create();
    System.out.println(service.getQuote(String.join(" ", args)));
    service.remove();
  }
}
