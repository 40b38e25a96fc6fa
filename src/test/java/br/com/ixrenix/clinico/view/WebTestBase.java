/*
 * Serves src/main/webapp at the root path on an embedded Jetty, started once per test class on a
 * free port. Each test gets a fresh HtmlUnit WebClient, closed after it. Helpers find elements by
 * the tail of their JSF client id, click them, choose select options by text and read the messages
 * element. When nothing matches, each throws AssertionError with the page text or the id in the
 * message. Subclasses call open with a page path and go on with the pages that each click returns.
 */
package br.com.ixrenix.clinico.view;

import br.com.ixrenix.clinico.ClinicoTestBase;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlOption;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/** The web app of src/main/webapp on an embedded Jetty, driven by a browser-like client. */
public abstract class WebTestBase extends ClinicoTestBase
{
    private static Server server;
    private static int port;
    protected WebClient browser;

    @BeforeClass
    public static void startServer() throws Exception
    {
        // Port 0 lets the system pick a free port; the real one is only known after start, so it
        // is read from the first connector below.
        server = new Server(0);
        WebAppContext context = new WebAppContext("src/main/webapp", "/");
        // The webapp's class loader asks the test classpath first for each class.
        context.setParentLoaderPriority(true);
        // no JSP engine here: Mojarra takes its EL implementation from this setting
        context.setInitParameter("com.sun.faces.expressionFactory", "com.sun.el.ExpressionFactoryImpl");
        server.setHandler(context);
        server.start();
        port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        server.stop();
    }

    @Override
    @Before
    public void setUp() throws Exception
    {
        super.setUp();
        browser = new WebClient();
        browser.getOptions().setCssEnabled(false);
        // Any failing HTTP status makes getPage or click throw, so a server error fails the test
        // at the request that caused it.
        browser.getOptions().setThrowExceptionOnFailingStatusCode(true);
    }

    @After
    public void closeBrowser()
    {
        browser.close();
    }

    protected HtmlPage open(String page) throws Exception
    {
        return browser.getPage("http://localhost:" + port + "/" + page);
    }

    /** Clicks the element whose id ends with the given one. */
    protected static HtmlPage click(HtmlPage page, String idSuffix) throws Exception
    {
        return element(page, idSuffix).click();
    }

    protected static HtmlElement element(HtmlPage page, String idSuffix)
    {
        // The first element in document order wins. Matching the whole id or the part after a
        // colon means "recurso" finds "form:recurso" but not "form:recursoOrigem".
        for (HtmlElement element : page.getHtmlElementDescendants())
            if (element.getId().equals(idSuffix) || element.getId().endsWith(":" + idSuffix))
                return element;
        throw new AssertionError("no element " + idSuffix + " in " + page.asNormalizedText());
    }

    /** Chooses the option with that text in the select whose id ends with the given one. */
    protected static void select(HtmlPage page, String idSuffix, String text)
    {
        HtmlSelect select = (HtmlSelect) element(page, idSuffix);
        // Option text is trimmed before the exact comparison, and the first matching option is
        // selected.
        for (HtmlOption option : select.getOptions())
            if (option.getText().trim().equals(text))
            {
                select.setSelectedAttribute(option, true);
                return;
            }
        throw new AssertionError("no option " + text + " in " + idSuffix);
    }

    protected static String messages(HtmlPage page)
    {
        // Every page read this way needs an element whose id is or ends in "messages", or the
        // lookup throws AssertionError.
        return element(page, "messages").asNormalizedText();
    }
}
