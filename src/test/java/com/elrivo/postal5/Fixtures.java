package com.elrivo.postal5;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elrivo.postal5.config.Model;
import com.elrivo.postal5.models.MessengerModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Local rows and view look-ups that the screen tests share.
 */
public final class Fixtures {

	private Fixtures() {
	}

	/** The seed messenger (remote user 1, role 99), as ConsultSend stores him at login. */
	public static void loggedIn(Context context) {
		ContentValues v = new ContentValues();
		v.put("messengerid", 1);
		v.put("name", "mensajero");
		v.put("nameuser", "Mensajero Uno");
		v.put("mail", "mensajero@empresa.example");
		v.put("city_state", "Ciudad Uno - Estado Uno");
		v.put("ft_dependence_id", "Sede Principal");
		v.put("roleid", 99);
		v.put("city_id", 1);
		v.put("dependenceid", 1);
		v.put("resolution", "1");
		v.put("counter_id", 0);
		v.put("counter_ids", "0");
		insert(new MessengerModel(context), v);
	}

	public static long insert(Model model, ContentValues values) {
		model.open();
		long id = model.create(values);
		model.close();
		return id;
	}

	public static int count(Model model, String condition) {
		model.open();
		int n = model.count(condition);
		model.close();
		return n;
	}

	/** The first view of that type under root whose text starts with prefix, or null. */
	public static <T extends TextView> T find(View root, Class<T> type, String prefix) {
		if (type.isInstance(root) && ((TextView) root).getText().toString().startsWith(prefix)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				T found = find(g.getChildAt(i), type, prefix);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static Button button(View root, String prefix) {
		return find(root, Button.class, prefix);
	}

	public static Button button(Activity activity, String prefix) {
		return button(activity.getWindow().getDecorView(), prefix);
	}

	public static TextView text(Activity activity, String prefix) {
		return find(activity.getWindow().getDecorView(), TextView.class, prefix);
	}

	/** A small real JPEG at path, where a camera would have left it; returns the path. */
	public static String jpeg(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 85, out);
		}
		return file.getAbsolutePath();
	}
}
