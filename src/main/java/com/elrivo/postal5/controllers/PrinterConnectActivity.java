package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvilia.config.editor.BXLConfigLoader;
import com.elrivo.postal5.R;
import com.elrivo.postal5.libs.BixolonPrinter;

import java.util.ArrayList;
import java.util.List;

/**
 * "Conectar impresora" screen of TagEdit: lists the paired Bluetooth printers and connects the one
 * picked on the calling screen's printer. The subclasses only name their screen's printer.
 */
public class PrinterConnectActivity extends Activity {

	private List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_task_view_detail);
		TextView no_items_txt = (TextView) findViewById(R.id.no_items_txt);
		ListView list_of_task = (ListView) findViewById(R.id.list_of_task);

		List<String> names = new ArrayList<String>();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			for (BluetoothDevice device : adapter.getBondedDevices()) {
				devices.add(device);
				names.add(device.getName() + "\n" + device.getAddress());
			}
		}
		if (devices.isEmpty()) {
			no_items_txt.setText("No hay impresoras vinculadas por Bluetooth");
		} else {
			no_items_txt.setText("Seleccione la impresora");
		}

		list_of_task.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list_of_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				connect(devices.get(position));
			}
		});
	}

	/**
	 * The printer of the screen that opened this one.
	 */
	protected BixolonPrinter printer() {
		return TagEdit.getPrinterInstance();
	}

	/**
	 * Writes the JavaPOS entry for the device (its name as logical name, or its address when it
	 * has none) and opens it on the screen's printer.
	 */
	private void connect(BluetoothDevice device) {
		String logicalName = device.getName() != null ? device.getName() : device.getAddress();
		BixolonPrinter printer = printer();
		boolean connected = false;
		try {
			BXLConfigLoader bxlConfigLoader = new BXLConfigLoader(getApplicationContext());
			try {
				bxlConfigLoader.openFile();
			} catch (Exception e) {
				bxlConfigLoader.newFile();
			}
			bxlConfigLoader.addEntry(logicalName, device.getAddress());
			bxlConfigLoader.saveFile();
			connected = printer != null && printer.connect(logicalName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (connected) {
			Toast.makeText(this, "Impresora conectada: " + logicalName, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, "No se pudo conectar la impresora " + logicalName, Toast.LENGTH_LONG).show();
		}
	}
}
