package standin;

import java.io.InputStream;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * Stand-in for the application server's deployment step (the server can't be had here). It reads
 * the bean's META-INF/ejb-jar.xml from the classpath and binds, in simple-jndi's in-memory JNDI
 * tree, each env-entry under java:/comp/env/<env-entry-name> and the generated home under its
 * ejb-name. Every new InitialContext of this JVM sees the same tree.
 */
public final class Deployer
{
  /**
   * The suffix that the server's EJB compiler gave the generated home of this jar's bean.
   */
  private static final String HOME_IMPL_SUFFIX = "_fbvyvl_HomeImpl";

  public static void deploy() throws Exception
  {
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
    System.setProperty("org.osjava.sj.jndi.shared", "true");
    Document descriptor;
    try (InputStream in = Deployer.class.getResourceAsStream("/META-INF/ejb-jar.xml"))
    {
      descriptor = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    }
    Context ctx = new InitialContext();
    NodeList sessions = descriptor.getElementsByTagName("session");
    for (int i = 0; i < sessions.getLength(); i++)
    {
      Element session = (Element)sessions.item(i);
      NodeList entries = session.getElementsByTagName("env-entry");
      for (int k = 0; k < entries.getLength(); k++)
      {
        Element entry = (Element)entries.item(k);
        ctx.rebind("java:/comp/env/" + text(entry, "env-entry-name"), text(entry, "env-entry-value"));
      }
      Object home = Class.forName(text(session, "ejb-class") + HOME_IMPL_SUFFIX).getDeclaredConstructor().newInstance();
      ctx.rebind(text(session, "ejb-name"), home);
    }
  }

  private static String text(Element parent, String tag)
  {
    return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
  }
}
