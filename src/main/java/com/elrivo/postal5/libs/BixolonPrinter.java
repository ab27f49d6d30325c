package com.elrivo.postal5.libs;

import android.content.Context;

import java.util.Map;

import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;

/**
 * Lays out the invoice, the guide and the box labels from the maps the screens pass, and prints
 * them through JavaPOS (jpos.POSPrinter).
 *
 * The connection is kept in static state: the screens make a new BixolonPrinter in every onCreate,
 * and a printer connected from a "Conectar impresora" screen must still be there for them.
 */
public class BixolonPrinter {

    private static final String LINE = "--------------------------------";

    // The opened, claimed and enabled printer, shared by every instance.
    private static POSPrinter posPrinter = null;

    private Context context;

    public BixolonPrinter(Context context) {
        this.context = context;
    }

    /**
     * Opens, claims and enables the printer with this JavaPOS logical name, replacing any earlier
     * connection. Returns false when it can't be opened.
     */
    public boolean connect(String logicalName) {
        disconnect();
        POSPrinter printer = new POSPrinter();
        try {
            printer.open(logicalName);
            printer.claim(5000);
            printer.setDeviceEnabled(true);
        } catch (JposException e) {
            e.printStackTrace();
            try {
                printer.close();
            } catch (JposException e2) {
            }
            return false;
        }
        synchronized (BixolonPrinter.class) {
            posPrinter = printer;
        }
        return true;
    }

    public void disconnect() {
        synchronized (BixolonPrinter.class) {
            if (posPrinter != null) {
                try {
                    posPrinter.setDeviceEnabled(false);
                } catch (JposException e) {
                    e.printStackTrace();
                }
                try {
                    posPrinter.release();
                } catch (JposException e) {
                    e.printStackTrace();
                }
                try {
                    posPrinter.close();
                } catch (JposException e) {
                    e.printStackTrace();
                }
                posPrinter = null;
            }
        }
    }

    public boolean isConnected() {
        synchronized (BixolonPrinter.class) {
            return posPrinter != null;
        }
    }

    /**
     * The invoice: invoice number and resolution, then the guide.
     */
    public boolean invoice(Map<String, String> tag, Map<String, String> invoice) {
        String text = invoiceNumber(invoice) + "\n"
                + v(invoice, "data_resolution_invoice") + "\n"
                + LINE + "\n";
        return print(text, v(tag, "tag_id"), guide(tag));
    }

    /**
     * One label per box, each with the invoice number.
     */
    public boolean label_box(Map<String, String> tag, Map<String, String> invoice) {
        return labels(tag, invoiceNumber(invoice) + "\n");
    }

    /**
     * The guide alone (no invoice number).
     */
    public boolean tag(Map<String, String> tag) {
        return print("", v(tag, "tag_id"), guide(tag));
    }

    /**
     * One label per box, without invoice number.
     */
    public boolean label_box_tag(Map<String, String> tag) {
        return labels(tag, "");
    }

    private boolean labels(Map<String, String> tag, String invoiceLine) {
        int boxes = 1;
        try {
            boxes = Integer.parseInt(v(tag, "tag_item").trim());
        } catch (NumberFormatException e) {
        }
        if (boxes < 1) {
            boxes = 1;
        }
        synchronized (BixolonPrinter.class) {
            if (posPrinter == null) {
                return false;
            }
            for (int i = 1; i <= boxes; i++) {
                String text = "Caja " + i + " de " + boxes + "\n"
                        + "Origen: " + v(tag, "city_name") + "\n"
                        + "Destino: " + v(tag, "destiny_name") + "\n"
                        + "Destinatario: " + v(tag, "receiver_name") + "\n"
                        + "Direccion: " + v(tag, "receiver_address") + "\n"
                        + "Telefono: " + v(tag, "receiver_mobile") + "\n";
                if (!print(invoiceLine, v(tag, "tag_id"), text)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * One print job: head, guide number and its barcode, body, cut. False when no printer is
     * connected or the printer fails.
     */
    private boolean print(String head, String tagId, String body) {
        synchronized (BixolonPrinter.class) {
            if (posPrinter == null) {
                return false;
            }
            try {
                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, head + "Guia No. " + tagId + "\n");
                posPrinter.printBarCode(POSPrinterConst.PTR_S_RECEIPT, tagId,
                        POSPrinterConst.PTR_BCS_Code128, 80, 2,
                        POSPrinterConst.PTR_BC_CENTER, POSPrinterConst.PTR_BC_TEXT_BELOW);
                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, body + "\n\n");
                posPrinter.cutPaper(POSPrinterConst.PTR_CP_FULLCUT);
                return true;
            } catch (JposException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Body of the guide: route, sender, receiver, package and values.
     */
    private String guide(Map<String, String> tag) {
        return "Servicio: " + v(tag, "typeservice_tag_name") + "\n"
                + "Origen: " + v(tag, "city_name") + "\n"
                + "Destino: " + v(tag, "destiny_name") + "\n"
                + LINE + "\n"
                + "Remitente\n"
                + v(tag, "fullname") + "\n"
                + v(tag, "identification_type_name") + " " + v(tag, "sender_identification") + "\n"
                + "Direccion: " + v(tag, "client_address") + "\n"
                + "Telefono: " + v(tag, "client_mobile") + "\n"
                + LINE + "\n"
                + "Destinatario\n"
                + v(tag, "receiver_name") + "\n"
                + v(tag, "receiver_identification_type_name") + " " + v(tag, "receiver_identification") + "\n"
                + "Direccion: " + v(tag, "receiver_address") + "\n"
                + "Telefono: " + v(tag, "receiver_mobile") + "\n"
                + LINE + "\n"
                + "Empaque: " + v(tag, "aer_package_name") + "\n"
                + "Cajas: " + v(tag, "tag_item") + "\n"
                + "Peso: " + v(tag, "tag_weight") + "\n"
                + "Peso volumen: " + v(tag, "tag_weight_volume") + "\n"
                + "Observaciones: " + v(tag, "tag_observation") + "\n"
                + LINE + "\n"
                + "Valor declarado: " + v(tag, "value_declared_value") + "\n"
                + "Flete: " + v(tag, "value_load_value") + "\n"
                + "Seguro: " + v(tag, "value_value_sure") + "\n"
                + "Otros: " + v(tag, "value_value_others") + "\n"
                + "Descuento: " + v(tag, "value_discount") + "\n"
                + "Total: " + v(tag, "value_value_total") + "\n";
    }

    private static String invoiceNumber(Map<String, String> invoice) {
        return v(invoice, "name_invoice") + v(invoice, "prefix") + v(invoice, "invoice");
    }

    // "" for a missing or null value.
    private static String v(Map<String, String> map, String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }
}
