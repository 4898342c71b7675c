/*
 * Runs a gallery of twelve slides in which a double tap records speech from the microphone and
 * answers with audio built from raw PCM resources, while vertical swipes replay earlier
 * recordings. onCreate reads a ":::"-separated config file into slideFileName and wires touch,
 * click and gesture listeners onto the Gallery. onResume rebuilds the gallery adapter and restores
 * the chosen slide. A double tap on slides 0–8 starts RecordAudio, which records, saves the
 * trimmed take into a ring of seven files, counts word-like bursts and plays an answer; slides
 * 9–11 start PlayAudio instead, and PlayAudioPrevious plays one file from the ring. The tasks and
 * the UI share static fields, chiefly recordingInProgress, slideposition and IsAudioPlaying.
 */
package cats.es;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class cats_2 extends Activity {

	/**
	 * When true, onCreate shows theText, which then displays the screen size and later the block
	 * counter published while recording.
	 */
	public static Boolean theDebug=false;
	/**
	 * Set in onCreate only when external storage is mounted read-write; gates swipe replay,
	 * picture selection and the saving of recordings.
	 */
	public static Boolean mediaMounted=false;
	/**
	 * Slide the sound tasks act on; set by item clicks and long clicks, and tested against the
	 * ranges 0–6, 7–8 and 9–11 when choosing what to record or play.
	 */
	public static int slideposition=1;
	TextView theText;
	
	
	PlayAudio playWelcomeMeow;
	
	
	/**
	 * True from record() until RecordAudio.doInBackground ends; while set, double taps, swipe
	 * replay, long-click picture selection and PlayAudio do nothing.
	 */
	public static boolean recordingInProgress=false;
    /**
     * Names of the seven ring files under the Cat folder; incomingSpeechFileNumber picks the next
     * one to write and playTaskPreviousTrackNumber the one to replay.
     */
    public static String[] incomingSpeech={"aaa.pcm","aab.pcm","aac.pcm","aad.pcm","aae.pcm", "aaf.pcm","aag.pcm"};
    public static int    incomingSpeechFileNumber=0;
	/**
	 * Upper bound on blocks read per recording; inAudio is sized as this many times the minimum
	 * buffer size.
	 */
	public static int maxNumberOfAudioBlock=200;
	public static int numberOfSpeechSamples=20;
	/**
	 * Mean absolute sample value below which a recorded block counts as quiet.
	 */
	public static int speechThreshold=300;
    /**
     * Largest gap in milliseconds between two block reads seen so far; it only grows, and it picks
     * meowMultiplier after each recording.
     */
    public static long recorderSpeed=0;
    /**
     * Divides the 2000 amplitude threshold used for word detection, so a slower recorder accepts
     * quieter blocks as speech.
     */
    public static int meowMultiplier=1;
    public static long noSoundMillisecondsStamp=0;
    /**
     * Recording stops once the count of consecutive quiet blocks times the last block's duration
     * exceeds this many milliseconds.
     */
    public static long noSoundPause=2000;

  
	
    
    
    /**
     * Must be set true before PlayAudio runs, otherwise that task plays nothing; PlayAudio clears
     * it when done.
     */
    public static boolean IsAudioPlaying=false;

    
    
	
	 
    ///========================== Previous Meows
    PointF lastPointTouch;
    PointF currentPointTouch;
    /**
     * Index into incomingSpeech for swipe replay, kept within 0–6 by playYourExamples.
     */
    public static int playTaskPreviousTrackNumber=0;
    public static int differenceY=0;
    /**
     * Minimum vertical travel in pixels for a swipe to change and replay a track.
     */
    public static int differenceYDelta=300;
	///========================== Previous Meows
	
	    
	public static int Display_X;
	public static int Display_Y;
	
	public static Integer[] mImageIds = {
		R.drawable.ka,
		R.drawable.kb,
		R.drawable.kc,
		R.drawable.kd,
		R.drawable.ke,
		R.drawable.kf,
		R.drawable.kg,
		R.drawable.kh,
		R.drawable.kj,
		R.drawable.sdnemrozhdenia,
		R.drawable.felixnavidad,
		R.drawable.snovimgodom
	};
	
	   
	/****************************/
	public static int SelectedPosition=100; 
	public static boolean selectedimageboolean = false;
	public static Uri selectedimage;
	/****************************/
	
	public static File path = new File( Environment.getExternalStorageDirectory().getAbsolutePath() + "/Cat/" );
	public static String pathFolder=Environment.getExternalStorageDirectory().getAbsolutePath() + "/Cat/";
	/**
	 * Name of the config file inside the Cat folder that onCreate reads back to fill
	 * slideFileName.
	 */
	public static String configPict="configPict";
	
	
		public static int[]    slideNumber   ={0,1,2,3,4,5,6,7,8,9,10,11};
		/**
		 * Per-slide file names where "empty" means none; onCreate overwrites entries from the
		 * config file.
		 */
		public static String[] slideFileName={"empty","empty","empty","empty","empty","empty","empty","empty","empty","empty","empty","empty"};
		

	Gallery g;
	private AdView mAdView;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setRequestedOrientation(  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		///========================== Previous Meows
		
	 	    Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	 	    Display_X=display.getWidth();
	 	    Display_Y=display.getHeight();
	 	   
	 	    
	 	    // Launches the splash activity on top straight away; this activity keeps setting
	 	    // itself up underneath.
	 	    Intent intent_run = new Intent(this,splash.class);
  		  	this.startActivity(intent_run);
  		  	
  		  	///========================== Previous Meows
	
	 	    
  		  	
		 theText= (TextView)findViewById(R.id.TheText);
		
		if(theDebug){
			theText.setVisibility(View.VISIBLE);
		}else{
			theText.setVisibility(View.GONE);
		}
		 
		 theText.setText("Display Size is " + String.valueOf(Display_X) + "x"+ String.valueOf(Display_Y));

		 
		 
		 /****************/
		 String state = Environment.getExternalStorageState(); 
		 
		    // Only a read-write mount counts as usable; a read-only mount or any other state
		    // leaves mediaMounted false.
		    if (Environment.MEDIA_MOUNTED.equals(state)) {
		        // We can read and write the media
		    	mediaMounted=true;
		    	// Creates the Cat folder on first run so the config file and later recordings have
		    	// a place to go.
		    	if (!path.exists()) {path.mkdirs();}
		    	File fileme = new File(path, configPict);
		    	if(fileme.exists()){
		    		String myString=ReadTextFromFile();
		    		// ReadTextFromFile returns the literal ERROR when the read fails, which skips
		    		// parsing.
		    		if(!myString.equalsIgnoreCase("ERROR")){
		    			// Fields come in groups of three per slide and the third of each group is
		    			// the file name: slide n reads index 3n+2, so slide 0 uses 2 and slide 11
		    			// uses 35, which is why at least 36 fields are required. A field holding
		    			// "empty" leaves the default entry in place.
		    			String[] myconfig_array = myString.split(":::");		    			
		    			
		    			if(myconfig_array.length>=36){

		    			 if(!myconfig_array[2].equalsIgnoreCase("empty")){  slideFileName[0] = myconfig_array[2];  }
		    			 if(!myconfig_array[5].equalsIgnoreCase("empty")){  slideFileName[1] = myconfig_array[5];  }
		    			 if(!myconfig_array[8].equalsIgnoreCase("empty")){  slideFileName[2] = myconfig_array[8];  }
				 		 if(!myconfig_array[11].equalsIgnoreCase("empty")){ slideFileName[3] = myconfig_array[11]; }
		    			 if(!myconfig_array[14].equalsIgnoreCase("empty")){ slideFileName[4] = myconfig_array[14]; }
		    			 if(!myconfig_array[17].equalsIgnoreCase("empty")){ slideFileName[5] = myconfig_array[17]; }
		    			 
		    			 if(!myconfig_array[20].equalsIgnoreCase("empty")){ slideFileName[6] = myconfig_array[20]; }
		    			 if(!myconfig_array[23].equalsIgnoreCase("empty")){ slideFileName[7] = myconfig_array[23]; }
		    			 if(!myconfig_array[26].equalsIgnoreCase("empty")){ slideFileName[8] = myconfig_array[26]; }
		    			 
		    			 if(!myconfig_array[29].equalsIgnoreCase("empty")){ slideFileName[9] = myconfig_array[29]; }
		    			 if(!myconfig_array[32].equalsIgnoreCase("empty")){ slideFileName[10]= myconfig_array[32]; }
		    			 if(!myconfig_array[35].equalsIgnoreCase("empty")){ slideFileName[11] = myconfig_array[35]; }
		    			 
		    			}
		    			 
		    		}
		    		
		    		
		    	}
		    	
		    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
		        // We can only read the media		    	
		    	mediaMounted=false;
		    } else {
		        // Something else is wrong. It may be one of many other states, but all we need
		        //  to know is we can neither read nor write
		    	mediaMounted=false;
		    }
		 
		 /****************/
		 
		
			g = (Gallery) findViewById(R.id.Gallery);
			g.setBackgroundColor(Color.BLACK);
			
       	 g.setAdapter(new ImageAdapter(this));
       		

       		 // One detector receives every touch event from the listener below, so its double-tap
       		 // callback sees the full event stream.
       		 final GestureDetector gDetector = new GestureDetector(new MyDetector()) ;
      
            g.setOnTouchListener(new OnTouchListener() {
            					@Override
            					public boolean onTouch(View v, MotionEvent event) {
            						int action = event.getAction();
            						switch (action & MotionEvent.ACTION_MASK) {
            						
            						// A press sets both points to the same spot, so a tap with no
            						// movement gives differenceY of 0 and no replay.
            						case MotionEvent.ACTION_DOWN:
            							currentPointTouch = new PointF(event.getX(), event.getY());
            							lastPointTouch = new PointF(event.getX(), event.getY());
            						break;
            						// On release, the vertical travel from press to last move
            						// drives playYourExamples; swipe replay needs the card because
            						// the ring files live there.
            						case MotionEvent.ACTION_UP:
            							if(mediaMounted){
            							differenceY=0;
            							
            							if(lastPointTouch!=null && currentPointTouch!=null){
            								// lastPointTouch is the last MOVE point (the DOWN point when there was none) and
            								// currentPointTouch is the DOWN point, so a positive
            								// value means the finger moved down.
            								differenceY=(int)(lastPointTouch.y - currentPointTouch.y);
            							}
            							playYourExamples();
            							}
            							
            							lastPointTouch = new PointF(event.getX(), event.getY());
            							currentPointTouch = new PointF(event.getX(), event.getY());
            							break;
            						
            						// Any drag clears the red recording tint and tracks the latest
            						// finger position.
            						case MotionEvent.ACTION_MOVE:
            							g.setBackgroundColor(Color.BLACK);
            							lastPointTouch = new PointF(event.getX(), event.getY());
            						break;
            						
            						
            						}
            						// Events the detector does not consume are left to the
            						// Gallery, so its own scrolling and item clicks keep working.
            						return gDetector.onTouchEvent(event);
            					}
                            });

       	 


       	 
       	 g.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, 
                    int position, long id) {
			  		// A tap picks the slide the next double tap acts on.
			  		slideposition=position;
			  }
       	 });

       	 
       	 //select image
       	 g.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent,View v, int position, long id) {
				
				
				// The picture chooser opens only with writable storage and no recording running;
				// the position is stored so onResume can return to this slide.
				if(mediaMounted){
					if(!recordingInProgress){
						SelectedPosition=position;
						slideposition=position;
	       	    		selectPicture();
					}
				}else{	
	       		    		Toast.makeText(cats_2.this, "Insert SDCard \r\nand make some pictures of your pet.", Toast.LENGTH_SHORT).show();
				}
				
				// Returning true consumes the long click so the plain item click does not fire as
				// well.
				return true;
			}
        	 });
		
		

	 FVPackInstalled();
	}

	
	/**
	 * Initializes the mobile ads SDK with the banner unit id string and requests an ad into the
	 * layout's AdView; onResume calls this each time the package check fails.
	 */
	private void loadTheAdds() {
        
		MobileAds.initialize(getApplicationContext(), getString(R.string.banner_ad_unit_id));
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

	 /**
	  * Scans every installed application for the given package name, case-insensitively, stopping
	  * at the first match; returns false when none matches.
	  */
	 private boolean FVPackInstalled() {
    	boolean ret=false;
    	   	
    	
			String targetPackage = "ict.full.distrib";	
        	final List<ApplicationInfo> packages=getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        	for (ApplicationInfo packageInfo : packages) {
        		if(packageInfo.packageName.equalsIgnoreCase(targetPackage)) {ret=true;break;}
        	}
		
        	return ret;
     }
     
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        super.finish();
    }

    public void QuitNow(){
    	super.finish();
    }
    
	/**
	 * The menu key opens the emailme activity and is reported as handled; every other key gets the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=true;
		if (keyCode == KeyEvent.KEYCODE_MENU) {  
			Intent intent_run = new Intent(this,emailme.class);
  		  	this.startActivity(intent_run);
		}else{
			result= super.onKeyDown(keyCode, event);
		}
				 	 
		return result;
	}
	
	//=================== Record ==============================
	
	 class MyDetector extends SimpleOnGestureListener{
			/**
			 * Ignored while a recording runs. Otherwise the gallery turns red and the current
			 * slide decides the action: positions up to 8 record, 9 to 11 play that slide's sound.
			 */
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				
				
				if(!recordingInProgress){
				g.setBackgroundColor(Color.RED);
				
				if(slideposition<=8){
					
					Toast.makeText(cats_2.this, "\r\nSAY SOMETHING!\r\n", Toast.LENGTH_SHORT).show();
					recordingInProgress=true;
					record();
					
				}
				if(slideposition>=9 && slideposition<=11){
					
					
					// PlayAudio only plays when this flag is already set.
					IsAudioPlaying=true;
					playWelcomeMeow=   new PlayAudio();playWelcomeMeow.execute();
					
				}
				
				}
				
				
				return true;
			}	
			
		}
	
	
	/**
	 * Turns the last vertical swipe into a step through the seven saved takes: an upward swipe
	 * (negative differenceY) advances, a downward one goes back, and the index wraps within 0–6.
	 * For example, from track 6 an upward swipe of 400 pixels gives 7, which wraps to 0, and that
	 * file plays. Swipes of 300 pixels or less, and any swipe during recording, do nothing.
	 */
	private void playYourExamples(){
		
		if(!recordingInProgress){
		// differenceY is made positive here so the threshold test below works for both directions.
		if(differenceY<0){differenceY=-differenceY;
			if(differenceY>differenceYDelta){
			playTaskPreviousTrackNumber++;
			}
		}else{if(differenceY>differenceYDelta){playTaskPreviousTrackNumber--;} }
		if(differenceY>differenceYDelta){
			if(playTaskPreviousTrackNumber<0){playTaskPreviousTrackNumber=6;}
			if(playTaskPreviousTrackNumber>6){playTaskPreviousTrackNumber=0;}
			  playTaskPrevious=	   new PlayAudioPrevious();playTaskPrevious.execute();
		}
		}	
		
	}
	
	RecordAudio recordTask;
	PlayAudioPrevious playTaskPrevious;
	
	 /**
	  * Reads the whole config file into one string, sizing the buffer from available() and reading
	  * once; an IOException yields the text ERROR instead.
	  */
	 public String ReadTextFromFile(){
	        
         
        File file = new File(path, configPict);
String contents="";
        FileInputStream in;
		try {
			in = new FileInputStream(file);
			int fsize=in.available();
	        
	        
	        byte[] buffer = new byte[fsize];
	        in.read(buffer);
	        in.close();
	        contents = new String(buffer);
		} catch (IOException e) { contents="ERROR";}
        
        
        

        return contents;
    }
	 
	 
	 /**
	  * No extras are passed; the chosen slide is left in the static SelectedPosition.
	  */
	 private void selectPicture() {
		 Intent intent_run = new Intent(this, ChoosePicture.class);
			 startActivity(intent_run);
		
       }


	/**
	 * Resumes a paused ad, loads ads when the package check fails, and attaches a fresh
	 * ImageAdapter on every resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	    if (mAdView != null) { mAdView.resume(); }
	      
	
	    if(!FVPackInstalled()){
			loadTheAdds();
		}
			 			
			   
		
	    g = (Gallery) findViewById(R.id.Gallery);
		g.setBackgroundColor(Color.BLACK);
		 g.setAdapter(new ImageAdapter(cats_2.this));
		
		 // SelectedPosition starts at 100, outside 0–11, so the selection is only restored after a
		 // long click has stored a real slide.
		 if(SelectedPosition>=0  && SelectedPosition<=11){
				
   	         g.setSelection(SelectedPosition);
   	         }
	}
	 
	
	// =========================================================================================
	// =========================================================================================
	// =========================================================================================
	// =========================================================================================
	// =========================================================================================
	
	public void record(){
		
		   
			
		 
		// Setting the flag before the task starts blocks further double taps at once;
		// doInBackground clears it at its very end.
		recordingInProgress=true;
		recordTask=   new RecordAudio();
		recordTask.execute();    
		   
		
	}
	
	  
	
	
	// =========================================================================================
	// =========================================================================================
	// =========================================================================================
	// =========================================================================================
	// =========================================================================================
	
	int frequency = 11025;
	/**
	 * Recording and every playback share 11025 Hz mono 16-bit PCM, so saved takes replay at the
	 * rate they were recorded and the raw resources play with the same settings.
	 */
	int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;




	
	
	/**
	 * Records one take, saves its loud part and plays the answer, all off the UI thread. Each
	 * block read from the microphone is reduced to its mean absolute amplitude and a rough period;
	 * these per-block values feed word counting, while the raw samples in inAudio feed trimming
	 * and the speech replay of slides 7–8. If anything throws, a fallback plays the slide's raw
	 * sound.
	 */
	private class RecordAudio extends AsyncTask<Void, Integer, Void> {

		 
		
		@Override
		protected Void doInBackground(Void... params) {
			
			boolean isRecordSuccessfull=false;
			
			int bufferSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration,audioEncoding);
			// Room for every block at full size; the j index below stops storing once it is full.
			short[] inAudio = new short[maxNumberOfAudioBlock * bufferSize];
			for(int f=0;f<inAudio.length;f++){inAudio[f]=0;}
			
	    try {
	    AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,frequency, channelConfiguration,audioEncoding, bufferSize);
        short[] buffer = new short[bufferSize];
        
        int[] blocksFrequency = new int[maxNumberOfAudioBlock];
        int[] blocksAmplitude = new int[maxNumberOfAudioBlock];  
        int[] blocksPattern   = new int[maxNumberOfAudioBlock];
        
        
        audioRecord.startRecording();
  
        int r = 0; 
        int j=0;
        
        int emptySlot=0;
        // Timestamp of the previous block read; each pass measures deltaMSec against it, so
        // deltaMSec is roughly the time one read takes.
        noSoundMillisecondsStamp=System.currentTimeMillis();
        
        long theTimeStampOfStart=System.currentTimeMillis();
        long theTimeOfRecording=0;
        
        // Ends after maxNumberOfAudioBlock blocks, or earlier when r is forced to that limit by
        // the silence rule or the time cap.
        while (r < maxNumberOfAudioBlock) {
      	
        	int cSum=0;
           int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);  
           
           
           int NumberOfZeroCrossing=0;
           for (int i = 0; i < bufferReadResult; i++) {
        	   
        	   // Samples are stored in order across reads; j keeps counting past the end, but
        	   // writes stop at the array length.
        	   if(j<inAudio.length) inAudio[j]=buffer[i];j++;
        	   
        	   if(buffer[i]>=0){cSum=cSum+buffer[i];}else{cSum=cSum-buffer[i];}
        	  
        	   // A rising crossing is a non-negative sample after a negative one; a crossing
        	   // between two reads is not counted because i restarts at 0 for each buffer.
        	   if( (i>0) && (buffer[i]>=0 && buffer[i-1]<0)){
   			//zero crossing happened!
   			NumberOfZeroCrossing++;
        	   }
        	   
           }
           // cSum becomes the mean absolute amplitude over bufferSize samples; for example 1024
           // samples with absolute sum 409600 give 400, which beats the 300 threshold and resets
           // emptySlot.
           cSum=cSum / bufferSize;          
           

         if(cSum<speechThreshold){emptySlot++;}else{emptySlot=0;}  
        	   
        	   
        	   // At least one crossing is assumed so the division below is defined.
        	   if(NumberOfZeroCrossing<=0){NumberOfZeroCrossing=1;}
			   // Samples per rising crossing, a rough period: 1024 samples with 8 crossings give
			   // 128, and more crossings (higher pitch) give smaller values.
			   blocksFrequency[r]=bufferSize / NumberOfZeroCrossing;
			   blocksAmplitude[r]=cSum;
			   
			   long deltaMSec=System.currentTimeMillis()-noSoundMillisecondsStamp;
			  
			  if(deltaMSec>recorderSpeed) {recorderSpeed=deltaMSec;}
			   
			   // Silence rule: with reads taking 100 ms each, the 21st quiet block in a row gives
			   // 2100 > 2000 and ends the loop.
			   if(emptySlot*deltaMSec>noSoundPause){r=maxNumberOfAudioBlock;} 
			   
			   noSoundMillisecondsStamp=System.currentTimeMillis();
			   
			   
			// Reports the block number to onProgressUpdate, which writes it into theText.
			publishProgress(r);	
			theTimeOfRecording=System.currentTimeMillis()-theTimeStampOfStart;
			 // Hard cap: a take stops after about seven seconds whatever the sound level.
			 if((System.currentTimeMillis()-theTimeStampOfStart)>7000){r=maxNumberOfAudioBlock;} 
			
         	r++;
         }
         audioRecord.stop();
         audioRecord.release();
         
         
         //=========================================
         int slide_position7_i_min=0;
         // Without a mounted card both stay 0, so slides 7–8 get no speech between the two copies
         // of the sound.
         int slide_position7_i_max=0;
         if(mediaMounted){
         
        	 // Gets the loud section of inAudio as "start:end" sample indexes; only these samples
        	 // are saved and reused for slides 7–8.
        	 String theRange= audio_data_Start_End(inAudio);
        	 String[] separated = theRange.split(":");
        	 int i_min=Integer.parseInt(separated[0]);
        	 int i_max=Integer.parseInt(separated[1]);
        	 slide_position7_i_min=i_min;
        	 slide_position7_i_max=i_max;
        	
        	 
        	 // The take is written as big-endian 16-bit PCM into a ring of seven files. The index
        	 // wraps 6 -> 0, the same range PlayAudioPrevious reads through
        	 // playTaskPreviousTrackNumber.
        	 File  recordfilename = new File(  Environment.getExternalStorageDirectory().getAbsolutePath() + "/Cat/" + incomingSpeech[incomingSpeechFileNumber] );
         	 // An older take in the same ring slot is replaced.
         	 if (recordfilename.exists()) { recordfilename.delete(); }
         	 /***************/         	 
         	   DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(recordfilename)));
         	   // writeShort stores each sample high byte first, the order
         	   // DataInputStream.readShort expects in PlayAudioPrevious.
         	   for (int i = i_min; i < i_max; i++) { dos.writeShort(inAudio[i]); }       	   
         	   dos.close();
         	  
         	   // Moves to the next ring slot, wrapping after the seventh so the oldest take is
         	   // overwritten next.
         	   incomingSpeechFileNumber++;
         	  if(incomingSpeechFileNumber>6){incomingSpeechFileNumber=0;}
         }
         //=========================================
         
	        meowMultiplier=1;
	        meowMultiplier=2;
	        
	  		// Slower recorders get larger multipliers: a slowest block gap of 250 ms gives 2, 350
	  		// ms gives 3, anything above 470 ms gives 5; the word threshold below becomes 2000
	  		// divided by it.
	  		if(recorderSpeed>(200-30)){meowMultiplier=2;}	
	  		if(recorderSpeed>(300-30)){meowMultiplier=3;}
	  		if(recorderSpeed>(400-30)){meowMultiplier=4;}
	  		if(recorderSpeed>(500-30)){meowMultiplier=5;}		  
                   
         
            int Number_Of_Words=0;
            
            //Detecting Words
            String phraseDetails="";
            int wordStart=0;
            int wordStop=0;
            int wordFreq=0;
            
            // Scans blocks for runs above the amplitude threshold; each run followed by a quieter
            // block counts as one word, and its blocks get the run's average period. The final
            // block is not examined, so a run still loud at the last scanned block is not counted.
            for(int k=0;k<(blocksFrequency.length-1);k++){
            	blocksPattern[k]=0;
            	
            	// With meowMultiplier 4 the threshold is 500, so a block averaging 600 counts as
            	// part of a word.
            	if(blocksAmplitude[k]>(2000/meowMultiplier)){ 	         		
            		if(wordStart==0){
            			      wordStart=k;
            			      wordStop=k;
                              wordFreq=wordFreq+blocksFrequency[k];
            		}else{wordStop=k;wordFreq=wordFreq+blocksFrequency[k];}
            		
            	}else{
            		       
            		if(wordStart>0){Number_Of_Words++;
                       // Average period over the run: blocks 3 to 5 with periods 100, 120 and 140
                       // give 360/3 = 120, which is written back to all three.
                       int theFreq=wordFreq/((wordStop+1)-wordStart);
            		   for(j=wordStart;j<=wordStop;j++){
                              blocksFrequency[j]=theFreq;
                       }            		  
            		   
            		   phraseDetails=phraseDetails+(String.valueOf(wordStart) + "-" + String.valueOf(wordStop)+ ":" + String.valueOf(theFreq)+"\r\n");
            		}
            		
            		// Quiet blocks are zeroed in both arrays, leaving values only on word blocks.
            		blocksAmplitude[k]=0;
            		blocksFrequency[k]=0;  
            		
            		
            		//start over
            		wordStart=0;
                    wordStop=0;
                    wordFreq=0;
            	}
            	
            }
            
            // The count is kept within 1–7; takes with at most two words are then raised by
            // length, so 4500 ms gives 3 and anything over 6000 ms gives 5.
            if(Number_Of_Words<=1){Number_Of_Words=1;}
           
            if(Number_Of_Words>7){Number_Of_Words=7;}
            if(Number_Of_Words<=2){
            if(theTimeOfRecording>(3000)){Number_Of_Words=2;}
            if(theTimeOfRecording>(4000)){Number_Of_Words=3;}
            if(theTimeOfRecording>(5000)){Number_Of_Words=4;}
            if(theTimeOfRecording>(6000)){Number_Of_Words=5;}
            
            }
            
           short[] meowNormal=new short[0];
            
           try {     

             
               // The slide picks which raw resource becomes meowNormal; a slide outside 0–11 keeps
               // the default first resource.
               InputStream is = getResources().openRawResource(R.raw.ma);
        		
        		if(slideposition==0){is = getResources().openRawResource(R.raw.ma);}
        		if(slideposition==1){is = getResources().openRawResource(R.raw.mb);}
        		if(slideposition==2){is = getResources().openRawResource(R.raw.mc);}
        		if(slideposition==3){is = getResources().openRawResource(R.raw.md);}
        		if(slideposition==4){is = getResources().openRawResource(R.raw.me);}
        		if(slideposition==5){is = getResources().openRawResource(R.raw.mf);}
        		if(slideposition==6){is = getResources().openRawResource(R.raw.mg);}
        		if(slideposition==7){is = getResources().openRawResource(R.raw.mg);}
        		if(slideposition==8){is = getResources().openRawResource(R.raw.ma);}
        		
        		if(slideposition==9){is = getResources().openRawResource(R.raw.sdnemrozhdenia);}
        		if(slideposition==10){is = getResources().openRawResource(R.raw.feliznavidad);}
        		if(slideposition==11){is = getResources().openRawResource(R.raw.snovimgodom);}
        		
                 BufferedInputStream bis = new BufferedInputStream(is);
                 DataInputStream audioFileStream = new DataInputStream(bis);

                // Sized from available() halved, one short per two bytes; readShort combines each
                // pair high byte first.
                meowNormal = new short[audioFileStream.available()/2];
                
                int xk=0;
                while (audioFileStream.available() > 0) {
                	meowNormal[xk] =   audioFileStream.readShort(); 
                	xk++;
            	}

                audioFileStream.close();

          } catch (IOException e) {} 


           
      
          
                        // Here the answer mixes in the user's own take through the indexes kept
                        // from the trimming step, and the whole sequence goes to one streaming
                        // AudioTrack in a single write.
                        if(slideposition>=7 && slideposition<=8){

           		// meow, then the recorded speech slightly sped up, then meow again
           		int speechSlots=(slide_position7_i_max-slide_position7_i_min)-(slide_position7_i_max-slide_position7_i_min)/6;
           		// The loop below keeps five of every six trimmed samples, and that many slots are
           		// reserved for the speech. For example, 10000 trimmed samples reserve 8334 slots.
           		short[] producedAudio = new short[(meowNormal.length*2 +speechSlots)];	           	
           	
           		// k is the write position shared by the three copy loops; every write is
           		// bounds-checked against producedAudio.
           		int k=0;
           		for(int i0=0;i0<meowNormal.length;i0++){
           			if(k<producedAudio.length){producedAudio[k]=meowNormal[i0];}k++;
           	    }
           		
           		
           		int i_skip=0;
           		
           		for(int i1=slide_position7_i_min;i1<slide_position7_i_max;i1++){
           			i_skip++;
           			// Passes one to four copy consecutive samples; on the fifth, i_skip resets and
           			// i1 steps over one sample before copying, and the loop's own increment then
           			// moves on.
           			if(i_skip>=5){i_skip=0;
           			i1++;
           			}
           			
           			if(k<producedAudio.length){producedAudio[k]=inAudio[i1];}k++;
           	    }
           		
           		for(int i3=0;i3<meowNormal.length;i3++){
           			if(k<producedAudio.length){producedAudio[k]=meowNormal[i3];}k++;
           	    }
           		
           	
	        	
       		 // A fresh streaming track is made for each answer and released right after the write.
       		 bufferSize = AudioTrack.getMinBufferSize(frequency,channelConfiguration, audioEncoding);            		
	     		 AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency,channelConfiguration, audioEncoding,bufferSize, AudioTrack.MODE_STREAM);

	     		 audioTrack.play(); 
	     		 audioTrack.write(producedAudio, 0, producedAudio.length);  
	     		 audioTrack.stop(); audioTrack.release();
	  
	    	
           }
	 
  		// Slides 0–6 repeat the slide's sound once per counted word; with 3 words and a
  		// 10000-sample sound, the 30000-sample buffer holds three back-to-back copies, k wrapping
  		// to 0 after each.
  		if(slideposition>=0 && slideposition<=6){ 
            //=========================================
            
           short[] producedAudio = new short[(meowNormal.length*Number_Of_Words)];
           
           
           int k=0;
           for(int f=0;f<producedAudio.length;f++){
           	if(f<producedAudio.length){producedAudio[f]=meowNormal[k];k++;if(k>=meowNormal.length){k=0;}}
           }
              
         	if(Number_Of_Words>0){
        		 bufferSize = AudioTrack.getMinBufferSize(frequency,channelConfiguration, audioEncoding);            		
	     		 AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency,channelConfiguration, audioEncoding,bufferSize, AudioTrack.MODE_STREAM);
		           audioTrack.play(); 
		           audioTrack.write(producedAudio, 0, producedAudio.length);            
		           audioTrack.stop(); audioTrack.release();
             }else{
           
           //playWelcomeMeow
             
            
             IsAudioPlaying=true;
   	         playWelcomeMeow=  new PlayAudio();playWelcomeMeow.execute(); 
             
             
         }  
         
  		
  		
  		}
	            
         // Reached only when nothing above threw; otherwise the fallback below plays the slide's
         // raw sound unchanged.
         isRecordSuccessfull=true;
         
   	    	} catch (Throwable t) {}
	    
   	    
   	    
	    if(!isRecordSuccessfull){           	    
	  		 bufferSize = AudioTrack.getMinBufferSize(frequency,channelConfiguration, audioEncoding);
	  		
	  				IsAudioPlaying=true;
	  				
	  					try {
	  						
	  						   InputStream is = getResources().openRawResource(R.raw.ma);
	  					        		if(slideposition==0){is = getResources().openRawResource(R.raw.ma);}
	  					        		if(slideposition==1){is = getResources().openRawResource(R.raw.mb);}
	  					        		if(slideposition==2){is = getResources().openRawResource(R.raw.mc);}
	  					        		if(slideposition==3){is = getResources().openRawResource(R.raw.md);}
	  					        		if(slideposition==4){is = getResources().openRawResource(R.raw.me);}
	  					        		if(slideposition==5){is = getResources().openRawResource(R.raw.mf);}
	  					        		if(slideposition==6){is = getResources().openRawResource(R.raw.mg);}
	  					        		if(slideposition==7){is = getResources().openRawResource(R.raw.mg);}
	  					        		if(slideposition==8){is = getResources().openRawResource(R.raw.ma);}
	  					        		
	  					        		if(slideposition==9){is = getResources().openRawResource(R.raw.sdnemrozhdenia);}
	  					        		if(slideposition==10){is = getResources().openRawResource(R.raw.feliznavidad);}
	  					        		if(slideposition==11){is = getResources().openRawResource(R.raw.snovimgodom);}
	  					        		
	  					                 BufferedInputStream bis = new BufferedInputStream(is);
	  					                 DataInputStream audioFileStream = new DataInputStream(bis);


	  					        										        
	 		  							
	 		  							short[] audioData = new short[audioFileStream.available()/2];
	 		  						     		 AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency,channelConfiguration, audioEncoding,bufferSize, AudioTrack.MODE_STREAM);

	 		  								        audioTrack.play();
	 		  										
	 		  							            int i1=0;
	 		  										while (audioFileStream.available() > 0) {
	 		  											audioData[i1] =   audioFileStream.readShort(); 
	 		  											i1++;
	 		  										}

	 		  								audioFileStream.close();
	 		  								
	 		  							  audioTrack.write(audioData, 0, audioData.length);  
	 		  							  audioTrack.stop(); audioTrack.release();
	 		  							  
	 		  						
	  				    } catch (IOException e) {}
	  					IsAudioPlaying=false;
	            }//end of playing file
	    
	 
	    // Cleared last, after all playback, so no new take, swipe replay or PlayAudio can start
	    // while this task is still producing sound.
	    recordingInProgress=false;
	   
			
			return null;
		}
	

		 /**
		  * Runs on the UI thread, so theText can be updated here with the current block number.
		  */
		 @Override
         protected void onProgressUpdate(Integer... progress) {

			   theText.setText(progress[0].toString());
			 
		 }
		  
		  
		  @Override
          protected void onPostExecute(Void result) { }
		  
		  // Finds the loud part of the recording and returns it as "start:end" sample indexes
		  private String audio_data_Start_End(short[] audiodata){
	           
	   	   	 //====================================
	   	      //calculate start
	    	  double cSum=0;
	    	  int mayu_start=0;
	    	  int j1000=0;
	    	  int j100=0;
	    	  int mayu_end=0;
	    	  
	    	  // First pass: windows of about 1000 samples (the counter resets once it exceeds
	    	  // 1000); a window whose mean absolute value tops 1000 sets the start from the first
	    	  // such window and the end from the latest. The sum is cleared only after a loud
	    	  // window, so a quiet window's average carries into the next window's sum.
	    	  int i=0;
	    	   while(i<audiodata.length){j1000++;
	    		  short c=audiodata[i]; if(c<0){c=(short) -c;}
	    		  cSum=cSum+c;
	                                  	if(j1000>1000){
	                                  		j1000=0;
	                                  		cSum=cSum/1000;
	                                  		// Example: a window averaging 1500 in magnitude that
	                                  		// ends at index 5000 gives mayu_start 4000 if none was
	                                  		// set yet, and mayu_end 5000.
	                                  		if(cSum>1000){cSum=0;if(mayu_start==0){mayu_start=i-1000;} mayu_end=i;}
	                                  	}
	    		i++;	
	    	  }//while
	    	   // Backs the coarse start up by one more window so the fine pass can find the onset;
	    	   // starts of 1000 or less are left as they are.
	    	   if(mayu_start>1000){mayu_start=mayu_start-1000;}
	    	   // Second pass repeats the search with windows of about 100 samples, only between
	    	   // the coarse start and end.
	    	   i=mayu_start; cSum=0;
	    	   int mayu_start100=0;
	    	   int mayu_end100=0;
	    	   while(i<mayu_end){j100++;
	    		   short c=audiodata[i]; if(c<0){c=(short) -c;}
	    		   cSum=cSum+c;
	                                  	if(j100>100){
	                                  		j100=0;
	                                  		cSum=cSum/100;
	                                  		if(cSum>1000){cSum=0;if(mayu_start100==0){mayu_start100=i-100;} mayu_end100=i;}
	                                  	}
	    		i++;	
	    	   }//while
	    	   // Same one-window margin as above, at the finer scale.
	    	   if(mayu_start100>100){mayu_start100=mayu_start100-100;}
	    	   
	    	   if(mayu_start<=0){mayu_start=10;}
	    	   // Keeps the end at least 10 samples inside the array.
	    	   if(mayu_end100>=audiodata.length){mayu_end100=audiodata.length-10;}
	    	   // When the coarse start lies past the fine end, the end becomes 0, and the caller's
	    	   // save loop then writes no samples.
	    	   if(mayu_start>mayu_end100){mayu_end100=0;}
	    	   // Returned as text and split on ":" by the caller, for example "3900:15100".
	    	   return  String.valueOf(mayu_start100) + ":" +   String.valueOf(mayu_end100);
	    	   
		  
		  }
		  
	}
	
	
	
	
	
	
	
	
/**
 * Plays the current slide's raw sound once in full, provided no recording is running and the
 * caller has set IsAudioPlaying.
 */
private class PlayAudio extends AsyncTask<Void, Integer, Void> {

		 
		
		@Override
		protected Void doInBackground(Void... params) {
			
	
			
			
			 int bufferSize = AudioTrack.getMinBufferSize(frequency,channelConfiguration, audioEncoding);
		  		
		  		
	 		if(!recordingInProgress){
	 					if(IsAudioPlaying){	
	 							try {
	 								
	 							 
	 								   InputStream is = getResources().openRawResource(R.raw.ma);
	 								   if(slideposition==0){is = getResources().openRawResource(R.raw.ma);}
	 								   if(slideposition==1){is = getResources().openRawResource(R.raw.mb);}
	 								   if(slideposition==2){is = getResources().openRawResource(R.raw.mc);}
	 								   if(slideposition==3){is = getResources().openRawResource(R.raw.md);}
	 								   if(slideposition==4){is = getResources().openRawResource(R.raw.me);}
	 								   if(slideposition==5){is = getResources().openRawResource(R.raw.mf);}
	 								   if(slideposition==6){is = getResources().openRawResource(R.raw.mg);}
	 								   if(slideposition==7){is = getResources().openRawResource(R.raw.mh);}
	 								   if(slideposition==8){is = getResources().openRawResource(R.raw.ma);}
	 								   
	 								   if(slideposition==9){is = getResources().openRawResource(R.raw.sdnemrozhdenia);}
		 						   if(slideposition==10){is = getResources().openRawResource(R.raw.feliznavidad);}
		 						   if(slideposition==11){is = getResources().openRawResource(R.raw.snovimgodom);}
		 						   
		 						    BufferedInputStream bis = new BufferedInputStream(is);
		 							 DataInputStream audioFileStream = new DataInputStream(bis);
								        										        
			 							
			 							// All samples are decoded into one array first, then
			 							// written in a single call after play() has started the
			 							// track.
			 							short[] audioData = new short[audioFileStream.available()/2];
			 						     		 AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency,channelConfiguration, audioEncoding,bufferSize, AudioTrack.MODE_STREAM);

			 								        audioTrack.play();
			 										
			 							            int i1=0;
			 										while (audioFileStream.available() > 0) {
			 											audioData[i1] =   audioFileStream.readShort(); 
			 											i1++;
			 										}

			 								audioFileStream.close();
			 								
			 							  audioTrack.write(audioData, 0, audioData.length);  
			 							  audioTrack.stop(); audioTrack.release();
			 							
			 							
		 				    } catch (IOException e) {}
	 					}
	 		// Cleared only on the non-recording path; while a recording runs the flag is left as
	 		// it was.
	 		IsAudioPlaying=false;
	 
	           }
	 		
	 		
	 			return null;
			}

		
	}
//	=================== Record ==============================
	
	

private class PlayAudioPrevious extends AsyncTask<Void, Integer, Void> {

		
		@Override
		protected Void doInBackground(Void... params) {
			
				// Opens the ring slot chosen by playTaskPreviousTrackNumber; a slot never written
				// yet plays nothing.
				File  playfilename = new File(  Environment.getExternalStorageDirectory().getAbsolutePath() + "/Cat/" + incomingSpeech[playTaskPreviousTrackNumber] );
				if(playfilename.exists()){
				 
			int bufferSize = AudioTrack.getMinBufferSize(frequency,channelConfiguration, audioEncoding);
			// Each chunk holds a quarter of the minimum buffer size, counted in shorts.
			short[] audiodata = new short[bufferSize/4];
				 try {
					
				  DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(playfilename)));
				
		            
		            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency,channelConfiguration, audioEncoding,bufferSize, AudioTrack.MODE_STREAM);
		                            audioTrack.play();
		                            
		                            
		                			//=========================
		                			
		                			   while (dis.available() > 0) {
		                	           
		                				   int i=0; int every4thSample=0;
		                	                while (dis.available() > 0 && i < audiodata.length) {
			                                  audiodata[i] = dis.readShort(); i++; every4thSample++;
			                                  
			                                  // Every fourth sample read is overwritten by the
			                                  // next one, so three of each four are kept and the
			                                  // take plays shorter and higher. Trace: reads fill
			                                  // slots 0 to 3, the index then drops back to 3, and
			                                  // the fifth read replaces that slot.
			                                  if(every4thSample>3){i--;every4thSample=0;}	  }
		                				   audioTrack.write(audiodata, 0, audiodata.length);
		                			   }	
		                			//=========================
		                			   
				                audioTrack.stop(); audioTrack.release();
				                dis.close();
				    
					} catch (Throwable t) {
					}
				 
				}
			return null;

			
			}
		
		
		
	}
	
	

}
