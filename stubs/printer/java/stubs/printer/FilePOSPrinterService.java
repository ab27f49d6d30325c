/*
 * Stand-in for the printer maker's JavaPOS POSPrinter service and the Bluetooth printer behind it,
 * which can't be had. JavaPOS makes this factory for the entries of EntriesRegPopulator; the
 * service it returns (a java.lang.reflect.Proxy for POSPrinterService114 + JposServiceInstance)
 * writes what it is asked to print to a file instead of paper.
 *
 * Output file: <dir>/printer-<address>.txt, where <dir> is the system property
 * postal5.printer.out when it is set, otherwise the entry's outputDir (the folder of
 * BXLConfigLoader's entries file: the app's files dir), and <address> is the Bluetooth address the
 * entry was written for, as it is (e.g. printer-00:11:22:33:44:55.txt). Each call is appended at
 * once, in UTF-8; the file is never emptied (delete it to start over):
 *   printNormal   its text as it is;
 *   printBarCode  a line "[BARCODE 128: <data>]" (the symbology number instead of 128 for others);
 *   cutPaper      a line "[CUT]".
 * Printing needs the device opened, claimed and enabled, as with a real service.
 */
package stubs.printer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;
import jpos.services.POSPrinterService114;

public class FilePOSPrinterService implements JposServiceInstanceFactory {

    public JposServiceInstance createInstance(String logicalName, JposEntry entry) throws JposException {
        return (JposServiceInstance) Proxy.newProxyInstance(FilePOSPrinterService.class.getClassLoader(),
                new Class[] { POSPrinterService114.class, JposServiceInstance.class }, new Service(entry));
    }

    private static class Service implements InvocationHandler {
        private final String address;
        private final String outputDir;
        private int state = JposConst.JPOS_S_CLOSED;
        private boolean claimed = false;
        private boolean enabled = false;

        Service(JposEntry entry) {
            address = (String) entry.getPropertyValue("address");
            outputDir = (String) entry.getPropertyValue("outputDir");
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if (name.equals("open")) {
                state = JposConst.JPOS_S_IDLE;
            } else if (name.equals("claim")) {
                if (state == JposConst.JPOS_S_CLOSED) {
                    throw new JposException(JposConst.JPOS_E_CLOSED, "Not open");
                }
                claimed = true;
            } else if (name.equals("release")) {
                claimed = false;
                enabled = false;
            } else if (name.equals("close")) {
                claimed = false;
                enabled = false;
                state = JposConst.JPOS_S_CLOSED;
            } else if (name.equals("setDeviceEnabled")) {
                if (!claimed) {
                    throw new JposException(JposConst.JPOS_E_NOTCLAIMED, "Not claimed");
                }
                enabled = (Boolean) args[0];
            } else if (name.equals("getDeviceEnabled")) {
                return enabled;
            } else if (name.equals("getClaimed")) {
                return claimed;
            } else if (name.equals("getState")) {
                return state;
            } else if (name.equals("getDeviceServiceVersion")) {
                return 1014000;
            } else if (name.equals("getDeviceServiceDescription")) {
                return "Stand-in POSPrinter service (prints to a file)";
            } else if (name.equals("getPhysicalDeviceName")) {
                return address;
            } else if (name.equals("printNormal")) {
                write((String) args[1]);
            } else if (name.equals("printBarCode")) {
                int symbology = (Integer) args[2];
                write("[BARCODE " + (symbology == POSPrinterConst.PTR_BCS_Code128 ? "128" : "" + symbology)
                        + ": " + args[1] + "]\n");
            } else if (name.equals("cutPaper")) {
                write("[CUT]\n");
            } else if (name.equals("toString")) {
                return "FilePOSPrinterService(" + address + ")";
            } else if (name.equals("hashCode")) {
                return System.identityHashCode(proxy);
            } else if (name.equals("equals")) {
                return proxy == args[0];
            } else {
                return defaultValue(method.getReturnType());
            }
            return null;
        }

        private void write(String text) throws JposException {
            if (!enabled) {
                throw new JposException(JposConst.JPOS_E_DISABLED, "Not enabled");
            }
            String dir = System.getProperty("postal5.printer.out", outputDir);
            File file = new File(dir, "printer-" + address + ".txt");
            file.getParentFile().mkdirs();
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
                out.write(text);
            } catch (IOException e) {
                throw new JposException(JposConst.JPOS_E_FAILURE, "Can't write " + file, e);
            }
        }

        // The service interfaces return only boolean, int, String or nothing.
        private static Object defaultValue(Class<?> type) {
            if (type == boolean.class) {
                return false;
            } else if (type == int.class) {
                return 0;
            } else if (type == String.class) {
                return "";
            }
            return null;
        }
    }
}
