/*
 * Launches the agent in a separate JVM, with a temporary folder as its home, and drives it over
 * JMX. One test checks the exit status when no resource file exists. The other writes a small
 * domain tree and connects through an RMI registry it creates. It then checks reading the tree,
 * saving, a failing save, driver attribute queries and shutdown.
 */
package org.ow2.jasmine.vmm.agent.main;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;

import javax.management.JMX;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ow2.jasmine.vmm.agent.domain.DomainBuilder;
import org.ow2.jasmine.vmm.agent.jmx.MBeanObjectNamer;
import org.ow2.jasmine.vmm.api.DomainMXBean;
import org.ow2.jasmine.vmm.api.VMMAgentMXBean;
import org.ow2.jasmine.vmm.api.VMMException;

public class AgentTest {

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    /**
     * Reuses this JVM's executable and classpath and passes only the port, so the default resource
     * file name applies.
     */
    private Process start(final int port) throws Exception {
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dvmm.home=" + home.getRoot(), "-cp",
                System.getProperty("java.class.path"), AgentControl.class.getName(), "" + port).inheritIO().start();
    }

    /**
     * Renders a domain as its name followed by its children in parentheses, e.g. r(a(b())c()).
     */
    private static String tree(final DomainMXBean domain) {
        String tree = domain.getName() + "(";
        for (final DomainMXBean subDomain : domain.getSubDomains()) {
            tree += tree(subDomain);
        }
        return tree + ")";
    }

    @Test
    public void missingFile() throws Exception {
        // No file is written to the home folder, and the agent is expected to exit with status 1.
        assertEquals(1, start(9999).waitFor());
    }

    @Test
    public void jobs() throws Exception {
        final File file = new File(home.getRoot(), "etc/managed-resources.xml");
        file.getParentFile().mkdir();
        Files.writeString(file.toPath(), "<domain name='r'><domain name='a'><domain name='b'/></domain><domain name='c'/></domain>");
        final int port = 9998;
        // The connector URL looks up "/server" in a registry on this port, so the registry is
        // created before the agent starts.
        LocateRegistry.createRegistry(port);
        final Process agent = start(port);
        VMMAgentMXBean proxy = null;
        // Retries up to 100 times, 300 ms apart, which is about 30 seconds, ignoring connection
        // errors until the agent answers.
        for (int i = 0; proxy == null && i < 100; i++) {
            Thread.sleep(300);
            try {
                proxy = JMX.newMXBeanProxy(JMXConnectorFactory.connect(new JMXServiceURL(
                        "service:jmx:rmi:///jndi/rmi://localhost:" + port + "/server")).getMBeanServerConnection(),
                        MBeanObjectNamer.makeAgentName(), VMMAgentMXBean.class);
            } catch (final Exception ex) {
            }
        }
        assertEquals("r(a(b())c())", tree(proxy.getRootDomain()));
        // Deleting the file first shows that saveConfiguration writes it anew.
        file.delete();
        proxy.saveConfiguration();
        assertEquals("r(a(b())c())", tree(DomainBuilder.createManagedResourcesFromXML(file)));
        file.delete();
        // Without the etc folder, the next save must fail.
        file.getParentFile().delete();
        assertThrows(VMMException.class, proxy::saveConfiguration);
        assertArrayEquals(new String[] {"hostCount"}, proxy.getServerPoolCreationAttributes("dummy"));
        try {
            proxy.getServerPoolCreationAttributes("xen");
            fail();
        } catch (final VMMException ex) {
            assertEquals("Unsupported driver xen", ex.getMessage());
        }
        proxy.shutdown();
        // Exit status 0 confirms that shutdown ends the agent process normally.
        assertEquals(0, agent.waitFor());
    }
}
