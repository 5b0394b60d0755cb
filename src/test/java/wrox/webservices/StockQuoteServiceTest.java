/*
 * Tests the deployed stock-quote bean end to end: each test deploys afresh, looks up the home by
 * JNDI name and calls getQuote through a created EJBObject. One QuoteFeed server, started once,
 * answers every test, and the JVM's proxy properties steer the bean's HTTP requests to it. Tests
 * switch the feed by rebinding the QuoteSource env-entry and break it by moving the proxy.
 */
package wrox.webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.rmi.NoSuchObjectException;
import java.rmi.UnexpectedException;
import java.util.Map;

import javax.ejb.RemoveException;
import javax.naming.InitialContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.Deployer;
import standin.QuoteFeed;

/**
 * Calls the bean through its deployed home, as a client does, with the JVM's proxy settings
 * pointing the quote feeds' URLs at the feed stand-in.
 */
class StockQuoteServiceTest
{
  private static HttpServer feed;
  private StockQuoteServiceHome home;

  @BeforeAll
  static void startFeed() throws Exception
  {
    // Port 0 takes a free port. XYZ is left out of the table so that the feed prices it N/A.
    feed = QuoteFeed.start(0, Map.of("IBM", "84.50", "SUNW", "9.87"));
  }

  @AfterAll
  static void stopFeed()
  {
    feed.stop(0);
  }

  @BeforeEach
  void deploy() throws Exception
  {
    // Deploying again rebinds the descriptor's env-entries, so a source that an earlier test
    // rebound or unbound is reset.
    Deployer.deploy();
    home = (StockQuoteServiceHome)new InitialContext().lookup("StockQuoteService");
    // The proxy is reset before each test because some tests point it elsewhere.
    proxyTo(feed.getAddress().getPort());
  }

  private static void proxyTo(int port)
  {
    System.setProperty("http.proxyHost", "localhost");
    System.setProperty("http.proxyPort", String.valueOf(port));
  }

  private static void useSource(String source) throws Exception
  {
    new InitialContext().rebind("java:/comp/env/QuoteSource", source);
  }

  @Test
  void csvFeedGivesPairsInOrderAsked() throws Exception
  {
    // The doubled space checks that empty tokens give no pair.
    assertEquals("IBM=84.50 SUNW=9.87 XYZ=N/A", home.create().getQuote("IBM  SUNW XYZ"));
  }

  @Test
  void xmlFeedGivesTheSamePairs() throws Exception
  {
    useSource("XML");
    assertEquals("IBM=84.50 SUNW=9.87 XYZ=N/A", home.create().getQuote("IBM  SUNW XYZ"));
  }

  @Test
  void unboundSourceFallsBackToCsvFeed() throws Exception
  {
    new InitialContext().unbind("java:/comp/env/QuoteSource");
    assertEquals("IBM=84.50", home.create().getQuote("IBM"));
  }

  @Test
  void answersEmptyWhenNothingIsRead() throws Exception
  {
    StockQuoteService service = home.create();
    assertEquals("", service.getQuote(""));
    useSource("Other");
    assertEquals("", service.getQuote("IBM"));
    useSource("Yahoo");
    // The socket closes when the block ends, so the port then has no listener and the connection
    // is refused.
    try (ServerSocket closed = new ServerSocket(0))
    {
      proxyTo(closed.getLocalPort());
    }
    assertEquals("", service.getQuote("IBM"));
  }

  @Test
  void removedObjectsAreGone() throws Exception
  {
    StockQuoteService service = home.create();
    service.remove();
    assertThrows(NoSuchObjectException.class, () -> service.getQuote("IBM"));
    StockQuoteService other = home.create();
    // Removing by handle reaches the EJBObject's own remove, which marks it removed.
    home.remove(other.getHandle());
    assertThrows(NoSuchObjectException.class, () -> other.getQuote("IBM"));
    // A session object has no primary key, so removal by key always fails.
    assertThrows(RemoveException.class, () -> home.remove("IBM"));
  }

  @Test
  void beanFailureReachesCallerWithItsStackTrace() throws Exception
  {
    // A null symbol string must fail inside the bean, with its trace carried in the message.
    UnexpectedException e = assertThrows(UnexpectedException.class, () -> home.create().getQuote(null));
    assertTrue(e.getMessage().contains("at wrox.webservices.StockQuoteServiceEJB.getYahooQuotes"), e.getMessage());
  }

  @Test
  void parsersTakeOnlyWhatTheirRulesAllow() throws Exception
  {
    // The XML price comes from the ask price alone; an unparsable CSV line ends the reading.
    HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    serve(bad, "/d/quotes.csv", "\"IBM\",84.50,N/A\nbroken\n\"SUNW\",9.87,N/A\n");
    serve(bad, "/examples/stockquote/getxmlquote.vep", "<q><stock_quote><symbol>IBM</symbol>"
      + "<price type=\"ask\" value=\"84.50\"/><price type=\"bid\" value=\"84.25\"/></stock_quote></q>");
    bad.start();
    try
    {
      proxyTo(bad.getAddress().getPort());
      StockQuoteService service = home.create();
      assertEquals("IBM=84.50", service.getQuote("IBM SUNW"));
      useSource("XML");
      assertEquals("IBM=84.50", service.getQuote("IBM"));
    }
    finally
    {
      bad.stop(0);
    }
  }

  private static void serve(HttpServer server, String path, String body)
  {
    server.createContext(path, exchange ->
    {
      // The length counts chars; it matches the bytes written only because every body here is
      // ASCII.
      exchange.sendResponseHeaders(200, body.length());
      try (OutputStream out = exchange.getResponseBody())
      {
        out.write(body.getBytes());
      }
    });
  }
}
