package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/*
 * Stand-in for the two quote feeds that the bean reads, the CSV feed and the XML feed (neither
 * host can be reached from here). An HTTP server on localhost answers both from a table of
 * prices; the JVM's proxy settings (http.proxyHost, http.proxyPort) send the bean's requests to
 * it. A symbol that the table does not hold gets N/A as its price.
 */
public final class QuoteFeed
{
  /**
   * One field code of the CSV feed's f= parameter: a letter, then maybe a digit.
   */
  private static final Pattern FIELD = Pattern.compile("[a-z][0-9]?");

  /**
   * Starts the feeds on the given port (0: a free one) with the given SYMBOL=price table.
   */
  public static HttpServer start(int port, Map<?, ?> prices) throws IOException
  {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    // One line a symbol: the fields that f= asks for, in its order.
    server.createContext("/d/quotes.csv", exchange ->
    {
      StringBuilder out = new StringBuilder();
      String fields = param(exchange, "f");
      for (String symbol : symbols(exchange))
      {
        Matcher field = FIELD.matcher(fields);
        String separator = "";
        while (field.find())
        {
          out.append(separator);
          separator = ",";
          if (field.group().equals("s"))
          {
            out.append('"').append(symbol).append('"');
          }
          else
          {
            out.append(field.group().equals("l1") ? price(prices, symbol) : "N/A");
          }
        }
        out.append("\r\n");
      }
      answer(exchange, "text/csv", out);
    });
    server.createContext("/examples/stockquote/getxmlquote.vep", exchange ->
    {
      StringBuilder out = new StringBuilder("<?xml version=\"1.0\"?>\n<stock_quotes>\n");
      for (String symbol : symbols(exchange))
      {
        out.append("  <stock_quote><symbol>").append(symbol).append("</symbol><price type=\"ask\" value=\"")
          .append(price(prices, symbol)).append("\"/></stock_quote>\n");
      }
      answer(exchange, "text/xml", out.append("</stock_quotes>\n"));
    });
    server.start();
    return server;
  }

  /**
   * Takes the port and, optionally, the table file (stubs/prices.txt by default).
   */
  public static void main(String[] args) throws IOException
  {
    Properties prices = new Properties();
    try (Reader in = Files.newBufferedReader(Path.of(args.length > 1 ? args[1] : "stubs/prices.txt")))
    {
      prices.load(in);
    }
    HttpServer server = start(Integer.parseInt(args[0]), prices);
    System.out.println("Quote feed stand-in on port " + server.getAddress().getPort());
  }

  private static String price(Map<?, ?> prices, String symbol)
  {
    Object price = prices.get(symbol);
    return price == null ? "N/A" : price.toString();
  }

  /**
   * The symbols of s=, joined by plus signs.
   */
  private static List<String> symbols(HttpExchange exchange)
  {
    List<String> symbols = new ArrayList<String>();
    for (String symbol : param(exchange, "s").split("\\+"))
    {
      if (!symbol.isEmpty())
      {
        symbols.add(symbol);
      }
    }
    return symbols;
  }

  private static String param(HttpExchange exchange, String name)
  {
    String query = exchange.getRequestURI().getRawQuery();
    for (String pair : (query == null ? "" : query).split("&"))
    {
      if (pair.startsWith(name + "="))
      {
        return pair.substring(name.length() + 1);
      }
    }
    return "";
  }

  private static void answer(HttpExchange exchange, String type, CharSequence body) throws IOException
  {
    byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody())
    {
      out.write(bytes);
    }
  }
}
