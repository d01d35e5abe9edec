/*
 * Writes a domain tree back to XML in the shape DomainBuilder reads. Each domain becomes a domain
 * element with a name attribute, and its sub-domains are nested in list order. The constructor
 * checks the base folder once. generate builds a DOM from a DomainMXBean and serialises it to
 * managed-resources.xml in that folder, replacing any existing file.
 */
package org.ow2.jasmine.vmm.agent.main.persistence;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.ow2.jasmine.vmm.api.DomainMXBean;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RessourceConfigurationGenerator implements ConfigurationGenerator {

    private final String baseDir;

    public RessourceConfigurationGenerator(final String baseDir) throws ConfigurationGeneratorException {
        // The check runs only here, so the folder can still vanish before generate is called.
        if (!new File(baseDir).isDirectory()) {
            throw new ConfigurationGeneratorException("Not a folder: " + baseDir);
        }
        this.baseDir = baseDir;
    }

    public String getBaseDir() {
        return baseDir;
    }

    public void generate(final Object object) throws ConfigurationGeneratorException {
        try {
            final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            // Passing an object that is not a DomainMXBean raises ClassCastException, which the
            // catch below wraps like any other failure.
            doc.appendChild(toElement(doc, (DomainMXBean) object));
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc),
                    new StreamResult(new File(baseDir, "managed-resources.xml")));
        } catch (final Exception ex) {
            throw new ConfigurationGeneratorException(ex);
        }
    }

    private static Element toElement(final Document doc, final DomainMXBean domain) {
        final Element element = doc.createElement("domain");
        element.setAttribute("name", domain.getName());
        // Recursion follows getSubDomains, so the output nests exactly as the tree does, e.g. r
        // with a and c gives two child domain elements.
        for (final DomainMXBean subDomain : domain.getSubDomains()) {
            element.appendChild(toElement(doc, subDomain));
        }
        return element;
    }
}
