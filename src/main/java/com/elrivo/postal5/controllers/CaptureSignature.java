package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.postal5.models.hseq_image;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Signature of the inspected party for the PESV checklist of setPesv_v2, which passes id, user_id,
 * process_id, request_id, account and idUnique. The finger draws on a white Bitmap; "Guardar" writes
 * it as the file fivepostal/sign_id_request_id_sign.jpg with one hseq_image row (step "sign") keyed
 * like the checklist's photos, so the PESV uploads send it with them, then finishes. "Borrar"
 * clears the drawing.
 */
public class CaptureSignature extends Activity
{
	hseq_image conn_image = new hseq_image(this);

	String id, user_id, process_id, request_id, account, idUnique;
	SignatureView signature;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Portrait only, so a rotation does not recreate the screen and lose the drawing.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null){
			id = extras.getString("id");
			user_id = extras.getString("user_id");
			process_id = extras.getString("process_id");
			request_id = extras.getString("request_id");
			account = extras.getString("account");
			idUnique = extras.getString("idUnique");
		}

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);

		TextView title = new TextView(this);
		title.setText("Firma del propietario o conductor");
		title.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
		title.setTextColor(Color.parseColor("#00348c"));
		layout.addView(title);

		signature = new SignatureView(this);
		layout.addView(signature, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button btn_clear = new Button(this);
		btn_clear.setText("Borrar");
		buttons.addView(btn_clear, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button btn_save = new Button(this);
		btn_save.setText("Guardar");
		buttons.addView(btn_save, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttons);

		setContentView(layout);

		btn_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				signature.clear();
			}
		});

		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (!signature.signed){
					showAlertmsn("Firme en el recuadro antes de guardar");
				} else if (saveSignature()){
					finish();
				} else {
					showAlertmsn("No se pudo guardar la firma");
				}
			}
		});
	}

	/**
	 * Writes the drawing as a JPEG in the fivepostal folder and records it in hseq_image. A second
	 * save overwrites the file and keeps its row, as path is unique.
	 */
	private boolean saveSignature()
	{
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			return false;
		}
		File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal");
		if (!folder.exists() && !folder.mkdir()){
			return false;
		}
		String path = folder.toString() + "/sign_" + id + "_" + request_id + "_sign.jpg";
		try {
			FileOutputStream out = new FileOutputStream(path);
			signature.bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
		} catch (Exception e) {
			return false;
		}

		double gpstime = 0;
		GPSTracker gps = new GPSTracker(CaptureSignature.this);
		if(gps.canGetLocation()){
			gpstime = gps.getTime();
		}

		ContentValues values_image = new ContentValues();
		values_image.put("user_id", user_id);
		values_image.put("process_id", process_id);
		values_image.put("request_id", request_id);
		values_image.put("account", account);
		values_image.put("step", "sign");
		values_image.put("path", path);
		values_image.put("gpstime", gpstime);
		values_image.put("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		values_image.put("idUnique", idUnique);
		values_image.put("scaled", "1");

		conn_image.open();
		conn_image.create(values_image);
		conn_image.close();
		return true;
	}

	public void showAlertmsn(String message)
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		ad.setMessage(message);
		ad.show();
	}

	/**
	 * Draws the finger path on a white Bitmap the size of the view.
	 */
	static class SignatureView extends View
	{
		Bitmap bitmap;
		Canvas canvas;
		Path path = new Path();
		Paint paint = new Paint();
		boolean signed = false;

		SignatureView(Context context)
		{
			super(context);
			paint.setAntiAlias(true);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(6f);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh)
		{
			super.onSizeChanged(w, h, oldw, oldh);
			bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			signed = false;
		}

		@Override
		protected void onDraw(Canvas c)
		{
			if (bitmap != null){
				c.drawBitmap(bitmap, 0, 0, null);
			}
			c.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			float x = event.getX(), y = event.getY();
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				path.moveTo(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				path.lineTo(x, y);
				break;
			case MotionEvent.ACTION_UP:
				path.lineTo(x, y);
				if (canvas != null){
					canvas.drawPath(path, paint);
					signed = true;
				}
				path.reset();
				break;
			default:
				return false;
			}
			invalidate();
			return true;
		}

		void clear()
		{
			path.reset();
			if (canvas != null){
				canvas.drawColor(Color.WHITE);
			}
			signed = false;
			invalidate();
		}
	}
}
