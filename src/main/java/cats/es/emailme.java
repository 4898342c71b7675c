/*
 * Shows a feedback screen with a mail link. Depending on whether a given add-on package is
 * installed, it either hides the second text view or turns it into a store link.
 * IsApplicationInstalled makes this choice by scanning the installed application list.
 */
package cats.es;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class emailme extends Activity {
	TextView feedback;
	TextView txtFive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email);
	   	feedback = (TextView)findViewById (R.id.TheTextEmail);
		feedback.setText(Html.fromHtml("<a href=\"mailto:feedback@mail.example\">Email me</a>"));
		//Check Instal Package
		if (IsApplicationInstalled("ict.full.distrib")) { 
			feedback.setMovementMethod(LinkMovementMethod.getInstance());
			//Hide Buy pro
			//Hide Text 
			txtFive = (TextView)findViewById (R.id.TXTviewfive);
			txtFive.setVisibility(View.GONE);
		} else {
			//Show Buy Button with link
			txtFive = (TextView)findViewById (R.id.TXTviewfive);
			feedback.setMovementMethod(LinkMovementMethod.getInstance());
			txtFive.setText(Html.fromHtml("<a href=\"https://play.google.com/store/apps/details?id=ict.full.distrib\">Buy No Ads Package</a>"));
			txtFive.setLinkTextColor(Color.WHITE);
			// Without a link movement method the anchor would show but not respond to taps.
			txtFive.setMovementMethod(LinkMovementMethod.getInstance());
		}	
	}
	//Chek if package was installed
	private boolean IsApplicationInstalled (String AdsAppName) {
	boolean okIsApplicationInstalled = false;
		// Linear scan with a case-insensitive name match that stops at the first hit, returning
		// false if no package matches.
		final List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo packageInfo : packages) {
			if ( packageInfo.packageName.equalsIgnoreCase(AdsAppName)) { 
				okIsApplicationInstalled = true;
				break;
			}
		}		
	return okIsApplicationInstalled;
	}
}
