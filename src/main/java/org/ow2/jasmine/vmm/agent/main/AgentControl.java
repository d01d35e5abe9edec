/*
 * Command-line entry point that sets up basic console logging for log4j and then constructs the
 * agent.
 */
package org.ow2.jasmine.vmm.agent.main;

import org.apache.log4j.BasicConfigurator;

public class AgentControl {

    /**
     * agent home folder
     */
    static String vmmHome = System.getProperty("vmm.home", System.getProperty("user.dir"));

    /**
     * @param args [port [managedResourcesFileName]]
     */
    public static void main(final String[] args) {
        BasicConfigurator.configure();
        // Defaults are port 9999 and managed-resources.xml; a non-numeric port makes parseInt
        // throw NumberFormatException.
        new VirtManagerAgent(args.length > 0 ? Integer.parseInt(args[0]) : 9999,
                args.length > 1 ? args[1] : "managed-resources.xml");
    }
}
