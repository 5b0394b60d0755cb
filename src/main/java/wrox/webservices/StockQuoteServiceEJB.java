package wrox.webservices;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.StringTokenizer;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Stateless session bean that picks its quote feed from the QuoteSource environment entry on every
 * call.
 */
public class StockQuoteServiceEJB implements SessionBean
{
  private SessionContext context;
  public StockQuoteServiceEJB()
  {

  }
  public void ejbCreate()
  {

  }
  public void setSessionContext(SessionContext context)
  {
    this.context = context;
  }
  public void ejbActivate() {}
  public void ejbPassivate() {}
  public void ejbRemove() {}
 
  /**
   * The source name is matched case-insensitively; any value other than Yahoo or XML returns an
   * empty string.
   */
  public String getQuote(String symbols)
  {
    String quote_source = "Yahoo";
    String quotes = "";

    // If the lookup or the cast fails, quote_source keeps its "Yahoo" default and that feed is
    // used.
    try
    {
      Context ctx = new InitialContext();
      quote_source = (String)ctx.lookup("java:/comp/env/QuoteSource");
      System.out.println("**** [StockQuoteService] Quote Source is "+quote_source);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    if(quote_source.equalsIgnoreCase("Yahoo"))
    {
      quotes = getYahooQuotes(symbols);
    }
    else if(quote_source.equalsIgnoreCase("XML"))
    {
      quotes = getXmlTodayQuotes(symbols);
    }

    return quotes;
  }

  private String getYahooQuotes(String symbols)
  {
    String quotes = "";
    String link = "http://quote.yahoo.com/d/quotes.csv?s=";
    
    // Runs of spaces yield no empty tokens, so "IBM  SUN" becomes "s=IBM+SUN" with no doubled plus
    // sign.
    StringTokenizer tokens = new StringTokenizer(symbols, " ");
    boolean first = true;

    while(tokens.hasMoreTokens())
    {
      if(first)
      {
        link = link + tokens.nextToken().trim();
        first = false;
      }
      else
          link = link + "+" + tokens.nextToken().trim();
    }

    link = link + "&f=sl1d1t1c1ohgvj1pp2owern&e=.csv";
    System.out.println("**** [StockQuoteService] URL: "+link);

    String symbol = "";
    String price = "";
    String buffer = "";
    BufferedReader in = null;

    try
    {
      URL url = new URL(link);
      in = new BufferedReader(new InputStreamReader(url.openStream()));
      String inputLine = null;

      // Each line starts with the quoted symbol, and the price sits between the first and second
      // commas; for example "\"IBM\",84.5,..." adds "IBM=84.5 ".
      while ((inputLine = in.readLine()) != null) 
      {
       buffer = inputLine.trim();
       symbol = buffer.substring(1, buffer.indexOf("\"", 1));
       price = buffer.substring(buffer.indexOf(",")+1, buffer.indexOf(",", (buffer.indexOf(",")+1)));
       quotes = quotes + symbol + "=" + price + " ";
      }
    }
    catch(Exception e)
    {
      // Any read or parse error stops the loop, and the pairs collected so far are still returned.
      e.printStackTrace();
    }
    finally
    {
      // Closes the reader and its connection whether the reading ended or failed.
      close(in);
    }

    // Trim removes the trailing space left by the last pair.
    return quotes.trim();
  }

  private String getXmlTodayQuotes(String symbols)
  {
    String quotes = "";
    String link = "http://www.xmltoday.com/examples/stockquote/getxmlquote.vep?s=";
    
    // The symbols are joined the same way as for the Yahoo feed.
    StringTokenizer tokens = new StringTokenizer(symbols, " ");
    boolean first = true;

    while(tokens.hasMoreTokens())
    {
      if(first)
      {
        link = link + tokens.nextToken().trim();
        first = false;
      }
      else
          link = link + "+" + tokens.nextToken().trim();
    }

    System.out.println("**** [StockQuoteService] URL: "+link);

    String symbol = "";
    String price = "";
    BufferedInputStream in = null;

    try
    {
      URL url = new URL(link);
      in = new BufferedInputStream(url.openStream());
     
      // Now we open the input stream and parse the XML to get the values.
      DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
      // Keep external entities out of the parsed quote document.
      try
      {
        // Set before newDocumentBuilder() so that the builder it creates has these features.
        fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
        fact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      }
      catch(Exception e)
      {
        // The parser does not support these features; parse as before.
      }
      DocumentBuilder parser = fact.newDocumentBuilder();
      InputSource source = new InputSource(in);
      Document document = parser.parse(source);

      // The document we receive from XMLToday.com will be an XML document
      // with the symbol and value elements being a child of the stock_quote element.
      // So we need to go through each stock_quote elements and get the related values.
      // Since all of them are direct text elements, this technique should be ok.
      NodeList nodes = document.getElementsByTagName("stock_quote");
      // Adds one pair per stock_quote element, in document order.
      for(int i=0; i<nodes.getLength(); i++)
      {
        Node nd = nodes.item(i);
        NodeList no = nd.getChildNodes();
        // A quote without a symbol or an ask price gets an empty one, not the previous quote's.
        symbol = "";
        price = "";

        for(int k=0; k<no.getLength(); k++)
        {
          Node n = no.item(k);
          if(n.getNodeType() == Node.ELEMENT_NODE)
          {
            Element elmt = (Element)n;
      
            if(elmt.getNodeName().equals("symbol"))
            {
              // The symbol is the value of the element's first child text node.
              symbol = elmt.getFirstChild().getNodeValue();
            }
            else if(elmt.getNodeName().equals("price"))
            {
              // Only a price element whose type attribute is "ask" supplies the value.
              if(elmt.getAttribute("type").equals("ask"))
              price = elmt.getAttribute("value");
            }
          }
        }
        quotes = quotes + symbol + "=" + price + " ";
      }
    }
    catch(Exception e)
    {
      // On a network or parse failure, only the pairs gathered before the failure are returned.
      e.printStackTrace();
    }
    finally
    {
      // Closes the stream and its connection whether the reading ended or failed.
      close(in);
    }

    return quotes.trim();
  }

  private void close(Closeable in)
  {
    try
    {
      if(in != null)
        in.close();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
}
