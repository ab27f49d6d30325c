package com.elrivo.postal5.controllers;
import android.app.Activity;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

public class setPesv_v2 extends Activity
{
    /**
     * Both ids form part of every picture file name, so they must be set before getNumPictures
     * runs.
     */
    String request_id;
    String id;

   private void setImageviewDimensions( ImageView tmpimgv)
   {
          //get the screen size
          DisplayMetrics metrics = new DisplayMetrics();
          // Uses the full display width, so the image spans the screen regardless of its parent's
          // padding.
          this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
          int newWidth = metrics.widthPixels;

          // Requires the ImageView to already hold a drawable, so its source must be set before
          // this is called.
          int oldHeight = tmpimgv.getDrawable().getIntrinsicHeight();
          int oldWidth = tmpimgv.getDrawable().getIntrinsicWidth();
          // Integer arithmetic: the product is divided as ints, so the result is already truncated
          // before floor. For example, an 800x600 image on a 1080-pixel screen gives 600*1080/800
          // = 810. The drawable must have a nonzero intrinsic width.
          int newHeight = (int)java.lang.Math.floor(oldHeight *newWidth / oldWidth);

          LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(newWidth, newHeight);

          tmpimgv.setLayoutParams(parms);
          // The height keeps the image's aspect ratio, so CENTER_CROP trims at most the pixel lost
          // to rounding.
          tmpimgv.setScaleType(ImageView.ScaleType.CENTER_CROP);

   }

   /**
    * Counts the files hseq_<id>_<request_id>_p1.jpg through _p30.jpg under fivepostal/ on external
    * storage. Each slot is checked on its own, so gaps still count: p1 and p3 alone give 2.
    * Returns 0 when storage is not mounted.
    */
   private int getNumPictures()
   {
        int pics = 0;
        String state = Environment.getExternalStorageState();

        // MEDIA_MOUNTED is the only state checked, so read-only media also give 0.
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
              // We can read and write the media
              String rpath = Environment.getExternalStorageDirectory() + "/fivepostal/";

              // If id or request_id is null, string concatenation puts the text "null" in the file
              // name.
              File f = new File (rpath + "hseq_" + id + "_" + request_id + "_p1.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p2.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p3.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p4.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p5.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p6.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p7.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p8.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p9.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p10.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p11.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p12.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p13.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p14.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p15.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p16.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p17.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p18.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p19.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p20.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p21.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p22.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p23.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p24.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p25.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p26.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p27.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p28.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p29.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p30.jpg");
              // p30 is the last slot checked, so the count never exceeds 30.
              if (f.exists())
              {
                   pics++;
              }

        }

        return pics;
   }

}
