/*
 * Hosts the main screen behind a navigation drawer and starts the background work once a messenger
 * is stored locally. On creation and on each resume, startApplication makes two folders on mounted
 * external storage. It reads the first stored messenger row into dataMessenger and, when a row
 * exists, starts the two services and prunes image records whose files are gone. A drawer
 * selection swaps the fragment in the container, showing the chosen feature only when
 * MessengerModel holds at least one row and ConsultSend otherwise. The close-session menu item
 * truncates every local table and restarts the activity, but only after five models report no
 * pending records.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.aer_package;
import com.elrivo.postal5.models.city;
import com.elrivo.postal5.models.client;
import com.elrivo.postal5.models.hseq_image;
import com.elrivo.postal5.models.hseq_user;
import com.elrivo.postal5.models.identification_type;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.invoice_resolution;
import com.elrivo.postal5.models.message_image;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.processModel;
import com.elrivo.postal5.models.process_hseq;
import com.elrivo.postal5.models.rate;
import com.elrivo.postal5.models.receiver;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.sender;
import com.elrivo.postal5.models.tag;
import com.elrivo.postal5.models.tag_ext;
import com.elrivo.postal5.models.typeservice_tag;
import com.elrivo.postal5.models.vehicle;
import com.elrivo.postal5.services.GpsService;
import com.elrivo.postal5.services.MysqlConnectionService;
import com.elrivo.postal5.services.ServiceUpdateUIListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives drawer selections from NavigationDrawerFragment and registers itself with
 * MysqlConnectionService as its update listener; the update and close callbacks have empty bodies
 * here.
 */
public class postal5 extends Activity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks,
		ServiceUpdateUIListener, IClose {

	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;

	/* ************************************************************************** */

	// Variables creados para comprobar si existe la imagen
	String ImageRoot = Environment.getExternalStorageDirectory()
			+ "/fivepostal/";
	String ImageRootTag = Environment.getExternalStorageDirectory()
			+ "/fivepostal_tag/";
	String tmpmsn = "";
	String tmpmsnmail = "";
	String tmpnameuser = "";
	String tmpcity_state = "";
	String tmpcity_id = "";

	// Indicamos si la actividad se vuelve a crear por traveron
	static boolean activity_is_create = false;

	/**
	 * Filled by startApplication with seven values in this order: name, mail, nameuser,
	 * city_state, ft_dependence_id, messengerid, roleid. onOptionsItemSelected treats an empty
	 * list as having no session. Each call that finds a stored row appends seven more entries, and
	 * nothing in this class clears the list.
	 */
	ArrayList<String> dataMessenger = new ArrayList<String>();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The orientation is fixed to portrait before super.onCreate, so the layout is only ever
		// built for portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The flag is static, so it outlives this instance within the process. Because onResume
		// also runs right after onCreate, startApplication runs twice on a fresh launch.
		activity_is_create = true;
		// Llamamos al metodo que permite iniciar la aplicacion...
		startApplication();

		// The drawer fragment is declared in the layout set just above, so this lookup must come
		// after setContentView or it finds nothing.
		mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();

		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is only set in onCreate, so this guard just stops startApplication from running
		// in a process where onCreate has not yet run.
		if (activity_is_create) {
			startApplication();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
		}

	}

	/**
	 * Prepares the image folders and, if a messenger is stored, loads its data, starts the
	 * services and prunes stale image rows. If external storage is not mounted it does nothing,
	 * and dataMessenger stays as it was.
	 */
	@SuppressLint("NewApi")
	private void startApplication() {

		String rootfolder;
		String rootfolderTag;
		String sdcard;
		sdcard = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sdcard)) {
			rootfolder = Environment.getExternalStorageDirectory()
					+ "/fivepostal/";
			rootfolderTag = Environment.getExternalStorageDirectory()
					+ "/fivepostal_tag/";
			File imagesfolder = new File(rootfolder);
			File imagesfolderTag = new File(rootfolderTag);

			// Only a thrown exception leaves this false. The result of mkdir is ignored, so a
			// mkdir that returns false still lets the messenger lookup run.
			boolean sddir_exist = false;
			if (imagesfolder.exists()) {
				sddir_exist = true;
			} else {
				try {
					imagesfolder.mkdir();
					sddir_exist = true;
				} catch (Exception e) {
				}
			}
			// The tag folder is created separately, and its result has no effect on whether the
			// messenger data is loaded.
			if (!imagesfolderTag.exists()) {
				try {
					imagesfolderTag.mkdir();
				} catch (Exception e) {
				}
			}

			if (sddir_exist) {
				// validamos si el usuario existe
				MessengerModel conn;
				conn = new MessengerModel(this);
				conn.open();
				// Only the first row of this projection is read. If several messenger rows exist,
				// the rest are ignored.
				Cursor c = conn
						.fetchAll(new String[] { "name", "mail", "nameuser",
								"city_state", "ft_dependence_id",
								"messengerid", "roleid" }, null, null);
				// When no row is stored, none of the steps below run, so the services are not
				// started and stale image rows are not pruned.
				if (c.moveToFirst()) {
					dataMessenger.add(c.getString(c.getColumnIndex("name")));
					dataMessenger.add(c.getString(c.getColumnIndex("mail")));
					dataMessenger
							.add(c.getString(c.getColumnIndex("nameuser")));
					dataMessenger.add(c.getString(c
							.getColumnIndex("city_state")));
					dataMessenger.add(c.getString(c
							.getColumnIndex("ft_dependence_id")));
					dataMessenger.add(c.getString(c
							.getColumnIndex("messengerid")));
					dataMessenger.add(c.getString(c.getColumnIndex("roleid")));

					// The thread policy is only replaced on SDK levels above 9. permitAll lifts
					// the StrictMode checks, such as disk or network access, on the calling
					// thread, which is the UI thread here.
					int SDK_INT = Build.VERSION.SDK_INT;
					if (SDK_INT > 9) {
						StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
								.permitAll().build();
						StrictMode.setThreadPolicy(policy);
					}
					// service net
					MysqlConnectionService.setUpdateListener(this);
					// The listener is registered just before the services start, so
					// MysqlConnectionService already holds this activity when it begins.
					startService();

					// Runs after the services are started, still inside the branch that requires a
					// stored messenger row.
					deleteImage();
				}
				// The model is closed before the cursor created from it is closed.
				conn.close();
				c.close();
			}
		}

	}

	/**
	 * Every position from 0 to 12 follows the same pattern: it counts all MessengerModel rows and
	 * picks the feature fragment only when the count is above zero. For example, position 4 with
	 * one stored row shows Sync, while the same position with no rows shows ConsultSend. The
	 * connection is opened fresh for each selection and closed after counting.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onNavigationDrawerItemSelected(int position) {
		FragmentManager fragmentManager = getFragmentManager();
		Fragment fragment = null;
		MessengerModel conn1 = new MessengerModel(this);

		switch (position) {
		case 0: // ****************************************************************************************************************************Enviar
			conn1.open();
			Integer counted_user = conn1.count(null);
			conn1.close();
			if (counted_user > 0) {
				fragment = new ConsultSendLogin();
			} else
				fragment = new ConsultSend();
			conn1.close();
			break;
		case 1: // ****************************************************************************************************************************Buscador
			conn1.open();
			counted_user = conn1.count(null);
			conn1.close();
			if (counted_user > 0) {
				fragment = new Find();
			} else
				fragment = new ConsultSend();
			conn1.close();
			break;
		case 2: // ****************************************************************************************************************************Documento
			conn1.open();
			counted_user = conn1.count(null);
			conn1.close();
			if (counted_user > 0) {
				fragment = new DetailTag();
			} else
				fragment = new ConsultSend();
			conn1.close();
			break;
		case 3: // ****************************************************************************************************************************Reportes
			conn1.open();
			counted_user = conn1.count(null);
			conn1.close();
			if (counted_user > 0) {
				fragment = new Detail();
			} else
				fragment = new ConsultSend();
			conn1.close();
			break;
		case 4: // ****************************************************************************************************************************Sincronización
			conn1.open();
			counted_user = conn1.count(null);
			conn1.close();
			if (counted_user > 0) {
				fragment = new Sync();
			} else
				fragment = new ConsultSend();
			conn1.close();
			break;
		case 5: // ****************************************************************************************************************************PESV
			conn1.open();
			counted_user = conn1.count(null);
			conn1.close();
			if (counted_user > 0) {
				fragment = new Pesv();
			} else
				fragment = new ConsultSend();
			conn1.close();
			break;
		case 6: // ****************************************************************************************************************************Mensajes
			conn1.open();
			counted_user = conn1.count(null);
			conn1.close();
			if (counted_user > 0) {
				fragment = new message();
			} else
				fragment = new ConsultSend();
			conn1.close();
			break;
		case 7: // ****************************************************************************************************************************Solicitud
			conn1.open();
			counted_user = conn1.count(null);
			conn1.close();
			if (counted_user > 0) {
				fragment = new DetailRequest();
			} else
				fragment = new ConsultSend();
			conn1.close();
			break;
		case 8: // ****************************************************************************************************************************Single
			conn1.open();
			counted_user = conn1.count(null);
			conn1.close();
			if (counted_user > 0) {
				fragment = new AddTagSingle();
			} else
				fragment = new ConsultSend();
			conn1.close();
			break;
		case 9: // ****************************************************************************************************************************TAG SERVICE
			conn1.open();
			counted_user = conn1.count(null);
			conn1.close();
			if (counted_user > 0) {
				fragment = new AddTagService();
			} else
				fragment = new ConsultSend();
			conn1.close();
			break;
		case 10: // ****************************************************************************************************************************SOLICITUDES SERVICIO
			conn1.open();
			counted_user = conn1.count(null);
			conn1.close();
			if (counted_user > 0) {
				fragment = new DetailRequest_s();
			} else
				fragment = new ConsultSend();
			conn1.close();
			break;
		case 11: // ****************************************************************************************************************************SINGLE SERVICIO
			conn1.open();
			counted_user = conn1.count(null);
			conn1.close();
			if (counted_user > 0) {
				fragment = new AddTagSingle_s();
			} else
				fragment = new ConsultSend();
			conn1.close();
			break;
		case 12:
			conn1.open();
			counted_user = conn1.count(null);
			conn1.close();
			if (counted_user > 0) {
				fragment = new Pesv_find_v2();
			} else
				fragment = new ConsultSend();
			conn1.close();
			break;

		}
		// The chosen fragment replaces whatever is in the container; the transaction is committed
		// without being added to the back stack.
		fragmentManager.beginTransaction()
				.replace(R.id.container, fragment).commit();
	}

	/**
	 * Maps section numbers 1 to 7 to their title strings. Any other number leaves mTitle at its
	 * previous value, which restoreActionBar then shows.
	 */
	public void onSectionAttached(int number) {
		switch (number) {
		case 1:
			mTitle = getString(R.string.title_section1);
			break;
		case 2:
			mTitle = getString(R.string.title_section2);
			break;
		case 3:
			mTitle = getString(R.string.title_section3);
			break;
		case 4:
			mTitle = getString(R.string.title_section4);
			break;
		case 5:
			mTitle = getString(R.string.title_section5);
			break;
		case 6:
			mTitle = getString(R.string.title_section6);
			break;
		case 7:
			mTitle = getString(R.string.title_section7);
			break;
		}
	}

	/**
	 * Puts the action bar in standard navigation mode and shows the title last stored by onCreate
	 * or onSectionAttached.
	 */
	@SuppressLint("NewApi")
	public void restoreActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The main menu is only inflated, and the title only restored, while the drawer is closed.
		// With the drawer open, the superclass decides the menu.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.main, menu);
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection.
		switch (item.getItemId()) {
		case R.id.close_session:
			// An empty list means startApplication found no stored messenger row, or storage was
			// not mounted. Instead of closing anything, the user is sent to LoginUser with two
			// hints.
			if (dataMessenger.isEmpty()) {
				Toast.makeText(this,
						" Para cerrar la sesion, debes estar conectado al sistema centralizado ;)",
						Toast.LENGTH_LONG).show();
				Toast.makeText(this,
						" Diligencia el formulario y toca el boton Conectar ;)",
						Toast.LENGTH_SHORT).show();

				Intent intent = new Intent(this, LoginUser.class);
				startActivity(intent);
			} else {

				// Declaramos variable para contabilizar las complementos
				int counted_process1;
				int counted_process2;
				// Variable que contabiliza las imagenes
				int counted_image;
				// Variable que contabiliza las imagenes del hseq cargadas
				int counted_hseq_image;
				// Variable que contabiliza las hseq guardados
				int counted_hseq;
				// Variable que contabiliza las imagenes de mensajes
				int counted_mesageimage;

				// Contabilizamos envios
				processModel mModel1 = new processModel(this);
				mModel1.open();
				// Shipments are counted by local state through condition strings passed to count;
				// states 1 and 2 are reported separately in the summary below.
				counted_process1 = mModel1.count("localstate=1");
				counted_process2 = mModel1.count("localstate=2");
				mModel1.close();

				// Contabilizamos las imagenes cargadas
				imageModel mModel2 = new imageModel(this);
				mModel2.open();
				counted_image = mModel2.count(null);
				mModel2.close();

				// Contabilizamos las imagenes cargadas del control hseq
				hseq_image mModel3 = new hseq_image(this);
				mModel3.open();
				counted_hseq_image = mModel3.count(null);
				mModel3.close();

				// Contabilizamos los registros del control hseq guardadas
				process_hseq mModel4 = new process_hseq(this);
				mModel4.open();
				counted_hseq = mModel4.count(null);
				mModel4.close();

				// Contabilizamos las imagenes de los mensajes
				message_image mModel5 = new message_image(this);
				mModel5.open();
				counted_mesageimage = mModel5.count(null);
				mModel5.close();

				// Leaving is offered only when all six counts are zero or less. For example,
				// counts of 0, 1, 0, 0, 0, 0 (one saved shipment) skip the dialog and show the
				// pending summary instead.
				if (counted_process1 <= 0 && counted_process2 <= 0
						&& counted_image <= 0 && counted_hseq_image <= 0
						&& counted_hseq <= 0 && counted_mesageimage <= 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(" Realmente desea salir de la aplicación?")
							.setCancelable(true)
							.setPositiveButton("Salir",
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												final int id) {
											// The dialog is cancelled first, then each table is
											// truncated in turn with its own open and close. Each
											// step is independent, so a failure partway through
											// leaves the tables after it untouched.
											dialog.cancel();

											// eliminar todos los datos de postal
											MessengerModel conn;
											// Emptying MessengerModel first is what ends the
											// session: the next startApplication finds no row, and
											// drawer selections fall back to ConsultSend.
											conn = new MessengerModel(postal5.this);
											conn.open();
											conn.truncate();
											conn.close();
											
											// eliminar todas las guias
											processModel process;
											process = new processModel(postal5.this);
											process.open();
											process.truncate();
											process.close();
											
											// eliminar todas las imagenes cargadas
											imageModel conn_image;
											conn_image = new imageModel(postal5.this);
											conn_image.open();
											conn_image.truncate();
											conn_image.close();
											
											// eliminar los usuarios hseq
											hseq_user hseq_user1;
											hseq_user1 = new hseq_user(postal5.this);
											hseq_user1.open();
											hseq_user1.truncate();
											hseq_user1.close();
											
											// eliminar todas las postales
											postal postal1;
											postal1 = new postal(postal5.this);
											postal1.open();
											postal1.truncate();
											postal1.close();
											
											// eliminar todas las solicitudes
											request request1;
											request1 = new request(postal5.this);
											request1.open();
											request1.truncate();
											request1.close();
											
											// eliminar todos los tag ext
											tag_ext tag_ext1;
											tag_ext1 = new tag_ext(postal5.this);
											tag_ext1.open();
											tag_ext1.truncate();
											tag_ext1.close();
											
											// eliminar todos los hseq
											process_hseq process_hseq1;
											process_hseq1 = new process_hseq(postal5.this);
											process_hseq1.open();
											process_hseq1.truncate();
											process_hseq1.close();
											
											// eliminar todas las imagenes hseq
											hseq_image hseq_image1;
											hseq_image1 = new hseq_image(postal5.this);
											hseq_image1.open();
											hseq_image1.truncate();
											hseq_image1.close();
											
											// eliminar todas las imagenes de mensajes
											message_image message_image1;
											message_image1 = new message_image(postal5.this);
											message_image1.open();
											message_image1.truncate();
											message_image1.close();
											
											// eliminar los sender
											sender sender1;
											sender1 = new sender(postal5.this);
											sender1.open();
											sender1.truncate();
											sender1.close();
											
											// eliminar los receiver
											receiver receiver1;
											receiver1 = new receiver(postal5.this);
											receiver1.open();
											receiver1.truncate();
											receiver1.close();
											
											// eliminar los city
											city city1;
											city1 = new city(postal5.this);
											city1.open();
											city1.truncate();
											city1.close();
											
											// eliminar los identification_type
											identification_type identification_type1;
											identification_type1 = new identification_type(postal5.this);
											identification_type1.open();
											identification_type1.truncate();
											identification_type1.close();
											
											// eliminar los tag
											tag tag1;
											tag1 = new tag(postal5.this);
											tag1.open();
											tag1.truncate();
											tag1.close();

											// eliminar aer_package
											aer_package aer_package1;
											aer_package1 = new aer_package(postal5.this);
											aer_package1.open();
											aer_package1.truncate();
											aer_package1.close();
											
											// eliminar typeservice
											typeservice_tag typeservice_tag1;
											typeservice_tag1 = new typeservice_tag(postal5.this);
											typeservice_tag1.open();
											typeservice_tag1.truncate();
											typeservice_tag1.close();
											
											// eliminar invoice_resolution
											invoice_resolution invoice_resolution1;
											invoice_resolution1 = new invoice_resolution(postal5.this);
											invoice_resolution1.open();
											invoice_resolution1.truncate();
											invoice_resolution1.close();
											
											// eliminar client
											client client1;
											client1 = new client(postal5.this);
											client1.open();
											client1.truncate();
											client1.close();
											
											// eliminar rate
											rate rate1;
											rate1 = new rate(postal5.this);
											rate1.open();
											rate1.truncate();
											rate1.close();
											
											// eliminar vehicle
											vehicle vehicle1;
											vehicle1 = new vehicle(postal5.this);
											vehicle1.open();
											vehicle1.truncate();
											vehicle1.close();

											// reiniciamos la actividad para cerrar la sesión
											postal5.this.onResume();
											Intent intent2 = postal5.this
													.getIntent();
											postal5.this.finish();
											postal5.this
													.startActivity(intent2);
										}
									})
							.setNegativeButton("Cancelar",
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												final int id) {
											dialog.cancel();
										}
									});
					AlertDialog mensaje = builder.create();
					mensaje.show();
				} else {
					// Builds the refusal text from the six counts so the user sees which kind of
					// pending data blocks closing.
					String msn = "NO PUEDE CERRAR, AUN TIENE PENDIENTES POR ENVIAR\n"
							+ "DETALLE DE OPERACIONES: \n"
							+ "Envíos pendientes: "
							+ counted_process1
							+ "\n"
							+ "Envíos guardados: "
							+ counted_process2
							+ "\n"
							+ "Imágenes: "
							+ counted_image
							+ "\n"
							+ "HSEQ: \n"
							+ "Operaciones: "
							+ counted_hseq
							+ "\n"
							+ "Imágenes: "
							+ counted_hseq_image
							+ "\n"
							+ "Mensajes/novedades: \n"
							+ "Imágenes: "
							+ counted_mesageimage + "\n";
					showAlertmsn(msn);
				}
			}
			return true;
		// Contact and DataAdd open as separate activities, and both menu branches report the item
		// as handled.
		case R.id.contact:
			Intent intent = new Intent(this, Contact.class);
			startActivity(intent);
			
			return true;
		case R.id.seeadddata:
			Intent intent1 = new Intent(this, DataAdd.class);
			startActivity(intent1);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/*
	 * service
	 */
	private void startService() {
		// This no-argument helper calls the Activity startService(Intent) overload twice, once for
		// MysqlConnectionService and once for GpsService.
		Intent svc = new Intent(this, MysqlConnectionService.class);
		startService(svc);

		Intent svcGps = new Intent(this, GpsService.class);
		startService(svcGps);
	}

	/**
	 * Shows an alert with only an OK button that dismisses it; showing it does not block the
	 * caller.
	 */
	public void showAlertmsn(String message) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.setMessage(message);
		ad.show();

	}

	/**
	 * Removes image rows whose file no longer exists on storage. It counts rows first, so an empty
	 * table never opens a cursor. For each row whose path is missing on disk, it delegates the
	 * delete to deleteImageNull, matching on id, path and step.
	 */
	private void deleteImage() {

		// Ahora cargamos las imagenes
		File file_image;
		String id;
		String path;
		String step;
		// instanciamos el modelo
		imageModel image;
		image = new imageModel(this);
		image.open();
		Integer counted_image = image.count(null);
		image.close();
		if (counted_image > 0) {
			image.open();
			// The model is reopened on the same instance after the counting close; the cursor
			// depends on it staying open until the loop ends.
			Cursor c_image = image.fetchAll(new String[] { "id", "datetime",
					"process_id", "step", "path" }, null, null);
			if (c_image.moveToFirst()) {
				do {
					id = c_image.getString(c_image.getColumnIndex("id"));
					path = c_image.getString(c_image.getColumnIndex("path"));
					step = c_image.getString(c_image.getColumnIndex("step"));
					file_image = new File(path);
					// borramos el registro si el archivo ya no existe
					if (!file_image.exists()) {
						// deleteImageNull opens its own imageModel while this cursor is still
						// being iterated over the first one.
						deleteImageNull(id, path, step);
					}
				} while (c_image.moveToNext());
			}
			c_image.close();
			image.close();
		}
	}

	/**
	 * Builds a WHERE clause by string concatenation. Only path has its single quotes doubled, so a
	 * path such as /a/o'b.jpg becomes '/a/o''b.jpg'; id and step are inserted exactly as read.
	 */
	private void deleteImageNull(String id, String path, String step) {
		imageModel image;
		image = new imageModel(this);
		image.open();
		image.deleteByCondition("id='" + id + "' AND path='" + path.replace("'", "''")
				+ "' AND step = '" + step + "'");
		image.close();
	}

	@Override
	public void update(int updateCode) {
	}

	@SuppressLint("NewApi")
	@Override
	public void close(String value) {
	}

}
