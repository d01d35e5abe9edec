/*
 * Parses an XML file into a tree of Domain objects and registers each one with the platform MBean
 * server. createManagedResourcesFromXML parses the file and passes the root element to build.
 * build recurses depth-first, so children are built and registered before their parent. Each
 * domain's JMX name comes from its path of name attributes joined by slashes from the root.
 */
package org.ow2.jasmine.vmm.agent.domain;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import javax.management.JMException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.ow2.jasmine.vmm.agent.jmx.MBeanObjectNamer;
import org.ow2.jasmine.vmm.api.DomainMXBean;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DomainBuilder {

    private static Logger logger = Logger.getLogger(DomainBuilder.class);

    /**
     * @return the root domain of nested domain elements, null when unreadable
     */
    public static Domain createManagedResourcesFromXML(final File file) {
        try {
            return build(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                    .getDocumentElement(), "");
        } catch (final Exception ex) {
            logger.error("Cannot load " + file, ex);
            return null;
        }
    }

    private static Domain build(final Element element, final String parentPath) throws JMException {
        // The root gets an empty parent path, so every path starts with a slash, e.g. root r with
        // child a gives "/r" and "/r/a".
        final String path = parentPath + "/" + element.getAttribute("name");
        final List<DomainMXBean> subDomains = new ArrayList<DomainMXBean>();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            // Text, whitespace and comment nodes are skipped; every element child becomes a
            // sub-domain, whatever its tag name.
            if (child instanceof Element) {
                subDomains.add(build((Element) child, path));
            }
        }
        final Domain domain = new Domain(element.getAttribute("name"), subDomains);
        ManagementFactory.getPlatformMBeanServer().registerMBean(domain, MBeanObjectNamer.makeDomainName(path));
        return domain;
    }
}
