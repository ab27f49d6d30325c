/*
 * Stand-in for the printer maker's BXLConfigLoader (its JavaPOS configuration editor), which can't
 * be had: only what the screens and the "Conectar impresora" screens use.
 *
 * It keeps the printer entries in the app's files dir, in jpos_entries.properties: a
 * java.util.Properties file with one line "logicalName=bluetoothAddress" per printer. JavaPOS
 * reads that file through stubs.printer.EntriesRegPopulator (see jpos/res/jpos.properties), so
 * that new jpos.POSPrinter().open(logicalName) finds an entry saved here.
 */
package com.fenvilia.config.editor;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import jpos.loader.JposServiceLoader;
import stubs.printer.EntriesRegPopulator;

public class BXLConfigLoader {

    private final File file;
    private final Properties entries = new Properties();

    public BXLConfigLoader(Context context) {
        file = new File(context.getFilesDir(), "jpos_entries.properties");
        EntriesRegPopulator.setEntriesFile(file);
    }

    /**
     * Loads the entries file; throws when there is none or it can't be read.
     */
    public void openFile() throws IOException {
        entries.clear();
        try (InputStream in = new FileInputStream(file)) {
            entries.load(in);
        }
    }

    /**
     * Starts an empty entries file in place of any other.
     */
    public void newFile() {
        entries.clear();
        try {
            saveFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Adds (or replaces) the POSPrinter entry for a logical name, for the printer at this
     * Bluetooth address. saveFile() writes it.
     */
    public void addEntry(String logicalName, String address) {
        entries.setProperty(logicalName, address);
    }

    /**
     * Writes the entries file and has JavaPOS load its registry from it again.
     */
    public void saveFile() throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            entries.store(out, null);
        }
        JposServiceLoader.getManager().getEntryRegistry().load();
    }
}
