/*
 * Lets the user pick an image from the shared media store for one slide, copies it into the slide
 * folder as a fixed-size PNG and records the choice. onCreate opens the picker at once, and the
 * button opens it again. onActivityResult reads the current slide index and paths from cats_2,
 * writes the PNG, updates that slide's entry in cats_2.slideFileName, rewrites the config file
 * through writeConfigFile and then closes the activity. cats_2.selectedimageboolean ends true only
 * when the copy succeeds, and cats_2.selectedimage keeps the picked Uri even when the copy fails.
 */
package cats.es;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChoosePicture extends Activity implements View.OnClickListener {

	ImageView chosenImageView;
	Button choosePicture;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosepicture);
  	   	this.chosenImageView = (ImageView)findViewById(R.id.ChosenImageView);
  	   	this.choosePicture = (Button)findViewById(R.id.ChoosePictureButton);
  	   	this.choosePicture.setOnClickListener(this);
  	   	//Start Select Activity
  	   	Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
  	   	// Request code 0 is not checked in onActivityResult, so every result reaching this
  	   	// activity is handled the same way.
  	   	ChoosePicture.this.startActivityForResult(choosePictureIntent, 0);
	}
	/**
	* @see android.view.View.OnClickListener#onClick(android.view.View)
	*/
	public void onClick(View v) {
		Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		ChoosePicture.this.startActivityForResult(choosePictureIntent, 0);
	} 
	/**
	* @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) { 
	   	super.onActivityResult(requestCode, resultCode, intent);
	   	Uri imageFileUri = null;
		// Cleared first so that every path except a completed copy leaves the flag false.
		cats_2.selectedimageboolean = false;
	   	if (resultCode == Activity.RESULT_OK) { 
	   		//Check memory on sdcard
   	   	    long  sdAvailSize =  HowMuchMemoryBT()/1000;
   	   	    // HowMuchMemoryBT returns bytes, so after the division a copy needs more than 50
   	   	    // thousand bytes free: 51,000 bytes gives 51 and goes ahead, while 50,999 gives 50 and
   	   	    // shows the toast instead.
   	   	    if (sdAvailSize > 50) {
	   	   		imageFileUri = intent.getData();
  				// Set Flag true
	   	   		cats_2.selectedimageboolean = true;
	   	   		//Save Selected Image Uri
	   	   		cats_2.selectedimage = imageFileUri;			
			
	   	   		//Copy uri to temp sdcard folder
				try {
    	       		//Create options from bitmap real size
    	   			BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
    	   			bmpFactoryOptions.inJustDecodeBounds = false;
    	   			InputStream in = getContentResolver().openInputStream(imageFileUri);
    	   			Bitmap bmp = BitmapFactory.decodeStream(in,null,bmpFactoryOptions);
    	   			in.close();
    	   			// A file that is no picture is dropped like a missing one.
    	   			if (bmp == null) { throw new FileNotFoundException(); }
    	   			// Every picture is stretched to exactly 240 by 320 pixels whatever its aspect
    	   			// ratio, and the full-size original is recycled right after to free its
    	   			// memory.
    	   			Bitmap scaledbitmap = Bitmap.createScaledBitmap(bmp, 240, 320, true);
    	   			bmp.recycle();
    	   			String FileName = "slideone.png";
    	   			// Positions 0 to 11 each map to their own file name, and any other position
    	   			// keeps the default first name.
    	   			if (cats_2.slideposition  == 0) { FileName = "slideone.png"; }
    	   			if (cats_2.slideposition  == 1) { FileName = "slidetwo.png"; }
    	   			if (cats_2.slideposition  == 2) { FileName = "slidethree.png"; }
    	   			if (cats_2.slideposition  == 3) { FileName = "slidefour.png"; }
    	   			if (cats_2.slideposition  == 4) { FileName = "slidefive.png"; }
    	   			if (cats_2.slideposition  == 5) { FileName = "slidesix.png"; }
    	   			if (cats_2.slideposition  == 6) { FileName = "slideseven.png"; }
    	   			if (cats_2.slideposition  == 7) { FileName = "slideeight.png"; }
    	   			if (cats_2.slideposition  == 8) { FileName = "slidenine.png"; }
    	   			if (cats_2.slideposition  == 9) { FileName = "slideten.png"; }
    	   			if (cats_2.slideposition  == 10) { FileName = "slideelevem.png"; }
    	   			if (cats_2.slideposition  == 11) { FileName = "slidetwelwe.png"; }
    	   			    	   			
    	   			//Save to tmp sdcard folder
    	   			File filename = new File(cats_2.path,FileName);
    	   			// Opening the stream truncates a picture saved earlier for the same slide.
    	   			FileOutputStream out = new FileOutputStream(filename);
	   	   	    	scaledbitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
	   	   	    	out.close();
	   	   	    	// Recorded as pathFolder plus the file name, and ImageAdapter parses this
	   	   	    	// string as a Uri to show the slide in place of its built-in image.
	   	   	    	cats_2.slideFileName[cats_2.slideposition] = cats_2.pathFolder + "/" + FileName;
	   	   	    	// The config is rewritten only after the PNG is fully written, so a failed
	   	   	    	// save leaves the slide's previous entry in both the array and the file.
	   	   	    	writeConfigFile();
	   	   	    	scaledbitmap.recycle();
		   		}catch (IOException e) {
		   			//Cancel set Slide
		   			cats_2.selectedimageboolean = false;
		   		}
   	   	    } else {
   	   	    	//Not enough place on sdcard
   	   	    	Toast.makeText(this, "Low memory on SDCard", Toast.LENGTH_LONG).show();
   	   	    }
		} else {
			//Cancel return Empty Slide
			cats_2.selectedimageboolean = false;
			// Cancelling the picker resets this slide to the "empty" marker, which makes
			// ImageAdapter fall back to the built-in resource.
			cats_2.slideFileName[cats_2.slideposition] = "empty";
			writeConfigFile();
		}
		//Return to cats
		super.finish();
	} 

	//How much memory on SDCARD
	public long HowMuchMemoryBT() {
		 StatFs statusfs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		 statusfs.restat(Environment.getExternalStorageDirectory().getAbsolutePath());
		 // Each factor is widened to long before multiplying so large cards don't overflow int;
		 // for example 1,000,000 blocks of 4096 bytes give 4,096,000,000.
		 return  ((long)statusfs.getAvailableBlocks() * (long)statusfs.getBlockSize());
	}

	//Write config file
	private void writeConfigFile(){
		// Nothing is written unless cats_2.mediaMounted is set, and write errors are swallowed
		// without notice.
		if (cats_2.mediaMounted) {
			//WRITE CONFIG FILE
			try {
				File file = new File(cats_2.path, cats_2.configPict);
				FileOutputStream fos = new FileOutputStream(file);
				// Writes all twelve slides, one per line, after truncating the file; slide number
				// 3 named "empty" becomes the line :::3:::empty::: followed by CRLF.
				for (int i = 0; i <= 11; i++) {
					String filetext = ":::"+ String.valueOf(cats_2.slideNumber[i]) + ":::" + cats_2.slideFileName[i] + ":::\r\n";
					fos.write(filetext.getBytes());
				}
				fos.flush();
				fos.close();
			} catch (IOException e) { 
			}
		}
	}
}
