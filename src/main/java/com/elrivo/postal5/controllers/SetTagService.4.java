package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivo.postal5.R;

import java.io.File;

/*
 * initializeTask fills the thirty photo slots: each slot shows its captured
 * picture with a caption, or a placeholder when no file exists, and then gives
 * each slot a click listener that starts the camera.
 */
public class SetTagService extends Activity {

    /**
     * Static, so one value is shared by every instance of this activity. It is the prefix of every
     * slot file name, both when checking for a picture and when starting a capture.
     */
    private static String rootpath = "";

    /**
     * request_id and id are part of every slot's file name, with id first. Both must be set before
     * initializeTask runs and must not change while the slots can be clicked, or display and
     * capture use different files.
     */
    String request_id;
    String id;
    /**
     * photoPath1 to photoPath30 hold the target path of the latest capture started for each slot.
     * In the shown code only the click handlers in initializeTask write them.
     */
    String photoPath1;
    String photoPath2;
    String photoPath3;
    String photoPath4;
    String photoPath5;
    String photoPath6;
    String photoPath7;
    String photoPath8;
    String photoPath9;
    String photoPath10;
    String photoPath11;
    String photoPath12;
    String photoPath13;
    String photoPath14;
    String photoPath15;
    String photoPath16;
    String photoPath17;
    String photoPath18;
    String photoPath19;
    String photoPath20;
    String photoPath21;
    String photoPath22;
    String photoPath23;
    String photoPath24;
    String photoPath25;
    String photoPath26;
    String photoPath27;
    String photoPath28;
    String photoPath29;
    String photoPath30;

    /**
     * Preconditions: the content view must already contain image_photo1 to image_photo30 and
     * detail_txt_image_photo1 to detail_txt_image_photo30. rootpath, id and request_id must hold
     * their final values. Because it touches views, it has to run on the UI thread. Per slot it
     * either adds a caption and hands the file to scaleBitmap, or shows the placeholder. It then
     * sizes the slots with pictures and finally attaches the capture listeners.
     */
    private void initializeTask() {
        // All thirty flags start false and are only ever set to true, each in the branch where its
        // file exists.
        boolean havep1 = false;
        boolean havep2 = false;
        boolean havep3 = false;
        boolean havep4 = false;
        boolean havep5 = false;
        boolean havep6 = false;
        boolean havep7 = false;
        boolean havep8 = false;
        boolean havep9 = false;
        boolean havep10 = false;
        boolean havep11 = false;
        boolean havep12 = false;
        boolean havep13 = false;
        boolean havep14 = false;
        boolean havep15 = false;
        boolean havep16 = false;
        boolean havep17 = false;
        boolean havep18 = false;
        boolean havep19 = false;
        boolean havep20 = false;
        boolean havep21 = false;
        boolean havep22 = false;
        boolean havep23 = false;
        boolean havep24 = false;
        boolean havep25 = false;
        boolean havep26 = false;
        boolean havep27 = false;
        boolean havep28 = false;
        boolean havep29 = false;
        boolean havep30 = false;

        // Each image_photoN id must exist in the current layout and name an ImageView. Otherwise
        // the cast throws ClassCastException, or findViewById returns null and the first call on
        // the view throws NullPointerException.
        ImageView tmpphoto1 = (ImageView) findViewById(R.id.image_photo1);
        ImageView tmpphoto2 = (ImageView) findViewById(R.id.image_photo2);
        ImageView tmpphoto3 = (ImageView) findViewById(R.id.image_photo3);
        ImageView tmpphoto4 = (ImageView) findViewById(R.id.image_photo4);
        ImageView tmpphoto5 = (ImageView) findViewById(R.id.image_photo5);
        ImageView tmpphoto6 = (ImageView) findViewById(R.id.image_photo6);
        ImageView tmpphoto7 = (ImageView) findViewById(R.id.image_photo7);
        ImageView tmpphoto8 = (ImageView) findViewById(R.id.image_photo8);
        ImageView tmpphoto9 = (ImageView) findViewById(R.id.image_photo9);
        ImageView tmpphoto10 = (ImageView) findViewById(R.id.image_photo10);
        ImageView tmpphoto11 = (ImageView) findViewById(R.id.image_photo11);
        ImageView tmpphoto12 = (ImageView) findViewById(R.id.image_photo12);
        ImageView tmpphoto13 = (ImageView) findViewById(R.id.image_photo13);
        ImageView tmpphoto14 = (ImageView) findViewById(R.id.image_photo14);
        ImageView tmpphoto15 = (ImageView) findViewById(R.id.image_photo15);
        ImageView tmpphoto16 = (ImageView) findViewById(R.id.image_photo16);
        ImageView tmpphoto17 = (ImageView) findViewById(R.id.image_photo17);
        ImageView tmpphoto18 = (ImageView) findViewById(R.id.image_photo18);
        ImageView tmpphoto19 = (ImageView) findViewById(R.id.image_photo19);
        ImageView tmpphoto20 = (ImageView) findViewById(R.id.image_photo20);
        ImageView tmpphoto21 = (ImageView) findViewById(R.id.image_photo21);
        ImageView tmpphoto22 = (ImageView) findViewById(R.id.image_photo22);
        ImageView tmpphoto23 = (ImageView) findViewById(R.id.image_photo23);
        ImageView tmpphoto24 = (ImageView) findViewById(R.id.image_photo24);
        ImageView tmpphoto25 = (ImageView) findViewById(R.id.image_photo25);
        ImageView tmpphoto26 = (ImageView) findViewById(R.id.image_photo26);
        ImageView tmpphoto27 = (ImageView) findViewById(R.id.image_photo27);
        ImageView tmpphoto28 = (ImageView) findViewById(R.id.image_photo28);
        ImageView tmpphoto29 = (ImageView) findViewById(R.id.image_photo29);
        ImageView tmpphoto30 = (ImageView) findViewById(R.id.image_photo30);

        // The name is rootpath, id, request_id and the slot number joined as they are. rootpath is
        // prepended with no separator, so when it names a directory it has to end in one. If id or
        // request_id is still null, Java string concatenation writes the word "null" into the
        // name, and the check looks under that name. For rootpath "pics/", id "7" and request_id
        // "42" this slot reads pics/7_42_p1.jpg.
        File tmp_path_p1 = new File(rootpath + id + "_" + request_id + "_p1.jpg");
        // The file's existence is tested only here, once per call. A picture captured after this
        // method ran does not change the slot's display until initializeTask runs again.
        if (tmp_path_p1.exists()) {
            String infoPicture = showInformationPicture("1");
            // The layout must hold a view with this id, and it must be a LinearLayout. It is
            // resized to MATCH_PARENT both ways and stacked vertically before the caption goes in.
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo1);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            // The caption text comes from showInformationPicture for slot "1". It is added after
            // any children the layout already holds.
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            // setTextAppearance also applies the style's text color. setTextColor therefore has to
            // come after it; if the two lines were swapped, the style would overwrite the #00348c
            // color.
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            // This flag is the only record of which slots got a picture. It is read by the sizing
            // pass after the thirtieth slot, so it must be set in this branch and nowhere else.
            havep1 = true;
            // The slot string "1" matches the _p1 suffix of the file passed with it. scaleBitmap
            // receives the same file that was just checked.
            scaleBitmap(tmpphoto1, tmp_path_p1, "1");
        } else {
            // Placeholder branch: no caption is added and havep1 stays false, so the sizing pass
            // leaves this view alone. CENTER_INSIDE scales the drawable down uniformly until it
            // fits the 128 by 128 box, never up, so it is not cropped.
            tmpphoto1.setImageResource(R.drawable.picture);
            // LinearLayout.LayoutParams sizes are raw pixels, so the placeholder is 128 by 128
            // pixels whatever the screen density.
            tmpphoto1.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // Slot 2 repeats slot 1 with every 1 replaced by 2: file suffix _p2, view image_photo2,
        // caption layout detail_txt_image_photo2, flag havep2 and slot string "2". If any one of
        // these is out of step, one slot's file is shown in another slot's view.
        File tmp_path_p2 = new File(rootpath + id + "_" + request_id + "_p2.jpg");
        if (tmp_path_p2.exists()) {
            String infoPicture = showInformationPicture("2");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo2);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep2 = true;
            scaleBitmap(tmpphoto2, tmp_path_p2, "2");
        } else {
            tmpphoto2.setImageResource(R.drawable.picture);
            tmpphoto2.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p3 = new File(rootpath + id + "_" + request_id + "_p3.jpg");
        if (tmp_path_p3.exists()) {
            String infoPicture = showInformationPicture("3");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo3);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep3 = true;
            scaleBitmap(tmpphoto3, tmp_path_p3, "3");
        } else {
            tmpphoto3.setImageResource(R.drawable.picture);
            tmpphoto3.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p4 = new File(rootpath + id + "_" + request_id + "_p4.jpg");
        if (tmp_path_p4.exists()) {
            String infoPicture = showInformationPicture("4");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo4);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep4 = true;
            scaleBitmap(tmpphoto4, tmp_path_p4, "4");
        } else {
            tmpphoto4.setImageResource(R.drawable.picture);
            tmpphoto4.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p5 = new File(rootpath + id + "_" + request_id + "_p5.jpg");
        if (tmp_path_p5.exists()) {
            String infoPicture = showInformationPicture("5");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo5);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep5 = true;
            scaleBitmap(tmpphoto5, tmp_path_p5, "5");
        } else {
            tmpphoto5.setImageResource(R.drawable.picture);
            tmpphoto5.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p6 = new File(rootpath + id + "_" + request_id + "_p6.jpg");
        if (tmp_path_p6.exists()) {
            String infoPicture = showInformationPicture("6");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo6);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep6 = true;
            scaleBitmap(tmpphoto6, tmp_path_p6, "6");
        } else {
            tmpphoto6.setImageResource(R.drawable.picture);
            tmpphoto6.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto6.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p7 = new File(rootpath + id + "_" + request_id + "_p7.jpg");
        if (tmp_path_p7.exists()) {
            String infoPicture = showInformationPicture("7");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo7);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep7 = true;
            scaleBitmap(tmpphoto7, tmp_path_p7, "7");
        } else {
            tmpphoto7.setImageResource(R.drawable.picture);
            tmpphoto7.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto7.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p8 = new File(rootpath + id + "_" + request_id + "_p8.jpg");
        if (tmp_path_p8.exists()) {
            String infoPicture = showInformationPicture("8");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo8);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep8 = true;
            scaleBitmap(tmpphoto8, tmp_path_p8, "8");
        } else {
            tmpphoto8.setImageResource(R.drawable.picture);
            tmpphoto8.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto8.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p9 = new File(rootpath + id + "_" + request_id + "_p9.jpg");
        if (tmp_path_p9.exists()) {
            String infoPicture = showInformationPicture("9");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo9);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep9 = true;
            scaleBitmap(tmpphoto9, tmp_path_p9, "9");
        } else {
            tmpphoto9.setImageResource(R.drawable.picture);
            tmpphoto9.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto9.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // From slot 10 on the suffix has two digits, for example _p10.jpg, with no zero padding.
        // The slot string passed below must carry the same digits, "10".
        File tmp_path_p10 = new File(rootpath + id + "_" + request_id + "_p10.jpg");
        if (tmp_path_p10.exists()) {
            String infoPicture = showInformationPicture("10");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo10);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep10 = true;
            scaleBitmap(tmpphoto10, tmp_path_p10, "10");
        } else {
            tmpphoto10.setImageResource(R.drawable.picture);
            tmpphoto10.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto10.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p11 = new File(rootpath + id + "_" + request_id + "_p11.jpg");
        if (tmp_path_p11.exists()) {
            String infoPicture = showInformationPicture("11");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo11);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep11 = true;
            scaleBitmap(tmpphoto11, tmp_path_p11, "11");
        } else {
            tmpphoto11.setImageResource(R.drawable.picture);
            tmpphoto11.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto11.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p12 = new File(rootpath + id + "_" + request_id + "_p12.jpg");
        if (tmp_path_p12.exists()) {
            String infoPicture = showInformationPicture("12");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo12);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep12 = true;
            scaleBitmap(tmpphoto12, tmp_path_p12, "12");
        } else {
            tmpphoto12.setImageResource(R.drawable.picture);
            tmpphoto12.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto12.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p13 = new File(rootpath + id + "_" + request_id + "_p13.jpg");
        if (tmp_path_p13.exists()) {
            String infoPicture = showInformationPicture("13");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo13);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep13 = true;
            scaleBitmap(tmpphoto13, tmp_path_p13, "13");
        } else {
            tmpphoto13.setImageResource(R.drawable.picture);
            tmpphoto13.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto13.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p14 = new File(rootpath + id + "_" + request_id + "_p14.jpg");
        if (tmp_path_p14.exists()) {
            String infoPicture = showInformationPicture("14");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo14);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep14 = true;
            scaleBitmap(tmpphoto14, tmp_path_p14, "14");
        } else {
            tmpphoto14.setImageResource(R.drawable.picture);
            tmpphoto14.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto14.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p15 = new File(rootpath + id + "_" + request_id + "_p15.jpg");
        if (tmp_path_p15.exists()) {
            String infoPicture = showInformationPicture("15");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo15);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep15 = true;
            scaleBitmap(tmpphoto15, tmp_path_p15, "15");
        } else {
            tmpphoto15.setImageResource(R.drawable.picture);
            tmpphoto15.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto15.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p16 = new File(rootpath + id + "_" + request_id + "_p16.jpg");
        if (tmp_path_p16.exists()) {
            String infoPicture = showInformationPicture("16");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo16);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep16 = true;
            scaleBitmap(tmpphoto16, tmp_path_p16, "16");
        } else {
            tmpphoto16.setImageResource(R.drawable.picture);
            tmpphoto16.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto16.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p17 = new File(rootpath + id + "_" + request_id + "_p17.jpg");
        if (tmp_path_p17.exists()) {
            String infoPicture = showInformationPicture("17");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo17);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep17 = true;
            scaleBitmap(tmpphoto17, tmp_path_p17, "17");
        } else {
            tmpphoto17.setImageResource(R.drawable.picture);
            tmpphoto17.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto17.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p18 = new File(rootpath + id + "_" + request_id + "_p18.jpg");
        if (tmp_path_p18.exists()) {
            String infoPicture = showInformationPicture("18");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo18);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep18 = true;
            scaleBitmap(tmpphoto18, tmp_path_p18, "18");
        } else {
            tmpphoto18.setImageResource(R.drawable.picture);
            tmpphoto18.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto18.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p19 = new File(rootpath + id + "_" + request_id + "_p19.jpg");
        if (tmp_path_p19.exists()) {
            String infoPicture = showInformationPicture("19");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo19);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep19 = true;
            scaleBitmap(tmpphoto19, tmp_path_p19, "19");
        } else {
            tmpphoto19.setImageResource(R.drawable.picture);
            tmpphoto19.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto19.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p20 = new File(rootpath + id + "_" + request_id + "_p20.jpg");
        if (tmp_path_p20.exists()) {
            String infoPicture = showInformationPicture("20");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo20);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep20 = true;
            scaleBitmap(tmpphoto20, tmp_path_p20, "20");
        } else {
            tmpphoto20.setImageResource(R.drawable.picture);
            tmpphoto20.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto20.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p21 = new File(rootpath + id + "_" + request_id + "_p21.jpg");
        if (tmp_path_p21.exists()) {
            String infoPicture = showInformationPicture("21");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo21);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep21 = true;
            scaleBitmap(tmpphoto21, tmp_path_p21, "21");
        } else {
            tmpphoto21.setImageResource(R.drawable.picture);
            tmpphoto21.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto21.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p22 = new File(rootpath + id + "_" + request_id + "_p22.jpg");
        if (tmp_path_p22.exists()) {
            String infoPicture = showInformationPicture("22");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo22);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep22 = true;
            scaleBitmap(tmpphoto22, tmp_path_p22, "22");
        } else {
            tmpphoto22.setImageResource(R.drawable.picture);
            tmpphoto22.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto22.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p23 = new File(rootpath + id + "_" + request_id + "_p23.jpg");
        if (tmp_path_p23.exists()) {
            String infoPicture = showInformationPicture("23");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo23);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep23 = true;
            scaleBitmap(tmpphoto23, tmp_path_p23, "23");
        } else {
            tmpphoto23.setImageResource(R.drawable.picture);
            tmpphoto23.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto23.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p24 = new File(rootpath + id + "_" + request_id + "_p24.jpg");
        if (tmp_path_p24.exists()) {
            String infoPicture = showInformationPicture("24");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo24);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep24 = true;
            scaleBitmap(tmpphoto24, tmp_path_p24, "24");
        } else {
            tmpphoto24.setImageResource(R.drawable.picture);
            tmpphoto24.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto24.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p25 = new File(rootpath + id + "_" + request_id + "_p25.jpg");
        if (tmp_path_p25.exists()) {
            String infoPicture = showInformationPicture("25");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo25);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep25 = true;
            scaleBitmap(tmpphoto25, tmp_path_p25, "25");
        } else {
            tmpphoto25.setImageResource(R.drawable.picture);
            tmpphoto25.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto25.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p26 = new File(rootpath + id + "_" + request_id + "_p26.jpg");
        if (tmp_path_p26.exists()) {
            String infoPicture = showInformationPicture("26");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo26);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep26 = true;
            scaleBitmap(tmpphoto26, tmp_path_p26, "26");
        } else {
            tmpphoto26.setImageResource(R.drawable.picture);
            tmpphoto26.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto26.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p27 = new File(rootpath + id + "_" + request_id + "_p27.jpg");
        if (tmp_path_p27.exists()) {
            String infoPicture = showInformationPicture("27");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo27);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep27 = true;
            scaleBitmap(tmpphoto27, tmp_path_p27, "27");
        } else {
            tmpphoto27.setImageResource(R.drawable.picture);
            tmpphoto27.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto27.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p28 = new File(rootpath + id + "_" + request_id + "_p28.jpg");
        if (tmp_path_p28.exists()) {
            String infoPicture = showInformationPicture("28");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo28);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep28 = true;
            scaleBitmap(tmpphoto28, tmp_path_p28, "28");
        } else {
            tmpphoto28.setImageResource(R.drawable.picture);
            tmpphoto28.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto28.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p29 = new File(rootpath + id + "_" + request_id + "_p29.jpg");
        if (tmp_path_p29.exists()) {
            String infoPicture = showInformationPicture("29");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo29);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep29 = true;
            scaleBitmap(tmpphoto29, tmp_path_p29, "29");
        } else {
            tmpphoto29.setImageResource(R.drawable.picture);
            tmpphoto29.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto29.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // Slot 30 is the last. A new slot needs a photoPath field, a flag, a view lookup, a block
        // here, a sizing line, a click listener and matching ids in the layout.
        File tmp_path_p30 = new File(rootpath + id + "_" + request_id + "_p30.jpg");
        if (tmp_path_p30.exists()) {
            String infoPicture = showInformationPicture("30");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo30);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep30 = true;
            scaleBitmap(tmpphoto30, tmp_path_p30, "30");
        } else {
            tmpphoto30.setImageResource(R.drawable.picture);
            tmpphoto30.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto30.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }


        // Sizing runs only after all thirty slots are filled, and only for slots whose file
        // existed. Placeholder slots are skipped, so they keep the 128 by 128 params set in their
        // else branch.
        if (havep1) setImageviewDimensions(tmpphoto1);
        if (havep2) setImageviewDimensions(tmpphoto2);
        if (havep3) setImageviewDimensions(tmpphoto3);
        if (havep4) setImageviewDimensions(tmpphoto4);
        if (havep5) setImageviewDimensions(tmpphoto5);
        if (havep6) setImageviewDimensions(tmpphoto6);
        if (havep7) setImageviewDimensions(tmpphoto7);
        if (havep8) setImageviewDimensions(tmpphoto8);
        if (havep9) setImageviewDimensions(tmpphoto9);
        if (havep10) setImageviewDimensions(tmpphoto10);
        if (havep11) setImageviewDimensions(tmpphoto11);
        if (havep12) setImageviewDimensions(tmpphoto12);
        if (havep13) setImageviewDimensions(tmpphoto13);
        if (havep14) setImageviewDimensions(tmpphoto14);
        if (havep15) setImageviewDimensions(tmpphoto15);
        if (havep16) setImageviewDimensions(tmpphoto16);
        if (havep17) setImageviewDimensions(tmpphoto17);
        if (havep18) setImageviewDimensions(tmpphoto18);
        if (havep19) setImageviewDimensions(tmpphoto19);
        if (havep20) setImageviewDimensions(tmpphoto20);
        if (havep21) setImageviewDimensions(tmpphoto21);
        if (havep22) setImageviewDimensions(tmpphoto22);
        if (havep23) setImageviewDimensions(tmpphoto23);
        if (havep24) setImageviewDimensions(tmpphoto24);
        if (havep25) setImageviewDimensions(tmpphoto25);
        if (havep26) setImageviewDimensions(tmpphoto26);
        if (havep27) setImageviewDimensions(tmpphoto27);
        if (havep28) setImageviewDimensions(tmpphoto28);
        if (havep29) setImageviewDimensions(tmpphoto29);
        if (havep30) setImageviewDimensions(tmpphoto30);

        // A listener is set on every slot, including slots already showing a picture. A new
        // capture for such a slot targets the same file name as the existing picture.
        // setOnClickListener replaces any earlier listener, so running this method again does not
        // stack handlers.
        tmpphoto1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This expression must stay identical to the one that builds tmp_path_p1 above,
                // since the display pass looks for the file under that name. If the two differ,
                // the camera writes where initializeTask never looks, and the slot keeps its
                // placeholder. The values are read at click time, not at setup time, so changing
                // rootpath, id or request_id in between moves the target. Example with rootpath
                // "pics/", id "7" and request_id "42": pics/7_42_p1.jpg.
                photoPath1 = rootpath + id + "_" + request_id + "_p1.jpg";
                try {
                    // The action string is the one behind MediaStore.ACTION_IMAGE_CAPTURE. Because
                    // EXTRA_OUTPUT is set, the camera app writes the full-size picture to that
                    // file instead of returning a thumbnail in the result intent.
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The target file need not exist yet. Only its location is handed to the
                    // camera app, which creates it when the picture is taken.
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath1)));
                    // All thirty slots pass request code 1, so the code alone cannot tell which
                    // slot a capture belongs to. Each click records its target path in its own
                    // photoPath field instead.
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    // startActivityForResult returns as soon as the chooser is launched, and the
                    // camera app runs afterwards. So add_image_to_model is given the path before
                    // any picture has been written there. It also runs when the user later cancels
                    // the capture, because nothing here waits for the result.
                    add_image_to_model(photoPath1, "1");
                }catch (Exception e){
                    // Any exception from building the intent, launching the chooser or
                    // add_image_to_model ends up here. The user sees only a long "Error" toast.
                    // photoPath1 keeps the new path, because it was assigned before the try.
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Slot 2's listener mirrors slot 1's. Its path expression must match tmp_path_p2, and its
        // slot string "2" must match the _p2 suffix.
        tmpphoto2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath2 = rootpath + id + "_" + request_id + "_p2.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath2)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath2, "2");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath3 = rootpath + id + "_" + request_id + "_p3.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath3)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath3, "3");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath4 = rootpath + id + "_" + request_id + "_p4.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath4)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath4, "4");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath5 = rootpath + id + "_" + request_id + "_p5.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath5)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath5, "5");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath6 = rootpath + id + "_" + request_id + "_p6.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath6)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath6, "6");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath7 = rootpath + id + "_" + request_id + "_p7.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath7)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath7, "7");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath8 = rootpath + id + "_" + request_id + "_p8.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath8)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath8, "8");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath9 = rootpath + id + "_" + request_id + "_p9.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath9)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath9, "9");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath10 = rootpath + id + "_" + request_id + "_p10.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath10)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath10, "10");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath11 = rootpath + id + "_" + request_id + "_p11.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath11)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath11, "11");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath12 = rootpath + id + "_" + request_id + "_p12.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath12)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath12, "12");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath13 = rootpath + id + "_" + request_id + "_p13.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath13)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath13, "13");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath14 = rootpath + id + "_" + request_id + "_p14.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath14)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath14, "14");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath15 = rootpath + id + "_" + request_id + "_p15.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath15)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath15, "15");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath16 = rootpath + id + "_" + request_id + "_p16.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath16)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath16, "16");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath17 = rootpath + id + "_" + request_id + "_p17.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath17)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath17, "17");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath18 = rootpath + id + "_" + request_id + "_p18.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath18)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath18, "18");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath19 = rootpath + id + "_" + request_id + "_p19.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath19)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath19, "19");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath20 = rootpath + id + "_" + request_id + "_p20.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath20)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath20, "20");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath21 = rootpath + id + "_" + request_id + "_p21.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath21)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath21, "21");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath22 = rootpath + id + "_" + request_id + "_p22.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath22)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath22, "22");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath23 = rootpath + id + "_" + request_id + "_p23.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath23)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath23, "23");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath24 = rootpath + id + "_" + request_id + "_p24.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath24)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath24, "24");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath25 = rootpath + id + "_" + request_id + "_p25.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath25)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath25, "25");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath26 = rootpath + id + "_" + request_id + "_p26.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath26)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath26, "26");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath27 = rootpath + id + "_" + request_id + "_p27.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath27)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath27, "27");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath28 = rootpath + id + "_" + request_id + "_p28.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath28)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath28, "28");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath29 = rootpath + id + "_" + request_id + "_p29.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath29)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath29, "29");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path must match tmp_path_p30 above, or a capture for slot 30 is never found
                // when the slots are filled.
                photoPath30 = rootpath + id + "_" + request_id + "_p30.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath30)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath30, "30");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

}
