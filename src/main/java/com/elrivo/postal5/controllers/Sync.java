/*
 * Refreshes the device's local tables from the central database, then shows, for each table, how
 * many rows were downloaded next to how many are now stored locally. onCreateView first sends a
 * count query on the remote version table through MysqlConnect. A null result shows a
 * no-connection alert; otherwise downloadData runs the whole refresh. downloadData reads role,
 * messenger, dependence and client ids from MessengerModel, clears the local tables with
 * truncate_models, and refills each one through a get_data_* method that returns a map of insert
 * counts. It then builds a three-column table that pairs those counts with the matching
 * count_local_* results. Rates and cities are outside that cycle and are reloaded only when the
 * user taps the rate button, which calls get_data_rate.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivo.postal5.R;
import com.elrivo.postal5.config.MysqlConnect;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.aer_package;
import com.elrivo.postal5.models.aer_zone_invoice_attributes;
import com.elrivo.postal5.models.aer_zone_invoice_attributes_discount_weight;
import com.elrivo.postal5.models.aer_zone_invoice_client_attributes;
import com.elrivo.postal5.models.aer_zone_invoice_values_attributes_discount_item;
import com.elrivo.postal5.models.aer_zone_invoice_values_discount_client_range;
import com.elrivo.postal5.models.aer_zone_invoice_values_discount_client_range_item;
import com.elrivo.postal5.models.city;
import com.elrivo.postal5.models.client;
import com.elrivo.postal5.models.delivery_type;
import com.elrivo.postal5.models.dependence;
import com.elrivo.postal5.models.form_hseq;
import com.elrivo.postal5.models.hseq_attribute;
import com.elrivo.postal5.models.hseq_item;
import com.elrivo.postal5.models.hseq_process_type;
import com.elrivo.postal5.models.hseq_sub_item;
import com.elrivo.postal5.models.hseq_user;
import com.elrivo.postal5.models.identification_type;
import com.elrivo.postal5.models.payment_terms;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.processModel;
import com.elrivo.postal5.models.process_hseq_novelty;
import com.elrivo.postal5.models.rate;
import com.elrivo.postal5.models.receiver;
import com.elrivo.postal5.models.sender;
import com.elrivo.postal5.models.type_transport;
import com.elrivo.postal5.models.type_ware;
import com.elrivo.postal5.models.typeservice_tag;
import com.elrivo.postal5.models.vehicle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every remote read follows one pattern. A SQL string is built and passed through
 * MysqlConnect.compress, then run with MysqlConnect.rowsetSql, which gives a list of
 * column-name-to-value maps. A local model is opened, each row whose key is not stored yet is
 * inserted, the model is closed and the insert count is returned. All of this runs inside view
 * creation or a button click and uses getActivity() as the context for every model, so the
 * fragment must be attached while any of these methods run.
 */
@SuppressLint("NewApi")
public class Sync extends Fragment {
	TextView appdataModel;
	/**
	 * Label at the top of the sync layout; onCreateView fills it with the fixed instruction text
	 * telling the user that internet access is needed.
	 */
	TextView appinfo;

	/**
	 * Locks the activity to portrait, inflates the sync layout and decides whether to run the
	 * download. The probe counts rows of the remote version table only to test the service, and
	 * its result is checked just for null. Any exception from the probe or from the whole
	 * downloadData run lands in the catch, which logs it and shows the exception text in an alert.
	 * The inflated view is returned in every case, so the screen still appears even when the
	 * results area was filled only partly or not at all.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same portrait request is repeated in onCreate, onViewCreated, onViewStateRestored
		// and onActivityCreated, so every one of these lifecycle steps asserts the orientation
		// again after the fragment is recreated.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreateView(inflater, container, savedInstanceState);

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; attaching it here as well would add it twice.
		View rootView = inflater.inflate(R.layout.sync, container, false);

		appinfo = (TextView) rootView.findViewById(R.id.detail_sync);


		appinfo.setText(
				"Proceso de sincronización con sistema centralizado, recuerde que debe tener acceso a internet");



		// downloadData is called inside this try, so a failure anywhere in the download, including
		// inside any get_data_* helper, is reported by the same alert as a failed probe.
		try {

			String sqlConn = "SELECT count(*) FROM version WHERE 1 ";
			String sqlprocesscodificate = MysqlConnect.compress(sqlConn);
			List<Map<String, String>> recordset = new ArrayList<Map<String, String>>();
			// The empty list built on the previous line is replaced by the rowsetSql result. Only
			// a null return counts as no connection; an empty list still counts as a reachable
			// service and starts the download.
			recordset = MysqlConnect.rowsetSql(sqlprocesscodificate);

			if (recordset == null) {

				// Nothing is truncated on this path, so the local tables keep the rows from the
				// last successful sync and the app can keep working offline with them.
				showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
			} else {
				downloadData(rootView);
			}

		} catch (Exception e) {

			System.out.println("Without Connection to WS(FiveLogistics)" + e);
			showAlertmsn(
					"Without Connection to WS, try again! (slow device or connection) "
							+ e);

		}

		return rootView;

	}

	// downloadData
	/*******************************************************************************/
	/**
	 * Method: downloadData()
	 * 
	 * @function downloadData Download Data from remote database.
	 * @purpose Download Data from remote database.
	 * @param View
	 *            rootView
	 */
	private void downloadData(View rootView) {

		// All four identity values come from the first MessengerModel row and default to "0" when
		// that table has no rows. With role "0" none of the role branches below match, so clients,
		// vehicles and HSEQ users are not loaded, and their tables stay empty after
		// truncate_models.
		String role_id = getRoleId();
		String userid = getIdmessenger();

		String dependence_id = getDependenceId();
		// The returned client id is not kept here; get_data_client_specific calls getClientId
		// again itself when role "8" selects it.
		getClientId();

		// The local tables are cleared before any download, so each get_data_* call starts from an
		// empty table and its insert count normally equals the number of distinct remote ids. If
		// the service fails partway through the list below, the tables after the failure point
		// stay empty until the next sync. Rate and city are not cleared here; they keep their rows
		// until the rate button refreshes them.
		truncate_models();

		// These three stay null unless a role branch below assigns them; the table later shows "0"
		// for a null map rather than reading from it.
		Map<Integer, String> MapDataClient = null;
		Map<Integer, String> MapDataVehicle = null;
		Map<Integer, String> MapDataHseqUser = null;

		// Only counts the remote rates for the user's dependence. The rates themselves are
		// downloaded on demand by the button built at the end of this method, because this step
		// leaves them out.
		Map<Integer, String> MapCountRate = get_count_rate();
		// Each helper returns a map whose key 1 holds an insert count as a string. Helpers that
		// fill several tables put the extra counts under keys 2, 3 and 4, and the table rows below
		// read those keys by position, so the key order must stay in step with the row labels.
		Map<Integer, String> MapDataHseq = get_data_hseq();
		Map<Integer, String> MapDataTypeReturn = get_data_type_return();
		Map<Integer, String> MapDataSender = get_data_sender();
		Map<Integer, String> MapDataReceiver = get_data_receiver();
		Map<Integer, String> MapDataIdentificationType = get_data_identification_type();
		Map<Integer, String> MapDataAerPackage = get_data_aer_package();
		Map<Integer, String> MapDataTypeServiceTag = get_data_type_service_tag();
		Map<Integer, String> MapDataTypeWare = get_data_type_ware();
		Map<Integer, String> MapDataTypeTransport = get_data_type_transport();
		Map<Integer, String> MapDataPesv = get_data_pesv();
		Map<Integer, String> MapDataPaymentTerms = get_data_payment_rates();
		Map<Integer, String> MapDataAerZoneInvoiceAttribuetes = get_data_aer_zone_invoice_attributes();
		Map<Integer, String> MapData_aer_zone_invoice_values_discount_client_range = get_data_aer_zone_invoice_values_discount_client_range();
		Map<Integer, String> MapData_aer_zone_invoice_values_discount_client_range_item = get_data_aer_zone_invoice_values_discount_client_range_item();
		Map<Integer, String> MapData_aer_zone_invoice_attributes_discount_weight = get_data_aer_zone_invoice_attributes_discount_weight();
		Map<Integer, String> MapData_aer_zone_invoice_values_attributes_discount_item = get_data_aer_zone_invoice_values_attributes_discount_item();
		// The delivery type helper writes two fixed rows instead of querying the server, so its
		// count is the same on every sync.
		Map<Integer, String> MapData_delivery_type = get_data_delivery_type();
		Map<Integer, String> MapData_dependence = get_data_dependence();





		// Role ids are compared as strings, exactly as stored locally. Each branch picks which
		// clients, vehicles and HSEQ users to fetch and supplies the filter text that
		// get_data_vehicle and get_data_hseq_user splice after WHERE. For example, role "111" with
		// messenger id 42 fetches vehicles where vehiclevehicle.userid = '42' and only that user's
		// own HSEQ record, plus every client.
		if (role_id.equals("111")) {
			MapDataClient = get_data_client_all();
			String where_sql = " vehiclevehicle.userid = '" + userid + "'";
			MapDataVehicle = get_data_vehicle(where_sql);
			String where_sql_hseq = " user.userid = '" + userid + "'";
			MapDataHseqUser = get_data_hseq_user(where_sql_hseq);
		} else if (role_id.equals("99")) {
			MapDataClient = get_data_client_all();
			String where_sql_hseq = " user.userid = '" + userid + "'";
			MapDataHseqUser = get_data_hseq_user(where_sql_hseq);
		}
		else if(role_id.equals("5")){

			// Only the user's own HSEQ record is fetched. No client or vehicle download happens,
			// so both those rows show 0 and their local tables stay empty.
			String where_sql_hseq = " user.userid = '" + userid + "'";
			MapDataHseqUser = get_data_hseq_user(where_sql_hseq);
		}
		else if(role_id.equals("2")){

            // Roles "2" and "34" get every client and all HSEQ users of the same dependence,
            // filtered by the dependence id read at the top of this method.
            MapDataClient = get_data_client_all();

			String where_sql_hseq = " user.dependenceid = '" + dependence_id + "'";
			MapDataHseqUser = get_data_hseq_user(where_sql_hseq);
		}
		else if (role_id.equals("34")) {
            MapDataClient = get_data_client_all();

			String where_sql_hseq = " user.dependenceid = '" + dependence_id + "'";
			MapDataHseqUser = get_data_hseq_user(where_sql_hseq);
		} else if (role_id.equals("21")) {
			MapDataClient = get_data_client_all();

			// The literal 1 makes the vehicle filter match every remote vehicle, across all users
			// and dependences.
			String where_sql = " 1 ";
			MapDataVehicle = get_data_vehicle(where_sql);

			// All enabled users are loaded, from every dependence, not just the user's own.
			String where_sql_hseq = " user.enabled = '1'";
			MapDataHseqUser = get_data_hseq_user(where_sql_hseq);
		} else if (role_id.equals("8")) {

			// Role "8" downloads only the client linked to the messenger record rather than the
			// full client list; vehicles and users are loaded as for role "21".
			MapDataClient = get_data_client_specific();

			String where_sql = " 1 ";
			MapDataVehicle = get_data_vehicle(where_sql);

			String where_sql_hseq = " user.enabled = '1'";
			MapDataHseqUser = get_data_hseq_user(where_sql_hseq);
		}
		

		// Console dumps of each result map, in the order the helpers ran, so a sync can be traced
		// from the device log.
		System.out.println("FivePostal: CountRate:" + MapCountRate);
		System.out.println("FivePostal: Sender: " + MapDataSender);
		System.out.println("FivePostal: Receiver: " + MapDataReceiver);
		System.out.println("FivePostal: IdentificationType: " + MapDataIdentificationType);
		System.out.println("FivePostal: AerPackage: " + MapDataAerPackage);
		System.out.println("FivePostal: TypeServiceTag: " + MapDataTypeServiceTag);
		System.out.println("FivePostal: TypeWare: " + MapDataTypeWare);
		System.out.println("FivePostal: TypeTransport: " + MapDataTypeTransport);
		System.out.println("FivePostal: Pesv: " + MapDataPesv);
		
		System.out.println("FivePostal: Client: " + MapDataClient);
		System.out.println("FivePostal: Vehicle: " + MapDataVehicle);
		System.out.println("FivePostal: HseqUser: " + MapDataHseqUser);
		System.out.println("FivePostal: PaymentTerms: " + MapDataPaymentTerms);
		System.out.println("FivePostal: MapDataAerZoneInvoiceAttribuetes: " + MapDataAerZoneInvoiceAttribuetes);
		System.out.println("FivePostal: MapData_aer_zone_invoice_values_discount_client_range: " + MapData_aer_zone_invoice_values_discount_client_range);
		System.out.println("FivePostal: MapData_aer_zone_invoice_values_discount_client_range_item: " + MapData_aer_zone_invoice_values_discount_client_range_item);
		System.out.println("FivePostal: MapData_aer_zone_invoice_attributes_discount_weight: " + MapData_aer_zone_invoice_attributes_discount_weight);
		System.out.println("FivePostal: MapData_aer_zone_invoice_values_attributes_discount_item: " + MapData_aer_zone_invoice_values_attributes_discount_item);
		System.out.println("FivePostal: MapData_delivery_type: " + MapData_delivery_type);
		System.out.println("FivePostal: MapData_dependence: " + MapData_dependence);

        // Runs after all downloads, so its toasts and summary alert come after the table data has
        // been written. It removes local process records listed for this user in the remote
        // tag_remove table.
        validate_delete_tag();

        // Everything below builds the result view into the detail_model container: a spacer, a
        // title, the count table, then the rate footnote, the remote rate count and the rate
        // download button.
        LinearLayout LinearLayoutSync = (LinearLayout) rootView
				.findViewById(R.id.detail_model);

		TextView space_0 = new TextView(getActivity());
		space_0.setText("\n");
		space_0.setTextAppearance(getActivity(),
				android.R.style.TextAppearance_Large);
		String colors_title = "#00348c";
		space_0.setTextColor(Color.parseColor(colors_title));
		space_0.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		space_0.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayoutSync.addView(space_0);

		// Font size shared by every cell of the count table; setTextSize with a plain number uses
		// scaled pixels, so the cells follow the system font scale.
		final int size_table_font = 10;

		TextView titleTable = new TextView(getActivity());
		titleTable.setText("\n" + "Datos descargados");
		int style = android.R.style.TextAppearance_DeviceDefault_Small;
		titleTable.setTextAppearance(getActivity(), style);
		titleTable.setTextColor(Color.parseColor(colors_title));
		LinearLayoutSync.addView(titleTable);

		// Each data row is a TableRow of three TextViews: the model label, the downloaded count
		// taken from the helper map, and the local count read back from the table after the
		// download.
		TableLayout tabletag = new TableLayout(getActivity());
		TableRow rowTitletag = new TableRow(getActivity());

		tabletag.setLayoutParams(new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.MATCH_PARENT));

		// Shrinking and stretching all columns lets the three columns share the screen width and
		// wrap long labels instead of pushing the counts off screen.
		tabletag.setShrinkAllColumns(true);
		tabletag.setStretchAllColumns(true);

		// Set color background
		String colors_row_title = "#e36159";
		rowTitletag.setBackgroundColor(Color.parseColor(colors_row_title));

		// Set HeaderTable
		TextView title_id_tv = new TextView(getActivity());
		title_id_tv.setTextColor(Color.parseColor("#ffffff"));
		title_id_tv.setTextSize(size_table_font);
		// The header reads Modelo, Cantidad descargada and Cantidad local, matching the three
		// cells that each data row adds in the same order.
		title_id_tv.setText(String.valueOf("Modelo"));

		TextView title_vehicle_tv = new TextView(getActivity());
		title_vehicle_tv.setTextColor(Color.parseColor("#ffffff"));
		title_vehicle_tv.setTextSize(size_table_font);
		title_vehicle_tv.setText(String.valueOf("Cantidad descargada"));

		TextView title_client_tv = new TextView(getActivity());
		title_client_tv.setTextColor(Color.parseColor("#ffffff"));
		title_client_tv.setTextSize(size_table_font);
		title_client_tv.setText(String.valueOf("Cantidad local"));

		rowTitletag.addView(title_id_tv);
		rowTitletag.addView(title_vehicle_tv);
		rowTitletag.addView(title_client_tv);

		tabletag.addView(rowTitletag);

		// Rows 1 and 2 both read the HSEQ map: key 1 holds the novelty insert count and key 2 the
		// form insert count, as get_data_hseq fills them.
		TableRow row_1 = new TableRow(getActivity());
		
		row_1.setPadding(0, 0, 0, 0);
		int colors_1 = Color.LTGRAY;
		row_1.setBackgroundColor(colors_1);

		TextView name_model_1 = new TextView(getActivity());
		name_model_1.setTextColor(Color.parseColor("#00348c"));
		name_model_1.setTextSize(size_table_font);
		name_model_1.setText("Novedades HSEQ");

		TextView counted_download_1 = new TextView(getActivity());
		counted_download_1.setTextColor(Color.parseColor("#00348c"));
		counted_download_1.setTextSize(size_table_font);
		// A null map falls back to "0". Every helper that returns a map puts key 1 into it, so
		// get(1) yields a value whenever the map exists.
		if(MapDataHseq == null){
			counted_download_1.setText("0");
		}else{
			counted_download_1.setText(MapDataHseq.get(1));
		}

		TextView counted_local_1 = new TextView(getActivity());
		counted_local_1.setTextColor(Color.parseColor("#00348c"));
		counted_local_1.setTextSize(size_table_font);
		// Because truncate_models emptied the table first, this local count normally matches the
		// downloaded column. A local 0 next to a non-zero download can also mean the count threw,
		// since each count_local_* method swallows exceptions and returns 0.
		counted_local_1.setText(Integer.toString(count_local_hseq_novelty()));

		row_1.addView(name_model_1);
		row_1.addView(counted_download_1);
		row_1.addView(counted_local_1);

		tabletag.addView(row_1);

		TableRow row_2 = new TableRow(getActivity());
		row_2.setPadding(0, 0, 0, 0);
		int colors_2 = Color.LTGRAY;
		row_2.setBackgroundColor(colors_2);

		TextView name_model_2 = new TextView(getActivity());
		name_model_2.setTextColor(Color.parseColor("#00348c"));
		name_model_2.setTextSize(size_table_font);
		name_model_2.setText("Formulario HSEQ");

		TextView counted_download_2 = new TextView(getActivity());
		counted_download_2.setTextColor(Color.parseColor("#00348c"));
		counted_download_2.setTextSize(size_table_font);
		if(MapDataHseq == null){
			counted_download_2.setText("0");
		}else{
			counted_download_2.setText(MapDataHseq.get(2));
		}

		TextView counted_local_2 = new TextView(getActivity());
		counted_local_2.setTextColor(Color.parseColor("#00348c"));
		counted_local_2.setTextSize(size_table_font);
		counted_local_2.setText(Integer.toString(count_local_form_hseq()));

		row_2.addView(name_model_2);
		row_2.addView(counted_download_2);
		row_2.addView(counted_local_2);

		tabletag.addView(row_2);

		TableRow row_3 = new TableRow(getActivity());
		row_3.setPadding(0, 0, 0, 0);
		int colors_3 = Color.LTGRAY;
		row_3.setBackgroundColor(colors_3);

		TextView name_model_3 = new TextView(getActivity());
		name_model_3.setTextColor(Color.parseColor("#00348c"));
		name_model_3.setTextSize(size_table_font);
		name_model_3.setText("Tipo de devolución");

		TextView counted_download_3 = new TextView(getActivity());
		counted_download_3.setTextColor(Color.parseColor("#00348c"));
		counted_download_3.setTextSize(size_table_font);
		// Type return rows are stored in the postal model, so the local count for this row comes
		// from count_local_type_return reading that model.
		if(MapDataTypeReturn == null){
			counted_download_3.setText("0");
		}else{
			counted_download_3.setText(MapDataTypeReturn.get(1));
		}

		TextView counted_local_3 = new TextView(getActivity());
		counted_local_3.setTextColor(Color.parseColor("#00348c"));
		counted_local_3.setTextSize(size_table_font);
		counted_local_3.setText(Integer.toString(count_local_type_return()));

		row_3.addView(name_model_3);
		row_3.addView(counted_download_3);
		row_3.addView(counted_local_3);

		tabletag.addView(row_3);

		TableRow row_4 = new TableRow(getActivity());
		row_4.setPadding(0, 0, 0, 0);
		int colors_4 = Color.LTGRAY;
		row_4.setBackgroundColor(colors_4);

		TextView name_model_4 = new TextView(getActivity());
		name_model_4.setTextColor(Color.parseColor("#00348c"));
		name_model_4.setTextSize(size_table_font);
		name_model_4.setText("Remitente");

		TextView counted_download_4 = new TextView(getActivity());
		counted_download_4.setTextColor(Color.parseColor("#00348c"));
		counted_download_4.setTextSize(size_table_font);
		// get_data_sender queries only when its local flag equals 1; with the flag at 0 this
		// column reads 0 and the truncated sender table stays empty.
		if(MapDataSender == null){
			counted_download_4.setText("0");
		}else{
			counted_download_4.setText(MapDataSender.get(1));
		}

		TextView counted_local_4 = new TextView(getActivity());
		counted_local_4.setTextColor(Color.parseColor("#00348c"));
		counted_local_4.setTextSize(size_table_font);
		counted_local_4.setText(Integer.toString(count_local_sender()));

		row_4.addView(name_model_4);
		row_4.addView(counted_download_4);
		row_4.addView(counted_local_4);

		tabletag.addView(row_4);

		TableRow row_5 = new TableRow(getActivity());
		row_5.setPadding(0, 0, 0, 0);
		int colors_5 = Color.LTGRAY;
		row_5.setBackgroundColor(colors_5);

		TextView name_model_5 = new TextView(getActivity());
		name_model_5.setTextColor(Color.parseColor("#00348c"));
		name_model_5.setTextSize(size_table_font);
		name_model_5.setText("Destinatario");

		TextView counted_download_5 = new TextView(getActivity());
		counted_download_5.setTextColor(Color.parseColor("#00348c"));
		counted_download_5.setTextSize(size_table_font);
		// Receivers follow the same flag rule as senders, so with the receiver flag at 0 both
		// columns here read 0.
		if(MapDataReceiver == null){
			counted_download_5.setText("0");
		}else{
			counted_download_5.setText(MapDataReceiver.get(1));
		}

		TextView counted_local_5 = new TextView(getActivity());
		counted_local_5.setTextColor(Color.parseColor("#00348c"));
		counted_local_5.setTextSize(size_table_font);
		counted_local_5.setText(Integer.toString(count_local_receiver()));

		row_5.addView(name_model_5);
		row_5.addView(counted_download_5);
		row_5.addView(counted_local_5);

		tabletag.addView(row_5);

		TableRow row_6 = new TableRow(getActivity());
		row_6.setPadding(0, 0, 0, 0);
		int colors_6 = Color.LTGRAY;
		row_6.setBackgroundColor(colors_6);

		TextView name_model_6 = new TextView(getActivity());
		name_model_6.setTextColor(Color.parseColor("#00348c"));
		name_model_6.setTextSize(size_table_font);
		name_model_6.setText("Tipo de identificación");

		TextView counted_download_6 = new TextView(getActivity());
		counted_download_6.setTextColor(Color.parseColor("#00348c"));
		counted_download_6.setTextSize(size_table_font);
		if(MapDataIdentificationType == null){
			counted_download_6.setText("0");
		}else{
			counted_download_6.setText(MapDataIdentificationType.get(1));
		}

		TextView counted_local_6 = new TextView(getActivity());
		counted_local_6.setTextColor(Color.parseColor("#00348c"));
		counted_local_6.setTextSize(size_table_font);
		counted_local_6.setText(Integer.toString(count_local_identification_type()));

		row_6.addView(name_model_6);
		row_6.addView(counted_download_6);
		row_6.addView(counted_local_6);

		tabletag.addView(row_6);

		TableRow row_7 = new TableRow(getActivity());
		row_7.setPadding(0, 0, 0, 0);
		int colors_7 = Color.LTGRAY;
		row_7.setBackgroundColor(colors_7);

		TextView name_model_7 = new TextView(getActivity());
		name_model_7.setTextColor(Color.parseColor("#00348c"));
		name_model_7.setTextSize(size_table_font);
		name_model_7.setText("Tipo de paquete");

		TextView counted_download_7 = new TextView(getActivity());
		counted_download_7.setTextColor(Color.parseColor("#00348c"));
		counted_download_7.setTextSize(size_table_font);
		if(MapDataAerPackage == null){
			counted_download_7.setText("0");
		}else{
			counted_download_7.setText(MapDataAerPackage.get(1));
		}

		TextView counted_local_7 = new TextView(getActivity());
		counted_local_7.setTextColor(Color.parseColor("#00348c"));
		counted_local_7.setTextSize(size_table_font);
		counted_local_7.setText(Integer.toString(count_local_aer_package()));



		row_7.addView(name_model_7);
		row_7.addView(counted_download_7);
		row_7.addView(counted_local_7);

		tabletag.addView(row_7);

		TableRow row_8 = new TableRow(getActivity());
		row_8.setPadding(0, 0, 0, 0);
		int colors_8 = Color.LTGRAY;
		row_8.setBackgroundColor(colors_8);

		TextView name_model_8 = new TextView(getActivity());
		name_model_8.setTextColor(Color.parseColor("#00348c"));
		name_model_8.setTextSize(size_table_font);
		name_model_8.setText("Tipo de servicio");

		TextView counted_download_8 = new TextView(getActivity());
		counted_download_8.setTextColor(Color.parseColor("#00348c"));
		counted_download_8.setTextSize(size_table_font);
		if(MapDataTypeServiceTag == null){
			counted_download_8.setText("0");
		}else{
			counted_download_8.setText(MapDataTypeServiceTag.get(1));
		}

		TextView counted_local_8 = new TextView(getActivity());
		counted_local_8.setTextColor(Color.parseColor("#00348c"));
		counted_local_8.setTextSize(size_table_font);
		counted_local_8.setText(Integer.toString(count_local_typeservice_tag()));

		row_8.addView(name_model_8);
		row_8.addView(counted_download_8);
		row_8.addView(counted_local_8);

		tabletag.addView(row_8);

		TableRow row_9 = new TableRow(getActivity());
		row_9.setPadding(0, 0, 0, 0);
		int colors_9 = Color.LTGRAY;
		row_9.setBackgroundColor(colors_9);

		TextView name_model_9 = new TextView(getActivity());
		name_model_9.setTextColor(Color.parseColor("#00348c"));
		name_model_9.setTextSize(size_table_font);
		name_model_9.setText("Tipo de mercancía");

		TextView counted_download_9 = new TextView(getActivity());
		counted_download_9.setTextColor(Color.parseColor("#00348c"));
		counted_download_9.setTextSize(size_table_font);
		if(MapDataTypeWare == null){
			counted_download_9.setText("0");
		}else{
			counted_download_9.setText(MapDataTypeWare.get(1));
		}

		TextView counted_local_9 = new TextView(getActivity());
		counted_local_9.setTextColor(Color.parseColor("#00348c"));
		counted_local_9.setTextSize(size_table_font);
		counted_local_9.setText(Integer.toString(count_local_type_ware()));

		row_9.addView(name_model_9);
		row_9.addView(counted_download_9);
		row_9.addView(counted_local_9);

		tabletag.addView(row_9);

		TableRow row_10 = new TableRow(getActivity());
		row_10.setPadding(0, 0, 0, 0);
		int colors_10 = Color.LTGRAY;
		row_10.setBackgroundColor(colors_10);

		TextView name_model_10 = new TextView(getActivity());
		name_model_10.setTextColor(Color.parseColor("#00348c"));
		name_model_10.setTextSize(size_table_font);
		name_model_10.setText("Tipo de transporte");

		TextView counted_download_10 = new TextView(getActivity());
		counted_download_10.setTextColor(Color.parseColor("#00348c"));
		counted_download_10.setTextSize(size_table_font);
		if(MapDataTypeTransport == null){
			counted_download_10.setText("0");
		}else{
			counted_download_10.setText(MapDataTypeTransport.get(1));
		}

		TextView counted_local_10 = new TextView(getActivity());
		counted_local_10.setTextColor(Color.parseColor("#00348c"));
		counted_local_10.setTextSize(size_table_font);
		counted_local_10.setText(Integer.toString(count_local_type_transport()));

		row_10.addView(name_model_10);
		row_10.addView(counted_download_10);
		row_10.addView(counted_local_10);

		tabletag.addView(row_10);

		TableRow row_11 = new TableRow(getActivity());
		row_11.setPadding(0, 0, 0, 0);
		int colors_11 = Color.LTGRAY;
		row_11.setBackgroundColor(colors_11);

		TextView name_model_11 = new TextView(getActivity());
		name_model_11.setTextColor(Color.parseColor("#00348c"));
		name_model_11.setTextSize(size_table_font);
		name_model_11.setText("PESV item");

		TextView counted_download_11 = new TextView(getActivity());
		counted_download_11.setTextColor(Color.parseColor("#00348c"));
		counted_download_11.setTextSize(size_table_font);
		// Rows 11 to 14 read keys 1 to 4 of the PESV map in the order get_data_pesv fills them:
		// items, sub items, attributes, process types.
		if(MapDataPesv == null){
			counted_download_11.setText("0");
		}else{
			counted_download_11.setText(MapDataPesv.get(1));
		}

		TextView counted_local_11 = new TextView(getActivity());
		counted_local_11.setTextColor(Color.parseColor("#00348c"));
		counted_local_11.setTextSize(size_table_font);
		counted_local_11.setText(Integer.toString(count_local_hseq_item()));

		row_11.addView(name_model_11);
		row_11.addView(counted_download_11);
		row_11.addView(counted_local_11);

		tabletag.addView(row_11);

		TableRow row_12 = new TableRow(getActivity());
		row_12.setPadding(0, 0, 0, 0);
		int colors_12 = Color.LTGRAY;
		row_12.setBackgroundColor(colors_12);

		TextView name_model_12 = new TextView(getActivity());
		name_model_12.setTextColor(Color.parseColor("#00348c"));
		name_model_12.setTextSize(size_table_font);
		name_model_12.setText("PESV sub item");

		TextView counted_download_12 = new TextView(getActivity());
		counted_download_12.setTextColor(Color.parseColor("#00348c"));
		counted_download_12.setTextSize(size_table_font);
		if(MapDataPesv == null){
			counted_download_12.setText("0");
		}else{
			counted_download_12.setText(MapDataPesv.get(2));
		}

		TextView counted_local_12 = new TextView(getActivity());
		counted_local_12.setTextColor(Color.parseColor("#00348c"));
		counted_local_12.setTextSize(size_table_font);
		counted_local_12.setText(Integer.toString(count_local_hseq_sub_item()));

		row_12.addView(name_model_12);
		row_12.addView(counted_download_12);
		row_12.addView(counted_local_12);

		tabletag.addView(row_12);

		TableRow row_13 = new TableRow(getActivity());
		row_13.setPadding(0, 0, 0, 0);
		int colors_13 = Color.LTGRAY;
		row_13.setBackgroundColor(colors_13);

		TextView name_model_13 = new TextView(getActivity());
		name_model_13.setTextColor(Color.parseColor("#00348c"));
		name_model_13.setTextSize(size_table_font);
		name_model_13.setText("PESV atributo");

		TextView counted_download_13 = new TextView(getActivity());
		counted_download_13.setTextColor(Color.parseColor("#00348c"));
		counted_download_13.setTextSize(size_table_font);
		if(MapDataPesv == null){
			counted_download_13.setText("0");
		}else{
			counted_download_13.setText(MapDataPesv.get(3));
		}


		TextView counted_local_13 = new TextView(getActivity());
		counted_local_13.setTextColor(Color.parseColor("#00348c"));
		counted_local_13.setTextSize(size_table_font);
		counted_local_13.setText(Integer.toString(count_local_hseq_attribute()));

		row_13.addView(name_model_13);
		row_13.addView(counted_download_13);
		row_13.addView(counted_local_13);

		tabletag.addView(row_13);

		TableRow row_14 = new TableRow(getActivity());
		row_14.setPadding(0, 0, 0, 0);
		int colors_14 = Color.LTGRAY;
		row_14.setBackgroundColor(colors_14);

		TextView name_model_14 = new TextView(getActivity());
		name_model_14.setTextColor(Color.parseColor("#00348c"));
		name_model_14.setTextSize(size_table_font);
		name_model_14.setText("PESV tipo de proceso");

		TextView counted_download_14 = new TextView(getActivity());
		counted_download_14.setTextColor(Color.parseColor("#00348c"));
		counted_download_14.setTextSize(size_table_font);
		if(MapDataPesv == null){
			counted_download_14.setText("0");
		}else{
			counted_download_14.setText(MapDataPesv.get(4));
		}

		TextView counted_local_14 = new TextView(getActivity());
		counted_local_14.setTextColor(Color.parseColor("#00348c"));
		counted_local_14.setTextSize(size_table_font);
		counted_local_14.setText(Integer.toString(count_local_hseq_process_type()));

		row_14.addView(name_model_14);
		row_14.addView(counted_download_14);
		row_14.addView(counted_local_14);

		tabletag.addView(row_14);

		TableRow row_15 = new TableRow(getActivity());
		row_15.setPadding(0, 0, 0, 0);
		int colors_15 = Color.LTGRAY;
		row_15.setBackgroundColor(colors_15);

		TextView name_model_15 = new TextView(getActivity());
		name_model_15.setTextColor(Color.parseColor("#00348c"));
		name_model_15.setTextSize(size_table_font);
		name_model_15.setText("Clientes");

		TextView counted_download_15 = new TextView(getActivity());
		counted_download_15.setTextColor(Color.parseColor("#00348c"));
		counted_download_15.setTextSize(size_table_font);
		// Row 15 reads key 1 (client records) and row 15_1 reads key 2 (client attribute records
		// fetched for each new client). Roles with no client branch leave the map null, so both
		// rows show 0.
		if(MapDataClient == null){
			counted_download_15.setText("0");
		}else{
			counted_download_15.setText(MapDataClient.get(1));
		}

		TextView counted_local_15 = new TextView(getActivity());
		counted_local_15.setTextColor(Color.parseColor("#00348c"));
		counted_local_15.setTextSize(size_table_font);
		counted_local_15.setText(Integer.toString(count_local_client()));

		row_15.addView(name_model_15);
		row_15.addView(counted_download_15);
		row_15.addView(counted_local_15);

		tabletag.addView(row_15);

		TableRow row_15_1 = new TableRow(getActivity());
		row_15_1.setPadding(0, 0, 0, 0);
		int colors_15_1 = Color.LTGRAY;
		row_15_1.setBackgroundColor(colors_15_1);

		TextView name_model_15_1 = new TextView(getActivity());
		name_model_15_1.setTextColor(Color.parseColor("#00348c"));
		name_model_15_1.setTextSize(size_table_font);
		name_model_15_1.setText("Atributos clientes");

		TextView counted_download_15_1 = new TextView(getActivity());
		counted_download_15_1.setTextColor(Color.parseColor("#00348c"));
		counted_download_15_1.setTextSize(size_table_font);
		if(MapDataClient == null){
			counted_download_15_1 .setText("0");
		}else{
			counted_download_15_1.setText(MapDataClient.get(2));
		}

		TextView counted_local_15_1 = new TextView(getActivity());
		counted_local_15_1.setTextColor(Color.parseColor("#00348c"));
		counted_local_15_1.setTextSize(size_table_font);
		counted_local_15_1.setText(Integer.toString(count_local_aer_zone_invoice_client_attributes()));

		row_15_1.addView(name_model_15_1);
		row_15_1.addView(counted_download_15_1);
		row_15_1.addView(counted_local_15_1);

		tabletag.addView(row_15_1);

		TableRow row_16 = new TableRow(getActivity());
		row_16.setPadding(0, 0, 0, 0);
		int colors_16 = Color.LTGRAY;
		row_16.setBackgroundColor(colors_16);

		TextView name_model_16 = new TextView(getActivity());
		name_model_16.setTextColor(Color.parseColor("#00348c"));
		name_model_16.setTextSize(size_table_font);
		name_model_16.setText("Vehículos");

		TextView counted_download_16 = new TextView(getActivity());
		counted_download_16.setTextColor(Color.parseColor("#00348c"));
		counted_download_16.setTextSize(size_table_font);
		// Only roles "111", "21" and "8" load vehicles; every other role leaves this map null and
		// the row shows 0.
		if(MapDataVehicle == null){
			counted_download_16.setText("0");
		}else{
			counted_download_16.setText(MapDataVehicle.get(1));
		}

		TextView counted_local_16 = new TextView(getActivity());
		counted_local_16.setTextColor(Color.parseColor("#00348c"));
		counted_local_16.setTextSize(size_table_font);
		counted_local_16.setText(Integer.toString(count_local_vehicle()));

		row_16.addView(name_model_16);
		row_16.addView(counted_download_16);
		row_16.addView(counted_local_16);

		tabletag.addView(row_16);

		TableRow row_17 = new TableRow(getActivity());
		row_17.setPadding(0, 0, 0, 0);
		int colors_17 = Color.LTGRAY;
		row_17.setBackgroundColor(colors_17);

		TextView name_model_17 = new TextView(getActivity());
		name_model_17.setTextColor(Color.parseColor("#00348c"));
		name_model_17.setTextSize(size_table_font);
		name_model_17.setText("HSEQ user");

		TextView counted_download_17 = new TextView(getActivity());
		counted_download_17.setTextColor(Color.parseColor("#00348c"));
		counted_download_17.setTextSize(size_table_font);
		// Which HSEQ users were fetched depends on the role branch: the user alone, the user's
		// dependence, or every enabled user.
		if(MapDataHseqUser == null){
			counted_download_17.setText("0");
		}else{
			counted_download_17.setText(MapDataHseqUser.get(1));
		}

		TextView counted_local_17 = new TextView(getActivity());
		counted_local_17.setTextColor(Color.parseColor("#00348c"));
		counted_local_17.setTextSize(size_table_font);
		counted_local_17.setText(Integer.toString(count_local_hseq_user()));

		row_17.addView(name_model_17);
		row_17.addView(counted_download_17);
		row_17.addView(counted_local_17);

		tabletag.addView(row_17);

		// Rows appear in the order addView is called, so payment terms (row_19) appear above rates
		// (row_18) despite the numbering.
		TableRow row_19 = new TableRow(getActivity());
		row_19.setPadding(0, 0, 0, 0);
		int colors_19 = Color.LTGRAY;
		row_19.setBackgroundColor(colors_19);

		TextView name_model_19 = new TextView(getActivity());
		name_model_19.setTextColor(Color.parseColor("#00348c"));
		name_model_19.setTextSize(size_table_font);
		name_model_19.setText("Formas de pago");

		TextView counted_download_19 = new TextView(getActivity());
		counted_download_19.setTextColor(Color.parseColor("#00348c"));
		counted_download_19.setTextSize(size_table_font);
		if(MapDataPaymentTerms == null){
			counted_download_19.setText("0");
		}else{
			counted_download_19.setText(MapDataPaymentTerms.get(1));
		}

		TextView counted_local_19 = new TextView(getActivity());
		counted_local_19.setTextColor(Color.parseColor("#00348c"));
		counted_local_19.setTextSize(size_table_font);
		counted_local_19.setText(Integer.toString(count_payment_terms()));

		row_19.addView(name_model_19);
		row_19.addView(counted_download_19);
		row_19.addView(counted_local_19);

		tabletag.addView(row_19);

		TableRow row_18 = new TableRow(getActivity());
		row_18.setPadding(0, 0, 0, 0);
		int colors_18 = Color.LTGRAY;
		row_18.setBackgroundColor(colors_18);

		TextView name_model_18 = new TextView(getActivity());
		name_model_18.setTextColor(Color.parseColor("#00348c"));
		name_model_18.setTextSize(size_table_font);
		name_model_18.setText("Tarifas");

		TextView counted_download_18 = new TextView(getActivity());
		counted_download_18.setTextColor(Color.parseColor("#00348c"));
		counted_download_18.setTextSize(size_table_font);
		// The asterisk marks that this cell shows the remote rate count from get_count_rate, not
		// an insert count. Rates are inserted only by the button, so the local column shows what
		// the last button run stored.
		if(MapCountRate == null){
			counted_download_18.setText("0*");
		}else{
			// If the count query returned no rows, the stored value is the empty string, so this
			// cell shows just "*".
			counted_download_18.setText(MapCountRate.get(1)+"*");
		}

		TextView counted_local_18 = new TextView(getActivity());
		counted_local_18.setTextColor(Color.parseColor("#00348c"));
		counted_local_18.setTextSize(size_table_font);
		counted_local_18.setText(Integer.toString(count_local_rate()));

		row_18.addView(name_model_18);
		row_18.addView(counted_download_18);
		row_18.addView(counted_local_18);

		tabletag.addView(row_18);



		TableRow row_20 = new TableRow(getActivity());
		row_20.setPadding(0, 0, 0, 0);
		int colors_20 = Color.LTGRAY;
		row_20.setBackgroundColor(colors_20);

		//AER ZONE INVOICE ===========================================================================
		TextView name_model_20 = new TextView(getActivity());
		name_model_20.setTextColor(Color.parseColor("#00348c"));
		name_model_20.setTextSize(size_table_font);
		name_model_20.setText("Atributos generales (rate)");

		TextView counted_download_20 = new TextView(getActivity());
		counted_download_20.setTextColor(Color.parseColor("#00348c"));
		counted_download_20.setTextSize(size_table_font);
		// Rows 20 to 24 cover the general invoice attributes and the four discount tables; each
		// reads key 1 of its own helper map.
		if(MapDataAerZoneInvoiceAttribuetes == null){
			counted_download_20.setText("0");
		}else{
			counted_download_20.setText(MapDataAerZoneInvoiceAttribuetes.get(1));
		}

		TextView counted_local_20 = new TextView(getActivity());
		counted_local_20.setTextColor(Color.parseColor("#00348c"));
		counted_local_20.setTextSize(size_table_font);
		counted_local_20.setText(Integer.toString(count_local_aer_zone_invoice_attributes()));

		row_20.addView(name_model_20);
		row_20.addView(counted_download_20);
		row_20.addView(counted_local_20);

		tabletag.addView(row_20);
		// ============================================================================================

		TableRow row_21 = new TableRow(getActivity());
		row_21.setPadding(0, 0, 0, 0);
		int colors_21 = Color.LTGRAY;
		row_21.setBackgroundColor(colors_21);

		//AER ZONE INVOICE ===========================================================================
		TextView name_model_21 = new TextView(getActivity());
		name_model_21.setTextColor(Color.parseColor("#00348c"));
		name_model_21.setTextSize(size_table_font);
		name_model_21.setText("descuento por rango de pesos (cliente)");

		TextView counted_download_21 = new TextView(getActivity());
		counted_download_21.setTextColor(Color.parseColor("#00348c"));
		counted_download_21.setTextSize(size_table_font);
		if(MapData_aer_zone_invoice_values_discount_client_range == null){
			counted_download_21.setText("0");
		}else{
			counted_download_21.setText(MapData_aer_zone_invoice_values_discount_client_range.get(1));
		}

		TextView counted_local_21 = new TextView(getActivity());
		counted_local_21.setTextColor(Color.parseColor("#00348c"));
		counted_local_21.setTextSize(size_table_font);
		counted_local_21.setText(Integer.toString(count_local_aer_zone_invoice_values_discount_client_range()));

		row_21.addView(name_model_21);
		row_21.addView(counted_download_21);
		row_21.addView(counted_local_21);

		tabletag.addView(row_21);
		// ============================================================================================

		TableRow row_22 = new TableRow(getActivity());
		row_22.setPadding(0, 0, 0, 0);
		int colors_22 = Color.LTGRAY;
		row_22.setBackgroundColor(colors_22);

		//AER ZONE INVOICE ===========================================================================
		TextView name_model_22 = new TextView(getActivity());
		name_model_22.setTextColor(Color.parseColor("#00348c"));
		name_model_22.setTextSize(size_table_font);
		name_model_22.setText("descuento por rango de unidades (cliente)");

		TextView counted_download_22 = new TextView(getActivity());
		counted_download_22.setTextColor(Color.parseColor("#00348c"));
		counted_download_22.setTextSize(size_table_font);
		if(MapData_aer_zone_invoice_values_discount_client_range_item == null){
			counted_download_22.setText("0");
		}else{
			counted_download_22.setText(MapData_aer_zone_invoice_values_discount_client_range_item.get(1));
		}

		TextView counted_local_22 = new TextView(getActivity());
		counted_local_22.setTextColor(Color.parseColor("#00348c"));
		counted_local_22.setTextSize(size_table_font);
		counted_local_22.setText(Integer.toString(count_local_aer_zone_invoice_values_discount_client_range_item()));

		row_22.addView(name_model_22);
		row_22.addView(counted_download_22);
		row_22.addView(counted_local_22);

		tabletag.addView(row_22);
		// ============================================================================================

		TableRow row_23 = new TableRow(getActivity());
		row_23.setPadding(0, 0, 0, 0);
		int colors_23 = Color.LTGRAY;
		row_23.setBackgroundColor(colors_23);

		//AER ZONE INVOICE ===========================================================================
		TextView name_model_23 = new TextView(getActivity());
		name_model_23.setTextColor(Color.parseColor("#00348c"));
		name_model_23.setTextSize(size_table_font);
		name_model_23.setText("descuento por rango de pesos");

		TextView counted_download_23 = new TextView(getActivity());
		counted_download_23.setTextColor(Color.parseColor("#00348c"));
		counted_download_23.setTextSize(size_table_font);
		if(MapData_aer_zone_invoice_attributes_discount_weight == null){
			counted_download_23.setText("0");
		}else{
			counted_download_23.setText(MapData_aer_zone_invoice_attributes_discount_weight.get(1));
		}

		TextView counted_local_23 = new TextView(getActivity());
		counted_local_23.setTextColor(Color.parseColor("#00348c"));
		counted_local_23.setTextSize(size_table_font);
		counted_local_23.setText(Integer.toString(count_local_aer_zone_invoice_attributes_discount_weight()));

		row_23.addView(name_model_23);
		row_23.addView(counted_download_23);
		row_23.addView(counted_local_23);

		tabletag.addView(row_23);
		// ============================================================================================

		TableRow row_24 = new TableRow(getActivity());
		row_24.setPadding(0, 0, 0, 0);
		int colors_24 = Color.LTGRAY;
		row_24.setBackgroundColor(colors_24);

		//AER ZONE INVOICE ===========================================================================
		TextView name_model_24 = new TextView(getActivity());
		name_model_24.setTextColor(Color.parseColor("#00348c"));
		name_model_24.setTextSize(size_table_font);
		name_model_24.setText("descuento por rango de unidades");

		TextView counted_download_24 = new TextView(getActivity());
		counted_download_24.setTextColor(Color.parseColor("#00348c"));
		counted_download_24.setTextSize(size_table_font);
		if(MapData_aer_zone_invoice_values_attributes_discount_item == null){
			counted_download_24.setText("0");
		}else{
			counted_download_24.setText(MapData_aer_zone_invoice_values_attributes_discount_item.get(1));
		}

		TextView counted_local_24 = new TextView(getActivity());
		counted_local_24.setTextColor(Color.parseColor("#00348c"));
		counted_local_24.setTextSize(size_table_font);
		counted_local_24.setText(Integer.toString(count_local_aer_zone_invoice_values_attributes_discount_item()));

		row_24.addView(name_model_24);
		row_24.addView(counted_download_24);
		row_24.addView(counted_local_24);

		tabletag.addView(row_24);
		// ============================================================================================

		TableRow row_25 = new TableRow(getActivity());
		row_25.setPadding(0, 0, 0, 0);
		int colors_25 = Color.LTGRAY;
		row_25.setBackgroundColor(colors_25);

		//DELIVERY TYPE ===========================================================================
		TextView name_model_25 = new TextView(getActivity());
		name_model_25.setTextColor(Color.parseColor("#00348c"));
		name_model_25.setTextSize(size_table_font);
		name_model_25.setText("Tipo de entrega");

		TextView counted_download_25 = new TextView(getActivity());
		counted_download_25.setTextColor(Color.parseColor("#00348c"));
		counted_download_25.setTextSize(size_table_font);
		// Always "2" once the helper has run, because get_data_delivery_type reports a fixed
		// count.
		if(MapData_delivery_type == null){
			counted_download_25.setText("0");
		}else{
			counted_download_25.setText(MapData_delivery_type.get(1));
		}

		TextView counted_local_25 = new TextView(getActivity());
		counted_local_25.setTextColor(Color.parseColor("#00348c"));
		counted_local_25.setTextSize(size_table_font);
		counted_local_25.setText(Integer.toString(count_local_delivery_type()));

		row_25.addView(name_model_25);
		row_25.addView(counted_download_25);
		row_25.addView(counted_local_25);

		tabletag.addView(row_25);
		// ============================================================================================

		TableRow row_26 = new TableRow(getActivity());
		row_26.setPadding(0, 0, 0, 0);
		int colors_26 = Color.LTGRAY;
		row_26.setBackgroundColor(colors_26);

		//DEPENDENCE ===========================================================================
		TextView name_model_26 = new TextView(getActivity());
		name_model_26.setTextColor(Color.parseColor("#00348c"));
		name_model_26.setTextSize(size_table_font);
		name_model_26.setText("Sucursales");

		TextView counted_download_26 = new TextView(getActivity());
		counted_download_26.setTextColor(Color.parseColor("#00348c"));
		counted_download_26.setTextSize(size_table_font);
		// The dependence helper downloads every dependence, so this count covers all branches, not
		// just the user's.
		if(MapData_dependence == null){
			counted_download_26.setText("0");
		}else{
			counted_download_26.setText(MapData_dependence.get(1));
		}

		TextView counted_local_26 = new TextView(getActivity());
		counted_local_26.setTextColor(Color.parseColor("#00348c"));
		counted_local_26.setTextSize(size_table_font);
		counted_local_26.setText(Integer.toString(count_local_dependence()));

		row_26.addView(name_model_26);
		row_26.addView(counted_download_26);
		row_26.addView(counted_local_26);

		tabletag.addView(row_26);
		// ============================================================================================

		LinearLayoutSync.addView(tabletag);

		// -------------------
		TextView rate_tv = new TextView(getActivity());
		// Footnote explaining the asterisk in the Tarifas row of the table above.
		rate_tv.setText("*Cantidad de tarifas para descargar");
		rate_tv.setTextAppearance(getActivity(),
				android.R.style.TextAppearance_DeviceDefault_WindowTitle);
		String colors = "#00348c";
		rate_tv.setTextColor(Color.parseColor(colors));
		rate_tv.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		rate_tv.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayoutSync.addView(rate_tv);

		TextView counted_rate_tv = new TextView(getActivity());
		// Shows the same remote rate count as the table cell, without the asterisk and in large
		// type, so the user sees how many rates the button will fetch.
		counted_rate_tv.setText(MapCountRate.get(1));
		counted_rate_tv.setTextAppearance(getActivity(),
				android.R.style.TextAppearance_DeviceDefault_Large);
		String colors_counted_rate = "#00348c";
		counted_rate_tv.setTextColor(Color.parseColor(colors_counted_rate));
		counted_rate_tv.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		counted_rate_tv.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayoutSync.addView(counted_rate_tv);

		// -------------------
		TextView rate_obs_tv = new TextView(getActivity());
		// The doubled single quotes are two literal apostrophe characters in the Java string, so
		// the text shows them around the button label it refers to.
		rate_obs_tv.setText("Recuerde usar el botón de ''Descargar "
				+ MapCountRate.get(1) + " tarifas'', para actualizar las tarifas\n");
		rate_obs_tv.setTextAppearance(getActivity(),
				android.R.style.TextAppearance_DeviceDefault_WindowTitle);
		String colors_rate_obs = "#00348c";
		rate_obs_tv.setTextColor(Color.parseColor(colors_rate_obs));
		rate_obs_tv.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		rate_obs_tv.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayoutSync.addView(rate_obs_tv);

		// final so the click listener can change this button's text, background color and enabled
		// state.
		final Button btn_download_rate = new Button(getActivity());
		btn_download_rate
				.setText("Descargar " + MapCountRate.get(1) + " Tarifas");
		btn_download_rate.setTextSize(20);

		String colors_btn_rate = "#ffffff"; // letter

		btn_download_rate.setTextColor(Color.parseColor(colors_btn_rate));
		String colors_btn_rate2 = "#e36159"; // background

		btn_download_rate.setBackgroundColor(Color.parseColor(colors_btn_rate2));
		btn_download_rate.setClickable(true);
		btn_download_rate.setFocusable(true);

		btn_download_rate.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		btn_download_rate.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayoutSync.addView(btn_download_rate);

		btn_download_rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// get_data_rate runs on the click, clears and refills the local rate and city
				// tables, and returns rates inserted under key 1 and new cities under key 2. For
				// example, three rates spread over two cities give "Se descargarón 3 Tarifas 2
				// Ciudades".
				Map<Integer, String> MapDataRate = get_data_rate();
				showAlertmsn("Se descargarón " + MapDataRate.get(1)+ " Tarifas "+ MapDataRate.get(2)+ " Ciudades");
				// The label and color change only after get_data_rate has returned. The button is
				// then disabled, so a second tap cannot start another full reload from this view;
				// leaving and reopening the screen builds a new button.
				btn_download_rate.setText("Descargando");
				String colors_btn_rate_on_click = "#8E44AD"; // background
				btn_download_rate.setBackgroundColor(Color
						.parseColor(colors_btn_rate_on_click));
				btn_download_rate.setEnabled(false);
			}
		});

	}

	/**
	 * Removes from the local process model every record named for this messenger in the remote
	 * tag_remove table, then marks each removed entry as synced on the server. An entry whose
	 * tagid is not stored locally is neither deleted nor marked, so it is checked again on the
	 * next sync. countedDelete counts local deletions even when the remote update fails, and the
	 * summary alert appears only when at least one record was deleted.
	 */
	private void validate_delete_tag() {

        String userid = getIdmessenger();

        processModel process = new processModel(getActivity());
        // tagid is aliased as id so the local lookup below can match it against the model's id
        // column; the tag_remove row id travels separately as tag_remove_id for the update.
        String sql_tag_remove  = "SELECT tag_remove.id as tag_remove_id, tag_remove.tagid as id FROM tag_remove WHERE tag_remove.assigned_to = '"+userid+"' ";
        String sql_tag_remove_codificate = MysqlConnect.compress(sql_tag_remove);
        List<Map<String, String>> recordset_tag_remove = new ArrayList<Map<String, String>>();
        recordset_tag_remove = MysqlConnect.rowsetSql(sql_tag_remove_codificate);

        process.open();

        int countedDelete = 0;
        for (Map<String, String> map: recordset_tag_remove) {

            // The fetch only tests presence: moveToFirst is true when at least one local row has
            // this id.
            Cursor t_postal = process.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);
            if(t_postal.moveToFirst()){
                process.delete(map.get("id"));
                countedDelete++;
                // Update tag_remove table
                String tag_remove_id = map.get("tag_remove_id");
                // The update runs only after the local delete, so the server is marked synced only
                // for removals that actually happened on this device.
                String sql_update_tag_remove = "UPDATE tag_remove SET sync = 1 WHERE id = '"+tag_remove_id+"'";
                String sql_update_tag_remove_codificate = MysqlConnect.compress(sql_update_tag_remove);
                if (MysqlConnect.insertUpdateSql(sql_update_tag_remove_codificate)) {

                    // One toast per entry marked on the server. When insertUpdateSql returns
                    // false, the local delete still stands but no toast appears and the entry
                    // stays unsynced remotely.
                    Toast.makeText(getActivity(),"Se elimino guia No. " + map.get("id"), Toast.LENGTH_SHORT).show();

                }
            }
            // Closed on both paths, so each tag entry opens and releases exactly one cursor.
            t_postal.close();

        }
        process.close();

        if(countedDelete > 0){

            showAlertmsn("Se han eliminado "+countedDelete+" guías de FiveMobile");

        }
	}

	/**
	 * Reads department_id from the first MessengerModel row and returns "0" when the table has no
	 * rows. Model and cursor are closed in both branches before returning.
	 */
	private String getdepartment_id() {
		MessengerModel msn = new MessengerModel(getActivity());
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "department_id" }, null, null);
		if (c.moveToFirst()) {
			tmpmsnid = c.getString(c.getColumnIndex("department_id"));
			msn.close();
			c.close();
		} else {
			msn.close();
			c.close();

		}
		return tmpmsnid;

	}

	// /*******************************************************************************/

	/**
	 * Android Cicle:
	 * 
	 * @function (*) onCreateView:
	 * @function (*) onSaveInstanceState:
	 * @function (*) onAttach:
	 * @function (*) onCreate:
	 * @function (*) onViewCreated:
	 * @function (*) onViewStateRestored:
	 * @function (*) onActivityCreated:
	 * @function (*) onDetach:
	 * 
	 */

	@Override
	public void onSaveInstanceState(Bundle outState) {
		/**
		 * Called to retrieve per-instance state from an activity before being
		 * killed so that the state can be restored in onCreate or
		 * onRestoreInstanceState
		 */
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * getActivity() is usable here because onAttach has already run before onCreate; portrait is
	 * requested before the superclass call.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {

		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onViewStateRestored(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		/**
		 * OnActivityCreated(Bundle) will be called after the parent Activity's
		 * onCreate() method.
		 */
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onDetach() {
		/** Called when fragment is no longer in use. */
		super.onDetach();
	}

	// *********************************************************************************************/

	/**
	 * Method: showAlertmsn
	 * @function showAlertmsn Show Alert Dialog
	 * @purpose Show information
	 * @param String
	 *            message
	 */
	@SuppressLint("NewApi")
	public void showAlertmsn(String message) {

		// THEME_HOLO_LIGHT and this two-argument Builder constructor need API 11 or later, which
		// the NewApi suppression on this method covers.
		AlertDialog ad = new AlertDialog.Builder(getActivity(),
				AlertDialog.THEME_HOLO_LIGHT).create();
		ad.setCancelable(false); // This blocks the 'BACK' button
		ad.setMessage(message);

		// The listener only dismisses the dialog, so callers get no callback when the user taps
		// OK.
		ad.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		// show() returns at once; code after a call to showAlertmsn keeps running while the dialog
		// is on screen, and several calls in a row stack their dialogs.
		ad.show();

	}

	/**
	 * Method: getRoleId
	 * @function getRoleId
	 * @purpose Get the roleid
	 * @return String roleid
	 */
	private String getRoleId() {

		// Same pattern as the other MessengerModel readers: first row only, "0" as the default,
		// model and cursor closed in both branches. downloadData compares the result to fixed role
		// id strings.
		MessengerModel msn = new MessengerModel(getActivity());
		String roleid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "roleid" }, null, null);
		if (c.moveToFirst()) {
			roleid = c.getString(c.getColumnIndex("roleid"));
			msn.close();
			c.close();
		} else {
			msn.close();
			c.close();
		}

		return roleid;
	}

	/**
	 * Method: getClientId
	 * @function getClientId
	 * @purpose Get the client id
	 * @return String client id
	 */
	private String getClientId() {

		// Client id linked to the messenger record; get_data_client_specific treats "0" as no
		// linked client and skips its query.
		MessengerModel msn = new MessengerModel(getActivity());
		String client_id = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "client_id" }, null, null);
		if (c.moveToFirst()) {
			client_id = c.getString(c.getColumnIndex("client_id"));
			msn.close();
			c.close();
		} else {
			msn.close();
			c.close();
		}

		return client_id;
	}

	/**
	 * Method: getIdmessenger
	 * @function getIdmessenger
	 * @purpose Get the messenger id
	 * @return String messenger id
	 */
	private String getIdmessenger() {

		// Messenger id used as the user id in SQL filters: vehicle assignment, the HSEQ user
		// lookup, sender and receiver creators, and the tag_remove assignment.
		MessengerModel msn = new MessengerModel(getActivity());
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "messengerid" }, null, null);
		if (c.moveToFirst()) {
			tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
			msn.close();
			c.close();
		} else {
			msn.close();
			c.close();

		}
		return tmpmsnid;

	}

	private String getDependenceId() {

		// Dependence id that scopes rates, cities, senders, receivers and, for roles "2" and "34",
		// HSEQ users. Several helpers call it again on their own, and each call opens and closes
		// the model anew.
		MessengerModel msn = new MessengerModel(getActivity());
		String dependence_id = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "dependenceid" }, null, null);
		if (c.moveToFirst()) {
			dependence_id = c.getString(c.getColumnIndex("dependenceid"));
			msn.close();
			c.close();
		} else {
			msn.close();
			c.close();
		}

		return dependence_id;
	}


	private String getUsersCounter() {

		// Returns the counter_ids column, which get_data_sender and get_data_receiver split on
		// semicolons into extra creator ids for their filters; "0", empty or null means none.
		MessengerModel msn = new MessengerModel(getActivity());
		String counter_ids = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "counter_ids" }, null, null);
		if (c.moveToFirst()) {
			counter_ids = c.getString(c.getColumnIndex("counter_ids"));
			msn.close();
			c.close();
		} else {
			msn.close();
			c.close();
		}

		return counter_ids;
	}

	/**
	 * Method: truncate_models
	 * @function truncate_models
	 * @purpose truncate models
	 **/
	private void truncate_models() {

		// HSEQ
		process_hseq_novelty process_hseq_novelty = new process_hseq_novelty(getActivity());
		// Each model is opened, truncated and closed in turn, so only one local table is open at a
		// time during the clear.
		process_hseq_novelty.open();
		process_hseq_novelty.truncate();
		process_hseq_novelty.close();

		form_hseq form_hseq = new form_hseq(getActivity());
		form_hseq.open();
		form_hseq.truncate();
		form_hseq.close();
		//=======

		postal postal = new postal(getActivity());
		// The postal model cleared here is the one get_data_type_return fills with type return
		// rows.
		postal.open();
		postal.truncate();
		postal.close();

		sender sender = new sender(getActivity());
		sender.open();
		sender.truncate();
		sender.close();

		receiver receiver = new receiver(getActivity());
		receiver.open();
		receiver.truncate();
		receiver.close();

		identification_type identification_type = new identification_type(getActivity());
		identification_type.open();
		identification_type.truncate();
		identification_type.close();

		aer_package aer_package = new aer_package(getActivity());
		aer_package.open();
		aer_package.truncate();
		aer_package.close();

		typeservice_tag typeservice_tag = new typeservice_tag(getActivity());
		typeservice_tag.open();
		typeservice_tag.truncate();
		typeservice_tag.close();

		type_ware type_ware = new type_ware(getActivity());
		type_ware.open();
		type_ware.truncate();
		type_ware.close();

		type_transport type_transport = new type_transport(getActivity());
		type_transport.open();
		type_transport.truncate();
		type_transport.close();

		hseq_item hseq_item = new hseq_item(getActivity());
		hseq_item.open();
		hseq_item.truncate();
		hseq_item.close();

		hseq_sub_item hseq_sub_item = new hseq_sub_item(getActivity());
		hseq_sub_item.open();
		hseq_sub_item.truncate();
		hseq_sub_item.close();

		hseq_attribute hseq_attribute = new hseq_attribute(getActivity());
		hseq_attribute.open();
		hseq_attribute.truncate();
		hseq_attribute.close();

		hseq_process_type hseq_process_type = new hseq_process_type(getActivity());
		hseq_process_type.open();
		hseq_process_type.truncate();
		hseq_process_type.close();

		client client = new client(getActivity());
		// Client, vehicle and HSEQ user tables are cleared for every role, so a role whose branch
		// in downloadData skips one of them ends the sync with that table empty.
		client.open();
		client.truncate();
		client.close();

		vehicle vehicle = new vehicle(getActivity());
		vehicle.open();
		vehicle.truncate();
		vehicle.close();

		hseq_user hseq_user = new hseq_user(getActivity());
		hseq_user.open();
		hseq_user.truncate();
		hseq_user.close();

		payment_terms payment_terms = new payment_terms(getActivity());
		payment_terms.open();
		payment_terms.truncate();
		payment_terms.close();

		// AER_ZONE_INVOICE
		aer_zone_invoice_client_attributes aer_zone_invoice_client_attributes = new aer_zone_invoice_client_attributes(getActivity());
		// Client attribute rows are refilled only as a side effect of client inserts in the two
		// client helpers, so they stay empty for roles that load no clients.
		aer_zone_invoice_client_attributes.open();
		aer_zone_invoice_client_attributes.truncate();
		aer_zone_invoice_client_attributes.close();

		aer_zone_invoice_attributes aer_zone_invoice_attributes = new aer_zone_invoice_attributes(getActivity());
		aer_zone_invoice_attributes.open();
		aer_zone_invoice_attributes.truncate();
		aer_zone_invoice_attributes.close();

		aer_zone_invoice_values_discount_client_range aer_zone_invoice_values_discount_client_range = new aer_zone_invoice_values_discount_client_range(getActivity());
		aer_zone_invoice_values_discount_client_range.open();
		aer_zone_invoice_values_discount_client_range.truncate();
		aer_zone_invoice_values_discount_client_range.close();

		aer_zone_invoice_values_discount_client_range_item aer_zone_invoice_values_discount_client_range_item = new aer_zone_invoice_values_discount_client_range_item(getActivity());
		aer_zone_invoice_values_discount_client_range_item.open();
		aer_zone_invoice_values_discount_client_range_item.truncate();
		aer_zone_invoice_values_discount_client_range_item.close();

		aer_zone_invoice_attributes_discount_weight aer_zone_invoice_attributes_discount_weight = new aer_zone_invoice_attributes_discount_weight(getActivity());
		aer_zone_invoice_attributes_discount_weight.open();
		aer_zone_invoice_attributes_discount_weight.truncate();
		aer_zone_invoice_attributes_discount_weight.close();

		aer_zone_invoice_values_attributes_discount_item aer_zone_invoice_values_attributes_discount_item = new aer_zone_invoice_values_attributes_discount_item(getActivity());
		aer_zone_invoice_values_attributes_discount_item.open();
		aer_zone_invoice_values_attributes_discount_item.truncate();
		aer_zone_invoice_values_attributes_discount_item.close();

		delivery_type delivery_type = new delivery_type(getActivity());
		// get_data_delivery_type inserts ids 1 and 2 with no presence check, so it relies on this
		// clear to start from an empty table.
		delivery_type.open();
		delivery_type.truncate();
		delivery_type.close();

		dependence dependence = new dependence(getActivity());
		dependence.open();
		dependence.truncate();
		dependence.close();


	}

	// /***********************DOWNLOAD_MODEL********************////////////////////////////

	private Map<Integer, String> get_data_hseq() {

		// Downloads two HSEQ tables in sequence and returns their insert counts under keys 1
		// (novelties) and 2 (forms). A remote row is inserted only if its id is not stored yet,
		// and only inserts are counted, so remote ids 1, 2, 2 give a count of 2.
		int countProcessHseqNovelty = 0;
		int countFormHseq = 0;

		// PROCESS HSEQ NOVELTIES ======================================================================
		process_hseq_novelty process_hseq_novelty = new process_hseq_novelty(getActivity());

		String sql_process_hseq_novelty ="SELECT process_hseq_novelty.id as id, process_hseq_novelty.name as name, process_hseq_novelty.observation as observation FROM process_hseq_novelty WHERE 1 ";

		String sql_process_hseq_novelty_codificate = MysqlConnect.compress(sql_process_hseq_novelty);
		List<Map<String, String>> recordset_process_hseq_novelty = new ArrayList<Map<String, String>>();
		recordset_process_hseq_novelty = MysqlConnect.rowsetSql(sql_process_hseq_novelty_codificate);
		process_hseq_novelty.open();
		for (Map<String, String> map: recordset_process_hseq_novelty) {
			Cursor t_process_hseq_novelty = process_hseq_novelty.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);
			if(!t_process_hseq_novelty.moveToFirst()){
				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("name", map.get("name"));
				values.put("observation", map.get("observation"));
				process_hseq_novelty.create(values);
				countProcessHseqNovelty++;
			}
			t_process_hseq_novelty.close();
		}
		process_hseq_novelty.close();


		// FORM HSEQ =======================================================================================
		form_hseq form_hseq = new form_hseq(getActivity());

		// Role and form type fields come from correlated subqueries, so a form whose roleid or
		// type id has no match still arrives, with those fields null rather than the form being
		// dropped.
		String sql_form_hseq ="SELECT form_hseq.id as id, (SELECT role.roleid FROM role WHERE role.roleid = form_hseq.roleid) as roleid, (SELECT role.name FROM role WHERE role.roleid = form_hseq.roleid) as rolename, form_hseq.name as name, form_hseq.observation as observation, form_hseq.order_by as order_by, (SELECT type_form_hseq.name FROM type_form_hseq WHERE type_form_hseq.id = form_hseq.type_form_hseq_id) as type_form_hseq_name, (SELECT type_form_hseq.id FROM type_form_hseq WHERE type_form_hseq.id = form_hseq.type_form_hseq_id) as type_form_hseq_id, (SELECT type_form_hseq.noneabove FROM type_form_hseq WHERE type_form_hseq.id = form_hseq.type_form_hseq_id) as type_form_hseq_noneabove, form_hseq.noneabove as noneabove FROM form_hseq WHERE 1 ";

		String sql_form_hseq_codificate = MysqlConnect.compress(sql_form_hseq);
		List<Map<String, String>> recordset_form_hseq = new ArrayList<Map<String, String>>();
		recordset_form_hseq = MysqlConnect.rowsetSql(sql_form_hseq_codificate);
		form_hseq.open();
		for (Map<String, String> map: recordset_form_hseq) {
			Cursor t_form_hseq = form_hseq.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);
			if(!t_form_hseq.moveToFirst()){
				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("roleid", map.get("roleid"));
				values.put("rolename", map.get("rolename"));
				values.put("name", map.get("name"));
				values.put("observation", map.get("observation"));
				values.put("order_by", map.get("order_by"));
				values.put("type_form_hseq_id", map.get("type_form_hseq_id"));
				values.put("type_form_hseq_name", map.get("type_form_hseq_name"));

				values.put("type_form_hseq_noneabove", map.get("type_form_hseq_noneabove"));
				values.put("noneabove", map.get("noneabove"));
				form_hseq.create(values);
				countFormHseq++;
			}
			t_form_hseq.close();
		}
		form_hseq.close();

		// ============================================================================================

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(countProcessHseqNovelty));
		mapReturn.put(2, Integer.toString(countFormHseq));

		return mapReturn;
	}

	/**
	 * Local row count from the model's count(null). Any exception is swallowed and the result
	 * stays 0, so the table cannot tell a failed count from an empty table. The other count
	 * methods below follow this same shape.
	 */
	private Integer count_local_hseq_novelty() {

		Integer count = 0;
		try {

			process_hseq_novelty process_hseq_novelty = new process_hseq_novelty(getActivity());
			process_hseq_novelty.open();
			count =  process_hseq_novelty.count(null);
			process_hseq_novelty.close();

		} catch (Exception e) {


		}

		return count;
	}

	/**
	 * Local count of HSEQ forms, shown in table row 2 next to key 2 of the HSEQ map.
	 */
	private Integer count_local_form_hseq() {
		Integer count = 0;
		try {

			form_hseq form_hseq = new form_hseq(getActivity());
			form_hseq.open();
			count =  form_hseq.count(null);
			form_hseq.close();
		} catch (Exception e) {


		}

		return count;
	}

	/**
	 * Copies every remote typereturn row into the local postal model, keyed by tipereturnid
	 * aliased as id, and returns the insert count under key 1.
	 */
	private Map<Integer, String> get_data_type_return() {

		int count_type_return = 0;

		postal postal = new postal(getActivity());

		// No WHERE clause: every return type is downloaded, whatever the user's role or
		// dependence.
		String sql_postal ="SELECT typereturn.tipereturnid as id, typereturn.name as name, typereturn.isTrack as isTrack, typereturn.orderDevice as orderDevice FROM typereturn ";

		String sql_postal_codificate = MysqlConnect.compress(sql_postal);
		List<Map<String, String>> recordset_postal = new ArrayList<Map<String, String>>();
		recordset_postal = MysqlConnect.rowsetSql(sql_postal_codificate);
		postal.open();
		for (Map<String, String> map: recordset_postal) {
			Cursor t_postal = postal.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);
			if(!t_postal.moveToFirst()){
				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("name", map.get("name"));
				values.put("isTrack", map.get("isTrack"));
				// The remote orderDevice value is stored in the local identification column;
				// readers of the postal model find it under that name.
				values.put("identification", map.get("orderDevice"));
				postal.create(values);
				count_type_return++;
			}
			t_postal.close();
		}
		postal.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_type_return));

		return mapReturn;
	}

	/**
	 * Counts the postal model, which holds the type return rows filled by get_data_type_return.
	 */
	private Integer count_local_type_return() {
		Integer count = 0;
		try {

			postal postal = new postal(getActivity());

			postal.open();
			count =  postal.count(null);
			postal.close();
		} catch (Exception e) {


		}

		return count;
	}

	/**
	 * Method: get_data_city
	 * @function get_data_city
	 * @purpose get city
	 * @return Map with the count of downloaded cities
	 */
	private Map<String, String> get_data_city() {

		// Builds the city list for the user's dependence from location_dependence, drops cities
		// whose short code is empty, and inserts those not yet stored. The count comes back under
		// the string key "type_return", unlike the integer keys the other helpers use.
		String dependence_id = getDependenceId();

		int count_city = 0;

		city city = new city(getActivity());

		// CONCAT joins city and state with a hyphen, so city A in state B is stored as "A-B", and
		// rows are ordered by that combined name.
		String sql_city ="SELECT city.cityid as id, CONCAT(city.name,'-',state.name) as name, state.name as state_name FROM location_dependence LEFT JOIN city ON location_dependence.cityid = city.cityid LEFT JOIN state ON city.stateid = state.stateid WHERE city.short <> '' AND location_dependence.dependenceid = '"+dependence_id+"' ORDER BY name ";

		String sql_city_codificate = MysqlConnect.compress(sql_city);
		List<Map<String, String>> recordset_city = new ArrayList<Map<String, String>>();
		recordset_city = MysqlConnect.rowsetSql(sql_city_codificate);
		city.open();
		for (Map<String, String> map: recordset_city) {
			Cursor t_city = city.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);
			if(!t_city.moveToFirst()){
				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("name", map.get("name"));
				values.put("state_name", map.get("state_name"));
				city.create(values);
				count_city++;
			}
			t_city.close();
		}
		city.close();

		Map<String, String> mapReturn = new HashMap<String, String>();
		mapReturn.put("type_return", Integer.toString(count_city));

		return mapReturn;
	}

	/**
	 * Method: get_count_rate
	 * @function get_count_rate
	 * @purpose get rate count
	 * @return Map with the count of remote rates
	 */
	private Map<Integer, String> get_count_rate() {

		// Asks the server how many rate rows exist for the user's dependence without downloading
		// them. It uses the same joins and filter as get_data_rate, so the number on the button
		// matches what the button fetches.
		String dependence_id = getDependenceId();

		rate rate = new rate(getActivity());

		String count_rate = "";
		String sql_rate ="SELECT count(*) as counted FROM aer_zone_invoice_values_city LEFT JOIN city ON aer_zone_invoice_values_city.city_id = city.cityid INNER JOIN aer_zone_invoice_values ON aer_zone_invoice_values_city.aer_zone_invoice_values_id = aer_zone_invoice_values.id LEFT JOIN dependence ON aer_zone_invoice_values.dependence_id = dependence.dependenceid WHERE aer_zone_invoice_values_city.dependence_id = '"+dependence_id+"'";

		String sql_rate_codificate = MysqlConnect.compress(sql_rate);
		List<Map<String, String>> recordset_rate = new ArrayList<Map<String, String>>();
		recordset_rate = MysqlConnect.rowsetSql(sql_rate_codificate);

		// count(*) yields one row, so the loop just takes its counted value; with no rows
		// count_rate stays the empty string.
		for (Map<String, String> map: recordset_rate) {

			count_rate = map.get("counted");

		}

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, count_rate);

		return mapReturn;
	}

	/**
	 * Method: get_data_rate
	 * @function get_data_rate
	 * @purpose get rate
	 * @return Map with the counts of downloaded rates and cities
	 */
	private Map<Integer, String> get_data_rate() {

		// Opens a non-cancelable alert before the download starts; the click handler opens a
		// second one with the result once this method returns.
		showAlertmsn("Descargando tarifas");

		// City truncate
		city city = new city(getActivity());
		// City and rate are cleared here rather than in truncate_models, so a normal sync keeps
		// the previous rates and only this button replaces them all.
		city.open();
		city.truncate();
		city.close();

		rate rate = new rate(getActivity());
		rate.open();
		rate.truncate();
		rate.close();

		String dependence_id = getDependenceId();

		int count_rate = 0;
		int count_city = 0;

		// One row per rate-city link of the user's dependence. City and state names come from
		// subqueries, and the tariff fields come from the joined aer_zone_invoice_values row.
		// CONCAT uses a space here, unlike the hyphen in get_data_city.
		String sql_rate ="SELECT aer_zone_invoice_values_city.id as id, aer_zone_invoice_values.id as aer_zone_invoice_values_id, dependence.dependenceid as dependence_id, (SELECT client.clientid FROM client WHERE client.clientid = aer_zone_invoice_values.client_id) as client_id, city.cityid as city_id, (SELECT CONCAT(city.name,' ',state.name) FROM city LEFT JOIN state ON city.stateid = state.stateid WHERE city.cityid = aer_zone_invoice_values_city.city_id) as city_name, (SELECT state.name FROM city LEFT JOIN state ON city.stateid = state.stateid WHERE city.cityid = aer_zone_invoice_values_city.city_id) as state_name, aer_zone_invoice_values.valuedocument as valuedocument, aer_zone_invoice_values.valuekilo as valuekilo, aer_zone_invoice_values.valueadditionalkilo as valueadditionalkilo, aer_zone_invoice_values.insurance as insurance, aer_zone_invoice_values.startkilo as startkilo, aer_zone_invoice_values.endkilo as endkilo, aer_zone_invoice_values.value_declared_min as value_declared_min, aer_zone_invoice_values.initial_kilo as initial_kilo, aer_zone_invoice_values.value_dg as value_dg, aer_zone_invoice_values.value_cut as value_cut, aer_zone_invoice_values.value_animal as value_animal, aer_zone_invoice_values.percent_discount as percent_discount, aer_zone_invoice_values.kilo_to_kilo as kilo_to_kilo, aer_zone_invoice_values.value_box as value_box, aer_zone_invoice_values.percent_discount_max as percent_discount_max, aer_zone_invoice_values.value_box_initial as value_box_initial, aer_zone_invoice_values.consigment_note as consigment_note, aer_zone_invoice_values.value_cage as value_cage, aer_zone_invoice_values.minimum_freight_rate as minimum_freight_rate, aer_zone_invoice_values.minimum_total_declared_value as minimum_total_declared_value, aer_zone_invoice_values.value_pp as value_pp, aer_zone_invoice_values.aer_cargo_typesend_id as aer_cargo_typesend_id, aer_zone_invoice_values.aer_zone_invoice_product_id as aer_zone_invoice_product_id FROM aer_zone_invoice_values_city LEFT JOIN city ON aer_zone_invoice_values_city.city_id = city.cityid INNER JOIN aer_zone_invoice_values ON aer_zone_invoice_values_city.aer_zone_invoice_values_id = aer_zone_invoice_values.id LEFT JOIN dependence ON aer_zone_invoice_values.dependence_id = dependence.dependenceid WHERE aer_zone_invoice_values_city.dependence_id = '"+dependence_id+"'";

		String sql_rate_codificate = MysqlConnect.compress(sql_rate);
		List<Map<String, String>> recordset_rate = new ArrayList<Map<String, String>>();
		recordset_rate = MysqlConnect.rowsetSql(sql_rate_codificate);

		rate.open();
		// The rate table is cleared again after reopening, so the lookup below only blocks repeats
		// within this same download.
		rate.truncate();
		for (Map<String, String> map: recordset_rate) {

			// Rates are keyed on the link id stored as aer_zone_invoice_values_city_id, not on id,
			// so each remote link row becomes at most one local rate.
			Cursor t_rate = rate.fetchAll(new String[]{"id"}, "aer_zone_invoice_values_city_id='"+map.get("id")+"'", null);
			
			if(!t_rate.moveToFirst()){
				
				ContentValues values = new ContentValues();
				values.put("aer_zone_invoice_values_city_id", map.get("id"));
				values.put("aer_zone_invoice_values_id", map.get("aer_zone_invoice_values_id"));
				values.put("dependence_id", map.get("dependence_id"));
				values.put("client_id", map.get("client_id"));
				values.put("city_id", map.get("city_id"));

				values.put("valuedocument", map.get("valuedocument"));

				values.put("valuekilo", map.get("valuekilo"));

				values.put("valueadditionalkilo", map.get("valueadditionalkilo"));

				values.put("insurance", map.get("insurance"));

				values.put("startkilo", map.get("startkilo"));
				values.put("endkilo", map.get("endkilo"));
				values.put("value_declared_min", map.get("value_declared_min"));
				values.put("initial_kilo", map.get("initial_kilo"));
				values.put("value_dg", map.get("value_dg"));
				values.put("value_cut", map.get("value_cut"));
				values.put("value_animal", map.get("value_animal"));
				values.put("percent_discount", map.get("percent_discount"));
				values.put("kilo_to_kilo", map.get("kilo_to_kilo"));
				values.put("value_box", map.get("value_box"));
				values.put("percent_discount_max", map.get("percent_discount_max"));
				values.put("value_box_initial", map.get("value_box_initial"));
				values.put("consigment_note", map.get("consigment_note"));
				values.put("value_cage", map.get("value_cage"));
				values.put("minimum_freight_rate", map.get("minimum_freight_rate"));
				values.put("minimum_total_declared_value", map.get("minimum_total_declared_value"));
				values.put("value_pp", map.get("value_pp"));
				values.put("aer_cargo_typesend_id", map.get("aer_cargo_typesend_id"));
				values.put("aer_zone_invoice_product_id", map.get("aer_zone_invoice_product_id"));

				rate.create(values);

				// set_city inserts a city only the first time it is seen. With three rates in
				// cities 10, 10 and 12, count_rate ends at 3 and count_city at 2.
				if(set_city(map.get("city_id"), map.get("city_name"), map.get("state_name"))){
					count_city++;
				}

				count_rate++;
			}

			t_rate.close();
		}
		rate.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_rate));
		mapReturn.put(2, Integer.toString(count_city));

		return mapReturn;
	}

	/**
	 * Inserts a city row unless one with this id already exists, and reports whether it inserted.
	 * It opens and closes the city model on each call, which happens once per new rate row.
	 */
	private boolean set_city(String city_id, String city_name, String state_name) {

		boolean set_city = false;

		city city = new city(getActivity());
		city.open();
		Cursor t_city = city.fetchAll(new String[]{"id"}, "id='"+city_id+"'", null);
		// An existing city is left as it is; a changed name or state on the server is not written
		// over it until the next button run clears the table.
		if(t_city.moveToFirst()){

		}else{

			ContentValues values = new ContentValues();
			values.put("id", city_id);
			values.put("name", city_name);
			values.put("state_name", state_name);
			city.create(values);
			set_city = true;
		}
		t_city.close();
		city.close();

		return set_city;
	}

	/**
	 * Method: get_data_sender
	 * @function get_data_sender
	 * @purpose get sender
	 * @return Map with the count of downloaded senders
	 */

	private Map<Integer, String> get_data_sender() {

		// Builds a creator filter from the messenger id plus any counter ids, then downloads the
		// senders of the user's dependence when download_data_sender equals 1. With the flag set
		// to 0 as below, the query block is skipped, nothing is inserted and key 1 reports "0".
		String dependence_id = getDependenceId();
		String counter_ids = getUsersCounter();
		String user_id = getIdmessenger();

		sender sender = new sender(getActivity());

		String where_sql= "";
		// counter_ids that is "0", empty or null means no extra users, and only senders created by
		// this user are matched.
		if(counter_ids != null && !counter_ids.isEmpty() && !counter_ids.equals("0")){
			// For user 5 and counter ids "7;9" the filter reads, spacing aside,
			// (sender.ft_user_creator = '5' OR sender.ft_user_creator = '7' OR
			// sender.ft_user_creator = '9'). Every part but the last gets a trailing OR, and the
			// parentheses keep the ORs inside the AND of the main query.
			String[] partsUserCounters = counter_ids.split(";");
			where_sql = " (sender.ft_user_creator = '"+user_id+"' OR ";
			for (int i = 0; i < partsUserCounters.length; i++) {
				String counter_user_id = partsUserCounters[i];
				if(((partsUserCounters.length)-1) == i){
					where_sql = where_sql + " sender.ft_user_creator = '"+counter_user_id+"'";
				}else{
					where_sql = where_sql + "  sender.ft_user_creator = '"+counter_user_id+"' OR ";
				}
			}
			where_sql = where_sql + ")";

		}else{
			where_sql = " sender.ft_user_creator = '"+user_id+"' ";
		}

		int download_data_sender = 0;
		int count_sender = 0;

		// The query, insert loop and model open and close all sit inside this check, so with the
		// flag at 0 the sender model is never opened here.
		if(download_data_sender == 1){

			// GROUP BY sender.identification keeps one row per identification number, ordered by
			// name; senders with an empty name are excluded.
			String sql_sender ="SELECT sender.senderid as id, sender.dependenceid as dependenceid, sender.identification as identification, sender.identification_typeid as identification_typeid, (SELECT identification_type.name FROM identification_type WHERE identification_type.id = sender.identification_typeid) as identification_type_name, sender.identification_dv as identification_dv, sender.identification_city_id as identification_city_id, (SELECT city.name FROM city WHERE city.cityid = sender.identification_city_id) as identification_city_name, sender.name as name, sender.adress as address, sender.address_city_id as address_city_id, (SELECT city.name FROM city WHERE city.cityid = sender.address_city_id) as address_city_name, sender.contact as contact, sender.email as email, sender.phone as phone FROM sender WHERE sender.dependenceid =  '"+dependence_id+"' AND sender.name <> '' AND "+where_sql+" GROUP BY sender.identification ORDER BY sender.name";

			String sql_sender_codificate = MysqlConnect.compress(sql_sender);
			List<Map<String, String>> recordset_sender = new ArrayList<Map<String, String>>();
			recordset_sender = MysqlConnect.rowsetSql(sql_sender_codificate);

			sender.open();

			for (Map<String, String> map: recordset_sender) {

				Cursor t_sender = sender.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);
				if(!t_sender.moveToFirst()){
					ContentValues values = new ContentValues();
					values.put("id", map.get("id"));
					values.put("dependenceid", map.get("dependenceid"));
					values.put("identification", map.get("identification"));

					values.put("identification_typeid", map.get("identification_typeid"));
					values.put("identification_type_name", map.get("identification_type_name"));

					values.put("identification_dv", map.get("identification_dv"));

					values.put("identification_city_id", map.get("identification_city_id"));
					values.put("identification_city_name", map.get("identification_city_name"));

					values.put("name", map.get("name"));

					values.put("address", map.get("address"));

					values.put("address_city_id", map.get("address_city_id"));
					values.put("address_city_name", map.get("address_city_name"));
					values.put("contact", map.get("contact"));
					values.put("email", map.get("email"));
					values.put("phone", map.get("phone"));

					sender.create(values);
					count_sender++;
				}

				t_sender.close();
			}

			sender.close();

		}

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_sender));

		return mapReturn;
	}

	/**
	 * Local sender count for table row 4; it reads whatever the sender table holds after
	 * truncate_models and the gated download.
	 */
	private Integer count_local_sender() {

		Integer count = 0;
		try {

			sender sender = new sender(getActivity());
			sender.open();
			count =  sender.count(null);
			sender.close();

		} catch (Exception e) {


		}

		return count;
	}

	/**
	 * Method: get_data_receiver
	 * @function get_data_receiver
	 * @purpose get receiver
	 * @return Map with the count of downloaded receivers
	 */
	private Map<Integer, String> get_data_receiver() {

		// Mirror of get_data_sender for the remote reseiver table, filtered on user_creator with
		// the same counter-id construction. The download runs only when download_data_receiver
		// equals 1, so with 0 it returns "0" and inserts nothing.
		String dependence_id = getDependenceId();
		String counter_ids = getUsersCounter();
		String user_id = getIdmessenger();

		receiver receiver = new receiver(getActivity());

		String where_sql= "";
		// Same rule as for senders: counter ids other than "0", empty or null add one OR term per
		// semicolon-separated id.
		if(counter_ids != null && !counter_ids.isEmpty() && !counter_ids.equals("0")){
			String[] partsUserCounters = counter_ids.split(";");
			where_sql = " (reseiver.user_creator = '"+user_id+"' OR ";
			for (int i = 0; i < partsUserCounters.length; i++) {
				String counter_user_id = partsUserCounters[i];
				if(((partsUserCounters.length)-1) == i){
					where_sql = where_sql + " reseiver.user_creator = '"+counter_user_id+"'";
				}else{
					where_sql = where_sql + "  reseiver.user_creator = '"+counter_user_id+"' OR ";
				}
			}
			where_sql = where_sql + ")";

		}else{
			where_sql = " reseiver.user_creator = '"+user_id+"' ";
		}

		int count_receiver = 0;

		int download_data_receiver = 0;
		if(download_data_receiver == 1){
			// Besides a non-empty name, receivers need a non-empty identification, and GROUP BY
			// identification keeps one row per identification number.
			String sql_receiver = "SELECT reseiver.reseiverid as id, reseiver.dependenceid as dependenceid, reseiver.cityid as cityid, (SELECT city.name FROM city WHERE city.cityid = reseiver.cityid) as city_name, reseiver.identification_typeid as identification_typeid, (SELECT identification_type.name FROM identification_type WHERE identification_type.id = reseiver.identification_typeid) as identification_type_name, reseiver.identification as identification, reseiver.name as name, reseiver.adress as address, reseiver.contact as contact, reseiver.email as email, reseiver.phone as phone FROM reseiver WHERE reseiver.dependenceid =  '"+dependence_id+"' AND reseiver.name <> '' AND reseiver.identification <> '' AND "+where_sql+" GROUP BY reseiver.identification ORDER BY reseiver.name";

			String sql_receiver_codificate = MysqlConnect.compress(sql_receiver);
			List<Map<String, String>> recordset_receiver = new ArrayList<Map<String, String>>();
			recordset_receiver = MysqlConnect.rowsetSql(sql_receiver_codificate);
			receiver.open();
			for (Map<String, String> map: recordset_receiver) {

				Cursor t_receiver = receiver.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);
				if(!t_receiver.moveToFirst()){
					ContentValues values = new ContentValues();
					values.put("id", map.get("id"));
					values.put("dependenceid", map.get("dependenceid"));
					values.put("cityid", map.get("cityid"));
					values.put("city_name", map.get("city_name"));

					values.put("identification_typeid", map.get("identification_typeid"));
					values.put("identification_type_name", map.get("identification_type_name"));

					values.put("identification", map.get("identification"));
					values.put("name", map.get("name"));

					values.put("address", map.get("address"));
					values.put("contact", map.get("contact"));
					values.put("email", map.get("email"));
					values.put("phone", map.get("phone"));

					receiver.create(values);
					count_receiver++;
				}

				t_receiver.close();

			}

			receiver.close();

		}

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_receiver));

		return mapReturn;
	}

	/**
	 * Local receiver count for table row 5.
	 */
	private Integer count_local_receiver() {

		Integer count = 0;
		try {

			receiver receiver = new receiver(getActivity());
			receiver.open();
			count =  receiver.count(null);
			receiver.close();

		} catch (Exception e) {


		}

		return count;
	}

	/**
	 * Method: get_data_identification_type
	 * @function get_data_identification_type
	 * @purpose get identification_type
	 * @return Map with the count of downloaded identification types
	 */
	private Map<Integer, String> get_data_identification_type() {

		// Downloads every identification type as id and name, inserting only ids not yet stored,
		// and returns the insert count under key 1.
		identification_type identification_type = new identification_type(getActivity());

		int count_identification_type = 0;

		String sql_identification_type ="SELECT identification_type.id as id, identification_type.name as name FROM identification_type WHERE 1 ";

		String sql_identification_type_codificate = MysqlConnect.compress(sql_identification_type);
		List<Map<String, String>> recordset_identification_type = new ArrayList<Map<String, String>>();
		recordset_identification_type = MysqlConnect.rowsetSql(sql_identification_type_codificate);
		identification_type.open();
		for (Map<String, String> map: recordset_identification_type) {
			Cursor t_identification_type = identification_type.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);
			if(!t_identification_type.moveToFirst()){
				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("name", map.get("name"));
				identification_type.create(values);
				count_identification_type++;
			}
			t_identification_type.close();
		}
		identification_type.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_identification_type));

		return mapReturn;
	}

	/**
	 * Local count of identification types for table row 6.
	 */
	private Integer count_local_identification_type() {

		Integer count = 0;
		try {

			identification_type identification_type = new identification_type(getActivity());
			identification_type.open();
			count =  identification_type.count(null);
			identification_type.close();
		} catch (Exception e) {


		}

		return count;
	}

	/**
	 * Method: get_data_aer_package
	 * @function get_data_aer_package
	 * @purpose get aer_package
	 * @return Map with the count of downloaded packages
	 */
	private Map<Integer, String> get_data_aer_package() {

		// Downloads every package type as id and name, inserting only ids not yet stored.
		aer_package aer_package = new aer_package(getActivity());

		int count_aer_package = 0;

		String sql_aer_package ="SELECT aer_package.id as id, aer_package.name as name FROM aer_package WHERE 1 ";

		String sql_aer_package_codificate = MysqlConnect.compress(sql_aer_package);
		List<Map<String, String>> recordset_aer_package = new ArrayList<Map<String, String>>();
		recordset_aer_package = MysqlConnect.rowsetSql(sql_aer_package_codificate);
		aer_package.open();
		for (Map<String, String> map: recordset_aer_package) {
			Cursor t_aer_package = aer_package.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);
			if(!t_aer_package.moveToFirst()){
				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("name", map.get("name"));
				aer_package.create(values);
				count_aer_package++;
			}
			t_aer_package.close();
		}
		aer_package.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_aer_package));

		return mapReturn;
	}

	/**
	 * Local count of package types for table row 7.
	 */
	private Integer count_local_aer_package() {

		Integer count = 0;
		try {

			aer_package aer_package = new aer_package(getActivity());
			aer_package.open();
			count =  aer_package.count(null);
			aer_package.close();
		} catch (Exception e) {


		}

		return count;
	}

	/**
	 * Method: get_data_type_service_tag
	 * @function get_data_type_service_tag
	 * @purpose get typeservice_tag
	 * @return Map with the count of downloaded service types
	 */
	private Map<Integer, String> get_data_type_service_tag() {

		// Downloads the enabled service types and returns the insert count under key 1 for table
		// row 8.
		typeservice_tag typeservice_tag = new typeservice_tag(getActivity());

		int count_typeservice_tag = 0;

		// Only tags with aer_enabled_id = 1 are fetched. The stored name joins the tag name and
		// its value with a space, so tag X with value 5 is stored as "X 5"; value_add is kept
		// separately.
		String sql_typeservice_tag ="SELECT typeservice_tag.typeservicetagid as id, CONCAT(typeservice_tag.name,' ',typeservice_tag.value) as name, typeservice_tag.value_add as value_add FROM typeservice_tag WHERE typeservice_tag.aer_enabled_id =  1";

		String sql_typeservice_tag_codificate = MysqlConnect.compress(sql_typeservice_tag);
		List<Map<String, String>> recordset_typeservice_tag = new ArrayList<Map<String, String>>();
		recordset_typeservice_tag = MysqlConnect.rowsetSql(sql_typeservice_tag_codificate);
		typeservice_tag.open();
		for (Map<String, String> map: recordset_typeservice_tag) {
			Cursor t_typeservice_tag = typeservice_tag.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);
			if(!t_typeservice_tag.moveToFirst()){
				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("name", map.get("name"));
				values.put("value_add", map.get("value_add"));
				typeservice_tag.create(values);
				count_typeservice_tag++;
			}
			t_typeservice_tag.close();
		}
		typeservice_tag.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_typeservice_tag));

		return mapReturn;
	}

	/**
	 * Local count of service types for table row 8.
	 */
	private Integer count_local_typeservice_tag() {

		Integer count = 0;
		try {

			typeservice_tag typeservice_tag = new typeservice_tag(getActivity());
			typeservice_tag.open();
			count =  typeservice_tag.count(null);
			typeservice_tag.close();
		} catch (Exception e) {


		}

		return count;
	}

	/**
	 * Method: get_data_type_ware
	 * @function get_data_type_ware
	 * @purpose get type_ware
	 * @return Map with the count of downloaded ware types
	 */
	private Map<Integer, String> get_data_type_ware() {

		// Downloads every ware type and returns the insert count under key 1 for table row 9.
		type_ware type_ware = new type_ware(getActivity());

		int count_type_ware = 0;

		// The query selects name twice, so the local observation column receives the same text as
		// name.
		String sql_type_ware ="SELECT type_ware.id as id, type_ware.name as name, type_ware.name as observation FROM type_ware WHERE 1";

		String sql_type_ware_codificate = MysqlConnect.compress(sql_type_ware);
		List<Map<String, String>> recordset_type_ware = new ArrayList<Map<String, String>>();
		recordset_type_ware = MysqlConnect.rowsetSql(sql_type_ware_codificate);
		type_ware.open();
		for (Map<String, String> map: recordset_type_ware) {
			Cursor t_type_ware = type_ware.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);
			if(!t_type_ware.moveToFirst()){
				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("name", map.get("name"));
				values.put("observation", map.get("observation"));
				type_ware.create(values);
				count_type_ware++;
			}
			t_type_ware.close();
		}
		type_ware.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_type_ware));

		return mapReturn;
	}

	/**
	 * Local count of ware types for table row 9.
	 */
	private Integer count_local_type_ware() {

		Integer count = 0;
		try {

			type_ware type_ware = new type_ware(getActivity());
			type_ware.open();
			count =  type_ware.count(null);
			type_ware.close();

		} catch (Exception e) {


		}

		return count;
	}

	/**
	 * Method: get_data_type_transport
	 * @function get_data_type_transport
	 * @purpose get type_transport
	 * @return Map with the count of downloaded transport types
	 */
	private Map<Integer, String> get_data_type_transport() {

		// Copies every transport type with its conversion_factor, which is stored as the string
		// value the map holds.
		type_transport type_transport = new type_transport(getActivity());

		int count_type_transport = 0;

		String sql_type_transport ="SELECT type_transport.id as id, type_transport.name as name, type_transport.conversion_factor as conversion_factor FROM type_transport WHERE 1";

		String sql_type_transport_codificate = MysqlConnect.compress(sql_type_transport);
		List<Map<String, String>> recordset_type_transport = new ArrayList<Map<String, String>>();
		recordset_type_transport = MysqlConnect.rowsetSql(sql_type_transport_codificate);
		type_transport.open();
		for (Map<String, String> map: recordset_type_transport) {
			Cursor t_type_transport = type_transport.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);
			if(!t_type_transport.moveToFirst()){
				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("name", map.get("name"));
				values.put("conversion_factor", map.get("conversion_factor"));
				type_transport.create(values);
				count_type_transport++;
			}
			t_type_transport.close();
		}
		type_transport.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_type_transport));

		return mapReturn;
	}

	/**
	 * Local count of transport types for table row 10.
	 */
	private Integer count_local_type_transport() {

		Integer count = 0;
		try {

			type_transport type_transport = new type_transport(getActivity());
			type_transport.open();
			count =  type_transport.count(null);
			type_transport.close();

		} catch (Exception e) {


		}

		return count;
	}

	/**
	 * Method: get_data_pesv
	 * @function get_data_pesv
	 * @purpose get hseq items, sub items, attributes and process types
	 * @return Map with the counts of downloaded PESV records
	 */
	private Map<Integer, String> get_data_pesv() {

		//HSEQ ITEM =======================================================================================
		hseq_item hseq_item = new hseq_item(getActivity());

		// Downloads four HSEQ tables one after another and returns their insert counts under keys
		// 1 to 4 (items, sub items, attributes, process types); downloadData reads those keys for
		// table rows 11 to 14.
		int count_hseq_item = 0;

		// Vehicle configuration id and name come from subqueries, so an item with no matching
		// configuration keeps both fields null.
		String sql_hseq_item ="SELECT hseq_item.id as id, (SELECT vehicleconfigurations.vehicleconfigurationsid FROM vehicleconfigurations WHERE vehicleconfigurations.vehicleconfigurationsid = hseq_item.vehicleconfigurations_id) as vehicle_configuration_id, (SELECT vehicleconfigurations.name FROM vehicleconfigurations WHERE vehicleconfigurations.vehicleconfigurationsid = hseq_item.vehicleconfigurations_id) as vehicle_configuration_name, hseq_item.name as name, hseq_item.observation as observation FROM hseq_item WHERE 1";

		String sql_hseq_item_codificate = MysqlConnect.compress(sql_hseq_item);
		List<Map<String, String>> recordset_hseq_item = new ArrayList<Map<String, String>>();
		recordset_hseq_item = MysqlConnect.rowsetSql(sql_hseq_item_codificate);
		hseq_item.open();
		for (Map<String, String> map: recordset_hseq_item) {
			Cursor t_hseq_item = hseq_item.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);
			if(!t_hseq_item.moveToFirst()){
				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("vehicle_configuration_id", map.get("vehicle_configuration_id"));
				values.put("vehicle_configuration_name", map.get("vehicle_configuration_name"));
				values.put("name", map.get("name"));
				values.put("observation", map.get("observation"));
				hseq_item.create(values);
				count_hseq_item++;
			}
			t_hseq_item.close();
		}
		hseq_item.close();

		//HSEQ SUB ITEM =======================================================================================
		hseq_sub_item hseq_sub_item = new hseq_sub_item(getActivity());

		int count_hseq_sub_item = 0;

		// Sub items carry hseq_item_id, which links them to the items downloaded in the block
		// above.
		String sql_hseq_sub_item ="SELECT hseq_sub_item.id as id, hseq_sub_item.hseq_item_id as hseq_item_id, hseq_sub_item.name as name, hseq_sub_item.observation as observation FROM hseq_sub_item WHERE 1";

		String sql_hseq_sub_item_codificate = MysqlConnect.compress(sql_hseq_sub_item);
		List<Map<String, String>> recordset_hseq_sub_item = new ArrayList<Map<String, String>>();
		recordset_hseq_sub_item = MysqlConnect.rowsetSql(sql_hseq_sub_item_codificate);
		hseq_sub_item.open();
		for (Map<String, String> map: recordset_hseq_sub_item) {
			Cursor t_hseq_sub_item = hseq_sub_item.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);
			if(!t_hseq_sub_item.moveToFirst()){
				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("hseq_item_id", map.get("hseq_item_id"));
				values.put("name", map.get("name"));
				values.put("observation", map.get("observation"));
				hseq_sub_item.create(values);
				count_hseq_sub_item++;
			}
			t_hseq_sub_item.close();
		}
		hseq_sub_item.close();

		//HSEQ ATTRIBUTE =======================================================================================
		hseq_attribute hseq_attribute = new hseq_attribute(getActivity());

		int count_hseq_attribute = 0;

		String sql_hseq_attribute ="SELECT hseq_attribute.id as id, hseq_attribute.name as name, hseq_attribute.observation as observation FROM hseq_attribute WHERE 1";

		String sql_hseq_attribute_codificate = MysqlConnect.compress(sql_hseq_attribute);
		List<Map<String, String>> recordset_hseq_attribute = new ArrayList<Map<String, String>>();
		recordset_hseq_attribute = MysqlConnect.rowsetSql(sql_hseq_attribute_codificate);
		hseq_attribute.open();
		for (Map<String, String> map: recordset_hseq_attribute) {
			Cursor t_hseq_attribute = hseq_attribute.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);
			if(!t_hseq_attribute.moveToFirst()){
				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("name", map.get("name"));
				values.put("observation", map.get("observation"));
				hseq_attribute.create(values);
				count_hseq_attribute++;
			}
			t_hseq_attribute.close();
		}
		hseq_attribute.close();

		//HSEQ PROCESS TYPE =======================================================================================
		hseq_process_type hseq_process_type = new hseq_process_type(getActivity());

		int count_hseq_process_type = 0;

		String sql_hseq_process_type ="SELECT hseq_process_type.id as id, hseq_process_type.name as name, hseq_process_type.observation as observation FROM hseq_process_type WHERE 1";

		String sql_hseq_process_type_codificate = MysqlConnect.compress(sql_hseq_process_type);
		List<Map<String, String>> recordset_hseq_process_type = new ArrayList<Map<String, String>>();
		recordset_hseq_process_type = MysqlConnect.rowsetSql(sql_hseq_process_type_codificate);
		hseq_process_type.open();
		for (Map<String, String> map: recordset_hseq_process_type) {
			Cursor t_hseq_process_type = hseq_process_type.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);
			if(!t_hseq_process_type.moveToFirst()){
				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("name", map.get("name"));
				values.put("observation", map.get("observation"));
				hseq_process_type.create(values);
				count_hseq_process_type++;
			}
			t_hseq_process_type.close();
		}
		hseq_process_type.close();


		// ==================================

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		// Key order must match the row order in downloadData: rows 11 to 14 read get(1) through
		// get(4).
		mapReturn.put(1, Integer.toString(count_hseq_item));
		mapReturn.put(2, Integer.toString(count_hseq_sub_item));
		mapReturn.put(3, Integer.toString(count_hseq_attribute));
		mapReturn.put(4, Integer.toString(count_hseq_process_type));

		return mapReturn;
	}

	/**
	 * Local count of HSEQ items for table row 11.
	 */
	private Integer count_local_hseq_item() {

		Integer count = 0;
		try {

			hseq_item hseq_item = new hseq_item(getActivity());
			hseq_item.open();
			count =  hseq_item.count(null);
			hseq_item.close();
		} catch (Exception e) {


		}

		return count;
	}

	/**
	 * Local count of HSEQ sub items for table row 12.
	 */
	private Integer count_local_hseq_sub_item() {

		Integer count = 0;
		try {

			hseq_sub_item hseq_sub_item = new hseq_sub_item(getActivity());
			hseq_sub_item.open();
			count =  hseq_sub_item.count(null);
			hseq_sub_item.close();
		} catch (Exception e) {


		}

		return count;
	}

	/**
	 * Local count of HSEQ attributes for table row 13.
	 */
	private Integer count_local_hseq_attribute() {

		Integer count = 0;
		try {

			hseq_attribute hseq_attribute = new hseq_attribute(getActivity());
			hseq_attribute.open();
			count =  hseq_attribute.count(null);
			hseq_attribute.close();
		} catch (Exception e) {


		}

		return count;
	}

	/**
	 * Local count of HSEQ process types for table row 14.
	 */
	private Integer count_local_hseq_process_type() {

		Integer count = 0;
		try {

			hseq_process_type hseq_process_type = new hseq_process_type(getActivity());
			hseq_process_type.open();
			count =  hseq_process_type.count(null);
			hseq_process_type.close();
		} catch (Exception e) {


		}

		return count;
	}

	/**
	 * Downloads the invoice attribute rows of one client and returns how many were inserted; the
	 * client helpers call it once for each client row they insert. A client that appears in
	 * several rows, one per department emitter, triggers several calls, but later calls insert
	 * nothing because those attribute ids are already stored.
	 */
	private Integer get_data_aer_zone_invoice_client_attributes(String client_id) {

		aer_zone_invoice_client_attributes aer_zone_invoice_client_attributes = new aer_zone_invoice_client_attributes(getActivity());

		int count_client = 0;

		String sql_client_aer_zone_invoice_attributes ="SELECT aer_zone_invoice_client_attributes.id as id, aer_zone_invoice_client_attributes.client_id, aer_zone_invoice_client_attributes.insurance, aer_zone_invoice_client_attributes.value_declared_min, aer_zone_invoice_client_attributes.value_dg, aer_zone_invoice_client_attributes.value_cut, aer_zone_invoice_client_attributes.value_animal, aer_zone_invoice_client_attributes.value_box_initial, aer_zone_invoice_client_attributes.value_box, aer_zone_invoice_client_attributes.consigment_note, aer_zone_invoice_client_attributes.value_cage, aer_zone_invoice_client_attributes.value_pp, aer_zone_invoice_client_attributes.percent_discount_max, aer_zone_invoice_client_attributes.minimum_total_declared_value FROM aer_zone_invoice_client_attributes WHERE aer_zone_invoice_client_attributes.client_id = '"+client_id+"'";

		String sql_client_dep_codificate = MysqlConnect.compress(sql_client_aer_zone_invoice_attributes);
		List<Map<String, String>> recordset_client_dep = new ArrayList<Map<String, String>>();
		recordset_client_dep = MysqlConnect.rowsetSql(sql_client_dep_codificate);


		aer_zone_invoice_client_attributes.open();
		// Attributes are deduplicated by their own id, not by client_id, so several attribute rows
		// for one client are all kept.
		for (Map<String, String> map: recordset_client_dep) {

			Cursor t_client_dep = aer_zone_invoice_client_attributes.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);

			if(!t_client_dep.moveToFirst()){

				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("client_id", map.get("client_id"));
				values.put("insurance", map.get("insurance"));
				values.put("value_declared_min", map.get("value_declared_min"));
				values.put("value_dg", map.get("value_dg"));
				values.put("value_cut", map.get("value_cut"));
				values.put("value_animal", map.get("value_animal"));
				values.put("value_box_initial", map.get("value_box_initial"));
				values.put("value_box", map.get("value_box"));
				values.put("consigment_note", map.get("consigment_note"));
				values.put("value_cage", map.get("value_cage"));
				values.put("value_pp", map.get("value_pp"));
				values.put("percent_discount_max", map.get("percent_discount_max"));
				values.put("minimum_total_declared_value", map.get("minimum_total_declared_value"));
				aer_zone_invoice_client_attributes.create(values);

				count_client++;
			}
			t_client_dep.close();
		}

		aer_zone_invoice_client_attributes.close();

		return count_client;
	}

	/**
	 * Method: get_data_client_all
	 * @function get_data_client_all
	 * @purpose get the data
	 * @return Map with the counts of downloaded clients and client attributes
	 */
	private Map<Integer, String> get_data_client_all() {

		// Downloads every enabled client available to all dependences, each department emitter,
		// and the invoice attributes of each new client. Clients are returned under key 1 and
		// attributes under key 2. The query runs only when download_data_customer equals 1; with
		// the 0 set here both counts come back "0" and the client tables stay empty.
		client client = new client(getActivity());

		int count_client = 0;
		int count_aza_client = 0;

		int download_data_customer = 0;

		Integer cout_aza;

		if(download_data_customer == 1){

			String sql_client_dep ="SELECT client.clientid as id, departmentemitter.departmentemitterid as departmentemitter_id, client.name as client_name, departmentemitter.name as departmentemitter_name, client.dependenceid as dependenceid, CONCAT(client.name,' - ',departmentemitter.name) as client_department_name FROM client LEFT JOIN departmentemitter ON client.clientid = departmentemitter.clientid WHERE client.alldependence = 1 AND client.name <> '' AND client.enabled = 1 ORDER BY client.name";

			String sql_client_dep_codificate = MysqlConnect.compress(sql_client_dep);
			List<Map<String, String>> recordset_client_dep = new ArrayList<Map<String, String>>();
			recordset_client_dep = MysqlConnect.rowsetSql(sql_client_dep_codificate);

			client.open();

			for (Map<String, String> map: recordset_client_dep) {

				// Client rows are unique on the pair of client id and department emitter id, so a
				// client with two emitters yields two local rows with the same id. For a client
				// with no emitter, the LEFT JOIN gives a null emitter id, which Java concatenates
				// into the filter as the text null.
				Cursor t_client_dep = client.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"' AND departmentemitter_id='"+map.get("departmentemitter_id")+"'", null);

				if(!t_client_dep.moveToFirst()){

					ContentValues values = new ContentValues();
					values.put("id", map.get("id"));
					values.put("departmentemitter_id", map.get("departmentemitter_id"));
					values.put("client_name", map.get("client_name"));
					values.put("departmentemitter_name", map.get("departmentemitter_name"));
					values.put("dependence_id", map.get("dependenceid"));
					values.put("client_department_name", map.get("client_department_name"));


					client.create(values);

					cout_aza = get_data_aer_zone_invoice_client_attributes(map.get("id"));

					count_client++;
					// cout_aza is a boxed Integer; += unboxes it into the running attribute total.
					count_aza_client += cout_aza;
				}
				t_client_dep.close();

			}

			client.close();
		}

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_client));
		mapReturn.put(2, Integer.toString(count_aza_client));

		return mapReturn;
	}


	private Map<Integer, String> get_data_client_specific() {

		// Fetches only the client linked to the messenger record, with each of its department
		// emitters and its invoice attributes. When getClientId returns "0", nothing is queried
		// and both counts are "0".
		String user_client_id = getClientId();
		client client = new client(getActivity());

		int count_client = 0;
		int count_aza_client = 0;

		Integer cout_aza;
		if(!user_client_id.equals("0")){

			// Unlike get_data_client_all, there is no enabled, alldependence or non-empty name
			// filter here; the linked client is fetched whatever its flags.
			String sql_client_dep ="SELECT client.clientid as id, departmentemitter.departmentemitterid as departmentemitter_id, client.name as client_name, departmentemitter.name as departmentemitter_name, client.dependenceid as dependenceid, CONCAT(client.name,' - ',departmentemitter.name) as client_department_name FROM client LEFT JOIN departmentemitter ON client.clientid = departmentemitter.clientid WHERE client.clientid = '"+user_client_id+"'";

			String sql_client_dep_codificate = MysqlConnect.compress(sql_client_dep);
			List<Map<String, String>> recordset_client_dep = new ArrayList<Map<String, String>>();
			recordset_client_dep = MysqlConnect.rowsetSql(sql_client_dep_codificate);

			client.open();

			for (Map<String, String> map: recordset_client_dep) {

				Cursor t_client_dep = client.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"' AND departmentemitter_id='"+map.get("departmentemitter_id")+"'", null);

				if(!t_client_dep.moveToFirst()){

					ContentValues values = new ContentValues();
					values.put("id", map.get("id"));
					values.put("departmentemitter_id", map.get("departmentemitter_id"));
					values.put("client_name", map.get("client_name"));
					values.put("departmentemitter_name", map.get("departmentemitter_name"));
					values.put("dependence_id", map.get("dependenceid"));
					values.put("client_department_name", map.get("client_department_name"));

					client.create(values);

					cout_aza = get_data_aer_zone_invoice_client_attributes(map.get("id"));

					count_client++;
					count_aza_client += cout_aza;
				}
				t_client_dep.close();

			}

			client.close();
		}

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_client));
		mapReturn.put(2, Integer.toString(count_aza_client));

		return mapReturn;
	}

	/**
	 * Counts every local client row, so a client with several emitters counts once per emitter.
	 */
	private Integer count_local_client() {

		Integer count = 0;

		try {
			client client = new client(getActivity());
			client.open();
			count =  client.count(null);
			client.close();

		}catch (Exception e) {
		}

		return count;
	}

	/**
	 * Method: get_data_vehicle
	 * @function get_data_vehicle
	 * @purpose get the data
	 * @param String where_sql
	 * @return Map with the count of downloaded vehicles
	 */
	private Map<Integer, String> get_data_vehicle(String where_sql) {

		// Downloads the vehicles matching the caller's filter, which is spliced after WHERE as
		// given. Callers pass either a userid equality or the literal 1, which matches every
		// vehicle.
		vehicle vehicle = new vehicle(getActivity());

		int count_vehicle = 0;


		// Most descriptive fields come from one correlated subquery each, so a missing lookup row
		// leaves that field null instead of dropping the vehicle. The vehicle line subquery
		// matches both the line id and the mark id.
		String sql ="SELECT vehiclevehicle.vehiclevehicleid as id, vehiclevehicle.created_at as created_at, (SELECT user.nameuser FROM user WHERE user.userid = vehiclevehicle.user_creator) as user_creator_name, (SELECT user.userid FROM user WHERE user.userid = vehiclevehicle.user_creator) as user_creator_id, (SELECT dependence.name FROM dependence WHERE dependence.dependenceid = vehiclevehicle.dependenceid) as dependence_name, (SELECT dependence.dependenceid FROM dependence WHERE dependence.dependenceid = vehiclevehicle.dependenceid) as dependence_id, (SELECT vehiclemark.name FROM vehiclemark WHERE vehiclemark.vehiclemarkid = vehiclevehicle.vehiclemarkid) as vehiclemark_name, (SELECT vehicleline.name FROM vehicleline WHERE vehicleline.vehiclelineid = vehiclevehicle.vehiclelineid AND vehicleline.vehiclemarkid = vehiclevehicle.vehiclemarkid) as vehicleline_name, (SELECT vehiclegroup.name FROM vehiclegroup WHERE vehiclegroup.vehiclegroupid = vehiclevehicle.vehiclegroupid) as vehiclegroup_name, (SELECT vehiclebodywork.name FROM vehiclebodywork WHERE vehiclebodywork.vehiclebodyworkid = vehiclevehicle.vehiclebodyworkid) as vehiclebodywork_name, (SELECT vehicleaffiliate.name FROM vehicleaffiliate WHERE vehicleaffiliate.vehicleaffiliateid = vehiclevehicle.vehicleaffiliateid) as vehicleaffiliate_name, (SELECT vehicleconfigurations.name FROM vehicleconfigurations WHERE vehicleconfigurations.vehicleconfigurationsid = vehiclevehicle.vehicleconfigurationsid) as vehicleconfigurations_name, (SELECT vehicleconfigurations.vehicleconfigurationsid FROM vehicleconfigurations WHERE vehicleconfigurations.vehicleconfigurationsid = vehiclevehicle.vehicleconfigurationsid) as vehicle_configuration_id, (SELECT vehicletrailer.name FROM vehicletrailer WHERE vehicletrailer.vehicletrailerid = vehiclevehicle.vehicletrailerid) as vehicletrailer_name, (SELECT vehiclecolor.name FROM vehiclecolor WHERE vehiclecolor.vehiclecolorid = vehiclevehicle.vehiclecolorid) as vehiclecolor_name, vehiclevehicle.plate as plate, vehiclevehicle.model as model, vehiclevehicle.capacity as capacity, vehiclevehicle.cilinder as cilinder, vehiclevehicle.emptyweight as emptyweight, vehiclevehicle.modelreloaded as modelreloaded, vehiclevehicle.chassis as chassis, vehiclevehicle.engine as engine, vehiclevehicle.policy as policy, (SELECT vehicleinsurancecompany.name FROM vehicleinsurancecompany WHERE vehicleinsurancecompany.vehicleinsurancecompanyid = vehiclevehicle.vehicleinsurancecompanyid) as vehicleinsurancecompany_name, vehiclevehicle.expires as insurance_expires, vehiclevehicle.platetrailer as platetrailer, vehiclevehicle.mechanicaltechno as mechanicaltechno, vehiclevehicle.mechanicaltechnoexpires as mechanicaltechnoexpires, vehiclevehicle.observation as observation, (SELECT vehiclefuel.name FROM vehiclefuel WHERE vehiclefuel.vehiclefuelid = vehiclevehicle.vehiclefuelid) as vehiclefuel_name, vehiclevehicle.identification as identification, (SELECT user.nameuser FROM user WHERE user.userid = vehiclevehicle.userid) as user_assigned_name, (SELECT type_motor.name FROM type_motor WHERE type_motor.id = vehiclevehicle.type_motor_id) as type_motor_name, vehiclevehicle.liability_policy as liability_policy, vehiclevehicle.liability_policy_date as liability_policy_date, (SELECT vehicleinsurancecompany.name FROM vehicleinsurancecompany WHERE vehicleinsurancecompany.vehicleinsurancecompanyid = vehiclevehicle.liability_policy_insurance_company) as liability_policy_insurance_company, (SELECT user.identification FROM user WHERE user.userid = vehiclevehicle.userid) as user_identification, (SELECT user.driver_license FROM user WHERE user.userid = vehiclevehicle.userid) as driver_license FROM vehiclevehicle  WHERE  "+where_sql+"";

		String sql_vehicle_codificate = MysqlConnect.compress(sql);
		List<Map<String, String>> recordset_vehicle = new ArrayList<Map<String, String>>();
		recordset_vehicle = MysqlConnect.rowsetSql(sql_vehicle_codificate);

		vehicle.open();

		for (Map<String, String> map: recordset_vehicle) {

			Cursor t_vehicle = vehicle.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);

			if(!t_vehicle.moveToFirst()){

				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("created_at", map.get("created_at"));
				values.put("user_creator_name", map.get("user_creator_name"));
				values.put("user_creator_id", map.get("user_creator_id"));
				values.put("dependence_name", map.get("dependence_name"));
				values.put("dependence_id", map.get("dependence_id"));
				values.put("vehiclemark_name", map.get("vehiclemark_name"));
				values.put("vehicleline_name", map.get("vehicleline_name"));
				values.put("vehiclegroup_name", map.get("vehiclegroup_name"));
				values.put("vehiclebodywork_name", map.get("vehiclebodywork_name"));
				values.put("vehicleaffiliate_name", map.get("vehicleaffiliate_name"));
				values.put("vehicleconfigurations_name", map.get("vehicleconfigurations_name"));
				values.put("vehicle_configuration_id", map.get("vehicle_configuration_id"));
				values.put("vehicletrailer_name", map.get("vehicletrailer_name"));
				values.put("plate", map.get("plate"));
				values.put("model", map.get("model"));
				values.put("capacity", map.get("capacity"));
				values.put("cilinder", map.get("cilinder"));
				values.put("emptyweight", map.get("emptyweight"));
				values.put("modelreloaded", map.get("modelreloaded"));
				values.put("chassis", map.get("chassis"));
				values.put("engine", map.get("engine"));
				values.put("policy", map.get("policy"));
				values.put("vehicleinsurancecompany_name", map.get("vehicleinsurancecompany_name"));
				// The remote expires column arrives under its alias insurance_expires and is
				// stored under that name locally.
				values.put("insurance_expires", map.get("insurance_expires"));
				values.put("platetrailer", map.get("platetrailer"));
				values.put("mechanicaltechno", map.get("mechanicaltechno"));
				values.put("mechanicaltechnoexpires", map.get("mechanicaltechnoexpires"));
				values.put("observation", map.get("observation"));
				values.put("vehiclefuel_name", map.get("vehiclefuel_name"));

				values.put("identification", map.get("identification"));
				values.put("user_assigned_name", map.get("user_assigned_name"));
				values.put("type_motor_name", map.get("type_motor_name"));
				values.put("liability_policy", map.get("liability_policy"));
				values.put("liability_policy_date", map.get("liability_policy_date"));
				values.put("liability_policy_insurance_company", map.get("liability_policy_insurance_company"));

				values.put("driver_license", map.get("driver_license"));
				values.put("user_identification", map.get("user_identification"));

				vehicle.create(values);

				count_vehicle++;
			}
			t_vehicle.close();

		}
		vehicle.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_vehicle));

		return mapReturn;
	}

	/**
	 * Local vehicle count for table row 16.
	 */
	private Integer count_local_vehicle() {

		Integer count = 0;

		try {

			vehicle vehicle = new vehicle(getActivity());
			vehicle.open();
			count =  vehicle.count(null);
			vehicle.close();

		} catch (Exception e) {
		}

		return count;
	}

	/**
	 * Method: get_data_hseq_user
	 * @function get_data_hseq_user
	 * @purpose get the data
	 * @param String where_sql
	 * @return Map with the count of downloaded HSEQ users
	 */
	private Map<Integer, String> get_data_hseq_user(String where_sql) {

		// Downloads the users matching the caller's filter, spliced after WHERE. The stored name
		// appends the dependence name in parentheses, so user X in dependence Y becomes "X (Y)".
		hseq_user hseq_user = new hseq_user(getActivity());

		int count_hseq_user = 0;


		// Because of the LEFT JOIN, a user with no matching dependence is still returned; MySQL
		// CONCAT returns NULL when any argument is NULL, so that user's name arrives null.
		String sql_hseq_user ="SELECT user.userid as id, CONCAT(user.nameuser,' (',dependence.name,')') as name, user.roleid as roleid, (SELECT role.name FROM role WHERE user.roleid = role.roleid) as rolename, user.id_user as id_user, user.mail as mail, dependence.dependenceid as dependenceid FROM user LEFT JOIN dependence ON user.dependenceid = dependence.dependenceid WHERE "+where_sql+" ";

		String sql_hseq_user_codificate = MysqlConnect.compress(sql_hseq_user);
		List<Map<String, String>> recordset_hseq_user = new ArrayList<Map<String, String>>();
		recordset_hseq_user = MysqlConnect.rowsetSql(sql_hseq_user_codificate);

		hseq_user.open();

		for (Map<String, String> map: recordset_hseq_user) {

			Cursor t_hseq_user = hseq_user.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);

			if(!t_hseq_user.moveToFirst()){

				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("name", map.get("name"));
				values.put("roleid", map.get("roleid"));
				values.put("rolename", map.get("rolename"));
				values.put("id_user", map.get("id_user"));
				values.put("mail", map.get("mail"));
				values.put("dependenceid", map.get("dependenceid"));

				hseq_user.create(values);

				count_hseq_user++;
			}
			t_hseq_user.close();

		}
		hseq_user.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_hseq_user));

		return mapReturn;
	}

	/**
	 * Method: get_data_payment_rates
	 * @function get_data_payment_rates
	 * @purpose get the data
	 * @return Map with the count of downloaded payment terms
	 */
	private Map<Integer, String> get_data_payment_rates() {

		// Downloads every payment term as id and name, inserting only ids not yet stored; the
		// result feeds table row 19.
		payment_terms payment_terms = new payment_terms(getActivity());

		int count_payment_terms = 0;


		String sql_payment_terms ="SELECT payment_terms.id as id, payment_terms.name as name FROM payment_terms WHERE 1";

		String sql_payment_terms_codificate = MysqlConnect.compress(sql_payment_terms);
		List<Map<String, String>> recordset_payment_terms = new ArrayList<Map<String, String>>();
		recordset_payment_terms = MysqlConnect.rowsetSql(sql_payment_terms_codificate);

		payment_terms.open();

		for (Map<String, String> map: recordset_payment_terms) {

			Cursor t_payment_terms = payment_terms.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);

			if(!t_payment_terms.moveToFirst()){

				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("name", map.get("name"));

				payment_terms.create(values);

				count_payment_terms++;
			}
			t_payment_terms.close();

		}
		payment_terms.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_payment_terms));

		return mapReturn;
	}

	/**
	 * Local payment term count for table row 19.
	 */
	private Integer count_payment_terms() {

		Integer count = 0;
		try {

			payment_terms payment_terms = new payment_terms(getActivity());
			payment_terms.open();
			count =  payment_terms.count(null);
			payment_terms.close();
		} catch (Exception e) {

		}

		return count;
	}

	/**
	 * Local HSEQ user count for table row 17.
	 */
	private Integer count_local_hseq_user() {

		Integer count = 0;

		try {

			hseq_user hseq_user = new hseq_user(getActivity());
			hseq_user.open();
			count =  hseq_user.count(null);
			hseq_user.close();

		} catch (Exception e) {
		}

		return count;
	}

	/**
	 * Counts local rates, which only get_data_rate fills; after a normal sync this number is
	 * whatever the last button run stored.
	 */
	private Integer count_local_rate() {

		Integer count = 0;

		try {

			rate rate = new rate(getActivity());
			rate.open();
			count =  rate.count(null);
			rate.close();

		}catch (Exception e) {
		}

		return count;
	}

	/**
	 * Local count of client attribute rows for table row 15_1.
	 */
	private Integer count_local_aer_zone_invoice_client_attributes() {

		Integer count = 0;

		try {

			aer_zone_invoice_client_attributes aer_zone_invoice_client_attributes = new aer_zone_invoice_client_attributes(getActivity());
			aer_zone_invoice_client_attributes.open();
			count =  aer_zone_invoice_client_attributes.count(null);
			aer_zone_invoice_client_attributes.close();

		}catch (Exception e) {
		}

		return count;
	}

	/**
	 * Downloads the general invoice attribute rows, which have the same tariff fields as the
	 * client attributes but no client_id, and returns the insert count under key 1 for table row
	 * 20.
	 */
	private Map<Integer, String> get_data_aer_zone_invoice_attributes() {

		aer_zone_invoice_attributes aer_zone_invoice_attributes = new aer_zone_invoice_attributes(getActivity());

		int count_client = 0;

		String sql_client_aer_zone_invoice_attributes ="SELECT aer_zone_invoice_attributes.id as id, aer_zone_invoice_attributes.insurance, aer_zone_invoice_attributes.value_declared_min, aer_zone_invoice_attributes.value_dg, aer_zone_invoice_attributes.value_cut, aer_zone_invoice_attributes.value_animal, aer_zone_invoice_attributes.value_box_initial, aer_zone_invoice_attributes.value_box, aer_zone_invoice_attributes.consigment_note, aer_zone_invoice_attributes.value_cage, aer_zone_invoice_attributes.value_pp, aer_zone_invoice_attributes.percent_discount_max, aer_zone_invoice_attributes.minimum_total_declared_value FROM aer_zone_invoice_attributes WHERE 1";

		String sql_client_dep_codificate = MysqlConnect.compress(sql_client_aer_zone_invoice_attributes);
		List<Map<String, String>> recordset_client_dep = new ArrayList<Map<String, String>>();
		recordset_client_dep = MysqlConnect.rowsetSql(sql_client_dep_codificate);


		aer_zone_invoice_attributes.open();
		for (Map<String, String> map: recordset_client_dep) {

			Cursor t_client_dep = aer_zone_invoice_attributes.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);

			if(!t_client_dep.moveToFirst()){

				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("insurance", map.get("insurance"));
				values.put("value_declared_min", map.get("value_declared_min"));
				values.put("value_dg", map.get("value_dg"));
				values.put("value_cut", map.get("value_cut"));
				values.put("value_animal", map.get("value_animal"));
				values.put("value_box_initial", map.get("value_box_initial"));
				values.put("value_box", map.get("value_box"));
				values.put("consigment_note", map.get("consigment_note"));
				values.put("value_cage", map.get("value_cage"));
				values.put("value_pp", map.get("value_pp"));
				values.put("percent_discount_max", map.get("percent_discount_max"));
				values.put("minimum_total_declared_value", map.get("minimum_total_declared_value"));
				aer_zone_invoice_attributes.create(values);

				count_client++;
			}
			t_client_dep.close();
		}

		aer_zone_invoice_attributes.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_client));

		return mapReturn;
	}

	/**
	 * Local count of general invoice attributes for table row 20.
	 */
	private Integer count_local_aer_zone_invoice_attributes() {

		Integer count = 0;

		try {

			aer_zone_invoice_attributes aer_zone_invoice_attributes = new aer_zone_invoice_attributes(getActivity());
			aer_zone_invoice_attributes.open();
			count =  aer_zone_invoice_attributes.count(null);
			aer_zone_invoice_attributes.close();

		}catch (Exception e) {
		}

		return count;
	}

	private Map<Integer, String> get_data_aer_zone_invoice_values_discount_client_range() {

		// Downloads every client weight-range discount, each row giving kilo_init, kilo_end and
		// discount for a client_id. Ranges are fetched for all clients, whichever clients this
		// role downloaded.
		aer_zone_invoice_values_discount_client_range aer_zone_invoice_values_discount_client_range = new aer_zone_invoice_values_discount_client_range(getActivity());

		int count_client = 0;

		String sql_aer_zone_invoice_values_discount_client_range ="SELECT aer_zone_invoice_values_discount_client_range.id as id, aer_zone_invoice_values_discount_client_range.client_id as client_id, aer_zone_invoice_values_discount_client_range.kilo_init as kilo_init, aer_zone_invoice_values_discount_client_range.kilo_end as kilo_end, aer_zone_invoice_values_discount_client_range.discount as discount FROM aer_zone_invoice_values_discount_client_range WHERE 1";

		String sql_client_dep_codificate = MysqlConnect.compress(sql_aer_zone_invoice_values_discount_client_range);
		List<Map<String, String>> recordset_client_dep = new ArrayList<Map<String, String>>();
		recordset_client_dep = MysqlConnect.rowsetSql(sql_client_dep_codificate);


		aer_zone_invoice_values_discount_client_range.open();
		for (Map<String, String> map: recordset_client_dep) {

			Cursor t_client_dep = aer_zone_invoice_values_discount_client_range.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);

			if(!t_client_dep.moveToFirst()){

				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("client_id", map.get("client_id"));
				values.put("kilo_init", map.get("kilo_init"));
				values.put("kilo_end", map.get("kilo_end"));
				values.put("discount", map.get("discount"));
				aer_zone_invoice_values_discount_client_range.create(values);

				count_client++;
			}
			t_client_dep.close();
		}

		aer_zone_invoice_values_discount_client_range.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_client));

		return mapReturn;
	}

	/**
	 * Local count of client weight-range discounts for table row 21.
	 */
	private Integer count_local_aer_zone_invoice_values_discount_client_range() {

		Integer count = 0;

		try {

			aer_zone_invoice_values_discount_client_range aer_zone_invoice_values_discount_client_range = new aer_zone_invoice_values_discount_client_range(getActivity());
			aer_zone_invoice_values_discount_client_range.open();
			count =  aer_zone_invoice_values_discount_client_range.count(null);
			aer_zone_invoice_values_discount_client_range.close();

		}catch (Exception e) {
		}

		return count;
	}

	private Map<Integer, String> get_data_aer_zone_invoice_values_discount_client_range_item() {

		// Same as the weight ranges above, but the bounds are item counts (item_init, item_end);
		// the result feeds table row 22.
		aer_zone_invoice_values_discount_client_range_item aer_zone_invoice_values_discount_client_range_item = new aer_zone_invoice_values_discount_client_range_item(getActivity());

		int count_client = 0;

		String sql_aer_zone_invoice_values_discount_client_range_item ="SELECT aer_zone_invoice_values_discount_client_range_item.id as id, aer_zone_invoice_values_discount_client_range_item.client_id as client_id, aer_zone_invoice_values_discount_client_range_item.item_init as item_init, aer_zone_invoice_values_discount_client_range_item.item_end as item_end, aer_zone_invoice_values_discount_client_range_item.discount as discount FROM aer_zone_invoice_values_discount_client_range_item WHERE 1";

		String sql_client_dep_codificate = MysqlConnect.compress(sql_aer_zone_invoice_values_discount_client_range_item);
		List<Map<String, String>> recordset_client_dep = new ArrayList<Map<String, String>>();
		recordset_client_dep = MysqlConnect.rowsetSql(sql_client_dep_codificate);


		aer_zone_invoice_values_discount_client_range_item.open();
		for (Map<String, String> map: recordset_client_dep) {

			Cursor t_client_dep = aer_zone_invoice_values_discount_client_range_item.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);

			if(!t_client_dep.moveToFirst()){

				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("client_id", map.get("client_id"));
				values.put("item_init", map.get("item_init"));
				values.put("item_end", map.get("item_end"));
				values.put("discount", map.get("discount"));
				aer_zone_invoice_values_discount_client_range_item.create(values);

				count_client++;
			}
			t_client_dep.close();
		}

		aer_zone_invoice_values_discount_client_range_item.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_client));

		return mapReturn;

	}

	/**
	 * Local count of client item-range discounts for table row 22.
	 */
	private Integer count_local_aer_zone_invoice_values_discount_client_range_item() {

		Integer count = 0;

		try {

			aer_zone_invoice_values_discount_client_range_item aer_zone_invoice_values_discount_client_range_item = new aer_zone_invoice_values_discount_client_range_item(getActivity());
			aer_zone_invoice_values_discount_client_range_item.open();
			count =  aer_zone_invoice_values_discount_client_range_item.count(null);
			aer_zone_invoice_values_discount_client_range_item.close();

		}catch (Exception e) {
		}

		return count;
	}

	private Map<Integer, String> get_data_aer_zone_invoice_attributes_discount_weight() {

		// Downloads the general weight-range discounts, which are not tied to a client: each row
		// gives kilo_init, kilo_end and discount. The result feeds table row 23.
		aer_zone_invoice_attributes_discount_weight aer_zone_invoice_attributes_discount_weight = new aer_zone_invoice_attributes_discount_weight(getActivity());

		int count_client = 0;

		String sql_aer_zone_invoice_attributes_discount_weight ="SELECT aer_zone_invoice_atributes_discount_weight.id as id, aer_zone_invoice_atributes_discount_weight.kilo_init as kilo_init, aer_zone_invoice_atributes_discount_weight.kilo_end as kilo_end, aer_zone_invoice_atributes_discount_weight.discount as discount FROM aer_zone_invoice_atributes_discount_weight WHERE 1";

		String sql_client_dep_codificate = MysqlConnect.compress(sql_aer_zone_invoice_attributes_discount_weight);
		List<Map<String, String>> recordset_client_dep = new ArrayList<Map<String, String>>();
		recordset_client_dep = MysqlConnect.rowsetSql(sql_client_dep_codificate);


		aer_zone_invoice_attributes_discount_weight.open();
		for (Map<String, String> map: recordset_client_dep) {

			Cursor t_client_dep = aer_zone_invoice_attributes_discount_weight.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);

			if(!t_client_dep.moveToFirst()){

				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));

				values.put("kilo_init", map.get("kilo_init"));
				values.put("kilo_end", map.get("kilo_end"));
				values.put("discount", map.get("discount"));
				aer_zone_invoice_attributes_discount_weight.create(values);

				count_client++;
			}
			t_client_dep.close();
		}

		aer_zone_invoice_attributes_discount_weight.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_client));

		return mapReturn;
	}

	/**
	 * Local count of general weight-range discounts for table row 23.
	 */
	private Integer count_local_aer_zone_invoice_attributes_discount_weight() {

		Integer count = 0;

		try {

			aer_zone_invoice_attributes_discount_weight aer_zone_invoice_attributes_discount_weight = new aer_zone_invoice_attributes_discount_weight(getActivity());
			aer_zone_invoice_attributes_discount_weight.open();
			count =  aer_zone_invoice_attributes_discount_weight.count(null);
			aer_zone_invoice_attributes_discount_weight.close();

		}catch (Exception e) {
		}

		return count;
	}

	private Map<Integer, String> get_data_aer_zone_invoice_values_attributes_discount_item() {

		// Downloads the general item-range discounts, item_init to item_end with a discount and no
		// client, for table row 24.
		aer_zone_invoice_values_attributes_discount_item aer_zone_invoice_values_attributes_discount_item = new aer_zone_invoice_values_attributes_discount_item(getActivity());

		int count_client = 0;

		String sql_aer_zone_invoice_values_attributes_discount_item ="SELECT aer_zone_invoice_atributes_discount_item.id as id, aer_zone_invoice_atributes_discount_item.item_init as item_init, aer_zone_invoice_atributes_discount_item.item_end as item_end, aer_zone_invoice_atributes_discount_item.discount as discount FROM aer_zone_invoice_atributes_discount_item WHERE 1";

		String sql_client_dep_codificate = MysqlConnect.compress(sql_aer_zone_invoice_values_attributes_discount_item);
		List<Map<String, String>> recordset_client_dep = new ArrayList<Map<String, String>>();
		recordset_client_dep = MysqlConnect.rowsetSql(sql_client_dep_codificate);


		aer_zone_invoice_values_attributes_discount_item.open();
		for (Map<String, String> map: recordset_client_dep) {

			Cursor t_client_dep = aer_zone_invoice_values_attributes_discount_item.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);

			if(!t_client_dep.moveToFirst()){

				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				values.put("item_init", map.get("item_init"));
				values.put("item_end", map.get("item_end"));
				values.put("discount", map.get("discount"));
				aer_zone_invoice_values_attributes_discount_item.create(values);

				count_client++;
			}
			t_client_dep.close();
		}

		aer_zone_invoice_values_attributes_discount_item.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_client));

		return mapReturn;
	}

	/**
	 * Local count of general item-range discounts for table row 24.
	 */
	private Integer count_local_aer_zone_invoice_values_attributes_discount_item() {

		Integer count = 0;

		try {

			aer_zone_invoice_values_attributes_discount_item aer_zone_invoice_values_attributes_discount_item = new aer_zone_invoice_values_attributes_discount_item(getActivity());
			aer_zone_invoice_values_attributes_discount_item.open();
			count =  aer_zone_invoice_values_attributes_discount_item.count(null);
			aer_zone_invoice_values_attributes_discount_item.close();

		}catch (Exception e) {
		}

		return count;
	}

	private Map<Integer, String> get_data_delivery_type() {

		// Writes two fixed rows, id "1" named SI and id "2" named NO, with no server query and no
		// presence check. It relies on truncate_models having emptied the table first.
		delivery_type delivery_type = new delivery_type(getActivity());

		delivery_type.open();

		ContentValues values_yes = new ContentValues();
		values_yes.put("id", "1");
		values_yes.put("name", "SI");
		delivery_type.create(values_yes);

		ContentValues values_no = new ContentValues();
		values_no.put("id", "2");
		values_no.put("name", "NO");
		delivery_type.create(values_no);

		delivery_type.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		// The count is the literal 2, whatever create returned for either row.
		mapReturn.put(1, Integer.toString(2));

		return mapReturn;
	}

	/**
	 * Local delivery type count for table row 25; after a sync it reads 2 when both inserts
	 * succeeded.
	 */
	private Integer count_local_delivery_type() {

		Integer count = 0;

		try {

			delivery_type delivery_type = new delivery_type(getActivity());
			delivery_type.open();
			count =  delivery_type.count(null);
			delivery_type.close();

		}catch (Exception e) {
		}

		return count;
	}

	private Map<Integer, String> get_data_dependence() {

		// Downloads every dependence with its address and city and returns the insert count under
		// key 1 for table row 26.
		dependence dependence = new dependence(getActivity());

		int count_client = 0;

		String sql_dependence ="SELECT dependence.dependenceid as id, dependence.name as name, dependence.adress as address, dependence.cityid as city_id FROM dependence WHERE 1";

		String sql_dependence_codificate = MysqlConnect.compress(sql_dependence);
		List<Map<String, String>> recordset_dependence = new ArrayList<Map<String, String>>();
		recordset_dependence = MysqlConnect.rowsetSql(sql_dependence_codificate);


		dependence.open();
		for (Map<String, String> map: recordset_dependence) {

			Cursor t_dependence = dependence.fetchAll(new String[]{"id"}, "id='"+map.get("id")+"'", null);

			if(!t_dependence.moveToFirst()){

				ContentValues values = new ContentValues();
				values.put("id", map.get("id"));
				// The stored name is the name, a space and the address, so name N and address A
				// become "N A". A null address is concatenated by Java as the text null.
				values.put("name", map.get("name")+" "+map.get("address"));
				values.put("address", map.get("address"));
				values.put("city_id", map.get("city_id"));
				dependence.create(values);

				count_client++;
			}
			t_dependence.close();
		}

		dependence.close();

		Map<Integer, String> mapReturn = new HashMap<Integer, String>();
		mapReturn.put(1, Integer.toString(count_client));

		return mapReturn;
	}

	/**
	 * Local dependence count for table row 26, the last row of the table.
	 */
	private Integer count_local_dependence() {

		Integer count = 0;

		try {

			dependence dependence = new dependence(getActivity());
			dependence.open();
			count =  dependence.count(null);
			dependence.close();

		}catch (Exception e) {
		}

		return count;
	}
}
