/*
 * Stand-in for the printer maker's JavaPOS registry (its device entries and the loader that reads
 * them), which can't be had. JavaPOS makes this populator from jpos/res/jpos.properties
 * (jpos.config.regPopulatorClass) and fills its registry from it.
 *
 * It reads the entries file that BXLConfigLoader (stand-in) writes: a java.util.Properties file,
 * one line "logicalName=bluetoothAddress" per printer. Each line becomes a POSPrinter entry served
 * by FilePOSPrinterService, with the properties "address" (the Bluetooth address) and "outputDir"
 * (the folder that holds the entries file, i.e. the app's files dir).
 */
package stubs.printer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import jpos.config.JposEntry;
import jpos.config.simple.AbstractRegPopulator;
import jpos.config.simple.SimpleEntry;

public class EntriesRegPopulator extends AbstractRegPopulator {

    // Set by BXLConfigLoader; read on every load.
    private static volatile File entriesFile = null;

    public static void setEntriesFile(File file) {
        entriesFile = file;
    }

    public EntriesRegPopulator() {
        super(EntriesRegPopulator.class.getName());
    }

    public String getClassName() {
        return EntriesRegPopulator.class.getName();
    }

    public String getName() {
        return "Stand-in printer entries";
    }

    public void load() {
        getJposEntries().clear();
        lastLoadException = null;
        File file = entriesFile;
        if (file == null || !file.isFile()) {
            return;
        }
        Properties entries = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            entries.load(in);
        } catch (Exception e) {
            lastLoadException = e;
            return;
        }
        for (String logicalName : entries.stringPropertyNames()) {
            SimpleEntry entry = new SimpleEntry(logicalName, this);
            entry.addProperty(JposEntry.SI_FACTORY_CLASS_PROP_NAME, FilePOSPrinterService.class.getName());
            entry.addProperty(JposEntry.SERVICE_CLASS_PROP_NAME, FilePOSPrinterService.class.getName());
            entry.addProperty(JposEntry.DEVICE_CATEGORY_PROP_NAME, "POSPrinter");
            entry.addProperty(JposEntry.JPOS_VERSION_PROP_NAME, "1.14");
            entry.addProperty("address", entries.getProperty(logicalName));
            entry.addProperty("outputDir", file.getAbsoluteFile().getParent());
            getJposEntries().put(logicalName, entry);
        }
    }

    public void load(String fileName) {
        load();
    }

    public URL getEntriesURL() {
        File file = entriesFile;
        return file == null ? null : createURLFromFile(file);
    }

    public void save(Enumeration entries) throws Exception {
        throw new Exception("The entries file is written by BXLConfigLoader");
    }

    public void save(Enumeration entries, String fileName) throws Exception {
        throw new Exception("The entries file is written by BXLConfigLoader");
    }
}
