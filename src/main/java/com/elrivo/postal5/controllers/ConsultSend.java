/*
 * Handles user login against the central MySQL server and prepares the device's local storage for
 * the session that follows. When the login button is pressed, the typed user name and password go
 * into a single SQL query, which MysqlConnect compresses and runs, returning rows as string maps.
 * A matched row is copied into the messenger store. Depending on its role, resolution and counter
 * columns, extra vehicle, invoice-resolution and counter data is downloaded. The fivepostal image
 * folder and the session tables are then cleared, and the fragment is replaced by
 * ConsultSendLogin. Every failure is reported through the modal alert in showAlertmsn.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elrivo.postal5.R;
import com.elrivo.postal5.config.MysqlConnect;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.aer_package;
import com.elrivo.postal5.models.city;
import com.elrivo.postal5.models.client;
import com.elrivo.postal5.models.form_hseq;
import com.elrivo.postal5.models.hseq_image;
import com.elrivo.postal5.models.hseq_user;
import com.elrivo.postal5.models.identification_type;
import com.elrivo.postal5.models.invoice_resolution;
import com.elrivo.postal5.models.message_image;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.process_hseq;
import com.elrivo.postal5.models.process_hseq_novelty;
import com.elrivo.postal5.models.receiver;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.sender;
import com.elrivo.postal5.models.tag;
import com.elrivo.postal5.models.tag_ext;
import com.elrivo.postal5.models.typeservice_tag;
import com.elrivo.postal5.models.vehicle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Login screen fragment; it keeps no fields, so all state lives in the local model objects and the
 * views created in onCreateView.
 */
@SuppressLint("NewApi") public class ConsultSend extends Fragment {

	/**
	 * Builds the login view and wires the button; all server access and local storage writes
	 * happen inside the click listener, not when the view is created.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		// One model object per local table, created once per view and captured by the click
		// listener below, which opens, truncates and closes each of them on a successful login.
		final MessengerModel conn = new MessengerModel(getActivity());
		final hseq_user hseq_user = new hseq_user(getActivity());
		final form_hseq form_hseq = new form_hseq(getActivity());
		final process_hseq_novelty process_hseq_novelty = new
				process_hseq_novelty(getActivity());
		final postal postal = new postal(getActivity());
		final tag_ext tag_ext = new tag_ext(getActivity());
		final process_hseq process_hseq = new process_hseq(getActivity());
		final hseq_image hseq_image = new hseq_image(getActivity());
		final com.elrivo.postal5.models.message message = new com.elrivo.postal5.models.message(
				getActivity());
		final message_image message_image = new message_image(
				getActivity());
		final sender sender = new sender(getActivity());
		final receiver receiver = new receiver(getActivity());
		final city city = new city(getActivity());
		final identification_type identification_type = new
				identification_type(getActivity());
		final tag tag = new tag(getActivity());
		final aer_package aer_package = new aer_package(getActivity());
		final  typeservice_tag typeservice_tag = new typeservice_tag(getActivity());
		final invoice_resolution invoice_resolution = new invoice_resolution(getActivity());
		final vehicle vehicles = new vehicle(getActivity());
		final request request = new request(getActivity());
		final client client = new client(getActivity());

		// Locks the host activity to portrait before the layout is inflated.
		getActivity().setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with attachToRoot false, so the view is returned to the framework rather than
		// added to container here.
		final View rootView = inflater.inflate(R.layout.view_validation_user,
				container, false);
		final Button validateusrbtn = (Button) rootView
			.findViewById(R.id.btn_login);
		
		// Every press rereads both fields, so a failed attempt can be retried without rebuilding
		// the view.
		validateusrbtn
		.setOnClickListener(new View.OnClickListener() {
			 @SuppressLint("NewApi")
			public void onClick(View arg0) {
				String tmpurl = "";
				
				
				final EditText txt_user = (EditText) rootView
						.findViewById(R.id.user_name);
				final EditText txt_passwd = (EditText) rootView
						.findViewById(R.id.user_password);

				
				// Trimmed, so input made only of spaces counts as empty and is rejected by the
				// check below.
				final String tmpusr = txt_user.getText().toString().trim();
				final String tmppass = txt_passwd.getText().toString().trim();
				
				// Rejecting empty input here stops the server query from running with a blank user
				// name or password.
				if (tmpusr.equals("") || tmppass.equals("")) {
					showAlertmsn("No se permiten campos vacios");
				} else {

					// Finds at most one user whose name matches and whose stored password matches
					// the server's PASSWORD() of the typed one. Correlated subqueries pull role,
					// client, dependence and counter details, and the joins to dependence, city
					// and state build city_state. The aliases here are the map keys read below.
					// Both typed values pass through escapeSql so a quote in them stays inside the
					// literal.
					String sql = 
							"SELECT "
								+ "user.userid as messengerid, "
								+ "(SELECT role.name FROM role WHERE role.roleid = user.roleid) as role_name, "
								+ "(SELECT role.roleid FROM role WHERE role.roleid = user.roleid) as roleid, "

								+ "(SELECT client.name FROM client WHERE client.clientid = user.clientid) as client_name, "
								+ "(SELECT client.clientid FROM client WHERE client.clientid = user.clientid) as client_id, "

								+ "(SELECT dependence.dependenceid FROM dependence WHERE dependence.dependenceid = user.dependenceid) as dependenceid, "
								+ "(SELECT dependence.name FROM dependence WHERE dependence.dependenceid = user.dependenceid) as dependence_name, "
								+ "(SELECT dependence.name FROM dependence WHERE dependence.dependenceid = user.dependenceid) as ft_dependence_id, "
								+ "(SELECT dependence.adress FROM dependence WHERE dependence.dependenceid = user.dependenceid) as dependence_address, "
								+ "(SELECT dependence.phone FROM dependence WHERE dependence.dependenceid = user.dependenceid) as dependence_phone, "


								+ "user.name as name, "
								+ "user.nameuser as nameuser, "
								+ "user.mail as mail, "
								+ "user.id_user as identification, "
								+ "CONCAT(city.name,' ',state.name) as city_state, "
								+ "city.cityid as city_id, "

								+ "user.photo as photo, "
								+ "user.resolution as resolution, "

								+ "(SELECT counter.name FROM counter WHERE counter.counterid = user.counterid) as counter_name, "
								+ "(SELECT counter.counterid FROM counter WHERE counter.counterid = user.counterid) as counter_id "


							+ "FROM user "
							+ "LEFT JOIN role ON user.roleid = role.roleid "
							+ "LEFT JOIN dependence ON user.dependenceid = dependence.dependenceid "
							+ "LEFT JOIN city ON dependence.cityid = city.cityid "
							+ "LEFT JOIN state ON city.stateid = state.stateid "
							+ "WHERE user.`name`='" + escapeSql(tmpusr) + "' "
							+ "AND user.`password`=PASSWORD('" + escapeSql(tmppass) + "') "
							+ "LIMIT 1";

					try {
						List<Map<String, String>> recordset = new ArrayList<>();
						// The query text is compressed before being handed to rowsetSql. A null
						// result is read as the central server being unreachable, and an empty
						// list as no matching user.
						final String compressed = MysqlConnect.compress(sql);
						recordset = MysqlConnect.rowsetSql(compressed);
						if (recordset == null) {
                            showAlertmsn("No Hay Conexion Con Sistema Centralizado");
                        }
                        else {
							// check if data was returned
							if (!recordset.isEmpty()) {
								// Because the query has LIMIT 1, the loop runs at most once, so
								// values ends up holding the single user's columns mapped to the
								// local column names. Role_name is stored as rolename.
								ContentValues values = new ContentValues();
								for (Map<String, String> map : recordset) {

									values.put(
											"messengerid",
											map.get("messengerid"));
									values.put("name",
											map.get("name"));
									values.put("nameuser",
											map.get("nameuser"));
									values.put("identification",
											map.get("identification"));
									values.put("mail",
											map.get("mail"));
									values.put("city_state",
											map.get("city_state"));
									values.put("city_id",
											map.get("city_id"));

									values.put("ft_dependence_id",
											map.get("ft_dependence_id"));

									values.put("rolename",
											map.get("role_name"));
									values.put("roleid",
											map.get("roleid"));
									// tmpurl is never reassigned, so the stored url is always the
									// empty string.
									values.put("url", tmpurl);
									values.put("dependenceid",
											map.get("dependenceid"));
									values.put("resolution",
											map.get("resolution"));
									values.put("dependence_name",
											map.get("dependence_name"));
									values.put("dependence_address",
											map.get("dependence_address"));
									values.put("dependence_identification",
											map.get("dependence_identification"));
									values.put("dependence_phone",
											map.get("dependence_phone"));
									values.put("client_name",
											map.get("client_name"));
									values.put("client_id",
											map.get("client_id"));
									values.put("counter_name",
											map.get("counter_name"));
									values.put("counter_id",
											map.get("counter_id"));


									System.out.println("FivePostal: "+ map.get("resolution"));
									System.out.println("FivePostal: "+ map.get("counter_id"));

									// Only users whose resolution column is the string "1"
									// download their enabled invoice resolutions. That download
									// truncates and fills its own table right away, before the
									// session wipe below. The wipe does not touch that table, so
									// the data survives.
									if (map.get("resolution").equals("1")){
										get_data_invoice_resolution(map.get("messengerid"));
									}

									// Only role id "111" triggers the vehicle download, which
									// replaces the local vehicle table. Like the invoice table, it
									// is not among the tables cleared below.
									if (map.get("roleid").equals("111")){
										get_data_vehicle(map.get("messengerid"));
									}

									String counter_ids = "";

									// A counter id that is neither "0" nor empty pulls the
									// ';'-joined ids of the other users on that counter. Otherwise
									// counter_ids is stored as "0". If the lookup fails or finds
									// no one, the stored value is the empty string rather than
									// "0".
									if (!"0".equals(map.get("counter_id")) && !map.get("counter_id").isEmpty()){
										counter_ids = get_data_counters(map.get("counter_id"), map.get("messengerid"));

										values.put("counter_ids", counter_ids);
									}else {
										values.put("counter_ids", "0");
									}

								}
								// The messenger store is opened here and stays open until one of
								// the two branches below closes it. Its row count decides whether
								// an earlier user's row has to be removed first.
								conn.open();
								Integer count = conn.count(null);
								String state = Environment
								.getExternalStorageState();
								// The image folder is emptied only when external storage is
								// mounted. deleteAllFiles removes the plain files directly inside
								// it and leaves subfolders in place.
								if (Environment.MEDIA_MOUNTED.equals(state)) {
								String rootfolder = Environment
								.getExternalStorageDirectory()
								+ "/fivepostal/";
								File imagesfolder = new File(rootfolder);
								deleteAllFiles(imagesfolder);
								}
								// store the new user and clear the data left by the previous session
								if (count > 0) {
									// Truncating before create leaves exactly one user row, the
									// one just logged in.
									conn.truncate();
									conn.create(values);
									conn.close();

									// The same eighteen tables are cleared in both branches, in
									// the same order; each is opened, truncated and closed in
									// turn.
									hseq_user.open();
									hseq_user.truncate();
									hseq_user.close();

									form_hseq.open();
									form_hseq.truncate();
									form_hseq.close();

									process_hseq_novelty.open();
									process_hseq_novelty.truncate();
									process_hseq_novelty.close();

									postal.open();
									postal.truncate();
									postal.close();

									request.open();
									request.truncate();
									request.close();

									tag_ext.open();
									tag_ext.truncate();
									tag_ext.close();

									process_hseq.open();
									process_hseq.truncate();
									process_hseq.close();

									hseq_image.open();
									hseq_image.truncate();
									hseq_image.close();

									message.open();
									message.truncate();
									message.close();

									message_image.open();
									message_image.truncate();
									message_image.close();

									sender.open();
									sender.truncate();
									sender.close();

									receiver.open();
									receiver.truncate();
									receiver.close();

									city.open();
									city.truncate();
									city.close();

									identification_type.open();
									identification_type.truncate();
									identification_type.close();

									tag.open();
									tag.truncate();
									tag.close();


									aer_package.open();
									aer_package.truncate();
									aer_package.close();

									typeservice_tag.open();
									typeservice_tag.truncate();
									typeservice_tag.close();

									client.open();
									client.truncate();
									client.close();
								}else{
									// With no earlier row there is nothing to truncate, so the new
									// user is written directly; the rest of the branch repeats the
									// wipe above.
									conn.create(values);
									conn.close();

									hseq_user.open();
									hseq_user.truncate();
									hseq_user.close();

									form_hseq.open();
									form_hseq.truncate();
									form_hseq.close();

									process_hseq_novelty.open();
									process_hseq_novelty.truncate();
									process_hseq_novelty.close();

									postal.open();
									postal.truncate();
									postal.close();

									request.open();
									request.truncate();
									request.close();

									tag_ext.open();
									tag_ext.truncate();
									tag_ext.close();

									process_hseq.open();
									process_hseq.truncate();
									process_hseq.close();

									hseq_image.open();
									hseq_image.truncate();
									hseq_image.close();

									message.open();
									message.truncate();
									message.close();

									message_image.open();
									message_image.truncate();
									message_image.close();

									sender.open();
									sender.truncate();
									sender.close();

									receiver.open();
									receiver.truncate();
									receiver.close();

									city.open();
									city.truncate();
									city.close();

									identification_type.open();
									identification_type.truncate();
									identification_type.close();

									tag.open();
									tag.truncate();
									tag.close();

									aer_package.open();
									aer_package.truncate();
									aer_package.close();

									typeservice_tag.open();
									typeservice_tag.truncate();
									typeservice_tag.close();

									client.open();
									client.truncate();
									client.close();
								}
								// The replacement happens only after a matched user has been
								// stored and the tables cleared. Failed logins keep this screen
								// showing.
								FragmentManager fragmentManager = getFragmentManager();
								ConsultSendLogin fragment = new ConsultSendLogin();
								fragmentManager.beginTransaction()
										.replace(R.id.container, fragment)
										.commit();
							} else {
                                // Reached when the server answered but no row matched the name and
                                // password pair.
                                showAlertmsn("El usuario no esta registrado");
							}
                        }

					} catch (Exception e) {
                        // Any exception from the query or the local writes ends up here, and its
                        // text is appended to the message. A login can therefore fail partway,
                        // after some of the tables above were already written or cleared.
                        showAlertmsn("Sin conexión a internet, verifique su conexión a internet :( "+e);

					}

				}
			}
		});
		return rootView;
	}

	// Escapes backslashes and single quotes for use inside a quoted MySQL literal
	private static String escapeSql(String value) {
		// Backslashes are doubled and each single quote becomes two. For example, O'Brien becomes
		// O''Brien and a\b becomes a\\b, so neither can close the quoted literal early.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Downloads every vehicle assigned to the given user id and replaces the local vehicle table
	 * with them. It reports the number stored in a toast, or an alert when there are none.
	 */
	private void get_data_vehicle(String user_id) {
		final vehicle vehicles = new vehicle(getActivity());
		// Each descriptive field of the vehicle is resolved through its own subquery into a name
		// column. The assigned user's identification and driver license are pulled the same way,
		// and the user id is inserted into the WHERE clause as given.
		String sql_vehicle = ""
				+ "SELECT "
				+ "vehiclevehicle.vehiclevehicleid as id, "
				+ "vehiclevehicle.created_at as created_at, "
				+ "(SELECT user.nameuser FROM user WHERE user.userid = vehiclevehicle.user_creator) as user_creator_name, "
				+ "(SELECT user.userid FROM user WHERE user.userid = vehiclevehicle.user_creator) as user_creator_id, "
				+ "(SELECT dependence.name FROM dependence WHERE dependence.dependenceid = vehiclevehicle.dependenceid) as dependence_name, "
				+ "(SELECT dependence.dependenceid FROM dependence WHERE dependence.dependenceid = vehiclevehicle.dependenceid) as dependence_id, "
				+ "(SELECT vehiclemark.name FROM vehiclemark WHERE vehiclemark.vehiclemarkid = vehiclevehicle.vehiclemarkid) as vehiclemark_name, "
				+ "(SELECT vehicleline.name FROM vehicleline WHERE vehicleline.vehiclelineid = vehiclevehicle.vehiclelineid AND vehicleline.vehiclemarkid = vehiclevehicle.vehiclemarkid) as vehicleline_name, "
				+ "(SELECT vehiclegroup.name FROM vehiclegroup WHERE vehiclegroup.vehiclegroupid = vehiclevehicle.vehiclegroupid) as vehiclegroup_name, "
				+ "(SELECT vehiclebodywork.name FROM vehiclebodywork WHERE vehiclebodywork.vehiclebodyworkid = vehiclevehicle.vehiclebodyworkid) as vehiclebodywork_name, "
				+ "(SELECT vehicleaffiliate.name FROM vehicleaffiliate WHERE vehicleaffiliate.vehicleaffiliateid = vehiclevehicle.vehicleaffiliateid) as vehicleaffiliate_name, "
				+ "(SELECT vehicleconfigurations.name FROM vehicleconfigurations WHERE vehicleconfigurations.vehicleconfigurationsid = vehiclevehicle.vehicleconfigurationsid) as vehicleconfigurations_name, "
				+ "(SELECT vehicleconfigurations.vehicleconfigurationsid FROM vehicleconfigurations WHERE vehicleconfigurations.vehicleconfigurationsid = vehiclevehicle.vehicleconfigurationsid) as vehicle_configuration_id, "
				+ "(SELECT vehicletrailer.name FROM vehicletrailer WHERE vehicletrailer.vehicletrailerid = vehiclevehicle.vehicletrailerid) as vehicletrailer_name, "
				+ "(SELECT vehiclecolor.name FROM vehiclecolor WHERE vehiclecolor.vehiclecolorid = vehiclevehicle.vehiclecolorid) as vehiclecolor_name, "
				+ "vehiclevehicle.plate as plate, "
				+ "vehiclevehicle.model as model, "
				+ "vehiclevehicle.capacity as capacity, "
				+ "vehiclevehicle.cilinder as cilinder, "
				+ "vehiclevehicle.emptyweight as emptyweight, "
				+ "vehiclevehicle.modelreloaded as modelreloaded, "
				+ "vehiclevehicle.chassis as chassis, "
				+ "vehiclevehicle.engine as engine, "
				+ "vehiclevehicle.policy as policy, "
				+ "(SELECT vehicleinsurancecompany.name FROM vehicleinsurancecompany WHERE vehicleinsurancecompany.vehicleinsurancecompanyid = vehiclevehicle.vehicleinsurancecompanyid) as vehicleinsurancecompany_name, "
				+ "vehiclevehicle.expires as insurance_expires, "
				+ "vehiclevehicle.platetrailer as platetrailer, "
				+ "vehiclevehicle.mechanicaltechno as mechanicaltechno, "
				+ "vehiclevehicle.mechanicaltechnoexpires as mechanicaltechnoexpires, "
				+ "vehiclevehicle.observation as observation, "
				+ "(SELECT vehiclefuel.name FROM vehiclefuel WHERE vehiclefuel.vehiclefuelid = vehiclevehicle.vehiclefuelid) as vehiclefuel_name, "
				+ "vehiclevehicle.identification as identification, "
				+ "(SELECT user.nameuser FROM user WHERE user.userid = vehiclevehicle.userid) as user_assigned_name, "
				+ "(SELECT type_motor.name FROM type_motor WHERE type_motor.id = vehiclevehicle.type_motor_id) as type_motor_name, "
				+ "vehiclevehicle.liability_policy as liability_policy, "
				+ "vehiclevehicle.liability_policy_date as liability_policy_date, "
				+ "(SELECT vehicleinsurancecompany.name FROM vehicleinsurancecompany WHERE vehicleinsurancecompany.vehicleinsurancecompanyid = vehiclevehicle.liability_policy_insurance_company) as liability_policy_insurance_company, "
				+ "(SELECT user.identification FROM user WHERE user.userid = vehiclevehicle.userid) as user_identification, "
				+ "(SELECT user.driver_license FROM user WHERE user.userid = vehiclevehicle.userid) as driver_license "

				+ "FROM vehiclevehicle "
				+ "WHERE vehiclevehicle.userid='"+user_id+"'";

		try {
			List<Map<String, String>> recordset = new ArrayList<>();
			final String compressed = MysqlConnect.compress(sql_vehicle);
			recordset = MysqlConnect.rowsetSql(compressed);

			if (recordset == null){
				showAlertmsn("No Hay Conexion Con Sistema Centralizado");
			}
			else {
				if (!recordset.isEmpty()){

					ContentValues values = new ContentValues();
					// The table is truncated only when the server returned rows. An empty result
					// or a failed connection leaves the earlier local vehicles untouched.
					vehicles.open();
					vehicles.truncate();
					// values is reused across rows, but every row sets the same keys and create
					// runs once per row, so each vehicle becomes its own local record.
					for (Map<String, String> map: recordset) {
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
						vehicles.create(values);
					}
					vehicles.close();

					// Reopened to count what was actually stored. For example, two returned
					// vehicles give "Se ha descargado 2 vehiculo…".
					vehicles.open();
					int count = vehicles.count(null);
					Toast.makeText(getActivity(),"Se ha descargado " + count + " vehiculo asociado al usuario", Toast.LENGTH_LONG).show();
					vehicles.close();
				} else {
					// An empty result only raises an alert; the login that called this method
					// carries on.
					showAlertmsn("¡No existe vehiculo asociado al usuario!");
				}
			}

		} catch (Exception e) {
			showAlertmsn("Sin conexión a internet para verificar el vehculo asociado al usuario :( "+e);
		}
	}

	/**
	 * Downloads the enabled invoice resolutions of the given user and stores them locally,
	 * replacing whatever the invoice resolution table held before.
	 */
	private void get_data_invoice_resolution(String user_id) {
		String sql_invoice_resolution = ""
				+ "SELECT "
					+ "invoice_resolution.id as id, "
					+ "invoice_resolution.resolution_number as resolution_number, "
					+ "invoice_resolution.resolution_date_ini as resolution_date_ini, "
					+ "invoice_resolution.resolution_date_end as resolution_date_end, "
					+ "invoice_resolution.economic_activity as economic_activity, "
					+ "invoice_resolution.prefix as prefix, "
					+ "invoice_resolution.initial as initial, "
					+ "invoice_resolution.end as end, "
					+ "invoice_resolution.numbre_actual as number_actual, "
					+ "invoice_resolution.regimen as regimen, "
					+ "invoice_resolution.enabled as enabled, "
					+ "invoice_resolution.user_id as user_id, "
					+ "invoice_resolution.tag_initial as tag_initial, "
					+ "invoice_resolution.tag_end as tag_end, "
					+ "invoice_resolution.tag_number_actual as tag_number_actual "
				+ "FROM invoice_resolution "
				+ "WHERE invoice_resolution.user_id='"+user_id+"' "
				+ "AND invoice_resolution.enabled = 1";



		try {
			List<Map<String, String>> recordset = new ArrayList<>();
			final String compressed = MysqlConnect.compress(sql_invoice_resolution);
			recordset = MysqlConnect.rowsetSql(compressed);

			if (recordset == null){
				showAlertmsn("No Hay Conexion Con Sistema Centralizado");
			}
			else {
				// The server column numbre_actual arrives under the alias number_actual, and that
				// alias is the key read into values.
				if (!recordset.isEmpty()){

					ContentValues values = new ContentValues();
					// values is filled row by row with the same keys, so after the loop it holds
					// the columns of the last row returned.
					for (Map<String, String> map: recordset) {
						values.put("id", map.get("id"));
						values.put("resolution_number", map.get("resolution_number"));
						values.put("resolution_date_ini", map.get("resolution_date_ini"));
						values.put("resolution_date_end", map.get("resolution_date_end"));
						values.put("economic_activity", map.get("economic_activity"));
						values.put("prefix", map.get("prefix"));
						values.put("initial", map.get("initial"));
						values.put("end", map.get("end"));
						values.put("number_actual", map.get("number_actual"));
						values.put("regimen", map.get("regimen"));
						values.put("enabled", map.get("enabled"));
						values.put("user_id", map.get("user_id"));
						values.put("tag_initial", map.get("tag_initial"));
						values.put("tag_end", map.get("tag_end"));
						values.put("tag_number_actual", map.get("tag_number_actual"));

					}
					// A fresh model instance is used here, and the table is truncated before the
					// single create. The stored result is therefore exactly that one row.
					invoice_resolution invoice_resolution = new invoice_resolution(getActivity());
					invoice_resolution.open();
					invoice_resolution.truncate();
					invoice_resolution.create(values);
					invoice_resolution.close();

					invoice_resolution.open();
					int count = invoice_resolution.count(null);
					Toast.makeText(getActivity(),"Se ha descargado " + count + " resolución de facturación", Toast.LENGTH_LONG).show();
					invoice_resolution.close();
				} else {
					// Shown when the user has no enabled resolution; the caller's login carries on
					// regardless.
					showAlertmsn("El usuario no esta registrado");
				}
			}

		} catch (Exception e) {
			showAlertmsn("Sin conexión a internet para verificar la resolución de facturación, verifique su conexión a internet :( "+e);
		}
	}



	// Returns the ids of the other users on the same counter, separated by ';'
	private String get_data_counters(String counter_id, String user_id) {
		// Selects every user on the same counter except the one logging in. Both ids are inserted
		// into the quoted literals as given.
		String sql_validate_counters = ""
				+ "SELECT "
				+ "user.userid as id "
				+ "FROM user "
				+ "WHERE user.counterid='"+counter_id+"' "
				+ "AND user.userid <> '"+user_id+"'";
		// Stays empty when the server is unreachable, returns no rows or throws, and that empty
		// string is what the caller stores.
		String counter_ids = "";
		try {
			List<Map<String, String>> recordset = new ArrayList<>();
			final String compressed = MysqlConnect.compress(sql_validate_counters);
			recordset = MysqlConnect.rowsetSql(compressed);

			if (recordset != null){
				if (!recordset.isEmpty()){
					// cont counts rows from 1, so the separator is left off the last one. For
					// example, rows 7, 9 and 12 give "7;9;12", and a single row 7 gives "7".
					int cont = 1;
					for (Map<String, String> map: recordset) {

						if (recordset.size() == cont ){
							counter_ids = counter_ids + map.get("id");
						}else{
							counter_ids = counter_ids + map.get("id")+";";
						}

						cont++;
					}

					// The toast appears only when at least one other user shares the counter.
					Toast.makeText(getActivity(),"Usuario configurado para counter", Toast.LENGTH_LONG).show();
				}
			}

		} catch (Exception e) {
			showAlertmsn("Sin conexión a internet para verificar la resolución de facturación, verifique su conexión a internet :( "+e);
		}

		// Always returns a string, never null, so the caller can store it as is.
		return counter_ids;
	}


	/**
	 * Shows message in a modal dialog that cannot be dismissed by touching outside or pressing
	 * back; only its OK button closes it.
	 */
	@SuppressLint("NewApi")
    public void showAlertmsn(String message) {
        AlertDialog ad = new AlertDialog.Builder(getActivity(),
                AlertDialog.THEME_HOLO_LIGHT).create();
        // Non-cancelable, so the user must acknowledge each error before touching the form again.
        ad.setCancelable(false);
        ad.setMessage(message);
        ad.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ad.show();
    }
	/**
	 * Deletes only the plain files directly inside the given folder. Subfolders and their contents
	 * are kept, and the folder itself is not removed.
	 */
	private void deleteAllFiles(File fileOrDirectory) {

		File[] files = fileOrDirectory.listFiles();
		// listFiles returns null when the path is missing or is not a directory, so in that case
		// there is nothing to delete.
		if (files == null)
			return;
		for (File file : files) {
			// Directories are skipped rather than emptied, and the result of each delete is
			// ignored.
			if (!file.isDirectory())
				file.delete();
		}

	}
}
