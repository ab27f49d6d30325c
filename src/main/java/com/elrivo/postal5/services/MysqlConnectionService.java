/*
 * Runs a background sync loop inside an Android started service: a Timer calls ejecutar once per
 * second. Each tick reads the user id stored in the local MessengerModel table and resolves that
 * user's remote id according to their role. It then pulls newly assigned guides (tags) and
 * requests from the MySQL server into local tables, and posts a notification when any are new.
 * After the pull it pushes pending local data through the static MysqlConnect helpers: delivered
 * guides with photos, GPS points, HSEQ records, messages, created and edited tags, request states
 * and invoice counters. Most push steps delete a local row only when the server call reports
 * success, so unsent rows are retried on the next tick. Photo uploads re-encode the stored file as
 * JPEG, embed it after 0x in the SQL, and remove both file and local row once sent.
 */
package com.elrivo.postal5.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.elrivo.postal5.R;
import com.elrivo.postal5.config.MysqlConnect;
import com.elrivo.postal5.controllers.postal5;
import com.elrivo.postal5.libs.HexUtilityes;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.fivepostalmobile_message;
import com.elrivo.postal5.models.hseq_image;
import com.elrivo.postal5.models.hseq_process;
import com.elrivo.postal5.models.hseq_process_detail;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.invoice_resolution;
import com.elrivo.postal5.models.message;
import com.elrivo.postal5.models.message_image;
import com.elrivo.postal5.models.processModel;
import com.elrivo.postal5.models.process_hseq;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;
import com.elrivo.postal5.models.tag_ext;
import com.elrivo.postal5.models.trackGPS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A started service, not a bound one: onCreate begins the timer and onDestroy cancels it. The
 * model fields are created along with the instance and reused on every tick, while most helper
 * methods build their own model objects. When ejecutar is reached through the timer, all the
 * blocking network and database work runs on the Timer's background thread rather than the main
 * thread.
 */
public class MysqlConnectionService extends Service {
	/**
	 * One Timer owns one thread that runs every scheduled tick in sequence, so two ticks started
	 * by it never overlap and the shared model fields are not used by two ticks at once.
	 */
	private Timer timer = new Timer();
	/**
	 * Period in milliseconds between tick starts. With scheduleAtFixedRate, a tick that takes
	 * longer than 1000 ms makes the following ticks start back to back until the schedule catches
	 * up, rather than skipping them.
	 */
	private static final long UPDATE_INTERVAL = 1000;
	/**
	 * Local guide store used by the upload part of ejecutar; the pull part of the same tick uses a
	 * separate processModel instance created inside ejecutar.
	 */
	processModel connprocess = new processModel(this);
	imageModel conn_image =new imageModel(this);
	/**
	 * GPS point store drained by setGps on every tick.
	 */
	trackGPS trackGPS_conn = new trackGPS(this);
	/**
	 * Local HSEQ record store read by setHseq; only its rows with localstate 1 are sent.
	 */
	process_hseq process_hseq = new process_hseq(this);
	/**
	 * Local message store read by setMessage; each row is deleted once both the remote tag update
	 * and the track insert succeed.
	 */
	message message = new message(this);
	message_image message_image = new message_image(this);
	/**
	 * Local request store that ejecutar fills with newly pulled requests; setRequest works through
	 * its own request instance instead of this field.
	 */
	request request = new request(this);
	/**
	 * Numeric id shared by both notifications. The request notification adds the tag "request",
	 * and Android identifies a notification by tag and id together, so the two can be shown at the
	 * same time while a repeat of either replaces the earlier one.
	 */
	private static final int NOTIF_ALERTA_ID = 1;
	/**
	 * Static, so the listener given to setUpdateListener is shared by every instance of the
	 * service and stays set until replaced.
	 */
	public static ServiceUpdateUIListener UI_UPDATE_LISTENER;
	
	/**
	 * Stores the listener in the static field; passing null clears it.
	 */
	public static void setUpdateListener(ServiceUpdateUIListener l){
	   UI_UPDATE_LISTENER = l;
	}
	
	/**
	 * Public no-argument constructor, needed so the platform can create the service from its
	 * manifest entry.
	 */
	public MysqlConnectionService(){}
	
	/**
	 * Returning null means clients cannot bind; the service only runs as a started service until
	 * it is stopped or destroyed.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Starts the periodic sync as soon as the service is created; the first tick runs with no
	 * delay.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		_startService();
	}
	
	/**
	 * Cancels the timer so that no further ticks are scheduled once the service is destroyed; a
	 * tick already running is allowed to finish.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		_shutdownService();
	}

	/**
	 * Count of ticks run so far, raised by one at the start of each ejecutar call.
	 */
	public int contador=0;

	/**
	 * One sync tick: pull new guides and requests for the stored user, then push pending local
	 * data. The whole pull sits in one try block, so any failure there is only printed and the
	 * push steps still run. flagConnect decides only whether delivered guides (localstate 1) are
	 * uploaded; every other push step runs on both branches. Nothing happens when the stored user
	 * id is "0", which getIdmessenger returns when the local messenger table is empty.
	 */
	@SuppressLint("NewApi")
	public void ejecutar(){
			contador=contador+1;
			int newprocess =0;
			int newrequest =0;
			boolean flagConnect = false;
			// Each getter below reads one column of the first row of the local MessengerModel
			// table and returns "0" when there is no row.
			String tmpidmsn=getIdmessenger();
			String tmproleidmsn=getRoleidmessenger();
			String cityid=getftcityid();
			String name= getNamemessenger();
			String namecity=getCityNamemessenger();
			String department_id=getDepartmentId();
			// A fresh processModel for the pull, separate from the connprocess field used later
			// for uploading delivered guides.
			processModel process= new processModel(this);
			
			final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			
			System.out.println("Fuera del if: "+tmpidmsn);
			// Guards the whole tick: a stored id of "0" (the default when no user row exists) or
			// an empty id skips both pull and push.
			if (!tmpidmsn.equals("0") && !tmpidmsn.equals(null) && !tmpidmsn.isEmpty() ){
				  try{
					  String messenger_id_remote=null;
					  // The remote id that filters guides and requests depends on the role. Role
					  // "99" reads messenger.messengerid, "5" reads
					  // alliedlogistic.alliedlogisticid and "111" reads
					  // vehiclevehicle.vehiclevehicleid, each matched by userid. Any other role
					  // leaves messenger_id_remote null, so the pull is skipped and flagConnect
					  // stays false. When several rows match, the loop keeps the value of the last
					  // one.
					  if(tmproleidmsn.equals("99")){
						  String sqlmessengercodificate = MysqlConnect.compress("SELECT messengerid FROM messenger WHERE userid = '"+tmpidmsn+"'");
							List<Map<String,String>> recordsetmessenger = new ArrayList<Map<String,String>>();
							recordsetmessenger = MysqlConnect.rowsetSql(sqlmessengercodificate);
							
							if( recordsetmessenger!= null && !recordsetmessenger.isEmpty() ) {
								for (Map<String, String> itemMap : recordsetmessenger) {
									messenger_id_remote = itemMap.get("messengerid");
								}
							}
					  }else if(tmproleidmsn.equals("5")){
						  // Same lookup for role "5", against the alliedlogistic table.
						  String sqlmessengercodificate = MysqlConnect.compress("SELECT alliedlogisticid FROM alliedlogistic WHERE userid = '"+tmpidmsn+"'");
						  List<Map<String,String>> recordsetmessenger = new ArrayList<Map<String,String>>();
						  recordsetmessenger = MysqlConnect.rowsetSql(sqlmessengercodificate);
								
							if( recordsetmessenger!= null && !recordsetmessenger.isEmpty() ) {
								for (Map<String, String> itemMap : recordsetmessenger) {
									messenger_id_remote = itemMap.get("alliedlogisticid");
								}
							}
					  }else if(tmproleidmsn.equals("111")){
						  // Same lookup for role "111", against vehiclevehicle; the request query
						  // below also filters request.vehiclevehicleid by this same value.
						  String sqlmessengercodificate = MysqlConnect.compress("SELECT vehiclevehicleid FROM vehiclevehicle WHERE userid = '"+tmpidmsn+"'");
						  List<Map<String,String>> recordsetmessenger = new ArrayList<Map<String,String>>();
						  recordsetmessenger = MysqlConnect.rowsetSql(sqlmessengercodificate);
							
							if( recordsetmessenger!= null && !recordsetmessenger.isEmpty() ) {
								for (Map<String, String> itemMap : recordsetmessenger) {
									messenger_id_remote = itemMap.get("vehiclevehicleid");
								}
							}
					  }
					// The pull continues only when the role lookup produced a non-empty id other
					// than "0"; otherwise a note is printed and flagConnect stays false, which
					// leads to the offline branch below.
					if(messenger_id_remote!= null && !messenger_id_remote.equals("0") && !messenger_id_remote.isEmpty()) {
						/// ACA BUSCO LAS GUIAS SEGUN EL MESSENGER ID PARA LOS MENSAJEROS
						String sqlprocesscodificate = MysqlConnect.compress(
																			
"SELECT "+
//DATOS DE LA SOLICITUD											  
"tag.tagid as tagid, "+
"typestate.typestateid as typestateid, "+
"typestate.name as typestatename, "+
"request.requestid as requestid, "+
"CONCAT( city.name,  ' ', state.name ) as city, "+
"tag.cityname as cityname, "+
"IF( tag.pointsaleid <>0, sender.name, client.name) as sender_name, "+
"IF( tag.pointsaleid <>0, sender.contact, client.contact) as sender_contact, "+
"IF( tag.pointsaleid <>0, sender.adress, client.adress) as sender_address, "+
"IF( tag.pointsaleid <>0, sender.phone, client.phone) as sender_phone, "+
"IF( tag.pointsaleid <>0, sender.mobile, client.mobile) as sender_mobile, "+
"IF( tag.pointsaleid <>0, sender.email, client.mail) as sender_mail, "+
"reseiver.name as reseiver_name, "+
"reseiver.contact as reseiver_contact, "+
"reseiver.adress as reseiver_address, "+
"reseiver.phone as reseiver_phone, "+
"reseiver.mobile as reseiver_mobile, "+
"reseiver.email as reseiver_mail, "+
"tag.tagid_external as tagid_external, "+
"tag.observation as observation "+

"FROM form " +
"LEFT JOIN tagformmobile ON form.formid = tagformmobile.formid " +
"LEFT JOIN tag ON tagformmobile.tagid = tag.tagid " +
"LEFT JOIN typestate ON tag.typestateid = typestate.typestateid " +
"LEFT JOIN request ON tag.requestid = request.requestid " +
"LEFT JOIN city ON tag.origin = city.cityid " +
"LEFT JOIN state ON city.stateid = state.stateid " +
"LEFT JOIN sender ON tag.senderid = sender.senderid " +
"LEFT JOIN client ON request.clientid = client.clientid " +
"LEFT JOIN departmentemitter ON request.departmentemitterid = departmentemitter.departmentemitterid " +
"LEFT JOIN reseiver ON tag.reseiverid = reseiver.reseiverid " +
"WHERE form.assignedto =  '"+messenger_id_remote+"' "+
"AND (tag.typestateid = 6 OR tag.typestateid = 505 OR tag.typestateid = 613) "+
"AND tagformmobile.remove = 0 "
														 );
						
						// The guide query joins each form assigned to the remote id with its tag,
						// state, request, origin city, sender, client and receiver. It keeps tags
						// in typestate 6, 505 or 613 whose tagformmobile link has remove = 0.
						// Sender columns come from the sender table when tag.pointsaleid is
						// non-zero and from the request's client otherwise. The SQL passes through
						// MysqlConnect.compress before rowsetSql runs it, and the result is a list
						// of column-name maps that is checked for null below.
						List<Map<String,String>> recordsetprocess = MysqlConnect.rowsetSql(sqlprocesscodificate);
						
						// Sql de las solicitudes
						String sql_request_codificate = MysqlConnect.compress(

						"SELECT request.requestid as request_id, "+
						"(SELECT typestaterequest.typestaterequestid FROM typestaterequest WHERE typestaterequest.typestaterequestid = request.typestaterequestid) as type_state_request_id, "+
						"(SELECT typestaterequest.name FROM typestaterequest WHERE typestaterequest.typestaterequestid = request.typestaterequestid) as type_state_request_name, "+
						"(SELECT typeservice.typeserviceid FROM typeservice WHERE typeservice.typeserviceid = request.typeserviceid) as type_service_id, "+
						"(SELECT typeservice.name FROM typeservice WHERE typeservice.typeserviceid = request.typeserviceid) as type_service_name, "+
						"(SELECT user.nameuser FROM user WHERE user.userid = request.userid) as user_name, "+
						"(SELECT user.userid FROM user WHERE user.userid = request.userid) as user_id, "+
						"(SELECT dependence.dependenceid FROM dependence WHERE dependence.dependenceid = request.dependenceid) as dependence_id, "+
						"(SELECT dependence.name FROM dependence WHERE dependence.dependenceid = request.dependenceid) as dependence_name, "+
						"(SELECT departmentemitter.name FROM departmentemitter WHERE departmentemitter.departmentemitterid = request.departmentemitterid) as department_name, "+
						"(SELECT departmentemitter.departmentemitterid FROM departmentemitter WHERE departmentemitter.departmentemitterid = request.departmentemitterid) as department_id, "+
							
						"(  CASE request.is_corporative  WHEN 0 THEN (SELECT sender.senderid FROM sender WHERE sender.senderid = request.clientid)  WHEN 1 THEN (SELECT client.clientid FROM client WHERE client.clientid = request.clientid)  END ) as client_id, "+
						"(  CASE request.is_corporative  WHEN 0 THEN (SELECT CONCAT(sender.first_name,' ',sender.first_name_two,' ',sender.last_name,' ',sender.last_name_two) FROM sender WHERE sender.senderid = request.clientid)  WHEN 1 THEN (SELECT CONCAT(client.name,' ',client.name_two,' ',client.last_name,' ',client.last_name_two ) FROM client WHERE client.clientid = request.clientid)  END ) as client_name, "+
						"(  CASE request.is_corporative  WHEN 0 THEN (SELECT sender.adress FROM sender WHERE sender.senderid = request.clientid)  WHEN 1 THEN (SELECT client.adress FROM client WHERE client.clientid = request.clientid)  END ) as client_address, "+
						"(  CASE request.is_corporative  WHEN 0 THEN (SELECT sender.contact FROM sender WHERE sender.senderid = request.clientid)  WHEN 1 THEN (SELECT client.contact FROM client WHERE client.clientid = request.clientid)  END ) as client_contact, "+
						"(  CASE request.is_corporative  WHEN 0 THEN (SELECT sender.mobile FROM sender WHERE sender.senderid = request.clientid)  WHEN 1 THEN (SELECT client.mobile FROM client WHERE client.clientid = request.clientid)  END ) as client_mobile, "+
						"(  CASE request.is_corporative  WHEN 0 THEN (SELECT sender.identification FROM sender WHERE sender.senderid = request.clientid)  WHEN 1 THEN (SELECT client.identification FROM client WHERE client.clientid = request.clientid)  END ) as client_identification, "+
						"(  CASE request.is_corporative  WHEN 0 THEN (SELECT sender.identification_typeid FROM sender WHERE sender.senderid = request.clientid)  WHEN 1 THEN (SELECT client.identification_type_id FROM client WHERE client.clientid = request.clientid)  END ) as client_identification_type_id, "+
						"(  CASE request.is_corporative  WHEN 0 THEN (SELECT sender.identification_city_id FROM sender WHERE sender.senderid = request.clientid)  WHEN 1 THEN (SELECT client.identification_city_id FROM client WHERE client.clientid = request.clientid)  END ) as client_identification_city_id, "+
						"(  CASE request.is_corporative  WHEN 0 THEN (SELECT sender.first_name FROM sender WHERE sender.senderid = request.clientid)  WHEN 1 THEN (SELECT client.name FROM client WHERE client.clientid = request.clientid)  END ) as client_first_name, "+
						"(  CASE request.is_corporative  WHEN 0 THEN (SELECT sender.first_name_two FROM sender WHERE sender.senderid = request.clientid)  WHEN 1 THEN (SELECT client.name_two FROM client WHERE client.clientid = request.clientid)  END ) as client_first_name_two, "+
						"(  CASE request.is_corporative  WHEN 0 THEN (SELECT sender.last_name FROM sender WHERE sender.senderid = request.clientid)  WHEN 1 THEN (SELECT client.last_name FROM client WHERE client.clientid = request.clientid)  END ) as client_last_name, "+
						"(  CASE request.is_corporative  WHEN 0 THEN (SELECT sender.last_name_two FROM sender WHERE sender.senderid = request.clientid)  WHEN 1 THEN (SELECT client.last_name_two FROM client WHERE client.clientid = request.clientid)  END ) as client_last_name_two, "+
						"(  CASE request.is_corporative  WHEN 0 THEN (SELECT sender.address_city_id FROM sender WHERE sender.senderid = request.clientid)  WHEN 1 THEN (SELECT client.identification_city_id FROM client WHERE client.clientid = request.clientid)  END ) as client_address_city_id, "+
						"(  CASE request.is_corporative  WHEN 0 THEN (SELECT sender.email FROM sender WHERE sender.senderid = request.clientid)  WHEN 1 THEN (SELECT client.mail FROM client WHERE client.clientid = request.clientid)  END ) as client_mail, "+


						"request.datetimein as datetime_in, "+
						"request.datetimenow as datetime_now, "+
						"request.daterequest as date_request, "+
						"request.adresscollection as address_collection, "+
						"request.observationcollection as observation_collection, "+
						"(SELECT city.cityid FROM city WHERE city.cityid = request.cityid) as city_id, "+
						"(SELECT city.name FROM city WHERE city.cityid = request.cityid) as city_name, "+
						"request.description as description, "+
						"(SELECT enabled.enabledid FROM enabled WHERE enabled.enabledid = request.enabled) as enabled_id, "+
						"(SELECT enabled.description FROM enabled WHERE enabled.enabledid = request.enabled) as enabled_name, "+
						"(SELECT typevehicle.typevehicleid FROM typevehicle WHERE typevehicle.typevehicleid = request.typevehicleid) as type_vehicle_id, "+
						"(SELECT typevehicle.name FROM typevehicle WHERE typevehicle.typevehicleid = request.typevehicleid) as type_vehicle_name, "+
						"request.weight as weight, "+
						"request.datetimerequest as datetimerequest, "+
						"request.name as name, "+
						"request.contact as contact, "+
						"request.files as files, "+
						"request.additional_service as additional_service, "+
						"request.phone as phone, "+
						"request.electronic_invoice as electronic_invoice, "+
						"(SELECT vehiclevehicle.vehiclevehicleid FROM vehiclevehicle WHERE vehiclevehicle.vehiclevehicleid = request.vehiclevehicleid) as vehicle_id, "+
						"(SELECT vehiclevehicle.plate FROM vehiclevehicle WHERE vehiclevehicle.vehiclevehicleid = request.vehiclevehicleid) as vehicle_name, "+
						"(SELECT user.userid FROM user WHERE user.userid = request.driver_id) as driver_id, "+
						"(SELECT user.nameuser FROM user WHERE user.userid = request.driver_id) as driver_name, "+
						"request.is_corporative as is_corporative, "+

/* CODIGO DE CLIENTE ENCABEZADO SHIPPING */
						"request.receiver_identification as receiver_identification, "+
						"(SELECT identification_type.id FROM identification_type WHERE identification_type.id = request.receiver_identification_type_id) as receiver_identification_type_id, "+
						"(SELECT identification_type.name FROM identification_type WHERE identification_type.id = request.receiver_identification_type_id) as receiver_identification_type_name, "+
						"(SELECT city.cityid FROM city WHERE city.cityid = request.receiver_identification_city_id) as receiver_identification_city_id, "+
						"(SELECT city.name FROM city WHERE city.cityid = request.receiver_identification_city_id) as receiver_identification_city_name, "+
						"request.receiver_identification_dv as receiver_identification_dv, "+
						"request.receiver_first_name as receiver_first_name, "+
						"request.receiver_first_name_two as receiver_first_name_two, "+
						"request.receiver_last_name as receiver_last_name, "+
						"request.receiver_last_name_two as receiver_last_name_two, "+
						"request.receiver_address as receiver_address, "+
						"request.receiver_cp as receiver_cp, "+
						"(SELECT city.cityid FROM city WHERE city.cityid = request.receiver_address_city_id) as receiver_address_city_id, "+
						"(SELECT city.name FROM city WHERE city.cityid = request.receiver_address_city_id) as receiver_address_city_name, "+
						"request.receiver_contact as receiver_contact, "+
						"request.receiver_mail as receiver_mail, "+
						"request.receiver_mobile as receiver_mobile, "+						
						"request.receiver_name_full as receiver_name_full, "+
						"request.collect_lat as collect_lat, "+
						"request.collect_lng as collect_lng, "+
/* CODIGO DE urbanzone_third */
						"(SELECT urbanzone_third.urbanzone_thirdid FROM urbanzone_third WHERE urbanzone_third.urbanzone_thirdid = request.urbanzone_third_id) as urbanzone_third_id, "+
						"(SELECT urbanzone_third.name FROM urbanzone_third WHERE urbanzone_third.urbanzone_thirdid = request.urbanzone_third_id) as urbanzone_third_name "+
											
					    "FROM `request` "+
						"WHERE  (request.typestaterequestid = 3 OR request.typestaterequestid = 12 )"+
					    "AND request.vehiclevehicleid = '"+messenger_id_remote+"' "+
						"AND enabled = 1 "

						);

						List<Map<String,String>> recordset_request = new ArrayList<Map<String,String>>();
						// The request query returns requests with enabled = 1, typestaterequestid
						// 3 or 12, and vehiclevehicleid equal to the remote id. For each client
						// column, request.is_corporative picks the source: 0 reads the sender row
						// and 1 reads the client row, both keyed by request.clientid. Any other
						// value gives NULL, because the CASE has no ELSE.
						recordset_request = MysqlConnect.rowsetSql(sql_request_codificate);

						// A null guide result is treated as no connection, so the upload of
						// delivered guides is skipped this tick. A non-null result, even an empty
						// list, sets flagConnect before any other work, so an exception later in
						// this block still leaves it true.
						if( recordsetprocess != null) {
							flagConnect = true;
							process.open();
							for (Map<String, String> itemMap : recordsetprocess) {
								//Verificar que no exista el process
								Cursor tprocess = process.fetchAll(new String[] { "id" }, "id='" + itemMap.get("tagid") + "'", null );
								// Extra tag_ext rows are pulled for every returned guide, new or
								// already stored; gettag_ext skips the rows it already holds, so
								// repeating the call on each tick adds nothing twice.
								gettag_ext(itemMap.get("tagid"));
								if ( !(tprocess.moveToFirst()) ) {
										newprocess++;
										ContentValues values = new ContentValues();
										values.put("id", itemMap.get("tagid"));
										values.put("typestateid", itemMap.get("typestateid"));
										values.put("typestatename", itemMap.get("typestatename"));
										values.put("requestid", itemMap.get("requestid"));
										values.put("city", itemMap.get("city"));
										values.put("cityname", itemMap.get("cityname"));
										values.put("sender_name", itemMap.get("sender_name"));
										values.put("sender_contact", itemMap.get("sender_contact"));
										values.put("sender_address", itemMap.get("sender_address"));
										values.put("sender_phone", itemMap.get("sender_phone"));
										values.put("sender_mobile", itemMap.get("sender_mobile"));
										values.put("sender_mail", itemMap.get("sender_mail"));
										values.put("reseiver_name", itemMap.get("reseiver_name"));
										values.put("reseiver_contact", itemMap.get("reseiver_contact"));
										values.put("reseiver_address", itemMap.get("reseiver_address"));
										values.put("reseiver_phone", itemMap.get("reseiver_phone"));
										values.put("reseiver_mobile", itemMap.get("reseiver_mobile"));
										values.put("reseiver_mail", itemMap.get("reseiver_mail"));
										values.put("tagid_external", itemMap.get("tagid_external"));
										values.put("observation", itemMap.get("observation"));
										// New guides start at localstate "0". The upload step
										// sends only rows whose localstate is 1, so a pulled guide
										// is pushed back only after its local state has been
										// changed to 1.
										values.put("localstate", "0");
										process.create(values);
								    }
								// Each lookup cursor is closed inside the loop, so a long guide
								// list does not leave one cursor open per row.
								tprocess.close();
								tprocess = null;
							}
							int counted_process = process.count(null);
							process.close();

							request.open();
							for (Map<String, String> itemMap_request : recordset_request) {
								//Verificar que no exista la solicitud
								Cursor trequest = request.fetchAll(new String[] { "id", }, "id='" + itemMap_request.get("request_id") + "'", null );
								if ( !(trequest.moveToFirst()) ) {
									newrequest++;
									ContentValues values_request = new ContentValues();
									values_request.put("id", itemMap_request.get("request_id"));
									values_request.put("type_state_request_id", itemMap_request.get("type_state_request_id"));
									values_request.put("type_state_request_name", itemMap_request.get("type_state_request_name"));
									values_request.put("type_service_id", itemMap_request.get("type_service_id"));
									values_request.put("type_service_name", itemMap_request.get("type_service_name"));
									values_request.put("user_id", itemMap_request.get("user_id"));
									values_request.put("user_name", itemMap_request.get("user_name"));
									values_request.put("dependence_id", itemMap_request.get("dependence_id"));
									values_request.put("dependence_name", itemMap_request.get("dependence_name"));
									values_request.put("client_id", itemMap_request.get("client_id"));
									values_request.put("client_name", itemMap_request.get("client_name"));
									values_request.put("client_address", itemMap_request.get("client_address"));
									values_request.put("client_contact", itemMap_request.get("client_contact"));
									values_request.put("client_mobile", itemMap_request.get("client_mobile"));

									values_request.put("client_identification", itemMap_request.get("client_identification"));
									values_request.put("client_identification_type_id", itemMap_request.get("client_identification_type_id"));
									values_request.put("client_identification_city_id", itemMap_request.get("client_identification_city_id"));
									values_request.put("client_first_name", itemMap_request.get("client_first_name"));
									values_request.put("client_first_name_two", itemMap_request.get("client_first_name_two"));
									values_request.put("client_last_name", itemMap_request.get("client_last_name"));
									values_request.put("client_last_name_two", itemMap_request.get("client_last_name_two"));
									values_request.put("client_address_city_id", itemMap_request.get("client_address_city_id"));
									values_request.put("client_mail", itemMap_request.get("client_mail"));

									values_request.put("datetime_in", itemMap_request.get("datetime_in"));
									values_request.put("datetime_now", itemMap_request.get("datetime_now"));
									values_request.put("date_request", itemMap_request.get("date_request"));
									values_request.put("address_collection", itemMap_request.get("address_collection"));
									values_request.put("observation_collection", itemMap_request.get("observation_collection"));
									values_request.put("city_id", itemMap_request.get("city_id"));
									values_request.put("city_name", itemMap_request.get("city_name"));
									values_request.put("description", itemMap_request.get("description"));
									values_request.put("enabled_id", itemMap_request.get("enabled_id"));
									values_request.put("enabled_name", itemMap_request.get("enabled_name"));
									values_request.put("type_vehicle_id", itemMap_request.get("type_vehicle_id"));
									values_request.put("type_vehicle_name", itemMap_request.get("type_vehicle_name"));
									values_request.put("weight", itemMap_request.get("weight"));
									values_request.put("datetimerequest", itemMap_request.get("datetimerequest"));
									values_request.put("name", itemMap_request.get("name"));
									values_request.put("contact", itemMap_request.get("contact"));
									values_request.put("files", itemMap_request.get("files"));
									values_request.put("additional_service", itemMap_request.get("additional_service"));
									values_request.put("phone", itemMap_request.get("phone"));
									values_request.put("electronic_invoice", itemMap_request.get("electronic_invoice"));
									values_request.put("vehicle_id", itemMap_request.get("vehicle_id"));
									values_request.put("vehicle_name", itemMap_request.get("vehicle_name"));
									values_request.put("driver_id", itemMap_request.get("driver_id"));
									values_request.put("driver_name", itemMap_request.get("driver_name"));
									values_request.put("local_state", "0");
									values_request.put("is_corporative", itemMap_request.get("is_corporative"));
									values_request.put("department_name", itemMap_request.get("department_name"));
									values_request.put("department_id", itemMap_request.get("department_id"));

									values_request.put("receiver_identification", itemMap_request.get("receiver_identification"));
									values_request.put("receiver_identification_type_id", itemMap_request.get("receiver_identification_type_id"));
									values_request.put("receiver_identification_type_name", itemMap_request.get("receiver_identification_type_name"));
									values_request.put("receiver_identification_city_id", itemMap_request.get("receiver_identification_city_id"));
									values_request.put("receiver_identification_city_name", itemMap_request.get("receiver_identification_city_name"));
									values_request.put("receiver_identification_dv", itemMap_request.get("receiver_identification_dv"));
									values_request.put("receiver_first_name", itemMap_request.get("receiver_first_name"));
									values_request.put("receiver_first_name_two", itemMap_request.get("receiver_first_name_two"));
									values_request.put("receiver_last_name", itemMap_request.get("receiver_last_name"));
									values_request.put("receiver_last_name_two", itemMap_request.get("receiver_last_name_two"));
									values_request.put("receiver_address", itemMap_request.get("receiver_address"));
									values_request.put("receiver_cp", itemMap_request.get("receiver_cp"));
									values_request.put("receiver_address_city_id", itemMap_request.get("receiver_address_city_id"));
									values_request.put("receiver_address_city_name", itemMap_request.get("receiver_address_city_name"));
									values_request.put("receiver_contact", itemMap_request.get("receiver_contact"));
									values_request.put("receiver_mail", itemMap_request.get("receiver_mail"));
									values_request.put("receiver_mobile", itemMap_request.get("receiver_mobile"));
									values_request.put("receiver_name_full", itemMap_request.get("receiver_name_full"));
									values_request.put("collect_lat", itemMap_request.get("collect_lat"));
									values_request.put("collect_lng", itemMap_request.get("collect_lng"));
									values_request.put("urbanzone_third_id", itemMap_request.get("urbanzone_third_id"));
									values_request.put("urbanzone_third_name", itemMap_request.get("urbanzone_third_name"));

									request.create(values_request);
								}
								trequest.close();
							}
							request.close();

							// Posts one notification per tick when new guides arrived, with the
							// count in both title and text. For example, 3 new guides give the
							// title "FivePostal (3)" and the text "3 Nuevas guias planilladas". A
							// later tick with new guides replaces this notification rather than
							// adding another, because the id is the same.
							if ( newprocess > 0 ) {
								CharSequence title = "FivePostal ("+String.valueOf(newprocess)+")";
								CharSequence subtitle = String.valueOf(newprocess)+" Nuevas guias planilladas";
								// Obtenemos una referencia al servicio de notificaciones
								String service = Context.NOTIFICATION_SERVICE;
								NotificationManager notificationManager = (NotificationManager)getSystemService(service);

								// Configuramos la notificación
								int icon = R.drawable.ic_launcher;
								CharSequence tickerText = "FiveMobile";
								long when = System.currentTimeMillis();
								Notification notification = new Notification(icon, tickerText, when);
								           
								// El intent a lanzar cuando se pulsa la notificación
								Intent notificationIntent = new Intent(this, postal5.class);
								// Tapping opens the postal5 activity. Both notifications use the
								// same intent, request code 0 and flags 0, so they share a single
								// PendingIntent.
								PendingIntent contentIntent =
								    PendingIntent.getActivity(this, 0, notificationIntent, 0);
								           
								// Asignamos el Intent a nuestra notificación
								Context context = getApplicationContext();
								notification.setLatestEventInfo(context, title, subtitle, contentIntent);
								//Indicamos que se borre la notificación al seleccionarla        
								notification.flags |= Notification.FLAG_AUTO_CANCEL;
								//Indicamos las opciones por defecto: sonido, luces y vibración
								notification.defaults |= Notification.DEFAULT_SOUND;
								// The defaults are combined with |=, so sound, lights and
								// vibration all apply; a plain assignment would keep only the last
								// one.
								notification.defaults |= Notification.DEFAULT_LIGHTS;
								notification.defaults |= Notification.DEFAULT_VIBRATE;
								// Enviar notificación
								notificationManager.notify(NOTIF_ALERTA_ID, notification);
							}

							// Same notification for new requests, with the text "Nuevas
							// solicitudes asociadas". It is posted with the tag "request", so it
							// does not replace the guide notification that uses the same numeric
							// id.
							if ( newrequest > 0 ) {
								CharSequence title_request = "FivePostal ("+String.valueOf(newrequest)+")";
								CharSequence subtitle_request = String.valueOf(newrequest)+" Nuevas solicitudes asociadas";
								// Obtenemos una referencia al servicio de notificaciones
								String service_request = Context.NOTIFICATION_SERVICE;
								NotificationManager notificationManager_request = (NotificationManager)getSystemService(service_request);

								// Configuramos la notificación
								int icon_request = R.drawable.ic_launcher;
								CharSequence tickerText_request = "FiveMobile";
								long when_request = System.currentTimeMillis();
								Notification notification_request = new Notification(icon_request, tickerText_request, when_request);
								           
								// El intent a lanzar cuando se pulsa la notificación
								Intent notificationIntent_request = new Intent(this, postal5.class);
								PendingIntent contentIntent_request =
								    PendingIntent.getActivity(this, 0, notificationIntent_request, 0);
								           
								// Asignamos el Intent a nuestra notificación
								Context context_request = getApplicationContext();
								notification_request.setLatestEventInfo(context_request, title_request, subtitle_request, contentIntent_request);
								//Indicamos que se borre la notificación al seleccionarla        
								notification_request.flags |= Notification.FLAG_AUTO_CANCEL;
								//Indicamos las opciones por defecto: sonido, luces y vibración
								notification_request.defaults |= Notification.DEFAULT_SOUND;
								notification_request.defaults |= Notification.DEFAULT_LIGHTS;
								notification_request.defaults |= Notification.DEFAULT_VIBRATE;
								// Enviar notificación
								notificationManager_request.notify("request", NOTIF_ALERTA_ID, notification_request);
							}
						}else{
							// Null guide result: the tick is treated as offline, so only the push
							// steps that do not depend on the pull run.
							flagConnect = false;
						}
					}else{
						System.out.println("Esta nulo");
					}
				  }catch (Exception e) {
					// Any exception in the pull is only printed. The push steps below still run
					// with whatever flagConnect value had been reached when the exception was
					// thrown.
					System.out.println("Without Connection to WS "+ e);
				  }
				// AQUI EMPIEZA LA PRIMERA CONDICION QUE INDICA UNA CONEXION EXITOSA	para enviado de data	
				if (flagConnect){

					// Upload of delivered guides, done only on ticks whose pull returned a result.
					// The count covers all local guides, so the fetch runs whenever guides exist;
					// if none are in localstate 1, the cursor is simply empty.
					connprocess.open();	
					int counted_process = connprocess.count(null);
					if (counted_process > 0) {
							try{
								Cursor c_dataProcess = connprocess.fetchAll(new String[] { 
										"id", "localstate", "gpslatitude", "gpslongitude", "gpsaccuracy", 
										"gpstime", "gpsaltitude", "dateTimeTake", "plot", "dateTimeI", 
										"dateTimeO", "postal_id", "countedImages", "observationTake", "requestid" 
									},
									"localstate = 1", 
									null);
								// For each guide in localstate 1 the order is: photos first, then
								// an UPDATE of the remote tag, then a track row. The local guide
								// is deleted only when both statements succeed. If the UPDATE
								// succeeds and the track insert fails, the row stays and the whole
								// sequence, including the UPDATE, repeats on the next tick.
								if(c_dataProcess.moveToFirst()){
									do{
										final String tagid = c_dataProcess.getString(c_dataProcess.getColumnIndex("id"));
										// account is read from the same id column as tagid, so
										// both hold the guide id.
										final String account = c_dataProcess.getString(c_dataProcess.getColumnIndex("id"));
										final String localstate = c_dataProcess.getString(c_dataProcess.getColumnIndex("localstate"));
										final String gpslatitude = c_dataProcess.getString(c_dataProcess.getColumnIndex("gpslatitude"));
										final String gpslongitude = c_dataProcess.getString(c_dataProcess.getColumnIndex("gpslongitude"));
										final String gpsaccuracy = c_dataProcess.getString(c_dataProcess.getColumnIndex("gpsaccuracy"));
										final String gpstime = c_dataProcess.getString(c_dataProcess.getColumnIndex("gpstime"));
										final String gpsaltitude = c_dataProcess.getString(c_dataProcess.getColumnIndex("gpsaltitude"));
										final String dateTimeTake = c_dataProcess.getString(c_dataProcess.getColumnIndex("dateTimeTake"));
										
										// The pattern [-+'/]* removes every '-', '+', single quote
										// and '/' character; for example "12-3/A" becomes "123A".
										// A null plot column would throw here, and the catch below
										// would end this upload loop for the tick.
										final String plot = c_dataProcess.getString(c_dataProcess.getColumnIndex("plot")).replaceAll("[-+'/]*", "");
										
										final String dateTimeI = c_dataProcess.getString(c_dataProcess.getColumnIndex("dateTimeI"));
										final String dateTimeO = c_dataProcess.getString(c_dataProcess.getColumnIndex("dateTimeO"));
										
										final String postal_id = c_dataProcess.getString(c_dataProcess.getColumnIndex("postal_id"));
										final String countedImages=c_dataProcess.getString(c_dataProcess.getColumnIndex("countedImages"));
										final String observationTake = c_dataProcess.getString(c_dataProcess.getColumnIndex("observationTake")).replaceAll("[-+'/]*", "");
										
										
										// Used as read, both in the WHERE clause of the UPDATE and
										// as an argument to insertImage.
										String request_id = c_dataProcess.getString(c_dataProcess.getColumnIndex("requestid"));
										
										//---- Consultas al servidor---- //
										String typestate_id="0";
										String typereturn_id="0";
										// A postal_id of "1" maps to typestate "130" with
										// typereturn "0". Any other postal_id maps to "131" and is
										// itself sent as the typereturn; for example, postal_id
										// "7" yields typestate 131 and typereturn 7.
										if(postal_id.equals("1")){
											typestate_id="130";
											typereturn_id="0";
										}else{
											typestate_id="131";
											typereturn_id=postal_id;
										}
												
										// Photos are sent before the guide data. insertImage
										// deletes each sent photo and its file on its own, and its
										// return value is not used here, so a failed photo does
										// not hold back the guide update.
										insertImage(tagid, tmpidmsn, request_id, account);									
										// Before embedding, the observation has double quotes,
										// commas, semicolons, single quotes, CR and LF turned into
										// spaces, and then -, +, ' and / removed; for example
										// "Casa 3, piso-2" becomes "Casa 3  piso2". The WHERE
										// clause needs both tagid and requestid to match, and
										// presentdate and presenttime both take the server's
										// NOW().
										String sql_update_data_process =
												"UPDATE tag  SET "+
												"typestateid = '"+ typestate_id +"', "+
												"typereturnid = '"+ typereturn_id +"', "+
												"presentdate = NOW(), "+
												"presenttime = NOW(), "+
												"sendMobile = '1', "+
												"observationMobile = '"+ observationTake.replace('\"',' ').replace(',',' ').replace(';',' ').replace('\'',' ').replace('\'',' ').replace('\n',' ').replace('\r',' ').replaceAll("[-+'/]*", "") +"', "+
												"gpslatitude = '"+ gpslatitude +"', "+
												"gpslongitude = '"+ gpslongitude +"', "+
												"gpsaccuracy = '"+ gpsaccuracy +"', "+
												"gpstime = '"+ gpstime +"', "+
												"gpsaltitude = '"+ gpsaltitude +"', "+
												"plot = '"+ plot +"' "+
												"WHERE tag.tagid = '"+ tagid +"' "+
												"AND tag.requestid = '"+ request_id +"' ";
										if(MysqlConnect.insertUpdateSql(MysqlConnect.compress(sql_update_data_process))){

											// Track row for the state change. tagid, the two state
											// ids, the user id and the city id are written without
											// quotes, so they must be numeric strings. The
											// explanation gets the same cleaning as in the UPDATE.
											String sqlInsertTrackTag = "INSERT INTO track (tagid, typestateid, typereturnid, datetime, userid, explanation, cityid ) VALUES ("+
												  tagid +", "+ typestate_id +", "+ typereturn_id +", "+ "NOW(), "+ tmpidmsn +", '"+ observationTake.replace('\"',' ').replace(',',' ').replace(';',' ').replace('\'',' ').replace('\'',' ').replace('\n',' ').replace('\r',' ').replaceAll("[-+'/]*", "") +"', "+ cityid +" "+")";
											
											if(MysqlConnect.insertUpdateSql(MysqlConnect.compress(sqlInsertTrackTag))){
												// Removing the local guide is what marks it as
												// uploaded; any row that is not deleted is picked up
												// again on the next tick.
												connprocess.delete(tagid);
											}
											}
											
								}while (c_dataProcess.moveToNext());
								}
								c_dataProcess.close();
								c_dataProcess = null;
							}catch(Exception e){
								System.out.println("No se realiza proceso de post data_process");
							}
						}
					// Closed only after the loop, so the model stays open while delete runs for
					// each uploaded row.
					connprocess.close();				

					
					// The remaining push steps run in a fixed order on both branches: GPS points,
					// HSEQ records, messages, new tags, request states, invoice counters, service
					// tags in states 2, 4 and 6, tag messages and HSEQ processes. Each step opens
					// and closes its own local store.
					setGps(tmpidmsn);
					setHseq(tmpidmsn);
					setMessage(tmpidmsn, cityid);
					setTag(tmpidmsn);
					setRequest(tmpidmsn);
					validateInvoice(tmpidmsn);
					setTagService(tmpidmsn);
					setTagServiceEdit(tmpidmsn);
					setTagServiceEnd(tmpidmsn);
					setTagMessage(tmpidmsn);
					setHseqV2(tmpidmsn);	
					
				/// ACA EMPIEZA LA PRIMERA CONDICION QUE INDICA QUE BUSCA EL PROCESO YA QUE LA CONEXION NO FUE EXITOSA	
				} else {
					// Offline branch: the delivered-guide upload is skipped, but every other push
					// step is still tried. Rows those steps fail to send stay in their local
					// tables for a later tick.
					System.out.println("No hay conexion "+flagConnect);
					setGps(tmpidmsn);
					setHseq(tmpidmsn);
					setMessage(tmpidmsn, cityid);
					setTag(tmpidmsn);
					setRequest(tmpidmsn);
					validateInvoice(tmpidmsn);
					setTagService(tmpidmsn);
					setTagServiceEdit(tmpidmsn);
					setTagServiceEnd(tmpidmsn);
					setTagMessage(tmpidmsn);
					setHseqV2(tmpidmsn);
				}
			}			
}
	
	
    /**
     * Pushes request state changes. Every local request with local_state 1 has its
     * type_state_request_id written to the remote request row with the same id, and the local row
     * is deleted once the UPDATE reports success. Rows that fail stay in place for the next tick.
     */
    private void setRequest(String user_creator) {
		request request= new request(this);
		request.open();
		// The count uses the same filter as the fetch, so the cursor is opened only when there is
		// work to do.
		int counted_request = request.count("local_state=1");
		if (counted_request > 0) {
				try{
					Cursor c_request = request.fetchAll(new String[] { "id", "type_state_request_id" },
																"local_state = 1",null);
					if(c_request.moveToFirst()){
						do{
							String id = c_request.getString(c_request.getColumnIndex("id"));
							String typestaterequestid = c_request.getString(c_request.getColumnIndex("type_state_request_id"));

							Boolean mt = false;
							String sql_update_data_process = 
							"UPDATE request "+
							" SET typestaterequestid = '"+ typestaterequestid +"'"+
							" WHERE request.requestid = '"+ id +"' "; 
							mt = MysqlConnect.insertUpdateSql(MysqlConnect.compress(sql_update_data_process));
							// After the delete, a request that the server still returns to
							// ejecutar's query is inserted afresh, with local_state "0".
							if(mt){
								request.delete(id);
							}
						}while(c_request.moveToNext());
					}
					c_request.close();
					c_request = null;
				}
				catch(Exception e){
					System.out.println("No se realiza proceso de post request "+ e);
				}
		}
        request.close();
	}
    
	/**
	 * Sends tags created on the device. Each local tag row in localstate 1 is copied, after its
	 * photos, into the remote fivepostalmobile_tag table, and the local row is deleted only when
	 * the INSERT succeeds. The local row id goes into the remote _id column, and user_creator is
	 * the stored user id passed in by ejecutar. A failed insert leaves the row for the next tick.
	 */
	private void setTag(String user_creator) {
	  	tag tag = new tag(this);
		tag.open();
		int counted_tag = tag.count("localstate = '1'");
		if (counted_tag > 0) {
				try{
					// The fetch lists every column that the INSERT below sends, including
					// client_id, which setTagService does not send.
					Cursor c_tag = tag.fetchAll(new String[] { "id", "tag_id", "request_id", 
		                                                        "origin", "sender_identification", "sender_type_document_id",
		                                                        "sender_identification_city_id", "sender_first_name", "sender_first_name_two",
		                                                        "sender_last_name", "sender_last_name_two", "sender_address",
		                                                        "sender_address_city_id", "sender_contact", "sender_mail",
		                                                        "sender_mobile", "sender", "destiny", 
		                                                        "receiver_identification", "receiver_type_document_id", "receiver_name",
		                                                        "receiver_address", "receiver_contact", "receiver_mail", 
		                                                        "receiver_mobile", "receiver", "tag_observation",
		                                                        "tag_keyexternal", "tag_type_package", "tag_type_product_code",
		                                                        "tag_weight", "tag_item", "tag_length",
		                                                        "tag_wide", "tag_height", "tag_weight_volume",
		                                                        "tag_weight_real", "tag", "value_declared_value",
		                                                        "value_load_value", "value_value_sure", "value_value_others",
		                                                        "value_value_total", "value_expected_rate", "value_discount",
		                                                        "value_credit", "value_cut", "typeservice_tag_id",
		                                                        "value", "invoice", "localstate", "gpslatitude",
		                                                        "gpslongitude", "gpsaccuracy", "gpstime",
		                                                        "gpsaltitude", "dateTimeTake", "dateTimeI",
		                                                        "dateTimeO", "countedImages", "plot_sender", "plot_receiver",
		                                                        "plot_tag", "plot_value", "is_corporative",
		                                                        "departmentemmiter_id", "type_ware_id", "type_transport_id",
		                                                        "is_cage", "is_consigment_note", "percent_discount_max",
		                                                        "tag_weight_invoice", "conversion_factor", "value_declared_min",
		                                                        "danger_value", "animal_value",
		                                                        "cage_value", "consigment_note_value", "percent_discount",
		                                                        "value_kilo", "value_additional_kilo", "total_fees",
		                                                        "value_by_box", "total_insurance", "total",
		                                                        "send_value_others", "value_discount_max",
																"client_id" }, "localstate = 1",null);
					if(c_tag.moveToFirst()){
						do{
							String id = c_tag.getString(c_tag.getColumnIndex("id"));
							String tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id"));
							String request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
							String origin = c_tag.getString(c_tag.getColumnIndex("origin"));
							String sender_identification = c_tag.getString(c_tag.getColumnIndex("sender_identification"));
							String sender_type_document_id = c_tag.getString(c_tag.getColumnIndex("sender_type_document_id"));
							String sender_identification_city_id = c_tag.getString(c_tag.getColumnIndex("sender_identification_city_id"));
							String sender_first_name = c_tag.getString(c_tag.getColumnIndex("sender_first_name"));
							String sender_first_name_two = c_tag.getString(c_tag.getColumnIndex("sender_first_name_two"));
							String sender_last_name = c_tag.getString(c_tag.getColumnIndex("sender_last_name"));
							String sender_last_name_two = c_tag.getString(c_tag.getColumnIndex("sender_last_name_two"));
							String sender_address = c_tag.getString(c_tag.getColumnIndex("sender_address"));
							String sender_address_city_id = c_tag.getString(c_tag.getColumnIndex("sender_address_city_id"));
							String sender_contact = c_tag.getString(c_tag.getColumnIndex("sender_contact"));
							String sender_mail = c_tag.getString(c_tag.getColumnIndex("sender_mail"));
							String sender_mobile = c_tag.getString(c_tag.getColumnIndex("sender_mobile"));
							String sender = c_tag.getString(c_tag.getColumnIndex("sender"));
							String destiny = c_tag.getString(c_tag.getColumnIndex("destiny"));
							String receiver_identification = c_tag.getString(c_tag.getColumnIndex("receiver_identification"));
							String receiver_type_document_id = c_tag.getString(c_tag.getColumnIndex("receiver_type_document_id"));
							String receiver_name = c_tag.getString(c_tag.getColumnIndex("receiver_name"));
							String receiver_address = c_tag.getString(c_tag.getColumnIndex("receiver_address"));
							String receiver_contact = c_tag.getString(c_tag.getColumnIndex("receiver_contact"));
							String receiver_mail = c_tag.getString(c_tag.getColumnIndex("receiver_mail"));
							String receiver_mobile = c_tag.getString(c_tag.getColumnIndex("receiver_mobile"));
							String receiver = c_tag.getString(c_tag.getColumnIndex("receiver"));
							// tag_observation loses every -, +, ' and /; for example "Fragil - no
							// apilar" becomes "Fragil  no apilar".
							String tag_observation = c_tag.getString(c_tag.getColumnIndex("tag_observation")).replaceAll("[-+'/]*", "");
							String tag_keyexternal = c_tag.getString(c_tag.getColumnIndex("tag_keyexternal"));
							String tag_type_package = c_tag.getString(c_tag.getColumnIndex("tag_type_package"));
							String tag_type_product_code = c_tag.getString(c_tag.getColumnIndex("tag_type_product_code"));
							String tag_weight = c_tag.getString(c_tag.getColumnIndex("tag_weight"));
							String tag_item = c_tag.getString(c_tag.getColumnIndex("tag_item"));
							String tag_length = c_tag.getString(c_tag.getColumnIndex("tag_length"));
							String tag_wide = c_tag.getString(c_tag.getColumnIndex("tag_wide"));
							String tag_height = c_tag.getString(c_tag.getColumnIndex("tag_height"));
							String tag_weight_volume = c_tag.getString(c_tag.getColumnIndex("tag_weight_volume"));
							String tag_weight_real = c_tag.getString(c_tag.getColumnIndex("tag_weight_real"));
							String tag_ = c_tag.getString(c_tag.getColumnIndex("tag"));
							String value_declared_value = c_tag.getString(c_tag.getColumnIndex("value_declared_value"));
							String value_load_value = c_tag.getString(c_tag.getColumnIndex("value_load_value"));
							String value_value_sure = c_tag.getString(c_tag.getColumnIndex("value_value_sure"));
							String value_value_others = c_tag.getString(c_tag.getColumnIndex("value_value_others"));
							String value_value_total = c_tag.getString(c_tag.getColumnIndex("value_value_total"));
							String value_expected_rate = c_tag.getString(c_tag.getColumnIndex("value_expected_rate"));
							String value_discount = c_tag.getString(c_tag.getColumnIndex("value_discount"));
							String value_credit = c_tag.getString(c_tag.getColumnIndex("value_credit"));
							String value_cut = c_tag.getString(c_tag.getColumnIndex("value_cut"));
							String typeservice_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));
							String value = c_tag.getString(c_tag.getColumnIndex("value"));
							String invoice = c_tag.getString(c_tag.getColumnIndex("invoice"));
							String localstate = c_tag.getString(c_tag.getColumnIndex("localstate"));
							String gpslatitude = c_tag.getString(c_tag.getColumnIndex("gpslatitude"));
							String gpslongitude = c_tag.getString(c_tag.getColumnIndex("gpslongitude"));
							String gpsaccuracy = c_tag.getString(c_tag.getColumnIndex("gpsaccuracy"));
							String gpstime = c_tag.getString(c_tag.getColumnIndex("gpstime"));
							String gpsaltitude = c_tag.getString(c_tag.getColumnIndex("gpsaltitude"));
							String dateTimeTake = c_tag.getString(c_tag.getColumnIndex("dateTimeTake"));
							String dateTimeI = c_tag.getString(c_tag.getColumnIndex("dateTimeI"));
							String dateTimeO = c_tag.getString(c_tag.getColumnIndex("dateTimeO"));
							String countedImages = c_tag.getString(c_tag.getColumnIndex("countedImages"));
							String plot_sender = c_tag.getString(c_tag.getColumnIndex("plot_sender"));
							String plot_receiver = c_tag.getString(c_tag.getColumnIndex("plot_receiver"));
							String plot_tag = c_tag.getString(c_tag.getColumnIndex("plot_tag"));
							String plot_value = c_tag.getString(c_tag.getColumnIndex("plot_value"));
							String is_corporative = c_tag.getString(c_tag.getColumnIndex("is_corporative"));
							String departmentemmiter_id = c_tag.getString(c_tag.getColumnIndex("departmentemmiter_id"));
							String type_ware_id = c_tag.getString(c_tag.getColumnIndex("type_ware_id"));
							String type_transport_id = c_tag.getString(c_tag.getColumnIndex("type_transport_id"));
							String is_cage = c_tag.getString(c_tag.getColumnIndex("is_cage"));
							String is_consigment_note = c_tag.getString(c_tag.getColumnIndex("is_consigment_note"));
							String percent_discount_max = c_tag.getString(c_tag.getColumnIndex("percent_discount_max"));
							String tag_weight_invoice = c_tag.getString(c_tag.getColumnIndex("tag_weight_invoice"));
							String conversion_factor = c_tag.getString(c_tag.getColumnIndex("conversion_factor"));
							String value_declared_min = c_tag.getString(c_tag.getColumnIndex("value_declared_min"));
							String danger_value = c_tag.getString(c_tag.getColumnIndex("danger_value"));
							String animal_value = c_tag.getString(c_tag.getColumnIndex("animal_value"));
							String cage_value = c_tag.getString(c_tag.getColumnIndex("cage_value"));
							String consigment_note_value = c_tag.getString(c_tag.getColumnIndex("consigment_note_value"));
							String percent_discount = c_tag.getString(c_tag.getColumnIndex("percent_discount"));
							String value_kilo = c_tag.getString(c_tag.getColumnIndex("value_kilo"));
							String value_additional_kilo = c_tag.getString(c_tag.getColumnIndex("value_additional_kilo"));
							String total_fees = c_tag.getString(c_tag.getColumnIndex("total_fees"));
							String value_by_box = c_tag.getString(c_tag.getColumnIndex("value_by_box"));
							String total_insurance = c_tag.getString(c_tag.getColumnIndex("total_insurance"));
							String total = c_tag.getString(c_tag.getColumnIndex("total"));
							String send_value_others = c_tag.getString(c_tag.getColumnIndex("send_value_others"));
							String value_discount_max = c_tag.getString(c_tag.getColumnIndex("value_discount_max"));
							String client_id = c_tag.getString(c_tag.getColumnIndex("client_id"));

							Boolean mt = false;
						
							// sqlText doubles single quotes and backslashes in these eleven name,
							// address and contact fields before they are quoted. For example,
							// O'Neil becomes O''Neil, which MySQL reads back as O'Neil. A null
							// stays null, so quotedOrNull then writes the SQL NULL keyword for it.
							sender_first_name = sqlText(sender_first_name);
							sender_first_name_two = sqlText(sender_first_name_two);
							sender_last_name = sqlText(sender_last_name);
							sender_last_name_two = sqlText(sender_last_name_two);
							sender_address = sqlText(sender_address);
							sender_contact = sqlText(sender_contact);
							sender = sqlText(sender);
							receiver_name = sqlText(receiver_name);
							receiver_address = sqlText(receiver_address);
							receiver_contact = sqlText(receiver_contact);
							receiver = sqlText(receiver);

							// INSERTA LA IMAGEN DE LA GUIA
							insertImageTag(tag_id, request_id,user_creator);

							// Each value goes through quotedOrNull, so a null local column becomes
							// NULL on the server rather than the text 'null', and created_at takes
							// the server's NOW(). The column list and the value list must keep the
							// same order and length. Adding a field means adding it to the fetch,
							// the reads above and both lists.
							String sqlinserttag = "INSERT INTO fivepostalmobile_tag "
									 + "("
										 + "created_at, "
										 + "user_creator, "
										 + "_id, "
										 + "tag_id, "
										 + "request_id, "
										 + "origin, "
										 + "sender_identification, "
										 + "sender_type_document_id, "
										 + "sender_identification_city_id, "
										 + "sender_first_name, "
										 + "sender_first_name_two, "
										 + "sender_last_name, "
										 + "sender_last_name_two, "
										 + "sender_address, "
										 + "sender_address_city_id, "
										 + "sender_contact, "
										 + "sender_mail, "
										 + "sender_mobile, "
										 + "sender, "
										 + "destiny, "
										 + "receiver_identification, "
										 + "receiver_type_document_id, "
										 + "receiver_name, "
										 + "receiver_address, "
										 + "receiver_contact, "
										 + "receiver_mail, "
										 + "receiver_mobile, "
										 + "receiver, "
										 + "tag_observation, "
										 + "tag_keyexternal, "
										 + "tag_type_package, "
										 + "tag_type_product_code, "
										 + "tag_weight, "
										 + "tag_item, "
										 + "tag_length, "
										 + "tag_wide, "
										 + "tag_height, "
										 + "tag_weight_volume, "
										 + "tag_weight_real, "
										 + "tag, "
										 + "value_declared_value, "
										 + "value_load_value, "
										 + "value_value_sure, "
										 + "value_value_others, "
										 + "value_value_total, "
										 + "value_expected_rate, "
										 + "value_discount, "
										 + "value_credit, "
										 + "value_cut, "
										 + "typeservice_tag_id, "
										 + "value, "
										 + "invoice, "
										 + "localstate, "
										 + "gpslatitude, "
										 + "gpslongitude, "
										 + "gpsaccuracy, "
										 + "gpstime, "
										 + "gpsaltitude, "
										 + "dateTimeTake, "
										 + "dateTimeI, "
										 + "dateTimeO, "
										 + "countedImages, "
										 + "plot_sender, "
										 + "plot_receiver, "
										 + "plot_tag, "
										 + "plot_value, "
										 + "is_corporative, "
										 + "departmentemmiter_id, "
										 + "type_ware_id, "
										 + "type_transport_id, "
										 + "is_cage, "
										 + "is_consigment_note, "
										 + "percent_discount_max, "
										 + "tag_weight_invoice, "
										 + "conversion_factor, "
										 + "value_declared_min, "
										 + "danger_value, "
										 + "animal_value, "
										 + "cage_value, "
										 + "consigment_note_value, "
										 + "percent_discount, "
										 + "value_kilo, "
										 + "value_additional_kilo, "
										 + "total_fees, "
										 + "value_by_box, "
										 + "total_insurance, "
										 + "total, "
										 + "send_value_others, "
										 + "value_discount_max, "
										 + "client_id "
									 + ") "
									 + "VALUES ("
										 + "NOW(), "
										 + quotedOrNull(user_creator) +", "
										 + quotedOrNull(id) +", "
										 + quotedOrNull(tag_id) +", "
										 + quotedOrNull(request_id) +", "
										 + quotedOrNull(origin) +", "
										 + quotedOrNull(sender_identification) +", "
										 + quotedOrNull(sender_type_document_id) +", "
										 + quotedOrNull(sender_identification_city_id) +", "
										 + quotedOrNull(sender_first_name) +", "
										 + quotedOrNull(sender_first_name_two) +", "
										 + quotedOrNull(sender_last_name) +", "
										 + quotedOrNull(sender_last_name_two) +", "
										 + quotedOrNull(sender_address) +", "
										 + quotedOrNull(sender_address_city_id) +", "
										 + quotedOrNull(sender_contact) +", "
										 + quotedOrNull(sender_mail) +", "
										 + quotedOrNull(sender_mobile) +", "
										 + quotedOrNull(sender) +", "
										 + quotedOrNull(destiny) +", "
										 + quotedOrNull(receiver_identification) +", "
										 + quotedOrNull(receiver_type_document_id) +", "
										 + quotedOrNull(receiver_name) +", "
										 + quotedOrNull(receiver_address) +", "
										 + quotedOrNull(receiver_contact) +", "
										 + quotedOrNull(receiver_mail) +", "
										 + quotedOrNull(receiver_mobile) +", "
										 + quotedOrNull(receiver) +", "
										 + quotedOrNull(tag_observation) +", "
										 + quotedOrNull(tag_keyexternal) +", "
										 + quotedOrNull(tag_type_package) +", "
										 + quotedOrNull(tag_type_product_code) +", "
										 + quotedOrNull(tag_weight) +", "
										 + quotedOrNull(tag_item) +", "
										 + quotedOrNull(tag_length) +", "
										 + quotedOrNull(tag_wide) +", "
										 + quotedOrNull(tag_height) +", "
										 + quotedOrNull(tag_weight_volume) +", "
										 + quotedOrNull(tag_weight_real) +", "
										 + quotedOrNull(tag_) +", "
										 + quotedOrNull(value_declared_value) +", "
										 + quotedOrNull(value_load_value) +", "
										 + quotedOrNull(value_value_sure) +", "
										 + quotedOrNull(value_value_others) +", "
										 + quotedOrNull(value_value_total) +", "
										 + quotedOrNull(value_expected_rate) +", "
										 + quotedOrNull(value_discount) +", "
										 + quotedOrNull(value_credit) +", "
										 + quotedOrNull(value_cut) +", "
										 + quotedOrNull(typeservice_tag_id) +", "
										 + quotedOrNull(value) +", "
										 + quotedOrNull(invoice) +", "
										 + quotedOrNull(localstate) +", "
										 + quotedOrNull(gpslatitude) +", "
										 + quotedOrNull(gpslongitude) +", "
										 + quotedOrNull(gpsaccuracy) +", "
										 + quotedOrNull(gpstime) +", "
										 + quotedOrNull(gpsaltitude) +", "
										 + quotedOrNull(dateTimeTake) +", "
										 + quotedOrNull(dateTimeI) +", "
										 + quotedOrNull(dateTimeO) +", "
										 + quotedOrNull(countedImages) +", "
										 + quotedOrNull(plot_sender) +", "
										 + quotedOrNull(plot_receiver) +", "
										 + quotedOrNull(plot_tag) +", "
										 + quotedOrNull(plot_value) +", "
										 + quotedOrNull(is_corporative) +", "
										 + quotedOrNull(departmentemmiter_id) +", "
										 + quotedOrNull(type_ware_id) +", "
										 + quotedOrNull(type_transport_id) +", "
										 + quotedOrNull(is_cage) +", "
										 + quotedOrNull(is_consigment_note) +", "
										 + quotedOrNull(percent_discount_max) +", "
										 + quotedOrNull(tag_weight_invoice) +", "
										 + quotedOrNull(conversion_factor) +", "
										 + quotedOrNull(value_declared_min) +", "
										 + quotedOrNull(danger_value) +", "
										 + quotedOrNull(animal_value) +", "
										 + quotedOrNull(cage_value) +", "
										 + quotedOrNull(consigment_note_value) +", "
										 + quotedOrNull(percent_discount) +", "
										 + quotedOrNull(value_kilo) +", "
										 + quotedOrNull(value_additional_kilo) +", "
										 + quotedOrNull(total_fees) +", "
										 + quotedOrNull(value_by_box) +", "
										 + quotedOrNull(total_insurance) +", "
										 + quotedOrNull(total) +", "
										 + quotedOrNull(send_value_others) +", "
										 + quotedOrNull(value_discount_max) +", "
										 + quotedOrNull(client_id) +" "
									 + ")";
							mt = MysqlConnect.insertUpdateSql(MysqlConnect.compress(sqlinserttag));
					           
							// The local row is deleted only on success. insertImageTag has already
							// removed the photos it managed to send, so a retry resends only the
							// photos that are left.
							if(mt){
								tag.delete(id);
							}
						}while(c_tag.moveToNext());
					}
					c_tag.close();
					c_tag = null;
				}
				catch(Exception e){
					System.out.println("No se realiza proceso de post tag "+ e);
				}
		}
		tag.close();
	}
	
	/**
	 * Sends the photos stored for one tag. Matching image_tag rows are read, each file is
	 * re-encoded and inserted into fivepostalmobile_image, and on success both the file and the
	 * local row are deleted. Callers pass the tag id first and the request id second. The query
	 * compares the first argument with the local request_id column and the second with process_id.
	 */
	private void insertImageTag(String process_id, String request_id, String tmpidmsn ){
		image_tag image=new image_tag(this);
		image.open();
		Cursor c=image.fetchAll(new String[] { "id", "user_id", "process_id", "request_id", "account", "step", "path","gpstime", "datetime", "scaled"}, "request_id = '"+process_id+"' AND process_id = '"+request_id+"'", null);
		if(c.moveToFirst()){
			do{
				String id=c.getString(c.getColumnIndex("id"));
				String user_id=c.getString(c.getColumnIndex("user_id"));
				String process_id2=c.getString(c.getColumnIndex("process_id"));
				String request_id2=c.getString(c.getColumnIndex("request_id"));
				String account=c.getString(c.getColumnIndex("account"));
				String step=c.getString(c.getColumnIndex("step"));
				String path=c.getString(c.getColumnIndex("path"));
				String gpstime=c.getString(c.getColumnIndex("gpstime"));
				String datetime=c.getString(c.getColumnIndex("datetime"));
				String scaled=c.getString(c.getColumnIndex("scaled"));
				
				// Checked for each row, so photos stay in place while storage is unavailable and
				// are sent on a later tick.
				final String state = Environment.getExternalStorageState();
				if  (Environment.MEDIA_MOUNTED.equals(state)) {
					File tmp_path_p1 = new File(path);
					if (tmp_path_p1.exists() ){
						final Bitmap bitmap = BitmapFactory.decodeFile(tmp_path_p1.getAbsolutePath());
						// Inside a do-while, continue jumps to the moveToNext condition, so an
						// undecodable file is passed over and its row is kept.
						if (bitmap == null) continue;
						final ByteArrayOutputStream bos = new ByteArrayOutputStream();
						// Every photo is re-encoded as JPEG at quality 85 whatever its original
						// format, so the stored blob can differ from the file on disk.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
						// The byte2hex output is placed after 0x in the statement, which is
						// MySQL's prefix for a hexadecimal literal stored as binary.
						final String sblob1 = HexUtilityes.byte2hex(bos.toByteArray());
						boolean mt =  false;
						// The image id and user id are written without quotes, so they must be
						// numeric strings; the remote id column is sent as null.
						String sql = "INSERT INTO fivepostalmobile_image (id, created_at, _id, user_id, process_id, request_id, account, step, path, gpstime, datetime, scaled, image ) VALUES(null, NOW(), "+ id +", "+ tmpidmsn +", '"+process_id2 +"', '"+ request_id2 +"', '"+ account +"', '"+ step +"', '"+ path +"', '"+ gpstime +"', '"+ datetime +"', '"+ scaled +"', 0x"+sblob1+" )";
						// Image statements go through insertImageSql rather than insertUpdateSql;
						// its boolean result decides whether the file and the local row are
						// removed.
						mt =  MysqlConnect.insertImageSql(MysqlConnect.compress(sql));
						if(mt){																				
							// The file is deleted before the local row, and both happen only after
							// reported success, so a failed insert leaves the photo for a retry.
							tmp_path_p1.delete();																				
							image.delete(id);
							}
					}
				}
			}while(c.moveToNext());
		}
		c.close();
		image.close();
		c=null;
	}
        
	/**
	 * Sends service tags in localstate 2. After its photos, each row is copied into
	 * fivepostalmobile_tag with the same columns as setTag except client_id. Whatever the INSERT
	 * returns, the local row is then set to localstate 3. None of the push steps in this class
	 * select state 3, so each row is attempted once.
	 */
	private void setTagService(String user_creator) {
	  	tag tag = new tag(this);
		tag.open();
		int counted_tag = tag.count("localstate = '2'");
		if (counted_tag > 0) {
				try{
					Cursor c_tag = tag.fetchAll(new String[] { "id", "tag_id", "request_id", 
		                                                        "origin", "sender_identification", "sender_type_document_id",
		                                                        "sender_identification_city_id", "sender_first_name", "sender_first_name_two",
		                                                        "sender_last_name", "sender_last_name_two", "sender_address",
		                                                        "sender_address_city_id", "sender_contact", "sender_mail",
		                                                        "sender_mobile", "sender", "destiny", 
		                                                        "receiver_identification", "receiver_type_document_id", "receiver_name",
		                                                        "receiver_address", "receiver_contact", "receiver_mail", 
		                                                        "receiver_mobile", "receiver", "tag_observation",
		                                                        "tag_keyexternal", "tag_type_package", "tag_type_product_code",
		                                                        "tag_weight", "tag_item", "tag_length",
		                                                        "tag_wide", "tag_height", "tag_weight_volume",
		                                                        "tag_weight_real", "tag", "value_declared_value",
		                                                        "value_load_value", "value_value_sure", "value_value_others",
		                                                        "value_value_total", "value_expected_rate", "value_discount",
		                                                        "value_credit", "value_cut", "typeservice_tag_id",
		                                                        "value", "invoice", "localstate", "gpslatitude",
		                                                        "gpslongitude", "gpsaccuracy", "gpstime",
		                                                        "gpsaltitude", "dateTimeTake", "dateTimeI",
		                                                        "dateTimeO", "countedImages", "plot_sender", "plot_receiver",
		                                                        "plot_tag", "plot_value", "is_corporative",
		                                                        "departmentemmiter_id", "type_ware_id", "type_transport_id",
		                                                        "is_cage", "is_consigment_note", "percent_discount_max",
		                                                        "tag_weight_invoice", "conversion_factor", "value_declared_min",
		                                                        "danger_value", "animal_value",
		                                                        "cage_value", "consigment_note_value", "percent_discount",
		                                                        "value_kilo", "value_additional_kilo", "total_fees",
		                                                        "value_by_box", "total_insurance", "total",
		                                                        "send_value_others", "value_discount_max" }, "localstate = 2",null);
					if(c_tag.moveToFirst()){
						do{
							String id = c_tag.getString(c_tag.getColumnIndex("id"));
							String tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id"));
							String request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
							String origin = c_tag.getString(c_tag.getColumnIndex("origin"));
							String sender_identification = c_tag.getString(c_tag.getColumnIndex("sender_identification"));
							String sender_type_document_id = c_tag.getString(c_tag.getColumnIndex("sender_type_document_id"));
							String sender_identification_city_id = c_tag.getString(c_tag.getColumnIndex("sender_identification_city_id"));
							String sender_first_name = c_tag.getString(c_tag.getColumnIndex("sender_first_name"));
							String sender_first_name_two = c_tag.getString(c_tag.getColumnIndex("sender_first_name_two"));
							String sender_last_name = c_tag.getString(c_tag.getColumnIndex("sender_last_name"));
							String sender_last_name_two = c_tag.getString(c_tag.getColumnIndex("sender_last_name_two"));
							String sender_address = c_tag.getString(c_tag.getColumnIndex("sender_address"));
							String sender_address_city_id = c_tag.getString(c_tag.getColumnIndex("sender_address_city_id"));
							String sender_contact = c_tag.getString(c_tag.getColumnIndex("sender_contact"));
							String sender_mail = c_tag.getString(c_tag.getColumnIndex("sender_mail"));
							String sender_mobile = c_tag.getString(c_tag.getColumnIndex("sender_mobile"));
							String sender = c_tag.getString(c_tag.getColumnIndex("sender"));
							String destiny = c_tag.getString(c_tag.getColumnIndex("destiny"));
							String receiver_identification = c_tag.getString(c_tag.getColumnIndex("receiver_identification"));
							String receiver_type_document_id = c_tag.getString(c_tag.getColumnIndex("receiver_type_document_id"));
							String receiver_name = c_tag.getString(c_tag.getColumnIndex("receiver_name"));
							String receiver_address = c_tag.getString(c_tag.getColumnIndex("receiver_address"));
							String receiver_contact = c_tag.getString(c_tag.getColumnIndex("receiver_contact"));
							String receiver_mail = c_tag.getString(c_tag.getColumnIndex("receiver_mail"));
							String receiver_mobile = c_tag.getString(c_tag.getColumnIndex("receiver_mobile"));
							String receiver = c_tag.getString(c_tag.getColumnIndex("receiver"));
							String tag_observation = c_tag.getString(c_tag.getColumnIndex("tag_observation")).replaceAll("[-+'/]*", "");
							String tag_keyexternal = c_tag.getString(c_tag.getColumnIndex("tag_keyexternal"));
							String tag_type_package = c_tag.getString(c_tag.getColumnIndex("tag_type_package"));
							String tag_type_product_code = c_tag.getString(c_tag.getColumnIndex("tag_type_product_code"));
							String tag_weight = c_tag.getString(c_tag.getColumnIndex("tag_weight"));
							String tag_item = c_tag.getString(c_tag.getColumnIndex("tag_item"));
							String tag_length = c_tag.getString(c_tag.getColumnIndex("tag_length"));
							String tag_wide = c_tag.getString(c_tag.getColumnIndex("tag_wide"));
							String tag_height = c_tag.getString(c_tag.getColumnIndex("tag_height"));
							String tag_weight_volume = c_tag.getString(c_tag.getColumnIndex("tag_weight_volume"));
							String tag_weight_real = c_tag.getString(c_tag.getColumnIndex("tag_weight_real"));
							String tag_ = c_tag.getString(c_tag.getColumnIndex("tag"));
							String value_declared_value = c_tag.getString(c_tag.getColumnIndex("value_declared_value"));
							String value_load_value = c_tag.getString(c_tag.getColumnIndex("value_load_value"));
							String value_value_sure = c_tag.getString(c_tag.getColumnIndex("value_value_sure"));
							String value_value_others = c_tag.getString(c_tag.getColumnIndex("value_value_others"));
							String value_value_total = c_tag.getString(c_tag.getColumnIndex("value_value_total"));
							String value_expected_rate = c_tag.getString(c_tag.getColumnIndex("value_expected_rate"));
							String value_discount = c_tag.getString(c_tag.getColumnIndex("value_discount"));
							String value_credit = c_tag.getString(c_tag.getColumnIndex("value_credit"));
							String value_cut = c_tag.getString(c_tag.getColumnIndex("value_cut"));
							String typeservice_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));
							String value = c_tag.getString(c_tag.getColumnIndex("value"));
							String invoice = c_tag.getString(c_tag.getColumnIndex("invoice"));
							String localstate = c_tag.getString(c_tag.getColumnIndex("localstate"));
							String gpslatitude = c_tag.getString(c_tag.getColumnIndex("gpslatitude"));
							String gpslongitude = c_tag.getString(c_tag.getColumnIndex("gpslongitude"));
							String gpsaccuracy = c_tag.getString(c_tag.getColumnIndex("gpsaccuracy"));
							String gpstime = c_tag.getString(c_tag.getColumnIndex("gpstime"));
							String gpsaltitude = c_tag.getString(c_tag.getColumnIndex("gpsaltitude"));
							String dateTimeTake = c_tag.getString(c_tag.getColumnIndex("dateTimeTake"));
							String dateTimeI = c_tag.getString(c_tag.getColumnIndex("dateTimeI"));
							String dateTimeO = c_tag.getString(c_tag.getColumnIndex("dateTimeO"));
							String countedImages = c_tag.getString(c_tag.getColumnIndex("countedImages"));
							String plot_sender = c_tag.getString(c_tag.getColumnIndex("plot_sender"));
							String plot_receiver = c_tag.getString(c_tag.getColumnIndex("plot_receiver"));
							String plot_tag = c_tag.getString(c_tag.getColumnIndex("plot_tag"));
							String plot_value = c_tag.getString(c_tag.getColumnIndex("plot_value"));
							String is_corporative = c_tag.getString(c_tag.getColumnIndex("is_corporative"));
							String departmentemmiter_id = c_tag.getString(c_tag.getColumnIndex("departmentemmiter_id"));
							String type_ware_id = c_tag.getString(c_tag.getColumnIndex("type_ware_id"));
							String type_transport_id = c_tag.getString(c_tag.getColumnIndex("type_transport_id"));
							String is_cage = c_tag.getString(c_tag.getColumnIndex("is_cage"));
							String is_consigment_note = c_tag.getString(c_tag.getColumnIndex("is_consigment_note"));
							String percent_discount_max = c_tag.getString(c_tag.getColumnIndex("percent_discount_max"));
							String tag_weight_invoice = c_tag.getString(c_tag.getColumnIndex("tag_weight_invoice"));
							String conversion_factor = c_tag.getString(c_tag.getColumnIndex("conversion_factor"));
							String value_declared_min = c_tag.getString(c_tag.getColumnIndex("value_declared_min"));
							String danger_value = c_tag.getString(c_tag.getColumnIndex("danger_value"));
							String animal_value = c_tag.getString(c_tag.getColumnIndex("animal_value"));
							String cage_value = c_tag.getString(c_tag.getColumnIndex("cage_value"));
							String consigment_note_value = c_tag.getString(c_tag.getColumnIndex("consigment_note_value"));
							String percent_discount = c_tag.getString(c_tag.getColumnIndex("percent_discount"));
							String value_kilo = c_tag.getString(c_tag.getColumnIndex("value_kilo"));
							String value_additional_kilo = c_tag.getString(c_tag.getColumnIndex("value_additional_kilo"));
							String total_fees = c_tag.getString(c_tag.getColumnIndex("total_fees"));
							String value_by_box = c_tag.getString(c_tag.getColumnIndex("value_by_box"));
							String total_insurance = c_tag.getString(c_tag.getColumnIndex("total_insurance"));
							String total = c_tag.getString(c_tag.getColumnIndex("total"));
							String send_value_others = c_tag.getString(c_tag.getColumnIndex("send_value_others"));
							String value_discount_max = c_tag.getString(c_tag.getColumnIndex("value_discount_max"));

					        Boolean mt = false;
					        
							// Photos go first, as in setTag, and each is removed individually as
							// it succeeds.
							insertImageTag(tag_id, request_id,user_creator);

							String sqlinserttag = "INSERT INTO fivepostalmobile_tag "
									 + "("
										 + "created_at, "
										 + "user_creator, "
										 + "_id, "
										 + "tag_id, "
										 + "request_id, "
										 + "origin, "
										 + "sender_identification, "
										 + "sender_type_document_id, "
										 + "sender_identification_city_id, "
										 + "sender_first_name, "
										 + "sender_first_name_two, "
										 + "sender_last_name, "
										 + "sender_last_name_two, "
										 + "sender_address, "
										 + "sender_address_city_id, "
										 + "sender_contact, "
										 + "sender_mail, "
										 + "sender_mobile, "
										 + "sender, "
										 + "destiny, "
										 + "receiver_identification, "
										 + "receiver_type_document_id, "
										 + "receiver_name, "
										 + "receiver_address, "
										 + "receiver_contact, "
										 + "receiver_mail, "
										 + "receiver_mobile, "
										 + "receiver, "
										 + "tag_observation, "
										 + "tag_keyexternal, "
										 + "tag_type_package, "
										 + "tag_type_product_code, "
										 + "tag_weight, "
										 + "tag_item, "
										 + "tag_length, "
										 + "tag_wide, "
										 + "tag_height, "
										 + "tag_weight_volume, "
										 + "tag_weight_real, "
										 + "tag, "
										 + "value_declared_value, "
										 + "value_load_value, "
										 + "value_value_sure, "
										 + "value_value_others, "
										 + "value_value_total, "
										 + "value_expected_rate, "
										 + "value_discount, "
										 + "value_credit, "
										 + "value_cut, "
										 + "typeservice_tag_id, "
										 + "value, "
										 + "invoice, "
										 + "localstate, "
										 + "gpslatitude, "
										 + "gpslongitude, "
										 + "gpsaccuracy, "
										 + "gpstime, "
										 + "gpsaltitude, "
										 + "dateTimeTake, "
										 + "dateTimeI, "
										 + "dateTimeO, "
										 + "countedImages, "
										 + "plot_sender, "
										 + "plot_receiver, "
										 + "plot_tag, "
										 + "plot_value, "
										 + "is_corporative, "
										 + "departmentemmiter_id, "
										 + "type_ware_id, "
										 + "type_transport_id, "
										 + "is_cage, "
										 + "is_consigment_note, "
										 + "percent_discount_max, "
										 + "tag_weight_invoice, "
										 + "conversion_factor, "
										 + "value_declared_min, "
										 + "danger_value, "
										 + "animal_value, "
										 + "cage_value, "
										 + "consigment_note_value, "
										 + "percent_discount, "
										 + "value_kilo, "
										 + "value_additional_kilo, "
										 + "total_fees, "
										 + "value_by_box, "
										 + "total_insurance, "
										 + "total, "
										 + "send_value_others, "
										 + "value_discount_max "
									 + ") "
									 + "VALUES ("
										 + "NOW(), "
										 + quotedOrNull(user_creator) +", "
										 + quotedOrNull(id) +", "
										 + quotedOrNull(tag_id) +", "
										 + quotedOrNull(request_id) +", "
										 + quotedOrNull(origin) +", "
										 + quotedOrNull(sender_identification) +", "
										 + quotedOrNull(sender_type_document_id) +", "
										 + quotedOrNull(sender_identification_city_id) +", "
										 + quotedOrNull(sender_first_name) +", "
										 + quotedOrNull(sender_first_name_two) +", "
										 + quotedOrNull(sender_last_name) +", "
										 + quotedOrNull(sender_last_name_two) +", "
										 + quotedOrNull(sender_address) +", "
										 + quotedOrNull(sender_address_city_id) +", "
										 + quotedOrNull(sender_contact) +", "
										 + quotedOrNull(sender_mail) +", "
										 + quotedOrNull(sender_mobile) +", "
										 + quotedOrNull(sender) +", "
										 + quotedOrNull(destiny) +", "
										 + quotedOrNull(receiver_identification) +", "
										 + quotedOrNull(receiver_type_document_id) +", "
										 + quotedOrNull(receiver_name) +", "
										 + quotedOrNull(receiver_address) +", "
										 + quotedOrNull(receiver_contact) +", "
										 + quotedOrNull(receiver_mail) +", "
										 + quotedOrNull(receiver_mobile) +", "
										 + quotedOrNull(receiver) +", "
										 + quotedOrNull(tag_observation) +", "
										 + quotedOrNull(tag_keyexternal) +", "
										 + quotedOrNull(tag_type_package) +", "
										 + quotedOrNull(tag_type_product_code) +", "
										 + quotedOrNull(tag_weight) +", "
										 + quotedOrNull(tag_item) +", "
										 + quotedOrNull(tag_length) +", "
										 + quotedOrNull(tag_wide) +", "
										 + quotedOrNull(tag_height) +", "
										 + quotedOrNull(tag_weight_volume) +", "
										 + quotedOrNull(tag_weight_real) +", "
										 + quotedOrNull(tag_) +", "
										 + quotedOrNull(value_declared_value) +", "
										 + quotedOrNull(value_load_value) +", "
										 + quotedOrNull(value_value_sure) +", "
										 + quotedOrNull(value_value_others) +", "
										 + quotedOrNull(value_value_total) +", "
										 + quotedOrNull(value_expected_rate) +", "
										 + quotedOrNull(value_discount) +", "
										 + quotedOrNull(value_credit) +", "
										 + quotedOrNull(value_cut) +", "
										 + quotedOrNull(typeservice_tag_id) +", "
										 + quotedOrNull(value) +", "
										 + quotedOrNull(invoice) +", "
										 + quotedOrNull(localstate) +", "
										 + quotedOrNull(gpslatitude) +", "
										 + quotedOrNull(gpslongitude) +", "
										 + quotedOrNull(gpsaccuracy) +", "
										 + quotedOrNull(gpstime) +", "
										 + quotedOrNull(gpsaltitude) +", "
										 + quotedOrNull(dateTimeTake) +", "
										 + quotedOrNull(dateTimeI) +", "
										 + quotedOrNull(dateTimeO) +", "
										 + quotedOrNull(countedImages) +", "
										 + quotedOrNull(plot_sender) +", "
										 + quotedOrNull(plot_receiver) +", "
										 + quotedOrNull(plot_tag) +", "
										 + quotedOrNull(plot_value) +", "
										 + quotedOrNull(is_corporative) +", "
										 + quotedOrNull(departmentemmiter_id) +", "
										 + quotedOrNull(type_ware_id) +", "
										 + quotedOrNull(type_transport_id) +", "
										 + quotedOrNull(is_cage) +", "
										 + quotedOrNull(is_consigment_note) +", "
										 + quotedOrNull(percent_discount_max) +", "
										 + quotedOrNull(tag_weight_invoice) +", "
										 + quotedOrNull(conversion_factor) +", "
										 + quotedOrNull(value_declared_min) +", "
										 + quotedOrNull(danger_value) +", "
										 + quotedOrNull(animal_value) +", "
										 + quotedOrNull(cage_value) +", "
										 + quotedOrNull(consigment_note_value) +", "
										 + quotedOrNull(percent_discount) +", "
										 + quotedOrNull(value_kilo) +", "
										 + quotedOrNull(value_additional_kilo) +", "
										 + quotedOrNull(total_fees) +", "
										 + quotedOrNull(value_by_box) +", "
										 + quotedOrNull(total_insurance) +", "
										 + quotedOrNull(total) +", "
										 + quotedOrNull(send_value_others) +", "
										 + quotedOrNull(value_discount_max) +" "
									 + ")";
							
							// The insert result is not checked. The statement is also printed in
							// full to standard output.
							MysqlConnect.insertUpdateSql(MysqlConnect.compress(sqlinserttag));
							System.out.println("FivePostal: "+sqlinserttag);
							ContentValues values_update_tag = new ContentValues();
							// localstate "3" is set even when the insert failed, which moves the
							// row out of this step's selection for good.
							values_update_tag.put("localstate", "3");
							// The tag model is opened again before the write and closed after it.
							// Only ActivityNotFoundException is caught here; other errors reach
							// the outer catch and end this step's loop.
							try{
								tag.open();
						        tag.update(values_update_tag, id);
						        tag.close();
							}catch(ActivityNotFoundException ex){
								System.out.println("FivePostal: "+ex);
							}
						}while(c_tag.moveToNext());
					}
					c_tag.close();
					c_tag = null;
				}
				catch(Exception e){
					System.out.println("FivePostal: No se realiza proceso de post tag "+ e);
				}
		}
		tag.close();
	}
	
	/**
	 * Pushes edits of service tags in localstate 4. After their photos, the remote
	 * fivepostalmobile_tag row matching both tag_id and request_id gets a subset of fields:
	 * origin, sender and receiver names and addresses, package data, GPS, times and plot_sender.
	 * The local row then moves to localstate 5 whatever the UPDATE returned. No step in this class
	 * selects state 5.
	 */
	private void setTagServiceEdit(String user_creator) {
	  	tag tag = new tag(this);
		tag.open();
		int counted_tag = tag.count("localstate = '4'");
		if (counted_tag > 0) {
				try{
					Cursor c_tag = tag.fetchAll(new String[] { "id", "tag_id", "request_id", 
		                                                        "origin", "sender_identification", "sender_type_document_id",
		                                                        "sender_identification_city_id", "sender_first_name", "sender_first_name_two",
		                                                        "sender_last_name", "sender_last_name_two", "sender_address",
		                                                        "sender_address_city_id", "sender_contact", "sender_mail",
		                                                        "sender_mobile", "sender", "destiny", 
		                                                        "receiver_identification", "receiver_type_document_id", "receiver_name",
		                                                        "receiver_address", "receiver_contact", "receiver_mail", 
		                                                        "receiver_mobile", "receiver", "tag_observation",
		                                                        "tag_keyexternal", "tag_type_package", "tag_type_product_code",
		                                                        "tag_weight", "tag_item", "tag_length",
		                                                        "tag_wide", "tag_height", "tag_weight_volume",
		                                                        "tag_weight_real", "tag", "value_declared_value",
		                                                        "value_load_value", "value_value_sure", "value_value_others",
		                                                        "value_value_total", "value_expected_rate", "value_discount",
		                                                        "value_credit", "value_cut", "typeservice_tag_id",
		                                                        "value", "invoice", "localstate", "gpslatitude",
		                                                        "gpslongitude", "gpsaccuracy", "gpstime",
		                                                        "gpsaltitude", "dateTimeTake", "dateTimeI",
		                                                        "dateTimeO", "countedImages", "plot_sender", "plot_receiver",
		                                                        "plot_tag", "plot_value", "is_corporative",
		                                                        "departmentemmiter_id"}, "localstate = 4",null);
					if(c_tag.moveToFirst()){
						do{
							String id = c_tag.getString(c_tag.getColumnIndex("id"));
							String tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id"));
							String request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
							String origin = c_tag.getString(c_tag.getColumnIndex("origin"));
							String sender_identification = c_tag.getString(c_tag.getColumnIndex("sender_identification"));
							String sender_type_document_id = c_tag.getString(c_tag.getColumnIndex("sender_type_document_id"));
							String sender_identification_city_id = c_tag.getString(c_tag.getColumnIndex("sender_identification_city_id"));
							String sender_first_name = c_tag.getString(c_tag.getColumnIndex("sender_first_name"));
							String sender_first_name_two = c_tag.getString(c_tag.getColumnIndex("sender_first_name_two"));
							String sender_last_name = c_tag.getString(c_tag.getColumnIndex("sender_last_name"));
							String sender_last_name_two = c_tag.getString(c_tag.getColumnIndex("sender_last_name_two"));
							String sender_address = c_tag.getString(c_tag.getColumnIndex("sender_address"));
							String sender_address_city_id = c_tag.getString(c_tag.getColumnIndex("sender_address_city_id"));
							String sender_contact = c_tag.getString(c_tag.getColumnIndex("sender_contact"));
							String sender_mail = c_tag.getString(c_tag.getColumnIndex("sender_mail"));
							String sender_mobile = c_tag.getString(c_tag.getColumnIndex("sender_mobile"));
							String sender = c_tag.getString(c_tag.getColumnIndex("sender"));
							String destiny = c_tag.getString(c_tag.getColumnIndex("destiny"));
							String receiver_identification = c_tag.getString(c_tag.getColumnIndex("receiver_identification"));
							String receiver_type_document_id = c_tag.getString(c_tag.getColumnIndex("receiver_type_document_id"));
							String receiver_name = c_tag.getString(c_tag.getColumnIndex("receiver_name"));
							String receiver_address = c_tag.getString(c_tag.getColumnIndex("receiver_address"));
							String receiver_contact = c_tag.getString(c_tag.getColumnIndex("receiver_contact"));
							String receiver_mail = c_tag.getString(c_tag.getColumnIndex("receiver_mail"));
							String receiver_mobile = c_tag.getString(c_tag.getColumnIndex("receiver_mobile"));
							String receiver = c_tag.getString(c_tag.getColumnIndex("receiver"));
							String tag_observation = c_tag.getString(c_tag.getColumnIndex("tag_observation")).replaceAll("[-+'/]*", "");
							String tag_keyexternal = c_tag.getString(c_tag.getColumnIndex("tag_keyexternal"));
							String tag_type_package = c_tag.getString(c_tag.getColumnIndex("tag_type_package"));
							String tag_type_product_code = c_tag.getString(c_tag.getColumnIndex("tag_type_product_code"));
							String tag_weight = c_tag.getString(c_tag.getColumnIndex("tag_weight"));
							String tag_item = c_tag.getString(c_tag.getColumnIndex("tag_item"));
							String tag_length = c_tag.getString(c_tag.getColumnIndex("tag_length"));
							String tag_wide = c_tag.getString(c_tag.getColumnIndex("tag_wide"));
							String tag_height = c_tag.getString(c_tag.getColumnIndex("tag_height"));
							String tag_weight_volume = c_tag.getString(c_tag.getColumnIndex("tag_weight_volume"));
							String tag_weight_real = c_tag.getString(c_tag.getColumnIndex("tag_weight_real"));
							String tag_ = c_tag.getString(c_tag.getColumnIndex("tag"));
							String value_declared_value = c_tag.getString(c_tag.getColumnIndex("value_declared_value"));
							String value_load_value = c_tag.getString(c_tag.getColumnIndex("value_load_value"));
							String value_value_sure = c_tag.getString(c_tag.getColumnIndex("value_value_sure"));
							String value_value_others = c_tag.getString(c_tag.getColumnIndex("value_value_others"));
							String value_value_total = c_tag.getString(c_tag.getColumnIndex("value_value_total"));
							String value_expected_rate = c_tag.getString(c_tag.getColumnIndex("value_expected_rate"));
							String value_discount = c_tag.getString(c_tag.getColumnIndex("value_discount"));
							String value_credit = c_tag.getString(c_tag.getColumnIndex("value_credit"));
							String value_cut = c_tag.getString(c_tag.getColumnIndex("value_cut"));
							String typeservice_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));
							String value = c_tag.getString(c_tag.getColumnIndex("value"));
							String invoice = c_tag.getString(c_tag.getColumnIndex("invoice"));
							String localstate = c_tag.getString(c_tag.getColumnIndex("localstate"));
							String gpslatitude = c_tag.getString(c_tag.getColumnIndex("gpslatitude"));
							String gpslongitude = c_tag.getString(c_tag.getColumnIndex("gpslongitude"));
							String gpsaccuracy = c_tag.getString(c_tag.getColumnIndex("gpsaccuracy"));
							String gpstime = c_tag.getString(c_tag.getColumnIndex("gpstime"));
							String gpsaltitude = c_tag.getString(c_tag.getColumnIndex("gpsaltitude"));
							String dateTimeTake = c_tag.getString(c_tag.getColumnIndex("dateTimeTake"));
							String dateTimeI = c_tag.getString(c_tag.getColumnIndex("dateTimeI"));
							String dateTimeO = c_tag.getString(c_tag.getColumnIndex("dateTimeO"));
							String countedImages = c_tag.getString(c_tag.getColumnIndex("countedImages"));
							String plot_sender = c_tag.getString(c_tag.getColumnIndex("plot_sender"));
							String plot_receiver = c_tag.getString(c_tag.getColumnIndex("plot_receiver"));
							String plot_tag = c_tag.getString(c_tag.getColumnIndex("plot_tag"));
							String plot_value = c_tag.getString(c_tag.getColumnIndex("plot_value"));
							String is_corporative = c_tag.getString(c_tag.getColumnIndex("is_corporative"));
							String departmentemmiter_id = c_tag.getString(c_tag.getColumnIndex("departmentemmiter_id"));

							Boolean mt = false;
							
							insertImageTag(tag_id, request_id, user_creator);

							// Only these columns change on the server; sender contact, mail and
							// mobile, and every value and plot field except plot_sender, keep
							// their server values. Each value is quoted as stored, so a null local
							// column is sent as the text 'null'.
							String sqlinserttag =
									 "UPDATE fivepostalmobile_tag "
									 + " SET "
										 + "origin = '"+ origin +"', "
										 + "sender_first_name = '"+ sender_first_name +"', "
										 + "sender_first_name_two = '"+ sender_first_name_two +"', "
										 + "sender_last_name = '"+ sender_last_name +"', "
										 + "sender_last_name_two  = '"+ sender_last_name_two +"', "
										 + "sender_address = '"+ sender_address +"', "
										 + "sender_address_city_id = '"+ sender_address_city_id +"', "
										 + "sender = '"+ sender +"', "
										 + "destiny = '"+ destiny +"', "
										 + "receiver_name = '"+ receiver_name +"', "
										 + "receiver_address = '"+ receiver_address +"', "
										 + "tag_observation = '"+ tag_observation +"', "
										 + "tag_keyexternal = '"+ tag_keyexternal +"', "
										 + "tag_type_package = '"+ tag_type_package +"', "
										 + "tag_weight = '"+ tag_weight +"', "
										 + "tag_item = '"+ tag_item +"', "
										 + "gpslatitude = '"+ gpslatitude +"', "
										 + "gpslongitude = '"+ gpslongitude +"', "
										 + "gpsaccuracy = '"+ gpsaccuracy +"', "
										 + "gpstime = '"+ gpstime +"', "
										 + "gpsaltitude = '"+ gpsaltitude +"', "
										 + "dateTimeTake = '"+ dateTimeTake +"', "
										 + "dateTimeI = '"+ dateTimeI +"', "
										 + "dateTimeO = '"+ dateTimeO +"', "
										 + "countedImages = '"+ countedImages +"', "
										 + "plot_sender = '"+ plot_sender +"', "
										 + "is_corporative = '"+ is_corporative +"', "
										 + "departmentemmiter_id = '"+ departmentemmiter_id +"' "
									 + "WHERE "
									 	 + "fivepostalmobile_tag.tag_id = '"+ tag_id +"' "
									 	 + "AND fivepostalmobile_tag.request_id = '"+ request_id +"' ";
							MysqlConnect.insertUpdateSql(MysqlConnect.compress(sqlinserttag));
							ContentValues values_update_tag = new ContentValues();
							// Set regardless of the UPDATE result, so each edit is attempted once.
							values_update_tag.put("localstate", "5");
							try{
								tag.open();
						        tag.update(values_update_tag, id);
						        tag.close();
							}catch(ActivityNotFoundException ex){
								System.out.println("FivePostal: "+ex);
							}
						}while(c_tag.moveToNext());
					}
					c_tag.close();
					c_tag = null;
				}
				catch(Exception e){
					System.out.println("FivePostal: No se realiza proceso de post tag "+ e);
				}
		}
		tag.close();
	}

	/**
	 * Pushes service tags in localstate 6 with the same UPDATE as setTagServiceEdit. Here the
	 * local row is deleted only when the UPDATE reports success, so failed rows are retried on
	 * later ticks.
	 */
	private void setTagServiceEnd(String user_creator) {
	  	tag tag = new tag(this);
		tag.open();
		int counted_tag = tag.count("localstate = '6'");
		if (counted_tag > 0) {
				try{
					Cursor c_tag = tag.fetchAll(new String[] { "id", "tag_id", "request_id", 
		                                                        "origin", "sender_identification", "sender_type_document_id",
		                                                        "sender_identification_city_id", "sender_first_name", "sender_first_name_two",
		                                                        "sender_last_name", "sender_last_name_two", "sender_address",
		                                                        "sender_address_city_id", "sender_contact", "sender_mail",
		                                                        "sender_mobile", "sender", "destiny", 
		                                                        "receiver_identification", "receiver_type_document_id", "receiver_name",
		                                                        "receiver_address", "receiver_contact", "receiver_mail", 
		                                                        "receiver_mobile", "receiver", "tag_observation",
		                                                        "tag_keyexternal", "tag_type_package", "tag_type_product_code",
		                                                        "tag_weight", "tag_item", "tag_length",
		                                                        "tag_wide", "tag_height", "tag_weight_volume",
		                                                        "tag_weight_real", "tag", "value_declared_value",
		                                                        "value_load_value", "value_value_sure", "value_value_others",
		                                                        "value_value_total", "value_expected_rate", "value_discount",
		                                                        "value_credit", "value_cut", "typeservice_tag_id",
		                                                        "value", "invoice", "localstate", "gpslatitude",
		                                                        "gpslongitude", "gpsaccuracy", "gpstime",
		                                                        "gpsaltitude", "dateTimeTake", "dateTimeI",
		                                                        "dateTimeO", "countedImages", "plot_sender", "plot_receiver",
		                                                        "plot_tag", "plot_value", "is_corporative",
		                                                        "departmentemmiter_id"}, "localstate = 6",null);
					if(c_tag.moveToFirst()){
						do{
							String id = c_tag.getString(c_tag.getColumnIndex("id"));
							String tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id"));
							String request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
							String origin = c_tag.getString(c_tag.getColumnIndex("origin"));
							String sender_identification = c_tag.getString(c_tag.getColumnIndex("sender_identification"));
							String sender_type_document_id = c_tag.getString(c_tag.getColumnIndex("sender_type_document_id"));
							String sender_identification_city_id = c_tag.getString(c_tag.getColumnIndex("sender_identification_city_id"));
							String sender_first_name = c_tag.getString(c_tag.getColumnIndex("sender_first_name"));
							String sender_first_name_two = c_tag.getString(c_tag.getColumnIndex("sender_first_name_two"));
							String sender_last_name = c_tag.getString(c_tag.getColumnIndex("sender_last_name"));
							String sender_last_name_two = c_tag.getString(c_tag.getColumnIndex("sender_last_name_two"));
							String sender_address = c_tag.getString(c_tag.getColumnIndex("sender_address"));
							String sender_address_city_id = c_tag.getString(c_tag.getColumnIndex("sender_address_city_id"));
							String sender_contact = c_tag.getString(c_tag.getColumnIndex("sender_contact"));
							String sender_mail = c_tag.getString(c_tag.getColumnIndex("sender_mail"));
							String sender_mobile = c_tag.getString(c_tag.getColumnIndex("sender_mobile"));
							String sender = c_tag.getString(c_tag.getColumnIndex("sender"));
							String destiny = c_tag.getString(c_tag.getColumnIndex("destiny"));
							String receiver_identification = c_tag.getString(c_tag.getColumnIndex("receiver_identification"));
							String receiver_type_document_id = c_tag.getString(c_tag.getColumnIndex("receiver_type_document_id"));
							String receiver_name = c_tag.getString(c_tag.getColumnIndex("receiver_name"));
							String receiver_address = c_tag.getString(c_tag.getColumnIndex("receiver_address"));
							String receiver_contact = c_tag.getString(c_tag.getColumnIndex("receiver_contact"));
							String receiver_mail = c_tag.getString(c_tag.getColumnIndex("receiver_mail"));
							String receiver_mobile = c_tag.getString(c_tag.getColumnIndex("receiver_mobile"));
							String receiver = c_tag.getString(c_tag.getColumnIndex("receiver"));
							String tag_observation = c_tag.getString(c_tag.getColumnIndex("tag_observation")).replaceAll("[-+'/]*", "");
							String tag_keyexternal = c_tag.getString(c_tag.getColumnIndex("tag_keyexternal"));
							String tag_type_package = c_tag.getString(c_tag.getColumnIndex("tag_type_package"));
							String tag_type_product_code = c_tag.getString(c_tag.getColumnIndex("tag_type_product_code"));
							String tag_weight = c_tag.getString(c_tag.getColumnIndex("tag_weight"));
							String tag_item = c_tag.getString(c_tag.getColumnIndex("tag_item"));
							String tag_length = c_tag.getString(c_tag.getColumnIndex("tag_length"));
							String tag_wide = c_tag.getString(c_tag.getColumnIndex("tag_wide"));
							String tag_height = c_tag.getString(c_tag.getColumnIndex("tag_height"));
							String tag_weight_volume = c_tag.getString(c_tag.getColumnIndex("tag_weight_volume"));
							String tag_weight_real = c_tag.getString(c_tag.getColumnIndex("tag_weight_real"));
							String tag_ = c_tag.getString(c_tag.getColumnIndex("tag"));
							String value_declared_value = c_tag.getString(c_tag.getColumnIndex("value_declared_value"));
							String value_load_value = c_tag.getString(c_tag.getColumnIndex("value_load_value"));
							String value_value_sure = c_tag.getString(c_tag.getColumnIndex("value_value_sure"));
							String value_value_others = c_tag.getString(c_tag.getColumnIndex("value_value_others"));
							String value_value_total = c_tag.getString(c_tag.getColumnIndex("value_value_total"));
							String value_expected_rate = c_tag.getString(c_tag.getColumnIndex("value_expected_rate"));
							String value_discount = c_tag.getString(c_tag.getColumnIndex("value_discount"));
							String value_credit = c_tag.getString(c_tag.getColumnIndex("value_credit"));
							String value_cut = c_tag.getString(c_tag.getColumnIndex("value_cut"));
							String typeservice_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));
							String value = c_tag.getString(c_tag.getColumnIndex("value"));
							String invoice = c_tag.getString(c_tag.getColumnIndex("invoice"));
							String localstate = c_tag.getString(c_tag.getColumnIndex("localstate"));
							String gpslatitude = c_tag.getString(c_tag.getColumnIndex("gpslatitude"));
							String gpslongitude = c_tag.getString(c_tag.getColumnIndex("gpslongitude"));
							String gpsaccuracy = c_tag.getString(c_tag.getColumnIndex("gpsaccuracy"));
							String gpstime = c_tag.getString(c_tag.getColumnIndex("gpstime"));
							String gpsaltitude = c_tag.getString(c_tag.getColumnIndex("gpsaltitude"));
							String dateTimeTake = c_tag.getString(c_tag.getColumnIndex("dateTimeTake"));
							String dateTimeI = c_tag.getString(c_tag.getColumnIndex("dateTimeI"));
							String dateTimeO = c_tag.getString(c_tag.getColumnIndex("dateTimeO"));
							String countedImages = c_tag.getString(c_tag.getColumnIndex("countedImages"));
							String plot_sender = c_tag.getString(c_tag.getColumnIndex("plot_sender"));
							String plot_receiver = c_tag.getString(c_tag.getColumnIndex("plot_receiver"));
							String plot_tag = c_tag.getString(c_tag.getColumnIndex("plot_tag"));
							String plot_value = c_tag.getString(c_tag.getColumnIndex("plot_value"));
							String is_corporative = c_tag.getString(c_tag.getColumnIndex("is_corporative"));
							String departmentemmiter_id = c_tag.getString(c_tag.getColumnIndex("departmentemmiter_id"));

							Boolean mt = false;
							
							insertImageTag(tag_id, request_id, user_creator);

							String sqlinserttag =
									 "UPDATE fivepostalmobile_tag "
									 + " SET "
										 + "origin = '"+ origin +"', "
										 + "sender_first_name = '"+ sender_first_name +"', "
										 + "sender_first_name_two = '"+ sender_first_name_two +"', "
										 + "sender_last_name = '"+ sender_last_name +"', "
										 + "sender_last_name_two  = '"+ sender_last_name_two +"', "
										 + "sender_address = '"+ sender_address +"', "
										 + "sender_address_city_id = '"+ sender_address_city_id +"', "
										 + "sender = '"+ sender +"', "
										 + "destiny = '"+ destiny +"', "
										 + "receiver_name = '"+ receiver_name +"', "
										 + "receiver_address = '"+ receiver_address +"', "
										 + "tag_observation = '"+ tag_observation +"', "
										 + "tag_keyexternal = '"+ tag_keyexternal +"', "
										 + "tag_type_package = '"+ tag_type_package +"', "
										 + "tag_weight = '"+ tag_weight +"', "
										 + "tag_item = '"+ tag_item +"', "
										 + "gpslatitude = '"+ gpslatitude +"', "
										 + "gpslongitude = '"+ gpslongitude +"', "
										 + "gpsaccuracy = '"+ gpsaccuracy +"', "
										 + "gpstime = '"+ gpstime +"', "
										 + "gpsaltitude = '"+ gpsaltitude +"', "
										 + "dateTimeTake = '"+ dateTimeTake +"', "
										 + "dateTimeI = '"+ dateTimeI +"', "
										 + "dateTimeO = '"+ dateTimeO +"', "
										 + "countedImages = '"+ countedImages +"', "
										 + "plot_sender = '"+ plot_sender +"', "
										 + "is_corporative = '"+ is_corporative +"', "
										 + "departmentemmiter_id = '"+ departmentemmiter_id +"' "
									 + "WHERE "
									 	 + "fivepostalmobile_tag.tag_id = '"+ tag_id +"' "
									 	 + "AND fivepostalmobile_tag.request_id = '"+ request_id +"' ";
							// The result is kept in mt so the delete below can depend on it.
							mt = MysqlConnect.insertUpdateSql(MysqlConnect.compress(sqlinserttag));
								try{
									tag.open();
									// The model is opened again for the delete and closed
									// afterwards; only ActivityNotFoundException is caught around
									// it.
									if(mt){
										tag.delete(id);
									}
									tag.close();
								}catch(ActivityNotFoundException ex){
									System.out.println("FivePostal: "+ex);
								}
						}while(c_tag.moveToNext());
					}
					c_tag.close();
					c_tag = null;
				}
				catch(Exception e){
					System.out.println("FivePostal: No se realiza proceso de post tag "+ e);
				}
		}
		tag.close();
	}
    
	/**
	 * Sends every local fivepostalmobile_message row, with no state filter and with the tag's
	 * photos, into the remote table of the same name. Each local row is deleted after a successful
	 * INSERT. The local id becomes the remote _id, and all values are written inside quotes.
	 */
	private void setTagMessage(String user_creator) {
	  	fivepostalmobile_message message = new fivepostalmobile_message(this);
		message.open();
		Integer counted = message.count(null);
		if (counted > 0) {
				try{
					Cursor c_message = message.fetchAll(new String[] { "id", "tag_id", "request_id", 
		                                                        "typereturn_id", "observation", "plot"}, null,null);
					if(c_message.moveToFirst()){
						do{
							String id = c_message.getString(c_message.getColumnIndex("id"));
							String tag_id = c_message.getString(c_message.getColumnIndex("tag_id"));
							String request_id = c_message.getString(c_message.getColumnIndex("request_id"));
							String typereturn_id = c_message.getString(c_message.getColumnIndex("typereturn_id"));
							String observation = c_message.getString(c_message.getColumnIndex("observation"));
							String plot = c_message.getString(c_message.getColumnIndex("plot"));

							Boolean mt = false;
							
							// The tag id and request id are passed to insertImageTag in the same
							// order as in setTag.
							insertImageTag(tag_id, request_id, user_creator);

							// Only observation is escaped with sqlText; for example, "it's late"
							// is sent as 'it''s late'. A null observation stays null and is then
							// concatenated as the text null inside the quotes.
							String sqlinserttag = "INSERT INTO fivepostalmobile_message "
								 + "("
								 	+ "_id, "
								 	+ "created_at, "
								 	+ "user_creator, "
								 	+ "tag_id, "
								 	+ "request_id, "
								 	+ "typereturn_id, "
								 	+ "observation, "
								 	+ "plot "
								 + ") "
								 + "VALUES ("
								 + "'"+ id +"', "
								 + "NOW(), "
								 + "'"+ user_creator +"', "
								 + "'"+ tag_id +"', "
								 + "'"+ request_id +"', "
								 + "'"+ typereturn_id +"', "
								 + "'"+ sqlText(observation) +"', "
								 + "'"+ plot +"' "
								 + ")";
							// The statement is printed after the call, whatever the result.
							mt = MysqlConnect.insertUpdateSql(MysqlConnect.compress(sqlinserttag));
								System.out.println("FivePostal: "+sqlinserttag);
							if(mt){
								message.delete(id);
							}
						}while(c_message.moveToNext());
					}
					c_message.close();
					c_message = null;
				}
				catch(Exception e){
					System.out.println("FivePostal: No se realiza proceso de post tag "+ e);
				}
	    }
	    message.close();
	    
	}

	    
	/**
	 * Reports returns of guides from the local message store. For each row it sends the photos,
	 * sets the remote tag to typestate 505 with the row's postalid as typereturn, and adds a track
	 * row. The local row is deleted only when both statements succeed. The track insert runs only
	 * after a successful UPDATE, because && stops at the first false.
	 */
	private void setMessage(String tmpidmsn, String cityid) {
			message.open();
			// Both the count and the fetch take every row, with no state filter.
			Integer countedMessage = message.count(null);
			if (countedMessage > 0) {
					try{
						Cursor c_dataMessage = message.fetchAll(new String[] {
								"id", "tagid", "requestid", "postalid", "observation",
								"gpslatitude", "gpslongitude", "gpsaccuracy", "gpstime", 
								"gpsaltitude" 
									},
									null, 
									null);
						if(c_dataMessage.moveToFirst()){
							do{
								String id = c_dataMessage.getString(c_dataMessage.getColumnIndex("id"));
								final String tagid = c_dataMessage.getString(c_dataMessage.getColumnIndex("tagid"));
								final String requestid = c_dataMessage.getString(c_dataMessage.getColumnIndex("requestid"));
								final String postalid = c_dataMessage.getString(c_dataMessage.getColumnIndex("postalid"));
								final String observation = c_dataMessage.getString(c_dataMessage.getColumnIndex("observation")).replaceAll("[-+'/]*", "");
								final String gpslatitude=c_dataMessage.getString(c_dataMessage.getColumnIndex("gpslatitude"));
								final String gpslongitude=c_dataMessage.getString(c_dataMessage.getColumnIndex("gpslongitude"));
								final String gpsaccuracy=c_dataMessage.getString(c_dataMessage.getColumnIndex("gpsaccuracy"));
								final String gpstime=c_dataMessage.getString(c_dataMessage.getColumnIndex("gpstime"));
								final String gpsaltitude=c_dataMessage.getString(c_dataMessage.getColumnIndex("gpsaltitude"));
								
								// Photos are matched by the local message id rather than the tag
								// id, and are sent with the tag and postal ids attached.
								insertImageMessage(tmpidmsn,id, tagid, postalid);
								
								final Boolean mt = false;
								
								// The observation gets the same cleaning as in ejecutar, and
								// presentdate and presenttime both take NOW() on the server.
								String sql_update_data_process=
								"UPDATE tag "+ 
								" SET typestateid = '505', "+ 
								" typereturnid = '"+ postalid +"', "+ 
								" presentdate = NOW(), "+ 
								" presenttime = NOW(), "+ 
								" sendMobile = '1', "+ 
								" observationMobile = '"+ observation.replace('\"',' ').replace(',',' ').replace(';',' ').replace('\'',' ').replace('\'',' ').replace('\n',' ').replace('\r',' ').replaceAll("[-+'/]*", "") +"', "+ 
								" gpslatitude = '"+ gpslatitude +"', "+ 
								" gpslongitude = '"+ gpslongitude +"', "+ 
								" gpsaccuracy = '"+ gpsaccuracy +"', "+ 
								" gpstime = '"+ gpstime +"', "+ 
								" gpsaltitude = '"+ gpsaltitude +"' "+ 
								" WHERE tag.tagid = '"+ tagid +"' "+ 
								" AND tag.requestid = '"+ requestid +"' ";
								
								boolean updated = MysqlConnect.insertUpdateSql(MysqlConnect.compress(sql_update_data_process));
									
								// formid receives the local message id and cityid the stored city;
								// these numeric fields and the ids are written unquoted.
								String sqlInsertTrackTag = "INSERT INTO track (tagid, typestateid, typereturnid, datetime, userid, explanation, formid, cityid ) VALUES ("+
									  tagid +", 505, "+ postalid +", "+ "NOW(), "+tmpidmsn+", '"+ observation.replace('\"',' ').replace(',',' ').replace(';',' ').replace('\'',' ').replace('\'',' ').replace('\n',' ').replace('\r',' ').replaceAll("[-+'/]*", "") +"', "+ id +", "+ cityid +" "+")";
								
								if(updated && MysqlConnect.insertUpdateSql(MysqlConnect.compress(sqlInsertTrackTag))){
									message.delete(id);
								}
								
							}while(c_dataMessage.moveToNext());
						}
					c_dataMessage.close();
					c_dataMessage = null;
					}catch(Exception e){
						System.out.println("No se realiza proceso de post message "+ e.toString());
					}
			}
		message.close();
	}
	/**
	 * Sends HSEQ records. Each local process_hseq row with localstate 1 is inserted on the server
	 * after its photos, with the row's process_id as the remote id, and the local row is deleted
	 * on success. The count covers all rows, so the fetch runs whenever the table is non-empty,
	 * even if none are in state 1.
	 */
	private void setHseq(String tmpidmsn) {
		process_hseq.open();
		Integer counted_hseq = process_hseq.count(null);
		if (counted_hseq > 0) {
				try{
					
					Cursor c_dataProcessHseq = process_hseq.fetchAll(new String[] {
							"id", "user_creator", "created_at", 
							"userid", "observation", "datetimei", 
							"datetimeo", "plot", "gpslatitude",
							"gpslongitude", "gpsaccuracy", "gpstime",
							"gpsaltitude", "process_hseq_novelty_id", "dependenceid",
							"plot_form_hseq", "plate", "battery",
							"account", "process_id"
							},
							"localstate = 1", 
							null);
					if(c_dataProcessHseq.moveToFirst()){
						do{
							
							String id = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("id"));
							final String user_creator = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("user_creator"));
							final String created_at = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("created_at"));
							final String userid = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("userid"));
							// The observation first loses -, +, ' and /. The INSERT below also
							// turns double quotes, commas and semicolons into spaces, but line
							// breaks are kept.
							final String observation = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("observation")).replaceAll("[-+'/]*", "");
							final String datetimei = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("datetimei"));
							final String datetimeo = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("datetimeo"));
							final String plot = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("plot"));
							final String gpslatitude = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("gpslatitude"));
							final String gpslongitude = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("gpslongitude"));
							final String gpsaccuracy = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("gpsaccuracy"));
							final String gpstime = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("gpstime"));
							final String gpsaltitude = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("gpsaltitude"));
							String process_hseq_novelty_id = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("process_hseq_novelty_id"));
							final String dependenceid = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("dependenceid"));
							final String plot_form_hseq = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("plot_form_hseq"));
							final String plate = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("plate"));
							final String battery = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("battery"));
							final String account = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("account"));
							
							final String process_id = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("process_id"));
							
							// Uses the four-argument insertImageHseq, whose result is always false
							// and is not used here. Photos are matched by the local row id and
							// sent with process_id as their process_hseq_id.
							insertImageHseq(tmpidmsn, id, userid, process_id);
							
							// The remote id and process_id columns both receive process_id.
							// tmpidmsn and userid are written unquoted; every other value is
							// quoted as stored.
							String sqlInsertTrackProcess = "INSERT INTO process_hseq (id, user_creator, created_at, userid, observation, datetimei, "+
																	"datetimeo, plot, gpslatitude, gpslongitude, gpsaccuracy, gpstime, gpsaltitude, process_id, process_hseq_novelty_id, "+
																	"dependenceid, plot_form_hseq, plate, battery, account "+
															") VALUES ('"+ process_id +"', "+ tmpidmsn +", "+ "NOW(), "+ userid +", '"+ 
															observation.replace('\"',' ').replace(',',' ').replace(';',' ').replaceAll("[-+'/]*", "") +"', '"+ 
															datetimei +"', '"+ datetimeo +"', '"+ plot+"', '"+ gpslatitude+"', '"+ gpslongitude+"', '"+ gpsaccuracy+"', '"+ gpstime+"', '"+ gpsaltitude +"',  '"+ 
															process_id+"', '"+ process_hseq_novelty_id+"', '"+ dependenceid+"', '"+ plot_form_hseq+"', '"+ plate+"', '"+ battery+"', '"+ account +
															"' "+
															")";
								
								
								// Only a successful insert removes the local record, so a failed
								// one is sent again on the next tick together with any photos
								// still pending.
								if(MysqlConnect.insertUpdateSql(MysqlConnect.compress(sqlInsertTrackProcess))){
									process_hseq.delete(id);
								}
								
							}while(c_dataProcessHseq.moveToNext());
						}
						c_dataProcessHseq.close();
						c_dataProcessHseq = null;
					}catch(Exception e){
						System.out.println("No se realiza proceso de post data_process_hseq");
					}
			}
		process_hseq.close();
	}

		/**
		 * Uploads every stored GPS point into the remote trackGPS table, stamped with the stored
		 * user id and the server time. Each local point is deleted after a successful insert;
		 * points that fail stay and are resent on the next tick.
		 */
		private void setGps(String tmpidmsn) {
			trackGPS_conn.open();
			Integer counted_trackGPS = trackGPS_conn.count(null);
			if (counted_trackGPS > 0) {
					try{
						Cursor c_dataTrack = trackGPS_conn.fetchAll(new String[] {
								"id", "messenger_id", "latitude", "longitude", "accuracy", 
								"time", "altitude", "speed" 
									},
									null, 
									null);
						if(c_dataTrack.moveToFirst()){
							do{
								String trackGPS_id = c_dataTrack.getString(c_dataTrack.getColumnIndex("id"));
								String trackGPS_messenger_id = c_dataTrack.getString(c_dataTrack.getColumnIndex("messenger_id"));
								String trackGPS_latitude = c_dataTrack.getString(c_dataTrack.getColumnIndex("latitude"));
								String trackGPS_longitude = c_dataTrack.getString(c_dataTrack.getColumnIndex("longitude"));
								String trackGPS_accuracy = c_dataTrack.getString(c_dataTrack.getColumnIndex("accuracy"));
								String trackGPS_time = c_dataTrack.getString(c_dataTrack.getColumnIndex("time"));
								String trackGPS_altitude = c_dataTrack.getString(c_dataTrack.getColumnIndex("altitude"));
								String trackGPS_speed = c_dataTrack.getString(c_dataTrack.getColumnIndex("speed"));
								
								Boolean mt = false;
								// All values are quoted, so a null column is sent as the text
								// 'null'. The point's own time is kept in the time column, while
								// created_at records when it reached the server.
								String sql_insert_data_trackGPS = "INSERT INTO trackGPS (ft_user_creator, created_at, messenger_id, latitude, longitude, accuracy, time, altitude, speed )  VALUES ('"+ tmpidmsn +"', NOW(), '"+ trackGPS_messenger_id +"', '"+ trackGPS_latitude +"', '"+ trackGPS_longitude +"', '"+ trackGPS_accuracy +"', '"+ trackGPS_time +"', '"+ trackGPS_altitude +"', '"+ trackGPS_speed+"' )"; 
								mt =  MysqlConnect.insertUpdateSql(MysqlConnect.compress(sql_insert_data_trackGPS));
								if(mt){
									trackGPS_conn.delete(trackGPS_id);
								}
							}while(c_dataTrack.moveToNext());
						}
						c_dataTrack.close();
						c_dataTrack = null;
					}catch(Exception e){
						System.out.println("No se realiza proceso de post data_process");
					}
			}
		trackGPS_conn.close();
	}	

	/**
	 * Sends HSEQ processes with their detail rows and photos. Photos go first, through the
	 * two-argument insertImageHseq, then the process row, then its detail rows, but only if the
	 * process insert succeeded. The local process is deleted only when the insert, every detail
	 * and every photo succeeded. Otherwise it stays, and the next tick inserts it again with the
	 * same id.
	 */
	private void setHseqV2(String user_creator) {
		hseq_process hseq_process = new hseq_process(this);
		hseq_process.open();
		int counted_hseq_process = hseq_process.count(null);
		if (counted_hseq_process > 0) {
				try{
					
					// No state filter: every local hseq_process row is sent on each tick until it
					// is deleted.
					Cursor c_hseq_process = hseq_process.fetchAll(new String[] { "id", "user_creator_id", "vehicle_id", "client_id", "external_primary", "external_secondary", "hseq_process_type_id", "observation", "gpslatitude", "gpslongitude", "gpsaccuracy", "gpstime", "gpsaltitude", "plot", "dateTimeI", "dateTimeO", "countedImages"}, null,null);
				
					if(c_hseq_process.moveToFirst()){
						do{
							String id = c_hseq_process.getString(c_hseq_process.getColumnIndex("id"));
							String user_creator_id = c_hseq_process.getString(c_hseq_process.getColumnIndex("user_creator_id"));
							String vehicle_id = c_hseq_process.getString(c_hseq_process.getColumnIndex("vehicle_id"));
							String client_id = c_hseq_process.getString(c_hseq_process.getColumnIndex("client_id"));
							String external_primary = c_hseq_process.getString(c_hseq_process.getColumnIndex("external_primary"));
							String external_secondary = c_hseq_process.getString(c_hseq_process.getColumnIndex("external_secondary"));
							String hseq_process_type_id = c_hseq_process.getString(c_hseq_process.getColumnIndex("hseq_process_type_id"));
							String observation = c_hseq_process.getString(c_hseq_process.getColumnIndex("observation")).replaceAll("[-+'/]*", "");
							String gpslatitude = c_hseq_process.getString(c_hseq_process.getColumnIndex("gpslatitude"));
							String gpslongitude = c_hseq_process.getString(c_hseq_process.getColumnIndex("gpslongitude"));
							String gpsaccuracy = c_hseq_process.getString(c_hseq_process.getColumnIndex("gpsaccuracy"));
							String gpstime = c_hseq_process.getString(c_hseq_process.getColumnIndex("gpstime"));
							String gpsaltitude = c_hseq_process.getString(c_hseq_process.getColumnIndex("gpsaltitude"));
							String plot = c_hseq_process.getString(c_hseq_process.getColumnIndex("plot"));
							String dateTimeI = c_hseq_process.getString(c_hseq_process.getColumnIndex("dateTimeI"));
							String dateTimeO = c_hseq_process.getString(c_hseq_process.getColumnIndex("dateTimeO"));
							String countedImages = c_hseq_process.getString(c_hseq_process.getColumnIndex("countedImages"));

							Boolean mt = false;
							
							// Evaluated before the process insert, so photos are sent even if the
							// process insert then fails; any failed photo makes the result false.
							Boolean imagesSent = insertImageHseq(user_creator, id);
							String sqlInsertTrackTag =
									"INSERT INTO hseq_process "
									 + "(id, user_creator_id, created_at, vehicle_id, client_id, external_primary, external_secondary, hseq_process_type_id, observation, gpslatitude, gpslongitude, gpsaccuracy, gpstime, gpsaltitude, plot, datetimei, datetimeo, countedImages "
									 + ") "
									 + "VALUES ("
									 + "'"+ id +"', "
									 + "'"+ user_creator +"', "
									 + "NOW(), "
									 + "'"+ vehicle_id +"', "
									 + "'"+ client_id +"', "
									 + "'"+ external_primary +"', "
									 + "'"+ external_secondary +"', "
									 + "'"+ hseq_process_type_id +"', "
									 + "'"+ observation.replace('\"',' ').replace(',',' ').replace(';',' ').replace('\'',' ').replace('\'',' ').replace('\n',' ').replace('\r',' ').replaceAll("[-+'/]*", "") +"', "
									 + "'"+ gpslatitude +"', "
									 + "'"+ gpslongitude +"', "
									 + "'"+ gpsaccuracy +"', "
									 + "'"+ gpstime +"', "
									 + "'"+ gpsaltitude +"', "
									 + "'"+ plot +"', "
									 + "'"+ dateTimeI +"', "
									 + "'"+ dateTimeO +"', "
									 + "'"+ countedImages +"' "
									 + ")";
							mt = MysqlConnect.insertUpdateSql(MysqlConnect.compress(sqlInsertTrackTag));
							
							//Se borra el proceso una vez creado, con todo su detalle e imagenes enviados
							if(mt){
								// setHseqProcessDetail runs before imagesSent is tested, so
								// details are sent and deleted even when a photo failed; in that
								// case the process row is kept.
								if(setHseqProcessDetail(id) && imagesSent){
									hseq_process.delete(id);
								}
							}
						}while(c_hseq_process.moveToNext());
					}
					c_hseq_process.close();
					c_hseq_process = null;
				}catch(Exception e){
					System.out.println("No se realiza proceso de post hseq_process "+e);
				}
		}
	hseq_process.close();
	}
	
	/**
	 * Sends the detail rows of one HSEQ process and deletes each one after a successful insert.
	 * Returns true when every row was sent or there were none, and false if any insert failed. For
	 * example, with three rows where the second fails, the first and third are deleted, the second
	 * stays, and the result is false.
	 */
	private boolean setHseqProcessDetail(String id) {
		// Starts as true, so an empty detail set counts as sent.
		boolean sent = true;
		hseq_process_detail hseq_process_detail = new hseq_process_detail(this);
		hseq_process_detail.open();
		Cursor c = hseq_process_detail.fetchAll(new String[] { "id", "user_creator_id", "hseq_process_id", "vehicle_id", "hseq_item_id", "hseq_sub_item_id", "hseq_attribute_id"},"hseq_process_id = '"+id+"'", null);
		
		if(c.moveToFirst()){
			do{

				String _id = c.getString(c.getColumnIndex("id"));
				String user_creator_id = c.getString(c.getColumnIndex("user_creator_id"));
				String hseq_process_id = c.getString(c.getColumnIndex("hseq_process_id"));
				String vehicle_id = c.getString(c.getColumnIndex("vehicle_id"));
				String hseq_item_id = c.getString(c.getColumnIndex("hseq_item_id"));
				String hseq_sub_item_id = c.getString(c.getColumnIndex("hseq_sub_item_id"));
				String hseq_attribute_id = c.getString(c.getColumnIndex("hseq_attribute_id"));
		        
				Boolean mt = false;
				
				String sql_insert_hseq_process_detail = 
						"INSERT INTO hseq_process_detail ("+
								"user_creator_id, "+
								"created_at, "+
								"hseq_process_id, "+
								"vehicle_id, "+
								"hseq_item_id, "+
								"hseq_sub_item_id, "+
								"hseq_attribute_id "+
						") VALUES ("+
								"'"+ user_creator_id +"', "+
								"NOW(), "+
								"'"+ hseq_process_id +"', "+
								"'"+ vehicle_id +"', "+
								"'"+ hseq_item_id +"', "+
								"'"+ hseq_sub_item_id +"', "+
								"'"+ hseq_attribute_id +"' "+
						")";
				mt = MysqlConnect.insertUpdateSql(MysqlConnect.compress(sql_insert_hseq_process_detail));
				if(mt){
					hseq_process_detail.delete(_id);
				}else{
					sent = false;
				}
			}while(c.moveToNext());
		}
		c.close();
		c = null;
		hseq_process_detail.close();
		return sent;
	}	

	/**
	 * Sends the photos of one HSEQ process into process_hseq_images, writing process_id to both
	 * the process_id and process_hseq_id columns. Returns false if any insert failed. Photos
	 * skipped because storage is unmounted, the file is missing or it cannot be decoded leave the
	 * result true and stay in the local table.
	 */
	private boolean insertImageHseq(String tmpidmsn,String process_id){
		hseq_image hseq_image=new hseq_image(this);
		boolean sent = true;

		hseq_image.open();
		Cursor c=hseq_image.fetchAll(new String[] { "id", "user_id", "process_id", "request_id", "account", "step", "path","gpstime", "datetime" }, "process_id = '"+process_id+"'", null);
		
		if(c.moveToFirst()){
			do{
				String image_id=c.getString(c.getColumnIndex("id"));
				String user_id=c.getString(c.getColumnIndex("user_id"));
				String process_id2=c.getString(c.getColumnIndex("process_id"));
				String request_id=c.getString(c.getColumnIndex("request_id"));
				String account=c.getString(c.getColumnIndex("account"));
				String step=c.getString(c.getColumnIndex("step"));
				String path=c.getString(c.getColumnIndex("path"));
				String gpstime=c.getString(c.getColumnIndex("gpstime"));
				String datetime=c.getString(c.getColumnIndex("datetime"));
				
				final String state = Environment.getExternalStorageState();
				if  (Environment.MEDIA_MOUNTED.equals(state)) {
				  	File tmp_path_p1 = new File(path);
				  	if (tmp_path_p1.exists() ){
				  		final Bitmap bitmap = BitmapFactory.decodeFile(tmp_path_p1.getAbsolutePath());
				  		// continue moves on to the next row without changing sent.
				  		if (bitmap == null) continue;
				  		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
				  		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
				  		final String sblob1 = HexUtilityes.byte2hex(bos.toByteArray());
				  		Boolean mt = false;
						// userid comes from the image row, while user_creator is the stored user
						// id, written without quotes.
						String sql="INSERT INTO process_hseq_images (id, user_creator, created_at, userid, process_id, process_hseq_id, step, path, gpstime, datetime, image ) VALUES(null, "+ tmpidmsn +", "+ 
						"NOW(), '"+user_id +"', '"+process_id  +"', '"+ process_id +"', '"+ step +"', '"+ path +"', '"+ gpstime +"', '"+ datetime +"', 0x"+sblob1+" )" ;
				  		
			  			mt =  MysqlConnect.insertImageSql(MysqlConnect.compress(sql));
						if(mt){
							tmp_path_p1.delete();
							hseq_image.delete(image_id);
						}else{
							sent = false;
						}
				  	}
				}
			}while(c.moveToNext());
		}
		c.close();
	
		hseq_image.close();
		return sent;
	}

	/**
	 * Overload used by setHseq. It matches photos whose process_id equals the second argument (the
	 * local HSEQ row id), and sends the fourth argument as their process_hseq_id and the third as
	 * userid. Each sent file and row is deleted, but the method returns false in every case, so
	 * the caller cannot tell from it whether photos were sent.
	 */
	private boolean insertImageHseq(String tmpidmsn,String process_id,String userid,String id ){
		hseq_image hseq_image=new hseq_image(this);

		hseq_image.open();
		Cursor c=hseq_image.fetchAll(new String[] { "id", "user_id", "process_id", "request_id", "account", "step", "path","gpstime", "datetime" }, "process_id = '"+process_id+"'", null);
		
		if(c.moveToFirst()){
			do{
				String image_id=c.getString(c.getColumnIndex("id"));
				String user_id=c.getString(c.getColumnIndex("user_id"));
				String process_id2=c.getString(c.getColumnIndex("process_id"));
				String request_id=c.getString(c.getColumnIndex("request_id"));
				String account=c.getString(c.getColumnIndex("account"));
				String step=c.getString(c.getColumnIndex("step"));
				String path=c.getString(c.getColumnIndex("path"));
				String gpstime=c.getString(c.getColumnIndex("gpstime"));
				String datetime=c.getString(c.getColumnIndex("datetime"));
				
				final String state = Environment.getExternalStorageState();
				if  (Environment.MEDIA_MOUNTED.equals(state)) {
				  	File tmp_path_p1 = new File(path);
				  	if (tmp_path_p1.exists() ){
				  		final Bitmap bitmap = BitmapFactory.decodeFile(tmp_path_p1.getAbsolutePath());
				  		if (bitmap == null) continue;
				  		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
				  		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
				  		final String sblob1 = HexUtilityes.byte2hex(bos.toByteArray());
				  		Boolean mt = false;
												// Apart from step, path, gpstime and datetime, the
												// values come from the arguments rather than from
												// the image row.
												String sql="INSERT INTO process_hseq_images (id, user_creator, created_at, userid, process_id, process_hseq_id, step, path, gpstime, datetime, image ) VALUES(null, "+ tmpidmsn +", "+ 
												"NOW(), '"+userid +"', '"+process_id  +"', '"+ id +"', '"+ step +"', '"+ path +"', '"+ gpstime +"', '"+ datetime +"', 0x"+sblob1+" )" ;
				  		
					  			mt =  MysqlConnect.insertImageSql(MysqlConnect.compress(sql));
							if(mt){
								tmp_path_p1.delete();
								hseq_image.delete(image_id);
							}
				  	}
				}
			}while(c.moveToNext());
		}
		c.close();
	
		hseq_image.close();
		return false;
	}
	/**
	 * Sends the photos of one delivered guide into imagesMobile. The local rows whose process_id
	 * equals the first argument are re-encoded and inserted using the row's own user id, process
	 * id and request id. On success each file and its local row are deleted. The method returns
	 * false in every case.
	 */
	private boolean insertImage(String data_process_id,String tmpidmsn,String request_id,String account){
		imageModel conn_image=new imageModel(this);
		
		conn_image.open();
		Cursor c=conn_image.fetchAll(new String[] { "id", "user_id", "process_id", "request_id", "account", "step", "path","gpstime", "datetime" }, "process_id = '"+data_process_id+"'", null);
		
		if(c.moveToFirst()){
			do{
				String image_id=c.getString(c.getColumnIndex("id"));
				String user_id=c.getString(c.getColumnIndex("user_id"));
				String process_id=c.getString(c.getColumnIndex("process_id"));
				String request_id2=c.getString(c.getColumnIndex("request_id"));
				String account2=c.getString(c.getColumnIndex("account"));
				String step=c.getString(c.getColumnIndex("step"));
				String path=c.getString(c.getColumnIndex("path"));
				String gpstime=c.getString(c.getColumnIndex("gpstime"));
				String datetime=c.getString(c.getColumnIndex("datetime"));
				
				final String state = Environment.getExternalStorageState();
				if  (Environment.MEDIA_MOUNTED.equals(state)) {
				  	File tmp_path_p1 = new File(path);
				  	if (tmp_path_p1.exists() ){
				  		final Bitmap bitmap = BitmapFactory.decodeFile(tmp_path_p1.getAbsolutePath());
				  		if (bitmap == null) continue;
				  		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
				  		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
				  		final String sblob1 = HexUtilityes.byte2hex(bos.toByteArray());
				  		Boolean mt = false;
		
												// user_id is written unquoted; tagid takes the image
												// row's process_id, and requestid takes its
												// request_id.
												mt =  MysqlConnect.insertImageSql(MysqlConnect.compress(
														"INSERT INTO imagesMobile ("+
														"id, "+
														"ft_user_creator, "+
														"created_at, "+
														"tagid, "+
														"requestid, "+
														"step, "+
														"path, "+
														"gpstime, "+
														"datetime, "+
														"image "+
														") "+
														"VALUES("+
														"null, "+
														user_id+", "+
														"NOW(), "+
														"'"+process_id +"', "+
														"'"+ request_id2 +"', "+
														"'"+ step +"', "+
														"'"+ path +"', "+
														"'"+ gpstime +"', "+
														"'"+ datetime +"', "+
														"0x"+sblob1+" "+
														")"));
									
										if(mt){																				
											tmp_path_p1.delete();																				
											conn_image.delete(image_id);
										}
				  	}
				}
			}while(c.moveToNext());
		}
		c.close();
	
		conn_image.close();
		return false;
	}
	/**
	 * Sends the photos of one local message into message_images, tagging each with the message's
	 * tag and postal ids. The stored user id is used for both user_creator and userid. Sent files
	 * and rows are deleted, and the method returns false whatever happens.
	 */
	private boolean insertImageMessage(String tmpidmsn,String process_id,String tagid,String postalid){
		message_image message_image=new message_image(this);
		
		message_image.open();
		Cursor c=message_image.fetchAll(new String[] { "id", "user_id", "process_id", "request_id", "account", "step", "path","gpstime", "datetime" }, "process_id = '"+process_id+"'", null);
		
		if(c.moveToFirst()){
			do{
				String image_id=c.getString(c.getColumnIndex("id"));
				String user_id=c.getString(c.getColumnIndex("user_id"));
				String process_id2=c.getString(c.getColumnIndex("process_id"));
				String request_id=c.getString(c.getColumnIndex("request_id"));
				String account=c.getString(c.getColumnIndex("account"));
				String step=c.getString(c.getColumnIndex("step"));
				String path=c.getString(c.getColumnIndex("path"));
				String gpstime=c.getString(c.getColumnIndex("gpstime"));
				String datetime=c.getString(c.getColumnIndex("datetime"));
				
				final String state = Environment.getExternalStorageState();
				if  (Environment.MEDIA_MOUNTED.equals(state)) {
				  	File tmp_path_p1 = new File(path);
				  	if (tmp_path_p1.exists() ){
				  		final Bitmap bitmap = BitmapFactory.decodeFile(tmp_path_p1.getAbsolutePath());
				  		if (bitmap == null) continue;
				  		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
				  		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
				  		final String sblob1 = HexUtilityes.byte2hex(bos.toByteArray());
				  		Boolean mt = false;
						String sql="INSERT INTO message_images (id, user_creator, created_at, userid, process_id, postalid, tagid, step, path, gpstime, datetime, image ) VALUES(null, "+ tmpidmsn +", "+ 
						"NOW(), '"+tmpidmsn +"', '"+  process_id  +"', '"+ postalid +"', '"+ tagid +"', '"+ step +"', '"+ path +"', '"+ gpstime +"', '"+ datetime +"', 0x"+sblob1+" )" ;
				  		
					  			mt =  MysqlConnect.insertImageSql(MysqlConnect.compress(sql));
								
									if(mt){																				
										tmp_path_p1.delete();																				
										message_image.delete(image_id);
									}
				  	}
				}
			}while(c.moveToNext());
		}
		c.close();
	
		message_image.close();
		return false;
	}

	/**
	 * Copies the remote tag_ext rows of one tag into the local tag_ext store, inserting only ids
	 * not already present, so repeated calls add nothing twice. When rowsetSql returns null the
	 * local store is not opened at all; an empty list opens and closes it with no change.
	 */
	private void gettag_ext(String tagid) {
		tag_ext tag_ext = new tag_ext(this);
		String sql_tag_ext = "SELECT tag_ext.id as id, tag_ext.tagid as tagid, tag_ext.number as number "+
												 "FROM tag_ext " +
												 "WHERE tag_ext.tagid = '"+tagid+"' ";
		String sql_tag_ext_codificate = MysqlConnect.compress(sql_tag_ext);
		List<Map<String,String>> recordset_tag_ext = new ArrayList<Map<String,String>>();
		recordset_tag_ext = MysqlConnect.rowsetSql(sql_tag_ext_codificate);
		
		if(recordset_tag_ext != null) {
			tag_ext.open();
			for (Map<String, String> itemMap : recordset_tag_ext) {
				//Verificar que no exista el registro
				Cursor tprocess = tag_ext.fetchAll(new String[] { "id" }, "id='" + itemMap.get("id") + "'", null );
				if ( !(tprocess.moveToFirst()) ) {
						ContentValues values = new ContentValues();
						values.put("id", itemMap.get("id"));
						values.put("tagid", itemMap.get("tagid"));
						values.put("number", itemMap.get("number"));
						tag_ext.create(values);
				    }
				tprocess.close();
				tprocess = null;
			}
			tag_ext.close();
		}
	}

	/**
	 * Returns the messengerid of the first local MessengerModel row, or "0" when the table is
	 * empty; ejecutar treats "0" as no user and skips the tick. A null column value is returned as
	 * null.
	 */
	private String getIdmessenger() {
		MessengerModel msn = new MessengerModel(this);
		String tmpmsnid="0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] {"messengerid"}, null ,null);
		if(c.moveToFirst()){
		tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
		msn.close();
		c.close();
		}else{
			msn.close();
			c.close();
		}
		return tmpmsnid;
	}

	/**
	 * Same pattern for roleid. The default "0" matches none of the roles ejecutar looks up ("99",
	 * "5", "111"), so no remote id is resolved.
	 */
	private String getRoleidmessenger() {
		MessengerModel msn = new MessengerModel(this);
		String tmpmsnRoleid="0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] {"roleid"}, null ,null);
		if(c.moveToFirst()){
		tmpmsnRoleid = c.getString(c.getColumnIndex("roleid"));
		msn.close();
		c.close();
		}else{
			msn.close();
			c.close();
		}
		return tmpmsnRoleid;
	}

	/**
	 * Same pattern for the nameuser column, with the same default of "0".
	 */
	private String getNamemessenger() {
		MessengerModel msn = new MessengerModel(this);
		String tmpmsnid="0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] {"nameuser"}, null ,null);
		if(c.moveToFirst()){
		tmpmsnid = c.getString(c.getColumnIndex("nameuser"));
		msn.close();
		c.close();
		}else{
			msn.close();
			c.close();
		}
		return tmpmsnid;
	}
	
	/**
	 * Same pattern for the city_state column.
	 */
	private String getCityNamemessenger() {
		MessengerModel msn = new MessengerModel(this);
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] {"city_state"}, null ,null);
		if(c.moveToFirst()){
		tmpmsnid = c.getString(c.getColumnIndex("city_state"));
		msn.close();
		c.close();
		}else{
			msn.close();
			c.close();
		}
		return tmpmsnid;
	}
	/**
	 * Same pattern for the department_id column.
	 */
	private String getDepartmentId() {
		MessengerModel msn = new MessengerModel(this);
		String department_id = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] {"department_id"}, null ,null);
		if(c.moveToFirst()){
		department_id = c.getString(c.getColumnIndex("department_id"));
		msn.close();
		c.close();
		}else{
			msn.close();
			c.close();
		}
		return department_id;
	}

	/**
	 * Pushes number_actual and tag_number_actual from the first local invoice_resolution row to
	 * the remote row with the same id; the remote column name numbre_actual is used exactly as
	 * written. The local row is left unchanged and the result is not checked, so the same values
	 * are sent on every tick while the row exists.
	 */
	private void validateInvoice(String tmpidmsn) {
	  	invoice_resolution invoice = new invoice_resolution(this);
		invoice.open();
		int count = invoice.count(null);
		System.out.println("Invoice: "+count);
		if (count > 0) {
				Cursor c = invoice.fetchAll(new String[] { "id", "resolution_number", "resolution_date_ini", "resolution_date_end", 
						"economic_activity", "prefix", "initial", "end", "number_actual", "regimen", "enabled", "user_id", "tag_initial", "tag_end","tag_number_actual" }, null,null);
				// Only the first row is read, even when the count is greater than one.
				if(c.moveToFirst()){
					String id = c.getString(c.getColumnIndex("id"));
					String number_actual = c.getString(c.getColumnIndex("number_actual"));
					String tag_number_actual = c.getString(c.getColumnIndex("tag_number_actual"));

					String sql = "UPDATE invoice_resolution " +
									" SET numbre_actual = '"+ number_actual +"', " +
											 "tag_number_actual = '"+ tag_number_actual +"' " +
									" WHERE invoice_resolution.id = '"+ id +"' ";
					MysqlConnect.insertUpdateSql(MysqlConnect.compress(sql));
				}
				c.close();
			}
		invoice.close();
	}
	
	/**
	 * Same pattern for city_id. The value is written unquoted as cityid in track inserts, so the
	 * default "0" is sent as the number 0.
	 */
	private String getftcityid(){
		MessengerModel msn = new MessengerModel(this);
		String tmpcityid="0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] {"city_id"}, null ,null);
		if(c.moveToFirst()){
		tmpcityid = c.getString(c.getColumnIndex("city_id"));
		msn.close();
		c.close();
		}else{
			msn.close();
			c.close();
		}
		return tmpcityid;
	}

	/**
	 * Escapes text for a single-quoted MySQL literal: backslashes are doubled first, then single
	 * quotes. For example, a\b'c becomes a\\b''c. Doubling backslashes keeps a value that ends in
	 * a backslash from escaping the closing quote, since MySQL reads backslash as an escape in
	 * string literals by default. A null passes through as null.
	 */
	private static String sqlText(String value) {
		if (value == null) return null;
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	// SQL NULL for a null value, else the value inside single quotes; sqlText escapes the free text first.
	private static String quotedOrNull(String value) {
		// For example, null gives NULL and "12" gives '12'; the value itself is not escaped here.
		return value == null ? "NULL" : "'" + value + "'";
	}

	/**
	 * Schedules ejecutar on the timer thread with no initial delay, at a fixed rate of
	 * UPDATE_INTERVAL. A Timer accepts tasks only until it is cancelled, so calling this after
	 * _shutdownService throws IllegalStateException.
	 */
	public void _startService() {
	  // An exception that escapes ejecutar ends the Timer's thread, and no further ticks run after
	  // that. Most steps catch their own errors, but validateInvoice and the open and count calls
	  // placed before each try do not.
	  timer.scheduleAtFixedRate(new TimerTask(){public void run() {ejecutar();}}, 0, UPDATE_INTERVAL);
	}
	
	/**
	 * Cancels all future ticks; the timer cannot be reused after this.
	 */
	private void _shutdownService() {
	  if (timer != null) timer.cancel();
	}
	
}
