/*
 * Defines the app's local SQLite schema as paired CREATE and DROP strings, plus the open/close
 * lifecycle that subclasses use to reach the database. DatabaseHelper runs every CREATE string on
 * a new database file. Whenever the file's stored version is lower than DATABASE_VERSION, it runs
 * every DROP string and then the CREATE strings again, so all stored rows are discarded. A
 * subclass is built with a Context and must call open() to get the writable connection in mDb
 * before running queries. It calls close() to release that connection through the helper.
 */
package com.elrivo.postal5.config;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Abstract, so it is only used through subclasses, which inherit the schema strings and the shared
 * mCtx, mDbHelper and mDb fields. mDb stays null until open() runs, so every query a subclass
 * makes through it needs open() first.
 */
public abstract class DbConfig {

	/**
	 * Passed to SQLiteOpenHelper as the file name, so the database is stored in the app's database
	 * directory under exactly this name, with no extension. Changing it makes the helper start a
	 * new empty database, and nothing here removes the old file.
	 */
	protected static final String DATABASE_NAME = "FivePostal";
	/**
	 * Stored in the database file as its user version, and SQLiteOpenHelper compares the two on
	 * open. A file at 3 with this at 4 calls onUpgrade(db, 3, 4), which wipes and recreates every
	 * table and then records 4. A file already at 4 skips both callbacks. A file at 5 goes to
	 * onDowngrade, whose default throws. A change to the strings below reaches installed copies
	 * only when this number is raised.
	 */
	protected static final int DATABASE_VERSION = 4;

	/**
	 * config gets its id from SQLite through AUTOINCREMENT. If rows 1, 2 and 3 exist and row 3 is
	 * deleted, the next insert gets 4, never a reused 3.
	 */
	protected static final String CREATE_TABLE_CONFIG = "CREATE TABLE config (id INTEGER PRIMARY KEY AUTOINCREMENT, " + "url TEXT, " + "script TEXT " + "); ";

	/**
	 * Built only from string literals, so the whole expression is a single constant. Each piece
	 * must keep its trailing comma and space. Without the comma after observation TEXT, that
	 * column would run into the next one, and execSQL would throw when onCreate runs. id is a
	 * plain INTEGER, not a key, so SQLite stores whatever id is inserted and accepts the same id
	 * twice. gpslatitude and gpslongitude have REAL affinity, while the other gps columns are
	 * TEXT.
	 */
	protected static final String CREATE_TABLE_PROCESS = "CREATE TABLE process (id INTEGER, " + "typestateid TEXT, " + "typestatename TEXT, " + "requestid TEXT, " + "city TEXT, " + "cityname TEXT, " + "sender_name TEXT, " + "sender_contact TEXT, " + "sender_address TEXT, " + "sender_phone TEXT, " + "sender_mobile TEXT, " + "sender_mail TEXT, " + "reseiver_name TEXT, " + "reseiver_contact TEXT, " + "reseiver_address TEXT, " + "reseiver_phone TEXT, " + "reseiver_mobile TEXT, " + "reseiver_mail TEXT, " + "tagid_external TEXT, " + "observation TEXT, " + "localstate TEXT, " + "gpslatitude REAL, " + "gpslongitude REAL, " + "gpsaccuracy TEXT, " + "gpstime TEXT, " + "gpsaltitude TEXT, " + "dateTimeTake TEXT, " + "plot TEXT, " + "dateTimeI TEXT, "
			+ "dateTimeO TEXT, " + "postal_id TEXT, " + "countedImages TEXT, " + "observationTake TEXT " + "); ";

	/**
	 * IF EXISTS lets onUpgrade run against a file from any older version, even one that never had
	 * this table. A plain DROP would throw there and roll back the whole upgrade. Every DROP
	 * string below relies on the same clause.
	 */
	protected static final String DROP_TABLE_CONFIG = "DROP TABLE IF EXISTS config";

	protected static final String DROP_TABLE_PROCESS = "DROP TABLE IF EXISTS process";

	/**
	 * path carries a UNIQUE constraint, so SQLite rejects a second row with the same path unless
	 * the insert uses a conflict strategy such as REPLACE or IGNORE. Rows whose path is NULL do
	 * not count as duplicates of each other. id is assigned by SQLite through AUTOINCREMENT.
	 */
	protected static final String CREATE_TABLE_IMAGE = "CREATE TABLE image (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, process_id TEXT, request_id TEXT, account TEXT, step INTEGER, path TEXT UNIQUE, gpstime TEXT, datetime TEXT, scaled TEXT ); CREATE UNIQUE INDEX path on image(path)";

	protected static final String DROP_TABLE_IMAGE = "DROP TABLE IF EXISTS image";

	/**
	 * messenger declares no primary key at all, so repeated inserts of the same messengerid
	 * produce separate rows. Keeping one row per messenger is left to the code that writes the
	 * table.
	 */
	protected static final String CREATE_TABLE_MESSENGER = "CREATE TABLE messenger (messengerid INTEGER, name TEXT, nameuser TEXT, identification TEXT, mail TEXT, city_state TEXT, ft_dependence_id TEXT, roleid INTEGER, rolename INTEGER, city_id INTEGER, url TEXT, dependenceid INTEGER, department_id INTEGER, resolution TEXT, dependence_name TEXT, dependence_address TEXT, dependence_identification TEXT, dependence_phone TEXT, client_name TEXT, client_id INTEGER, counter_name TEXT, counter_id INTEGER, counter_ids TEXT )";

	protected static final String DROP_TABLE_MESSENGER = "DROP TABLE IF EXISTS messenger";

	/**
	 * Coordinates here are TEXT, unlike the REAL latitude and longitude in process. Numbers
	 * written into these columns are stored as text, so ORDER BY and range comparisons on them
	 * follow string order, in which "10.5" sorts before "9.2".
	 */
	protected static final String CREATE_TABLE_TRACKGPS = "CREATE TABLE trackGPS (id INTEGER PRIMARY KEY AUTOINCREMENT, messenger_id INTEGER, latitude TEXT, longitude TEXT, accuracy TEXT, time TEXT, altitude TEXT, speed TEXT ); ";

	protected static final String DROP_TABLE_TRACKGPS = "DROP TABLE IF EXISTS trackGPS";

	/**
	 * postal, and most of the short tables below it, keep id as an ordinary INTEGER column. Their
	 * ids are whatever the writer supplies, and SQLite does not enforce uniqueness on them.
	 */
	protected static final String CREATE_TABLE_POSTAL = "CREATE TABLE postal (id INTEGER, name TEXT, observation TEXT, isTrack TEXT, identification TEXT) ";

	protected static final String DROP_TABLE_POSTAL = "DROP TABLE IF EXISTS postal";

	protected static final String CREATE_TABLE_TAG_EXT = "CREATE TABLE tag_ext (id INTEGER, tagid INTEGER, number TEXT) ";

	protected static final String DROP_TABLE_TAG_EXT = "DROP TABLE IF EXISTS tag_ext";

	protected static final String CREATE_TABLE_HSEQ_USER = "CREATE TABLE hseq_user (id INTEGER, name TEXT, roleid TEXT, rolename TEXT, id_user TEXT, mail TEXT, dependenceid TEXT ) ";

	protected static final String DROP_TABLE_HSEQ_USER = "DROP TABLE IF EXISTS hseq_user";

	/**
	 * process_hseq has no key, and apart from the REAL coordinates every column is TEXT, including
	 * userid and process_id. When an integer literal is compared with one of these columns, SQLite
	 * first converts the literal to text.
	 */
	protected static final String CREATE_TABLE_PROCESS_HSEQ = "CREATE TABLE process_hseq (id INTEGER, user_creator TEXT, created_at TEXT, userid TEXT, observation TEXT, datetimei TEXT, datetimeo TEXT, plot TEXT, gpslatitude REAL, gpslongitude REAL, gpsaccuracy TEXT, gpstime TEXT, gpsaltitude TEXT, process_hseq_novelty_id TEXT, dependenceid TEXT, plot_form_hseq TEXT, plate TEXT, battery TEXT, account TEXT, process_id TEXT, localstate TEXT ) ";

	protected static final String DROP_TABLE_PROCESS_HSEQ = "DROP TABLE IF EXISTS process_hseq";

	protected static final String CREATE_TABLE_PROCESS_HSEQ_NOVELTY = "CREATE TABLE process_hseq_novelty (id INTEGER, name TEXT, observation TEXT) ";

	protected static final String DROP_TABLE_PROCESS_HSEQ_NOVELTY = "DROP TABLE IF EXISTS process_hseq_novelty";

	protected static final String CREATE_TABLE_FORM_HSEQ = "CREATE TABLE form_hseq (id INTEGER, roleid TEXT, rolename TEXT, name TEXT, observation TEXT, order_by TEXT, type_form_hseq_id TEXT, type_form_hseq_name TEXT, type_form_hseq_noneabove TEXT, noneabove TEXT) ";

	protected static final String DROP_TABLE_FORM_HSEQ = "DROP TABLE IF EXISTS form_hseq";

	/**
	 * Same layout as image, plus an idUnique column. The UNIQUE constraint on path applies per
	 * table, so one file path can appear once here and once in image.
	 */
	protected static final String CREATE_TABLE_HSEQ_IMAGE = "CREATE TABLE hseq_image (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, process_id TEXT, request_id TEXT, account TEXT, step INTEGER, path TEXT UNIQUE, gpstime TEXT, datetime TEXT, idUnique TEXT, scaled TEXT ); CREATE UNIQUE INDEX path on hseq_image(path)";

	protected static final String DROP_TABLE_HSEQ_IMAGE = "DROP TABLE IF EXISTS hseq_image";

	/**
	 * Only id is assigned by SQLite, through AUTOINCREMENT. Every other column takes what the
	 * writer binds, converted according to that column's declared type.
	 */
	protected static final String CREATE_TABLE_MESSAGE = "CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, tagid INTEGER, requestid INTEGER, postalid TEXT, observation REAL, gpslatitude REAL, gpslongitude TEXT, gpsaccuracy TEXT, gpstime TEXT, gpsaltitude TEXT) ";

	protected static final String DROP_TABLE_MESSAGE = "DROP TABLE IF EXISTS message";

	/**
	 * Another copy of the image layout, with its own UNIQUE path constraint that is independent of
	 * image and hseq_image.
	 */
	protected static final String CREATE_TABLE_MESSAGE_IMAGE = "CREATE TABLE message_image (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, process_id TEXT, request_id TEXT, account TEXT, step INTEGER, path TEXT UNIQUE, gpstime TEXT, datetime TEXT, scaled TEXT ); CREATE UNIQUE INDEX path on message_image(path)";

	protected static final String DROP_TABLE_MESSAGE_IMAGE = "DROP TABLE IF EXISTS message_image";

	/**
	 * id is a plain INTEGER with no key, and every other column is TEXT. Fields that hold numbers,
	 * such as weight or collect_lat, are therefore stored and compared as text.
	 */
	protected static final String CREATE_TABLE_REQUEST = "CREATE TABLE request (id INTEGER, type_state_request_id TEXT, type_state_request_name TEXT, type_service_id TEXT, type_service_name TEXT, user_id TEXT, user_name TEXT, dependence_id TEXT, dependence_name TEXT, client_id TEXT, client_name TEXT, client_address TEXT, client_contact TEXT, client_mobile TEXT, client_identification TEXT, client_identification_type_id TEXT, client_identification_city_id TEXT, client_first_name TEXT, client_first_name_two TEXT, client_last_name TEXT, client_last_name_two TEXT, client_address_city_id TEXT, client_mail TEXT, datetime_in TEXT, datetime_now TEXT, date_request TEXT, address_collection TEXT, observation_collection TEXT, city_id TEXT, city_name TEXT, description TEXT, enabled_id TEXT, enabled_name TEXT, type_vehicle_id TEXT, type_vehicle_name TEXT, weight TEXT, datetimerequest TEXT, name TEXT, contact TEXT, files TEXT, additional_service TEXT, phone TEXT, electronic_invoice TEXT, vehicle_id TEXT, vehicle_name TEXT, driver_id TEXT, driver_name TEXT, local_state TEXT, countedImages TEXT, is_corporative TEXT, department_name TEXT, department_id TEXT, receiver_identification TEXT, receiver_identification_type_id TEXT, receiver_identification_type_name TEXT, receiver_identification_city_id TEXT, receiver_identification_city_name TEXT, receiver_identification_dv TEXT, receiver_first_name TEXT, receiver_first_name_two TEXT, receiver_last_name TEXT, receiver_last_name_two TEXT, receiver_address TEXT, receiver_cp TEXT, receiver_address_city_id TEXT, receiver_address_city_name TEXT, receiver_contact TEXT, receiver_mail TEXT, receiver_mobile TEXT, receiver_name_full TEXT, collect_lat TEXT, collect_lng TEXT, urbanzone_third_id TEXT, urbanzone_third_name TEXT ); ";

	protected static final String DROP_TABLE_REQUEST = "DROP TABLE IF EXISTS request";

	/**
	 * id is declared TEXT here, unlike the INTEGER ids elsewhere, so a numeric id of 12 is stored
	 * as "12". A query comparing it with the integer 12 still matches, because the column's TEXT
	 * affinity converts the literal before comparing.
	 */
	protected static final String CREATE_TABLE_RECEIVER = "CREATE TABLE receiver (id TEXT, dependenceid INTEGER, cityid INTEGER, city_name TEXT, identification_typeid INTEGER, identification_type_name TEXT, identification INTEGER, name TEXT, address TEXT, contact TEXT, email TEXT, phone TEXT, plot TEXT, isCreated TEXT);";

	protected static final String DROP_TABLE_RECEIVER = "DROP TABLE IF EXISTS receiver";

	/**
	 * sender follows the same TEXT id rule as receiver. identification is INTEGER in both tables,
	 * so digit strings written into it are stored as numbers.
	 */
	protected static final String CREATE_TABLE_SENDER = "CREATE TABLE sender (id TEXT, dependenceid INTEGER, identification INTEGER, identification_typeid INTEGER, identification_type_name TEXT, identification_dv INTEGER, identification_city_id INTEGER, identification_city_name TEXT, name TEXT, address TEXT, address_city_id INTEGER, address_city_name TEXT, contact TEXT, email TEXT, phone TEXT, plot TEXT, isCorporative TEXT, isCreated TEXT); ";

	protected static final String DROP_TABLE_SENDER = "DROP TABLE IF EXISTS sender";

	/**
	 * city and identification_type hold only an id and names, with no key. Loading the same list
	 * twice without clearing it leaves duplicate rows.
	 */
	protected static final String CREATE_TABLE_CITY = "CREATE TABLE city (id INTEGER, name TEXT, state_name TEXT) ";

	protected static final String DROP_TABLE_CITY = "DROP TABLE IF EXISTS city";

	protected static final String CREATE_TABLE_IDENTIFICATION_TYPE = "CREATE TABLE identification_type (id INTEGER, name TEXT ) ";

	protected static final String DROP_TABLE_IDENTIFICATION_TYPE = "DROP TABLE IF EXISTS identification_type";

	/**
	 * The constant is named TAG_IMAGE, but the table it creates is image_tag, and both queries and
	 * DROP_TABLE_TAG_IMAGE use that name. Its path column has its own UNIQUE constraint.
	 */
	protected static final String CREATE_TABLE_TAG_IMAGE = "CREATE TABLE image_tag (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, process_id TEXT, request_id TEXT, account TEXT, step INTEGER, path TEXT UNIQUE, gpstime TEXT, datetime TEXT, scaled TEXT ); CREATE UNIQUE INDEX path on image(path)";

	protected static final String DROP_TABLE_TAG_IMAGE = "DROP TABLE IF EXISTS image_tag";

	/**
	 * tag takes its id from AUTOINCREMENT and keeps a separate TEXT tag_id column. The
	 * concatenation below continues the same column list, so is_last_mile, delivery_type and
	 * delivery_dependence_id are the last columns. A new column has to go before the closing
	 * parenthesis in the final literal.
	 */
	protected static final String CREATE_TABLE_TAG = "CREATE TABLE tag (id INTEGER PRIMARY KEY AUTOINCREMENT, tag_id TEXT, request_id TEXT, origin TEXT, sender_identification TEXT, sender_type_document_id TEXT, sender_identification_city_id TEXT, sender_first_name TEXT, sender_first_name_two TEXT, sender_last_name TEXT, sender_last_name_two TEXT, sender_address TEXT, sender_address_city_id TEXT, sender_contact TEXT, sender_mail TEXT, sender_mobile TEXT, sender TEXT, destiny TEXT, receiver_identification TEXT, receiver_type_document_id TEXT, receiver_name TEXT, receiver_address TEXT, receiver_contact TEXT, receiver_mail TEXT, receiver_mobile TEXT, receiver TEXT, tag_observation TEXT, tag_keyexternal TEXT, tag_type_package TEXT, tag_type_product_code TEXT, tag_weight TEXT, tag_item TEXT, tag_length TEXT, tag_wide TEXT, tag_height TEXT, tag_weight_volume TEXT, tag_weight_real TEXT, tag TEXT, value_declared_value TEXT, value_load_value TEXT, value_value_sure TEXT, value_value_others TEXT, value_value_total TEXT, value_expected_rate TEXT, value_discount TEXT, value_credit TEXT, value_cut TEXT, typeservice_tag_id TEXT, value TEXT, invoice TEXT, localstate TEXT, gpslatitude REAL, gpslongitude REAL, gpsaccuracy TEXT, gpstime TEXT, gpsaltitude TEXT, dateTimeTake TEXT, dateTimeI TEXT, dateTimeO TEXT, countedImages TEXT, plot_sender TEXT, plot_receiver TEXT, plot_tag TEXT, plot_value TEXT, is_corporative TEXT, departmentemmiter_id TEXT, type_ware_id TEXT, type_transport_id TEXT, is_cage TEXT, is_consigment_note TEXT, percent_discount_max TEXT, tag_weight_invoice TEXT, conversion_factor TEXT, value_declared_min TEXT, danger_value TEXT, animal_value TEXT, cage_value TEXT, consigment_note_value TEXT, percent_discount TEXT, value_kilo TEXT, value_additional_kilo TEXT, total_fees TEXT, value_by_box TEXT, total_insurance TEXT, total TEXT, send_value_others TEXT, value_discount_max TEXT, client_id TEXT, payment_terms_id TEXT, is_last_mile TEXT "
			+ ", delivery_type "
			+ "TEXT, "
			+ "delivery_dependence_id TEXT );"
			+ "CREATE UNIQUE INDEX tag_id_index ON tag (tag_id); ";
	/**
	 * Dropping tag also removes every index defined on it. That lets onCreate define them again
	 * afterwards without a name clash.
	 */
	protected static final String DROP_TABLE_TAG = "DROP TABLE IF EXISTS tag";

	protected static final String CREATE_TABLE_AER_PACKAGE = "CREATE TABLE aer_package (id INTEGER, name TEXT ) ";

	protected static final String DROP_TABLE_AER_PACKAGE = "DROP TABLE IF EXISTS aer_package";

	protected static final String CREATE_TABLE_TYPESERVICE_TAG = "CREATE TABLE typeservice_tag (id INTEGER, name TEXT, value_add TEXT ) ";

	protected static final String DROP_TABLE_TYPESERVICE_TAG = "DROP TABLE IF EXISTS typeservice_tag";

	/**
	 * This table mixes counters stored as TEXT (initial, end, number_actual) with INTEGER ones
	 * (tag_initial, tag_end, tag_number_actual). The TEXT counters compare as strings, so "9"
	 * sorts after "10", while the INTEGER ones compare numerically.
	 */
	protected static final String CREATE_TABLE_INVOICE_RESOLUTION = "CREATE TABLE invoice_resolution (id INTEGER, resolution_number TEXT, resolution_date_ini TEXT, resolution_date_end TEXT, economic_activity TEXT, prefix TEXT, initial TEXT, end TEXT, number_actual TEXT, regimen TEXT, enabled TEXT, user_id TEXT, tag_initial INTEGER, tag_end INTEGER, tag_number_actual INTEGER ) ";

	protected static final String DROP_TABLE_INVOICE_RESOLUTION = "DROP TABLE IF EXISTS invoice_resolution";
	
	/**
	 * Column names must be used exactly as spelled: departmentemitter_id here differs from
	 * departmentemmiter_id in tag.
	 */
	protected static final String CREATE_TABLE_CLIENT = "CREATE TABLE client (id INTEGER, departmentemitter_id INTEGER, client_name TEXT, departmentemitter_name TEXT, dependence_id INTEGER, client_department_name TEXT ) ";
	

	protected static final String DROP_TABLE_CLIENT = "DROP TABLE IF EXISTS client";

	/**
	 * The constant is named MESSAGE_TAG, but the table is fivepostalmobile_message. Its id comes
	 * from AUTOINCREMENT, and it stores tag_id and request_id as TEXT.
	 */
	protected static final String CREATE_TABLE_MESSAGE_TAG = "CREATE TABLE fivepostalmobile_message (id INTEGER PRIMARY KEY AUTOINCREMENT, tag_id TEXT, request_id TEXT, typereturn_id TEXT, observation TEXT, plot TEXT ) ";
	
	protected static final String DROP_TABLE_MESSAGE_TAG = "DROP TABLE IF EXISTS fivepostalmobile_message";
	
	/**
	 * Every amount in rate has INTEGER affinity. A value such as 12.5 is still kept, as REAL,
	 * because converting it would lose data, while 12.0 is stored as the integer 12.
	 */
	protected static final String CREATE_TABLE_RATE = "CREATE TABLE rate (id INTEGER PRIMARY KEY AUTOINCREMENT, aer_zone_invoice_values_city_id INTEGER, aer_zone_invoice_values_id INTEGER, dependence_id TEXT, client_id INTEGER, city_id INTEGER, valuedocument INTEGER, valuekilo INTEGER, valueadditionalkilo INTEGER, insurance INTEGER, startkilo INTEGER, endkilo INTEGER, value_declared_min INTEGER, initial_kilo INTEGER, value_dg INTEGER, value_cut INTEGER, value_animal INTEGER, percent_discount INTEGER, kilo_to_kilo INTEGER, value_box INTEGER, percent_discount_max INTEGER, value_box_initial INTEGER, consigment_note INTEGER, value_cage INTEGER, minimum_freight_rate INTEGER, minimum_total_declared_value INTEGER, value_pp INTEGER, aer_cargo_typesend_id INTEGER, aer_zone_invoice_product_id INTEGER ) ";
	
	protected static final String DROP_TABLE_RATE = "DROP TABLE IF EXISTS rate";
	
	protected static final String CREATE_TABLE_TYPE_WARE = "CREATE TABLE type_ware (id INTEGER, name TEXT, observation TEXT ) ";

	protected static final String DROP_TABLE_TYPE_WARE = "DROP TABLE IF EXISTS type_ware";
	
	protected static final String CREATE_TABLE_TYPE_TRANSPORT = "CREATE TABLE type_transport (id INTEGER, name TEXT, conversion_factor TEXT ) ";

	protected static final String DROP_TABLE_TYPE_TRANSPORT = "DROP TABLE IF EXISTS type_transport";
	
	/**
	 * Apart from id, vehicle_configuration_id is the only INTEGER column here. hseq_item carries a
	 * column with the same name.
	 */
	protected static final String CREATE_TABLE_VEHICLE = "CREATE TABLE vehicle (id INTEGER, created_at TEXT, user_creator_name TEXT, user_creator_id TEXT, dependence_name TEXT, dependence_id TEXT, vehiclemark_name TEXT, vehicleline_name TEXT, vehiclegroup_name TEXT, vehiclebodywork_name TEXT, vehicleaffiliate_name TEXT, vehicleconfigurations_name TEXT, vehicle_configuration_id INTEGER, vehicletrailer_name TEXT, plate TEXT, model TEXT, capacity TEXT, cilinder TEXT, emptyweight TEXT, modelreloaded TEXT, chassis TEXT, engine TEXT, policy TEXT, vehicleinsurancecompany_name TEXT, insurance_expires TEXT, platetrailer TEXT, mechanicaltechno TEXT, mechanicaltechnoexpires TEXT, observation TEXT, vehiclefuel_name TEXT, identification TEXT, user_assigned_name TEXT, type_motor_name TEXT, liability_policy TEXT, liability_policy_date TEXT, liability_policy_insurance_company TEXT, driver_license TEXT, user_identification TEXT ) ";

	protected static final String DROP_TABLE_VEHICLE = "DROP TABLE IF EXISTS vehicle";
	
	protected static final String CREATE_TABLE_HSEQ_ITEM = "CREATE TABLE hseq_item (id INTEGER, vehicle_configuration_id INTEGER, vehicle_configuration_name TEXT, name TEXT, observation TEXT ) ";

	protected static final String DROP_TABLE_HSEQ_ITEM = "DROP TABLE IF EXISTS hseq_item";
	
	/**
	 * hseq_item_id holds the id of an hseq_item row by value only. With no REFERENCES clause,
	 * SQLite neither checks that the row exists nor removes sub items when that row is deleted.
	 */
	protected static final String CREATE_TABLE_HSEQ_SUB_ITEM = "CREATE TABLE hseq_sub_item (id INTEGER, hseq_item_id INTEGER, name TEXT, observation TEXT ) ";

	protected static final String DROP_TABLE_HSEQ_SUB_ITEM = "DROP TABLE IF EXISTS hseq_sub_item";
	
	protected static final String CREATE_TABLE_HSEQ_ATTRIBUTE = "CREATE TABLE hseq_attribute (id INTEGER, name TEXT, observation TEXT ) ";

	protected static final String DROP_TABLE_HSEQ_ATTRIBUTE = "DROP TABLE IF EXISTS hseq_attribute";
	
	protected static final String CREATE_TABLE_HSEQ_PROCESS_TYPE = "CREATE TABLE hseq_process_type (id INTEGER, name TEXT, observation TEXT ) ";

	protected static final String DROP_TABLE_HSEQ_PROCESS_TYPE = "DROP TABLE IF EXISTS hseq_process_type";
	
	protected static final String CREATE_TABLE_HSEQ_PROCESS = "CREATE TABLE hseq_process (id INTEGER, user_creator_id INTEGER, vehicle_id INTEGER, client_id INTEGER, external_primary TEXT, external_secondary TEXT, hseq_process_type_id INTEGER, observation TEXT, gpslatitude REAL, gpslongitude REAL, gpsaccuracy TEXT, gpstime TEXT, gpsaltitude TEXT, plot TEXT, dateTimeI TEXT, dateTimeO TEXT, countedImages TEXT ) ";

	protected static final String DROP_TABLE_HSEQ_PROCESS = "DROP TABLE IF EXISTS hseq_process";
	
	/**
	 * The table's own id comes from AUTOINCREMENT. hseq_process_id, hseq_item_id, hseq_sub_item_id
	 * and hseq_attribute_id point to the other hseq tables by value only, and SQLite does not
	 * check them.
	 */
	protected static final String CREATE_TABLE_HSEQ_PROCESS_DETAIL = "CREATE TABLE hseq_process_detail (id INTEGER PRIMARY KEY AUTOINCREMENT, user_creator_id INTEGER, hseq_process_id INTEGER, vehicle_id INTEGER, hseq_item_id INTEGER, hseq_sub_item_id INTEGER, hseq_attribute_id INTEGER ) ";

	protected static final String DROP_TABLE_HSEQ_PROCESS_DETAIL = "DROP TABLE IF EXISTS hseq_process_detail";
	
	protected static final String CREATE_TABLE_PAYMENT_TERMS = "CREATE TABLE payment_terms (id INTEGER, name TEXT ) ";

	protected static final String DROP_TABLE_PAYMENT_TERMS = "DROP TABLE IF EXISTS payment_terms";
	
	/**
	 * tag_id and request_id are INTEGER here, but TEXT in tag. When a join compares the two,
	 * SQLite applies numeric affinity to the TEXT side before comparing.
	 */
	protected static final String CREATE_TABLE_TAG_PACKAGE = "CREATE TABLE tag_package (id INTEGER PRIMARY KEY AUTOINCREMENT, tag_id INTEGER, request_id INTEGER, aer_package_id INTEGER, weight INTEGER, length INTEGER, width INTEGER, height INTEGER, item INTEGER, volume INTEGER, weight_to_invoice INTEGER, value_k INTEGER, value_k_add INTEGER, load_value INTEGER ) ";

	protected static final String DROP_TABLE_TAG_PACKAGE = "DROP TABLE IF EXISTS tag_package";
	
	/**
	 * Adds client_id to the column set of aer_zone_invoice_attributes. insurance and
	 * percent_discount_max are declared DOUBLE, which SQLite treats as REAL affinity.
	 */
	protected static final String CREATE_TABLE_AER_ZONE_INVOICE_CLIENT_ATTRIBUTES = "CREATE TABLE aer_zone_invoice_client_attributes (id INTEGER, client_id INTEGER, insurance DOUBLE, value_declared_min INTEGER, value_dg INTEGER, value_cut INTEGER, value_animal INTEGER, value_box_initial INTEGER, value_box INTEGER, consigment_note INTEGER, value_cage INTEGER, value_pp INTEGER, percent_discount_max DOUBLE, minimum_total_declared_value INTEGER ) ";

	protected static final String DROP_TABLE_AER_ZONE_INVOICE_CLIENT_ATTRIBUTES = "DROP TABLE IF EXISTS aer_zone_invoice_client_attributes";
	
	protected static final String CREATE_TABLE_AER_ZONE_INVOICE_ATTRIBUTES = "CREATE TABLE aer_zone_invoice_attributes (id INTEGER, insurance DOUBLE, value_declared_min INTEGER, value_dg INTEGER, value_cut INTEGER, value_animal INTEGER, value_box_initial INTEGER, value_box INTEGER, consigment_note INTEGER, value_cage INTEGER, value_pp INTEGER, percent_discount_max DOUBLE, minimum_total_declared_value INTEGER ) ";

	protected static final String DROP_TABLE_AER_ZONE_INVOICE_ATTRIBUTES = "DROP TABLE IF EXISTS aer_zone_invoice_attributes";
	
	/**
	 * client_id is declared DOUBLE, so an id written as 7 is stored as 7.0. An equality test
	 * against 7 still matches, because SQLite compares the two numerically. The range item table
	 * below follows the same rule.
	 */
	protected static final String CREATE_TABLE_AER_ZONE_INVOICE_VALUES_DISCOUNT_CLIENT_RANGE = "CREATE TABLE aer_zone_invoice_values_discount_client_range (id INTEGER, client_id DOUBLE, kilo_init INTEGER, kilo_end INTEGER, discount INTEGER ) ";

	protected static final String DROP_TABLE_AER_ZONE_INVOICE_VALUES_DISCOUNT_CLIENT_RANGE = "DROP TABLE IF EXISTS aer_zone_invoice_values_discount_client_range";
	
	protected static final String CREATE_TABLE_AER_ZONE_INVOICE_VALUES_DISCOUNT_CLIENT_RANGE_ITEM = "CREATE TABLE aer_zone_invoice_values_discount_client_range_item (id INTEGER, client_id DOUBLE, item_init INTEGER, item_end INTEGER, discount INTEGER ) ";

	protected static final String DROP_TABLE_AER_ZONE_INVOICE_VALUES_DISCOUNT_CLIENT_RANGE_ITEM = "DROP TABLE IF EXISTS aer_zone_invoice_values_discount_client_range_item";
	
	/**
	 * kilo_init, kilo_end and discount are plain INTEGER columns. The schema imposes no ordering
	 * or overlap rule on the ranges, so any such rule is left to the code that reads these rows.
	 */
	protected static final String CREATE_TABLE_AER_ZONE_INVOICE_ATTRIBUTES_DISCOUNT_WEIGHT = "CREATE TABLE aer_zone_invoice_attributes_discount_weight (id INTEGER, kilo_init INTEGER, kilo_end INTEGER, discount INTEGER ) ";

	protected static final String DROP_TABLE_AER_ZONE_INVOICE_ATTRIBUTES_DISCOUNT_WEIGHT = "DROP TABLE IF EXISTS aer_zone_invoice_attributes_discount_weight";
	
	protected static final String CREATE_TABLE_AER_ZONE_INVOICE_VALUES_ATTRIBUTES_DISCOUNT_ITEM = "CREATE TABLE aer_zone_invoice_values_attributes_discount_item (id INTEGER, item_init INTEGER, item_end INTEGER, discount INTEGER ) ";

	protected static final String DROP_TABLE_AER_ZONE_INVOICE_VALUES_ATTRIBUTES_DISCOUNT_ITEM = "DROP TABLE IF EXISTS aer_zone_invoice_values_attributes_discount_item";
	
	protected static final String CREATE_TABLE_DELIVERY_TYPE = "CREATE TABLE delivery_type (id INTEGER, name TEXT ) ";

	protected static final String DROP_TABLE_DELIVERY_TYPE = "DROP TABLE IF EXISTS delivery_type";
	
	protected static final String CREATE_TABLE_DEPENDENCE = "CREATE TABLE dependence (id INTEGER, name TEXT, address TEXT, city_id INTEGER ) ";

	protected static final String DROP_TABLE_DEPENDENCE = "DROP TABLE IF EXISTS dependence";
	
	/**
	 * open() builds a new helper from this Context on each call. The field is final, so an
	 * instance always works against the Context it was constructed with.
	 */
	protected final Context mCtx;

	/**
	 * Both fields stay null until open() runs. close() goes through mDbHelper, and subclasses run
	 * their statements through mDb.
	 */
	protected DatabaseHelper mDbHelper;
	protected SQLiteDatabase mDb;

	/**
	 * Only stores the Context. No file is opened or created until open().
	 */
	public DbConfig(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Each call builds a fresh DatabaseHelper and asks it for a writable connection. That request
	 * is where the file is created or upgraded and where onCreate or onUpgrade run. Returning this
	 * lets construction and open() be chained in one expression. Failures while opening surface as
	 * SQLException, which SQLiteException extends.
	 */
	public DbConfig open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes the connection owned by the helper, after which mDb must not be used until open()
	 * runs again. It needs an earlier open(): before that, mDbHelper is null and this call throws
	 * a NullPointerException.
	 */
	public void close() {
		mDbHelper.close();
	}

	/**
	 * Static, so it holds no reference to a DbConfig instance and reads only the static schema
	 * strings.
	 */
	protected static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * The null CursorFactory selects SQLite's default cursors. Building the helper does not
		 * touch the file; the version check waits for the first getWritableDatabase call.
		 */
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs when the database file does not exist yet, and from onUpgrade after the drops,
		 * so a table added here reaches
		 * existing installs only through a version bump. SQLiteOpenHelper wraps this in a
		 * transaction. If any statement throws, none of the tables remain and the version stays
		 * unset, so the next open runs onCreate again.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			// No table declares REFERENCES, so the order of these statements carries no
			// dependency. None of them uses IF NOT EXISTS, so each one throws if its table is
			// already in the file.
			db.execSQL(CREATE_TABLE_MESSENGER);
			db.execSQL(CREATE_TABLE_IMAGE);
			db.execSQL(CREATE_TABLE_PROCESS);
			db.execSQL(CREATE_TABLE_CONFIG);
			db.execSQL(CREATE_TABLE_TRACKGPS);
			db.execSQL(CREATE_TABLE_POSTAL);
			db.execSQL(CREATE_TABLE_TAG_EXT);
			db.execSQL(CREATE_TABLE_HSEQ_USER);
			db.execSQL(CREATE_TABLE_PROCESS_HSEQ);
			db.execSQL(CREATE_TABLE_PROCESS_HSEQ_NOVELTY);
			db.execSQL(CREATE_TABLE_FORM_HSEQ);
			db.execSQL(CREATE_TABLE_HSEQ_IMAGE);
			db.execSQL(CREATE_TABLE_MESSAGE);
			db.execSQL(CREATE_TABLE_MESSAGE_IMAGE);
			db.execSQL(CREATE_TABLE_REQUEST);
			db.execSQL(CREATE_TABLE_SENDER);
			db.execSQL(CREATE_TABLE_RECEIVER);
			db.execSQL(CREATE_TABLE_CITY);
			db.execSQL(CREATE_TABLE_IDENTIFICATION_TYPE);
			db.execSQL(CREATE_TABLE_TAG);
			db.execSQL(CREATE_TABLE_AER_PACKAGE);
			db.execSQL(CREATE_TABLE_TYPESERVICE_TAG);
			db.execSQL(CREATE_TABLE_INVOICE_RESOLUTION);
			db.execSQL(CREATE_TABLE_TAG_IMAGE);
			db.execSQL(CREATE_TABLE_CLIENT);
			db.execSQL(CREATE_TABLE_MESSAGE_TAG);
			db.execSQL(CREATE_TABLE_RATE);
			db.execSQL(CREATE_TABLE_TYPE_WARE);
			db.execSQL(CREATE_TABLE_TYPE_TRANSPORT);
			db.execSQL(CREATE_TABLE_VEHICLE);
			db.execSQL(CREATE_TABLE_HSEQ_ITEM);
			db.execSQL(CREATE_TABLE_HSEQ_SUB_ITEM);
			db.execSQL(CREATE_TABLE_HSEQ_ATTRIBUTE);
			db.execSQL(CREATE_TABLE_HSEQ_PROCESS_TYPE);
			db.execSQL(CREATE_TABLE_HSEQ_PROCESS);
			db.execSQL(CREATE_TABLE_HSEQ_PROCESS_DETAIL);
			db.execSQL(CREATE_TABLE_PAYMENT_TERMS);
			db.execSQL(CREATE_TABLE_TAG_PACKAGE);
			db.execSQL(CREATE_TABLE_AER_ZONE_INVOICE_CLIENT_ATTRIBUTES);
			db.execSQL(CREATE_TABLE_AER_ZONE_INVOICE_ATTRIBUTES);
			db.execSQL(CREATE_TABLE_AER_ZONE_INVOICE_VALUES_DISCOUNT_CLIENT_RANGE);
			db.execSQL(CREATE_TABLE_AER_ZONE_INVOICE_VALUES_DISCOUNT_CLIENT_RANGE_ITEM);
			db.execSQL(CREATE_TABLE_AER_ZONE_INVOICE_ATTRIBUTES_DISCOUNT_WEIGHT);
			db.execSQL(CREATE_TABLE_AER_ZONE_INVOICE_VALUES_ATTRIBUTES_DISCOUNT_ITEM);
			db.execSQL(CREATE_TABLE_DELIVERY_TYPE);
			db.execSQL(CREATE_TABLE_DEPENDENCE);
		}

		/**
		 * Ignores oldVersion and newVersion: an upgrade from 1 to 4 and one from 3 to 4 both drop
		 * every table and rebuild the current schema, so every locally stored row is lost.
		 * SQLiteOpenHelper runs this inside a transaction and records the new version only after
		 * it returns.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
			// This list holds a drop for every table that onCreate creates. If a table were
			// missing here, the onCreate call at the end would throw "table already exists" for
			// it, and the upgrade would roll back.
			db.execSQL(DROP_TABLE_MESSENGER);
			db.execSQL(DROP_TABLE_IMAGE);
			db.execSQL(DROP_TABLE_PROCESS);
			db.execSQL(DROP_TABLE_CONFIG);
			db.execSQL(DROP_TABLE_TRACKGPS);
			db.execSQL(DROP_TABLE_POSTAL);
			db.execSQL(DROP_TABLE_TAG_EXT);
			db.execSQL(DROP_TABLE_HSEQ_USER);
			db.execSQL(DROP_TABLE_PROCESS_HSEQ);
			db.execSQL(DROP_TABLE_PROCESS_HSEQ_NOVELTY);
			db.execSQL(DROP_TABLE_FORM_HSEQ);
			db.execSQL(DROP_TABLE_HSEQ_IMAGE);
			db.execSQL(DROP_TABLE_MESSAGE);
			db.execSQL(DROP_TABLE_MESSAGE_IMAGE);
			db.execSQL(DROP_TABLE_REQUEST);
			db.execSQL(DROP_TABLE_SENDER);
			db.execSQL(DROP_TABLE_RECEIVER);
			db.execSQL(DROP_TABLE_CITY);
			db.execSQL(DROP_TABLE_IDENTIFICATION_TYPE);
			db.execSQL(DROP_TABLE_TAG);
			db.execSQL(DROP_TABLE_AER_PACKAGE);
			db.execSQL(DROP_TABLE_TYPESERVICE_TAG);
			db.execSQL(DROP_TABLE_INVOICE_RESOLUTION);
			db.execSQL(DROP_TABLE_TAG_IMAGE);
			db.execSQL(DROP_TABLE_CLIENT);
			db.execSQL(DROP_TABLE_MESSAGE_TAG);
			db.execSQL(DROP_TABLE_RATE);
			db.execSQL(DROP_TABLE_TYPE_WARE);
			db.execSQL(DROP_TABLE_TYPE_TRANSPORT);
			db.execSQL(DROP_TABLE_VEHICLE);
			db.execSQL(DROP_TABLE_HSEQ_ITEM);
			db.execSQL(DROP_TABLE_HSEQ_SUB_ITEM);
			db.execSQL(DROP_TABLE_HSEQ_ATTRIBUTE);
			db.execSQL(DROP_TABLE_HSEQ_PROCESS_TYPE);
			db.execSQL(DROP_TABLE_HSEQ_PROCESS);
			db.execSQL(DROP_TABLE_HSEQ_PROCESS_DETAIL);
			db.execSQL(DROP_TABLE_PAYMENT_TERMS);
			db.execSQL(DROP_TABLE_TAG_PACKAGE);
			db.execSQL(DROP_TABLE_AER_ZONE_INVOICE_CLIENT_ATTRIBUTES);
			db.execSQL(DROP_TABLE_AER_ZONE_INVOICE_ATTRIBUTES);
			db.execSQL(DROP_TABLE_AER_ZONE_INVOICE_VALUES_DISCOUNT_CLIENT_RANGE);
			db.execSQL(DROP_TABLE_AER_ZONE_INVOICE_VALUES_DISCOUNT_CLIENT_RANGE_ITEM);
			db.execSQL(DROP_TABLE_AER_ZONE_INVOICE_ATTRIBUTES_DISCOUNT_WEIGHT);
			db.execSQL(DROP_TABLE_AER_ZONE_INVOICE_VALUES_ATTRIBUTES_DISCOUNT_ITEM);
			db.execSQL(DROP_TABLE_DELIVERY_TYPE);			
			db.execSQL(DROP_TABLE_DEPENDENCE);			
			// Reusing onCreate makes an upgraded database identical in structure to a fresh
			// install. It runs in the same transaction as the drops, so if any CREATE fails, the
			// dropped tables and their rows come back.
			onCreate(db);
		}
	}
}
