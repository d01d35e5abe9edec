/*
 * Starts the VMM agent and keeps it running until a shutdown request arrives. The constructor does
 * all the setup in order: it registers the agent as an MXBean, loads the root domain from an XML
 * file under the etc directory of vmmHome, gets an RMI registry on the given port and starts a JMX
 * RMI connector server over the inherited mbs server. It then blocks on its own monitor until
 * shutdown() notifies it. The static instance and the root domain are shared with the other
 * methods, such as saveConfiguration, which writes the domain back to XML.
 */
package org.ow2.jasmine.vmm.agent.main;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.log4j.Logger;
import org.ow2.jasmine.vmm.agent.domain.Domain;
import org.ow2.jasmine.vmm.agent.domain.DomainBuilder;
import org.ow2.jasmine.vmm.agent.driver.Driver;
import org.ow2.jasmine.vmm.agent.driver.DriverFactory;
import org.ow2.jasmine.vmm.agent.jmx.MBeanObjectNamer;
import org.ow2.jasmine.vmm.agent.main.persistence.ConfigurationGeneratorException;
import org.ow2.jasmine.vmm.agent.main.persistence.RessourceConfigurationGenerator;
import org.ow2.jasmine.vmm.api.DomainMXBean;
import org.ow2.jasmine.vmm.api.VMMAgentMXBean;
import org.ow2.jasmine.vmm.api.VMMException;

public class VirtManagerAgent extends AgentCommon implements VMMAgentMXBean {

    private static Logger logger = Logger.getLogger(VirtManagerAgent.class);

    /**
     * singleton instance
     */
    static VirtManagerAgent instance;
    
    /**
     * JMX connector server
     */
    private JMXConnectorServer cs;

    /**
     * root managed domain
     */
    Domain rootDomain;

    /**
     * Singleton getter
     * 
     * @return single VirtManager instance
     */
    public static VirtManagerAgent getInstance() {
        return instance;
    }

    /**
     * @return the root managed domain
     */
    public DomainMXBean getRootDomain() {
        return rootDomain;
    }

    /**
     * The constructor never returns normally: every path ends in System.exit, with status 1 on any
     * setup failure or 0 after shutdown. So instance, set first, is the only way other code
     * reaches the agent.
     */
    public VirtManagerAgent(final int port, final String managedResourcesFileName) {

        // Set up singleton manager
        instance = this;

        // register agent mbean
        final ObjectName agentName = MBeanObjectNamer.makeAgentName();
        try {
            mbs.registerMBean(this, agentName);
        } catch (Exception ex) {
            logger.fatal("Cannot register MXBean " + agentName, ex);
            System.exit(1);
        }
        logger.info("Created VMMAgent MBean " + agentName);

        // load managed resources
        final File managedResourcesFile = new File(AgentControl.vmmHome,
                "etc" + File.separator + managedResourcesFileName);
        // A null result means the file could not be turned into a domain, and the agent stops
        // rather than run with nothing to manage.
        rootDomain = DomainBuilder.createManagedResourcesFromXML(managedResourcesFile);
        if (rootDomain == null) {
            logger.fatal("Failed to load resource file");
            System.exit(1);
        }

        // create RMI registry
        try {
            // Creation fails when the port is already in use, for example by a registry that is
            // already running. In that case the agent falls back to the existing registry and
            // exits only if that lookup also throws.
            LocateRegistry.createRegistry(port);
        } catch (RemoteException ex) {
            logger.warn("Cannot launch RMI registry on port " + port + ", using existing one");
            try {
                LocateRegistry.getRegistry(port);
            } catch (RemoteException ex2) {
                logger.fatal("Cannot create RMI registry", ex2);
                System.exit(1);
            }
        }

        // create JMX connector
        try {
            final JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:"
                    + port + "/server");
            cs = JMXConnectorServerFactory.newJMXConnectorServer(url, null, mbs);
            logger.info("Starting RMI connector server with URL \"" + url + "\"");
            cs.start();
            logger.info("VMM agent ready");
        } catch (final Exception ex) {
            logger.fatal("Failed to start JMX connector server", ex);
            System.exit(1);
        }

        // Wait on monitor for shutdown message
        synchronized (this) {
            try {
                this.wait();
            } catch (final InterruptedException e) {
            }
        }
        try {
            // cs cannot be null here, because a failure to create it already exited.
            cs.stop();
        } catch (final IOException e) {
            logger.error(e.getMessage(), e);
        }

        logger.info("VMM agent terminated");
        System.exit(0);
    }

    /**
     * Save current configuration to XML file.
     */
    public synchronized void saveConfiguration() throws VMMException {
        logger.info("Saving XML configuration...");
        RessourceConfigurationGenerator newXML = null;
        try {
            // The output goes to the same etc directory that the resource file was read from.
            newXML = new RessourceConfigurationGenerator(AgentControl.vmmHome + File.separator + "etc");
        } catch (final ConfigurationGeneratorException ex) {
            logger.error(ex);
            // Only the message is carried into VMMException, and the original cause is not
            // chained.
            throw new VMMException(ex.getMessage());
        }
        try {
            newXML.generate(rootDomain);
            logger.info("XML Generation OK");
        } catch (final ConfigurationGeneratorException ex) {
            logger.error(ex);
            throw new VMMException(ex.getMessage());
        }
    }

    @Override
    public void shutdown() {
        synchronized (this) {
            // This wakes the constructor's wait, which then stops the connector and exits.
            this.notifyAll();
        }
    }

    /**
     * Returns the attributes needed to create a server pool with the given driver.
     */
    public String[] getServerPoolCreationAttributes(String driverName) throws VMMException {
        // A null driver means the factory does not know the name.
        Driver driver = DriverFactory.getInstance().newDriver(driverName);
        if (driver == null) {
            throw new VMMException("Unsupported driver " + driverName);
        }
        return driver.getServerPoolCreationAttributes();
    }
}
