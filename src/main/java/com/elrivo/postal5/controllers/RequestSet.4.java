package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.elrivo.postal5.R;

import java.io.File;

/**
 * Screen for one request's photos. Each of the 30 slots is tied to one file named rootpath + id +
 * "_" + request_id + "_pN.jpg", where N is 1 to 30. Tapping a slot captures a new photo into that
 * file.
 */
public class RequestSet extends Activity {
    /**
     * Static, so every RequestSet instance in the process shares one value. The setup pass and
     * every click handler read it, each at the moment it runs. A change made for one request also
     * moves the files any open instance checks or captures on its next use.
     */
    private static String rootpath;

        /**
         * photoPathN holds the output path of the last capture started from slot N. Only the click
         * handlers assign these, so each stays null until its slot is tapped.
         */
        String photoPath1,photoPath2,photoPath3,photoPath4,photoPath5,photoPath6,photoPath7,photoPath8,photoPath9,photoPath10,
        photoPath11,photoPath12,photoPath13,photoPath14,photoPath15,photoPath16,photoPath17,photoPath18,photoPath19,photoPath20,
        photoPath21,photoPath22,photoPath23,photoPath24,photoPath25,photoPath26,photoPath27,photoPath28,photoPath29,photoPath30;

    /**
     * Both must be set before initializeTask runs. The click handlers read them again when tapped,
     * so if they change while the screen is open, new captures go to files the setup pass never
     * checked.
     */
    String id,request_id;

    /**
     * Fills the 30 photo slots of one request. For each slot it shows the saved photo with its
     * info label, or a placeholder. It then sizes only the real photos, and finally attaches a
     * capture listener to every slot. The steps run in that order. All lookups go through
     * findViewById, so this must run after the content view holding image_photo1..30 and
     * detail_txt_image_photo1..30 is set. A missing id yields null, and the first call on it
     * throws NullPointerException.
     */
    private void initializeTask () {
        // These flags record which slots had a file during the load pass. The sizing pass further
        // down then touches only those views.
        boolean havep1=false, havep2=false, havep3=false, havep4=false, havep5=false,
            havep6=false, havep7=false, havep8=false, havep9=false, havep10=false,
            havep11=false, havep12=false, havep13=false, havep14=false, havep15=false,
            havep16=false, havep17=false, havep18=false, havep19=false, havep20=false,
            havep21=false, havep22=false, havep23=false, havep24=false, havep25=false,
            havep26=false, havep27=false, havep28=false, havep29=false, havep30=false;

        // All 30 views are looked up once because the load pass, the sizing pass and the listeners
        // all use them. Each image_photoN must be an ImageView in the layout, or the cast throws
        // ClassCastException here.
        ImageView tmpphoto1 = (ImageView) findViewById(R.id.image_photo1),  tmpphoto2 = (ImageView) findViewById(R.id.image_photo2),
                tmpphoto3 = (ImageView) findViewById(R.id.image_photo3),  tmpphoto4 = (ImageView) findViewById(R.id.image_photo4),
                tmpphoto5 = (ImageView) findViewById(R.id.image_photo5),  tmpphoto6 = (ImageView) findViewById(R.id.image_photo6),
                tmpphoto7 = (ImageView) findViewById(R.id.image_photo7),  tmpphoto8 = (ImageView) findViewById(R.id.image_photo8),
                tmpphoto9 = (ImageView) findViewById(R.id.image_photo9),  tmpphoto10 = (ImageView) findViewById(R.id.image_photo10),
                tmpphoto11 = (ImageView) findViewById(R.id.image_photo11),  tmpphoto12 = (ImageView) findViewById(R.id.image_photo12),
                tmpphoto13 = (ImageView) findViewById(R.id.image_photo13),  tmpphoto14 = (ImageView) findViewById(R.id.image_photo14),
                tmpphoto15 = (ImageView) findViewById(R.id.image_photo15),  tmpphoto16 = (ImageView) findViewById(R.id.image_photo16),
                tmpphoto17 = (ImageView) findViewById(R.id.image_photo17),  tmpphoto18 = (ImageView) findViewById(R.id.image_photo18),
                tmpphoto19 = (ImageView) findViewById(R.id.image_photo19),  tmpphoto20 = (ImageView) findViewById(R.id.image_photo20),
                tmpphoto21 = (ImageView) findViewById(R.id.image_photo21),  tmpphoto22 = (ImageView) findViewById(R.id.image_photo22),
                tmpphoto23 = (ImageView) findViewById(R.id.image_photo23),  tmpphoto24 = (ImageView) findViewById(R.id.image_photo24),
                tmpphoto25 = (ImageView) findViewById(R.id.image_photo25),  tmpphoto26 = (ImageView) findViewById(R.id.image_photo26),
                tmpphoto27 = (ImageView) findViewById(R.id.image_photo27),  tmpphoto28 = (ImageView) findViewById(R.id.image_photo28),
                tmpphoto29 = (ImageView) findViewById(R.id.image_photo29),  tmpphoto30 = (ImageView) findViewById(R.id.image_photo30);


            // Existence is checked once, here, so a photo taken later is not shown until
            // initializeTask runs again. Nothing is inserted between the parts except "_". For
            // example, rootpath "/data/req/", id "7" and request_id "42" give
            // "/data/req/7_42_p1.jpg". Without the trailing separator, "/data/req" gives
            // "/data/req7_42_p1.jpg", in the parent directory. Java concatenation writes a null id
            // as the text "null", so "null_42_p1.jpg" is checked instead of failing.
            File tmp_path_p1=new File(rootpath+id+"_"+request_id+"_p1.jpg");
            if(tmp_path_p1.exists()){
                // The slot number travels as a decimal string, "1" to "30". The same string goes
                // to scaleBitmap and add_image_to_model, so all three must agree for a slot.
                String infoPicture = showInformationPicture("1");
                // The label container must be a LinearLayout for this cast. It is only reached
                // when the photo file exists.
                LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo1);
                // The container's layout values are replaced with MATCH_PARENT in both directions
                // only when a photo exists. In the placeholder branch it keeps what the layout
                // declared.
                LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
                LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
                TextView detailPicture = new TextView(this);
                detailPicture.setText(infoPicture);
                // setTextAppearance also sets the text color from the style. It must stay before
                // setTextColor, or the style's color would replace the fixed color set on the next
                // line.
                detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
                detailPicture.setTextColor(Color.parseColor("#00348c"));
                // addView appends and the container is not cleared first. Each run of
                // initializeTask adds another label below the ones already there.
                LyDetailPicture.addView(detailPicture);
                // Set only in this branch. It is what lets setImageviewDimensions run for this
                // view later.
                havep1=true;
                // The view gets its bitmap here, before any view is resized in the sizing pass
                // below.
                scaleBitmap(tmpphoto1,tmp_path_p1,"1");
            }
            else{
                // No file: the placeholder drawable is shown, no label is added and havep1 stays
                // false.
                tmpphoto1.setImageResource(R.drawable.picture);
                // 128 by 128 are raw pixels, not dp, so the placeholder's physical size changes
                // with screen density. These params replace whatever the layout declared for the
                // view.
                tmpphoto1.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
                // CENTER_INSIDE shrinks a larger drawable to fit the 128 by 128 box and keeps its
                // aspect ratio. It never enlarges a smaller drawable.
                tmpphoto1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

        //Picture 2
        File tmp_path_p2=new File(rootpath+id+"_"+request_id+"_p2.jpg");
        // Slot 2 repeats slot 1. The "_p2.jpg" name, showInformationPicture("2"),
        // detail_txt_image_photo2, havep2 and tmpphoto2 must all carry the same number.
        if(tmp_path_p2.exists()){
            String infoPicture = showInformationPicture("2");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo2);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep2=true;
            scaleBitmap(tmpphoto2,tmp_path_p2,"2");
        }
        else{
            tmpphoto2.setImageResource(R.drawable.picture);
            tmpphoto2.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 3
        File tmp_path_p3=new File(rootpath+id+"_"+request_id+"_p3.jpg");
        // Slot 3. Same steps as slot 1, and every name and string in the block uses 3.
        if(tmp_path_p3.exists()){
            String infoPicture = showInformationPicture("3");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo3);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep3=true;
            scaleBitmap(tmpphoto3,tmp_path_p3,"3");
        }
        else{
            tmpphoto3.setImageResource(R.drawable.picture);
            tmpphoto3.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 4
        File tmp_path_p4=new File(rootpath+id+"_"+request_id+"_p4.jpg");
        // Slot 4. Its placeholder branch below also leaves havep4 false, so the sizing pass skips
        // tmpphoto4.
        if(tmp_path_p4.exists()){
            String infoPicture = showInformationPicture("4");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo4);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep4=true;
            scaleBitmap(tmpphoto4,tmp_path_p4,"4");
        }
        else{
            tmpphoto4.setImageResource(R.drawable.picture);
            tmpphoto4.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 5
        File tmp_path_p5=new File(rootpath+id+"_"+request_id+"_p5.jpg");
        // Slot 5. A label is added only when "_p5.jpg" exists when this runs.
        if(tmp_path_p5.exists()){
            String infoPicture = showInformationPicture("5");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo5);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep5=true;
            scaleBitmap(tmpphoto5,tmp_path_p5,"5");
        }
        else{
            tmpphoto5.setImageResource(R.drawable.picture);
            tmpphoto5.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 6
        File tmp_path_p6=new File(rootpath+id+"_"+request_id+"_p6.jpg");
        // Slot 6. Same pattern. A mismatched number here would show one slot's file in another
        // slot's view.
        if(tmp_path_p6.exists()){
            String infoPicture = showInformationPicture("6");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo6);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep6=true;
            scaleBitmap(tmpphoto6,tmp_path_p6,"6");
        }
        else{
            tmpphoto6.setImageResource(R.drawable.picture);
            tmpphoto6.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto6.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 7
        File tmp_path_p7=new File(rootpath+id+"_"+request_id+"_p7.jpg");
        // Slot 7. Same steps as slot 1.
        if(tmp_path_p7.exists()){
            String infoPicture = showInformationPicture("7");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo7);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep7=true;
            scaleBitmap(tmpphoto7,tmp_path_p7,"7");
        }
        else{
            tmpphoto7.setImageResource(R.drawable.picture);
            tmpphoto7.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto7.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 8
        File tmp_path_p8=new File(rootpath+id+"_"+request_id+"_p8.jpg");
        // Slot 8. Same steps as slot 1.
        if(tmp_path_p8.exists()){
            String infoPicture = showInformationPicture("8");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo8);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep8=true;
            scaleBitmap(tmpphoto8,tmp_path_p8,"8");
        }
        else{
            tmpphoto8.setImageResource(R.drawable.picture);
            tmpphoto8.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto8.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 9
        File tmp_path_p9=new File(rootpath+id+"_"+request_id+"_p9.jpg");
        // Slot 9, the last one with a one-digit suffix.
        if(tmp_path_p9.exists()){
            String infoPicture = showInformationPicture("9");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo9);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep9=true;
            scaleBitmap(tmpphoto9,tmp_path_p9,"9");
        }
        else{
            tmpphoto9.setImageResource(R.drawable.picture);
            tmpphoto9.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto9.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 10
        File tmp_path_p10=new File(rootpath+id+"_"+request_id+"_p10.jpg");
        // From slot 10 on, the suffix has two digits, for example "7_42_p10.jpg". Every name ends
        // in ".jpg", so "_p1.jpg" and "_p10.jpg" never name the same file.
        if(tmp_path_p10.exists()){
            String infoPicture = showInformationPicture("10");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo10);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep10=true;
            scaleBitmap(tmpphoto10,tmp_path_p10,"10");
        }
        else{
            tmpphoto10.setImageResource(R.drawable.picture);
            tmpphoto10.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto10.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 11
        File tmp_path_p11=new File(rootpath+id+"_"+request_id+"_p11.jpg");
        // Slot 11. Same pattern with the two-digit suffix.
        if(tmp_path_p11.exists()){
            String infoPicture = showInformationPicture("11");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo11);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep11=true;
            scaleBitmap(tmpphoto11,tmp_path_p11,"11");
        }
        else{
            tmpphoto11.setImageResource(R.drawable.picture);
            tmpphoto11.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto11.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 12
        File tmp_path_p12=new File(rootpath+id+"_"+request_id+"_p12.jpg");
        // Slot 12. Same steps as slot 1.
        if(tmp_path_p12.exists()){
            String infoPicture = showInformationPicture("12");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo12);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep12=true;
            scaleBitmap(tmpphoto12,tmp_path_p12,"12");
        }
        else{
            tmpphoto12.setImageResource(R.drawable.picture);
            tmpphoto12.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto12.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 13
        File tmp_path_p13=new File(rootpath+id+"_"+request_id+"_p13.jpg");
        // Slot 13. Same steps as slot 1.
        if(tmp_path_p13.exists()){
            String infoPicture = showInformationPicture("13");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo13);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep13=true;
            scaleBitmap(tmpphoto13,tmp_path_p13,"13");
        }
        else{
            tmpphoto13.setImageResource(R.drawable.picture);
            tmpphoto13.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto13.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 14
        File tmp_path_p14=new File(rootpath+id+"_"+request_id+"_p14.jpg");
        // Slot 14. Same steps as slot 1.
        if(tmp_path_p14.exists()){
            String infoPicture = showInformationPicture("14");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo14);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep14=true;
            scaleBitmap(tmpphoto14,tmp_path_p14,"14");
        }
        else{
            tmpphoto14.setImageResource(R.drawable.picture);
            tmpphoto14.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto14.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 15
        File tmp_path_p15=new File(rootpath+id+"_"+request_id+"_p15.jpg");
        // Slot 15. Same steps as slot 1.
        if(tmp_path_p15.exists()){
            String infoPicture = showInformationPicture("15");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo15);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep15=true;
            scaleBitmap(tmpphoto15,tmp_path_p15,"15");
        }
        else{
            tmpphoto15.setImageResource(R.drawable.picture);
            tmpphoto15.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto15.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 16
        File tmp_path_p16=new File(rootpath+id+"_"+request_id+"_p16.jpg");
        // Slot 16. Same steps as slot 1.
        if(tmp_path_p16.exists()){
            String infoPicture = showInformationPicture("16");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo16);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep16=true;
            scaleBitmap(tmpphoto16,tmp_path_p16,"16");
        }
        else{
            tmpphoto16.setImageResource(R.drawable.picture);
            tmpphoto16.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto16.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 17
        File tmp_path_p17=new File(rootpath+id+"_"+request_id+"_p17.jpg");
        // Slot 17. Same steps as slot 1.
        if(tmp_path_p17.exists()){
            String infoPicture = showInformationPicture("17");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo17);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep17=true;
            scaleBitmap(tmpphoto17,tmp_path_p17,"17");
        }
        else{
            tmpphoto17.setImageResource(R.drawable.picture);
            tmpphoto17.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto17.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 18
        File tmp_path_p18=new File(rootpath+id+"_"+request_id+"_p18.jpg");
        // Slot 18. Same steps as slot 1.
        if(tmp_path_p18.exists()){
            String infoPicture = showInformationPicture("18");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo18);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep18=true;
            scaleBitmap(tmpphoto18,tmp_path_p18,"18");
        }
        else{
            tmpphoto18.setImageResource(R.drawable.picture);
            tmpphoto18.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto18.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 19
        File tmp_path_p19=new File(rootpath+id+"_"+request_id+"_p19.jpg");
        // Slot 19. Same steps as slot 1.
        if(tmp_path_p19.exists()){
            String infoPicture = showInformationPicture("19");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo19);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep19=true;
            scaleBitmap(tmpphoto19,tmp_path_p19,"19");
        }
        else{
            tmpphoto19.setImageResource(R.drawable.picture);
            tmpphoto19.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto19.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 20
        File tmp_path_p20=new File(rootpath+id+"_"+request_id+"_p20.jpg");
        // Slot 20. Same steps as slot 1.
        if(tmp_path_p20.exists()){
            String infoPicture = showInformationPicture("20");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo20);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep20=true;
            scaleBitmap(tmpphoto20,tmp_path_p20,"20");
        }
        else{
            tmpphoto20.setImageResource(R.drawable.picture);
            tmpphoto20.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto20.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }


        //Picture 21
        File tmp_path_p21=new File(rootpath+id+"_"+request_id+"_p21.jpg");
        // Slot 21. Same steps as slot 1.
        if(tmp_path_p21.exists()){
            String infoPicture = showInformationPicture("21");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo21);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep21=true;
            scaleBitmap(tmpphoto21,tmp_path_p21,"21");
        }
        else{
            tmpphoto21.setImageResource(R.drawable.picture);
            tmpphoto21.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto21.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 22
        File tmp_path_p22=new File(rootpath+id+"_"+request_id+"_p22.jpg");
        // Slot 22. Same steps as slot 1.
        if(tmp_path_p22.exists()){
            String infoPicture = showInformationPicture("22");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo22);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep22=true;
            scaleBitmap(tmpphoto22,tmp_path_p22,"22");
        }
        else{
            tmpphoto22.setImageResource(R.drawable.picture);
            tmpphoto22.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto22.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 23
        File tmp_path_p23=new File(rootpath+id+"_"+request_id+"_p23.jpg");
        // Slot 23. Same steps as slot 1.
        if(tmp_path_p23.exists()){
            String infoPicture = showInformationPicture("23");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo23);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep23=true;
            scaleBitmap(tmpphoto23,tmp_path_p23,"23");
        }
        else{
            tmpphoto23.setImageResource(R.drawable.picture);
            tmpphoto23.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto23.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 24
        File tmp_path_p24=new File(rootpath+id+"_"+request_id+"_p24.jpg");
        // Slot 24. Same steps as slot 1.
        if(tmp_path_p24.exists()){
            String infoPicture = showInformationPicture("24");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo24);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep24=true;
            scaleBitmap(tmpphoto24,tmp_path_p24,"24");
        }
        else{
            tmpphoto24.setImageResource(R.drawable.picture);
            tmpphoto24.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto24.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 25
        File tmp_path_p25=new File(rootpath+id+"_"+request_id+"_p25.jpg");
        // Slot 25. Same steps as slot 1.
        if(tmp_path_p25.exists()){
            String infoPicture = showInformationPicture("25");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo25);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep25=true;
            scaleBitmap(tmpphoto25,tmp_path_p25,"25");
        }
        else{
            tmpphoto25.setImageResource(R.drawable.picture);
            tmpphoto25.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto25.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 26
        File tmp_path_p26=new File(rootpath+id+"_"+request_id+"_p26.jpg");
        // Slot 26. Same steps as slot 1.
        if(tmp_path_p26.exists()){
            String infoPicture = showInformationPicture("26");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo26);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep26=true;
            scaleBitmap(tmpphoto26,tmp_path_p26,"26");
        }
        else{
            tmpphoto26.setImageResource(R.drawable.picture);
            tmpphoto26.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto26.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 27
        File tmp_path_p27=new File(rootpath+id+"_"+request_id+"_p27.jpg");
        // Slot 27. Same steps as slot 1.
        if(tmp_path_p27.exists()){
            String infoPicture = showInformationPicture("27");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo27);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep27=true;
            scaleBitmap(tmpphoto27,tmp_path_p27,"27");
        }
        else{
            tmpphoto27.setImageResource(R.drawable.picture);
            tmpphoto27.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto27.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 28
        File tmp_path_p28=new File(rootpath+id+"_"+request_id+"_p28.jpg");
        // Slot 28. Same steps as slot 1.
        if(tmp_path_p28.exists()){
            String infoPicture = showInformationPicture("28");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo28);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep28=true;
            scaleBitmap(tmpphoto28,tmp_path_p28,"28");
        }
        else{
            tmpphoto28.setImageResource(R.drawable.picture);
            tmpphoto28.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto28.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 29
        File tmp_path_p29=new File(rootpath+id+"_"+request_id+"_p29.jpg");
        // Slot 29. Same steps as slot 1.
        if(tmp_path_p29.exists()){
            String infoPicture = showInformationPicture("29");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo29);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep29=true;
            scaleBitmap(tmpphoto29,tmp_path_p29,"29");
        }
        else{
            tmpphoto29.setImageResource(R.drawable.picture);
            tmpphoto29.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto29.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 30
        File tmp_path_p30=new File(rootpath+id+"_"+request_id+"_p30.jpg");
        // Slot 30 is the last one. The slot count is fixed by these blocks together with the 30
        // fields, 30 flags, 30 views and 30 pairs of layout ids. A 31st slot needs an entry in
        // each.
        if(tmp_path_p30.exists()){
            String infoPicture = showInformationPicture("30");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo30);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep30=true;
            scaleBitmap(tmpphoto30,tmp_path_p30,"30");
        }
        else{
            tmpphoto30.setImageResource(R.drawable.picture);
            tmpphoto30.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto30.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // Sizing is a separate pass that runs after all 30 slots have their content and
        // scaleBitmap calls. It covers only slots whose file existed, so placeholders keep their
        // fixed 128-pixel size.
        if (havep1) {
            setImageviewDimensions(tmpphoto1);
        }
        if (havep2) {
            setImageviewDimensions(tmpphoto2);
        }

        if (havep3) {
            setImageviewDimensions(tmpphoto3);
        }

        if (havep4) {
            setImageviewDimensions(tmpphoto4);
        }

        if (havep5) {
            setImageviewDimensions(tmpphoto5);
        }

        if (havep6) {
            setImageviewDimensions(tmpphoto6);
        }

        if (havep7) {
            setImageviewDimensions(tmpphoto7);
        }

        if (havep8) {
            setImageviewDimensions(tmpphoto8);
        }

        if (havep9) {
            setImageviewDimensions(tmpphoto9);
        }

        if (havep10) {
            setImageviewDimensions(tmpphoto10);
        }

        if (havep11) {
            setImageviewDimensions(tmpphoto11);
        }

        if (havep12) {
            setImageviewDimensions(tmpphoto12);
        }

        if (havep13) {
            setImageviewDimensions(tmpphoto13);
        }

        if (havep14) {
            setImageviewDimensions(tmpphoto14);
        }

        if (havep15) {
            setImageviewDimensions(tmpphoto15);
        }

        if (havep16) {
            setImageviewDimensions(tmpphoto16);
        }

        if (havep17) {
            setImageviewDimensions(tmpphoto17);
        }

        if (havep18) {
            setImageviewDimensions(tmpphoto18);
        }

        if (havep19) {
            setImageviewDimensions(tmpphoto19);
        }

        if (havep20) {
            setImageviewDimensions(tmpphoto20);
        }

        if (havep21) {
            setImageviewDimensions(tmpphoto21);
        }

        if (havep22) {
            setImageviewDimensions(tmpphoto22);
        }

        if (havep23) {
            setImageviewDimensions(tmpphoto23);
        }

        if (havep24) {
            setImageviewDimensions(tmpphoto24);
        }

        if (havep25) {
            setImageviewDimensions(tmpphoto25);
        }

        if (havep26) {
            setImageviewDimensions(tmpphoto26);
        }

        if (havep27) {
            setImageviewDimensions(tmpphoto27);
        }

        if (havep28) {
            setImageviewDimensions(tmpphoto28);
        }

        if (havep29) {
            setImageviewDimensions(tmpphoto29);
        }

        if (havep30) {
            setImageviewDimensions(tmpphoto30);
        }


        // The listener is attached to every slot, including ones showing a photo, so tapping an
        // existing photo starts a retake into the same file.
        tmpphoto1.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // The path is rebuilt from rootpath, id and request_id at click time, so it uses
                // their current values, not the ones seen when initializeTask ran. It must match
                // tmp_path_p1 exactly, or a new photo would not be found by the next setup pass.
                photoPath1=rootpath+id+"_"+request_id+"_p1.jpg";
                try {

                    // ACTION_IMAGE_CAPTURE is handled by whatever camera app is installed, not by
                    // this activity.
                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath1)));
                    // startActivityForResult only launches the camera and returns at once. The
                    // picture is written later, by another app, so the next line runs before the
                    // file exists. Every slot uses request code 1, so the request code alone does
                    // not tell a result handler which slot was tapped.
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    // This runs right after the camera is launched, not after it returns. The path
                    // and slot "1" therefore reach add_image_to_model even if the user later
                    // cancels the capture or the camera fails to write the file. It is skipped
                    // only when one of the lines above throws.
                    add_image_to_model(photoPath1,"1");


                } catch (Exception e) {
                    // Any exception from building the intent, launching the chooser or
                    // add_image_to_model ends here. The user sees only "Error" and nothing is
                    // logged. photoPath1 keeps the new path even though the capture may never have
                    // started.
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 2
        tmpphoto2.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // photoPath2 and "2" must match tmpphoto2 and the "_p2.jpg" name checked at setup,
                // or the capture lands in another slot's file.
                photoPath2=rootpath+id+"_"+request_id+"_p2.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath2)));
                    // The same request code 1 as slot 1 is used here.
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    // Reached before the camera returns, just like slot 1.
                    add_image_to_model(photoPath2,"2");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 3
        tmpphoto3.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 3 capture. The path is rebuilt at tap time from the current id and
                // request_id.
                photoPath3=rootpath+id+"_"+request_id+"_p3.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath3)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath3,"3");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 4
        tmpphoto4.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 4 capture. The file name matches tmp_path_p4 above.
                photoPath4=rootpath+id+"_"+request_id+"_p4.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath4)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath4, "4");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 5
        tmpphoto5.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 5 capture. Same flow as slot 1.
                photoPath5=rootpath+id+"_"+request_id+"_p5.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath5)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath5,"5");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 6
        tmpphoto6.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 6 capture. Same flow as slot 1.
                photoPath6=rootpath+id+"_"+request_id+"_p6.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath6)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath6,"6");


                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 7
        tmpphoto7.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 7 capture. Same flow as slot 1.
                photoPath7=rootpath+id+"_"+request_id+"_p7.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath7)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath7,"7");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 8
        tmpphoto8.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 8 capture. Same flow as slot 1.
                photoPath8=rootpath+id+"_"+request_id+"_p8.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath8)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath8,"8");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 9
        tmpphoto9.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 9 capture. Same flow as slot 1.
                photoPath9=rootpath+id+"_"+request_id+"_p9.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath9)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath9,"9");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 10
        tmpphoto10.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 10 capture. Uses the two-digit "_p10.jpg" suffix checked at setup.
                photoPath10=rootpath+id+"_"+request_id+"_p10.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath10)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath10,"10");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 11
        tmpphoto11.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 11 capture. Same flow as slot 1.
                photoPath11=rootpath+id+"_"+request_id+"_p11.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath11)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath11, "11");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 12
        tmpphoto12.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 12 capture. Same flow as slot 1.
                photoPath12=rootpath+id+"_"+request_id+"_p12.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath12)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath12,"12");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 13
        tmpphoto13.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 13 capture. Same flow as slot 1.
                photoPath13=rootpath+id+"_"+request_id+"_p13.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath13)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath13,"13");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 14
        tmpphoto14.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 14 capture. Same flow as slot 1.
                photoPath14=rootpath+id+"_"+request_id+"_p14.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath14)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath14,"14");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        // Slot 15 capture listener. It follows the same pattern as slot 1.
        tmpphoto15.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath15=rootpath+id+"_"+request_id+"_p15.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath15)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath15,"15");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 16
        tmpphoto16.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 16 capture. Same flow as slot 1.
                photoPath16=rootpath+id+"_"+request_id+"_p16.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath16)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath16,"16");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 17
        tmpphoto17.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 17 capture. Same flow as slot 1.
                photoPath17=rootpath+id+"_"+request_id+"_p17.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath17)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath17,"17");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 18
        tmpphoto18.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 18 capture. Same flow as slot 1.
                photoPath18=rootpath+id+"_"+request_id+"_p18.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath18)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath18,"18");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 19
        tmpphoto19.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 19 capture. Same flow as slot 1.
                photoPath19=rootpath+id+"_"+request_id+"_p19.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath19)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath19,"19");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 20
        tmpphoto20.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 20 capture. Same flow as slot 1.
                photoPath20=rootpath+id+"_"+request_id+"_p20.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath20)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath20,"20");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 21
        tmpphoto21.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 21 capture. Same flow as slot 1.
                photoPath21=rootpath+id+"_"+request_id+"_p21.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath21)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath21,"21");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 22
        tmpphoto22.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 22 capture. Same flow as slot 1.
                photoPath22=rootpath+id+"_"+request_id+"_p22.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath22)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath22,"22");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 23
        tmpphoto23.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 23 capture. Same flow as slot 1.
                photoPath23=rootpath+id+"_"+request_id+"_p23.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath23)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath23,"23");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 24
        tmpphoto24.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 24 capture. Same flow as slot 1.
                photoPath24=rootpath+id+"_"+request_id+"_p24.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath24)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath24,"24");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 25
        tmpphoto25.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 25 capture. Same flow as slot 1.
                photoPath25=rootpath+id+"_"+request_id+"_p25.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath25)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath25,"25");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 26
        tmpphoto26.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 26 capture. Same flow as slot 1.
                photoPath26=rootpath+id+"_"+request_id+"_p26.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath26)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath26,"26");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 27
        tmpphoto27.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 27 capture. Same flow as slot 1.
                photoPath27=rootpath+id+"_"+request_id+"_p27.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath27)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath27,"27");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 28
        tmpphoto28.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 28 capture. Same flow as slot 1.
                photoPath28=rootpath+id+"_"+request_id+"_p28.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath28)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath28,"28");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 29
        tmpphoto29.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 29 capture. Same flow as slot 1.
                photoPath29=rootpath+id+"_"+request_id+"_p29.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath29)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath29,"29");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 30
        tmpphoto30.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 30 capture, the last listener. Its path must match tmp_path_p30 above.
                photoPath30=rootpath+id+"_"+request_id+"_p30.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath30)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath30,"30");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });
    }
}
