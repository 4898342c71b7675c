/*
 * Shows a splash image sized to half the screen in each direction and closes itself when the image
 * is tapped or after five seconds, whichever comes first. onDestroy cancels the timer so it
 * doesn't call finish on an activity that is already gone.
 */
package cats.es;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class splash extends Activity {
	ImageView image;
	CountDownTimer timer;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);   	
		image=(ImageView) findViewById(R.id.imageSplash);   	

		//Size of screen
		Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// For example, a 1080 by 1920 screen gives 540 by 960 for the image's minimum and maximum
		// size.
		int Display_X = width/2;
		int Display_Y = height/2;
		image.setMinimumHeight(Display_Y);
		image.setMinimumWidth(Display_X);
		image.setMaxHeight(Display_Y);
		image.setMaxWidth(Display_X);

		
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//Exit
				exit();
			}
		});
	

		   timer = new CountDownTimer(5000, 2000) {

		         // The two-second ticks do nothing, and only the five-second finish matters.
		         public void onTick(long millisUntilFinished) {
		         }

		         public void onFinish() {
		             exit();
		         }
		      }.start();
		

	}
	private void exit() {
		super.finish();
	}
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
}
